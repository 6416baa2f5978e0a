/*
 * Unchecked, so the throws clauses elsewhere don't force callers to catch it.
 */
package com.taltevo.android.support.json;

/**
 * Thrown when a JSON text can't be parsed or a value is missing or of another type.
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    /**
     * Keeps the cause's message as its own.
     */
    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
