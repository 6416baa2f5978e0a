/*
 * Removes a favourite through /user/cancelUserFavorite and, once the result is in, clears the
 * favourite flag on the object the caller passed, which may be a Post, an ActivityDTO or anything
 * else.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.user.CancelUserFavoriteCommand;

/**
 * Takes a topic or an activity out of the user's favourites; the target is the Post or ActivityDTO (or null).
 */
public class CancelFavoriteRequest extends RestRequestBase {
    /**
     * Typed Object so one request serves both topics and activities; any other type, or null, is
     * kept but never touched.
     */
    private final Object target;

    public CancelFavoriteRequest(Context context, CancelUserFavoriteCommand command, Object target) {
        super(context, command);
        this.target = target;
        setApi("/user/cancelUserFavorite");
        setResponseClazz(RestResponseBase.class);
    }

    /** The favourite flag of what was marked follows the answer. */
    @Override
    protected void onBackgroundResult() {
        if (target instanceof Post) {
            ((Post) target).getPostDTO().setFavoriteFlag(TrueOrFalseFlag.FALSE.getCode());
        } else if (target instanceof ActivityDTO) {
            ((ActivityDTO) target).setFavoriteFlag(TrueOrFalseFlag.FALSE.getCode());
        }
    }

    /** The post, when a topic was taken out; else null. */
    public Post getPost() {
        // An ActivityDTO target yields null here, the same as no target.
        return target instanceof Post ? (Post) target : null;
    }
}
