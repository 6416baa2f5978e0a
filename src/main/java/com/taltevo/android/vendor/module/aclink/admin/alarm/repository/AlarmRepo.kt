/*
 * Wraps four alarm-administration REST calls (listing alarms, marking an alarm handled by an
 * admin, listing visitor records and creating an alarm flow) as functions that each return a new
 * MutableLiveData holding a kotlin Result. Each function builds its request from the given Context
 * and command, attaches an anonymous RestCallback, and hands the request to RestRequestManager
 * with this object as the tag. The LiveData stays empty until one of the callbacks writes to it. A
 * matching response becomes Result.success. An error or a QUIT state becomes Result.failure
 * wrapping Glide's HttpException. Writes use LiveData.setValue, which throws if not on the main
 * thread, so the callbacks must arrive there.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AlarmFlowDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmRecordListCommand
import com.taltevo.aclink.rest.aclink.anjufang.AlarmRecordListRequest
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmAlarmListRestResponse
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmVisitorRecordListRestResponse
import com.taltevo.aclink.rest.aclink.anjufang.CreateAlarmFlowRequest
import com.taltevo.aclink.rest.aclink.anjufang.HandleByAdminRequest
import com.taltevo.aclink.rest.aclink.anjufang.ListAlarmCommand
import com.taltevo.aclink.rest.aclink.anjufang.ListAlarmRequest
import com.taltevo.aclink.rest.aclink.anjufang.ListAlarmResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse

import kotlin.Result

object AlarmRepo {

    /**
     * Each call returns its own LiveData, so callers observe one request per call and repeated
     * calls do not share results.
     */
    fun listAlarm(context: Context, cmd: ListAlarmCommand): MutableLiveData<Result<ListAlarmResponse>> {
        val data: MutableLiveData<Result<ListAlarmResponse>> = MutableLiveData()
        val request = ListAlarmRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Success needs two type checks: the outer wrapper must be
                // AnjufangAlarmAlarmListRestResponse and its inner response must be a
                // ListAlarmResponse. Only that inner payload is delivered, unlike the other three
                // functions, which deliver the whole response object.
                if (null != response && response is AnjufangAlarmAlarmListRestResponse) {
                    if (null != response.response && response.response is ListAlarmResponse) {
                        data.value = Result.success(response.response)
                        return true
                    }
                }
                // On a null or mismatched response nothing is written and false is returned, so an
                // observer gets no value at all for this request rather than a failure.
                return false
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                when (state) {
                    // QUIT is the only state handled; every other state, including null, is
                    // ignored. The failure code depends on connectivity at that moment: -1 with
                    // the no-network message when disconnected, otherwise -3 with the overtime
                    // message.
                    RestRequestBase.RestState.QUIT -> {
                        //check net
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onRestError(request: RestRequestBase?, errorCode: Int, msg: String?): Boolean {
                // The server or transport error code and message pass through unchanged. msg may
                // be null, giving an HttpException with a null message.
                data.value = Result.failure(HttpException(msg, errorCode))
                return true
            }
        }
        // The callback is assigned before request.call() is given to RestRequestManager, so it is
        // in place before the request can run.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * This follows the same pattern as listAlarm but checks only that the response is a
     * StringRestResponse and delivers it whole, without unwrapping any inner payload.
     */
    fun handleByAdmin(context: Context, cmd: AlarmRecordListCommand): MutableLiveData<Result<StringRestResponse>> {
        val data: MutableLiveData<Result<StringRestResponse>> = MutableLiveData()
        val request = HandleByAdminRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (null != response && response is StringRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        //check net
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onRestError(request: RestRequestBase?, errorCode: Int, msg: String?): Boolean {
                data.value = Result.failure(HttpException(msg, errorCode))
                return true
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Uses the same AlarmRecordListCommand type as handleByAdmin but sends an
     * AlarmRecordListRequest. The delivered value is the full
     * AnjufangAlarmVisitorRecordListRestResponse, so callers read its inner response field
     * themselves.
     */
    fun visitorRecordList(context: Context, cmd: AlarmRecordListCommand): MutableLiveData<Result<AnjufangAlarmVisitorRecordListRestResponse>> {
        val data: MutableLiveData<Result<AnjufangAlarmVisitorRecordListRestResponse>> = MutableLiveData()
        val request = AlarmRecordListRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (null != response && response is AnjufangAlarmVisitorRecordListRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            // The failure mapping here is identical to the other three functions: -1 when there is
            // no connection at QUIT time, -3 otherwise.
            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        //check net
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onRestError(request: RestRequestBase?, errorCode: Int, msg: String?): Boolean {
                data.value = Result.failure(HttpException(msg, errorCode))
                return true
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Takes an AlarmFlowDTO directly as the command body. Success requires a StringRestResponse,
     * as in handleByAdmin.
     */
    fun createAlarmFlow(context: Context, cmd: AlarmFlowDTO): MutableLiveData<Result<StringRestResponse>> {
        val data: MutableLiveData<Result<StringRestResponse>> = MutableLiveData()
        val request = CreateAlarmFlowRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (null != response && response is StringRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        //check net
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {
                    }
                }
            }

            // As in the other functions, returning true follows the write of the failure, and the
            // code passes through unchanged.
            override fun onRestError(request: RestRequestBase?, errorCode: Int, msg: String?): Boolean {
                data.value = Result.failure(HttpException(msg, errorCode))
                return true
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }
}
