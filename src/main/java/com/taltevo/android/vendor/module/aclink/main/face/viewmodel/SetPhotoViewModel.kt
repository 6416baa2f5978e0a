/*
 * Builds a facial-recognition photo upload command from the current community and the given image
 * strings, and exposes the repository's response as LiveData. Each setPhoto call replaces the
 * stored command, and switchMap starts a new repository request for it, so result follows only the
 * latest upload.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoCommand
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoRestResponse
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.vendor.module.aclink.main.face.repository.FaceDataRepository

class SetPhotoViewModel(application: Application) : AndroidViewModel(application) {
    private val _cmd = MutableLiveData<SetFacialRecognitionPhotoCommand>()
    /**
     * The request runs only while result has an active observer. A command set earlier is still
     * sent once observation starts, because MutableLiveData keeps its last value.
     */
    private val _result = _cmd.switchMap { cmd ->
        FaceDataRepository.setFacialRecognitionPhoto(application, cmd)
    }
    // Status reported by the upload response, 0 when missing
    private val _status = _result.switchMap {
        MutableLiveData<Byte>(0).apply {
            if (it.isSuccess) {
                it.getOrNull()?.apply {
                    this.response?.apply {
                        status?.apply {
                            value = this
                        }
                    }
                }
            }
        }
    }

    fun setPhoto(imgUri: String?, imgUrl: String?) {
        val cmd = SetFacialRecognitionPhotoCommand()
        // Owner type and id are copied only when present, so with no current community the command
        // carries neither.
        if (CommunityHelper.getCurrent()?.type != null) {
            cmd.ownerType = (CommunityHelper.getCurrent()?.type)
        }
        if (CommunityHelper.getCommunityId() != null) {
            cmd.ownerId = (CommunityHelper.getCommunityId())
        }
        // An empty string is treated like null, leaving the field unset rather than sending an
        // empty value.
        if (imgUri != null && imgUri.isNotEmpty() ) {
            cmd.imgUri = imgUri
        }
        if (imgUrl != null && imgUrl.isNotEmpty() ) {
            cmd.imgUrl = imgUrl
        }
        _cmd.value = cmd
    }

    val result: LiveData<Result<SetFacialRecognitionPhotoRestResponse>>
        get() = _result
}
