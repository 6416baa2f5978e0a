/*
 * Wraps two REST calls, a paged list of admin AES user keys and a remote open by authId, so that
 * callers get their outcome as a LiveData or a Flow of Result. Each method fills a command, wraps
 * it in a request and attaches a RestCallback. That callback maps completion, an error or the QUIT
 * state to a success or failure. The request is then queued on RestRequestManager with this object
 * as the owner. The LiveData results are set from the callbacks after the method has already
 * returned, while the Flow form only sends its request once it is collected.
 */
package com.taltevo.android.vendor.module.aclink.main.remote

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenCommand
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenRequest
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyCommand
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRequest
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object RemoteDataRepository {

    /**
     * The LiveData comes back empty and gets its value later from the callback. An empty keyword
     * leaves cmd.keyword unset, so "" behaves the same as having no keyword filter.
     */
    fun listAdminAesUserKey(context: Context, pageAnchor: Long?, keyword: String):  MutableLiveData<Result<ListAdminAesUserKeyRestResponse>> {
        val data = MutableLiveData<Result<ListAdminAesUserKeyRestResponse>>()
        val cmd = ListAdminAesUserKeyCommand()
        // Both list methods send rightRemote = 1, so any change to it here should be mirrored in
        // listAdminAesUserKey2.
        cmd.rightRemote = 1
        cmd.pageAnchor = pageAnchor
        if (keyword.isNotEmpty()) {
            cmd.keyword = keyword
        }
        val request = ListAdminAesUserKeyRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // The type check also rules out null, and any other response type returns false
                // without touching data.
                return if (response != null && response is ListAdminAesUserKeyRestResponse) {
                    data.value = Result.success(response)
                    true
                } else {
                    false
                }
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                // Connectivity is read at the moment of QUIT: offline yields code -1 with the
                // load_no_network string, while online yields code -3 with the
                // load_overtime_network string.
                if (state == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected) {
                        data.value = Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                    } else {
                        data.value = Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                    }
                }
            }

        }
        // Queuing is the last step so the callback is attached before any event can arrive.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Unlike listAdminAesUserKey, no keyword is sent. Because callbackFlow is cold, each new
     * collector builds and sends its own request from this same request object.
     */
    fun listAdminAesUserKey2(context: Context, pageAnchor: Long?) : Flow<Result<ListAdminAesUserKeyRestResponse>> {
        val cmd = ListAdminAesUserKeyCommand()
        cmd.rightRemote = 1
        cmd.pageAnchor = pageAnchor
        val request = ListAdminAesUserKeyRequest(context, cmd)
        return flowFrom(request)
    }

    /**
     * Any request can be passed in, but only a ListAdminAesUserKeyRestResponse is ever emitted.
     */
    private fun flowFrom(request: RestRequestBase) : Flow<Result<ListAdminAesUserKeyRestResponse>> {
        return callbackFlow {
            val callback = object : RestCallback {
                override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                    return if (response != null && response is ListAdminAesUserKeyRestResponse) {
                        // Emitting and then closing makes this a single-value flow: the collector
                        // gets one success and then completes.
                        offer(Result.success(response))
                        close()
                        true
                    } else {
                        false
                    }
                }

                override fun onRestStateChanged(
                    request: RestRequestBase?,
                    state: RestRequestBase.RestState?
                ) {
                    when(state) {
                        RestRequestBase.RestState.QUIT -> {
                            if (!TaltevoApp.getNetHelper().isConnected) {
                                // Closing with a cause makes the collector throw this
                                // HttpException, so failures never arrive as Result.failure in
                                // this flow. Offline gives -1, otherwise -3.
                                this@callbackFlow.close(HttpException(TaltevoApp.getContext().getString(R.string.load_no_network), -1))
                            } else {
                                this@callbackFlow.close( HttpException(TaltevoApp.getContext().getString(R.string.load_overtime_network), -3))
                            }
                        }
                        else -> {}
                    }
                }

                override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                    // The server's errCode and errDesc reach the collector unchanged inside the
                    // thrown HttpException.
                    close(HttpException(errDesc, errCode))
                    return true
                }
            }
            request.restCallback = callback
            // The callback is assigned before queuing so that no completion, error or state change
            // is missed.
            RestRequestManager.addRequest(request.call(), this)
            // Cancel the pending request once the flow collector goes away
            awaitClose { request.cancel() }
        }
    }

    /**
     * This follows the same LiveData pattern as listAdminAesUserKey, with authId as the only
     * command field and a StringRestResponse as the expected reply.
     */
    fun aclinkRemoteOpen(context: Context, authId: Long) : MutableLiveData<Result<StringRestResponse>> {
        val data = MutableLiveData<Result<StringRestResponse>>()
        val cmd = AclinkRemoteOpenCommand()
        cmd.authId = authId
        val request = AclinkRemoteOpenRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                return if (response != null && response is StringRestResponse) {
                    data.value = Result.success(response)
                    true
                } else {
                    false
                }
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                // The same QUIT mapping applies as in the list call: -1 when offline, -3
                // otherwise.
                if (state == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected) {
                        data.value = Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                    } else {
                        data.value = Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                    }
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data;
    }
}
