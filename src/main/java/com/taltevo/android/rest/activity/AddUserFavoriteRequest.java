/*
 * Sends the add-favourite command for an activity. After the background result, it sets the given
 * ActivityDTO's favourite flag to the TRUE code, so the caller's object shows the activity as a
 * favourite.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.user.AddUserFavoriteCommand;

/**
 * Marks an activity as the user's favourite.
 */
public class AddUserFavoriteRequest extends RestRequestBase {
    /**
     * May be null; in that case the request only sends the command and changes no object.
     */
    private final ActivityDTO target;

    public AddUserFavoriteRequest(Context context, AddUserFavoriteCommand command, ActivityDTO target) {
        super(context, command);
        this.target = target;
        setApi("/user/addUserFavorite");
        setResponseClazz(RestResponseBase.class);
    }

    /** The favourite flag of what was marked follows the answer. */
    @Override
    protected void onBackgroundResult() {
        if (target != null) {
            target.setFavoriteFlag(TrueOrFalseFlag.TRUE.getCode());
        }
    }

    public ActivityDTO getActivityDTO() {
        return target;
    }
}
