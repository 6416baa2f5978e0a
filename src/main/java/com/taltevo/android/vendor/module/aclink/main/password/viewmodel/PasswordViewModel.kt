/*
 * Loads pages of door access password keys. Setting a page anchor runs PasswordListFunction, and
 * each result is flattened into one list: pinned top keys come first and are tagged "top",
 * followed by regular keys. The anchor for the following page is stored as a side effect, so
 * nextPageAnchor should be read after keys emits. isLoadMore tells a first load from a later page
 * by whether the requested anchor was non-null.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRestResponse
import timber.log.Timber

class PasswordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A null anchor requests the first page.
     */
    private val pageAnchor = MutableLiveData<Long?>()

    private val _nextPageAnchor = MutableLiveData<Long?>()

    private val _result = Transformations.switchMap(pageAnchor, PasswordListFunction(application))
    val result: LiveData<Result<ListDoorAccessPasswordsRestResponse>> = _result

    private val _keys = Transformations.switchMap(_result) {
        // The list starts as an empty success. A successful response with no body, or one whose
        // toString is "{}", yields an empty list instead of no emission.
        val realData = MutableLiveData(Result.success(ArrayList<DoorAuthDTO>()))
        if (it.isSuccess) {
            it.getOrNull()?.let { response ->
                _nextPageAnchor.value = response.response?.nextPageAnchor
                if (response.response != null && response.response.toString() != "{}") {
                    val data = ArrayList<DoorAuthDTO>()
                    val topKeys =  response.response.topKeys
                    Timber.i(topKeys.isNullOrEmpty().toString())
                    if (topKeys?.isNotEmpty() == true) {
                        // pinned keys are flagged so the adapter can show the top tag
                        topKeys.forEach { dto ->
                            dto.description = "top"
                        }
                        // Adding top keys first keeps the pinned keys at the head of each page's
                        // list.
                        data.addAll(topKeys)
                    }
                    val keys = response.response.keys
                    Timber.i(keys.isNullOrEmpty().toString())
                    if (keys?.isNotEmpty() == true) {
                        data.addAll(keys)
                    }
                    realData.value = Result.success(data)
                }
            }
        } else {
            // Keeps the original cause when present. Otherwise HttpException(-1) is substituted so
            // observers always receive a failure carrying an exception.
            realData.value = Result.failure(it.exceptionOrNull() ?: HttpException(-1))
        }
        // The value is set synchronously before returning, so switchMap delivers it as soon as it
        // starts observing this LiveData.
        realData
    }
    val keys: LiveData<Result<ArrayList<DoorAuthDTO>>> = _keys

    val nextPageAnchor: Long?
        get() = _nextPageAnchor.value

    fun setPageAnchor(anchor: Long?) {
        pageAnchor.value = anchor
    }

    /**
     * True for any non-null anchor, including 0. Only a null request counts as a fresh load.
     */
    val isLoadMore get() = pageAnchor.value != null

}
