/*
 * Turns a delete request's Result into a LiveData holding true for success and false for failure;
 * the response body is not read.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.rest.StringRestResponse

/**
 * Whether deleting the door succeeded.
 */
class DeleteResultFunction : Function<Result<StringRestResponse>, LiveData<Boolean>> {

    override fun apply(result: Result<StringRestResponse>): LiveData<Boolean> {
        return MutableLiveData(result.isSuccess)
    }

}
