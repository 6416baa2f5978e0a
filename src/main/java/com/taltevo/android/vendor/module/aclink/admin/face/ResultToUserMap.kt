/*
 * Unwraps a find-user-by-phone result into a LiveData of the found user.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.aclink.rest.aclink.FindUserByPhoneRestResponse

/**
 * The user found by a successful lookup; a failed or empty lookup gives a LiveData that stays empty.
 */
class ResultToUserMap : Function<Result<FindUserByPhoneRestResponse>, LiveData<FindUserByPhoneResponse>> {
    override fun apply(input: Result<FindUserByPhoneRestResponse>): LiveData<FindUserByPhoneResponse> {
        // No value is set on failure or on a null response, so observers are never called, rather
        // than being called with null.
        val data = MutableLiveData<FindUserByPhoneResponse>()
        input.getOrNull()?.response?.let { data.value = it }
        return data
    }
}
