/*
 * Checks the FTP, SFTP and test-credential command descriptors. Each constructor or setParameters
 * call validates the required fields and rejects a missing one with
 * InvalidComponentParameterException, whose message names that field. FTP init reads the
 * credential affinity from the parameters. TestCredentialCommand stores its credential data
 * AES-GCM encrypted, under a key read from a system property.
 */
package com.draritra.core_automation_common.pipeline.command;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.draritra.automation_common.integration.exceptions.EncryptionException;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class CommandDescriptorsTest {

    private static String rejection(ThrowingRunnable action) {
        // Expects the parameter exception and returns its message, so tests can compare the exact
        // text.
        return assertThrows(InvalidComponentParameterException.class, action::run).getMessage();
    }

    /**
     * Like Runnable, but may throw checked exceptions, as the constructors and setParameters calls
     * here can.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    /**
     * Builds rename-dir parameters with source, path and new_path, adding each strategy flag only
     * when it is non-null so a test can leave it out.
     */
    private static Map<String, String> renameDir(String combine, String overwrite) {
        Map<String, String> params = new HashMap<String, String>(Map.of("source", "host", "path", "/a", "new_path", "/b"));
        if (combine != null) params.put("combine_dir", combine);
        if (overwrite != null) params.put("over_write", overwrite);
        return params;
    }

    @Test
    void ftpCommandsNeedHostAndPath() throws Exception {
        // FTP commands check host and path in setParameters, even with an empty map; null and
        // empty both count as unspecified.
        assertEquals("Unspecified host", rejection(() -> new FTPDeleteCommand(null, 21, "cred", "/a").setParameters(Map.of())));
        assertEquals("Unspecified path", rejection(() -> new FTPMkdirCommand("host", 21, "cred", "").setParameters(Map.of())));
        assertEquals("Unspecified destination path",
                rejection(() -> new FTPRenameFileCommand("host", 21, "cred", "/a", null, true).setParameters(Map.of())));
        // Executing an FTP delete directly raises InvalidOperationException.
        assertThrows(InvalidOperationException.class, () -> new FTPDeleteCommand("host", 21, "cred", "/a").execute());
    }

    @Test
    void ftpInitReadsTheCredentialAffinity() throws Exception {
        FTPDeleteCommand command = new FTPDeleteCommand("host", 2121, "cred", "/a");
        command.setParameters(Map.of("credential_affinity", "c9"));
        command.init();
        assertEquals("c9", command.fCredentialAffinity);
        // The port from the constructor is still 2121 after init.
        assertEquals(2121, command.fPort);
    }

    @Test
    void ftpRenameDirNeedsAnOverwriteStrategyOnlyWhenCombining() {
        // A missing combine_dir is rejected, while the overwrite flag is needed only when
        // combine_dir is "true".
        assertEquals("Unspecified directory combine strategy", rejection(() -> new FTPRenameDirCommand().setParameters(renameDir(null, null))));
        assertEquals("Unspecified overwrite strategy", rejection(() -> new FTPRenameDirCommand().setParameters(renameDir("true", null))));
        assertDoesNotThrow(() -> new FTPRenameDirCommand().setParameters(renameDir("false", null)));
        assertDoesNotThrow(() -> new FTPRenameDirCommand().setParameters(renameDir("true", "false")));
    }

    @Test
    void sftpCommandsNeedHostAndPathAndKeepTheCredentialId() throws Exception {
        // SFTP commands validate in the constructor itself, with no setParameters call.
        assertEquals("Unspecified host", rejection(() -> new SFTPDeleteCommand("", 22, "cred", "tag", "/a", false, false)));
        assertEquals("Unspecified path", rejection(() -> new SFTPRenameCommand("host", 22, "cred", "tag", null, "/b")));
        // getCredentials returns the credential id passed to the constructor.
        assertEquals("cred", new SFTPListDirectoryCommand("host", 22, "cred", null, "/a").getCredentials());
    }

    @Test
    void sftpCopyFileNeedsAllEightFields() {
        // Field names in the order of the constructor's string arguments; both ports are fixed at
        // 22 and are not tested here.
        String[] names = { "source host", "source file path", "target host", "target file path", "source credential tag", "target credential tag" };
        for (int missing = 0; missing < names.length; missing++) {
            String[] v = { "src", "/a", "dst", "/b", "stag", "ttag" };
            // Exactly one field is blanked each round; for example missing=2 blanks "dst", and the
            // message must be "Unspecified target host".
            v[missing] = "";
            assertEquals("Unspecified " + names[missing], rejection(() -> new SFTPCopyFileCommand(v[0], 22, v[1], v[2], 22, v[3], v[4], v[5])));
        }
        // Source fields are set but the port is not; every target field is also missing, yet the
        // source port is reported, so it is checked before them.
        assertEquals("Unspecified source port", rejection(() -> new SFTPCopyFileCommand()
                .setParameters(Map.of("source_host", "s", "source_file_path", "/a", "source_credential_tag", "t"))));
    }

    @Test
    void testCredentialCommandStoresTheCredentialDataEncrypted() throws Exception {
        // A 32-byte AES key with one non-zero byte, Base64-encoded into the property the command
        // reads.
        byte[] key = new byte[32];
        key[0] = 7;
        System.setProperty("com.draritra.commons.encryption.key", Base64.getEncoder().encodeToString(key));
        try {
            String stored = new TestCredentialCommand("secret", "host", "22").getCredentialData();
            assertNotEquals("secret", stored);

            // The stored value decodes to a 12-byte IV followed by ciphertext with a 128-bit GCM
            // tag; decrypting with the same key must give back "secret".
            ByteBuffer data = ByteBuffer.wrap(Base64.getDecoder().decode(stored));
            byte[] iv = new byte[12];
            data.get(iv);
            byte[] cipherText = new byte[data.remaining()];
            data.get(cipherText);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            assertEquals("secret", new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("com.draritra.commons.encryption.key");
        }
        // Once the property is cleared, building the command fails with EncryptionException.
        assertThrows(EncryptionException.class, () -> new TestCredentialCommand("secret", "host", "22"));
    }
}
