/*
 * Checks AStreamEndpoint's copy from a source stream into the sink stream a subclass supplies. It
 * reads in chunks no larger than buffer_size, reports the byte count, fails with
 * AutomationIOException once max_length is passed, and wraps IOExceptions in
 * AutomationIOException.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draritra.automation_common.integration.exceptions.AutomationIOException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AStreamEndpointTest {

    /** A sink writing to memory. */
    static class MemorySink extends AStreamEndpoint {
        final ByteArrayOutputStream fOut = new ByteArrayOutputStream();

        @Override
        protected OutputStream getSinkStream() {
            return fOut;
        }
    }

    /** Remembers the largest read it was asked for. */
    static class RecordingInput extends ByteArrayInputStream {
        /**
         * The largest len passed to read, which shows the chunk size the endpoint asks for.
         */
        int fLargestRead;

        RecordingInput(byte[] data) {
            super(data);
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) {
            fLargestRead = Math.max(fLargestRead, len);
            return super.read(b, off, len);
        }
    }

    private static byte[] data(int length) {
        byte[] data = new byte[length];
        // Bytes 0, 1, 2, ... narrowed to byte, so any reordering shows up in the array comparison.
        for (int i = 0; i < length; i++) data[i] = (byte) i;
        return data;
    }

    @Test
    void copiesTheSourceInChunksOfBufferSize() throws Exception {
        MemorySink sink = new MemorySink();
        sink.setParameters(Map.of("buffer_size", "64"));
        RecordingInput source = new RecordingInput(data(300));
        sink.setSourceStream(source);

        assertEquals("Transfer complete, 300 bytes transferred", sink.execute());
        assertArrayEquals(data(300), sink.fOut.toByteArray());
        // All 300 bytes were read in requests of at most 64.
        assertEquals(64, source.fLargestRead);
    }

    @Test
    void failsPastMaxLength() throws Exception {
        MemorySink sink = new MemorySink();
        sink.setParameters(Map.of("buffer_size", "64", "max_length", "100"));
        sink.setSourceStream(new ByteArrayInputStream(data(300)));

        AutomationIOException e = assertThrows(AutomationIOException.class, sink::execute);
        assertTrue(e.getMessage().contains("exceeded limit of 100"));
        // The first 64-byte chunk was written; the second would bring the total to 128, past 100,
        // and it was not written.
        assertEquals(64, sink.fOut.size());
    }

    @Test
    void wrapsIOExceptions() {
        MemorySink sink = new MemorySink();
        sink.setSourceStream(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("disk gone");
            }
        });
        // The cause is the original IOException.
        assertInstanceOf(IOException.class, assertThrows(AutomationIOException.class, sink::execute).getCause());
    }
}
