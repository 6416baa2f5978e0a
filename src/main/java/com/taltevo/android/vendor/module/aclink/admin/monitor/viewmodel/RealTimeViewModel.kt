/*
 * Serves a real-time camera video list and a check of the monitor privilege. setParameters fills
 * one reused query command and posts it. From that command, keyword mirrors its keyWord, result
 * holds the raw repository response, and videos holds the unwrapped list. setPrivilege follows the
 * same pattern with a reused privilege command: the raw Result is exposed as privilegeResult, and
 * monitorPrivilege turns it into a pair of (allowed, error message).
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO
import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeCommand
import com.taltevo.aclink.rest.aclink.CheckMonitorPrivilegeRestResponse
import com.taltevo.aclink.rest.aclink.ListCurrentVideoCommand
import com.taltevo.aclink.rest.aclink.ListCurrentVideoRestResponse
import com.taltevo.android.vendor.module.aclink.admin.monitor.repository.MonitorDataRepository

import com.bumptech.glide.load.HttpException

import timber.log.Timber

class RealTimeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This one command object is mutated and posted again on every setParameters call.
     * MutableLiveData.setValue notifies observers even when the same object is set, so each call
     * still triggers a new request.
     */
    private val cmd = ListCurrentVideoCommand()
    private val _cmd = MutableLiveData<ListCurrentVideoCommand>()
    private val _keyword = _cmd.map { it.keyWord }
    val keyword: LiveData<String> = _keyword

    private val _result =
        _cmd.switchMap {
            with(it) {
                MonitorDataRepository.listCurrentVideo(
                    getApplication()
                    , keyWord, cameraId, status, labelId
                )
            }
        }
    private val _videos =
        _result.switchMap {
            // The list starts empty and stays empty when the request fails. A null response or
            // null videos also gives an empty list.
            MutableLiveData<List<AclinkCameraVideoDTO>>(arrayListOf()).apply {
                if (it.isSuccess) {
                    val response = it.getOrNull()
                    value = response?.response?.videos.orEmpty().toMutableList()
                }
            }
        }

    val videos: LiveData<List<AclinkCameraVideoDTO>> = _videos

    /**
     * All four fields are overwritten each time, so a null argument clears any earlier filter
     * instead of keeping it.
     */
    fun setParameters(keyword: String?, cameraId: Long?, status: Byte?, labelId: Long?) {
        cmd.keyWord = keyword
        cmd.cameraId = cameraId
        cmd.status = status
        cmd.labelId = labelId
        _cmd.value = cmd
    }

    val result: LiveData<Result<ListCurrentVideoRestResponse>>
        get() = _result

    private val _checkCommand = MutableLiveData<CheckAclinkPrivilegeCommand>()
    /**
     * Like cmd, this one instance is reused across setPrivilege calls.
     */
    private val checkCommand = CheckAclinkPrivilegeCommand()
    private val _privilegeResult =
            _checkCommand.switchMap {
                MonitorDataRepository.checkMonitorPrivilege(getApplication(), it.appId, it.privilegeType)
            }
    private val _monitorPrivilege =
            _privilegeResult.switchMap {
                // The default pair means "not allowed, no message". It remains the value for any
                // failure that is not an HttpException.
                MutableLiveData(Pair(false, "")).apply {
                    if (it.isSuccess) {
                        val restResponse = it.getOrNull()
                        // A successful call with a null response counts as not allowed.
                        var isSuccess = restResponse?.response ?: false
                        value = Pair(isSuccess, "")
                    } else {
                        val throwable = it.exceptionOrNull()
                        Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                        // Only Glide's HttpException passes its message through. If that message
                        // is null, the value is still set, as (false, "").
                        if (throwable != null && throwable is HttpException) {
                            val message: String = throwable.message ?: ""
                            value = Pair(false, message)
                        }
                    }
                }
            }

    val privilegeResult: LiveData<Result<CheckMonitorPrivilegeRestResponse>>
        get() = _privilegeResult
    val monitorPrivilege: LiveData<Pair<Boolean, String>>
        get() = _monitorPrivilege

    /**
     * Setting a new value re-runs checkMonitorPrivilege, and switchMap stops observing the
     * previous check.
     */
    fun setPrivilege(appId: Long, privilegeType: String) {
        checkCommand.appId = appId
        checkCommand.privilegeType = privilegeType
        _checkCommand.value = checkCommand
    }

}
