/*
 * Configures a request to /aclink/monitor/listLocalCameras that sends a ListLocalCamerasCommand
 * and decodes the reply as ListLocalCamerasRestResponse; both types are imported from the parent
 * aclink package.
 */
package com.taltevo.aclink.rest.aclink.monitor

import android.content.Context

import com.taltevo.aclink.rest.aclink.ListLocalCamerasCommand
import com.taltevo.aclink.rest.aclink.ListLocalCamerasRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 *     <li>获取地址所有摄像头列表: /aclink/monitor/listLocalCameras</li>
 * </ul>
 */
class ListLocalCamerasRequest(context:Context, cmd: ListLocalCamerasCommand) :
        RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/monitor/listLocalCameras")
        setResponseClazz(ListLocalCamerasRestResponse::class.java)
    }
}
