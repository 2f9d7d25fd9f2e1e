// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glide.communications;

/**
 * Status and body of an HTTP response; status 0 means no connection was made.
 */
public class HTTPResponse {
    private final int fStatus;
    private final String fBody;
    private final String fMessage;

    HTTPResponse(int status, String body, String message) {
        fStatus = status;
        fBody = body;
        fMessage = message;
    }

    /**
     * True for status 400 and up, or when no connection was made.
     */
    public boolean haveError() {
        return fStatus == 0 || fStatus >= 400;
    }

    public String getBody() {
        return fBody;
    }

    public int getErrorCode() {
        return fStatus;
    }

    public String getErrorMessage() {
        return fMessage;
    }
}
