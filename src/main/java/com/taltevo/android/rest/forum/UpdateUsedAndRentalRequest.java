/*
 * Sends the caller's UsedAndRentalCommand to the forum used-and-rental endpoint. It also holds the
 * Post the change concerns, which callers read back through getPost.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.UsedAndRentalCommand;

/**
 * Turns a second-hand/rental post on or off (still offered or done).
 */
public class UpdateUsedAndRentalRequest extends RestRequestBase {
    private final Post post;

    /**
     * The post is kept only for the caller and is not put into the command; the command alone
     * decides what is sent.
     */
    public UpdateUsedAndRentalRequest(Context context, UsedAndRentalCommand command, Post post) {
        super(context, command);
        this.post = post;
        setApi("/forum/updateUsedAndRental");
        setResponseClazz(RestResponseBase.class);
    }

    public Post getPost() {
        return post;
    }
}
