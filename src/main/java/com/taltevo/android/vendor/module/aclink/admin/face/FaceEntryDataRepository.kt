/*
 * Wraps four face-entry REST calls so each returns at once with a new MutableLiveData that is
 * filled with a Result later, when the request answers. Every method builds its request from the
 * context and, for three of them, a command. It then attaches a callback that turns a matching
 * response into a success, and an error or a QUIT state into a failure carrying an HttpException.
 * Last, it queues the request with RestRequestManager. The object keeps no state between calls, so
 * each caller observes only the LiveData it got back.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.FindUserByPhoneCommand
import com.taltevo.aclink.rest.aclink.FindUserByPhoneRequest
import com.taltevo.aclink.rest.aclink.FindUserByPhoneRestResponse
import com.taltevo.aclink.rest.aclink.GetPhotoAuditConfigRequest
import com.taltevo.aclink.rest.aclink.GetPhotoAuditConfigRestResponse
import com.taltevo.aclink.rest.aclink.GetUploadIntroRequest
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoCommand
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoRequest
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoRestResponse
import com.taltevo.aclink.rest.aclink.face.SwitchPhotoAuditConfigCommand
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse

object FaceEntryDataRepository {

    /**
     * Returns before the request finishes, so observers see nothing until one of the callback
     * methods below sets a value.
     */
    fun getPhotoAuditConfig(
        context: Context,
        cmd: SwitchPhotoAuditConfigCommand
    ): MutableLiveData<Result<GetPhotoAuditConfigRestResponse>> {
        val data: MutableLiveData<Result<GetPhotoAuditConfigRestResponse>> = MutableLiveData()
        val request = GetPhotoAuditConfigRequest(context, cmd)
        // The anonymous callback captures data and context, so both stay reachable for as long as
        // the request holds this callback.
        request.restCallback = object : RestCallback {
            // Only a GetPhotoAuditConfigRestResponse counts as success. Any other response type
            // returns false and leaves data without a value.
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                when (response) {
                    is GetPhotoAuditConfigRestResponse -> {
                        // Assigning value goes through LiveData.setValue, which must run on the
                        // main thread, so this relies on the callback being delivered there.
                        data.value = Result.success(response)
                        return true
                    }
                    else -> return false
                }
            }

            // QUIT is the only state acted on. Every other state, including null, falls into the
            // empty branch.
            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                when (state) {
                    RestState.QUIT -> {
                        // The code separates offline from timeout. It is -1 when the net helper
                        // reports no connection and -3 when connected, so a connected device whose
                        // request quits gets the overtime message.
                        val throwable = if (!TaltevoApp.getNetHelper().isConnected()) {
                            HttpException(context.getString(R.string.load_no_network), -1)
                        } else {
                            HttpException(context.getString(R.string.load_overtime_network), -3)
                        }
                        data.value = Result.failure(throwable)
                    }
                    else -> {}
                }
            }

            // The error code and description pass straight into the HttpException. A null errDesc
            // gives an exception with a null message.
            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }
        }
        // The callback is attached before queuing, so even an early answer reaches data. The
        // repository object itself is passed as the second argument.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Same flow as getPhotoAuditConfig but with no command. Success needs a StringRestResponse.
     */
    fun getUploadIntro(context: Context): MutableLiveData<Result<StringRestResponse>> {
        val data: MutableLiveData<Result<StringRestResponse>> = MutableLiveData()
        val request = GetUploadIntroRequest(context)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                when (response) {
                    is StringRestResponse -> {
                        data.value = Result.success(response)
                        return true
                    }
                    else -> return false
                }
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                when (state) {
                    RestState.QUIT -> {
                        // Same split: -1 when offline, -3 when connected but the request quit.
                        val throwable = if (!TaltevoApp.getNetHelper().isConnected()) {
                            HttpException(context.getString(R.string.load_no_network), -1)
                        } else {
                            HttpException(context.getString(R.string.load_overtime_network), -3)
                        }
                        data.value = Result.failure(throwable)
                    }
                    else -> {}
                }
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Same flow, keyed on a FindUserByPhoneCommand. A FindUserByPhoneRestResponse is the only
     * response type that yields success.
     */
    fun findUserByPhone(
        context: Context,
        cmd: FindUserByPhoneCommand
    ): MutableLiveData<Result<FindUserByPhoneRestResponse>> {
        val data: MutableLiveData<Result<FindUserByPhoneRestResponse>> = MutableLiveData()
        val request = FindUserByPhoneRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                when (response) {
                    is FindUserByPhoneRestResponse -> {
                        data.value = Result.success(response)
                        return true
                    }
                    else -> return false
                }
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                when (state) {
                    RestState.QUIT -> {
                        val throwable = if (!TaltevoApp.getNetHelper().isConnected()) {
                            HttpException(context.getString(R.string.load_no_network), -1)
                        } else {
                            HttpException(context.getString(R.string.load_overtime_network), -3)
                        }
                        // If both QUIT and an error reach this callback, the later assignment
                        // replaces the earlier one, because LiveData keeps only its latest value.
                        data.value = Result.failure(throwable)
                    }
                    else -> {}
                }
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Sends the facial recognition photo command. Success only for a
     * SetFacialRecognitionPhotoRestResponse, with failures built the same way as in the methods
     * above.
     */
    fun setFacialRecognitionPhoto(
        context: Context,
        cmd: SetFacialRecognitionPhotoCommand
    ): MutableLiveData<Result<SetFacialRecognitionPhotoRestResponse>> {
        val data: MutableLiveData<Result<SetFacialRecognitionPhotoRestResponse>> = MutableLiveData()
        val request = SetFacialRecognitionPhotoRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                when (response) {
                    is SetFacialRecognitionPhotoRestResponse -> {
                        data.value = Result.success(response)
                        return true
                    }
                    else -> return false
                }
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                when (state) {
                    RestState.QUIT -> {
                        val throwable = if (!TaltevoApp.getNetHelper().isConnected()) {
                            HttpException(context.getString(R.string.load_no_network), -1)
                        } else {
                            HttpException(context.getString(R.string.load_overtime_network), -3)
                        }
                        data.value = Result.failure(throwable)
                    }
                    else -> {}
                }
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // Any error code, including zero or positive values, is wrapped unchanged.
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }
        }
        // Queued last, after the callback is in place, matching the other three methods.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }
}
