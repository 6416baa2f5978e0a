/*
 * Pages through a list of user keys and runs remote open requests, exposing both as LiveData
 * chains. Setting a command through pullUp or loadMore makes switchMap call the repository. Each
 * page result becomes one flat key list, and its next page anchor is kept for the following
 * loadMore. Setting an auth id likewise runs the remote open call, whose outcome becomes a message
 * string.
 */
package com.taltevo.android.vendor.module.aclink.main.remote

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyCommand
import com.taltevo.rest.StringRestResponse
import com.taltevo.android.vendor.module.aclink.R

class RemoteViewModel(application: Application) : AndroidViewModel(application) {

    private val _command = MutableLiveData<ListAdminAesUserKeyCommand>()

    private val _result = Transformations.switchMap(_command) { command ->
        RemoteDataRepository.listAdminAesUserKey(application, command.pageAnchor, command.keyword ?: "")
    }

    private val _nextPageAnchor = MutableLiveData<Long>()

    private val _data = Transformations.switchMap(_result) { result ->
        val liveData = MutableLiveData<Result<List<AesUserKeyDTO>>>(Result.success(arrayListOf()))
        if (result.isSuccess) {
            // Appends topKeys after aesUserKeys, and a missing list counts as empty, so 2 keys
            // with no topKeys give a 2-item list.
            liveData.value = Result.success(((result.getOrNull()?.response?.aesUserKeys?.orEmpty()
                    ?: listOf()) + (result.getOrNull()?.response?.topKeys
                    ?: listOf())).toMutableList())
            // A null anchor marks the last page, which makes isLoadMore false.
            _nextPageAnchor.value = result.getOrNull()?.response?.nextPageAnchor
        } else {
            // A failure that carries no exception still reaches observers, as HttpException(-1).
            liveData.value = Result.failure(result.exceptionOrNull() ?: HttpException(-1))
        }
        liveData
    }

    private val _authId = MutableLiveData<Long>()

    private val _remoteOpenResult = Transformations.switchMap(_authId) { authId ->
        RemoteDataRepository.aclinkRemoteOpen(application, authId)
    }

    private val _remoteOpenMsg = Transformations.switchMap(_remoteOpenResult) { result ->
        MutableLiveData<String>("").apply {
            value = if (result.isSuccess) {
                application.getString(R.string.aclink_remote_open_success)
            } else {
                // A failure with no message shows an empty string.
                result.exceptionOrNull()?.message ?: ""
            }
        }
    }

    fun pullUp(pageAnchor: Long? = null, keyword: String = "") {
        ListAdminAesUserKeyCommand().apply {
            this.pageAnchor = pageAnchor
            // An empty keyword leaves the command's keyword unset, and _result then passes "" to
            // the repository.
            if (keyword.isNotEmpty()) {
                this.keyword = keyword
            }
        }.let {
            _command.value = it
        }
    }

    /**
     * True before any command too, since the value is then null.
     */
    val isFirstPage: Boolean get() = _command.value?.pageAnchor == null

    val data: LiveData<Result<List<AesUserKeyDTO>>> get() = _data

    val nextPageAnchor get() = _nextPageAnchor.value

    val isLoadMore: Boolean get() = _nextPageAnchor.value != null

    fun loadMore(keyword: String = "") {
        ListAdminAesUserKeyCommand().apply {
            // If no anchor has been stored, this asks for the first page again.
            pageAnchor = _nextPageAnchor.value
            if (keyword.isNotEmpty()) {
                this.keyword = keyword
            }
        }.let {
            _command.value = it
        }
    }

    fun remoteOpen(authId: Long) {
        // Every set value starts a new remote open call.
        _authId.value = authId
    }

    fun getRemoteOpenResult(): LiveData<Result<StringRestResponse>> = _remoteOpenResult

    val remoteOpenMsg: LiveData<String> get() = _remoteOpenMsg
}
