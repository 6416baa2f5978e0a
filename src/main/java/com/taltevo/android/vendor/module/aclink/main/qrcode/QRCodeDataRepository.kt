/*
 * Wraps two REST calls, the QR door key list and the user key info, so that each call returns a
 * LiveData of Result at once and fills it in later from the request callbacks. For the key list,
 * the first page (no pageAnchor) shows a stored response as soon as the request runs, and again on
 * error or quit. A good answer for that page replaces the stored response, while any other answer
 * clears it. getUserKeyInfo2 puts a MediatorLiveData over getUserKeyInfo so that each success is
 * stored for later reads.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRequest
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRequest
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse
import com.taltevo.aclink.rest.aclink.UserKeyQueryType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.utils.NetHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

object QRCodeDataRepository {
    /**
     * 加载缓存
     */
    fun listDoorAccessQRKeyNew(context: Context, cmd: ListDoorAccessQRKeyNewCommand?): MutableLiveData<Result<ListDoorAccessQRKeyNewRestResponse>> {
        // The stored response is read once, before the request starts, so RUNNING, QUIT and
        // onRestError all use this same snapshot even after cacheQRResponse writes a newer one.
        val cache = CacheAccessControl.loadCacheQRRestResponseBase(context)
        val data = MutableLiveData<Result<ListDoorAccessQRKeyNewRestResponse>>()
        val request = ListDoorAccessQRKeyNewRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (null != response && response is ListDoorAccessQRKeyNewRestResponse) {
                    data.value = Result.success(response)
                    // Only a first-page request updates the store: a non-null payload whose string
                    // form is not "{}" is stored, and a null or "{}" payload clears it.
                    if (cmd?.pageAnchor == null) {
                        if (null != response.response && response.response.toString() != "{}") {
                            CacheAccessControl.cacheQRResponse(context, response)
                        } else {
                            CacheAccessControl.clearQRResponse()
                        }
                    } else {
                        // Loading any later page also clears the stored response, so a following
                        // first-page load has no cache to fall back on.
                        CacheAccessControl.clearQRResponse()
                    }
                    return true
                }
                // A null or differently typed response returns false and leaves data without a
                // value.
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // A first-page error is hidden behind the snapshot when it holds a response;
                // otherwise, and for every later page, observers get a failure with the server's
                // errCode and errDesc.
                if (cmd?.pageAnchor == null) {
                    if (null != cache && cache.response != null) {
                        // show cache
                        data.value = Result.success(cache)
                        return true
                    } else {
                        data.value = Result.failure(HttpException(errDesc, errCode))
                    }
                } else {
                    data.value = Result.failure(HttpException(errDesc, errCode))
                }
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    // On a first page with a usable snapshot, observers can get two values: the
                    // cached Result here, then the live Result from onRestComplete.
                    RestRequestBase.RestState.RUNNING -> {
                        if (cmd?.pageAnchor == null) {
                            if (null != cache && cache.response != null) {
                                // show cache
                                data.value = Result.success(cache)
                            }
                        }
                    }
                    // A quit request yields the snapshot if possible; otherwise the error is -1
                    // with load_no_network when NetHelper reports no connection, and -3 with
                    // load_overtime_network when it reports one.
                    RestRequestBase.RestState.QUIT -> {
                        if (cmd?.pageAnchor == null) {
                            if (null != cache && cache.response != null) {
                                // show cache
                                data.value = Result.success(cache)
                                return
                            }
                        }
                        val netHelper: NetHelper = TaltevoApp.getNetHelper()
                        if (!netHelper.isConnected) {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {
                    }
                }
            }
        })
        // The request is queued with this object passed as the second argument, and data goes back
        // empty, to be filled by the callbacks above.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * The user's keys of the given query type; a successful answer is cached for
     * CacheAccessControl.loadCacheQRRestResponseBase2.
     */
    fun getUserKeyInfo2(context: Context, queryType: UserKeyQueryType): MutableLiveData<Result<GetUserKeyInfoRestResponse>> {
        // Only queryType.code is set on the command; every other field keeps its default.
        val cmd = GetUserKeyInfoCommand()
        cmd.queryType = queryType.code
        val data = getUserKeyInfo(context, cmd)
        val cached = MediatorLiveData<Result<GetUserKeyInfoRestResponse>>()
        // Every value from data is passed on unchanged, and only successes are stored through
        // cacheQRResponse2. A MediatorLiveData watches its source only while it has active
        // observers, so nothing is stored if no one observes cached.
        cached.addSource(data) {
            it.getOrNull()?.let { response -> CacheAccessControl.cacheQRResponse2(context, response) }
            cached.value = it
        }
        return cached
    }

    /**
     * Each call sends a new request and returns a new LiveData, with no cache read or write.
     * Callers who need the answer stored use getUserKeyInfo2.
     */
    fun getUserKeyInfo(context: Context, cmd: GetUserKeyInfoCommand): MutableLiveData<Result<GetUserKeyInfoRestResponse>> {
        val data = MutableLiveData<Result<GetUserKeyInfoRestResponse>>()
        val request = GetUserKeyInfoRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (null != response && response is GetUserKeyInfoRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // Every server error becomes a failure carrying errCode and errDesc.
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    // QUIT gets the same -1 or -3 mapping as the key list, but with no cached
                    // fallback.
                    RestRequestBase.RestState.QUIT -> {
                        val netHelper: NetHelper = TaltevoApp.getNetHelper()
                        if (!netHelper.isConnected) {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {
                    }
                }
            }
        })
        RestRequestManager.addRequest(request.call(), this)
        return data
    }
}
