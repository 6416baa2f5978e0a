/*
 * Loads the current user's door-open logs one page at a time. setCommand stamps the cached user id
 * onto a command and pushes it into _command. A switchMap then issues one repository query per
 * command. A second switchMap turns each response into a list result and records the anchor for
 * the following page. Observers read pages from logs and use isLoadMore and nextPageAnchor to
 * request the next one.
 */
package com.taltevo.android.vendor.module.aclink.main.setting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkLogDTO
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.aclink.rest.aclink.QueryLogsByUserIdRestResponse
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.module.aclink.main.setting.DataRepository

class OpenDoorRecordViewModel(application: Application) : AndroidViewModel(application){
    /**
     * 页码
     */
    private val _pageAnchor: MutableLiveData<Long> = MutableLiveData<Long>()

    /**
     * 下页页码
     */
    private val _nextPageAnchor = MutableLiveData<Long?>()

    private val _command: MediatorLiveData<ListDoorAuthCommand> = MediatorLiveData<ListDoorAuthCommand>()

    private val _result: LiveData<Result<QueryLogsByUserIdRestResponse>> =
        _command.switchMap {
            DataRepository.queryLogsByUserId(application, it)
        }

    private val _logs: LiveData<Result<MutableList<AclinkLogDTO>>> =
        _result.switchMap {
            // A fresh LiveData is built for each result and its value is set before it is
            // returned. Observers therefore receive the final list or failure, not the empty seed.
            val logs = MutableLiveData<Result<MutableList<AclinkLogDTO>>>(Result.success(mutableListOf()))
            if (it.isSuccess) {
                val response = it.getOrNull()?.response
                // The next anchor is stored before the list is emitted, so isLoadMore is already
                // current when an observer handles the page. A null anchor marks the last page.
                _nextPageAnchor.value = response?.nextPageAnchor
                logs.value = Result.success(response?.dtos?.toMutableList() ?: mutableListOf())
            } else {
                // A failure that carries no exception falls back to an HttpException built with
                // -1.
                logs.value = Result.failure(it.exceptionOrNull() ?: HttpException(-1))
            }
            logs
        }

    val logs: LiveData<Result<MutableList<AclinkLogDTO>>>
        get() = _logs

    val pageAnchor get() = _pageAnchor.value
    /**
     * This is also false before any response has arrived.
     */
    val isLoadMore get() = _nextPageAnchor.value != null
    val nextPageAnchor get() = _nextPageAnchor.value


    fun setCommand(command: ListDoorAuthCommand) {
        // The user id always comes from the cache and overwrites whatever the caller set.
        command.userId = UserInfoCache.getUid()
        // The request's anchor is recorded before the command is emitted. An observer handling the
        // resulting page can then tell which anchor produced it.
        _pageAnchor.value = command.pageAnchor
        _command.value = command
    }
}
