/*
 * Checks that each source and sink descriptor rejects a missing required field in its constructor
 * with a fixed message. Remote descriptors need a host and either a credential or a tag, and the
 * SCP sink also needs a file size.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class StreamEndpointDescriptorsTest {

    /**
     * Requires InvalidComponentParameterException and returns its message, so each case only
     * compares text.
     */
    private static String rejection(Executable create) {
        return assertThrows(InvalidComponentParameterException.class, create).getMessage();
    }

    @Test
    void pathAndValueAreRequired() {
        assertEquals("The target file source cannot be null or empty.", rejection(() -> new FileSource("")));
        assertEquals("The target file path sink cannot be null or empty.", rejection(() -> new FileSink(null)));
        // An empty value is rejected even with the second argument set to true.
        assertEquals("value must be defined", rejection(() -> new StringSource("", true)));
        assertEquals("The target attachment source cannot be null or empty.", rejection(() -> new AttachmentSource(null)));
        // A null path is rejected even when the host and credential are given.
        assertEquals("The target sftp path cannot be null or empty.", rejection(() -> new SFTPSource("host", 22, "cred", null)));
    }

    @Test
    void remoteEndpointsNeedAHost() {
        assertEquals("The target ftp host cannot be null or empty.", rejection(() -> new FTPSource("", 21, "cred", "/a")));
        assertEquals("The target scp host cannot be null or empty.", rejection(() -> new SCPSource(null, 22, "cred", "/a")));
        assertEquals("The target sftp host cannot be null or empty.", rejection(() -> new SFTPSink("", 22, "cred", "/a")));
    }

    @Test
    void remoteEndpointsNeedACredentialOrATag() {
        assertEquals("The target ftp credentials or credential tag cannot be null or empty.", rejection(() -> new FTPSink("host", 21, "", "/a")));
        // The five-argument forms take both a credential and a tag; an empty or null credential
        // passes when the tag is set.
        assertDoesNotThrow(() -> new FTPSink("host", 21, "", "tag", "/a"));
        assertDoesNotThrow(() -> new SFTPSource("host", 22, null, "tag", "/a"));
        assertEquals("The target scp credentials or credential tag cannot be null or empty.", rejection(() -> new SCPSource("host", 22, null, "", "/a")));
    }

    @Test
    void scpSinkNeedsAFileSize() throws Exception {
        // The size is the last argument, and an empty one is rejected.
        assertEquals("Target file size can not be null or empty.", rejection(() -> new SCPSink("host", 22, "cred", "/a", "")));
        SCPSink sink = new SCPSink("host", 22, null, "tag", "/a", "10");
        // This sink passes construction, yet execute throws InvalidOperationException.
        assertThrows(InvalidOperationException.class, sink::execute);
    }
}
