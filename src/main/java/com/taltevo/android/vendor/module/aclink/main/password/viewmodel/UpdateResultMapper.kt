/*
 * Each call makes a fresh MutableLiveData and fills it at once through setValue, which LiveData
 * allows only on the main thread, so apply must run there. When the result failed or its response
 * is null, no value is ever set and observers are never called.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.YundingUpdateCodeRestResponse

/**
 * The new-password answer of a successful update request; a failed or empty reply gives a
 * LiveData that stays empty.
 */
class UpdateResultMapper : Function<Result<YundingUpdateCodeRestResponse>, LiveData<YunDingUpdateCodeResponse>> {
    override fun apply(input: Result<YundingUpdateCodeRestResponse>): LiveData<YunDingUpdateCodeResponse> {
        val data = MutableLiveData<YunDingUpdateCodeResponse>()
        input.getOrNull()?.response?.let { data.value = it }
        return data
    }
}
