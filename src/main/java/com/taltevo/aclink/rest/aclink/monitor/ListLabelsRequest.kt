/*
 * Configures a request to /aclink/monitor/listLabels whose ListCameraLabelCommand comes from the
 * parent aclink package, while the reply type MonitorListLabelsRestResponse resolves within this
 * monitor package.
 */
package com.taltevo.aclink.rest.aclink.monitor

import android.content.Context

import com.taltevo.aclink.rest.aclink.ListCameraLabelCommand
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 *     <li>获取云版摄像头列表: /aclink/monitor/listLabels</li>
 * </ul>
 */
class ListLabelsRequest(context: Context, cmd: ListCameraLabelCommand) :
        RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/monitor/listLabels")
        setResponseClazz(MonitorListLabelsRestResponse::class.java)
    }
}
