/*
 * Target of a stream copy identified only by a file path, which the public constructor requires;
 * the copy loop, buffer size and max_length cap come from AStreamEndpoint.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;

import java.io.OutputStream;

public class FileSink extends AStreamEndpoint {

    protected FileSink() {
    }

    /**
     * Stores the path before validateParameters, because the check reads it back from the
     * parameters.
     */
    public FileSink(String path) throws InvalidComponentParameterException {
        fParameters.put("path", path);
        validateParameters();
    }
    
    public String getFilePath() {
    	return fParameters.get("path");
    }
    
	/**
	 * Validate the parameters are set properly
	 * @throws InvalidComponentParameterException if invalid parameters set
	 */
    @Override
    protected void validateParameters() throws InvalidComponentParameterException {
        if (StringUtil.nil(fParameters.get("path"))) {
            throw new InvalidComponentParameterException("The target file path sink cannot be null or empty.");
        }
    }

	/**
	 * execute opens this stream after the source stream, so the exception thrown here ends execute
	 * before any byte is read, and try-with-resources closes the source that is already open.
	 */
	@Override
    protected OutputStream getSinkStream() throws AutomationIOException, AutomationComponentException {
        throw new InvalidOperationException("Illegal operation");
	}

}
