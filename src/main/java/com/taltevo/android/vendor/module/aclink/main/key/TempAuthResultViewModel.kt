/*
 * Looks up the visitor SMS text for an auth id: setAuthId feeds _authId, whose switchMap asks
 * KeyDataRepository again for each new id. A second switchMap reduces the Result to its response
 * string, or null on failure. Lookups run only while response or restResult is observed.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.taltevo.rest.StringRestResponse

class TempAuthResultViewModel(application: Application) : AndroidViewModel(application) {
    private val _authId = MutableLiveData<Long>()

    private val _restResponse: LiveData<Result<StringRestResponse>> = _authId.switchMap {
        KeyDataRepository.getVisitorSmsByAuthId(application, it)
    }

    private val _response: LiveData<String> = _restResponse.switchMap {
        MutableLiveData<String>().apply {
            value = it.getOrNull()?.response
        }
    }

    val response get() = _response

    fun setAuthId(authId: Long) {
        _authId.value = authId
    }

    val restResult get() = _restResponse
}
