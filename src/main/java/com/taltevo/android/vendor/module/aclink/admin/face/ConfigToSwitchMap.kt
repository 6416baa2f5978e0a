/*
 * Turns a photo-audit config result into a LiveData that already holds true or false; the function
 * has the shape Transformations.switchMap takes.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.GetPhotoAuditConfigRestResponse

/**
 * Whether photo audit is switched on for the community (reply value 1); a failed reply counts as
 * off.
 */
class ConfigToSwitchMap : Function<Result<GetPhotoAuditConfigRestResponse>, LiveData<Boolean>> {
    override fun apply(input: Result<GetPhotoAuditConfigRestResponse>): LiveData<Boolean> {
        // Only a response byte equal to 1 gives true; a failure, a null response or any other
        // value gives false, and every call returns a new LiveData.
        return MutableLiveData(input.getOrNull()?.response == 1.toByte())
    }
}
