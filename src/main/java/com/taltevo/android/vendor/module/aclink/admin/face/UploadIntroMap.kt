/*
 * Wraps the given string in a new LiveData, and a null input becomes an empty string.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class UploadIntroMap : Function<String, LiveData<String>> {
    override fun apply(input: String?): LiveData<String> {
        return MutableLiveData(input ?: "")
    }

}
