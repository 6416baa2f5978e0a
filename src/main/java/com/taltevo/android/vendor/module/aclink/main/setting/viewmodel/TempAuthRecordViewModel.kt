/*
 * Requests flow one way: setCommand stamps and stores a command, a switchMap turns each command
 * into a DataRepository.listAuthHistory call, and a second switchMap turns that reply into a list
 * result and records the next anchor. Because switchMap follows only the latest source, a new
 * command replaces the previous request. Both steps run only while logs has an active observer, so
 * nextPageAnchor and isLoadMore change only then.
 */
package com.taltevo.android.vendor.module.aclink.main.setting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.ListAuthHistoryRestResponse
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.module.aclink.main.setting.DataRepository

/**
 * Pages through the authorizations the user handed out (all, or only visitor ones when the
 * command carries an auth type), one page per command set.
 */
class TempAuthRecordViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * 页码
     */
    private val _pageAnchor: MutableLiveData<Long> = MutableLiveData<Long>()

    /**
     * 下页页码
     */
    private val _nextPageAnchor = MutableLiveData<Long?>()

    /**
     * Used as a plain settable holder; no sources are added to it.
     */
    private val _command: MediatorLiveData<ListDoorAuthCommand> = MediatorLiveData<ListDoorAuthCommand>()

    private val _result: LiveData<Result<ListAuthHistoryRestResponse>> =
        _command.switchMap {
            DataRepository.listAuthHistory(application, it)
        }

    private val _logs: LiveData<Result<MutableList<DoorAuthDTO>>> =
        _result.switchMap {
            val logs = MutableLiveData<Result<MutableList<DoorAuthDTO>>>(Result.success(mutableListOf()))
            if (it.isSuccess) {
                val response = it.getOrNull()?.response
                // A failed page keeps the previous anchor, so loading more retries from there.
                _nextPageAnchor.value = response?.nextPageAnchor
                // A success with no response or no dtos gives an empty list and, above, a null
                // next anchor, so isLoadMore turns false.
                logs.value = Result.success(response?.dtos?.toMutableList() ?: mutableListOf())
            } else {
                // A failure that carries no exception still reaches observers as a failure,
                // wrapped in HttpException(-1).
                logs.value = Result.failure(it.exceptionOrNull() ?: HttpException(-1))
            }
            logs
        }

    val logs: LiveData<Result<MutableList<DoorAuthDTO>>>
        get() = _logs

    /**
     * The anchor of the last command set, not of the last page loaded.
     */
    val pageAnchor get() = _pageAnchor.value

    /** A null next anchor means the last page was loaded. */
    val isLoadMore get() = _nextPageAnchor.value != null
    val nextPageAnchor get() = _nextPageAnchor.value

    fun setCommand(command: ListDoorAuthCommand) {
        // The records are always the current user's.
        command.userId = UserInfoCache.getUid()
        _pageAnchor.value = command.pageAnchor
        _command.value = command
    }
}
