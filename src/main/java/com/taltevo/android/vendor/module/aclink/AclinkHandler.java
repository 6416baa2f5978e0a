/*
 * Sends door-access REST requests on behalf of an activity and routes their results back through
 * callbacks. Each public method builds a command or request and tags it with a numeric id. It then
 * registers this handler as the callback and sends the request with the inherited call. Every
 * request shares that callback, so subclasses tell the responses apart by request id. Completion
 * and error results go to onComplete and onError, and state changes go to the abstract
 * onStateChanged.
 */
package com.taltevo.android.vendor.module.aclink;

import android.app.Activity;

import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeCommand;
import com.taltevo.aclink.rest.aclink.CheckMgmtAuthRequest;
import com.taltevo.aclink.rest.aclink.CommunityDoorAccessPrivilegeType;
import com.taltevo.aclink.rest.aclink.DoorAccessOwnerType;
import com.taltevo.aclink.rest.aclink.GetActiveIntroUrlRequest;
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserCommand;
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdCommand;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdRequest;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.aclink.rest.aclink.ListUserAuthRequest;
import com.taltevo.aclink.rest.aclink.SetTopKeyListCommand;
import com.taltevo.aclink.rest.aclink.SetTopKeyListRequest;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.RestResponseBase;

public abstract class AclinkHandler extends RequestHandler implements RestCallback {

    /**
     * The activity passed in is the one used to construct each request.
     */
    private final Activity mContext;

    public AclinkHandler(Activity context) {
        super(context);
        this.mContext = context;
    }

    public void listFacialRecognitionPhotoByUser() {
        ListFacialRecognitionPhotoByUserRequest request = new ListFacialRecognitionPhotoByUserRequest(mContext);
        // Each request type set in this class gets its own id, because all responses arrive at the
        // same callback; reusing an id would make the responses indistinguishable.
        request.setId(1000);
        request.setRestCallback(AclinkHandler.this);
        GsonRequest requestBase = request.call();
        call(requestBase);
    }

    public void listDoorAccessByGroupId(Long groupId) {
        ListDoorAccessByGroupIdCommand cmd = new ListDoorAccessByGroupIdCommand();
        // groupId is passed through unchecked and may be null.
        cmd.setGroupId(groupId);
        ListDoorAccessByGroupIdRequest request = new ListDoorAccessByGroupIdRequest(mContext,cmd);
        request.setId(1005);
        request.setRestCallback(AclinkHandler.this);
        GsonRequest requestBase = request.call();
        call(requestBase);
    }

    /***
     * 请求用户门禁的列表
     */
    public void listUserAuth() {
        ListUserAuthRequest request = new ListUserAuthRequest(mContext);
        request.setId(1);
        request.setRestCallback(AclinkHandler.this);
        GsonRequest requestBase = request.call();
        call(requestBase);
    }


    /**
     * 设置门禁钥匙的置顶顺序
     *
     * @param keyIdSortStr 钥匙id列表
     */
    public void setTopKeyList(String keyIdSortStr) {
        SetTopKeyListCommand cmd = new SetTopKeyListCommand();
        cmd.setAuthIdSortStr(keyIdSortStr);
        // Adds the app namespace and the cached current user id to the caller's sort string, which
        // is sent as given.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setUserId(UserInfoCache.getUid());
        SetTopKeyListRequest request = new SetTopKeyListRequest(mContext, cmd);
        request.setId(8);
        request.setRestCallback(AclinkHandler.this);
        GsonRequest requestBase = request.call();
        call(requestBase);
    }

    /**
     * 搜索用户所有的钥匙
     *
     * @param keyword 搜索关键字
     */
    public void listAesUserKeyByUser(String keyword) {
        ListAesUserKeyByUserCommand cmd = new ListAesUserKeyByUserCommand();
        cmd.setKeyword(keyword);
        ListAesUserKeyByUserRequest request = new ListAesUserKeyByUserRequest(mContext, cmd);
        request.setId(9);
        request.setRestCallback(AclinkHandler.this);
        GsonRequest requestBase = request.call();
        call(requestBase);
    }


    /**
     * 请求介绍网页地址
     */
    public void getActiveIntroUrl() {
        GetActiveIntroUrlRequest request = new GetActiveIntroUrlRequest(mContext);
        request.setId(44);
        request.setRestCallback(AclinkHandler.this);
        GsonRequest requestBase = request.call();
        call(requestBase);
    }

    public void checkAclinkPrivilege(Long appId) {
        CheckAclinkPrivilegeCommand cmd = new CheckAclinkPrivilegeCommand();
        cmd.setAppId(appId);
        // The workbench organization id is used as both organization and owner id, with the
        // enterprise owner type and the AUTH privilege type.
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        cmd.setOwnerId(WorkbenchHelper.getOrgId());
        cmd.setOwnerType(DoorAccessOwnerType.ENTERPRISE.getCode());
        cmd.setPrivilegeType(CommunityDoorAccessPrivilegeType.AUTH.getCode());
        CheckMgmtAuthRequest request = new CheckMgmtAuthRequest(mContext, cmd);
        request.setId(50);
        request.setRestCallback(AclinkHandler.this);
        GsonRequest requestBase = request.call();
        call(requestBase);
    }

    @Override
    public boolean onRestComplete(RestRequestBase requestBase, RestResponseBase responseBase) {
        // Forwards to onComplete and then always reports the response as handled.
        onComplete(requestBase, responseBase);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase requestBase, int errorCode, String msg) {
        // Whether the error counts as handled is left to onError's result.
        return onError(requestBase, errorCode, msg);
    }

    @Override
    public void onRestStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state) {
        onStateChanged(requestBase, state);
    }

    /**
     * Subclasses must implement this to receive request state changes forwarded from
     * onRestStateChanged.
     */
    public abstract void onStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state);

}
