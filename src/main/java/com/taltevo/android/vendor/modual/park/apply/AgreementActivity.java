/*
 * Shows the parking card service agreement, from the "cardAgreement" extra, in a web view
 * fragment, and reveals the apply button only after the page has loaded. Tapping apply forwards to
 * UploadLicenseActivity with the launch extras if the parking lot DTO's data holds license
 * entries. Otherwise it submits a parking card request through ParkHandler, built from the launch
 * extras. When the request completes, the screen opens UploadSuccessActivity, sends the local
 * upload-finish broadcast and closes. That same broadcast, sent from any screen, also closes this
 * one through its receiver.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkConstants;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.parking.ParkingRequestParkingCardRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

/**
 * <p>申请/充值停车卡--服务协议</p>
 */
public class AgreementActivity extends BaseFragmentActivity {

    private static final String TAG = AgreementActivity.class.getSimpleName();

    private SubmitMaterialButton mAgreeContainer;
    private WebView mWebView;
    private ParkingLotDTO mParkingLotDTO;
    private Intent intent;

    /**
     * Requests run through the activity's executeRequest and executeCancel. The progressShow and
     * progressHide hooks are left empty, and the spinner is driven from onStateChanged and onError
     * instead.
     */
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
        public void progressShow() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestFor) {

        }

        @Override
        public void progressHide() {
        }

        @Override
        public void onComplete(RestRequestBase handle, RestResponseBase response) {
            onRequestComplete(handle, response);
        }

        @Override
        public void onStateChanged(RestRequestBase handle, RestRequestBase.RestState state) {
            // RUNNING shows the spinner and DONE or QUIT hide it. ERROR is left alone here because
            // onError already hides it.
            switch (state) {
                case RUNNING:
                    showProgress();
                    break;
                case DONE:
                case QUIT:
                    hideProgress();
                    break;
                case READY:
                case INVALID:
                case ERROR:
                default:
                    break;
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            hideProgress();
            return false;
        }
    };

    /**
     * Every bundle entry is copied into the launch intent, and loadData and the click handler
     * later read "cardAgreement", "json" and the applicant fields from it.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_agreement);
        initialize();
    }

    /**
     * Closes the screen when the upload-finish broadcast arrives, including the one this activity
     * sends in onRequestComplete.
     */
    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_apply) {
                // The lot DTO's data is treated as a list of license entries. An empty or null
                // list means no license upload is needed.
                ArrayList<String> licenses = (ArrayList<String>) mParkingLotDTO.getData();

                // This is the launch bundle, extended here with the licenses, a starting index of
                // 1 and a progress visibility flag.
                Bundle bundle = intent.getExtras();
                if (CollectionUtils.isNotEmpty(licenses)) {
                    bundle.putStringArrayList("licenses", licenses);
                    bundle.putInt("index", 1);
                    // A single license hides the step progress. For example, a size of 1 gives
                    // GONE and a size of 3 gives VISIBLE.
                    bundle.putInt("progress_visible", licenses.size() == 1 ? View.GONE : View.VISIBLE);
                    UploadLicenseActivity.actionActivity(AgreementActivity.this, bundle, null);
                } else {
                    // The card is requested directly from the launch extras. Missing long extras
                    // default to 0, while addressId and invoiceType are read as serializable Longs
                    // and stay null when absent.
                    mHandler.requestParkingCard(
                            mParkingLotDTO.getId(),
                            intent.getStringExtra("plateNumber"),
                            intent.getStringExtra("name"),
                            intent.getLongExtra("carSeriesId", 0L),
                            intent.getStringExtra("carSeriesName"),
                            intent.getStringExtra("carBrand"),
                            intent.getStringExtra("carColor"),
                            intent.getStringExtra("cardTypeId"),
                            intent.getLongExtra("organizationId", 0L),
                            intent.getStringExtra("organizationName"),
                            (Long) intent.getSerializableExtra("addressId"),
                            intent.getStringExtra("addressName"),
                            (Long) intent.getSerializableExtra("invoiceType"),
                            null, "", mParkingLotDTO.getOwnerId(), intent.getLongExtra("referId", 0L), intent.getStringExtra("phone"));
                }
            }
        }
    };

    /**
     * Registered during initialize and removed in onDestroy, so the receiver lives for the whole
     * activity.
     */
    private void initReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mPaySuccessReceiver, new IntentFilter(ParkConstants.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER));
    }

    @Override
    protected void onStop() {
        // mWebView is assigned only by the delayed runnable in loadData, so it is still null if
        // the screen stops before then.
        if (null != mWebView) {
            mWebView.clearHistory();
            mWebView.clearFormData();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();
    }


    /**
     * initView must run before initListener because the listener attaches to the button it finds.
     * The receiver is registered before loadData starts any work.
     */
    private void initialize() {
        initView();
        initListener();
        initReceiver();
        loadData();
    }

    private void initView() {
        mAgreeContainer = (SubmitMaterialButton) findViewById(R.id.btn_apply);
        // The button stays hidden until the agreement page reports that it has finished loading.
        mAgreeContainer.setVisibility(View.GONE);
    }

    private void initListener() {
        // This assigns a static field, so the 1000 value applies class-wide rather than to this
        // button alone.
        MildClickListener.RESPONSE_GAP_TIME = 1000;
        mAgreeContainer.setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        // The intent is kept in a field because the click handler and onRequestComplete both read
        // its extras later.
        intent = this.getIntent();
        final String cardAgreement = intent.getStringExtra("cardAgreement");
        String json = intent.getStringExtra("json");
        mParkingLotDTO = GsonHelper.fromJson(json, ParkingLotDTO.class);
        // With no agreement URL, no fragment is added and the apply button never becomes visible.
        if (!Utils.isNullString(cardAgreement)) {
            final WebViewFragment webViewFragment = WebViewFragment.newInstance(cardAgreement, null, false);
            getSupportFragmentManager().beginTransaction().replace(R.id.web_container, webViewFragment).commitAllowingStateLoss();
            // The 500 ms delay gives the fragment time to create its WebView before getWebView is
            // called. If the view is still null then, nothing is loaded and the button stays
            // hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView = webViewFragment.getWebView();
                    if (null != mWebView && null != mWebView.getSettings()) {
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置数据不走缓存
                        mWebView.setWebViewClient(mWebViewClient);
                        mWebView.loadUrl(cardAgreement);
                    }
                }
            }, 500L);
        }
    }

    /**
     * Only the page-finished event is handled, and it reveals the apply button.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // 加载完webview再显示底部申请按钮
            mAgreeContainer.setVisibility(View.VISIBLE);
        }
    };

    /**
     * <p>网络请求结果返回</p>
     *
     * @param restRequest
     * @param restResponse
     */
    private void onRequestComplete(RestRequestBase restRequest, RestResponseBase restResponse) {
        // The flow case id is read only for the parking card request. Any other request id passes
        // null to the success screen.
        Long flowCanId = null;
        if (restRequest.getId() == ParkHandler.REST_REQUEST_PARKING_CARD) {
            ParkingRequestParkingCardRestResponse response = (ParkingRequestParkingCardRestResponse) restResponse;
            flowCanId = response.getResponse().getFlowCaseId();
        }
        // The success screen receives the same launch extras this screen was started with.
        UploadSuccessActivity.actionActivity(this, intent.getExtras(), 8, flowCanId);
        // This local intent shadows the field, and the broadcast it sends carries no extras.
        Intent intent = new Intent(ParkConstants.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();

    }
}
