/*
 * Ties the preview command to its endpoint path and to the class its reply is parsed into, leaving
 * everything about sending the request to RestRequestBase.
 */
package com.taltevo.android.modual.activity.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.GetPreviewInfoByPostIdCommand;
import com.taltevo.rest.activity.GetPreviewInfoByPostIdRestResponse;

/**
 * 按帖子 id 获取活动预览信息，调用接口 /activity/getPreviewInfoByPostId
 */
public class GetPreviewInfoByPostIdRequest extends RestRequestBase {

    public GetPreviewInfoByPostIdRequest(Context context, GetPreviewInfoByPostIdCommand cmd) {
        super(context, cmd);
        // Path and response class are fixed here, so a caller supplies only the command.
        setApi("/activity/getPreviewInfoByPostId");
        setResponseClazz(GetPreviewInfoByPostIdRestResponse.class);
    }
}
