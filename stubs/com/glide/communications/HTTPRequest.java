// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glide.communications;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * An HTTP GET of one URL.
 */
public class HTTPRequest {
    private final String fUrl;

    public HTTPRequest(String url) {
        fUrl = url;
    }

    /**
     * Never throws: a failed connection comes back as a response with an error.
     */
    public HTTPResponse get() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fUrl).openConnection();
            try {
                int status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String body = in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return new HTTPResponse(status, body, connection.getResponseMessage());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | IllegalArgumentException | ClassCastException e) {
            return new HTTPResponse(0, null, e.toString());
        }
    }
}
