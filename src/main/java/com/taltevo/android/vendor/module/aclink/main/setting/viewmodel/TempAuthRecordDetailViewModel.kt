/*
 * Presents one temporary door authorization and lets the user revoke it. setData stores the JSON
 * string in the saved state and parses it into _data. Every displayed field is a map of _data, so
 * all fields refresh together when new data is set. cancel sets cancelTrigger, whose switchMap
 * sends a delete command for the current record's id. result exposes the outcome as a Result, and
 * response exposes it as a success flag. setData must run before cancel, otherwise the delete
 * command carries a null id.
 */
package com.taltevo.android.vendor.module.aclink.main.setting.viewmodel

import android.app.Application
import android.text.SpannableString
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.ACLINK_AUTH_METHOD
import com.taltevo.aclink.rest.aclink.AclinkDeleteByIdCommand
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthStatus
import com.taltevo.android.utils.StringHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.setting.DataRepository
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 临时授权记录详情
 */
class TempAuthRecordDetailViewModel(application: Application, private val savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    private val _data: MutableLiveData<DoorAuthDTO> = MutableLiveData<DoorAuthDTO>()

    /**
     * 授权状态
     */
    private val _authStatus: LiveData<Byte>   = _data.map {
        // A missing status is exposed as 0.
        it.status ?: 0
    }
    val authStatus: LiveData<Byte> = _authStatus


    /**
     * 授权给访客的昵称
     */
    private val _nickname: LiveData<String?> = _data.map {
        it.nickname
    }
    val nickname: LiveData<String?> = _nickname

    /**
     * 授权给访客的格式化手机号
     */
    private val _phone: LiveData<String?> = _data.map { authDTO ->
        val phone = SpannableString(authDTO.phone?.takeIf { it.count() >= 11 }?.let {
            StringHelper.format(it, "-", intArrayOf(3, 4, 4))
        } ?: authDTO.phone ?: "")
        return@map phone.toString()
    }
    val phone: LiveData<String?> = _phone

    /**
     * 门禁名称
     */
    private val _doorName: LiveData<String?> = _data.map {
        it.doorName
    }
    val doorName: LiveData<String?> = _doorName

    /**
     * 授权次数
     */
    private val _count: LiveData<Int> = _data.map {
        it.count
    }
    val count: LiveData<Int> = _count

    /**
     * 授权开始时间
     */
    private val _startTime: LiveData<String?> = _data.map {
        // A new formatter is made on each emission. A null start time gives an empty string.
        if (it.validFromMs != null) SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(it.validFromMs) else ""
    }
    val startTime: LiveData<String?> = _startTime

    /**
     * 授权结束时间
     */
    private val _endTime: LiveData<String?> = _data.map {
        // The end time follows the same rule as the start time: a null validEndMs gives an empty
        // string.
        if (it.validEndMs != null) SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(it.validEndMs) else ""
    }
    val endTime: LiveData<String?> = _endTime

    /**
     * 授权时间段描述
     */
    private val _desc: LiveData<String?> = _data.map {
        it.description ?: ""
    }
    val desc: LiveData<String?> = _desc

    /**
     * 收不到短信提醒
     */
    private val _notice: LiveData<Boolean> = _data.map {
        (it.status == DoorAuthStatus.INVALID_WEEK.code
                || it.status == DoorAuthStatus.INVALID_MONTH.code
                || it.status == DoorAuthStatus.INVALID_DELETED.code) //已失效或已撤销
                && it.phone?.matches("^[1][3-9]\\d{9}\$".toRegex()) ?: false //手机号不为空，不是座机号、固话
    }
    val notice: LiveData<Boolean> = _notice

    private val _authMethod: LiveData<String> = _data.map {
        // A null or unlisted auth method falls back to the Bluetooth label, the same text as
        // PHONE_BLE_FORNT.
        return@map when(it.authMethod){
            ACLINK_AUTH_METHOD.PHONE_BLE_FORNT.code -> application.getString(R.string.aclink_ble)
            ACLINK_AUTH_METHOD.PHONE_REMOTE.code -> application.getString(R.string.aclink_remote)
            ACLINK_AUTH_METHOD.BUTTON.code -> application.getString(R.string.aclink_local_button)
            ACLINK_AUTH_METHOD.SMS.code -> application.getString(R.string.aclink_sms)
            ACLINK_AUTH_METHOD.CARD.code -> application.getString(R.string.aclink_smart_card)
            ACLINK_AUTH_METHOD.CODE.code -> application.getString(R.string.aclink_password)
            ACLINK_AUTH_METHOD.PHONE_QR.code -> application.getString(R.string.aclink_qr_code)
            ACLINK_AUTH_METHOD.FRIEND_AUTH.code -> application.getString(R.string.aclink_family_auth)
            else -> {
                application.getString(R.string.aclink_ble)
            }
        }
    }

    val authMethod : LiveData<String> = _authMethod


    fun setData(data: String) {
        // The raw JSON is written under the key "data" before parsing, so the saved state holds
        // the exact string that was given.
        savedStateHandle["data"] = data
        _data.value = GsonHelper.fromJson(data, DoorAuthDTO::class.java)
    }

    private val cancelTrigger = MutableLiveData<Boolean>()
    private val _result: LiveData<Result<RestResponseBase>> =
        cancelTrigger.switchMap {
            // The id is read from _data when the trigger fires, so the record shown at that moment
            // is the one deleted.
            DataRepository.deleteDoorAuth(
                    application,
                    AclinkDeleteByIdCommand().apply {
                        id = _data.value?.id
                    }
                )
        }

    val result: LiveData<Result<RestResponseBase>> get() = _result

    /**
     * 注销请求成功时回调true
     */
    private val _response: LiveData<Boolean> = _result.switchMap {
        // A successful result maps to true. A failed result maps to false.
        val isSuccess = MutableLiveData<Boolean>(false)

        if(it.isSuccess){
            isSuccess.value = true
        }else{
            isSuccess.value = false
        }
        isSuccess
    }

    val response: LiveData<Boolean> get() = _response

    /**
     * 注销
     */
    fun cancel(forceCancel: Boolean = false) {
        // Every call sets cancelTrigger and so starts one new delete request for the current
        // record.
        cancelTrigger.value = forceCancel
    }

}
