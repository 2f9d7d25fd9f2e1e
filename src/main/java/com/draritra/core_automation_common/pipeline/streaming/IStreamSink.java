package com.draritra.core_automation_common.pipeline.streaming;

import com.draritra.core_automation_common.pipeline.IComponent;

import java.io.InputStream;

/**
 * Component that takes an input stream from an upstream stage.
 */
public interface IStreamSink extends IComponent {
	
	/**
	 * Sets the stream source for this sink.
	 * 
	 * @param aInputStream the source stream
	 */
	void setSourceStream(InputStream aInputStream);
	
}
