/*
 * Maps a request Result to a LiveData that already holds the text. Both a failure and a null
 * response become the empty string, so observers always receive a value.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.rest.StringRestResponse

/**
 * The address of the activation guide from its reply; a failed reply gives an empty address.
 */
class ActiveIntroUrlFunction : Function<Result<StringRestResponse>, LiveData<String>> {

    override fun apply(result: Result<StringRestResponse>): LiveData<String> {
        return MutableLiveData(result.getOrNull()?.response ?: "")
    }

}
