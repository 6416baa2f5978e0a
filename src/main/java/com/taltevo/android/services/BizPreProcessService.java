/*
 * Fetches and caches the business entry URL as queued background work. loadEntry asks the server
 * for the URL and realm and saves both in BasePreferences, then signature checks whether the URL's
 * fragment calls for signing. If it does, a second request fetches signature fields, handle turns
 * them into a query string, and the signed URL overwrites the cached one. Each request blocks the
 * work thread for up to 15 seconds.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.browser.oauth.FragmentFilter;
import com.taltevo.android.browser.oauth.Oauth;
import com.taltevo.android.browser.oauth.OauthHelper;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.user.GetBizSignatureRequest;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.tools.StaticUtils;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.user.GetBizSignatureRestResponse;
import com.taltevo.rest.user.GetSignatureCommandResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BizPreProcessService extends JobIntentServiceBase {

    /**
     * Derived from the class hash, so every enqueueWork call for this service uses the same job
     * id.
     */
    public final static int JOB_ID = BizPreProcessService.class.hashCode();
    /**
     * Preference key for the entry URL, which holds the unsigned URL until a successful signing
     * replaces it with the signed one.
     */
    public final static String KEY_BIZ_ENTRY_CACHE = "key_biz_entry_cache";
    public final static String KEY_BIZ_REALM = "key_biz_realm";

    public static void startService(Context context){
        // A null context enqueues nothing.
        if(null != context){
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_BIZ_PRE_PROCESS);
            intent.setPackage(TaltevoApp.getBaseConfig().getApplicationId());
            // This second setPackage replaces the first, so the intent ends up limited to the
            // package from StaticUtils.
            intent.setPackage(StaticUtils.getPackageName());
            enqueueWork(context, BizPreProcessService.class, JOB_ID, intent);
        }
    }

    /**
     * Each queued intent runs loadEntry on the work thread; the intent's contents are not read.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        loadEntry();
    }

    private void loadEntry(){
        RequestFuture future = RequestFuture.newFuture();
        ListTreasureRequest request = new ListTreasureRequest(getBaseContext());
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            ListTreasureRestResponse response = (ListTreasureRestResponse) future.get(15, TimeUnit.SECONDS);
            // A missing response or body ends the work without touching the cache.
            if(null == response || null == response.getResponse()){
                return;
            }
            String url = response.getResponse().getBusinessUrl();
            // URL and realm are saved before signing, so the cache keeps the unsigned URL when
            // signing is skipped, gets no answer, or fails.
            BasePreferences.saveString(getBaseContext(), KEY_BIZ_ENTRY_CACHE, url);
            BasePreferences.saveString(getBaseContext(), KEY_BIZ_REALM, response.getResponse().getBusinessRealm());
            signature(url);
        } catch (InterruptedException e) {
            e.printStackTrace();
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    private void signature(String url){

        if(null == url){
            return;
        }

        // Signing happens only when the fragment parsed from the URL matches the SIGN_SUFFIX
        // fragment, ignoring case; any other URL stays cached unsigned.
        String realm = FragmentFilter.parse(url);
        if(!realm.equalsIgnoreCase(Oauth.SIGN_SUFFIX.getFragment())){
            return;
        }

        RequestFuture future = RequestFuture.newFuture();
        GetBizSignatureRequest request = new GetBizSignatureRequest(getBaseContext());
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            GetBizSignatureRestResponse response = (GetBizSignatureRestResponse) future.get(15, TimeUnit.SECONDS);
            if(null == response || null == response.getResponse()){
                return;
            }
            // The query string from handle is passed with the URL to OauthHelper.sign, and the
            // result overwrites the unsigned cached entry.
            url = OauthHelper.sign(url, handle(response.getResponse()));
            BasePreferences.saveString(getBaseContext(), KEY_BIZ_ENTRY_CACHE, url);
            stopSelf();
        } catch (InterruptedException e) {
            e.printStackTrace();
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Builds key=value pairs joined by '&' in the fixed order id, name, signature, appKey,
     * timeStamp, randomNum, skipping null fields and URL-encoding only name and signature as
     * UTF-8. Example: id 5, name "a b" and nothing else gives "id=5&name=a+b". A null response
     * gives an empty string.
     */
    private String handle(GetSignatureCommandResponse response){

        if(null == response){
            return "";
        }

        StringBuffer query = new StringBuffer();
        try {
            if(null != response.getId()){
                query.append("id=");
                query.append(response.getId());
                query.append("&");
            }
            if(null != response.getName()){
                query.append("name=");
                query.append(URLEncoder.encode(response.getName(), "UTF-8"));
                query.append("&");
            }
            if(null != response.getSignature()){
                query.append("signature=");
                query.append(URLEncoder.encode(response.getSignature(), "UTF-8"));
                query.append("&");
            }
            if(null != response.getAppKey()){
                query.append("appKey=");
                query.append(response.getAppKey());
                query.append("&");
            }
            if(null != response.getTimeStamp()){
                query.append("timeStamp=");
                query.append(response.getTimeStamp());
                query.append("&");
            }
            if(null != response.getRandomNum()){
                query.append("randomNum=");
                query.append(response.getRandomNum());
                query.append("&");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            stopSelf();
        }
        String url = query.toString();
        // Each appended pair ends with '&', so the last one is stripped with a regex anchored at
        // the end of the string.
        if(url.endsWith("&")){
            url = url.replaceAll("&$", "");
        }
        return url;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("BizPreProcessService", "onDestroy");
    }
}
