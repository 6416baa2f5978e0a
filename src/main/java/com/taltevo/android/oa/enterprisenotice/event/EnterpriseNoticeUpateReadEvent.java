/*
 * Carries only the boxed id of the notice that was read; it may be null.
 */
package com.taltevo.android.oa.enterprisenotice.event;

/**
 * Posted when an enterprise notice was read.
 */
public class EnterpriseNoticeUpateReadEvent {
    private Long id;

    public EnterpriseNoticeUpateReadEvent(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
