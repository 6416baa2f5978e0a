/*
 * Shows the user's closest reservation bill for one resource type as a launchpad card. A
 * logged-out user always sees the empty hint. The first logged-in refresh reads a cached response
 * on a worker thread, keyed by the request's api key, and posts it back through mHandler to draw
 * it. It then always asks the server. Later refreshes go straight to the server. The server
 * response redraws the card and records the order id. The booking button opens the reservation
 * index with the card's extras, and the detail area opens the recorded order.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.cache.ResourceReserveCardExtCache;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.rest.GetUserClosestBillRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.GetUserClosestBillCommand;
import com.taltevo.rest.rentalv2.GetUserClosestBillResponse;
import com.taltevo.rest.rentalv2.GetUserClosestBillRestResponse;

public class ResourceReservationView extends BaseContentView implements RestCallback, View.OnClickListener {

    /**
     * Set as the id of every closest-bill request this view sends.
     */
    private static final int GET_USER_CLOSEST_BILL_REQUEST_ID = 1;

    /**
     * Parsed from the "resourceTypeId" string argument. A missing or non-numeric value makes
     * Long.parseLong throw in the constructor.
     */
    private long resourceTypeId;

    private View mView;
    private View mLayoutDetail;
    private View mTvEmptyRecordsHint;
    private TextView mTvUseDetail;
    private TextView mTvResourceName;
    private TextView mTvBooking;

    /**
     * Order id of the last shown response, and null until one arrives. While it is null, tapping
     * the detail area does nothing.
     */
    private Long mOrderId;

    /**
     * Created on the thread that constructs the view and bound to its looper. The cache result is
     * posted back to that thread.
     */
    private Handler mHandler = new Handler();
    private String mApiKey;
    /**
     * Becomes true once the cache read has finished, whether or not it found anything. From then
     * on refresh skips the cache.
     */
    private boolean mCacheDataLoaded = false;

    public ResourceReservationView(Context context, Bundle args, LayoutInflater inflater) {
        super(context, args, inflater);
        Log.d("aaa",args.toString());
        resourceTypeId = Long.parseLong(args.getString("resourceTypeId"));
    }

    @Override
    public View getView() {
        mView = mInflater.inflate(R.layout.launchpad_cardextension_resourcereservation, null);
        mLayoutDetail = mView.findViewById(R.id.layout_detail);
        mTvEmptyRecordsHint = mView.findViewById(R.id.tv_empty_records_hint);
        mTvUseDetail = (TextView) mView.findViewById(R.id.tv_use_detail);
        mTvResourceName = (TextView) mView.findViewById(R.id.tv_resource_name);
        mTvBooking = (TextView) mView.findViewById(R.id.tv_booking);

        mLayoutDetail.setOnClickListener(this);
        mTvBooking.setOnClickListener(this);

        refresh();
        return mView;
    }


    @Override
    public void refresh() {
        // No request is made while logged out; the card just shows the empty-records hint.
        if (!LogonHelper.isLoggedIn()) {
            updateUI(null);
            return;
        }

        if (mCacheDataLoaded) {
            getUserClosestBill();
        }else {
            loadDataFromCacheThenServer();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateAppearanceStyle(int style) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The only request sent with this view as callback is the closest-bill request, so the
        // response is read as that type.
        GetUserClosestBillRestResponse restResponse = (GetUserClosestBillRestResponse) response;
        GetUserClosestBillResponse getUserClosestBillResponse = restResponse.getResponse();
        // A null inner response falls into updateUI's empty branch and shows the empty hint.
        updateUI(getUserClosestBillResponse);
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case RUNNING:
                break;
            case QUIT:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_booking) {
            // Booking needs an account, so tourists are sent to the logon screen instead.
            if (!LogonHelper.isLoggedIn()) {
                LogonActivity.fromTourist(mContext);
                return;
            }
            // The card's extras are forwarded unchanged as route parameters for the reservation
            // index page.
            Router.open(new Route.Builder(mContext).path("zl://resource-reservation/index")
                    .withParam("resourceTypeId",mExtras.getString("resourceTypeId"))
                    .withParam("appId",mExtras.getString("appId"))
                    .withParam("pageType",mExtras.getString("pageType"))
                    .withParam("communityFilterFlag",mExtras.getString("communityFilterFlag"))
                    .withParam("payMode",mExtras.getString("payMode"))
                    .withParam("limitCommunityFlag",mExtras.getString("limitCommunityFlag"))
                    .withParam("displayName",mExtras.getString("displayName"))
                    .build());
        }else if(v.getId() == R.id.layout_detail) {
            if (mOrderId != null) {
                Router.open(new Route.Builder(mContext).path("zl://resource-reservation/detail")
                        .withParam("orderId",mOrderId)
                        .build());
            }
        }
    }

    private void getUserClosestBill() {
        GetUserClosestBillCommand cmd = new GetUserClosestBillCommand();
        cmd.setResourceTypeId(resourceTypeId);
        GetUserClosestBillRequest getUserClosestBillRequest = new GetUserClosestBillRequest(mContext,cmd);
        // The request is tagged with this view in RestRequestManager.
        getUserClosestBillRequest.setId(GET_USER_CLOSEST_BILL_REQUEST_ID);
        getUserClosestBillRequest.setRestCallback(this);
        RestRequestManager.addRequest(getUserClosestBillRequest.call(),this);
    }

    /**
     * Builds the same command as getUserClosestBill but never sends it; it only derives the api
     * key used as the cache key. Both methods must set the same fields, or the cache lookup will
     * not match the request.
     */
    private String generateApiKey() {
        GetUserClosestBillCommand cmd = new GetUserClosestBillCommand();
        cmd.setResourceTypeId(resourceTypeId);
        GetUserClosestBillRequest getUserClosestBillRequest = new GetUserClosestBillRequest(mContext,cmd);
        return getUserClosestBillRequest.getApiKey();
    }

    private void loadDataFromCacheThenServer() {
        // The cache read runs on a new thread, and all UI work is posted back through mHandler.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mApiKey = generateApiKey();
                final GetUserClosestBillResponse response = ResourceReserveCardExtCache.get(mContext, mApiKey);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set before the server call, so a refresh during or after
                        // this fetch goes straight to the server even when the cache was empty.
                        mCacheDataLoaded = true;
                        if (response != null) {
                            updateUI(response);
                        }

                        // The server fetch runs after every cache read, whether it hit or missed.
                        getUserClosestBill();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    private void updateUI(GetUserClosestBillResponse response) {
        // A null response still shows the card, with the detail area hidden and the empty hint
        // visible.
        if (response == null) {
            mView.setVisibility(View.VISIBLE);
            mLayoutDetail.setVisibility(View.GONE);
            mTvEmptyRecordsHint.setVisibility(View.VISIBLE);
            if (mOnContentViewListener != null) {
                mOnContentViewListener.onViewShowed();
            }
        } else {

            String userDetail = response.getUserDetail();
            // Blank strings leave the previous text in place instead of clearing it.
            if (!Utils.isNullString(userDetail)) {
                mTvUseDetail.setText(userDetail);
            }

            String resourceName = response.getResourceName();
            if (!Utils.isNullString(resourceName)) {
                mTvResourceName.setText(resourceName);
            }
            // This is overwritten even when the response has no order id, which switches the
            // detail tap off again.
            mOrderId = response.getOrderId();

            mView.setVisibility(View.VISIBLE);
            mLayoutDetail.setVisibility(View.VISIBLE);
            mTvEmptyRecordsHint.setVisibility(View.GONE);
            if (mOnContentViewListener != null) {
                mOnContentViewListener.onViewShowed();
            }
        }
    }
}
