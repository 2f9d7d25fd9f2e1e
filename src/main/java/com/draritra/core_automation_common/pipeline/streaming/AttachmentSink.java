/*
 * Holds the table, record sys_id, file name and content type of an attachment as component
 * parameters, and moves no data itself: it discards any source stream, and its execute throws
 * InvalidOperationException.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.AComponent;

import java.io.InputStream;

/**
 * Implements IStreamEndpoint directly rather than extending AStreamEndpoint, so none of the
 * buffered copy or max_length handling applies here.
 */
public class AttachmentSink extends AComponent implements IStreamEndpoint {
	
    public AttachmentSink() {
    }
    
	/**
	 * Unlike the file and network components, this constructor runs no validateParameters check,
	 * so the four values are stored as given.
	 */
	public AttachmentSink(String tableName, String recordSysId, String attachmentName, String contentType) {
		fParameters.put("attachment.table_name", tableName);
		fParameters.put("attachment.table_sys_id", recordSysId);
		fParameters.put("attachment.file_name", attachmentName);
		fParameters.put("attachment.content_type", contentType);
    }
    
    @Override
	public void setSourceStream(InputStream aInputStream) {
		// intentionally ignores the source stream
	}
    
	/**
	 * Not supported by this component.
	 * 
	 * @throws InvalidOperationException always
	 */
    @Override
    public String execute() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException {
        throw new InvalidOperationException("Illegal operation");
    }

}
