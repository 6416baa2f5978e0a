/*
 * Passes a door access group listing request straight to DataRepository and returns its LiveData;
 * no state is kept here.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

/**
 * 类描述：门禁统计
 */
class AccessControlViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The caller's Context is forwarded instead of the held application, and the caller must
     * observe the returned object.
     */
    fun listDoorAccessGroup(context: Context, ownerId: Long, ownerType: Byte): MutableLiveData<RestResponseBase> {
        return DataRepository.listDoorAccessGroup(context, ownerId, ownerType)
    }

}
