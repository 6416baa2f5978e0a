/*
 * Adds a topic to the favourites through /user/addUserFavorite and, once the result is in, sets
 * the favourite flag on the Post given; it is the counterpart of CancelFavoriteRequest, which can
 * also take an ActivityDTO.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.user.AddUserFavoriteCommand;

/**
 * Marks a topic as the user's favourite.
 */
public class FavoriteRequest extends RestRequestBase {
    private final Post target;

    public FavoriteRequest(Context context, AddUserFavoriteCommand command, Post target) {
        super(context, command);
        this.target = target;
        setApi("/user/addUserFavorite");
        setResponseClazz(RestResponseBase.class);
    }

    /** The favourite flag of what was marked follows the answer. */
    @Override
    protected void onBackgroundResult() {
        // The constructor accepts a null Post; in that case only the flag update is skipped.
        if (target != null) {
            target.getPostDTO().setFavoriteFlag(TrueOrFalseFlag.TRUE.getCode());
        }
    }

    public Post getPost() {
        return target;
    }
}
