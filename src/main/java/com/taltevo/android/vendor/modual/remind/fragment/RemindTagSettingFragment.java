package com.taltevo.android.vendor.modual.remind.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.remind.adapter.RemindCategorySettingAdapter;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindCategoryEvent;
import com.taltevo.android.vendor.modual.remind.request.ListUserRemindTagsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.ListUserRemindTagsRestResponse;
import com.taltevo.rest.remind.command.ListUserRemindTagsCommand;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Remind setting fragment.
 */
public class RemindTagSettingFragment extends BaseFragment implements RestCallback, UiProgress.Callback {

    private FrameLayout mFlContainer;
    private RecyclerView mRvSettingList;
    private DividerItemDecoration itemDecoration;

    private RemindCategorySettingAdapter adapter;
    private UiProgress mProgress;
    /**
     * Currently selected tag id; 0 when no "selectedTypeId" argument was given, and replaced when
     * a create/update event carries a tag id.
     */
    private long selectId;
    /**
     * Last list from the server; while it is null or empty each request shows the loading state,
     * later refreshes keep the current list on screen instead.
     */
    private List<RemindTagsDTO> list;
    /**
     * Default organization, replaced in initData by the "organizationId" argument when present.
     */
    private Long organizationId = WorkbenchHelper.getOrgId();
    /**
     * Null until initData runs, so create/delete events arriving between onCreate and
     * onViewCreated fail the equals check and are ignored.
     */
    private Long targetUserId;
    private Long remindId;
    private String remindIdentifier;

