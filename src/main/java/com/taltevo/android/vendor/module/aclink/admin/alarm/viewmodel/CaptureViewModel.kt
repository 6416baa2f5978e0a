/*
 * Loads the recognition records for one alarm id. getRecordList posts an AlarmRecordListCommand,
 * and switchMap passes it to AlarmRepo.visitorRecordList. The result is turned into response: a
 * success with the records, or a failure.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionRecordDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmRecordListCommand
import com.taltevo.android.vendor.module.aclink.admin.alarm.repository.AlarmRepo

class CaptureViewModel(application: Application) : AndroidViewModel(application) {
    private val _command = MutableLiveData<AlarmRecordListCommand>()
    private val _result = _command.switchMap {
        // Only the LiveData for the latest id is followed, so results for an earlier id that are
        // still pending are dropped.
        AlarmRepo.visitorRecordList(application, it)
    }

    private val _response = _result.switchMap {
        val data = MutableLiveData<Result<List<AclinkRecognitionRecordDTO>>>(Result.success(mutableListOf()))
        if (it.isSuccess) {
            val response = it.getOrNull()
            // Records are read from the nested response. Any null along the way gives an empty
            // list.
            data.value = Result.success(response?.response?.records?.toMutableList() ?: mutableListOf())
        } else {
            data.value = Result.failure(it.exceptionOrNull() ?: HttpException(-1))
        }
        data
    }

    fun getRecordList(id: Long) {
        // A new command is built for each call, carrying only the id.
        _command.value = AlarmRecordListCommand().apply {
            this.id = id
        }
    }

    val response: LiveData<Result<List<AclinkRecognitionRecordDTO>>>
        get() = _response
}
