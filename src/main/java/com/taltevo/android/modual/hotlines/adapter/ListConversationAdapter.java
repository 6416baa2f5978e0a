/*
 * Adapter for a RecyclerView that draws one row per conversation model, with the avatar, name,
 * formatted start time, last message and unread count. It keeps the given list by reference;
 * setDTOs swaps in a new list and redraws every row. Row taps go to the listener registered
 * through setOnItemClickListener and report the row's adapter position.
 */
package com.taltevo.android.modual.hotlines.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.hotlines.model.ListConversationsModels;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.emoji.view.EmojiTextView;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;

import java.sql.Timestamp;
import java.util.ArrayList;

public class ListConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemCount reads its size directly, so the list must not be null.
     */
    private ArrayList<ListConversationsModels> mConversationsDTOs;
    /**
     * Must be set before any row is tapped, because the row's click handler calls it directly.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Used only to format start times in bindData.
     */
    private Activity mContext;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public ListConversationAdapter(Activity context, ArrayList<ListConversationsModels> models) {
        this.mContext = context;
        this.mConversationsDTOs = models;
    }

    public void setDTOs(ArrayList<ListConversationsModels> dtos) {
        this.mConversationsDTOs = dtos;
        // Full refresh with no diffing, so every visible row is bound again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_conversations, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ConversationViewHolder, so this check passes for every
        // row.
        if (holder instanceof ConversationViewHolder) {
            ((ConversationViewHolder) holder).bindData(mConversationsDTOs.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mConversationsDTOs.size();
    }

    private class ConversationViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView circleImageView;
        private TextView tvMsgNumber;
        private EmojiTextView tvName;
        private EmojiTextView tvContent;
        private TextView tvTime;

        public ConversationViewHolder(View itemView) {
            super(itemView);

            circleImageView = (CircleImageView)itemView.findViewById(R.id.iv_list_conversation_avatar);
            tvMsgNumber = (TextView)itemView.findViewById(R.id.tv_list_conversation_msg_number);
            tvName = (EmojiTextView) itemView.findViewById(R.id.tv_list_conversation_name);
            tvTime = (TextView)itemView.findViewById(R.id.tv_list_conversation_time);
            tvContent = (EmojiTextView) itemView.findViewById(R.id.tv_list_conversation_content);

            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The position is read at click time rather than bind time, so it reflects the
                    // row's current place in the adapter.
                    mOnItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        private void bindData(ListConversationsModels model) {
            // The model URL is passed together with the user_avatar drawable.
            RequestManager.applyPortrait(circleImageView, R.drawable.user_avatar, model.getUrl());
            tvName.setText(model.getRealName());

            Timestamp timestamp = model.getStartTime();
            // A null start time clears the text, so a recycled row does not keep the previous
            // conversation's time.
            if (timestamp != null) {
                String time = DateUtils.formatTime2String(timestamp.getTime(), mContext);
                tvTime.setText(time);
            } else {
                tvTime.setText("");
            }

            if (!Utils.isNullString(model.getLastMessageBody())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(model.getLastMessageBody());
            } else {
                // INVISIBLE still keeps the message line's space, so rows with and without a last
                // message stay aligned.
                tvContent.setVisibility(View.INVISIBLE);
            }

            // Any nonzero count shows the badge as plain text, for example 3 becomes "3"; zero
            // hides it with GONE.
            if (model.getUnreadCount() != 0) {
                tvMsgNumber.setVisibility(View.VISIBLE);
                tvMsgNumber.setText(model.getUnreadCount()+"");
            } else {
                tvMsgNumber.setVisibility(View.GONE);
            }
        }
    }
}
