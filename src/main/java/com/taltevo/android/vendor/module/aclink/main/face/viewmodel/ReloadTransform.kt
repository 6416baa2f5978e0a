package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse
import com.taltevo.android.vendor.module.aclink.main.face.repository.FaceDataRepository

/**
 * Loads the user's face photos again on each reload trigger; the trigger's value is not read.
 */
fun reloadTransform(application: Application): Function<Boolean, LiveData<Result<ListFacialRecognitionPhotoByUserRestResponse>>> =
    Function { FaceDataRepository.listFacialRecognitionPhotoByUser(application) }
