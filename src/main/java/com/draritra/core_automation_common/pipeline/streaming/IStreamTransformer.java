/*
 * Marks a component as both a stream sink and a stream source.
 */
package com.draritra.core_automation_common.pipeline.streaming;

public interface IStreamTransformer extends IStreamSource, IStreamSink {
	
}
