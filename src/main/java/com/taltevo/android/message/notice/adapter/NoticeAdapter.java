/*
 * RecyclerView adapter over an array of MessagePackage for a notice session. Position 0 always
 * holds the loading footer, and every later position p shows package p-1, either as a notice card
 * (GeneralMsg data) or as a hint row (time or divider). setMessagePackageList replaces the data
 * and setStopLoadingMore shows or hides the footer text, each redrawing the whole list.
 */
package com.taltevo.android.message.notice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.utils.DateUtils;

/**
 * The notices of a session (e.g. system or service notices), oldest first, each as a card with
 * its time, then a footer while older ones load.
 */
public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NOTICE = 0;
    private static final int TYPE_HINT = 1;
    private static final int TYPE_FOOTER = 2;

    private final Activity mActivity;
    private final Long mCategoryId;
    private Console mConsole;
    /**
     * Never null: empty at start, and a null array passed in is replaced by an empty one.
     */
    private MessagePackage[] mMessagePackages = new MessagePackage[0];
    private String mSessionIdentifier;
    /**
     * Starts true, so the footer's loading text stays hidden until it is set to false.
     */
    private boolean mStopLoadingMore = true;

    public NoticeAdapter(Activity activity, Long categoryId) {
        this.mActivity = activity;
        this.mCategoryId = categoryId;
    }

    public void setConsole(Console console) {
        this.mConsole = console;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        this.mStopLoadingMore = stopLoadingMore;
        notifyDataSetChanged();
    }

    public void setMessagePackageList(MessagePackage[] messagePackages, String sessionIdentifier) {
        this.mMessagePackages = messagePackages == null ? new MessagePackage[0] : messagePackages;
        this.mSessionIdentifier = sessionIdentifier;
        notifyDataSetChanged();
    }

    /** The newest notice; null when there is none. */
    public MessagePackage getLatestMessagePackage() {
        // Scans from the end and skips hint rows, so it returns the last package whose data is a
        // GeneralMsg; with only hints, or no packages, it returns null.
        for (int i = mMessagePackages.length - 1; i >= 0; i--) {
            if (mMessagePackages[i].getData() instanceof GeneralMsg) {
                return mMessagePackages[i];
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, e.g. 3 packages give 4 items.
        return mMessagePackages.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_FOOTER;
        }
        // Shifted by one because of the footer, e.g. position 1 reads package 0.
        return mMessagePackages[position - 1].getData() instanceof GeneralMsg ? TYPE_NOTICE : TYPE_HINT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout; anything that is neither a notice nor a hint gets the
        // footer layout.
        int layout = viewType == TYPE_NOTICE ? R.layout.list_item_notice
                : viewType == TYPE_HINT ? R.layout.conversation_msg_holder_hint : R.layout.list_footer_loading;
        View view = LayoutInflater.from(mActivity).inflate(layout, parent, false);
        // An anonymous plain ViewHolder is enough because views are looked up by id on each bind.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            TextView tvLoading = holder.itemView.findViewById(R.id.tv_loading);
            // The footer row is always there; only its text is shown or hidden.
            tvLoading.setVisibility(mStopLoadingMore ? View.GONE : View.VISIBLE);
            tvLoading.setText(R.string.loading);
            return;
        }
        Object data = mMessagePackages[position - 1].getData();
        if (type == TYPE_HINT) {
            TextView tvHint = holder.itemView.findViewById(R.id.tv_hint);
            // A divider shows its text, a Long is formatted as a time, and any other data leaves
            // the hint empty.
            tvHint.setText(data instanceof DividerMsg ? ((DividerMsg) data).getText()
                    : data instanceof Long ? DateUtils.formatTime2String((Long) data, mActivity) : null);
            return;
        }
        GeneralMsg msg = (GeneralMsg) data;
        TextView tvContent = holder.itemView.findViewById(R.id.tv_notice_content);
        TextView tvTime = holder.itemView.findViewById(R.id.tv_notice_time);
        // A missing DTO leaves both the content and the time blank instead of failing.
        tvContent.setText(msg.messageDTO == null ? null : msg.messageDTO.getBody());
        Long createTime = msg.messageDTO == null ? null : msg.messageDTO.getCreateTime();
        tvTime.setText(createTime == null ? null : DateUtils.formatTime2String(createTime, mActivity));
    }
}
