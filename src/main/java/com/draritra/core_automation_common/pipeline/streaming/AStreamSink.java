/*
 * Keeps the stream given to setSourceStream for subclasses to read; AStreamEndpoint reads it and
 * closes it in execute.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.draritra.core_automation_common.pipeline.AComponent;

import java.io.InputStream;

public abstract class AStreamSink extends AComponent implements IStreamSink {
	
	private InputStream fSourceStream;
	
	@Override
	public void setSourceStream(InputStream source) {
		fSourceStream = source;
	}
	
	protected InputStream getSourceStream() {
		return fSourceStream;
	}
	
}
