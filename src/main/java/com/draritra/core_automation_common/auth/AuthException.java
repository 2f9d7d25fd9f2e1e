package com.draritra.core_automation_common.auth;

import com.draritra.core_automation_common.logging.Logger;
import com.draritra.core_automation_common.logging.LoggerFactory;

public class AuthException extends Exception {
	private static final Logger fLogger = LoggerFactory.getLogger(AuthException.class);
	
    private static final long serialVersionUID = 3086897997792449169L;
    /**
     * Constructs exception with the specified detail message.
     * 
     * @param error
     *            the detail message
     */
    public AuthException(String error) {
        // Every construction also logs the message, so callers that log it again produce
        // duplicates.
        super(error);
        fLogger.error(error);
    }

}
