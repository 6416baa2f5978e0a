/*
 * Answers page queries about the signed-in session: user id, current community, enterprise, scene
 * and login state. Each query reads app-wide helpers and caches, builds a small JSON object and
 * succeeds at once on the UI thread. The return helpers are public and do the building, and three
 * of them also log the object. When an activity result arrives for a stored request code, the
 * matching JsContext is removed and cancelled.
 */
package com.taltevo.android.browser.jssdk;

import android.content.Intent;

import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.support.json.JSONObject;

public class UserApi extends ApiWrapper {

    public UserApi(FeatureProxy browser) {
        super(browser);
    }

    @SuppressWarnings("JsInterface")
    @JsInterface(RunOnType.UI_THREAD)
    public void currentUserInfo(JsContext call) {
        JSONObject result = new JSONObject();
        result.put("uid", UserInfoCache.getUid());
        call.success(result);
    }

    @SuppressWarnings("JsInterface")
    @JsInterface(RunOnType.UI_THREAD)
    public void currentCommunity(JsContext call) {
        // A missing community id is sent as 0, so the page always receives a number.
        Long communityId = CommunityHelper.getCommunityId();
        JSONObject jsonObject = returnCurrentCommunityId(communityId == null ? 0 : communityId);
        call.success(jsonObject);
    }

    @SuppressWarnings("JsInterface")
    @JsInterface(RunOnType.UI_THREAD)
    public void currentEnterprise(JsContext call) {
        // Like the community id, a missing organisation id becomes 0, returned under the key
        // enterpriseId.
        Long currentOrgId = WorkbenchHelper.getOrgId();
        JSONObject jsonObject = returnCurrentEnterpriseId(currentOrgId == null ? 0 : currentOrgId);
        call.success(jsonObject);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentScene(JsContext call) {
        JSONObject jsonObject = returnSceneToken();
        call.success(jsonObject);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentStatus(JsContext call) {
        JSONObject jsonObject = returnStatus();
        call.success(jsonObject);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The context is read before expiredJsContext() removes it; in the reverse order this
        // method would always see null and never answer the page.
        JsContext jsContext = getJsContext(requestCode);
        getOption(requestCode);
        expiredJsContext(requestCode);

        if (jsContext == null) {
            return;
        }

        // The request is cancelled whatever resultCode and data hold.
        jsContext.cancel();
    }

    public JSONObject returnCurrentCommunityId(long communityId) {
        JSONObject object = new JSONObject();
        object.put("communityId", communityId);
        // Logs at error level even on success, so each currentCommunity call shows in the error
        // log.
        ELog.e(UserApi.class.getSimpleName(), "js-sdk -> currentCommunity:" + object.toString());
        return object;
    }

    public JSONObject returnCurrentEnterpriseId(long organizationId) {
        JSONObject object = new JSONObject();
        object.put("enterpriseId", organizationId);
        ELog.e(UserApi.class.getSimpleName(), "js-sdk -> currentEnterprise:" + object.toString());
        return object;
    }

    public JSONObject returnSceneToken() {
        JSONObject object = new JSONObject();
        // All four values come straight from SceneHelper and EntityHelper, with no fallback for
        // missing values.
        object.put("sceneToken", SceneHelper.getToken());
        object.put("sceneType", SceneHelper.getSceneType());
        object.put("entityType", EntityHelper.getEntityType());
        object.put("entityContent", EntityHelper.getEntityContent());
        ELog.e(UserApi.class.getSimpleName(), "js-sdk -> currentScene:" + object.toString());
        return object;
    }

    public JSONObject returnStatus() {
        JSONObject object = new JSONObject();
        // Login state is sent as 1 or 0 rather than a boolean.
        object.put("loginStatus", LogonHelper.isLoggedIn() ? 1 : 0);
        return object;
    }
}
