/*
 * Carries the unread notices as a raw JSON string, set once and returned unchanged by getContent.
 * No parsing happens here.
 */
package com.taltevo.android.events.oa;

/**
 * Posted when the enterprise notice card has loaded the unread notices (their JSON); the
 * workbench then refreshes its layout.
 */
public class UnReadEnterpriseNoticeUpdateEvent {

    private final String content;

    public UnReadEnterpriseNoticeUpdateEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
