/*
 * Copies bytes from the stored source stream into a stream that each subclass opens through
 * getSinkStream, and reports how many bytes moved. execute reads the buffer size and byte cap from
 * the component parameters, opens the source and then the sink, copies chunk by chunk, and closes
 * both on any exit, turning an IOException into AutomationIOException.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public abstract class AStreamEndpoint extends AStreamSink implements IStreamEndpoint {
	
	static final int DEFAULT_BUFFER_SIZE = 128 * 1024;
	int fBufferSize = DEFAULT_BUFFER_SIZE;
	/**
	 * There is no cap unless "max_length" is set, and init may replace both fields on every
	 * execute call.
	 */
	long fMaxTotalBytes = Long.MAX_VALUE;
	
	private void init() {
		Map<String, String> parameters = getParameters();
		if (parameters != null) {
			fBufferSize = StringUtil.parseInt(parameters.get("buffer_size"), DEFAULT_BUFFER_SIZE);
			fMaxTotalBytes = StringUtil.parseLong(parameters.get("max_length"), Long.MAX_VALUE);
		}
	}
	
	/**
	 * Copies the source stream into the sink stream, failing once more than the
	 * "max_length" parameter allows has been read.
	 */
	@Override
	public String execute() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException {
		init();
		byte[] buffer = new byte[fBufferSize];
		long totalBytes = 0;
		try (InputStream source = getSourceStream(); OutputStream sink = getSinkStream()) {
			for (int bytesRead = source.read(buffer); bytesRead >= 0; bytesRead = source.read(buffer)) {
				totalBytes += bytesRead;
				// The check runs before the write, so the chunk that crosses the cap is never
				// written: with max_length 100 and a 64-byte buffer, 64 bytes are written, then
				// the total reaches 128 and the call fails.
				if (totalBytes > fMaxTotalBytes) {
					throw new AutomationIOException("Stream length "+totalBytes+" exceeded limit of "+fMaxTotalBytes+" specified by parameter max_length");
				}
				sink.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			throw new AutomationIOException(e);
		}
		return "Transfer complete, " + totalBytes + " bytes transferred";
	}
	
	protected abstract OutputStream getSinkStream() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException;
	
}
