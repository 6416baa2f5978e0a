/*
 * Drives a paged, searchable list of door access devices scoped to one owner. The owner id and
 * type are fixed at construction from a persisted setting. setCommand builds a query that is
 * switch-mapped to a repository search and then to a device list. The response's next page anchor
 * is kept so the caller can request the following page, and isLoadMore tells it whether to append
 * or replace.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.GetDoorAccessByHardwareIdRestResponse
import com.taltevo.aclink.rest.aclink.QueryDoorAccessAdminCommand
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.utils.Utils
import com.tencent.mmkv.MMKV

class DevicesViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Enterprise scope is the default; the init block below may replace both values.
     */
    private var ownerId: Long? = WorkbenchHelper.getOrgId()
    private var ownerType: Byte? = AclinkValueOwnerType.ENTERPRISE.code

    init {
        // Reads the owner type saved under ac_owner_type in the aclink store, falling back to the
        // enterprise code when it is absent. The stored int is narrowed to a byte to match the
        // owner type codes.
        val mmkv: MMKV? = MMKV.mmkvWithID("aclink")
        val aclinkValueOwnerType =
            mmkv!!.decodeInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt()).toByte()
        // A code that fromCode does not map to either branch keeps the enterprise defaults from
        // the field initializers.
        when (AclinkValueOwnerType.fromCode(aclinkValueOwnerType)) {
            AclinkValueOwnerType.ENTERPRISE -> {
                ownerId = WorkbenchHelper.getOrgId()
                ownerType = AclinkValueOwnerType.ENTERPRISE.code
            }
            AclinkValueOwnerType.COMMUNITY -> {
                ownerId = CommunityHelper.getCommunityId()
                ownerType = AclinkValueOwnerType.COMMUNITY.code
            }
            else -> {}
        }
    }

    /**
     * Anchor of the latest request; null means the first page.
     */
    private val _pageAnchor = MutableLiveData<Long?>()
    private val _cmd = MutableLiveData<QueryDoorAccessAdminCommand>()
    private val _result: LiveData<Result<GetDoorAccessByHardwareIdRestResponse>>
    private val _devices: LiveData<List<DoorAccessDTO>>

    init {
        _result = Transformations.switchMap(_cmd, SearchDoorAccessFunction(application))
        // Each result gets a new LiveData seeded with an empty list. On failure that empty list
        // stays, and the error itself is only visible through result.
        _devices = Transformations.switchMap(_result, object : Function<Result<GetDoorAccessByHardwareIdRestResponse>, LiveData<List<DoorAccessDTO>>> {
            override fun apply(input: Result<GetDoorAccessByHardwareIdRestResponse>): LiveData<List<DoorAccessDTO>> {
                val devicesLiveData = MutableLiveData<List<DoorAccessDTO>>(ArrayList())
                val devices = input.getOrNull()
                if (input.isSuccess) {
                    // A successful response with no response body or no doors yields an empty
                    // list. The anchor is written only on success, so after a failed call
                    // nextPageAnchor still holds the previous page's value.
                    devicesLiveData.value = (devices?.response?.doors ?: emptyList()).toMutableList()
                    _nextPageAnchor.value = devices?.response?.nextPageAnchor
                }
                return devicesLiveData
            }
        })
    }

    /**
     * Pass null for the first page and nextPageAnchor for the next one. For example, if the last
     * page returned anchor 30, setCommand(30, type, keyword) requests the next page and makes
     * isLoadMore true.
     */
    fun setCommand(pageAnchor: Long?, doorType: Byte, keyword: String) {
        this._pageAnchor.value = pageAnchor
        val cmd = QueryDoorAccessAdminCommand()
        cmd.pageAnchor = pageAnchor
        cmd.doorType = doorType
        // When Utils.isNullString rejects the keyword, search is left unset on the command.
        if (!Utils.isNullString(keyword)) {
            cmd.search = keyword
        }
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        // Each request asks for 15 records.
        cmd.pageSize = 15
        this._cmd.value = cmd
    }

    val result: LiveData<Result<GetDoorAccessByHardwareIdRestResponse>>
        get() = _result

    val devices: LiveData<List<DoorAccessDTO>>
        get() = _devices

    /**
     * True exactly when the last setCommand call passed a non-null anchor.
     */
    val isLoadMore: Boolean
        get() = _pageAnchor.value != null
    /**
     * Declared after the init block that writes it. This works because the write happens only
     * inside apply, which runs on a result emission after construction has finished.
     */
    private val _nextPageAnchor = MutableLiveData<Long?>()

    val nextPageAnchor: Long?
        get() = _nextPageAnchor.value

}
