/*
 * Forwards face recognition record queries to DataRepository and returns the LiveData it produces;
 * nothing is cached here.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

/**
 * 类描述：人脸识别记录
 */
class FaceRecRecordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * doorId, authType, keyWord and pageAnchor may be null and are passed on unchanged; since no
     * paging state is kept here, the caller supplies pageAnchor for each page.
     */
    fun getFaceRecRecord(context: Context, ownerId: Long, ownerType: Byte, doorId: Long?, authType: Byte?, startTime: Long, endTime: Long, enterStatus: Byte, keyWord: String?, pageAnchor: Long?): MutableLiveData<RestResponseBase> {
        return DataRepository.getFaceRecRecord(context,
                ownerId,
                ownerType,
                doorId,
                authType,
                startTime,
                endTime,
                enterStatus,
                keyWord,
                pageAnchor)
    }
}
