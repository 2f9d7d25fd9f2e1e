/*
 * Stores the incoming stream for components that both consume a stream and produce one;
 * getDataStream stays abstract, so each concrete subclass must define it.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.draritra.core_automation_common.pipeline.AComponent;

import java.io.InputStream;

public abstract class AStreamTransformer extends AComponent implements IStreamTransformer {
	
	private InputStream fInputStream;
	
	@Override
	public void setSourceStream(InputStream aInputStream) {
		fInputStream = aInputStream;
	}
	
	protected InputStream getSourceStream() {
		return fInputStream;
	}
	
}
