/*
 * Renders one comment row in a RecyclerView and routes taps on it. Each holder owns its own
 * CommentViewController, which builds the comment body shown inside the content container.
 * bindData stores the position and wrapper and fills in the avatar, the name, and either the time
 * or a failure label. The click and long-click listeners read those same two fields at tap time,
 * so they always act on the item bound most recently. Taps on the row and long-presses go to the
 * supplied listeners, while taps on the name or avatar open a profile screen.
 */
package com.taltevo.android.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.comment.CommentViewController;
import com.taltevo.android.comment.OnItemClickListener;
import com.taltevo.android.comment.OnItemLongClickListener;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    private Activity context;
    /**
     * One controller per holder, so a recycled row can keep its current body view when the next
     * item has the same kind of content.
     */
    private CommentViewController controller;

    private View rootView;
    private LinearLayout contentView;
    private TextView tvDisplayName;
    private TextView tvDisplayTime;
    private TextView tvDisplayFail;
    private CircleImageView imgAvatar;

    private CommentDTOWrapper commentDTOWrapper;
    /**
     * Stored by bindData and passed back unchanged to the item listeners, so it is the adapter
     * position at bind time.
     */
    private int position;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public static CommentViewHolder createViewHolder(Activity context, ViewGroup parent, int layout) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(context).inflate(layout, parent, false);
        return new CommentViewHolder(context, itemView);
    }

    public CommentViewHolder(Activity context, View itemView) {
        super(itemView);
        this.context = context;

        controller = new CommentViewController(context);

        rootView = itemView.findViewById(R.id.root_view);
        contentView = (LinearLayout) itemView.findViewById(R.id.layout_content);
        tvDisplayName = (TextView) itemView.findViewById(R.id.tv_display_name);
        tvDisplayTime = (TextView) itemView.findViewById(R.id.tv_display_time);
        tvDisplayFail = (TextView) itemView.findViewById(R.id.tv_display_fail);
        imgAvatar = (CircleImageView) itemView.findViewById(R.id.img_avatar);
        imgAvatar.setConfig(new NetworkImageView.Config(1));

        // One debounced listener serves the row, the name and the avatar and dispatches on view
        // id; only the row gets a long-click listener.
        rootView.setOnClickListener(mildClickListener);
        rootView.setOnLongClickListener(onLongClickListener);
        tvDisplayName.setOnClickListener(mildClickListener);
        imgAvatar.setOnClickListener(mildClickListener);
    }

    public void bindData(int position, CommentDTOWrapper commentDTOWrapper) {
        // A null wrapper returns before any field changes, so the row keeps showing, and reporting
        // clicks for, whatever was bound before.
        if (commentDTOWrapper == null) {
            return;
        }
        this.position = position;
        this.commentDTOWrapper = commentDTOWrapper;
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person,
                commentDTOWrapper.getCommentDTO().getCreatorAvatarUrl());
        tvDisplayName.setText(commentDTOWrapper.getCommentDTO().getCreatorNickName());

        // IDLE and PROCESSING show the formatted creation time; any other status, FAIL included,
        // hides the time and shows the failure label instead.
        switch (commentDTOWrapper.getSendStatus()) {
            case IDLE:
            case PROCESSING:
                tvDisplayFail.setVisibility(View.GONE);
                tvDisplayTime.setVisibility(View.VISIBLE);
                tvDisplayTime.setText(DateUtils.formatTimeForComment(commentDTOWrapper.getCommentDTO().getCreateTime().getTime(), context));
                break;
            default:
                tvDisplayFail.setVisibility(View.VISIBLE);
                tvDisplayTime.setVisibility(View.GONE);
                break;
        }

        // The content container is rebuilt only when bindCommentView returns true; otherwise the
        // body view already attached stays in place.
        if (controller.bindCommentView(commentDTOWrapper)) {
            onCommentTypeChange();
        }
    }

    private void onCommentTypeChange() {
        View commentView = controller.getCommentView();
        // Cleared first so the container holds at most one body view; a null view from the
        // controller leaves it empty and hidden.
        contentView.removeAllViews();
        if (commentView != null) {
            contentView.addView(commentView);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.root_view) {
                // Row taps are ignored while the comment is still being sent; failed comments
                // still reach the click listener.
                if (commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.PROCESSING) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, commentDTOWrapper);
                }
            } else if (v.getId() == R.id.tv_display_name || v.getId() == R.id.img_avatar) {
                // Profile navigation happens only when the AUTH check passes; the current user's
                // own comment opens the profile editor, any other creator opens UserInfoActivity
                // with that creator's uid.
                if (AccessController.verify(context, Access.AUTH)) {
                    if (UserInfoCache.getUid() == commentDTOWrapper.getCommentDTO().getCreatorUid()) {
                        MyProfileEditorActivity.actionActivity(context);
                        return;
                    }
                    UserInfoActivity.actionActivity(context, commentDTOWrapper.getCommentDTO().getCreatorUid());
                }
            }
        }
    };

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false for sending or failed comments leaves the long-press unconsumed;
            // true is returned only when a listener actually received it.
            if (commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.PROCESSING
                    || commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.FAIL) {
                return false;
            }
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(position, commentDTOWrapper);
                return true;
            }
            return false;
        }
    };


    /**
     * Single slot: a new listener replaces the old one, and null turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
