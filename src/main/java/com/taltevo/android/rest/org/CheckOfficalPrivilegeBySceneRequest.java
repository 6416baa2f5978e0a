/*
 * Binds a CheckOfficalPrivilegeBySceneCommand to /org/checkOfficalPrivilegeByScene with
 * CheckOfficalPrivilegeBySceneRestResponse as the reply type; the scene in question is carried by
 * the command, since the request adds no fields of its own.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneCommand;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneRestResponse;

/**
 * Whether the user may publish official activities in the scene.
 */
public class CheckOfficalPrivilegeBySceneRequest extends RestRequestBase {
    public CheckOfficalPrivilegeBySceneRequest(Context context, CheckOfficalPrivilegeBySceneCommand command) {
        super(context, command);
        setApi("/org/checkOfficalPrivilegeByScene");
        setResponseClazz(CheckOfficalPrivilegeBySceneRestResponse.class);
    }
}
