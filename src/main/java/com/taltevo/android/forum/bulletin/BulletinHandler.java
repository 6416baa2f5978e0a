/*
 * Sends like and cancel-like requests for a bulletin and routes the REST callbacks into the
 * RequestHandler hooks. Subclasses receive results through onComplete and onError, and tell the
 * two actions apart by request.getId(). Progress is shown while a request runs and hidden when it
 * is done or quit.
 */
package com.taltevo.android.forum.bulletin;

import android.app.Activity;

import com.taltevo.android.forum.bulletin.request.CancelLikeAnnouncementRequest;
import com.taltevo.android.forum.bulletin.request.LikeAnnouncementRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * The bulletin actions (like, cancel like); results come back to onComplete under REST_LIKE and
 * REST_CANCEL_LIKE.
 */
public abstract class BulletinHandler extends RequestHandler implements RestCallback {
    public static final int REST_LIKE = 1;
    public static final int REST_CANCEL_LIKE = 2;

    private final Activity context;

    public BulletinHandler(Activity context) {
        super(context);
        this.context = context;
    }

    public void like(Bulletin bulletin) {
        send(new LikeAnnouncementRequest(context, bulletin), REST_LIKE);
    }

    public void cancelLike(Bulletin bulletin) {
        send(new CancelLikeAnnouncementRequest(context, bulletin), REST_CANCEL_LIKE);
    }

    private void send(RestRequestBase request, int id) {
        // The id is set before the call so the completion hooks can tell like from cancel-like.
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // The subclass's onError decides the return value here, whereas completion always returns
        // true.
        return onError(request, errCode, errDesc);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                progressShow();
                break;
            case DONE:
            case QUIT:
                progressHide();
                break;
            default:
                break;
        }
    }
}
