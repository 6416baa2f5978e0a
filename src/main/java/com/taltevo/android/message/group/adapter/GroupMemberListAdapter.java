/*
 * Binds group member rows from a database cursor into a RecyclerView, framed by an optional action
 * header and a load-more footer that is always present. Adapter positions shift by one when the
 * header is on, so cursor row n appears at position n+1, and the footer always takes the last
 * position. Header clicks go to the Handler given at construction as numbered Messages. Member
 * rows either open a profile or, in checkable mode, toggle the member id in a selection list that
 * survives rebinding. The setters for header, delete action and loading state each force a full
 * notifyDataSetChanged.
 */
package com.taltevo.android.message.group.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.vendor.main.adapter.CursorRecyclerAdapter;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.group.GroupMemberDTO;

import java.util.ArrayList;

public class GroupMemberListAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder, so a new
     * type has to be handled in both places.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * When true, position 0 is the header and every cursor row moves down by one adapter position.
     */
    private boolean mHeaderEnable = true;
    private Handler mHeaderHandler;

    private LayoutInflater mInflater;
    private Context mContext;
    private boolean mCheckable = false;
    private boolean mDeleteMemberEnable = false;
    /**
     * Selected member ids, kept across rebinds so recycled rows can restore their check state in
     * bindView; getSelectedMembers returns this same list object.
     */
    private ArrayList<Long> mSelectedMemberIds = new ArrayList<>();
    private OnCheckChangeListener mOnCheckChangeListener;
    /**
     * True once no more pages are expected; it hides the footer spinner and changes which divider
     * the last member row shows.
     */
    private boolean isStopLoadingMore;


    public GroupMemberListAdapter(Context context, Handler headerHandler, Cursor cursor) {
        this(context, headerHandler, cursor, false);
    }

    /**
     * checkable is fixed for the adapter's lifetime, because each row sets its check box
     * visibility only once, when its ViewHolder is created.
     */
    public GroupMemberListAdapter(Context context, Handler headerHandler, Cursor cursor, boolean checkable) {
        super(cursor);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mHeaderHandler = headerHandler;
        mCheckable = checkable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (type) {
            case TYPE_HEADER: {
                view = mInflater.inflate(R.layout.layout_header_group_members, viewGroup, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            }
            case TYPE_ITEM: {
                view = mInflater.inflate(R.layout.recycler_item_group_chat_member, viewGroup, false);
                viewHolder = new ViewHolder(view);
                break;
            }
            case TYPE_FOOTER: {
                view = mInflater.inflate(R.layout.recycler_load_more, viewGroup, false);
                viewHolder = new FooterViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer positions have no cursor row, so they are bound directly. Only member
        // rows go to the base class, with the header offset removed. Example: with the header on,
        // position 3 binds cursor row 2.
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).setDeleteMemberEnable();
        } else if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).setVisibility(isStopLoadingMore ? View.GONE : View.VISIBLE);
        } else {
            super.onBindViewHolder(viewHolder, mHeaderEnable ? position - 1 : position);
        }
    }

    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor) {
        // Member rows pass the cursor's zero-based row index, not the adapter position, because
        // bindView compares it with the cursor count to find the last row.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setDeleteMemberEnable();
        }
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindView(cursor.getPosition(), GroupMembersCache.build(cursor));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setVisibility(isStopLoadingMore ? View.GONE : View.VISIBLE);
        }
    }

    public void setHeaderEnable(boolean headerEnable) {
        mHeaderEnable = headerEnable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the cursor rows, the optional header and one footer, which is counted even with a
        // null cursor. Example: 10 members with the header on give 12 items: header at 0, members
        // at 1 to 10, footer at 11.
        return (getCursor() == null ? 0 : getCursor().getCount()) + (mHeaderEnable ? 1: 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first. With an empty cursor and the header on, the count is 2 and
        // position 1 is the footer. With the header off, an empty list shows only the footer at
        // position 0.
        if (position == 0 && mHeaderEnable) {
            return TYPE_HEADER;
        }
        else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public ArrayList<Long> getSelectedMembers() {
        return mSelectedMemberIds;
    }

    /**
     * Only empties the list; rows already bound keep their check marks until they are rebound.
     */
    public void clearSelected() {
        mSelectedMemberIds.clear();
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            // Applies the delete visibility at creation; later changes reach the header through
            // the rebind that setDeleteMemberEnable triggers.
            setDeleteMemberEnable();
            initListeners();
        }

        public void setDeleteMemberEnable() {
            itemView.findViewById(R.id.divider).setVisibility(mDeleteMemberEnable ? View.VISIBLE: View.GONE);
            itemView.findViewById(R.id.layout_delete).setVisibility(mDeleteMemberEnable ? View.VISIBLE: View.GONE);
        }

        private void initListeners() {
            itemView.findViewById(R.id.layout_search).setOnClickListener(mildClickListener);
            itemView.findViewById(R.id.layout_add).setOnClickListener(mildClickListener);
            itemView.findViewById(R.id.layout_delete).setOnClickListener(mildClickListener);
        }

        // Header actions are posted to the handler: 0 = search, 1 = add members, 2 = delete members
        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // handleMessage is called directly rather than sent through the message queue, so
                // the action runs at once on the click thread. A null handler turns every header
                // click into a no-op.
                Message msg = new Message();
                if (v.getId() == R.id.layout_search) {
                    if (mHeaderHandler != null) {
                        msg.what = 0;
                        mHeaderHandler.handleMessage(msg);
                    }
                } else if (v.getId() == R.id.layout_add) {
                    if (mHeaderHandler != null) {
                        msg.what = 1;
                        mHeaderHandler.handleMessage(msg);
                    }
                } else if (v.getId() == R.id.layout_delete) {
                    if (mHeaderHandler != null) {
                        msg.what = 2;
                        mHeaderHandler.handleMessage(msg);
                    }
                }
            }
        };
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private CircleImageView mIvAvatar;
        private CheckedTextView mIvCheck;
        private TextView mTvAdminFlag;
        private View mDividerWithMargin;
        private View mDivider;

        // 数据
        private int mPosition;
        private GroupMemberDTO mGroupMemberDTO;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each ViewHolder owns its listener, which reads the mGroupMemberDTO and mPosition
            // last set by bindView, so a click acts on the member currently bound.
            itemView.setOnClickListener(mildClickListener);

            mIvCheck = (CheckedTextView) itemView.findViewById(R.id.iv_check);
            mIvAvatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            mIvAvatar.setConfig(new NetworkImageView.Config(1));
            mTvName = (TextView) itemView.findViewById(R.id.name);
            mTvAdminFlag = (TextView) itemView.findViewById(R.id.tv_admin_flag);
            mIvCheck.setVisibility(mCheckable ? View.VISIBLE: View.GONE);
            mDividerWithMargin = itemView.findViewById(R.id.divider_margin_xl);
            mDivider = itemView.findViewById(R.id.divider);
        }

        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The check box is flipped first, and its new state decides whether the member id
                // is added to or removed from the selection before the listener is told.
                if (mCheckable) {
                    mIvCheck.setChecked(!mIvCheck.isChecked());
                    if (mIvCheck.isChecked()) {
                        mSelectedMemberIds.add(mGroupMemberDTO.getMemberId());
                    } else {
                        mSelectedMemberIds.remove(mGroupMemberDTO.getMemberId());
                    }
                    if (null != mOnCheckChangeListener) {
                        mOnCheckChangeListener.onCheckChange(mPosition, mIvCheck.isChecked());
                    }
                } else {
                    // Without a member id there is no profile to open. The current user's own id
                    // opens the profile editor instead of the user info page.
                    if (mGroupMemberDTO == null || mGroupMemberDTO.getMemberId() == null) {
                        return;
                    }
                    if (mGroupMemberDTO.getMemberId().longValue() == UserInfoCache.getUid()) {
                        MyProfileEditorActivity.actionActivity(mContext);
                    }else {
                        UserInfoActivity.actionActivity(mContext, mGroupMemberDTO.getMemberId());
                    }
                }
            }
        };

        /**
         * position is the zero-based cursor row. A null member only clears the name, so the
         * avatar, check and flags keep whatever the view showed before.
         */
        public void bindView(int position, GroupMemberDTO groupMemberDTO) {
            mPosition = position;
            mGroupMemberDTO = groupMemberDTO;
            if (mGroupMemberDTO == null) {
                mTvName.setText("");
                return;
            }
            RequestManager.applyPortrait(mIvAvatar, R.drawable.user_avatar_icon, groupMemberDTO.getMemberAvatarUrl());
            mTvName.setText(groupMemberDTO.getMemberNickName());
            // Restores the check mark from the selection list, since a recycled view may still
            // show another member's state.
            mIvCheck.setChecked(mSelectedMemberIds.contains(groupMemberDTO.getMemberId()));
            Long memberRole = groupMemberDTO.getMemberRole();
            // Only role values 4 and 5 show the admin label; a null role hides it.
            mTvAdminFlag.setVisibility(memberRole != null && (memberRole == 4 || memberRole == 5) ? View.VISIBLE : View.GONE);
            // On the last member row the inset divider is hidden, and the full-width divider shows
            // only while more pages may load. Example: with 5 rows, row 4 is last, and it shows
            // the full divider while isStopLoadingMore is false.
            mDividerWithMargin.setVisibility(position == getCursor().getCount() - 1 ? View.GONE : View.VISIBLE);
            mDivider.setVisibility(!isStopLoadingMore && position == getCursor().getCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private View loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading_view);
        }

        public void setVisibility(int visibility) {
            loadingView.setVisibility(visibility);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        mOnCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener {
        void onCheckChange(int position, boolean checked);
    }

    /**
     * This flag also controls footer visibility and the last row's divider, so the whole list is
     * rebound.
     */
    public void setStopLoadingMore(boolean isStopLoadingMore) {
        this.isStopLoadingMore = isStopLoadingMore;
        notifyDataSetChanged();
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }

    /**
     * The header's divider and delete action take the new value during the rebind this triggers.
     */
    public void setDeleteMemberEnable(boolean deleteMemberEnable) {
        this.mDeleteMemberEnable = deleteMemberEnable;
        notifyDataSetChanged();
    }
}
