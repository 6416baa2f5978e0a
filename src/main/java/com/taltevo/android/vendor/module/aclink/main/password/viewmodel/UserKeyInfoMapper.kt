/*
 * Same shape as UpdateResultMapper: a new MutableLiveData per call, filled synchronously through
 * setValue, so apply must run on the main thread. A failure or null response leaves it without a
 * value, and the error itself is dropped.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse

/**
 * The key info of a successful reply; a failed or empty reply gives a LiveData that stays empty.
 */
class UserKeyInfoMapper : Function<Result<GetUserKeyInfoRestResponse>, LiveData<GetUserKeyInfoResponse>> {
    override fun apply(input: Result<GetUserKeyInfoRestResponse>): LiveData<GetUserKeyInfoResponse> {
        val data = MutableLiveData<GetUserKeyInfoResponse>()
        input.getOrNull()?.response?.let { data.value = it }
        return data
    }
}
