/*
 * Polls the server for the result of a smart-card scan and acts on it, working through whichever
 * fragment or activity host it was built with for requests and progress UI. getScanSmartCardReq
 * sends one request per call and counts the attempts per key in scanKeyMap. onRestComplete
 * re-polls while the status is WAITING, opens the returned router URL on FINISH, and shows the
 * message and stops on ERROR or an unknown status. Polling ends once three minutes have passed
 * since scanTime or once the key leaves the map. testPayVerify and testPayFinish send pay verify
 * and pay finish requests, and in debuggable builds a verify reply schedules a finish call 15
 * seconds later.
 */
package com.taltevo.android.vendor.modual.card;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.card.request.GetScanSmartCardRequest;
import com.taltevo.android.vendor.modual.card.request.SmartCardPayFinishRequest;
import com.taltevo.android.vendor.modual.card.request.SmartCardPayVerifyRequest;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.smartcard.GetScanResultRestResponse;
import com.taltevo.rest.smartcard.SmartCardGetScanResultCommand;
import com.taltevo.rest.smartcard.SmartCardGetScanResultResponse;
import com.taltevo.rest.smartcard.SmartCardScanResultStatus;
import com.taltevo.rest.user.SmartCardPayFinishCommand;
import com.taltevo.rest.user.SmartCardPayVerifyCommand;
import com.taltevo.rest.user.SmartCardPayVerifyResponse;
import com.taltevo.rest.user.SmartCardPayVerifyRestResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ScanSmartCardHelper implements RestCallback {

    private BaseFragmentActivity activity;
    private BaseFragment fragment;
    /**
     * Holds the number of requests sent for each scan key; it also gates responses, because a
     * result whose key is no longer in the map is ignored.
     */
    private HashMap<String, Integer> scanKeyMap = new HashMap<>();

    private static final int REST_ID_GET_SCAN_RESULT_CODE = 1;
    private static final int REST_ID_PAY_VERIFY_CODE = 2;
    private static final int REST_ID_PAY_FINISH_CODE = 3;

    /**
     * Each constructor sets only one host and leaves the other null, and the helpers below check
     * both.
     */
    public ScanSmartCardHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public ScanSmartCardHelper(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    private Context getContext() {
        // An activity host wins; a fragment's context can be null once it is detached.
        return activity != null ? activity : (fragment != null ? fragment.getContext() : null);
    }

    private boolean isValidContext() {
        // The context is valid if the activity is alive; otherwise a fragment must be added and
        // its activity must exist and not be finishing.
        if (activity == null || activity.isFinishing()) {
            if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return false;
            }
        }
        return true;
    }

    private void executeRequest(Request request) {
        if (activity != null) {
            activity.executeRequest(request);
        }
        if (fragment != null) {
            fragment.executeRequest(request);
        }
    }

    private void showProgress(String text) {
        if (activity != null) {
            activity.showProgress(text);
        }
        if (fragment != null) {
            fragment.showProgress(text);
        }
    }

    private void hideProgress() {
        if (activity != null) {
            activity.hideProgress();
        }
        if (fragment != null) {
            fragment.hideProgress();
        }
    }

    public void getScanSmartCardReq(String key, Long scanTime, Byte smartCardType) {
        if (!isValidContext()) {
            return;
        }
        if (key == null || scanTime == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Stop polling three minutes after the scan
        if (now - scanTime > 3* 60* 1000) {
            return;
        }
        SmartCardGetScanResultCommand cmd = new SmartCardGetScanResultCommand();
        cmd.setKey(key);
        cmd.setScanTime(scanTime);
        cmd.setSmartCardType(smartCardType);
        // A new key starts at 1; for example, the third poll for the same key sends a request
        // count of 3.
        int requestCountInt = 1;
        if (scanKeyMap.containsKey(key)) {
            Integer requestCount = scanKeyMap.get(key);
            if (requestCount != null) {
                requestCountInt = requestCount + 1;
            }
        }
        scanKeyMap.put(key, requestCountInt);
        cmd.setRequestCount(requestCountInt);
        GetScanSmartCardRequest request = new GetScanSmartCardRequest(getContext(), cmd);
        // The id is what onRestComplete switches on to send the reply to the scan-result branch.
        request.setId(REST_ID_GET_SCAN_RESULT_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public void testPayVerify(String cardCode) {
        if (!isValidContext()) {
            return;
        }
        // This progress dialog is hidden by onRestStateChanged when the request reaches DONE or
        // QUIT.
        showProgress("模拟扫码动作");
        SmartCardPayVerifyCommand cmd = new SmartCardPayVerifyCommand();
        cmd.setCardCode(cardCode);
        SmartCardPayVerifyRequest request = new SmartCardPayVerifyRequest(getContext(), cmd);
        request.setId(REST_ID_PAY_VERIFY_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public void testPayFinish(String key) {
        if (!isValidContext() || TextUtils.isEmpty(key)) {
            return;
        }
        SmartCardPayFinishCommand cmd = new SmartCardPayFinishCommand();
        cmd.setKey(key);
        cmd.setUserId(UserInfoCache.getUid());
        try {
            // "utf-8" is a charset every Java runtime must support, so the catch is not reached in
            // practice.
            cmd.setRouterUrl("zl://browser/i?url=" + URLEncoder.encode("http://www.baidu.com", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SmartCardPayFinishRequest request = new SmartCardPayFinishRequest(getContext(), cmd);
        request.setId(REST_ID_PAY_FINISH_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        if (!isValidContext()) {
            return true;
        }

        int id = request.getId();
        switch (id) {
            case REST_ID_GET_SCAN_RESULT_CODE:
                SmartCardGetScanResultResponse scanResultResponse = ((GetScanResultRestResponse) response).getResponse();
                SmartCardGetScanResultCommand cmd = ((GetScanSmartCardRequest) request).getCommand();
                // Checking the key drops late replies for scans already cleared by ERROR or
                // FINISH, so they cannot restart polling.
                if (scanResultResponse != null && scanKeyMap.containsKey(cmd.getKey())) {
                    Byte status = scanResultResponse.getStatus();
                    // A missing status is handled as ERROR.
                    Byte statusInt = status == null ? SmartCardScanResultStatus.ERROR.getCode() : status;
                    if (statusInt.equals(SmartCardScanResultStatus.EXPIRED.getCode())) {
                        // EXPIRED removes only this key and shows nothing, which stops its polling
                        // quietly.
                        scanKeyMap.remove(cmd.getKey());
                    } else if (statusInt.equals(SmartCardScanResultStatus.WAITING.getCode())) {
                        showProgress(scanResultResponse.getMessage());
                        // The next poll is sent at once with the same key, time and type, so the
                        // count goes up by one each round until the three-minute limit or a final
                        // status.
                        getScanSmartCardReq(cmd.getKey(), cmd.getScanTime(), cmd.getSmartCardType());
                    } else if (statusInt.equals(SmartCardScanResultStatus.ERROR.getCode())) {
                        ToastManager.show(getContext(), scanResultResponse.getMessage());
                        // Clearing the whole map also drops any other key being polled, so their
                        // replies are then ignored.
                        scanKeyMap.clear();
                    } else if (statusInt.equals(SmartCardScanResultStatus.FINISH.getCode())) {
                        scanKeyMap.clear();
                        if (scanResultResponse.getRouterUrl() != null) {
                            Router.open(getContext(), scanResultResponse.getRouterUrl());
                        }
                    } else {
                        ToastManager.show(getContext(), scanResultResponse.getMessage());
                        scanKeyMap.clear();
                    }
                }
                break;
            case REST_ID_PAY_VERIFY_CODE:
                ELog.d("ScanSmartCardHelper", GsonHelper.toJson(response));
                // test code
                SmartCardPayVerifyResponse smartCardPayVerifyResponse = ((SmartCardPayVerifyRestResponse) response).getResponse();
                if (smartCardPayVerifyResponse != null) {
                    final String testKey = smartCardPayVerifyResponse.getKey();
                    if (StaticUtils.isDebuggable()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The 15-second wait runs on a new thread, so testPayFinish,
                                    // along with its context check and request dispatch, runs on
                                    // that thread rather than the caller's.
                                    Thread.sleep(15000);
                                    testPayFinish(testKey);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                break;
            case REST_ID_PAY_FINISH_CODE:
                ELog.d("ScanSmartCardHelper", GsonHelper.toJson(response));
                // test code
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        if (!isValidContext()) {
            return;
        }

        // Only DONE and QUIT hide the progress; other states leave it showing, such as the WAITING
        // message between polls.
        switch (state) {
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors get no handling here, and it returns false for every request.
        return false;
    }
}
