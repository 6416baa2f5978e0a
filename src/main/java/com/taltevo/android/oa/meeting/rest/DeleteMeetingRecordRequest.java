/*
 * Binds the delete command for minutes to a fixed path; the base class does the sending and the
 * callbacks.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.record.DeleteMeetingRecordCommand;

/**
 * Posts the command to /meeting/deleteMeetingRecord; no response class is set, so callers see only success or failure.
 */
public class DeleteMeetingRecordRequest extends RestRequestBase {

    public DeleteMeetingRecordRequest(Context context, DeleteMeetingRecordCommand command) {
        super(context, command);
        // Set once per instance; only the command differs between calls.
        setApi("/meeting/deleteMeetingRecord");
    }
}
