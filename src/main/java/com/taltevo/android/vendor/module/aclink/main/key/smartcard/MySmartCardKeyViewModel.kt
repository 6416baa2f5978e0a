/*
 * Drives the paged smart-card key list and a Bluetooth status check through chained LiveData
 * switchMaps. Setting the page anchor loads a page via PageAnchorSwitchMap; the result is
 * flattened into AclinkModel items tagged by group, and NearbySwitchMap turns that list into the
 * exposed keys. Separately, refresh feeds reloadTrigger, which BluetoothStatusSwitchMap maps to
 * checkBluetoothStatus. The chains run only while their outputs are observed, and the shared
 * AclinkController instance is destroyed when the view model is cleared.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel

class MySmartCardKeyViewModel(application: Application) : AndroidViewModel(application) {
    private val _pageAnchor = MutableLiveData<Long?>()
    /**
     * Set from each successful response; callers read it through nextPageAnchor to request the
     * following page.
     */
    private val _nextPageAnchor = MutableLiveData<Long?>()

    private val _result: LiveData<Result<ListUserAuthRestResponse>> =
        Transformations.switchMap(_pageAnchor, PageAnchorSwitchMap(application))

    private val _networkKeys =
        Transformations.switchMap(_result, object : Function<Result<ListUserAuthRestResponse>, LiveData<ArrayList<AclinkModel>>> {
            override fun apply(result: Result<ListUserAuthRestResponse>): LiveData<ArrayList<AclinkModel>> {
                val data = MutableLiveData<ArrayList<AclinkModel>>()
                // A failed result or a null response body leaves data without a value, so keys
                // emits nothing for that load and nextPageAnchor keeps its old value.
                if (result.isSuccess) {
                    val response = result.getOrNull()
                    if (response != null && response.response != null) {
                        _nextPageAnchor.value = response.response.nextPageAnchor

                        val list = ArrayList<AclinkModel>()
                        // Pinned keys are only listed on the first page
                        if (_pageAnchor.value == null && !(response.response.topAuths.isNullOrEmpty())) {
                            for (dto in response.response.topAuths) {
                                val model = AclinkModel()
                                // groupName is written onto the DTO itself, and MyKeyAdapter and
                                // NearbyScanCallback branch on these exact strings.
                                dto.groupName = "top"
                                model.dto = dto
                                list.add(model)
                            }
                        }
                        if (!(response.response.auths.isNullOrEmpty())) {
                            for (dto in response.response.auths) {
                                val model = AclinkModel()
                                dto.groupName = "other"
                                model.dto = dto
                                list.add(model)
                            }
                        }

                        data.value = list
                    }
                }
                return data
            }
        })

    private val _keys =
        Transformations.switchMap(_networkKeys, NearbySwitchMap(application))
    val keys: LiveData<ArrayList<AclinkModel>> = _keys

    private val reloadTrigger = MutableLiveData<Boolean>()
    private val _checkBluetoothStatus = Transformations.switchMap(reloadTrigger, BluetoothStatusSwitchMap(application))
    val checkBluetoothStatus = _checkBluetoothStatus

    val result: LiveData<Result<ListUserAuthRestResponse>>
        get() = _result

    val pageAnchor: Long?
        get() = _pageAnchor.value

    fun setPageAnchor(pageAnchor: Long?) {
        _pageAnchor.value = pageAnchor
    }

    val nextPageAnchor: Long?
        get() = _nextPageAnchor.value

    /**
     * Any value, including the default false, re-runs the switchMap, but BluetoothStatusSwitchMap
     * checks Bluetooth only for true.
     */
    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    override fun onCleared() {
        super.onCleared()
        AclinkController.instance().destroy()
    }
}