    public static RemindTagSettingFragment newInstance(Long organizationId, Long selectedTypeId, Long remindId, String remindIdentifier, Long targetUserId ){
        RemindTagSettingFragment fragment = new RemindTagSettingFragment();
        Bundle args = newBundle(organizationId, selectedTypeId, remindId, remindIdentifier, targetUserId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only non-null values are stored, so a missing key falls back in initData to the cached uid,
     * the WorkbenchHelper organization, or 0 for the ids.
     */
    public static Bundle newBundle(Long organizationId, Long selectedTypeId, Long remindId, String remindIdentifier, Long targetUserId) {
        Bundle bundle = new Bundle();
        if (targetUserId != null) {
            bundle.putLong("targetUserId", targetUserId);
        }
        if (organizationId != null) {
            bundle.putLong("organizationId", organizationId);
        }
        if (selectedTypeId != null ) {
            bundle.putLong("selectedTypeId", selectedTypeId);
        }
        if (remindId != null) {
            bundle.putLong("remindId", remindId);
        }
        if (remindIdentifier != null) {
            bundle.putString("remindIdentifier", remindIdentifier);
        }
        return bundle;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrUpdateRemindTagEvent(CreateOrUpdateRemindTagEvent event) {
        if (event.getTargetUserId() != null && event.getTargetUserId().equals(targetUserId)) {
            listUserRemindTagsRequest();
            if (adapter != null && event.getTagId() != null) {
                selectId = event.getTagId();
                adapter.setSelectId(event.getTagId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUserRemindTagEvent(DeleteUserRemindTagEvent event) {
        // After a reload, a deleted tag that was selected has no match in onRestComplete, so no
        // selection event is posted for it.
        if (event.getTargetUserId() != null && event.getTargetUserId().equals(targetUserId)) {
            listUserRemindTagsRequest();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here but unregistered in onDestroyView, so events stop once the view is gone;
        // the isRegistered checks keep a second register or unregister from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_remind_notice_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates the adapter and mProgress that initListener and initData use, so these
        // three steps must keep this order.
        initialize();
    }

    private void initialize(){
        initView();
        initListener();
        initData();
    }

    private void initView(){
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mRvSettingList = (RecyclerView) findViewById(R.id.rv_remind_setting_list);

        adapter = new RemindCategorySettingAdapter();
        mRvSettingList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Extra spacing: the first item gets 8dp top and 10dp bottom, the second-to-last 10dp
        // bottom when there are more than two items, and the last 20dp bottom. Later checks
        // overwrite earlier ones, so with a single item position 0 ends as top 0, bottom 20dp.
        mRvSettingList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(0, DensityUtils.dp2px(getContext(), 8), 0, DensityUtils.dp2px(getContext(), 10));
                }
                if (adapter.getItemCount() > 2 && position == adapter.getItemCount() - 2) {
                    outRect.set(0, 0, 0, DensityUtils.dp2px(getContext(), 10));
                }
                if (adapter.getItemCount() - 1 == position) {
                    outRect.set(0, 0, 0, DensityUtils.dp2px(getContext(), 20));
                }
            }
        });
        itemDecoration = new DividerItemDecoration(getContext(), 1
                , ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl_c107), false);
        // The first divider is always skipped; onRestComplete also skips the last index after each
        // load.
        itemDecoration.setExcludeDividerIndexs(0);
        mRvSettingList.addItemDecoration(itemDecoration);
        mRvSettingList.setAdapter(adapter);
        setTitle(getString(R.string.category));
        mProgress = new UiProgress(getContext(), this);
        // UiProgress swaps the RecyclerView inside the container for its loading, empty and error
        // views.
        mProgress.attach(mFlContainer, mRvSettingList);
    }

    private void initListener(){
        adapter.setOnItemClickListener(new RemindCategorySettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RemindTagsDTO dto) {
                // Mark the row as selected before handing the choice on.
                adapter.setSelectId(dto.getId());
                if (callback != null) {
                    callback.onSelected(dto.getId());
                } else {
                    // Without a callback the tag is sent as JSON on the EventBus and the hosting
                    // activity is closed.
                    EventBus.getDefault().post(new SelectRemindCategoryEvent(GsonHelper.newGson().toJson(dto)));
                    getActivity().finish();
                }
            }

            @Override
            public void onAddClick() {
                PanelFullDialog.Builder dialog = new PanelFullDialog.Builder(getActivity());
                dialog.setDraggable(false);
                // The list is refreshed by onCreateOrUpdateRemindTagEvent when a matching event
                // for this target user is posted.
                dialog.setPanelFragmentBuilder(CreateRemindTagFragment.newBuilder(organizationId, 0L, targetUserId));
                dialog.show();
            }
        });
    }

    private void initData(){
        // The cached uid is the fallback used when the arguments hold no "targetUserId".
        targetUserId = UserInfoCache.getUid();
        Bundle bundle = getArguments();
        if(bundle != null){
            targetUserId = bundle.getLong("targetUserId", targetUserId);
            organizationId = bundle.getLong("organizationId", organizationId);
            selectId = bundle.getLong("selectedTypeId", 0L);
            remindId = bundle.getLong("remindId", 0L);
            remindIdentifier = bundle.getString("remindIdentifier");
        }

        // Selection is set before the data arrives so the adapter can mark the row once the list
        // is loaded.
        adapter.setSelectId(selectId);
        listUserRemindTagsRequest();
    }

    private void listUserRemindTagsRequest(){
        // Only the first load, or a load after an empty result, shows the loading state.
        if (CollectionUtils.isEmpty(list)) {
            mProgress.loading();
        }
        ListUserRemindTagsCommand command = new ListUserRemindTagsCommand();
        command.setOwnerId(organizationId);
        command.setTargetId(targetUserId);
        ListUserRemindTagsRequest request = new ListUserRemindTagsRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Other response types are ignored, though true is still returned.
        if (response instanceof ListUserRemindTagsRestResponse) {
            list = ((ListUserRemindTagsRestResponse) response).getResponse();
            // Skips the dividers at the first and last index of the new list; for three tags that
            // is indexes 0 and 2.
            itemDecoration.setExcludeDividerIndexs(0, list.size() - 1);
            adapter.setData(list);
            mProgress.loadingSuccess();

            // 将当前选中分类的最新数据重新通知出去
            if (CollectionUtils.isNotEmpty(list)) {
                // Every entry whose id equals selectId is posted, e.g. selectId 5 posts the tag
                // with id 5; with no match nothing is posted.
                for (RemindTagsDTO dto : list) {
                    // Boxing selectId and calling equals means a null dto id simply does not
                    // match.
                    if (dto != null && Long.valueOf(selectId).equals(dto.getId())) {
                        EventBus.getDefault().post(new SelectRemindCategoryEvent(GsonHelper.newGson().toJson(dto)));
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        mProgress.apiError();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case RUNNING:
                break;
            case QUIT:
                // A quit request shows the no-network view when offline and the blocked view
                // otherwise.
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    mProgress.networkNo();
                } else {
                    mProgress.networkblocked();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {
        // All three retry hooks reissue the same list request.
        listUserRemindTagsRequest();
    }

    @Override
    public void todoAfterError() {
        listUserRemindTagsRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listUserRemindTagsRequest();
    }
    
    /**
     * When set, item clicks go to this instead of posting an event and finishing the activity;
     * RemindTagSettingPanelFragment sets it.
     */
    private Callback callback;
    
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    
    public interface Callback {
        void onSelected(Long tagId);
    }
}
