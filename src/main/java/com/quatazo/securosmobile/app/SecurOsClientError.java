package com.quatazo.securosmobile.app;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * An error of a server call, with the message that the screens show.
 */
public class SecurOsClientError extends Exception {

    public SecurOsClientError(String message) {
        super(message);
    }

    /**
     * The server's error body becomes the message; reading it with string() consumes the body.
     */
    public SecurOsClientError(ResponseBody errorBody) {
        super(readMessage(errorBody));
    }

    private static String readMessage(ResponseBody errorBody) {
        try {
            return errorBody.string();
        } catch (IOException e) {
            // If the body cannot be read, the read error's message is shown instead.
            return e.getMessage();
        }
    }
}
