/*
 * Wraps the callback-based REST requests in LiveData. FaceApi builds a request from a command, and
 * Call.asLiveData installs a callback that writes one Result, then queues the request with
 * RestRequestManager.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.ByteRestResponse
import com.taltevo.aclink.rest.aclink.DeletePhotoByIdCommand
import com.taltevo.aclink.rest.aclink.DeletePhotoByIdRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

/**
 * The face-photo calls of door access, sent over the app's REST client. A call is made when its
 * LiveData is taken (asLiveData), and the LiveData gets the reply or the error once.
 */
object RetrofitManager {

    /**
     * Keeps only the application context, so an API object kept past a screen does not hold that
     * Activity.
     */
    fun create(context: Context): FaceApi = FaceApi(context.applicationContext)

    class FaceApi internal constructor(private val context: Context) {
        fun deletePhoto(command: DeletePhotoCommand): Call<ByteRestResponse> {
            val cmd = DeletePhotoByIdCommand()
            cmd.id = command.id
            return Call(DeletePhotoByIdRequest(context, cmd), ByteRestResponse::class.java)
        }
    }

    class Call<T : RestResponseBase> internal constructor(private val request: RestRequestBase, private val type: Class<T>) {
        fun asLiveData(): LiveData<Result<T>> {
            val data = MutableLiveData<Result<T>>()
            request.setRestCallback(object : RestCallback {
                override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                    // A reply of another type is reported as a failure with code -1 rather than
                    // cast, so a success always holds the expected type.
                    data.value = if (type.isInstance(response)) Result.success(type.cast(response)!!)
                    else Result.failure(HttpException(-1))
                    return true
                }

                override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                    // The REST error code and text travel inside the HttpException, so observers
                    // can read both from the failure.
                    data.value = Result.failure(HttpException(errDesc, errCode))
                    return true
                }

                override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                }
            })
            RestRequestManager.addRequest(request.call(), this)
            return data
        }
    }
}
