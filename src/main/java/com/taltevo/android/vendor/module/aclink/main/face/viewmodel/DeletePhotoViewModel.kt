/*
 * Deletes a face photo by id and exposes the outcome as a byte code. deletePhoto sets the id,
 * which triggers a fresh delete request, and that request's result becomes deleteResult. Since
 * switchMap chains stay inactive without an observer, deleteResult must be observed for the
 * request to run.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.ByteRestResponse
import kotlin.Result

class DeletePhotoViewModel(application: Application) : AndroidViewModel(application) {

    private val _photoId = MutableLiveData<Long>()

    private val _deleteResponse: LiveData<Result<ByteRestResponse>> =
        _photoId.switchMap { RetrofitManager.create(application).deletePhoto(DeletePhotoCommand(_photoId.value)).asLiveData() }

    private val _deleteResult: LiveData<Byte> = _deleteResponse.switchMap {
        // Starts at ERROR and keeps it unless the call succeeded with a non-null response byte,
        // which then replaces it.
        val result = MutableLiveData<Byte>(AclinkFacePhotoDeleteError.ERROR)
        when {
            (it.isSuccess) && (it.getOrNull()?.response != null) -> {
                result.value = it.getOrNull()?.response
            }
        }
        result
    }

    fun deletePhoto(photoId: Long?) {
        _photoId.value = photoId
    }

    public val deleteResult: LiveData<Byte> get() = _deleteResult

}
