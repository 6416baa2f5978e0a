/*
 * Supplies leave statistics from a face recognition statistics command. cmdLiveData holds the
 * command, and switching over it calls DataRepository. The resulting response is the single source
 * for the total, auth-type and by-time streams. A call to setCmd replaces the command, so active
 * observers see a new request and updated figures.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import android.app.Application
import android.util.SparseArray

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.switchMap

import com.taltevo.aclink.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

class LeaveStatisticsViewModel(application: Application, cmd: FaceRecStaticCommand) : AndroidViewModel(application) {

    private val cmdLiveData = MutableLiveData<FaceRecStaticCommand>()
    /**
     * Replaced in init by the repository-backed switchMap; until then it is an empty placeholder.
     */
    private var restResponseBase: LiveData<RestResponseBase> = MutableLiveData()

    private fun getFaceRecStatistics(): LiveData<RestResponseBase> = cmdLiveData.switchMap {
        DataRepository.getFaceRecStatistics(getApplication(), it)
    }

    init {
        this.cmdLiveData.value = cmd
        this.restResponseBase = getFaceRecStatistics()
    }

    /**
     * The getter creates a fresh switchMap on every access, so observers should hold on to the
     * object they received.
     */
    val leaveTotal: LiveData<Long>
        get() = Transformations.switchMap(restResponseBase,
                LeaveTotalSwitchMap())

    val leaveAuthTypeCount: LiveData<Array<Long>>
        get() = Transformations.switchMap(restResponseBase,
                LeaveAuthTypeCountSwitchMap())

    val leaveDataByTime: LiveData<SparseArray<List<DoorStatisticByTimeDTO>>>
        get() = Transformations.switchMap(restResponseBase,
                LeaveDataByTimeSwitchMap())

    /**
     * Sets the value synchronously and is therefore main-thread only.
     */
    fun setCmd(cmd: FaceRecStaticCommand) {
        this.cmdLiveData.value = cmd
    }

    val timeAxisType: Byte
        get() = if (cmdLiveData.value != null) {
            cmdLiveData.value!!.timeAxisType
        } else TimeAxisType.PER_DAY.code
}
