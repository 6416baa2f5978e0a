/*
 * Configures a request to /aclink/monitor/listCurrentVideo that sends a ListCurrentVideoCommand
 * and decodes the reply as ListCurrentVideoRestResponse; both types are imported from the parent
 * aclink package.
 */
package com.taltevo.aclink.rest.aclink.monitor

import android.content.Context

import com.taltevo.aclink.rest.aclink.ListCurrentVideoCommand
import com.taltevo.aclink.rest.aclink.ListCurrentVideoRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 *     <li>根据楼层获取当前层下所有摄像头视频: /aclink/monitor/listCurrentVideo</li>
 * </ul>
 */
class ListCurrentVideoRequest(context:Context, cmd: ListCurrentVideoCommand) :
        RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/monitor/listCurrentVideo")
        setResponseClazz(ListCurrentVideoRestResponse::class.java)
    }
}
