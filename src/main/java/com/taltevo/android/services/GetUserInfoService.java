/*
 * Fetches the signed-in user's system information from the server in the background and spreads
 * the result over local storage, event subscribers and follow-up work. startService queues a job
 * carrying a local action; onHandleWork then blocks for up to one minute on a Volley future for
 * the response. Only a response whose error code is 200 is used: it is saved, a license-expiry
 * event may be posted, access points and the content server are stored, main-screen icons are
 * preloaded on the main thread, and the nearby-community search may be started. Any failure is
 * only printed, and nothing is retried.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.push.PushPreferences;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.taltevo.android.sdk.message.core.MessagePreference;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainIndexIconPreloadUtils;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.launchpadbase.LicenseNoticeStatus;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.user.SystemInfoRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class GetUserInfoService extends JobIntentServiceBase {
    /**
     * The job ID is the hash code of the class object, so every enqueue of this service uses the
     * same ID.
     */
    public static final int JOB_ID = GetUserInfoService.class.hashCode();

    public static void startService(final Context context){
        // A null context is logged and ignored, so no work is queued.
        if (context == null){
            ELog.e("!!!", "null == context");
            return;
        }
        try {
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_GET_USER_INFO);
            intent.setPackage(StaticUtils.getPackageName());
            enqueueWork(context, GetUserInfoService.class, JOB_ID, intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        handleGetSystemInfo();
    }

    private void handleGetSystemInfo(){
        // The future serves as both the success listener and the error listener, so a Volley error
        // comes back from get() as an ExecutionException.
        RequestFuture<SystemInfoRestResponse> requestFuture = RequestFuture.newFuture();
        SystemInfoCommand command = new SystemInfoCommand();
        command.setDeviceIdentifier(AppMMKV.getDeviceID(getBaseContext()));
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setPusherIdentify(PushPreferences.getPushIdentify()); // 推送标识
        GetUserSystemInfoRequest request = new GetUserSystemInfoRequest(getBaseContext(), command);
        // The request is sent asynchronously, and the thread then blocks on the future below.
        executeRequest(new GsonRequest<>(request, requestFuture, requestFuture));

        try {
            // This waits at most one minute; when that time runs out, a TimeoutException skips
            // every save below.
            SystemInfoRestResponse response = requestFuture.get(1, TimeUnit.MINUTES);
            // Only HTTP-style code 200 counts as success; any other code leaves all stored values
            // untouched.
            if (null != response && response.getErrorCode().intValue() == 200) {
                // 保存启动信息
                //save boot information
                UserSystemInfoMMKV.saveUserSystemInfo(getBaseContext(), response.getResponse());

                ELog.logToFile(GetUserInfoService.class.getSimpleName() + "[MainIcon Debug]", "UserSystemInfo:" + response.getResponse());
                SystemInfoResponse systemInfoResponse = response.getResponse();
                if (null != systemInfoResponse && systemInfoResponse.getLicenseNoticeStatus() != null) {
                    // Sticky posting keeps the expiry event available to subscribers that register
                    // after this job has finished.
                    if (systemInfoResponse.getLicenseNoticeStatus().byteValue() == LicenseNoticeStatus.EXPIRED.getCode()) {
                        //license expired
                        EventBus.getDefault().postSticky(new LicenseExpireEvent(systemInfoResponse.getExpireDate()));
                    }
                }

                if (systemInfoResponse != null) {
                    if (systemInfoResponse.getIndexDtos() != null) {
                        int i = 0;
                        for (IndexDTO dto : systemInfoResponse.getIndexDtos()) {
                            // The list of index icons is written to the log file only; nothing is
                            // changed.
                            ELog.logToFile(GetUserInfoService.class.getSimpleName() + "[MainIcon Debug]", "IndexDtos["+i+"]"+"iconUrl:" + dto.getIconUrl() + "\n" + "selectedIconUrl:" + dto.getSelectIconUrl());
                            i++;
                        }
                    }
                    if (systemInfoResponse.getCustomIndexDtos() != null) {
                        int i = 0;
                        for (IndexDTO dto : systemInfoResponse.getCustomIndexDtos()) {
                            ELog.logToFile(GetUserInfoService.class.getSimpleName() + "[MainIcon Debug]", "CustomIndexDtos["+i+"]"+"iconUrl:" + dto.getIconUrl() + "\n" + "selectedIconUrl:" + dto.getSelectIconUrl());
                            i++;
                        }
                    }
                    // The content server address is written twice, to the MMKV key
                    // "content_server" and to the network SDK's "pref_key_content_server", so
                    // readers of either store see the same value.
                    MessagePreference.saveAccessPoints(this.getBaseContext(), systemInfoResponse.getAccessPoints());
                    AppMMKV.mMMKV.encode("content_server", systemInfoResponse.getContentServer());
                    NetworkSdkPreferences.saveString(getBaseContext(), "pref_key_content_server",
                            systemInfoResponse.getContentServer());
                }

                // MainIcon 预加载
                //MainIcon preload
                TaltevoApp.getMainHandler().post(() ->
                        MainIndexIconPreloadUtils.preload(getBaseContext(), response.getResponse()));

                // autoSearchNearestCommunityFlag: 自动查找附近小区开关
                //Auto search nearest community switch.
                CommunityHelper.autoSearchNearestCommunityFlag = null != response.getResponse()
                        && null != response.getResponse().getAutoSearchNearestCommunityFlag()
                        && response.getResponse().getAutoSearchNearestCommunityFlag().intValue() == TrueOrFalseFlag.TRUE.getCode().intValue();
                // The flag is false whenever the response, the flag value, or a match with TRUE's
                // code is missing, so the nearby-community search starts only on an explicit TRUE.
                if (CommunityHelper.autoSearchNearestCommunityFlag) {
                    FindNearbyCommunityService.startService(getBaseContext());
                }
            }
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        } catch (ExecutionException ee) {
            ee.printStackTrace();
        } catch (TimeoutException te) {
            te.printStackTrace();
        }
    }
}
