/*
 * BaseAdapter for the session list: each row shows one MessageSnapshot's icon, title, last message
 * or draft, time and unread badge, reusing recycled row views.
 */
package com.taltevo.android.message.session;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list: one row a session, with its icon, title, last message (or unsent draft), time
 * and unread count.
 */
public class SessionAdapter extends BaseAdapter {
    private final Activity mActivity;
    /**
     * Never null; setMessageSnapshots keeps the caller's list itself and turns null into an empty
     * list.
     */
    private List<MessageSnapshot> mSnapshots = new ArrayList<>();

    public SessionAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setMessageSnapshots(List<MessageSnapshot> snapshots) {
        mSnapshots = snapshots == null ? new ArrayList<>() : snapshots;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSnapshots.size();
    }

    @Override
    public MessageSnapshot getItem(int position) {
        return mSnapshots.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The snapshot's _id serves as the row id.
        return mSnapshots.get(position)._id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mActivity).inflate(R.layout.list_item_session, parent, false);
        MessageSnapshot snapshot = getItem(position);
        CircleImageView imgIcon = view.findViewById(R.id.img_session_icon);
        TextView tvTitle = view.findViewById(R.id.tv_session_title);
        TextView tvContent = view.findViewById(R.id.tv_session_content);
        TextView tvTime = view.findViewById(R.id.tv_session_time);
        TextView tvUnread = view.findViewById(R.id.tv_session_unread);
        RequestManager.applyPortrait(imgIcon, R.drawable.user_avatar_icon, snapshot.icon);
        tvTitle.setText(snapshot.title);
        // A non-empty draft takes the place of the last message and is shown through the draft
        // format string.
        if (!TextUtils.isEmpty(snapshot.editCache)) {
            tvContent.setText(mActivity.getString(R.string.session_draft_format, snapshot.editCache));
        } else {
            tvContent.setText(snapshot.content);
        }
        // The newer of message time and draft time is shown, e.g. message 1000 and draft 1500 show
        // 1500; when both are 0 or less no time appears.
        long time = Math.max(snapshot.time, snapshot.editCacheTime);
        tvTime.setText(time > 0 ? DateUtils.formatTime2String(time, mActivity) : null);
        // The badge is hidden both when nothing is unread and when the session is muted.
        tvUnread.setVisibility(snapshot.unreadCount > 0 && !snapshot.isMute ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped in the text, e.g. 150 shows "99+", while 42 shows "42".
        tvUnread.setText(snapshot.unreadCount > 99 ? "99+" : String.valueOf(snapshot.unreadCount));
        return view;
    }
}
