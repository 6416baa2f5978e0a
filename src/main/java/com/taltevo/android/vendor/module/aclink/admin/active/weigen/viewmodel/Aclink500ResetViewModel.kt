/*
 * Asks the repository to reset the weigen device whenever reset is called, and exposes both the
 * raw result and the QR code string derived from it.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.taltevo.rest.StringRestResponse
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.repository.Aclink500DataRepository

import kotlin.Result

class Aclink500ResetViewModel(application: Application) : AndroidViewModel(application) {

    private val resetTrigger = MutableLiveData<Boolean>()

    val response: LiveData<Result<StringRestResponse>> = Transformations.switchMap(resetTrigger){
        Aclink500DataRepository.resetWeigen(application)
    }

    val resetQRCode: LiveData<String> = Transformations.switchMap(response){
        resetResponseToQrCode(it)
    }

    /**
     * Each call starts a new repository request through switchMap while response is observed, even
     * when the flag repeats, because setting a LiveData value always notifies.
     */
    fun reset(forceReset: Boolean = false){
        resetTrigger.value = forceReset
    }
}
