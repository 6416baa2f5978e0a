/*
 * Converts a result of a string reply into a LiveData that already holds its text.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.rest.StringRestResponse

/**
 * The text of a successful reply; a failed reply gives an empty text.
 */
class ResultToResponseMap : Function<Result<StringRestResponse>, LiveData<String>> {
    override fun apply(input: Result<StringRestResponse>): LiveData<String> {
        // A success whose response is null also gives the empty text, so observers cannot tell it
        // apart from a failure.
        return MutableLiveData(input.getOrNull()?.response ?: "")
    }
}
