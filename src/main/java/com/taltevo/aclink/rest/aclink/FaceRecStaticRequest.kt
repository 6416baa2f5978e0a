/*
 * Fetches face-recognition statistics by sending a FaceRecStaticCommand to
 * /aclink/getFaceRecStatistics and reading GetFaceRecStatisticsRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

//        功能　： 获取人脸识别的统计
class FaceRecStaticRequest(context: Context, cmd: FaceRecStaticCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/getFaceRecStatistics")
        setResponseClazz(GetFaceRecStatisticsRestResponse::class.java)
    }
}
