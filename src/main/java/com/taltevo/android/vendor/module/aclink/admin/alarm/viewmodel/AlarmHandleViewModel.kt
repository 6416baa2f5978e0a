/*
 * Marks one alarm record as handled by an admin and exposes the outcome as a Result of String.
 * handleByAdmin wraps the id in a command, the first switchMap calls AlarmRepo.handleByAdmin, and
 * the second maps the reply to its response text or to the failure.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AlarmRecordListCommand
import com.taltevo.android.vendor.module.aclink.admin.alarm.repository.AlarmRepo
import com.taltevo.rest.StringRestResponse
import kotlin.Result

class AlarmHandleViewModel(application: Application) : AndroidViewModel(application) {
    private val _command = MutableLiveData<AlarmRecordListCommand>()

    private val _result: LiveData<Result<StringRestResponse>> = Transformations.switchMap(_command) { command ->
        AlarmRepo.handleByAdmin(application, command)
    }

    /**
     * A null response text becomes "". A failure without an exception is replaced by an
     * HttpException so observers always get a throwable.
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

    /**
     * 确认报警
     */
    fun handleByAdmin(id: Long) {
        val command = AlarmRecordListCommand()
        command.id = id
        // This needs the main thread. Every call, even with a repeated id, sets a new command and
        // sends a new request.
        _command.value = command
    }

    val response: LiveData<Result<String>>
        get() = _response
}
