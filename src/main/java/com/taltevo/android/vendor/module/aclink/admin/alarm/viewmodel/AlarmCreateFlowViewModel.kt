/*
 * Turns an alarm recognition record into a flow-creation request and exposes the server's reply as
 * a Result of String. createAlarmFlow builds an AlarmFlowDTO and stores it in _command. The first
 * switchMap then sends it through AlarmRepo.createAlarmFlow, and the second unwraps the
 * StringRestResponse into its response text. No request is made until response is observed and a
 * command has been set.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmFlowDTO
import com.taltevo.android.vendor.module.aclink.admin.alarm.repository.AlarmRepo
import com.taltevo.rest.StringRestResponse
import kotlin.Result

class AlarmCreateFlowViewModel(application: Application) : AndroidViewModel(application) {
    private val _command = MutableLiveData<AlarmFlowDTO>()

    private val _result: LiveData<Result<StringRestResponse>> = Transformations.switchMap(_command) { command ->
        AlarmRepo.createAlarmFlow(application, command)
    }

    /**
     * Each repository result gets a fresh LiveData whose initial success("") is replaced at once.
     * A null response becomes "", and a failure that carries no exception falls back to an
     * HttpException.
     */
    private val _response: LiveData<Result<String>> = Transformations.switchMap(_result) { result ->
        MutableLiveData<Result<String>>(Result.success("")).also { liveData ->
            if (result.isSuccess) {
                liveData.value = Result.success(result.getOrNull()?.response ?: "")
            } else {
                liveData.value = Result.failure(result.exceptionOrNull() ?: HttpException(-1))

            }
        }
    }

    fun createAlarmFlow(dto: AclinkRecognitionAlarmDTO) {
        val flowDto = AlarmFlowDTO()
        flowDto.id = dto.id
        flowDto.namespaceId = dto.namespaceId
        flowDto.ownerType = dto.ownerType
        flowDto.ownerId = dto.ownerId
        flowDto.phone = dto.person?.phone ?: ""
        flowDto.name = dto.person?.name ?: ""
        flowDto.personType = dto.personType
        flowDto.createTime = dto.createTime?.time
        // When record is null, deviceName and lastestRecordTime are left unset.
        if (dto.record != null) {
            flowDto.deviceName = dto.record!!.deviceName ?: ""
            flowDto.lastestRecordTime = dto.record!!.createTime?.time
        }
        if (dto.alarmRecordType != null) {
            flowDto.recordType = dto.alarmRecordType
        }
        flowDto.uri = dto.person?.imgUrl ?: ""
        // Assigning value must happen on the main thread. Every assignment starts a new repository
        // call through the switchMap chain.
        _command.value = flowDto
    }

    val response: LiveData<Result<String>>
        get() = _response
}
