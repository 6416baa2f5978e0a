/*
 * Drives a paged list of facial-recognition keys and a separate check of one key's sync status.
 * setCommand stores a list command, and switchMap turns it into a repository request; the next
 * page anchor is read from each successful response. setSyncPhotoId triggers a status request, and
 * the response code is mapped to a boolean. syncFailedFacialAuth and getSyncFailedFacialAuthStatus
 * call the repository directly, apart from this stored state.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.ByteRestResponse
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserCommand
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserRestResponse
import com.taltevo.aclink.rest.aclink.PhotoSyncOperateCode
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthCommand
import com.taltevo.android.vendor.module.aclink.main.face.repository.FaceDataRepository
import com.taltevo.rest.RestResponseBase

class SyncViewModel(application: Application) : AndroidViewModel(application) {
    private val _cmd = MutableLiveData<ListFacialRecognitionKeyByUserCommand>()
    private val _result = _cmd.switchMap { cmd ->
        return@switchMap FaceDataRepository.listFacialRecognitionKeyByUser(application, cmd)
    }
    /**
     * A new, empty LiveData is made for each result. A failed request or a response without an
     * anchor therefore emits nothing, and observers keep the anchor they last received.
     */
    private val _nextPageAnchor = _result.switchMap { resource ->
        MutableLiveData<Long>().apply {
            if (resource.isSuccess) {
                (resource.getOrThrow() as? ListFacialRecognitionKeyByUserRestResponse)?.apply {
                    this.response?.apply {
                        this.nextPageAnchor?.apply {
                            value = this
                        }
                    }
                }
            }
        }
    }
    private val _syncPhotoId = MutableLiveData<Long>()
    /**
     * The id is sent as userKeyId of the status command.
     */
    private val _syncResource: LiveData<Result<ByteRestResponse>> = _syncPhotoId.switchMap {
        FaceDataRepository.getSyncFailedFacialAuthStatus(application, SyncFailedFacialAuthCommand().apply { userKeyId = it })
    }
    /**
     * Only a code recognised as SUCCESS gives true. An unknown code, or a failed result that
     * leaves the initial value, gives false.
     */
    private val _syncOperate = _syncResource.switchMap {
        MutableLiveData<Boolean>(false).apply {
            it.getOrNull()?.apply {
                PhotoSyncOperateCode.fromCode(this.response)?.let { code ->
                    when (code) {
                        PhotoSyncOperateCode.SUCCESS -> {
                            value = true
                        }
                        else -> {
                            value = false
                        }
                    }
                } ?: kotlin.run {
                    value = false
                }
            }
        }
    }

    val result: LiveData<Result<ListFacialRecognitionKeyByUserRestResponse>>
        get() = _result

    /**
     * A photoId of 0 means no photo filter. A null pageAnchor leaves the anchor unset, which
     * isFirstPage reads as the first page.
     */
    fun setCommand(photoId: Long, syncStatus: Byte?, pageAnchor: Long?) {
        val cmd = ListFacialRecognitionKeyByUserCommand()
        if (photoId != 0L) {
            cmd.photoId = photoId
        }
        if (syncStatus != null) {
            cmd.syncStatus = syncStatus
        }
        if (pageAnchor != null) {
            cmd.pageAnchor = pageAnchor
        }
        _cmd.value = cmd
    }

    val nextPageAnchor: LiveData<Long>
        get() = _nextPageAnchor

    /**
     * Reads the last command set, so this also returns true before any setCommand call.
     */
    fun isFirstPage(): Boolean {
        val value = _cmd.value
        return value?.pageAnchor == null
    }

    fun syncFailedFacialAuth(context: Context, cmd: SyncFailedFacialAuthCommand): MutableLiveData<Result<RestResponseBase>> {
        return FaceDataRepository.syncFailedFacialAuth(context, cmd)
    }

    fun setSyncPhotoId(photoId: Long) {
        _syncPhotoId.value = photoId
    }

    val syncOperate: LiveData<Boolean>
        get() = _syncOperate

    fun getSyncFailedFacialAuthStatus(context: Context, cmd: SyncFailedFacialAuthCommand): MutableLiveData<Result<ByteRestResponse>> {
        return FaceDataRepository.getSyncFailedFacialAuthStatus(context, cmd)
    }
}
