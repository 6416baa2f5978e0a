/*
 * Returns a Long session id and an upload strategy carried as a plain string rather than as typed
 * strategy objects; toString prints the object as JSON via StringHelper.
 */
package com.taltevo.rest.statistics.event;

import com.taltevo.util.StringHelper;

public class StatPostDeviceResponse {
    private String uploadStrategy;
    private Long sessionId;

    public String getUploadStrategy() {
        return uploadStrategy;
    }

    public void setUploadStrategy(String uploadStrategy) {
        this.uploadStrategy = uploadStrategy;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
