/*
 * Carries one request's outcome as status, data and message, all fixed at construction. The fields
 * are final, so a Resource never changes after it is posted.
 */
package com.taltevo.android.vendor.module.aclink.vo;

/**
 * A request's result as LiveData carries it: its status, the data (may be null) and a message.
 */
public class Resource<T> {
    private final Status status;
    private final T data;
    private final String message;

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
