/*
 * Fetches the outcome of a parking recharge order and shows it as either a failure or a success
 * fragment. actionActivity packs the lot id, the order id and an optional owner id into extras;
 * parseArgument reads them back with defaults, initView shows a loading page, and loadData sends
 * the request through mHandler. When it completes, the order's status chooses the fragment, and
 * both fragments receive the order as JSON. Any error shows the network-blocked view, whose retry
 * sends the same request again.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.fragment.TempCardRechargeFailFragment;
import com.taltevo.android.vendor.modual.park.fragment.TempCardRechargeSuccessFragment;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.parking.rest.parking.ParkingRechargeOrderStatus;
import com.taltevo.parking.rest.parking.parking.ParkingGetRechargeOrderResultRestResponse;
import com.taltevo.rest.RestResponseBase;

public class TempCardRechargeResultActivity extends BaseFragmentActivity implements UiProgress.Callback {
    private static final String TAG = TempCardRechargeResultActivity.class.getSimpleName();
    private FrameLayout mFrameRoot;
    private FrameLayout mContentContainer;
    private long mParkingLotId;
    private Long mOrderId;
    /**
     * Default owner id, which parseArgument keeps when the caller passed no ownerId extra.
     */
    private Long mOwnerId = CommunityHelper.getCommunityId();
    private UiProgress mProgress;

    /**
     * ownerId is added only when non-null, so the reader falls back to the community id instead of
     * receiving a missing value.
     */
    public static void actionActivity(Context context, long parkingLotId,long orderId,Long ownerId) {
        Intent intent = new Intent(context, TempCardRechargeResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("orderId", orderId);
        if (ownerId != null) {
            intent.putExtra("ownerId", ownerId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_cate);

        // mHandler is a field initializer, so it already exists when loadData runs; parseArgument
        // must come first so the request carries the passed ids.
        parseArgument();
        initView();
        initListener();
        loadData();
        AppManager.addActivity(this);
    }

    private void parseArgument() {
        Intent intent = getIntent();
        mParkingLotId = intent.getLongExtra("parkingLotId",0L);
        // Missing lot or order extras become 0 and are sent to the server unchanged.
        mOrderId = intent.getLongExtra("orderId",0L);
        mOwnerId = intent.getLongExtra("ownerId",mOwnerId);

    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
        mProgress = new UiProgress(this, this);
        // Only the content container is covered by the progress views, and a loading page appears
        // before the request is sent.
        mProgress.attach(mContentContainer, null);
        mProgress.setThemeColor(R.color.sdk_color_001);
        mProgress.loading();
        BaseActionBar baseActionBar = getBaseActionBar();
        if (null != baseActionBar) {
            baseActionBar.setShowDivide(false);
        }
    }

    private void initListener() {

    }

    private void loadData() {
        mHandler.getRechargeOrderResult(mParkingLotId,mOrderId,mOwnerId);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retrying from the network-blocked view reissues the identical request with the same
        // three ids.
        mHandler.getRechargeOrderResult(mParkingLotId,mOrderId,mOwnerId);
    }

    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void progressHide() {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            mProgress.networkblocked(errorCode);
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        }
    };

    /**
     * getRechargeOrderResult is the only request this activity sends, so the response is cast
     * without checking the request id.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        mProgress.loadingSuccess();
        ParkingGetRechargeOrderResultRestResponse res = (ParkingGetRechargeOrderResultRestResponse) response;
        ParkingRechargeOrderDTO orderDTO = res.getResponse();
        // The JSON is built before the null check; when the order or its status is null, the
        // loaded page stays empty and no fragment is added.
        String jsonData = GsonHelper.toJson(orderDTO);
        if (orderDTO != null && orderDTO.getStatus() != null) {
            Byte status = orderDTO.getStatus();
            if (status != null) {
                // Only FAILED shows the failure fragment with the server's error description;
                // every other status code shows the success fragment.
                switch (ParkingRechargeOrderStatus.fromCode(status)) {
                    case FAILED: {
                        // Replaces android.R.id.content, the activity's whole content view, and
                        // commits with state loss allowed so that a response arriving after
                        // onSaveInstanceState does not throw.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(android.R.id.content, TempCardRechargeFailFragment.newInstance(orderDTO.getErrorDescription(),jsonData))
                                .commitAllowingStateLoss();
                        break;
                    }
                    default: {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(android.R.id.content, TempCardRechargeSuccessFragment.newInstance(jsonData))
                                .commitAllowingStateLoss();
                        break;
                    }
                }
            }
        }
    }
}
