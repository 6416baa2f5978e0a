/*
 * Turns an update request's Result into a LiveData holding true for success and false for failure;
 * the response itself is not read.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.rest.RestResponseBase

/**
 * Whether updating the door succeeded.
 */
class UpdateResultFunction : Function<Result<RestResponseBase>, LiveData<Boolean>> {

    override fun apply(result: Result<RestResponseBase>): LiveData<Boolean> {
        return MutableLiveData(result.isSuccess)
    }

}
