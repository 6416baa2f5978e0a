/*
 * Shows parking card requests as a list that grows page by page, and opens the flow case detail of
 * a tapped row. onCreate reads the optional parking lot from the launch intent, builds the list
 * with its footers and a UiProgress overlay, then asks the ParkHandler for the first page with a
 * null anchor. The handler's callbacks drive the footer and overlay states. onRequestComplete
 * appends rows to the list shared with the adapter and stores the next anchor. Touch-scrolling to
 * the bottom, or retrying after a blocked network, requests the page at the stored anchor.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.adapter.ScheduleAdapter;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ListParkingCardRequestResponse;
import com.taltevo.parking.rest.parking.ListParkingCardRequestsCommand;
import com.taltevo.parking.rest.parking.ParkingCardRequestDTO;
import com.taltevo.parking.rest.parking.ParkingFlowConstant;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCardRequestsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowUserType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 申请进度列表页
 */
public class ApplyProgressActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener,
        UiProgress.Callback{
    private final static String PARKING_LOT_ID_EXTRA_NAME = "parkingLotId";
    private final static String PARKING_FLOW_MODE_NAME = "flowMode";

    private FrameLayout mFrameRoot;
    private LinearLayout mContentContainer;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    private UiProgress mProgress;

    private ScheduleAdapter mAdapter;

    /**
     * Anchor of the next page, taken from the last non-empty response and passed as the anchor of
     * each list request. It is null before the first page arrives and after the last one.
     */
    private Long mNextPageAnchor;
    private Long mParkingLotId;
    /**
     * Backing list handed to the adapter in loadData. Rows are cleared and added on this same
     * object, followed by notifyDataSetChanged, so the adapter is never rebuilt.
     */
    private List<ParkingCardRequestDTO> mParkingCardRequestDTOs = new ArrayList<ParkingCardRequestDTO>();
    /**
     * True while the finger drags the list. Only then does onScroll consider loading more, so
     * scroll callbacks caused by layout changes send no request.
     */
    private boolean isUserOperation = false;
    private Integer mFlowMode;
    /**
     * Set to the current community id when the activity is constructed, and replaced by the lot's
     * owner id when a lot was passed in.
     */
    private Long mOwnerId=CommunityHelper.getCommunityId();

    /**
     * Starts the page with the lot serialized as JSON under parkingLotJsonDto. A null lot leaves
     * the extra out, so parseArgument keeps the defaults.
     */
    public static void actionActivity(Context context, ParkingLotDTO parkingLotDTO) {
        Intent intent = new Intent(context, ApplyProgressActivity.class);
        if(parkingLotDTO != null){
            intent.putExtra("parkingLotJsonDto", GsonHelper.toJson(parkingLotDTO));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        AppManager.addActivity(this);
        // Arguments must be parsed before loadData, which hands mFlowMode to the adapter.
        parseArgument();
        initView();
        initListener();
        loadData();

    }

    private void parseArgument() {
        String parkingLotJsonDtoStr = getIntent().getStringExtra("parkingLotJsonDto");
        ParkingLotDTO parkingLotDTO = null;
        // Without the extra, the lot id and flow mode stay null and the owner id keeps its
        // community default.
        if(!TextUtils.isEmpty(parkingLotJsonDtoStr)){
            parkingLotDTO = GsonHelper.fromJson(parkingLotJsonDtoStr, ParkingLotDTO.class);
            mParkingLotId=parkingLotDTO.getId();
            mFlowMode = parkingLotDTO.getFlowMode();
            mOwnerId = parkingLotDTO.getOwnerId();
        }
    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);

        mListView = (ListView) findViewById(R.id.list);
        // 加入一个空的footerview
        mListView.addFooterView(new View(this), null, true);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFrameRoot, mContentContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
        // The overlay covers the content until the first response, an error or a network state
        // replaces it.
        mProgress.loading();

        mLoadingFooter = new LoadingFooter(this);
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
    }

    private void initListener() {
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions come straight from the click, so a tap on a footer gives a position
                // past the list end, which is skipped here.
                if (mParkingCardRequestDTOs == null || position >= mParkingCardRequestDTOs.size()
                        || mParkingCardRequestDTOs.get(position) == null) {
                    return;
                }

                // A null flow case id is sent as 0. The case is opened as its applier under the
                // parking recharge module, with the three trailing byte flags set to 0.
                Bundle bundle = FlowCaseDetailActivity.getFlowCaseDetailBundle(
                        (mParkingCardRequestDTOs.get(position).getFlowCaseId() == null) ? 0 : mParkingCardRequestDTOs.get(position).getFlowCaseId(),
                        FlowUserType.APPLIER.getCode(),
                        ParkingFlowConstant.PARKING_RECHARGE_MODULE,
                        (byte) 0,
                        (byte) 0,
                        (byte) 0);
                FlowCaseDetailActivity.actionActivityForResult(ApplyProgressActivity.this, bundle);
            }
        });
    }

    private void loadData() {
        // The adapter wraps the shared list directly, so there is no copy to keep in sync. The
        // first request carries mNextPageAnchor, still null here, which onRequestComplete treats
        // as a first-page load.
        mAdapter = new ScheduleAdapter(mParkingCardRequestDTOs,mFlowMode);
        mListView.setAdapter(mAdapter);
        mHandler.listParkingCardRequests(null, "", mNextPageAnchor,null);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.nothing_anim, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Fling is not handled, so after a touch scroll the flag stays true until the list
            // comes to rest.
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }

        // Loading blocks a second request while one is running, and TheEnd stops paging once the
        // server returned no next anchor.
        if (mLoadingFooter.getState() != LoadingFooter.State.Loading
                && mLoadingFooter.getState() != LoadingFooter.State.TheEnd) {
            // Fires when the last visible position reaches the end. Example: 10 rows plus the 2
            // footers give totalItemCount 12, so firstVisibleItem 5 with 7 visible items gives 12
            // and sends a request. The last check skips the case where only header and footer
            // views exist.
            if (firstVisibleItem + visibleItemCount >= totalItemCount
                    && totalItemCount != 0 && totalItemCount != mListView
                    .getHeaderViewsCount() + mListView.getFooterViewsCount()) {

                // The next page is fetched only when at least one row is already shown.
                if (mAdapter.getCount() > 0) {
                    mHandler.listParkingCardRequests(null, "", mNextPageAnchor,null);
                }
            }
        }
    }

    public void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        ListParkingCardRequestsCommand command = (ListParkingCardRequestsCommand) request.getCommand();
        Long pageAnchor = command.getPageAnchor();
        // A null anchor in the sent command marks a first-page load, so existing rows are dropped
        // before the response is added. This makes a retry from the start replace the list rather
        // than append to it.
        if(pageAnchor == null){
            mParkingCardRequestDTOs.clear();
            mAdapter.notifyDataSetChanged();
        }

        ParkingListParkingCardRequestsRestResponse restResponse = (ParkingListParkingCardRequestsRestResponse) response;
        ListParkingCardRequestResponse parkingCardRequestResponse = restResponse.getResponse();
        if (parkingCardRequestResponse != null) {
            List<ParkingCardRequestDTO> requests = parkingCardRequestResponse.getRequests();
            // An empty or missing page adds nothing and leaves mNextPageAnchor as it was, so a
            // later scroll asks for the same anchor again.
            if (CollectionUtils.isNotEmpty(requests)) {
                mParkingCardRequestDTOs.addAll(requests);
                mAdapter.notifyDataSetChanged();
                mNextPageAnchor = parkingCardRequestResponse.getNextPageAnchor();

                // A null next anchor marks the last page; TheEnd then stops onScroll from
                // requesting more.
                if (mNextPageAnchor != null)
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                else
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);

                mProgress.loadingSuccess();
            }
        }
        // 第一页也为空
        if (command.getPageAnchor() == null && mAdapter.getCount() == 0) {
            mProgress.loadingSuccessButEmpty(-1, getString(R.string.park_no_record_application),null);
        }
    }

    /**
     * Bridges network callbacks to this page. As a field initializer it is created with the
     * activity, before onCreate, so loadData can use it.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    // Setting Loading here is what onScroll checks to avoid sending a second
                    // request while this one runs.
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;

                case QUIT:
                    // The adapter count excludes the footer views, so it is 0 while no rows are
                    // loaded.
                    if (mAdapter.getCount() == 0)
                        mProgress.networkNo();
                    break;

                case DONE:
                    // Resets the footer so paging can resume. When a page has rows,
                    // onRequestComplete sets Idle or TheEnd itself.
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    break;
            }
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errMsg) {
            mProgress.networkblocked(errCode);
            return true;
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void todoAfterError() {
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retries from the stored anchor. A failed first page still has a null anchor and reloads
        // from the start, while a failed later page re-requests that same page.
        mHandler.listParkingCardRequests(null, "", mNextPageAnchor,null);
    }

    @Override
    public void todoAfterEmpty() {

    }
}
