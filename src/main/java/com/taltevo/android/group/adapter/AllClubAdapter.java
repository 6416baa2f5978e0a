/*
 * Shows a list of clubs from a shared GroupDTO list in a RecyclerView and handles joining them
 * from each row. When the style is STYLE_WITH_SEARCH, a search header takes adapter position 0 and
 * every club row sits one position later. Binding, the view-type lookup and the item count all
 * read mStyle, so all three see the same layout. Each row tags its views with the list index. The
 * join button uses that index to open the club, start a join-request screen, or send a join
 * request whose id is the index. On success, onRestComplete uses the id to find the club again,
 * mark it active and refresh its row.
 */
package com.taltevo.android.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.SearchClubActivity;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RestCallback {

    /**
     * View types returned by getItemViewType; only these two reach onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * These style flags are instance constants. mStyle starts at 0, so an adapter behaves as
     * STYLE_NO_SEARCH until setStyle is called.
     */
    public final int STYLE_NO_SEARCH = 0;
    public final int STYLE_WITH_SEARCH = 1;
    private int mStyle;
    private ClubType clubType;

    private Activity mActivity;
    private Context mContext;
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    /**
     * The caller's list reference is kept, not copied. Changes the caller makes to it are seen
     * here, and the join callback writes member status back into those same objects.
     */
    public AllClubAdapter(Activity activity, Context context, List<GroupDTO> groupDTOs, ClubType clubType){
        this.mActivity = activity;
        this.mContext = context;
        this.mGroupDTOs = groupDTOs;
        this.clubType = clubType;
    }

    public void setStyle(int style){
        mStyle = style;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two declared ones falls through to a null holder.
        switch (viewType){
            case TYPE_HEADER:
                View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_frame, parent,
                        false);
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(headView);
                return headerViewHolder;
            case TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_all_club, parent,
                        false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ViewHolder) {
            // Turns the adapter position into a list index by removing the header slot; for
            // example, adapter position 3 becomes list index 2.
            if(mStyle == STYLE_WITH_SEARCH){
                position = position -1;
            }
            GroupDTO data = mGroupDTOs.get(position);
            ViewHolder mHolder = (ViewHolder) holder;

            // Both tags hold the list index, not the adapter position, so the click listeners can
            // index mGroupDTOs directly.
            mHolder.mContainer.setTag(position);
            mHolder.mJoin.setTag(position);

            RequestManager.applyPortrait(mHolder.mLogo, data.getAvatarUrl());
            // The name is trimmed and rendered as HTML. An empty or null name clears the text so a
            // recycled row does not keep the previous club's name.
            if (!TextUtils.isEmpty(data.getName())) {
                mHolder.mName.setText(Html.fromHtml(data.getName().trim()));
            }else{
                mHolder.mName.setText("");
            }

            // Joined clubs get an outlined "joined" button and the rest get a filled "join"
            // button. Both branches set all three attributes because holders are reused.
            if(ClubHelper.isJoined(data)){
                mHolder.mJoin.setBackgroundResource(R.drawable.shape_rounded_rectangle_transparent_with_stroke);
                mHolder.mJoin.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
                mHolder.mJoin.setText(R.string.club_joined);
            }else{
                mHolder.mJoin.setBackgroundResource(R.drawable.sdk_selector_circle_theme);
                mHolder.mJoin.setTextColor(mContext.getResources().getColor(R.color.text_color));
                mHolder.mJoin.setText(R.string.club_join);
            }

            // The count line shows the number with the member unit for the adapter's club type and
            // is hidden when the DTO has no count.
            if(data.getMemberCount() != null) {
                mHolder.mCount.setText(mContext.getString(R.string.club_member_count, data.getMemberCount(),
                        ClubHelper.getMemberUnit(clubType)));
                mHolder.mCount.setVisibility(View.VISIBLE);
            }else{
                mHolder.mCount.setVisibility(View.GONE);
            }

            // The marker icon is shown only for clubs whose join policy code equals NEED_APPROVE.
            if(data.getJoinPolicy().intValue() == GroupJoinPolicy.NEED_APPROVE.getCode()){
                mHolder.mImgJoinPolicy.setVisibility(View.VISIBLE);
            }else{
                mHolder.mImgJoinPolicy.setVisibility(View.GONE);
            }

            // position is a list index here, so with five clubs the row at index 4 hides its
            // divider in either style. INVISIBLE keeps the row height unchanged.
            if(position == mGroupDTOs.size()-1){
                mHolder.mDivider.setVisibility(View.INVISIBLE);
            }else{
                mHolder.mDivider.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // In search style only position 0 is the header; every other position is a club row.
        if(mStyle == STYLE_WITH_SEARCH) {
            if (position == 0) {
                return TYPE_HEADER;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if(mStyle == STYLE_NO_SEARCH){
            return mGroupDTOs.size();
        }else {
            // One extra slot for the search header.
            return mGroupDTOs.size() + 1;
        }
    }

    /**
     * The request id carries the list index so onRestComplete can find the same club. A progress
     * indicator is shown only when the host activity is a BaseFragmentActivity.
     */
    private void requestToJoin(Context context, Long groupId, String joinMessage, int position){
        RequestToJoinGroupCommand command = new RequestToJoinGroupCommand();
        command.setGroupId(groupId);
        // The request text is set only when Utils.isNullString reports the message as present.
        if (!Utils.isNullString(joinMessage)) {
            command.setRequestText(joinMessage);
        }

        RequestToJoinRequest request = new RequestToJoinRequest(context, command);
        request.setId(position);
        request.setRestCallback(this);
        if(mActivity instanceof BaseFragmentActivity)
            ((BaseFragmentActivity)mActivity).showProgress();
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The progress shown in requestToJoin is hidden here on success; onRestError hides it on
        // failure.
        if(mActivity instanceof BaseFragmentActivity)
            ((BaseFragmentActivity)mActivity).hideProgress();

        // The id set in requestToJoin is a list index. It is mapped back to an adapter position
        // for notifyItemChanged by adding one in search style, so index 2 refreshes row 3.
        int position = request.getId();
        GroupDTO join = mGroupDTOs.get(position);
        // The joined-count bucket and the refresh event use the club's own type code, which can
        // differ from the adapter's clubType.
        ClubType clubTyp = ClubType.fromCode(join.getClubType());
        // Only clubs that need no verification are marked ACTIVE locally. Their row rebinds with
        // the "joined" style, and the stored joined count for that type goes up by one.
        if (!ClubHelper.isNeedVerify(join)) {
            join.setMemberStatus(GroupMemberStatus.ACTIVE.getCode());
            notifyItemChanged( mStyle == STYLE_WITH_SEARCH ?position+1 : position);
            ClubHelper.setJoinedCount(clubTyp, ClubHelper.getJoinedCount(clubTyp)+1);
            EventBus.getDefault().post(new RefreshClubEvent(clubTyp, false));

            ToastManager.show(mActivity, R.string.club_join_success);
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On failure the progress indicator is hidden and nothing else changes, so the row keeps
        // its "join" button.
        if(mActivity instanceof BaseFragmentActivity)
            ((BaseFragmentActivity)mActivity).hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }


    /**
     * Listeners are attached once per holder. They read the view tag at click time, so a recycled
     * holder always acts on the club it is currently bound to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mContainer;
        NetworkImageView mLogo;
        TextView mName;
        TextView mCount;
        ImageView mImgJoinPolicy;
        TextView mJoin;
        View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);

            mContainer = (RelativeLayout) itemView.findViewById(R.id.container);
            mLogo = (NetworkImageView) itemView.findViewById(R.id.logo);
            mLogo.setConfig(new NetworkImageView.Config(1));
            mName = (TextView) itemView.findViewById(R.id.name);
            mCount = (TextView) itemView.findViewById(R.id.count);
            mImgJoinPolicy =  (ImageView) itemView.findViewById(R.id.img_join_policy);
            mJoin = (TextView) itemView.findViewById(R.id.join);
            mDivider = itemView.findViewById(R.id.divider);

            // Tapping the row body opens the club detail for the tagged club.
            mContainer.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    int position = (int)v.getTag();
                    GroupDTO clubDTO = mGroupDTOs.get(position);
                    ClubDetailActivity.actionActivity(mContext, clubDTO.getId());
                }
            });

            mJoin.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Without the AUTH access level the tap does nothing further.
                    if(!AccessController.verify(mActivity, Access.AUTH)){
                        return;
                    }

                    int position = (int)v.getTag();
                    GroupDTO join = mGroupDTOs.get(position);
                    // Already-joined clubs open their detail page. Clubs that need verification go
                    // to a screen for a join message. Only the remaining clubs are joined directly
                    // through requestToJoin.
                    if(ClubHelper.isJoined(join)){
                        ClubDetailActivity.actionActivity(mContext, join.getId());
                    }else {
                        if (ClubHelper.isNeedVerify(join)) {
                            // if this club has join-confirm, then join it with member message
                            ClubHelper.actionJoinClubRequestActivity(mContext,
                                    ClubType.fromCode(join.getClubType()), join.getId());
                        }else {
                            requestToJoin(v.getContext(), join.getId(), "", position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for the search header row shown only in STYLE_WITH_SEARCH.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder
    {

        private LinearLayout mLayoutSearch;

        public HeaderViewHolder(View itemView)
        {
            super(itemView);
            mLayoutSearch = (LinearLayout)itemView.findViewById(R.id.layout_search);

            // Opens club search limited to the adapter's club type code.
            mLayoutSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SearchClubActivity.actionActivity(mContext, SearchClubActivity.TYPE_CLUB, null, clubType.getCode());
                }
            });

        }
    }



}
