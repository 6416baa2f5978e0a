/*
 * Turns a weigen device serial number and door number into a configuration request, then derives
 * the parsed device response and its group QR list from the result. Calling configWeigen sets the
 * command, and switchMap chains it to the repository call, then to the response, then to the
 * groups. Each stage only runs while something observes it downstream.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.taltevo.aclink.rest.aclink.weigen.BaseWeigenCommand
import com.taltevo.aclink.rest.aclink.weigen.ConfigWeigenDeviceResponse
import com.taltevo.aclink.rest.aclink.weigen.ConfigWeigenRestResponse
import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.repository.Aclink500DataRepository

import kotlin.Result

class Aclink500ConfigViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<BaseWeigenCommand>()

    private val _result = Transformations.switchMap(_cmd){
        Aclink500DataRepository.configWeigen(application,it)
    }

    val result: LiveData<Result<ConfigWeigenRestResponse>>
    get() = _result

    private val _response = Transformations.switchMap(_result){
        configResultToResponse(it)
    }

    val response: LiveData<ConfigWeigenDeviceResponse>
        get() = _response

    private val _groups = Transformations.switchMap(_response){
        responseToGroups(it)
    }

    val groups: LiveData<List<WeigenGroupQrDTO>>
        get() = _groups

    /**
     * Each call builds a fresh command and sets it, so observers of result see a new request for
     * every call, even when the arguments repeat.
     */
    fun configWeigen(sn:Int, doorNo:Byte){
        _cmd.value = BaseWeigenCommand().apply {
            this.sn = sn
            this.doorNo = doorNo
        }
    }

}
