package com.draritra.core_automation_common.pipeline.streaming;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

/**
 * Type of input source which represents reading content from an existing sys_attachment record
 *
 */
public class AttachmentSource extends AStreamSource {
	
    /**
     * Skips validation, so the attachment sys_id may be unset until parameters are supplied
     * another way.
     */
    protected AttachmentSource() { }
	
    /**
     * 
     * @param sysAttachmentSysId - The value of the sys_id field of the target sys_attachment record to be read
     * @throws InvalidComponentParameterException if sysAttachmentSysId is null or empty string
     */
    public AttachmentSource(String sysAttachmentSysId) throws InvalidComponentParameterException {
        // The value is stored before validation so that validateParameters can read it back
        // through getAttachmentSysId.
        fParameters.put("attachment_sys_id", sysAttachmentSysId);
        validateParameters();
    }
    
    /**
     * 
     * @return the value of the sys_id field of the target sys_attachment record to be read
     */
    public String getAttachmentSysId() {
        return fParameters.get("attachment_sys_id");
    }

    /**
     * Validate the parameters are set properly
     * @throws InvalidComponentParameterException if invalid parameters set
     */
    @Override
    protected void validateParameters() throws InvalidComponentParameterException {
    	String attachmentSysId = getAttachmentSysId();
        // Rejects both null and empty strings.
        if (StringUtil.nil(attachmentSysId)) {
            throw new InvalidComponentParameterException("The target attachment source cannot be null or empty.");
        }

    }
}
