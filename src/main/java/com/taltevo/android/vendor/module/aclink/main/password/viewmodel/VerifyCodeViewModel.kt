/*
 * Sends a verification code and checks a code the user entered, as two separate pipelines. In
 * each, a trigger or command LiveData feeds PasswordDataRepository through switchMap. A second
 * switchMap then maps each Result to the response or to null. Nothing is requested until refresh
 * or checkVerifyCode sets a value while the matching LiveData is observed.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.SendVerifyCodeResponse
import com.taltevo.android.vendor.module.aclink.main.password.repository.PasswordDataRepository

/**
 * 发送/验证验证码视图模型
 */
class VerifyCodeViewModel(application: Application) : AndroidViewModel(application) {

    private val sendTrigger = MutableLiveData<Boolean>()
    private val _resource = sendTrigger.switchMap {
        PasswordDataRepository.sendVerifyCode(application)
    }
    private val _result = _resource.switchMap {
        // Left at null when the Result failed, so observers see null for a failure too.
        val data: MutableLiveData<SendVerifyCodeResponse?> = MutableLiveData(null)
        if (it.isSuccess) {
            // An empty "{}" response counts as no result
            data.value = it.getOrNull()?.let { restResponse ->
                if (restResponse.response.toString() != "{}") restResponse.response else null
            }
        }
        data
    }

    /**
     * forceSend is stored, but the send request above never reads it. Whether true or false, the
     * new value is what triggers another send.
     */
    fun refresh(forceSend: Boolean = false) {
        sendTrigger.value = forceSend
    }

    val result: LiveData<SendVerifyCodeResponse?>
        get() = _result


    private val _cmd = MutableLiveData<CheckVerifyCodeCommand>()
    /**
     * A newly submitted code replaces the stream of the pending check, so checkResult only
     * reflects the latest code.
     */
    private val _checkResource = _cmd.switchMap {
        PasswordDataRepository.checkVerifyCode(application, it)
    }
    private val _checkResult = _checkResource.switchMap {
        val data: MutableLiveData<CheckVerifyCodeResponse?> = MutableLiveData(null)
        if (it.isSuccess) {
            // An empty "{}" response counts as no result
            data.value = it.getOrNull()?.let { restResponse ->
                if (restResponse.response.toString() != "{}") restResponse.response else null
            }
        }
        data
    }

    /**
     * Only the code field is filled in. setValue requires the main thread.
     */
    fun checkVerifyCode(verifyCode: String) {
        _cmd.value = CheckVerifyCodeCommand().apply {
            this.code = verifyCode
        }
    }

    val checkResult: LiveData<CheckVerifyCodeResponse?>
        get() = _checkResult

}
