/*
 * Adapts a club member list for a RecyclerView: adapter position 0 is always a search header, the
 * last position is always a load-more footer, and every position between them maps to one entry of
 * the shared item list, which is either a section title, a plain member row or a guild member row.
 * A tap on a member row is routed by the viewer's role (appRole) and the tapped member's role to a
 * profile screen, a bottom action sheet, or, in transfer mode, a confirmation dialog. Each action
 * sends a REST request tagged with a numeric id, with this adapter as its callback, and
 * onRestComplete uses that id to pick which EventBus events to post for the club type. setParams
 * supplies the group, role and transfer flag read at bind and tap time, and mContext must be a
 * BaseFragmentActivity because every request path casts it to show and hide progress.
 */
package com.taltevo.android.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.SearchClubActivity;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.model.MemberItem;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.group.InviteToBeAdminRequest;
import com.taltevo.android.rest.group.RevokeAdminRoleRequest;
import com.taltevo.android.rest.group.RevokeGroupMemberRequest;
import com.taltevo.android.rest.group.TransferCreatorPrivilegeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.InviteToBeAdminCommand;
import com.taltevo.rest.group.RevokeAdminRoleCommand;
import com.taltevo.rest.group.RevokeGroupMemberCommand;
import com.taltevo.rest.group.TransferCreatorPrivilegeCommand;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MemberRecyclerAdapter extends RecyclerView.Adapter implements RestCallback {

    /**
     * View types returned by getItemViewType; header and footer come from the position alone, the
     * other three from the MemberItem at that position.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM_GROUP = 1;
    private static final int TYPE_ITEM_CHILD_NORMAL = 2;
    private static final int TYPE_ITEM_CHILD_GUILD = 3;
    private static final int TYPE_FOOTER = 4;

    /**
     * Ids of the bottom sheet entries; createBottomDialog's click switch matches on these, so they
     * must stay distinct.
     */
    private final int INDEX_CANCEL_ADMIN = 1;
    private final int INDEX_SEE_HOMEPAGE = 2;
    private final int INDEX_REMOVE_USER = 3;
    private final int INDEX_SETTING_ADMIN = 4;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list itself, so the adapter shows
     * whatever the caller later puts in it.
     */
    private ArrayList<MemberItem> items = new ArrayList<>();
    /**
     * Stays null until setParams is called; while appRole is null, a tap outside transfer mode
     * does nothing.
     */
    private Long groupId;
    private Long appRole;
    /**
     * When true, every member tap asks to transfer creator privilege instead of running the
     * role-based routing.
     */
    private boolean isTransfer;
    private boolean isShowHeaderView;
    private boolean isStopLoadingMore;
    /**
     * Passed into every EventBus event posted here and, as its code, to the search screen.
     */
    private ClubType type;

    public MemberRecyclerAdapter(Context context, ArrayList<MemberItem> objects, ClubType type) {
        mContext = context;
        items = objects;
        mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Values are read when the header is bound and when a row is tapped, so a change reaches an
     * already bound header only after it is rebound.
     */
    public void setParams(boolean isTransfer, Long role, Long groupId){
        this.isTransfer = isTransfer;
        this.groupId = groupId;
        this.appRole = role;
    }

    /**
     * Read only when the header row is bound, so the header must be rebound for a change to show.
     */
    public void setShowHeaderView(boolean showHeaderView) {
        isShowHeaderView = showHeaderView;
    }

    /**
     * Read only when the footer row is bound, so the footer's loading view changes only after a
     * rebind.
     */
    public void setStopLoadingMore(boolean stopLoadingMore) {
        isStopLoadingMore = stopLoadingMore;
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }

    /**
     * 创建子控件
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every value getItemViewType returns has a case below, so the null start value is
        // replaced for each type the adapter produces.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = mInflater.inflate(R.layout.layout_search_frame, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case TYPE_ITEM_GROUP:
                view = mInflater.inflate(R.layout.layout_list_club_member_group, parent, false);
                holder = new GroupViewHolder(view);
                break;
            case TYPE_ITEM_CHILD_NORMAL:
                view = mInflater.inflate(R.layout.simple_list_item, parent, false);
                holder = new NormalViewHolder(view);
                break;
            case TYPE_ITEM_CHILD_GUILD:
                view = mInflater.inflate(R.layout.layout_list_club_member_guild, parent, false);
                holder = new GuildViewHolder(view);
                break;

            case TYPE_FOOTER:
                view = mInflater.inflate(R.layout.recycler_load_more, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * 绑定数据填充数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item holders read the list at getCurPosition(position) because the header takes adapter
        // position 0, for example adapter position 3 binds items.get(2).
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindView(groupId, appRole, isTransfer, isShowHeaderView);
        } else if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bindView(items.get(getCurPosition(position)), position);
        } else if (holder instanceof GuildViewHolder) {
            ((GuildViewHolder) holder).bindView(items.get(getCurPosition(position)), position);
        } else if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bindView(items.get(getCurPosition(position)));
        } else if(holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setVisibility(isStopLoadingMore() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the header and footer; an empty list still yields two rows, the
        // header at 0 and the footer at 1.
        return items.size() + 2;
    }

    /**
     * 获取Item类型
     */
    @Override
    public int getItemViewType(int position) {

        // Header and footer are checked before the list is read, so those positions never index
        // into items; with 3 items the count is 5, the footer sits at 4 and items fill 1 to 3.
        if (position == 0)
            return TYPE_HEADER;

        if (position == (getItemCount() - 1))
            return TYPE_FOOTER;

        // Guild member items are normally drawn with the guild layout, but an entry whose member
        // role is 4 falls back to the plain layout. Member items are always plain, and any other
        // type value is a section title.
        if (items.get(getCurPosition(position)).type == MemberItem.TYPE_GUILD_MEMBER) { //群总裁特殊处理
            // The DTO and its role are null-checked before the comparison, so a guild entry
            // without them keeps the guild layout.
            if (items.get(getCurPosition(position)).groupMemberDTO != null && items.get(getCurPosition(position)).groupMemberDTO.getMemberRole() != null && items.get(getCurPosition(position)).groupMemberDTO.getMemberRole() == 4L) {
                return TYPE_ITEM_CHILD_NORMAL;
            }
            return TYPE_ITEM_CHILD_GUILD;
        } else if (items.get(getCurPosition(position)).type == MemberItem.TYPE_MEMBER) {
            return TYPE_ITEM_CHILD_NORMAL;
        } else {
            return TYPE_ITEM_GROUP;
        }
    }

    /**
     * 用户点击事件
     */
    private void clickItem(final int position) {
        // Takes a list index, not an adapter position; the holders convert with getCurPosition
        // before calling.
        final MemberItem item = items.get(position);
        // Outside transfer mode nothing happens unless both the tapped member's DTO and the
        // viewer's appRole are set, and any appRole other than 4, 5 or 7 also does nothing.
        if (!isTransfer) {
            if (item.groupMemberDTO != null && appRole != null) {
                // Viewer role 4: a role 4 row opens the viewer's own profile editor, role 5 and
                // role 7 rows open the action sheet, and other member roles do nothing.
                if (appRole == 4L) {//创建者
                    if (item.groupMemberDTO.getMemberRole() == 4L) {
                        MyProfileEditorActivity.actionActivity(mContext);
                    } else if (item.groupMemberDTO.getMemberRole() == 5L) {
                        createBottomDialog(appRole, item.groupMemberDTO);
                    } else if (item.groupMemberDTO.getMemberRole() == 7L) {
                        createBottomDialog(appRole, item.groupMemberDTO);
                    }
                } else if (appRole == 5L) { //管理员
                    if (item.groupMemberDTO.getMemberRole() == 4L) {
                        UserInfoActivity.actionActivity(mContext, item.groupMemberDTO.getMemberId());
                    } else if (item.groupMemberDTO.getMemberRole() == 5L) {
                        if(item.groupMemberDTO.getMemberId() != UserInfoCache.getUid()){
                            UserInfoActivity.actionActivity(mContext, item.groupMemberDTO.getMemberId());
                        }else{
                            MyProfileEditorActivity.actionActivity(mContext);
                        }
                    } else if (item.groupMemberDTO.getMemberRole() == 7L) {
                        createBottomDialog(appRole, item.groupMemberDTO);
                    }
                } else if (appRole == 7L) { //普通成员
                    if (item.groupMemberDTO.getMemberRole() == 4L) {
                        UserInfoActivity.actionActivity(mContext, item.groupMemberDTO.getMemberId());
                    } else if (item.groupMemberDTO.getMemberRole() == 5L) {
                        UserInfoActivity.actionActivity(mContext, item.groupMemberDTO.getMemberId());
                    } else if (item.groupMemberDTO.getMemberRole() == 7L) {
                        if(item.groupMemberDTO.getMemberId() != UserInfoCache.getUid()){
                            UserInfoActivity.actionActivity(mContext, item.groupMemberDTO.getMemberId());
                        }else{
                            MyProfileEditorActivity.actionActivity(mContext);
                        }
                    }
                }
            }
        } else {
            // In transfer mode any tapped row asks for confirmation; cancel only dismisses, and
            // confirm sends the transfer using the group id stored in the member's DTO, not the
            // adapter's groupId field.
            AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(R.string.club_transfer_dialog_title)
                    .setMessage(R.string.club_transfer_dialog_msg)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            transferCreatorPrivilege(item.groupMemberDTO.getGroupId(), item.groupMemberDTO.getMemberId());
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * Builds the action sheet for one member; the local list named items hides the adapter's field
     * of the same name inside this method.
     */
    private void createBottomDialog(Long appRole, final GroupMemberDTO item) {
        if (appRole == null || item == null) return;
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        // Only viewer role 4 gets an admin toggle: cancel for a role 5 member, set for a role 7
        // member. Viewer role 5 on a role 7 member therefore gets just two entries, view homepage
        // and remove.
        if (appRole == 4L) {
            if (item.getMemberRole() == 5L) { // 取消管理员
                items.add(new BottomDialogItem(INDEX_CANCEL_ADMIN, R.string.club_cancel_manager));
            } else if (item.getMemberRole() == 7L) { // 设为管理员
                items.add(new BottomDialogItem(INDEX_SETTING_ADMIN, R.string.club_set_manager));
            }
        }
        items.add(new BottomDialogItem(INDEX_SEE_HOMEPAGE, R.string.club_view_homepage));
        items.add(new BottomDialogItem(INDEX_REMOVE_USER, R.string.club_remove_member, 1));
        BottomDialog dialog = new BottomDialog(mContext, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item1) {
                // Dispatches on the entry id; the three server actions pass an empty text and all
                // take the group id from the member's DTO.
                switch (item1.id) {
                    case INDEX_CANCEL_ADMIN: // 取消管理员
                        revokeAdminRole(item.getGroupId(), item.getMemberId(), "");
                        break;
                    case INDEX_SEE_HOMEPAGE: // 查看资料
                        UserInfoActivity.actionActivity(mContext, item.getMemberId());
                        break;
                    case INDEX_REMOVE_USER: // 移除用户
                        revokeMember(item.getGroupId(), item.getMemberId(), "");
                        break;
                    case INDEX_SETTING_ADMIN: // 设为管理员
                        inviteToBeAdmin(item.getGroupId(), item.getMemberId(), "");
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 撤销管理员权限
     **/
    private void revokeAdminRole(Long groupId, Long userId, String text) {
        ((BaseFragmentActivity)mContext).showProgress(mContext.getString(R.string.club_processing));
        // Request id 112 routes the completion to the member-refresh and success-toast branch of
        // onRestComplete; the progress shown above is hidden there or in onRestError.
        RevokeAdminRoleCommand cmd = new RevokeAdminRoleCommand();
        cmd.setGroupId(groupId);
        cmd.setUserId(userId);
        cmd.setRevokeText(text);
        RevokeAdminRoleRequest request = new RevokeAdminRoleRequest(mContext, cmd);
        request.setId(112);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 设为管理员权限
     **/
    private void inviteToBeAdmin(Long groupId, Long userId, String text) {
        ((BaseFragmentActivity)mContext).showProgress(mContext.getString(R.string.club_processing));
        // Request id 113 shares the completion branch of 112, refreshing members and showing the
        // generic success toast.
        InviteToBeAdminCommand cmd = new InviteToBeAdminCommand();
        cmd.setGroupId(groupId);
        cmd.setUserId(userId);
        cmd.setInvitationText(text);
        InviteToBeAdminRequest request = new InviteToBeAdminRequest(mContext, cmd);
        request.setId(113);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 踢出群成员
     **/
    private void revokeMember(Long groupId, Long userId, String text) {
        ((BaseFragmentActivity)mContext).showProgress(mContext.getString(R.string.club_processing));
        // Request id 111 gets its own completion branch, which also refreshes the club besides the
        // member list and shows the removal toast.
        RevokeGroupMemberCommand cmd = new RevokeGroupMemberCommand();
        cmd.setGroupId(groupId);
        cmd.setUserId(userId);
        cmd.setRevokeText(text);
        RevokeGroupMemberRequest request = new RevokeGroupMemberRequest(mContext, cmd);
        request.setId(111);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 转让权限
     */
    private void transferCreatorPrivilege(Long groupId, Long toUid) {
        ((BaseFragmentActivity)mContext).showProgress(mContext.getString(R.string.club_processing));
        // Request id 115 completes by posting finish and refresh events and shows no toast.
        TransferCreatorPrivilegeCommand cmd = new TransferCreatorPrivilegeCommand();
        cmd.setGroupId(groupId);
        cmd.setUserId(toUid);
        TransferCreatorPrivilegeRequest request = new TransferCreatorPrivilegeRequest(mContext, cmd);
        request.setId(115);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Returning false leaves error handling to the request framework. The progress dialog
        // shown before the call is hidden on this path.
        ((BaseFragmentActivity)mContext).hideProgress();
        return false;
    }

    /**
     * State changes are ignored; only completion and error are handled.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * Progress is hidden before the id switch, so it is dismissed for every completed request,
     * including ids with no case.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ((BaseFragmentActivity)mContext).hideProgress();
        switch (request.getId()) {
            case 111:
                // For a removal the member refresh is posted before the toast and before the club
                // refresh.
                EventBus.getDefault().post(new RefreshClubMemberEvent(type));
                ToastManager.show(mContext, R.string.club_remove_success);
                EventBus.getDefault().post(new RefreshClubEvent(type));
                break;

            case 112:
            case 113:
                EventBus.getDefault().post(new RefreshClubMemberEvent(type));
                ToastManager.show(mContext, R.string.club_process_success);
                break;

            case 115:
                // The transfer posts three events in order: finish club, refresh club, finish
                // member, all carrying the same club type.
                EventBus.getDefault().post(new FinishClubEvent(type));
                EventBus.getDefault().post(new RefreshClubEvent(type));
                EventBus.getDefault().post(new FinishMemberEvent(type));
                break;

        }
        return false;
    }

    /**
     * Shows or hides the search entry; a click opens the member search with the group id, viewer
     * role and transfer flag captured when the header was bound.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            layoutSearch = itemView.findViewById(R.id.layout_search);
        }

        View layoutSearch;

        public void bindView(Long gId, Long role, boolean isTransfer, boolean isShowHeaderView) {
            if (isShowHeaderView) {
                layoutSearch.setVisibility(View.VISIBLE);
                layoutSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle params = new Bundle();
                        // putLong takes a primitive, so gId and role are unboxed here when the
                        // click fires.
                        params.putLong("group_id", gId);
                        params.putLong("member_role", role);
                        params.putBoolean("is_transfer", isTransfer);
                        SearchClubActivity.actionActivity(mContext, SearchClubActivity.TYPE_MEMBER, params,type.getCode());
                    }
                });
            } else {
                layoutSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plain member row showing nickname and avatar from the member DTO, with a default avatar
     * resource passed to the image loader.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        CircleImageView mAvatar;
        View mDivider;

        public NormalViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.name);
            mAvatar = (CircleImageView) itemView.findViewById(R.id.avater);
            mDivider = (View) itemView.findViewById(R.id.divider);
        }

        /**
         * position is the adapter position; it is used for the divider check and converted to a
         * list index only when the row is tapped.
         */
        public void bindView(MemberItem item, final int position) {
            if (item != null && item.groupMemberDTO != null) {
                mTvName.setText(item.groupMemberDTO.getMemberNickName());
                RequestManager.applyPortrait(mAvatar, R.drawable.user_avatar_icon, item.groupMemberDTO.getMemberAvatarUrl());
                // The divider is hidden when the next row is a section title; for the last member
                // the next row is the footer, so the divider stays visible.
                if (position + 1 < getItemCount()) {
                    if (MemberRecyclerAdapter.this.getItemViewType(position + 1) == TYPE_ITEM_GROUP) {
                        mDivider.setVisibility(View.GONE);
                    } else {
                        mDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDivider.setVisibility(View.GONE);
                }
                // Each bind sets a new listener in place of the old one, and the tap converts the
                // bound position to a list index before clickItem reads the list.
                itemView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        clickItem(getCurPosition(position));
                    }
                });
            }
        }
    }

    /**
     * Guild member row whose name, organization and avatar all come from the guild apply DTO
     * rather than the member's own fields; rows lacking that DTO are not filled in.
     */
    class GuildViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCompany;
        TextView mTvName;
        CircleImageView mAvatar;
        View mDivider;

        public GuildViewHolder(View itemView) {
            super(itemView);
            mTvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mAvatar = (CircleImageView) itemView.findViewById(R.id.avater);
            mDivider = (View) itemView.findViewById(R.id.divider);
        }

        public void bindView(MemberItem item, final int position) {
            if (item != null && item.groupMemberDTO != null && item.groupMemberDTO.getGuildApplyDTO() != null) {
                // The name is formatted into a string resource rather than shown as is.
                mTvName.setText(mContext.getString(R.string.club_company_representative, item.groupMemberDTO.getGuildApplyDTO().getName()));
                if (item.groupMemberDTO != null && item.groupMemberDTO.getGuildApplyDTO() != null) {
                    mTvCompany.setText(item.groupMemberDTO.getGuildApplyDTO().getOrganizationName()); //获取现在总裁项目属于哪个公司
                }

                RequestManager.applyPortrait(mAvatar, R.drawable.user_avatar_icon, item.groupMemberDTO.getGuildApplyDTO().getAvatarUrl());
                // Same divider rule as the plain row: hidden only when the next row is a section
                // title.
                if (position + 1 < getItemCount()) {
                    if (MemberRecyclerAdapter.this.getItemViewType(position + 1) == TYPE_ITEM_GROUP) {
                        mDivider.setVisibility(View.GONE);
                    } else {
                        mDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDivider.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        clickItem(getCurPosition(position));
                    }
                });
            }
        }
    }

    /**
     * Section title row; it shows the item's text field and takes no clicks.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView mTvSectionName;

        public GroupViewHolder(View itemView) {
            super(itemView);
            mTvSectionName = (TextView) itemView.findViewById(R.id.tv_section_name);
        }

        public void bindView(MemberItem item) {
            mTvSectionName.setText(item.text);
        }
    }

    /**
     * The footer row itself always stays in the list; only its inner loading view is shown or
     * hidden.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        private View loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading_view);
        }

        public void setVisibility(int visibility) {
            loadingView.setVisibility(visibility);
        }
    }

    /**
     * Removes the header offset, for example adapter position 1 maps to list index 0; it does not
     * check bounds, so header or footer positions must not be passed in.
     */
    private int getCurPosition(int position) {
        return position - 1;
    }

}
