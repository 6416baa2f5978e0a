/*
 * A RequestHandler that is its own RestCallback. Each public method fills a command, wraps it in a
 * request, tags it with one of the REST_ constants and sends it. Every reply comes back through
 * onRestComplete to onComplete, where the tag tells the three kinds apart; errors and state
 * changes go to the overridable onError and onStateChanged, which do nothing by default. The
 * init-data request also writes its reply into CommunityMapCache in onBackgroundResult, and
 * getApiKey lets callers find that entry without sending.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.cache.CommunityMapCache;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdCommand;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdRestResponse;
import com.taltevo.rest.community_map.GetCommunityMapInitDataCommand;
import com.taltevo.rest.community_map.GetCommunityMapInitDataRestResponse;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsRestResponse;

/**
 * Builds and sends the community-map requests: the map of the scene (kept in the map cache under
 * the request's api key, for offline use), a building's detail and searches of the map contents.
 */
public abstract class ParkMapHandler extends RequestHandler implements RestCallback {
    /**
     * Request ids read back from the request in onComplete; they must stay distinct.
     */
    public static final int REST_GET_INIT_DATA = 1;
    public static final int REST_GET_BUILDING_DETAIL = 2;
    public static final int REST_SEARCH_CONTENTS = 3;

    /**
     * Also passed to every request as its context.
     */
    protected Activity mActivity;

    public ParkMapHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Shared by getApiKey and getCommunityMapInitData, so both work with a request built from the
     * same three parameters.
     */
    private InitDataRequest buildInitDataRequest(String sceneToken, String version, Byte geoType) {
        GetCommunityMapInitDataCommand cmd = new GetCommunityMapInitDataCommand();
        cmd.setSceneToken(sceneToken);
        cmd.setVersion(version);
        cmd.setGeoType(geoType);
        return new InitDataRequest(mActivity, cmd);
    }

    /** The key the map of this scene is cached under. */
    public String getApiKey(String sceneToken, String version, Byte geoType) {
        // Builds the same request getCommunityMapInitData would send, without sending it, so its
        // api key can be used to look the map up in the cache.
        return buildInitDataRequest(sceneToken, version, geoType).getApiKey();
    }

    public void getCommunityMapInitData(String sceneToken, String version, Byte geoType) {
        send(buildInitDataRequest(sceneToken, version, geoType), REST_GET_INIT_DATA);
    }

    public void getCommunityMapBuildingDetailById(String sceneToken, Long buildingId, Byte geoType) {
        GetCommunityMapBuildingDetailByIdCommand cmd = new GetCommunityMapBuildingDetailByIdCommand();
        cmd.setSceneToken(sceneToken);
        cmd.setBuildingId(buildingId);
        cmd.setGeoType(geoType);
        send(new MapRequest(mActivity, cmd, "/community_map/getCommunityMapBuildingDetailById", GetCommunityMapBuildingDetailByIdRestResponse.class), REST_GET_BUILDING_DETAIL);
    }

    public void searchCommunityMapContents(String sceneToken, Long buildingId, String keyword, String contentType,
                                           Long pageAnchor, Integer pageSize, Byte geoType) {
        SearchCommunityMapContentsCommand cmd = new SearchCommunityMapContentsCommand();
        cmd.setSceneToken(sceneToken);
        cmd.setBuildingId(buildingId);
        cmd.setKeyword(keyword);
        cmd.setContentType(contentType);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(pageSize);
        cmd.setGeoType(geoType);
        send(new MapRequest(mActivity, cmd, "/community_map/searchCommunityMapContents", SearchCommunityMapContentsRestResponse.class), REST_SEARCH_CONTENTS);
    }

    private void send(RestRequestBase request, int id) {
        // The id and callback are set before call(), so the reply can be routed back here and
        // identified.
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Not an override: it is the hook onRestStateChanged forwards to, and it is empty by default.
     */
    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public boolean onError(RestRequestBase request, int errCode, String errDesc) {
        // This default is handed back from onRestError; subclasses override it to react to
        // failures.
        return false;
    }

    @Override
    public void progressShow() {
    }

    @Override
    public void progressHide() {
    }

    @Override
    public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Every successful reply reaches onComplete and is reported as handled.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /**
     * A generic request for the endpoints that need no extra behavior, set up from an api path and
     * a reply class.
     */
    private static class MapRequest extends RestRequestBase {
        MapRequest(Context context, Object command, String api, Class<?> responseClazz) {
            super(context, command);
            setApi(api);
            setResponseClazz(responseClazz);
        }
    }

    /** The map of the scene; a reply is cached under the request's api key. */
    private static class InitDataRequest extends RestRequestBase {
        InitDataRequest(Context context, GetCommunityMapInitDataCommand command) {
            super(context, command);
            setApi("/community_map/getCommunityMapInitData");
            setResponseClazz(GetCommunityMapInitDataRestResponse.class);
        }

        @Override
        protected void onBackgroundResult() {
            // Base processing runs first, then the reply is cached. The type check skips null or
            // unexpected replies, so they do not overwrite the cache.
            super.onBackgroundResult();
            if (getRestResponse() instanceof GetCommunityMapInitDataRestResponse) {
                CommunityMapCache.update(getContext(), getApiKey(), ((GetCommunityMapInitDataRestResponse) getRestResponse()).getResponse());
            }
        }
    }
}
