package com.draritra.automation_common.integration.creds;

/**
 * Constants shared by credential users.
 */
public interface ICredentialConstants {
}
