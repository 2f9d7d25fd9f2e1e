/*
 * Names a local file to read by its path, which the public constructor requires; getDataStream is
 * the AStreamSource default.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

public class FileSource extends AStreamSource {
	
    protected FileSource() { }

    /**
     * Stores the path first because validateParameters reads it from the parameters, not from the
     * argument.
     */
    public FileSource(String path) throws InvalidComponentParameterException {
        fParameters.put("path", path);
        validateParameters();
    }
    
    public String getFilePath() {
    	return fParameters.get("path");
    }

	@Override
    protected void validateParameters() throws InvalidComponentParameterException {
        if (StringUtil.nil(fParameters.get("path"))) {
            throw new InvalidComponentParameterException("The target file source cannot be null or empty.");
        }
    }
    
}
