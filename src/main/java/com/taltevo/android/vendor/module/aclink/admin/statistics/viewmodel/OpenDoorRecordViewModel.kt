/*
 * Passes door opening record queries through to DataRepository and hands back its LiveData without
 * keeping state.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

/**
 * 类描述：开门记录
 */
class OpenDoorRecordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The argument order differs from the face recognition record query: eventType follows doorId
     * and there is no enterStatus. Nullable filters go through as given, and the caller tracks
     * pageAnchor.
     */
    fun getDoorOpenRecord(context: Context, ownerId: Long,
                          ownerType: Byte, doorId: Long?, eventType: Long?,
                          authType: Byte?, startTime: Long,
                          endTime: Long, keyword: String?, pageAnchor: Long?): MutableLiveData<RestResponseBase> {
        return DataRepository.getDoorOpenRecord(context,
                ownerId,
                ownerType,
                doorId,
                eventType,
                authType,
                startTime,
                endTime,
                keyword,
                pageAnchor)
    }
}
