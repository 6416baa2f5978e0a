/*
 * Runs two server calls, one to check a code for an authId and one to update the password for an
 * authId. Each call follows the same chain: a command LiveData feeds a PasswordDataRepository call
 * through switchMap. A second switchMap then turns each Result into a LiveData holding the
 * response, or null. A request starts only when a command is set while the exposed result is
 * observed.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.yunding.CheckCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.CheckCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeResponse
import com.taltevo.android.vendor.module.aclink.main.password.repository.PasswordDataRepository

class UpdatePasswordViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<CheckCodeCommand>()
    /**
     * Each new command swaps in a fresh repository LiveData, so result only carries the outcome of
     * the latest check.
     */
    private val _resource = _cmd.switchMap {
        PasswordDataRepository.checkCode(application, it)
    }
    private val _result = _resource.switchMap {
        // Starting at null means a failed Result, which skips the if, still reaches observers as
        // null.
        val data: MutableLiveData<CheckCodeResponse?> = MutableLiveData(null)
        if (it.isSuccess) {
            // An empty "{}" response counts as no result
            data.value = it.getOrNull()?.let { restResponse ->
                if (restResponse.response.toString() != "{}") restResponse.response else null
            }
        }
        data
    }

    /**
     * Setting _cmd is what starts the request. It uses setValue, so it must run on the main
     * thread.
     */
    fun checkCode(checkCode: String, authId: Long) {
        _cmd.value = CheckCodeCommand().apply {
            this.checkCode = checkCode
            this.authId = authId
        }
    }

    val result: LiveData<CheckCodeResponse?>
        get() = _result


    private val _command = MutableLiveData<YunDingUpdateCodeCommand>()
    private val _response = _command.switchMap {
        PasswordDataRepository.yunDingUpdateCode(application, it)
    }
    /**
     * The same mapping as _result: a failure or an empty reply both come out as null, and a
     * successful reply comes out as the response object.
     */
    private val _resp = _response.switchMap {
        val data: MutableLiveData<YunDingUpdateCodeResponse?> = MutableLiveData(null)
        if (it.isSuccess) {
            // An empty "{}" response counts as no result
            data.value = it.getOrNull()?.let { restResponse ->
                if (restResponse.response.toString() != "{}") restResponse.response else null
            }
        }
        data
    }

    fun updatePassword(authId: Long, password: String) {
        _command.value = YunDingUpdateCodeCommand().apply {
            this.authId = authId
            this.password = password
        }
    }

    /**
     * Returns the password from the most recent updatePassword call, or an empty string if none
     * has been made yet.
     */
    val password : String get() {
        return _command.value?.password ?: ""
    }

    val resp: LiveData<YunDingUpdateCodeResponse?>
        get() = _resp
}
