/*
 * Holds two independent LiveData request chains for the monitor admin screen. setPageAnchor
 * triggers a camera-label list request, and the outcome is unwrapped into labels. setStatus
 * triggers a repository call that switches exception warnings, and the response text is exposed as
 * waringStatus. The init block replaces the default owner with one chosen from a cached owner
 * type. The switchMap lambdas read ownerId and ownerType only when an anchor is posted, which
 * happens after construction, so every request uses the owner that init chose.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.taltevo.aclink.rest.aclink.AclinkCameraLabelDTO
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.ListCameraLabelCommand
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.module.aclink.admin.monitor.repository.MonitorDataRepository
import com.tencent.mmkv.MMKV

class MonitorViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This is the default owner, and it is kept when no cached type is stored or the cached type
     * is neither ENTERPRISE nor COMMUNITY.
     */
    private var ownerId: Long? = WorkbenchHelper.getOrgId()
    private var ownerType: Byte? = AclinkValueOwnerType.ENTERPRISE.code

    private val _pageAnchor = MutableLiveData<Long?>()
    /**
     * switchMap stops observing the previous repository LiveData when a new anchor arrives, so
     * only the latest page request feeds labels. Nothing runs until labels has an active observer.
     */
    private val _resource =
        _pageAnchor.switchMap {
            val cmd = ListCameraLabelCommand()
            cmd.ownerId = ownerId
            cmd.ownerType = ownerType
            cmd.pageAnchor = it
            MonitorDataRepository.listLabels(application, cmd)
        }
    private val _labels =
        _resource.switchMap {
            // Each result starts with an empty list. A failed Result leaves it empty, so observers
            // see no labels rather than an error.
            MutableLiveData<List<AclinkCameraLabelDTO>>(arrayListOf()).apply {
                if (it.isSuccess) {
                    val response = it.getOrNull()
                    // A null response, or a null dtos inside it, also gives an empty list.
                    value = response?.response?.dtos.orEmpty().toMutableList()
                }
            }
        }
    val labels: LiveData<List<AclinkCameraLabelDTO>>
        get() = _labels

    fun setPageAnchor(pageAnchor: Long?) {
        _pageAnchor.value = pageAnchor
    }

    private val _status = MutableLiveData<Byte?>()
    private val _warningStatusResource =
            _status.switchMap {
                MonitorDataRepository.switchExceptionWarning(application, it)
            }
    private val _waringStatus =
            _warningStatusResource.switchMap {
                // The value is set only on success. A failed switch therefore emits nothing to
                // waringStatus.
                MutableLiveData<String>().apply {
                    if (it.isSuccess) {
                        val restResponse = it.getOrNull()
                        value = restResponse?.response
                    }
                }
            }

    val waringStatus: LiveData<String>
        get() = _waringStatus

    init {
        // If the key is absent, it falls back to the ENTERPRISE code, which gives the same owner
        // as the field defaults.
        val mmkvInt = MMKV.mmkvWithID("aclink").decodeInt("monitor_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt())
        // fromCode can return null for an unknown cached code. In that case the let block is
        // skipped and the defaults stay.
        val type = AclinkValueOwnerType.fromCode(mmkvInt.toByte())
        type?.let {
            // 按缓存的归属类型选择 ownerId / ownerType
            when(type) {
                AclinkValueOwnerType.ENTERPRISE -> {
                    ownerId = WorkbenchHelper.getOrgId()
                    ownerType = AclinkValueOwnerType.ENTERPRISE.code
                }
                AclinkValueOwnerType.COMMUNITY -> {
                    ownerId = CommunityHelper.getCommunityId()
                    ownerType = AclinkValueOwnerType.COMMUNITY.code
                }
                else -> {
                }
            }
        }
    }

    fun setStatus(status: Byte?) {
        _status.value = status
    }

}
