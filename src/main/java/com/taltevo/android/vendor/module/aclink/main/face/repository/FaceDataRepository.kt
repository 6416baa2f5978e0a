/*
 * Wraps each face-recognition REST call of the access-control module so that its outcome arrives
 * as a kotlin Result on a new MutableLiveData. Every method builds a request from the Context and
 * command, attaches a RestCallback, enqueues the call with RestRequestManager and returns the
 * LiveData at once, before any reply exists. A response of the expected type becomes
 * Result.success. A reported error becomes a failure holding an HttpException with the server's
 * description and code. A QUIT state becomes a failure whose message and code depend on whether
 * the network is connected. The repository keeps no fields; only setFacialRecognitionPhoto touches
 * outside state, writing an MMKV flag and posting a LiveEventBus event on error code -3.
 */
package com.taltevo.android.vendor.module.aclink.main.face.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.ByteRestResponse
import com.taltevo.aclink.rest.aclink.DeletePhotoByIdCommand
import com.taltevo.aclink.rest.aclink.DeletePhotoByIdRequest
import com.taltevo.aclink.rest.aclink.GetPrivatePolicyCommand
import com.taltevo.aclink.rest.aclink.GetPrivatePolicyRequest
import com.taltevo.aclink.rest.aclink.GetSyncFailedFacialAuthRequest
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserCommand
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserRequest
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserRestResponse
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRequest
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoCommand
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoRequest
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoRestResponse
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthCommand
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthRequest
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import kotlin.Result
import timber.log.Timber

/**
 * A singleton, so callers use its methods without an instance, and every method passes the object
 * itself as the second argument of RestRequestManager.addRequest.
 */
