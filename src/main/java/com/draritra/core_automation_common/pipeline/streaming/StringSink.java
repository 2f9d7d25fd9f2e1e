/*
 * Describes a sink by a single parameter: the binary flag, stored as "true" or "false" under the
 * value key and checked by the inherited validateParameters. getSinkStream throws
 * InvalidOperationException on every call, so this class never supplies an output stream.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;

import java.io.OutputStream;

/**
 * Represents a stream sink which writes to a string.
 *
 */
public class StringSink extends AStreamEndpoint {

    protected StringSink() {
    }

    public StringSink(boolean binary) throws InvalidComponentParameterException {
        fParameters.put(StreamingConstants.STREAMING_VALUE, Boolean.toString(binary));
        validateParameters();
    }

    @Override
    protected OutputStream getSinkStream() throws InvalidOperationException {
        throw new InvalidOperationException("Illegal operation");
    }
}
