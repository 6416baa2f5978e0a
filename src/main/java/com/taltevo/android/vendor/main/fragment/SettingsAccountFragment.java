/*
 * Account settings screen that shows the signed-in user's masked phone number and WeChat binding
 * state, and routes taps to phone change, password change, WeChat bind or unbind, and account
 * cancellation. On view creation it reads the cached user, fills the phone row, and asks the
 * server for the binding status. Binding starts a WeChat authorization; the result comes back as a
 * local broadcast, whose token is sent in a bind request. Every REST call reports to this fragment
 * as its RestCallback, tagged with one of the REST_* ids, and onRestComplete switches on that id
 * to update isBoundWx and the status label. An EventBus subscription redraws the phone row when
 * the phone changes.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.sdk.share.tencent.wxapi.WXApi;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.user.account.rest.AppBindWechatAccountRequest;
import com.taltevo.android.user.account.rest.AppUnbindWechatAccountRequest;
import com.taltevo.android.user.account.rest.CheckUserWechatBindingStatusRequest;
import com.taltevo.android.user.account.rest.GetUserRegisterSettingRequest;
import com.taltevo.android.user.profile.CancellationAccountActivity;
import com.taltevo.android.user.profile.ProfileUtils;
import com.taltevo.android.user.profile.VerifyOldPhoneForChangeActivity;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.GetUserRegisterSettingCommand;
import com.taltevo.rest.user.GetUserRegisterSettingResponse;
import com.taltevo.rest.user.GetUserRegisterSettingRestResponse;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.user.user.app_bind_wx.AppBindWxAccountCommand;
import com.taltevo.rest.user.user.app_bind_wx.AppUnbindWxAccountCommand;
import com.taltevo.rest.user.user.app_bind_wx.CheckUserWechatBindingDTO;
import com.taltevo.rest.user.user.app_bind_wx.CheckUserWechatBindingStatusCommand;
import com.taltevo.rest.user.user.app_bind_wx.UserAppBindWechatType;
import com.taltevo.user.rest.user.CheckUserWechatBindingStatusRestResponse;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsAccountFragment extends BaseFragment implements RestCallback {

    private TextView txtPhone;
    private TextView txtWxStatus;

    /**
     * Chooses whether a tap on the WeChat row unbinds or binds. It is set only in onRestComplete,
     * so it stays false until the status check returns, and a tap before then starts the bind
     * flow.
     */
    private boolean isBoundWx;
    /**
     * Holds the region code from the cached user's first region entry. It is built only when such
     * an entry exists, and setPhone only ever assigns it, never clears it.
     */
    private RegionCodeDTO mRegionCode;
    /**
     * Snapshot of the cached user, taken in onViewCreated and again on each phone-change event;
     * setPhone reads only this field.
     */
    private UserInfo mUserInfo;

    /**
     * Request ids stored on each outgoing request with setId, so the shared callbacks can tell
     * which call finished; each must stay distinct.
     */
    private static final int REST_GET_USER_REGISTER_SETTING = 1;
    private static final int REST_APP_BIND_WECHAT = 2;
    private static final int REST_APP_UNBIND_WECHAT = 3;
    private static final int REST_CHECK_BIND_WECHAT_STATUS = 4;
    /**
     * Single listener for the four rows wired in initViews, dispatched by view id; taps on any
     * other view do nothing.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.info_phone) {
                VerifyOldPhoneForChangeActivity.actionActivity(getActivity());
            } else if (v.getId() == R.id.info_password) {
                // The password screen is not opened here: its rules are fetched first, and the
                // screen opens from onRestComplete.
                getUserRegisterSettingReq();
            } else if (v.getId() == R.id.info_wx) {
                if (isBoundWx) {
                    alterUnBindWx();
                } else {
                    logonByWX();
                }
            } else if (v.getId() == R.id.info_cancellation_account) {
                CancellationAccountActivity.actionActivity(getActivity());
            }
        }
    };
    /**
     * Handles the WeChat authorization result, filtered in onViewCreated to the
     * EH_LOCAL_ACTION_WX_CALLBACK action, and turns a success into a bind request.
     */
    private BroadcastReceiver mWXShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // txtWxStatus is set in initViews; before that there is no view to post the delayed
            // work on, so the broadcast is dropped.
            if (txtWxStatus == null) {
                return;
            }
            // Every check below runs inside the runnable, so the foreground state is read 100 ms
            // after the broadcast arrives rather than at receipt.
            txtWxStatus.postDelayed(() -> {
                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }

                if (!intent.getAction().equals(EHAction.EH_LOCAL_ACTION_WX_CALLBACK)) {
                    return;
                }

                // Results are acted on only while the hosting BaseFragmentActivity reports itself
                // in the foreground; otherwise the result is discarded without a toast.
                if (getActivity() == null || !(getActivity() instanceof BaseFragmentActivity) || !((BaseFragmentActivity) getActivity()).isForeground()) {
                    return;
                }

                // A missing error extra falls back to -2 instead of ERR_OK, so no bind request is
                // made without an explicit success code.
                int errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK: {
                        // On success the auth token becomes the code of the bind command; a
                        // missing extra passes null along.
                        String token = intent.getStringExtra("_wxapi_sendauth_resp_token");
                        appBindWechatAccountRequest(token);
                    }
                    break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        ToastManager.show(getActivity(), R.string.sign_in_authorization_failed);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastManager.show(getActivity(), R.string.sign_in_authorization_cancel);
                        break;
                    // Any code other than the three handled ones shows the same failure toast as a
                    // denied authorization.
                    default:
                        ToastManager.show(getActivity(), R.string.sign_in_authorization_failed);
                        break;
                }
            }, 100);
        }
    };

    /**
     * Opens this screen through FragmentLaunch by class name; no arguments are passed, because the
     * fragment reads everything from the user cache.
     */
    public static void actionActivity(Context context){
        FragmentLaunch.launch(context, SettingsAccountFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings_account, container, false);
        // onCreateView can run again for the same fragment instance when its view is rebuilt,
        // while unregistering happens only in onDestroy. The check keeps EventBus from being given
        // a second registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setTitle(R.string.settings_account);
        initViews(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the cache before setPhone, which does nothing while mUserInfo is null.
        mUserInfo = UserInfoCache.getUserInfo();
        setPhone();
        // The status label is filled only by this request's callback. If it fails, the label keeps
        // whatever the layout set, and isBoundWx stays false.
        checkUserWechatBindingStatusRequest();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mWXShareReceiver, new IntentFilter(EHAction.EH_LOCAL_ACTION_WX_CALLBACK));
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations; EventBus is registered in onCreateView and the receiver in
        // onViewCreated.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mWXShareReceiver);
        super.onDestroy();
    }

    private void initViews(View v) {
        v.findViewById(R.id.info_phone).setOnClickListener(mMildClickListener);
        v.findViewById(R.id.info_password).setOnClickListener(mMildClickListener);
        v.findViewById(R.id.info_wx).setOnClickListener(mMildClickListener);
        v.findViewById(R.id.info_cancellation_account).setOnClickListener(mMildClickListener);
        txtPhone = v.findViewById(R.id.phone);
        txtWxStatus = v.findViewById(R.id.tv_wx_status);

    }

    private void setPhone(){
        // An absent user, a null phone list or an empty phone list leaves the phone row untouched.
        if (mUserInfo == null || mUserInfo.getPhones() == null || mUserInfo.getPhones().size() <= 0) {
            return;
        }
        // When foreign phones are supported, the text becomes the region display, a space, and the
        // first phone, and the whole string is passed to hidePhone. Otherwise only the first phone
        // is masked.
        if (TaltevoApp.getBaseConfig().isSupportForeignPhone()) {
            if (mUserInfo.getRegionCodes() != null
                    && mUserInfo.getRegionCodes().size() > 0
                    && mUserInfo.getRegionCodes().get(0) != null) {
                mRegionCode = new RegionCodeDTO();
                mRegionCode.setCode(mUserInfo.getRegionCodes().get(0));
            }
            // If no region entry was ever found, both arguments to getRegionCodeDisplay are null.
            txtPhone.setText(ProfileUtils.hidePhone(LoginUtils.getRegionCodeDisplay((mRegionCode == null ? null : mRegionCode.getRegionCode()), (mRegionCode == null ? null : mRegionCode.getCode())) + " " + mUserInfo.getPhones().get(0)));
        } else {
            txtPhone.setText(ProfileUtils.hidePhone(mUserInfo.getPhones().get(0)));
        }
    }

    /**
     * Sends a WeChat SendAuth request with the user-info scope. This fragment learns the outcome
     * only through mWXShareReceiver. If WXApi gives no instance, the tap does nothing and shows no
     * feedback.
     */
    private void logonByWX() {
        IWXAPI wxapi = WXApi.getInstance(getContext());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_zuolin";
        if (wxapi != null) {
            wxapi.sendReq(req);
        }
    }

    /**
     * Asks for confirmation before unbinding; the negative button just closes the dialog. With no
     * attached activity, nothing is shown.
     */
    private void alterUnBindWx() {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.unbind).setMessage(R.string.unbind_message)
                .setPositiveButton(R.string.unbind, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only the confirm button sends the unbind call; isBoundWx flips in
                        // onRestComplete, not here.
                        appUnbindWechatAccountRequest();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    //======================================== api =================================================

    private void getUserRegisterSettingReq() {
        // Fetches the namespace's password rules. On completion, onRestComplete passes the regex
        // and notice message to PasswordModifyActivity.
        GetUserRegisterSettingCommand cmd = new GetUserRegisterSettingCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetUserRegisterSettingRequest request = new GetUserRegisterSettingRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_USER_REGISTER_SETTING);
        executeRequest(request.call());
    }

    /**
     * Builds the bind command from the WeChat app id and the auth token. The first cached phone is
     * added as the identify token when the list is non-empty, along with the namespace and uid.
     */
    private void appBindWechatAccountRequest(String token) {
        AppBindWxAccountCommand cmd = new AppBindWxAccountCommand();
        cmd.setAppId(StaticUtils.getAppIdWechat());
        cmd.setCode(token);
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && CollectionUtils.isNotEmpty(userInfo.getPhones())) {
            cmd.setIdentifyToken(userInfo.getPhones().get(0));
        }
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // The uid is read from the cache at send time, as are the phone and namespace above.
        cmd.setUserId(UserInfoCache.getUid());
        AppBindWechatAccountRequest request = new AppBindWechatAccountRequest(getContext(), cmd);
        request.setId(REST_APP_BIND_WECHAT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Same identity fields as the bind command (first phone if any, namespace, uid), but with no
     * app id or code.
     */
    private void appUnbindWechatAccountRequest() {
        AppUnbindWxAccountCommand cmd = new AppUnbindWxAccountCommand();
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && CollectionUtils.isNotEmpty(userInfo.getPhones())) {
            cmd.setIdentifyToken(userInfo.getPhones().get(0));
        }
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setUserId(UserInfoCache.getUid());
        AppUnbindWechatAccountRequest request = new AppUnbindWechatAccountRequest(getContext(), cmd);
        request.setId(REST_APP_UNBIND_WECHAT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Asks the server whether this user is bound to WeChat, using the same identity fields as bind
     * and unbind; the answer sets isBoundWx and the label.
     */
    private void checkUserWechatBindingStatusRequest() {
        CheckUserWechatBindingStatusCommand cmd = new CheckUserWechatBindingStatusCommand();
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && CollectionUtils.isNotEmpty(userInfo.getPhones())) {
            cmd.setIdentifyToken(userInfo.getPhones().get(0));
        }
        cmd.setUserId(UserInfoCache.getUid());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        CheckUserWechatBindingStatusRequest request = new CheckUserWechatBindingStatusRequest(getContext(), cmd);
        request.setId(REST_CHECK_BIND_WECHAT_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Runs on the main thread because it touches txtPhone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangedEvent(UserPhoneChangedEvent event){
        // Skips the update when the fragment is detached or finishing, so no view is written after
        // teardown.
        if (!isAdded() || isFinishing()){
            return;
        }
        mUserInfo = UserInfoCache.getUserInfo();
        setPhone();
    }

    //======================================== RestCallBack ========================================

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Routes by the id given to each request; an id not listed falls through and still returns
        // true.
        switch (request.getId()) {

            case REST_GET_USER_REGISTER_SETTING:
                // A null inner response means no password screen opens and the user gets no
                // message.
                GetUserRegisterSettingResponse registerSettingRsp = ((GetUserRegisterSettingRestResponse) response).getResponse();
                if (registerSettingRsp != null) {
                    PasswordModifyActivity.actionActivity(getContext(), registerSettingRsp.getPasswordRegex(), registerSettingRsp.getPasswordNoticeMsg());
                }
                break;
            // The bind and unbind cases do not inspect the response body; reaching onRestComplete
            // alone flips the state and shows the tip.
            case REST_APP_BIND_WECHAT:
                isBoundWx = true;
                txtWxStatus.setText(R.string.bound_wx);
                showTopTip(getString(R.string.bound_wx_success_tip));
                break;
            case REST_APP_UNBIND_WECHAT:
                isBoundWx = false;
                txtWxStatus.setText(R.string.not_bind_wx);
                showTopTip(getString(R.string.cancel_bound_wx_success_tip));
                break;
            case REST_CHECK_BIND_WECHAT_STATUS:
                CheckUserWechatBindingDTO checkUserWechatBindingDTO = ((CheckUserWechatBindingStatusRestResponse) response).getResponse();
                // Only a bind status equal to BINDED's code counts as bound. A null DTO, a null
                // status or any other code marks the account as not bound.
                if (checkUserWechatBindingDTO != null && UserAppBindWechatType.BINDED.getCode().equals(checkUserWechatBindingDTO.getBindStatus())) {
                    isBoundWx = true;
                    txtWxStatus.setText(R.string.bound_wx);
                } else {
                    isBoundWx = false;
                    txtWxStatus.setText(R.string.not_bind_wx);
                }
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress is shown while a request is RUNNING and hidden on DONE, QUIT or IDEL; any other
        // state leaves it as it is.
        switch (state) {

            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
            case IDEL:
                hideProgress();
                break;

        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        // Returns false for every error and changes nothing, so isBoundWx and both labels keep
        // their earlier values after a failed call.
        return false;
    }
}
