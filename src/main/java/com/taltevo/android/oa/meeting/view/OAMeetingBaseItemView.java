/*
 * Abstract base for meeting item views: it holds the Context and the root View. Subclasses create
 * that view in getView and fill it with a list of meeting attachments in bindData, which may fold
 * the list.
 */
package com.taltevo.android.oa.meeting.view;

import android.content.Context;
import android.view.View;

import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;

import java.util.List;

public abstract class OAMeetingBaseItemView {
    private static final String TAG = OAMeetingBaseItemView.class.getSimpleName();

    protected Context mContext;
    protected View mView;

    public OAMeetingBaseItemView(Context context) {
        this.mContext = context;
    }

    public abstract View getView();

    public abstract void bindData(List<MeetingAttachmentDTO> list, boolean isUseFold);
}
