package com.draritra.automation_common.integration.creds;

/**
 * Where generated authentication goes in a request.
 */
public enum AuthDirective {
    /**
     * Text lookups elsewhere fall back to HEADER for unknown or null names.
     */
    HEADER, QUERY_PARAMETER
}
