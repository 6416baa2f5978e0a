/*
 * Starts a fresh load of the upload intro through FaceEntryDataRepository each time it is applied,
 * so every new trigger value means a new request.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.rest.StringRestResponse

/**
 * Loads the face-upload guide text; the boolean input is ignored.
 */
class ReloadResultMap(private val application: Application) : Function<Boolean, LiveData<Result<StringRestResponse>>> {
    override fun apply(input: Boolean?): LiveData<Result<StringRestResponse>> {
        // Returns the repository's LiveData for this call; nothing is cached between calls.
        return FaceEntryDataRepository.getUploadIntro(application)
    }
}
