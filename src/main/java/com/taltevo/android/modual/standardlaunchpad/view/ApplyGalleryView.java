/*
 * Shows the logged-in user's flow-case tasks of the APPLY relation on the launch pad as a
 * horizontally paged row of cards, loaded by a list-tasks REST request. bindView reads a maximum
 * card count from the instance config JSON and caps it at 50. updateData then asks the server for
 * one task more than that maximum. The callback refills the shared mDatas list up to the maximum
 * and turns on a trailing "more" card when extra tasks came back. An adapter data observer keeps
 * the stripe indicator's count and visibility in step, and a scroll listener moves its index to
 * the card the PagerSnapHelper settles on.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.android.vendor.modual.task.activity.TaskDetailActivity;
import com.taltevo.android.vendor.modual.task.activity.TaskManageActivity;
import com.taltevo.android.vendor.modual.task.rest.ListGeneralTasksRequest;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowCaseLocationType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.generaltask.GeneralTaskDTO;
import com.taltevo.rest.generaltask.GeneralTaskRelationType;
import com.taltevo.rest.generaltask.GeneralTaskType;
import com.taltevo.rest.generaltask.ListGeneralTasksCommand;
import com.taltevo.rest.generaltask.ListGeneralTasksResponse;
import com.taltevo.rest.generaltask.ListGeneralTasksRestResponse;
import com.taltevo.rest.widget.ApplyGalleryConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApplyGalleryView extends LaunchPadBaseView {

    private RecyclerView mRecyclerView;
    private ApplyGalleryAdapter mAdapter;
    /**
     * Kept as a field so the scroll listener can hand it to findSnapView.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Makes each fling settle on a single card; the card it snaps to gives the indicator's current
     * index.
     */
    private PagerSnapHelper mSnapHelper;
    private HorizontalStripeIndicator mIndicatorView;

    private ListGeneralTasksRequest mListGeneralTasksRequest;
    /**
     * Passed unchanged as the hidden modules of every list request; nothing in this class changes
     * the list.
     */
    private ArrayList<Long> mHiddenModuleIds = new ArrayList<>(Arrays.asList(13000L, 20500L, 20650L, 20830L, 21400L, 41020L,
            41120L, 41121L, 41122L, 41123L, 41124L, 41410L, 41420L, 50100L, 50300L, 50400L, 50500L, 50600L, 50700L, 51300L,
            51400L, 52000L, 52100L, 53000L, 54000L, 55000L, 57000L, 59000L, 59100L, 60100L, 60200L, 60210L, 200000L, 270000L,
            271000L, 273000L, 274000L, 279200L, 282100L, 50600991L, 50600992L, 50600993L, 50600994L, 282100991L, 282100992L,
            282100993L, 282200991L, 282200992L, 282200993L, 20100L));

    /**
     * Backing list that the adapter reads directly and the REST callback clears and refills, so it
     * holds at most mMaxShowNum tasks.
     */
    private List<GeneralTaskDTO> mDatas = new ArrayList<>();
    /**
     * Defaults to 6, can be replaced from the instance config and is capped at 50; the request
     * page size is this value plus one.
     */
    private int mMaxShowNum = 6;

    /**
     * Never reassigned in this class, yet it picks the request relation, the time label, the
     * status text and the detail-screen argument.
     */
    private GeneralTaskRelationType mGeneralTaskRelationType = GeneralTaskRelationType.APPLY;

    public ApplyGalleryView(FragmentActivity activity, LayoutInflater inflater, Handler handler, RequestHandler requestHandler) {
        super(activity, inflater, handler, requestHandler);
    }

    @Override
    public View newView() {
        mView = mLayoutInflater.inflate(R.layout.launchpad_apply_gallery, null);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ApplyGalleryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Sets each card's width and outer margins.
        mRecyclerView.addItemDecoration(new GalleryItemDecoration());
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only when scrolling comes to rest, so the indicator changes once per
                // settled page rather than on every frame of a drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    View snapView = mSnapHelper.findSnapView(mLayoutManager);
                    if (snapView != null){
                        // The position counts the "more" card as well, matching the count the
                        // observer gives the indicator.
                        int position = mRecyclerView.getChildLayoutPosition(snapView);
                        mIndicatorView.setCurrentIndex(position);
                    }
                }
            }
        });
        mIndicatorView = (HorizontalStripeIndicator) mView.findViewById(R.id.indicator);
        // Every notifyDataSetChanged from the callback now refreshes the indicator; onDestroy
        // removes this observer again.
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        return mView;
    }

    @Override
    public void bindView() {
        // With no logged-in user no request is sent and the view only reports status 4.
        if (!LogonHelper.isLoggedIn()){
            updateStatus(4);
            return;
        }
        if (mInstanceConfig != null) {
            ApplyGalleryConfig config;
            try {
                // A null result or any parse exception leaves mMaxShowNum at its previous value, 6
                // on first bind.
                config = GsonHelper.fromJson(mInstanceConfig, ApplyGalleryConfig.class);
                if (config != null) {
                    mMaxShowNum = config.getMaxShowNum();
                }
            }catch (Exception e){
                //parse error use default
            }
        }
        //不超过50
        if (mMaxShowNum > 50){
            // For example a configured 80 becomes 50, so the request page size is 51.
            mMaxShowNum = 50;
        }
        updateData();
    }

    @Override
    public void updateData() {
        // Runs the base update first, then starts a fresh task request.
        super.updateData();
        listTaskRequest();
    }

    @Override
    public void onDestroy() {
        if (mListGeneralTasksRequest != null){
            // The callback is detached before cancelling so that a response arriving late cannot
            // touch the adapter or status after destroy.
            mListGeneralTasksRequest.setRestCallback(null);
            mListGeneralTasksRequest.cancel();
        }
        mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        super.onDestroy();
    }

    /**
     * Item count is mDatas.size(), plus one for the trailing "more" card when it is enabled.
     */
    private class ApplyGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_MORE = 1;
        /**
         * Turned on by the callback only when the server returned more tasks than mMaxShowNum.
         */
        private boolean mMoreItemEnable = false;

        public void setMoreItemEnable(boolean enable){
            mMoreItemEnable = enable;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any view type other than TYPE_MORE gets the task card layout.
            if (viewType != TYPE_MORE){
                return new ItemViewHolder(mLayoutInflater.inflate(R.layout.recycler_item_launchpad_apply_gallery, parent, false));
            }else {
                return new MoreViewHolder(mLayoutInflater.inflate(R.layout.recycler_item_launchpad_apply_gallery_more, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The "more" holder binds nothing, so only task cards look up a task.
            if (holder instanceof ItemViewHolder) {
                GeneralTaskDTO dto = getItem(position);
                ((ItemViewHolder) holder).bindData(dto);
            }
        }

        @Override
        public int getItemCount() {
            if (mDatas != null){
                if (mMoreItemEnable){
                    // For example with a maximum of 6 and 7 tasks returned, mDatas has 6 and the
                    // count is 7.
                    return mDatas.size() + 1;
                }else {
                    return mDatas.size();
                }
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            int dataSize = (mDatas == null ? 0 : mDatas.size());
            // Equal counts mean no "more" card; otherwise only the last position is the "more"
            // card, e.g. size 6 and count 7 make position 6 TYPE_MORE.
            if (dataSize == getItemCount()){
                return TYPE_ITEM;
            }else {
                if (position == (getItemCount() - 1)){
                    return TYPE_MORE;
                }else {
                    return TYPE_ITEM;
                }
            }
        }

        public GeneralTaskDTO getItem(int position){
            // Returns null for any position outside mDatas, such as the "more" card's position.
            if (mDatas != null && position >= 0 && position < mDatas.size()){
                return mDatas.get(position);
            }
            return null;
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvTitle;
            private TextView mTvTime;
            private TextView mTvStatus;
            private TextView mTvContent;

            public ItemViewHolder(View itemView) {
                super(itemView);
                mTvTitle = itemView.findViewById(R.id.tv_title);
                mTvTime = itemView.findViewById(R.id.tv_time);
                mTvStatus = itemView.findViewById(R.id.tv_status);
                mTvContent = itemView.findViewById(R.id.tv_content);

                if (itemView.findViewById(R.id.dotline) != null){
                    itemView.findViewById(R.id.dotline).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }

            /**
             * Stored so the click listener acts on the task last bound to this recycled holder.
             */
            private GeneralTaskDTO taskDTO;
            public void bindData(GeneralTaskDTO taskDTO){
                this.taskDTO = taskDTO;
                mTvTitle.setText(taskDTO.getTitle());
                mTvContent.setText(taskDTO.getContent());

                //显示时间显示
                mTvTime.setText("");
                mTvStatus.setText("");
                // The relation type decides which timestamp is shown and with which label.
                switch (mGeneralTaskRelationType) {
                    case TODO_LIST:
                        if (taskDTO.getReceiveTime() != null)
                            mTvTime.setText(mContext.getResources().getString(R.string.task_receiver_time, DateUtils.formatTimeForTask(taskDTO.getReceiveTime(), mContext)));
                        break;
                    case DONE_LIST:
                        mTvTime.setText(mContext.getResources().getString(R.string.task_operation_time, DateUtils.formatTimeForTask(taskDTO.getOperationTime(), mContext)));
                        break;
                    case APPLY:
                        mTvTime.setText(mContext.getResources().getString(R.string.task_create_time, DateUtils.formatTimeForTask(taskDTO.getCreateTime(), mContext)));
                        break;
                    case CARBON_COPY:
                        mTvTime.setText(mContext.getResources().getString(R.string.task_receiver_time, DateUtils.formatTimeForTask(taskDTO.getReceiveTime(), mContext)));
                        break;
                    default:
                        break;
                }

                // Done tasks show their log content; every other relation maps the status code to
                // a label.
                if(mGeneralTaskRelationType == GeneralTaskRelationType.DONE_LIST) {
                    mTvStatus.setText(taskDTO.getLogContent());
                } else {
                    if (FlowCaseStatus.fromCode(taskDTO.getStatus()) == FlowCaseStatus.FINISHED) {
                        mTvStatus.setText(R.string.task_be_done);
                    } else if (FlowCaseStatus.fromCode(taskDTO.getStatus()) == FlowCaseStatus.ABSORTED) {
                        mTvStatus.setText(R.string.task_be_canceled);
                    } else if (FlowCaseStatus.fromCode(taskDTO.getStatus()) == FlowCaseStatus.SUSPEND) {

                        // Suspended and in-progress labels get the current lane appended in
                        // full-width parentheses when it is not empty.
                        StringBuilder appendString = new StringBuilder(mContext.getString(R.string.task_stop));
                        if (!Utils.isNullString(taskDTO.getCurrentLane())) {
                            appendString.append("（").append(taskDTO.getCurrentLane()).append("）");
                        }
                        mTvStatus.setText(appendString);
                    } else {
                        StringBuilder appendString = new StringBuilder(mContext.getString(R.string.my_task_process));
                        if (!Utils.isNullString(taskDTO.getCurrentLane())) {
                            appendString.append("（").append(taskDTO.getCurrentLane()).append("）");
                        }
                        mTvStatus.setText(appendString);
                    }
                }

                // The listener is a field of this holder and is reinstalled on each bind; it reads
                // taskDTO at click time.
                itemView.setOnClickListener(mildClickListener);
            }

            private MildClickListener mildClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {

                    // Clicks before any bind, or with no relation type, do nothing.
                    if (mGeneralTaskRelationType == null || taskDTO == null) {
                        return;
                    }

                    // A missing or unknown task type code is handled as FLOW_CASE.
                    GeneralTaskType taskType = GeneralTaskType.fromCode(taskDTO.getTaskType());
                    if (taskType == null)
                        taskType = GeneralTaskType.FLOW_CASE;

                    switch (taskType) {
                        case CUSTOM:
                            TaskDetailActivity.actionActivity(mContext, taskDTO.getId());
                            break;
                        case FLOW_CASE:
                            // A non-empty route URI takes precedence, and the flow-case detail
                            // screen is then not opened.
                            String routeUri = taskDTO.getRouteUri();
                            if (!TextUtils.isEmpty(routeUri)){
                                Router.open(mContext, routeUri);
                                return;
                            }
                            // Null module ID and status are sent as 0; needEvaluate counts as TRUE
                            // only when it equals the TRUE code.
                            FlowCaseDetailActivity.actionActivity(mContext,
                                    taskDTO.getId(),
                                    mGeneralTaskRelationType.getCode(),
                                    taskDTO.getModuleId() == null ? 0 : taskDTO.getModuleId(),
                                    taskDTO.getStatus() == null ? (byte) 0 : taskDTO.getStatus(),
                                    (String.valueOf(TrueOrFalseFlag.TRUE.getCode()).equals(taskDTO.getNeedEvaluate()) ? TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE).getCode());
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        private class MoreViewHolder extends RecyclerView.ViewHolder {

            public MoreViewHolder(View itemView) {
                super(itemView);
                // The "more" card opens the task management screen with the my-applications title.
                itemView.setOnClickListener(v -> {
                    if (mContext != null){
                        // 未授权的情况下不允许操作
                        if (AccessController.verify(mContext, Access.AUTH)) {
                            // Opens only when AccessController.verify passes for Access.AUTH;
                            // otherwise the click does nothing here.
                            TaskManageActivity.actionActivity(mContext, 0L, FlowCaseLocationType.PERSONAL_CENTER, mContext.getString(R.string.my_task_application));
                        }
                    }
                });
            }
        }
    }


    /**
     * Sizes each card to the screen width minus 22dp and adds 11dp before the first card and after
     * the last, so a snapped card sits inside 11dp on each side.
     */
    private class GalleryItemDecoration extends RecyclerView.ItemDecoration {

        private int itemWidth;
        public GalleryItemDecoration(){
            // Computed once; for example a 1080px-wide screen at density 3 gives 1080 − 66 =
            // 1014px.
            itemWidth = DensityUtils.displayWidth(mContext) - DensityUtils.dp2px(mContext, 22);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // A row with a single card gives it both the left and the right margin.
            int itemPosition = parent.getChildAdapterPosition(view);
            int left = 0;
            int right = 0;
            if (itemPosition == 0){
                left = DensityUtils.dp2px(mContext, 11);
            }
            // Compared with the adapter count, so when the "more" card is on it is the last item
            // and takes the right margin.
            if (itemPosition == mAdapter.getItemCount() - 1){
                right = DensityUtils.dp2px(mContext, 11);
            }

            // Margins and width are written onto the child's layout params, while outRect keeps
            // the zero offsets set by the base call.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.setMargins(left, 0, right, 0);
            params.width = itemWidth;
            view.setLayoutParams(params);
        }
    }

    /**
     * Only onChanged is overridden, which is what notifyDataSetChanged fires.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mIndicatorView.setCount(mAdapter.getItemCount());
            // The index returns to the first card because the whole list has been replaced.
            mIndicatorView.setCurrentIndex(0);
            // With zero or one card there is nothing to page, so the indicator is hidden.
            mIndicatorView.setVisibility(mAdapter.getItemCount() <= 1 ? View.GONE : View.VISIBLE);
        }
    };

    //网络请求
    private RestCallback mRestCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // This callback is only attached to the list-tasks request, so the response is cast to
            // its response type.
            ListGeneralTasksRestResponse listGeneralTasksRestResponse = (ListGeneralTasksRestResponse) response;
            ListGeneralTasksResponse lists = listGeneralTasksRestResponse.getResponse();
            mDatas.clear();
            if (lists != null){
                // For example with a maximum of 6, 7 tasks keep 6 and enable the "more" card,
                // while 4 tasks keep all 4 and disable it.
                if (lists.getTasks() != null && lists.getTasks().size() > mMaxShowNum){
                    mDatas.addAll(lists.getTasks().subList(0, mMaxShowNum));
                    mAdapter.setMoreItemEnable(true);
                }else if (lists.getTasks() != null){
                    mDatas.addAll(lists.getTasks());
                    mAdapter.setMoreItemEnable(false);
                }
                mAdapter.notifyDataSetChanged();
            }
            // Status is 4 when nothing is held after the response and 2 otherwise.
            if (CollectionUtils.isEmpty(mDatas)){
                updateStatus(4);
            }else {
                updateStatus(2);
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            // Cards already shown stay visible on error; only an empty list sets status 3.
            if (CollectionUtils.isEmpty(mDatas)){
                updateStatus(3);
            }
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // RUNNING and QUIT change the status only while no tasks are held; other states are
            // ignored.
            switch (state){
                case RUNNING:
                    if (CollectionUtils.isEmpty(mDatas)){
                        updateStatus(1);
                    }
                    break;
                case QUIT:
                    if (CollectionUtils.isEmpty(mDatas)){
                        updateStatus(3);
                    }
                    break;
            }
        }
    };

    private void listTaskRequest() {
        // A request still in flight is cancelled so responses from an older request do not follow
        // the new one.
        if (mListGeneralTasksRequest != null){
            mListGeneralTasksRequest.cancel();
        }
        ListGeneralTasksCommand cmd = new ListGeneralTasksCommand();
        cmd.setSearchText(null);
        cmd.setRelationType(mGeneralTaskRelationType.getCode());//我的申请
        cmd.setTaskType(GeneralTaskType.FLOW_CASE.getCode());
        cmd.setStatus(FlowCaseStatus.PROCESS.getCode());
        cmd.setOrderType(TaskConstants.TaskOrderFilter.RECENT_UPDATE.getCode());
        cmd.setPageAnchor(null);
        // The extra task lets the callback tell whether more tasks exist than are shown.
        cmd.setPageSize(mMaxShowNum + 1);
        cmd.setHiddenModules(mHiddenModuleIds);

        mListGeneralTasksRequest = new ListGeneralTasksRequest(mContext, cmd);
        mListGeneralTasksRequest.setRestCallback(mRestCallback);
        // The request keeps mRestCallback, which onDestroy clears before cancelling.
        mRequestHandler.call(mListGeneralTasksRequest.call());
    }
}
