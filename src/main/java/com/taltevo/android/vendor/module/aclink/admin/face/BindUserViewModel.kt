/*
 * Sends a request to bind a facial recognition photo to a chosen user and reports the outcome
 * through two chained LiveData streams. bindUser fills a command and sets it on _cmd. A switchMap
 * passes each command to FaceEntryDataRepository, whose LiveData becomes result. A second
 * switchMap reduces each result to a single status byte in response. Both steps run only while an
 * observer is attached, so no request is sent unless result or response is observed.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoCommand
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoRestResponse
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoResponse
import com.taltevo.aclink.rest.aclink.SetPhotoStatus
import com.taltevo.aclink.rest.aclink.face.PhotoUploadMethodType
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.rest.common.TrueOrFalseFlag

class BindUserViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<SetFacialRecognitionPhotoCommand>()
    /**
     * Each newer command detaches the previous repository LiveData, so later emissions from an
     * earlier request no longer reach result.
     */
    private val _result: LiveData<Result<SetFacialRecognitionPhotoRestResponse>> = Transformations.switchMap(_cmd) { input ->
        FaceEntryDataRepository.setFacialRecognitionPhoto(
            application,
            input
        )
    }

    private val _response: LiveData<Byte> = Transformations.switchMap(_result) { input: Result<SetFacialRecognitionPhotoRestResponse> ->
        val data = MutableLiveData<Byte>(SetPhotoStatus.NOAUTH.code)
        if (input.isSuccess) {
            val restResponse = input.getOrNull()
            if (restResponse?.response != null && restResponse.response is SetFacialRecognitionPhotoResponse) {
                if (restResponse.response?.status != null) {
                    data.value = restResponse.response?.status
                }
            }
        }
        data
    }

    val result: LiveData<Result<SetFacialRecognitionPhotoRestResponse>>
        get() = _result

    fun bindUser(imgUri: String, imgUrl: String, user: FindUserByPhoneResponse) {
        // A fresh command is built on each call, so fields skipped by the checks below keep the
        // command's defaults rather than values from a previous call.
        val cmd = SetFacialRecognitionPhotoCommand()
        // 图片信息，只设置非空的uri和url
        if (imgUri.isNotEmpty()) {
            // 图片uri
            cmd.imgUri = imgUri
        }
        if (imgUrl.isNotEmpty()) {
            // 图片url
            cmd.imgUrl = imgUrl
        }
        // 关联用户id
        cmd.userId = user.userId
        // 小区相关，传入当前小区id
        if (CommunityHelper.getCommunityId() != null) {
            cmd.ownerId = CommunityHelper.getCommunityId()
        }
        // 优先当前小区的类型，否则默认传小区类型
        cmd.ownerType =
            if (CommunityHelper.getCurrent() != null &&
                CommunityHelper.getCurrent().type != null
            ) CommunityHelper.getCurrent().type else AclinkValueOwnerType.COMMUNITY.code
        // 是否需要审核 默认True
        cmd.needCheck = TrueOrFalseFlag.TRUE.code
        // 上传方式：管理员上传
        cmd.uploadMethod = PhotoUploadMethodType.ADMIN.code
        // 组织名称 优先 orgName，否则 familyName，再否则传空
        cmd.orgName = user.orgName ?: user.familyName ?: ""
        // 开始请求
        _cmd.value = cmd
    }

    val response: LiveData<Byte>
        get() = _response
}
