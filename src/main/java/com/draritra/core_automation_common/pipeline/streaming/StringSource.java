/*
 * Describes a source by its text, stored under the value key, plus an optional binary flag stored
 * as "true" or "false". Both public constructors validate before returning.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

/**
 * Represents a source of a stream which derives its content from string.
 *
 */
public class StringSource extends AStreamSource {

    protected StringSource() {}

    public StringSource(String value) throws InvalidComponentParameterException {
        fParameters.put(StreamingConstants.STREAMING_VALUE, value);
        validateParameters();
    }

    public StringSource(String value, boolean binary) throws InvalidComponentParameterException {
        fParameters.put(StreamingConstants.STREAMING_VALUE, value);
        fParameters.put(StreamingConstants.STREAMING_BINARY, Boolean.toString(binary));
        validateParameters();
    }

    @Override
    protected void validateParameters() throws InvalidComponentParameterException {
        // Only the value is checked; if it is nil per StringUtil.nil, construction fails whatever
        // the binary flag says.
        if(StringUtil.nil(fParameters.get(StreamingConstants.STREAMING_VALUE)))
            throw new InvalidComponentParameterException("value must be defined");
    }
}
