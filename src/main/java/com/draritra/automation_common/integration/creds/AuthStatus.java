package com.draritra.automation_common.integration.creds;

/**
 * Outcome of generating authentication for a request.
 */
public enum AuthStatus {
    /**
     * Text lookups fall back to SKIPPED for unknown or empty status names.
     */
    SKIPPED, SUCCESS, FAILURE
}
