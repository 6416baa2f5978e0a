package com.taltevo.android.oa.approval.event;

/**
 * Posted when the list of approvals that can be started has changed.
 */
public class ApprovalListChangedEvent {
}
