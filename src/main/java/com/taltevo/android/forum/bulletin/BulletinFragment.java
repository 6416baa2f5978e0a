/*
 * Lists one community's announcements in pages of 20. The list reloads from the start on first
 * display, on pull-to-refresh and on a new-post event. load sends a list command whose page anchor
 * is null for the first page, or else the anchor the server returned for the next page.
 * onRestComplete reads that anchor back from the request to decide whether to replace the list or
 * append to it. The scroll listener asks for the next page when the last row is visible, an anchor
 * exists and no load is running. Subclasses change only the API path and the title, and are opened
 * through launch, which names the fragment class in the host activity's intent.
 */
package com.taltevo.android.forum.bulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.announcement.AnnouncementDTO;
import com.taltevo.rest.announcement.ListAnnouncementsCommand;
import com.taltevo.rest.announcement.ListAnnouncementsResponse;
import com.taltevo.rest.announcement.ListAnnouncementsRestResponse;
import com.taltevo.android.events.forum.NewPostEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The bulletins of a community (route bulletin/index: communityId, appId), newest first, a page
 * at a time; a tap opens one.
 */
public class BulletinFragment extends BaseFragment implements RestCallback, OnRefreshListener {
    /**
     * Sent as the page size of every list call.
     */
    private static final int PAGE_SIZE = 20;

    private final List<AnnouncementDTO> mBulletins = new ArrayList<>();
    private final BulletinAdapter mAdapter = new BulletinAdapter();
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvEmpty;
    private Long mCommunityId;
    private Long mAppId;
    /**
     * Null after the last page, which stops the scroll listener from asking for more.
     */
    private Long mNextPageAnchor;
    /**
     * Set when a load starts and cleared on DONE or QUIT, so scrolling cannot start overlapping
     * page loads.
     */
    private boolean mLoading;

    public static void actionActivity(Context context, Bundle bundle) {
        launch(context, bundle, BulletinFragment.class);
    }

    protected static void launch(Context context, Bundle bundle, Class<? extends BulletinFragment> clazz) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("fragmentName", clazz.getName());
        context.startActivity(intent);
    }

    /** The call that lists this screen's bulletins. */
    protected String getApi() {
        return "/announcement/listAnnouncements";
    }

    protected int getTitleRes() {
        return R.string.bulletin_title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bulletin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getTitleRes());
        Bundle args = getArguments();
        long communityId = args == null ? 0L : args.getLong("communityId", 0L);
        // A missing, zero or negative id falls back to the current community.
        mCommunityId = communityId > 0 ? communityId : CommunityHelper.getCommunityId();
        // When arguments are present but hold no appId, this becomes 0, not null; only a missing
        // argument bundle sends a null app id.
        mAppId = args == null ? null : args.getLong("appId", 0L);
        mRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // With 20 rows loaded, a last visible position of 19 triggers the next page. The
                // loading flag stops the many scroll events that follow from sending it again.
                if (mNextPageAnchor != null && !mLoading
                        && layoutManager.findLastVisibleItemPosition() >= mBulletins.size() - 1) {
                    load(mNextPageAnchor);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        // Registered only after the views are set up and unregistered in onDestroyView, so events
        // arrive only while the list exists.
        EventBus.getDefault().register(this);
        load(null);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A new bulletin was published: the list starts again from the newest. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        load(null);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load(null);
    }

    protected void load(Long pageAnchor) {
        mLoading = true;
        ListAnnouncementsCommand cmd = new ListAnnouncementsCommand();
        cmd.setCommunityId(mCommunityId);
        cmd.setAppId(mAppId);
        // A null anchor asks for the first page; onRestComplete depends on this to clear the old
        // rows.
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        RestRequestBase request = new RestRequestBase(getContext(), cmd);
        request.setApi(getApi());
        request.setResponseClazz(ListAnnouncementsRestResponse.class);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListAnnouncementsResponse result = ((ListAnnouncementsRestResponse) response).getResponse();
        // The anchor is taken from the request that produced this reply, not from mNextPageAnchor.
        // A null anchor means a first-page load, so the old rows are dropped; any other anchor
        // appends the reply.
        Long anchor = ((ListAnnouncementsCommand) request.getCommand()).getPageAnchor();
        if (anchor == null) {
            mBulletins.clear();
        }
        if (result != null && result.getAnnouncements() != null) {
            mBulletins.addAll(result.getAnnouncements());
        }
        // A null result also clears the anchor, so paging stops until the next refresh.
        mNextPageAnchor = result == null ? null : result.getNextPageAnchor();
        mAdapter.notifyDataSetChanged();
        // The empty label shows only when no rows remain after this reply.
        mTvEmpty.setVisibility(mBulletins.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Both end states clear the loading flag and stop the refresh spinner, whether the call
        // succeeded or failed.
        if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            mLoading = false;
            mRefreshLayout.finishRefresh();
        }
    }

    private class BulletinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bulletin, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row's views are looked up on every bind, because the holder keeps no references
            // to them.
            final AnnouncementDTO dto = mBulletins.get(position);
            TextView tvSubject = holder.itemView.findViewById(R.id.tv_bulletin_subject);
            TextView tvContent = holder.itemView.findViewById(R.id.tv_bulletin_content);
            TextView tvTime = holder.itemView.findViewById(R.id.tv_bulletin_time);
            tvSubject.setText(dto.getSubject());
            tvContent.setText(dto.getContent());
            tvTime.setText(dto.getCreateTime() == null ? null
                    : DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), holder.itemView.getContext()));
            // Null ids are passed to the detail screen as 0.
            holder.itemView.setOnClickListener(v -> BulletinDetailActivity.actionActivity(v.getContext(),
                    dto.getId() == null ? 0L : dto.getId(), mCommunityId == null ? 0L : mCommunityId));
        }

        @Override
        public int getItemCount() {
            return mBulletins.size();
        }
    }
}