object FaceDataRepository {
    /**
     * Returns before the request finishes, so observers get nothing until one of the callbacks
     * below assigns a value; the request is built from the Context alone, with no command.
     */
    fun listFacialRecognitionPhotoByUser(context: Context): MutableLiveData<Result<ListFacialRecognitionPhotoByUserRestResponse>> {
        // Each call gets its own LiveData, so results of two calls never mix and an observer only
        // sees the request it started.
        val data = MutableLiveData<Result<ListFacialRecognitionPhotoByUserRestResponse>>()
        val request = ListFacialRecognitionPhotoByUserRequest(context)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                // A null response, or one of another type, falls through to return false and
                // leaves data without a value from this callback.
                response?.let {
                    if (it is ListFacialRecognitionPhotoByUserRestResponse) {
                        // Assigning value goes through LiveData.setValue, which throws off the
                        // main thread, so these callbacks have to be delivered on the main thread.
                        data.value = Result.success(it)
                        return true
                    }
                }

                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String)
                    : Boolean {
                // The error description becomes the exception message and errCode its status code,
                // so observers read both from the HttpException in the failure.
                data.value =
                    Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(
                request: RestRequestBase,
                state: RestRequestBase.RestState
            ) {
                // Only QUIT produces a value here and every other state is ignored; if onRestError
                // has already set data for the same request, a QUIT overwrites it and LiveData
                // keeps the last value.
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // The connection check picks the failure: offline gives the
                        // load_no_network text with code -1, online gives the
                        // load_overtime_network text with code -3, so a request that quits while
                        // offline yields HttpException(no-network text, -1).
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_no_network),
                                    -1
                                )
                            )
                        } else {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_overtime_network),
                                    -3
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // restCallback is assigned before call() is enqueued, so the callback is in place for
        // every reply of this request.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Same flow as listFacialRecognitionPhotoByUser, except that the caller supplies the command
     * placed in the request.
     */
    fun listFacialRecognitionKeyByUser(
        context: Context,
        cmd: ListFacialRecognitionKeyByUserCommand
    ): MutableLiveData<Result<ListFacialRecognitionKeyByUserRestResponse>> {
        val data = MutableLiveData<Result<ListFacialRecognitionKeyByUserRestResponse>>()
        val request = ListFacialRecognitionKeyByUserRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                response?.let {
                    // Only a ListFacialRecognitionKeyByUserRestResponse counts as success; any
                    // other response type returns false and sets nothing.
                    if (it is ListFacialRecognitionKeyByUserRestResponse) {
                        data.value = Result.success(it)
                        return true
                    }
                }

                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String)
                    : Boolean {
                // Server errors reach the caller unchanged as HttpException(errDesc, errCode).
                data.value =
                    Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(
                request: RestRequestBase,
                state: RestRequestBase.RestState
            ) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // Same offline and online split as above: -1 with the no-network text, -3
                        // with the overtime text.
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_no_network),
                                    -1
                                )
                            )
                        } else {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_overtime_network),
                                    -3
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Unlike the other methods, success is typed only as RestResponseBase.
     */
    fun syncFailedFacialAuth(
        context: Context,
        cmd: SyncFailedFacialAuthCommand
    ): MutableLiveData<Result<RestResponseBase>> {
        val data = MutableLiveData<Result<RestResponseBase>>()
        val request = SyncFailedFacialAuthRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                // No type check here: any non-null response is a success, so an observer that
                // needs specific fields must cast; only a null response returns false.
                response?.let {
                    data.value = Result.success(it)
                    return true
                }

                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String)
                    : Boolean {
                data.value =
                    Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(
                request: RestRequestBase,
                state: RestRequestBase.RestState
            ) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // A QUIT still yields one of the two local failures, -1 offline or -3
                        // online.
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_no_network),
                                    -1
                                )
                            )
                        } else {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_overtime_network),
                                    -3
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // Enqueued with the repository object as the second argument, like every other call here.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Takes the same SyncFailedFacialAuthCommand as syncFailedFacialAuth but sends it through
     * GetSyncFailedFacialAuthRequest and expects a ByteRestResponse back.
     */
    fun getSyncFailedFacialAuthStatus(
        context: Context,
        cmd: SyncFailedFacialAuthCommand
    ): MutableLiveData<Result<ByteRestResponse>> {
        val data = MutableLiveData<Result<ByteRestResponse>>()
        val request = GetSyncFailedFacialAuthRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                response?.let {
                    // A non-null response of any other type than ByteRestResponse returns false
                    // and leaves data unset.
                    if (it is ByteRestResponse) {
                        data.value = Result.success(it)
                        return true
                    }
                }

                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String)
                    : Boolean {
                data.value =
                    Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(
                request: RestRequestBase,
                state: RestRequestBase.RestState
            ) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // Offline quits map to -1 and connected quits to -3, as in the other
                        // methods.
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_no_network),
                                    -1
                                )
                            )
                        } else {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_overtime_network),
                                    -3
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * The only method that builds its own command instead of taking one from the caller.
     */
    fun getPrivatePolicy(context: Context)
            : MutableLiveData<Result<StringRestResponse>> {
        val data = MutableLiveData<Result<StringRestResponse>>()
        val command = GetPrivatePolicyCommand()
        // namespaceId comes from the app's base config, so the result depends on the configured
        // namespace rather than on anything the caller passes.
        command.namespaceId = TaltevoApp.getBaseConfig().namespace
        val request = GetPrivatePolicyRequest(context, command)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                response?.let {
                    // Success requires a StringRestResponse; anything else returns false.
                    if (it is StringRestResponse) {
                        data.value = Result.success(it)
                        return true
                    }
                }

                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String)
                    : Boolean {
                data.value =
                    Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(
                request: RestRequestBase,
                state: RestRequestBase.RestState
            ) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_no_network),
                                    -1
                                )
                            )
                        } else {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_overtime_network),
                                    -3
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Success is a ByteRestResponse, the same type as in getSyncFailedFacialAuthStatus; a non-null
     * response of any other type is not reported to the observer.
     */
    fun deletePhotoById(context: Context, cmd: DeletePhotoByIdCommand)
            : MutableLiveData<Result<ByteRestResponse>> {
        val data = MutableLiveData<Result<ByteRestResponse>>()
        val request = DeletePhotoByIdRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                response?.let {
                    if (it is ByteRestResponse) {
                        data.value = Result.success(it)
                        return true
                    }
                }

                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String)
                    : Boolean {
                // A server error becomes a failure with the server's own code and text.
                data.value =
                    Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(
                request: RestRequestBase,
                state: RestRequestBase.RestState
            ) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_no_network),
                                    -1
                                )
                            )
                        } else {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_overtime_network),
                                    -3
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * The one method whose error handling differs: code -3 does not reach the returned LiveData.
     */
    fun setFacialRecognitionPhoto(context: Context, cmd: SetFacialRecognitionPhotoCommand)
            : MutableLiveData<Result<SetFacialRecognitionPhotoRestResponse>> {
        val data = MutableLiveData<Result<SetFacialRecognitionPhotoRestResponse>>()
        val request = SetFacialRecognitionPhotoRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                response?.let {
                    // Only a SetFacialRecognitionPhotoRestResponse is passed on as success.
                    if (it is SetFacialRecognitionPhotoRestResponse) {
                        data.value = Result.success(it)
                        return true
                    }
                }

                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String)
                    : Boolean {
                // errCode is logged before the branch, so each server error of this call leaves a
                // log entry whichever path it takes.
                Timber.i("setFacialRecognitionPhoto: $errCode")
                // On code -3 the MMKV instance with id aclink gets is_face_timeout set to true and
                // the string update is posted on the LiveEventBus channel timeout; data gets no
                // value, so a caller that only observes the returned LiveData sees nothing for
                // this error and must listen on that channel or read the flag.
                if (errCode == -3) {
                    MMKV.mmkvWithID("aclink").encode("is_face_timeout", true)
                    LiveEventBus
                        .get<String>("timeout")
                        .post("update")
                } else {
                    // Every other code reaches the caller as a failure, as in the other methods.
                    data.value =
                        Result.failure(HttpException(errDesc, errCode))
                }

                // Returns true on both branches, the -3 case included.
                return true
            }

            override fun onRestStateChanged(
                request: RestRequestBase,
                state: RestRequestBase.RestState
            ) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // A QUIT while connected also carries -3, but as a failure on data and
                        // without setting the MMKV flag, so the two -3 paths reach different
                        // listeners.
                        data.value = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_no_network),
                                    -1
                                )
                            )
                        } else {
                            Result.failure(
                                HttpException(
                                    context.getString(R.string.load_overtime_network),
                                    -3
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // Enqueued only after restCallback is set, so the -3 branch and the QUIT mapping apply
        // from the first reply.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }
}
