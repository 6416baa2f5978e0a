/*
 * Shows the latest service-alliance request state for the current community as a step timeline,
 * with four action buttons: service list, FAQ, conversation and phone. The first load reads a
 * cached response on a worker thread, keyed by the request's api key, and posts it to the
 * handler's thread. There it draws that response when one exists and then asks the server; later
 * refreshes ask the server directly. The last cache or server response is kept in mCache. That
 * copy is drawn again on error and when a request quits, so the card always ends up showing
 * something. updateUI chooses between the empty hint and the timeline. In both cases it stores the
 * non-blank links, phone number and customer id that the button handlers use.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.ServiceAllianceExtCache;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.widget.StepsLineView;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetLatestServiceStateRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.yellowPage.GetLatestServiceStateRestResponse;
import com.taltevo.rest.yellowPage.faq.GetLatestServiceStateCommand;
import com.taltevo.rest.yellowPage.faq.GetLatestServiceStateResponse;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ServiceAllianceContentView extends BaseContentView implements View.OnClickListener,RestCallback {

    private View mView;
    private View mLayoutContent;
    private View mLayoutEmptyHint;
    private TextView mTvServiceName;
    private StepsLineView mStepsLineView;
    private View btnContainer;

    /**
     * This field and the three after it are filled only from non-null, non-blank response values.
     * A response lacking them keeps the last known value for the buttons.
     */
    private Long mServiceCustomerId;
    private String mServiceListUrl;
    private String mTopFAQUrl;
    private String mPhoneNumber;

    /**
     * Bound to the looper of the thread that constructs the view; the cache read posts its result
     * back through it.
     */
    private Handler mHandler = new Handler();
    private String mApiKey;
    /**
     * Once true, refresh skips the cache and calls the server directly.
     */
    private boolean mCacheDataLoaded = false;
    /**
     * Parsed from the "type" string argument in the constructor and sent with every request and
     * api key.
     */
    private long type;
    /**
     * The last response from the cache or the server. It is drawn again when a request fails or
     * quits, and it may stay null.
     */
    private GetLatestServiceStateResponse mCache;

    public ServiceAllianceContentView(Context context, Bundle args, LayoutInflater inflater) {
        super(context, args, inflater);
        type = Long.parseLong(args.getString("type"));
    }

    @Override
    public View getView() {
        mView = mInflater.inflate(R.layout.launchpad_cardextension_service_alliance, null);
        mLayoutContent = mView.findViewById(R.id.layout_content);
        mLayoutEmptyHint = mView.findViewById(R.id.layout_empty_hint);
        mTvServiceName = (TextView) mView.findViewById(R.id.tv_service_name);
        mStepsLineView = (StepsLineView) mView.findViewById(R.id.stepsline_view);

        btnContainer=mView.findViewById(R.id.btn_container);
        mView.findViewById(R.id.btn1).setOnClickListener(this);
        mView.findViewById(R.id.btn2).setOnClickListener(this);
        mView.findViewById(R.id.btn3).setOnClickListener(this);
        mView.findViewById(R.id.btn4).setOnClickListener(this);


        mStepsLineView.setActiveColor(R.color.sdk_color_theme);
        mStepsLineView.setInactiveColor(R.color.circle_inactive_color);

        mStepsLineView.setActiveImageResource(R.drawable.steward_node_1);
        mStepsLineView.setInactiveImageResource(R.drawable.steward_node_2);
        mStepsLineView.setLastActiveImageResource(R.drawable.time_line_last_active_icon);

        mStepsLineView.setActiveLineColor(R.color.sdk_color_theme);
        mStepsLineView.setInactiveLineColor(R.color.circle_inactive_color);

        // Both areas stay hidden until the first updateUI call picks one of them.
        mLayoutContent.setVisibility(View.GONE);
        mLayoutEmptyHint.setVisibility(View.GONE);

        // The first load shows cached data first, then asks the server.
        loadDataFromCacheThenServer();

        return mView;
    }

    @Override
    public void refresh() {
        if (mCacheDataLoaded) {
            getLatestServiceState();
        } else {
            loadDataFromCacheThenServer();
        }
    }

    @Override
    public void destroy() {}

    @Override
    public void updateAppearanceStyle(int style) {}

    @Override
    public void onClick(View v) {
        // The link buttons do nothing until a response has supplied a non-blank URL.
        if (v.getId() == R.id.btn1) {
            if (!Utils.isNullString(mServiceListUrl)) {
                UrlHandler.redirect(mContext, mServiceListUrl);
            }
            return;
        } else if (v.getId() == R.id.btn2){
            if (!Utils.isNullString(mTopFAQUrl)) {
                UrlHandler.redirect(mContext, mTopFAQUrl);
            }
            return;
        } else if (v.getId() == R.id.btn3) {
            // Opening a conversation needs the AUTH access check first. Without a service customer
            // id from a response, only a toast appears.
            if (!AccessController.verify(mContext, new Access[] { Access.AUTH })) {
                return;
            }

            if (mServiceCustomerId == null) {
                ToastManager.showToastShort(mContext, R.string.launchpad_hotline_no_service_set);
                return;
            }

            Router.open(new Route.Builder(mContext).path("zl://conversation/open")
                    .withParam("type", 5)
                    .withParam("title", mContext.getString(R.string.card_view_service_alliance_text_9))
                    .withParam("id", mServiceCustomerId)
                    .withParam("back2main", true)
                    .withParam("intentFlag", 0x0)
                    .build());
        } else if (v.getId() == R.id.btn4) {
            // Without a known phone number the user gets a toast instead of a call.
            if (!Utils.isNullString(mPhoneNumber)) {
                DeviceUtils.call(mContext, mPhoneNumber);
            } else {
                ToastManager.showToastShort(mContext, R.string.launchpad_hotline_no_phone);
            }
        }
    }

    public void getLatestServiceState() {
        // When logged out no request is sent and the UI is not redrawn, so the card keeps whatever
        // the cache load drew.
        if (!LogonHelper.isLoggedIn()) {
            return;
        }

        GetLatestServiceStateCommand cmd = new GetLatestServiceStateCommand();
        // Namespace, community owner and type together pick which service state the server
        // returns. generateApiKey has to match these fields.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setType(type);

        GetLatestServiceStateRequest request = new GetLatestServiceStateRequest(mContext, cmd);
        request.setId(REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * Builds the same command as getLatestServiceState without sending it, only to derive the api
     * key that indexes ServiceAllianceExtCache.
     */
    private String generateApiKey() {
        GetLatestServiceStateCommand cmd = new GetLatestServiceStateCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setType(type);

        GetLatestServiceStateRequest request = new GetLatestServiceStateRequest(mContext, cmd);
        return request.getApiKey();
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        GetLatestServiceStateRestResponse getLatestServiceStateRestResponse = (GetLatestServiceStateRestResponse) response;
        GetLatestServiceStateResponse getLatestServiceStateResponse = getLatestServiceStateRestResponse.getResponse();
        // The server result replaces the cached copy, so a later error or quit redraws this newer
        // data.
        mCache = getLatestServiceStateResponse;
        updateUI(mCache);
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors fall back to the last known response. With nothing known, updateUI shows the
        // empty hint with the buttons.
        updateUI(mCache);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // A quit request also redraws from mCache, covering requests that end without a completion
        // callback.
        switch (restState) {
            case QUIT:
                updateUI(mCache);
                break;
        }
    }

    /**
     * Set as the id of every service-state request this view sends.
     */
    private static final int REQUEST_ID = 1005;

    private void loadDataFromCacheThenServer() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mApiKey = generateApiKey();
                final GetLatestServiceStateResponse response = ServiceAllianceExtCache.get(mContext, mApiKey);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCacheDataLoaded = true;
                        // Assigned even when the cache missed, so mCache is null until the server
                        // answers.
                        mCache = response;
                        if (response != null) {
                            updateUI(response);
                        }

                        getLatestServiceState();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    private void updateUI(GetLatestServiceStateResponse response) {
        // The card is treated as empty when there is no response, when the response's toString is
        // "{}", or when it has no channels.
        if (response == null || "{}".equals(response.toString()) || CollectionUtils.isEmpty(response.getChannels())) {
            mLayoutContent.setVisibility(View.GONE);
            mLayoutEmptyHint.setVisibility(View.VISIBLE);
            btnContainer.setVisibility(View.VISIBLE);
            // Even in the empty state, any contact details in the response are kept, so the
            // buttons still work.
            if (response != null && response.getServiceCustomerId() != null) {
                mServiceCustomerId = response.getServiceCustomerId();
            }
            if (response != null && !Utils.isNullString(response.getServiceListUrl())) {
                mServiceListUrl = response.getServiceListUrl();
            }
            if (response != null && !Utils.isNullString(response.getTopFAQUrl())) {
                mTopFAQUrl = response.getTopFAQUrl();
            }
            if (response != null && !Utils.isNullString(response.getPhoneNumber())) {
                mPhoneNumber = response.getPhoneNumber();
            }
            if (mOnContentViewListener != null) {
                mOnContentViewListener.onViewShowed();
            }
        } else {

            btnContainer.setVisibility(View.VISIBLE);
            String serviceName = response.getServiceName();
            String currentStatus = response.getCurrentStatus();
            if (!Utils.isNullString(serviceName)) {
                // A status is shown after the name with a full-width colon, for example
                // "Repair：Processing". With no status, only the name is shown; with no name, the
                // previous text stays.
                if (!Utils.isNullString(currentStatus)) {
                    mTvServiceName.setText(serviceName+"："+currentStatus);
                } else {
                    mTvServiceName.setText(serviceName);
                }
            }

            if (response.getServiceCustomerId() != null) {
                mServiceCustomerId = response.getServiceCustomerId();
            }

            if (!Utils.isNullString(response.getServiceListUrl())) {
                mServiceListUrl = response.getServiceListUrl();
            }
            if (!Utils.isNullString(response.getTopFAQUrl())) {
                mTopFAQUrl = response.getTopFAQUrl();
            }
            if (!Utils.isNullString(response.getPhoneNumber())) {
                mPhoneNumber = response.getPhoneNumber();
            }


            List<String> channels = response.getChannels();
            Byte channelPos = response.getChannelPos();
            // The steps view gets channelPos + 1. For example, channelPos 2 with channels [a, b,
            // c] passes 3 to both setActiveNumber and setup.
            if (channelPos != null && CollectionUtils.isNotEmpty(channels)) {
                mStepsLineView.setActiveNumber(channelPos + 1);
                mStepsLineView.setup(channels, channelPos + 1);
                mLayoutEmptyHint.setVisibility(View.GONE);
                mLayoutContent.setVisibility(View.VISIBLE);
            }else{
                mLayoutEmptyHint.setVisibility(View.VISIBLE);
                mLayoutContent.setVisibility(View.GONE);
            }

            if (mOnContentViewListener != null) {
                mOnContentViewListener.onViewShowed();
            }
        }
    }
}
