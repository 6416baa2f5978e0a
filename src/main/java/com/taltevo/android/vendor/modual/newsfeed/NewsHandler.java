/*
 * Sends news detail, like and list requests through one private send that tags each with its id
 * and makes this handler the callback. The RestCallback replies are forwarded to onComplete,
 * onError and onStateChanged, so a subclass handles all three kinds in one place by id.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.news.GetNewsDetailInfoCommand;
import com.taltevo.rest.news.GetNewsDetailInfoRestResponse;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.ui.news.SetNewsLikeFlagBySceneCommand;

/**
 * Builds and sends the news requests: a news' detail (id 4), liking it (id 5) and a page of the
 * news list (id 6), which the list request stores in the news cache under the list's tag.
 */
public abstract class NewsHandler extends RequestHandler implements RestCallback {
    /**
     * These ids are distinct only within this handler; a subclass compares a reply's request id
     * against them.
     */
    public static final int REST_GET_DETAIL = 4;
    public static final int REST_LIKE = 5;
    public static final int REST_LIST_NEWS = 6;

    protected Activity mActivity;

    public NewsHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void getDetail(GetNewsDetailInfoCommand cmd) {
        send(new NewsRequest(mActivity, cmd, "/news/getNewsDetailInfo", GetNewsDetailInfoRestResponse.class), REST_GET_DETAIL);
    }

    /**
     * The reply is parsed only as RestResponseBase, so a like yields success or error and no data.
     */
    public void like(SetNewsLikeFlagBySceneCommand cmd) {
        send(new NewsRequest(mActivity, cmd, "/ui/news/setNewsLikeFlagByScene", RestResponseBase.class), REST_LIKE);
    }

    /**
     * A null tag reaches ListNewsBySceneRequest unchanged, and that request then skips its cache
     * write.
     */
    public void listNews(ListNewsBySceneCommand cmd, String tag) {
        send(new ListNewsBySceneRequest(mActivity, cmd, tag), REST_LIST_NEWS);
    }

    /**
     * The id and callback are set before request.call(), so the request carries both when it is
     * handed to call.
     */
    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * By default this returns false for every error; onRestError passes the answer back unchanged.
     */
    @Override
    public boolean onError(RestRequestBase request, int errCode, String errDesc) {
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

    /**
     * Every reply, whatever its id, goes to onComplete, and this always returns true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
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
     * It is configured wholly in its constructor and serves detail and like; listing uses its own
     * request class for the cache work.
     */
    private static class NewsRequest extends RestRequestBase {
        NewsRequest(Context context, Object command, String api, Class<?> responseClazz) {
            super(context, command);
            setApi(api);
            setResponseClazz(responseClazz);
        }
    }
}
