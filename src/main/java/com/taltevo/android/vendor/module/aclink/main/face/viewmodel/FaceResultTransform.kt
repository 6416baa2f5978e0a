/*
 * Gives a mapping from a loaded Result to a fresh LiveData already holding its content, so
 * whatever switches to it sees the value at once; getOrNull makes a failure and an empty reply
 * look the same.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserResponse
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse

/**
 * Turns the face-photo reply into its content, which every face LiveData derives from; a failed
 * reply gives null, read as "no photo".
 */
object FaceResultTransform {
    @JvmStatic
    fun resultTransform(): Function<Result<ListFacialRecognitionPhotoByUserRestResponse>, LiveData<ListFacialRecognitionPhotoByUserResponse?>> =
        Function { result -> MutableLiveData(result.getOrNull()?.response) }
}
