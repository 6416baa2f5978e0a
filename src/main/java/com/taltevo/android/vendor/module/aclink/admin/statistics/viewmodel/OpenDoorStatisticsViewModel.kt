/*
 * Feeds door opening statistics from an AppDoorOpenStaticCommand. The command is kept in
 * cmdLiveData, and a switchMap over it calls DataRepository.appDoorOpenStatic. That one response
 * feeds four switchMaps for the total, auth-type counts, method counts and by-time data. setCmd
 * replaces the command, which triggers a new request and refreshes whatever streams are observed.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import android.app.Application
import android.util.SparseArray

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.switchMap

import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.aclink.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

class OpenDoorStatisticsViewModel(application: Application, cmd: AppDoorOpenStaticCommand) : AndroidViewModel(application) {

    private val cmdLiveData = MutableLiveData<AppDoorOpenStaticCommand>()
    /**
     * Starts as an empty placeholder and is replaced in init with the repository switchMap.
     */
    private var restResponseBase: LiveData<RestResponseBase> = MutableLiveData()

    private fun appDoorOpenStatic(): LiveData<RestResponseBase> = cmdLiveData.switchMap {
        DataRepository.appDoorOpenStatic(getApplication(), it)
    }

    init {
        this.cmdLiveData.value = cmd
        this.restResponseBase = appDoorOpenStatic()
    }

    val openDoorTotalCount: LiveData<Long>
        get() = Transformations.switchMap(restResponseBase,
                OpenDoorTotalCountSwitchMap())

    val openDoorAuthTotalCount: LiveData<Array<Long>>
        get() = Transformations.switchMap(restResponseBase,
                OpenDoorAuthTotalCountSwitchMap())

    /**
     * Like the other getters, this builds a new switchMap on each read, so observe one kept
     * instance.
     */
    val openDoorMethodCount: LiveData<Array<Long>>
        get() = Transformations.switchMap(restResponseBase,
                OpenDoorMethodCountSwitchMap())

    val openDoorDataByTime: LiveData<SparseArray<List<DoorStatisticByTimeDTO>>>
        get() = Transformations.switchMap(restResponseBase,
                OpenDoorDataByTimeSwitchMap())

    fun setCmd(cmd: AppDoorOpenStaticCommand) {
        this.cmdLiveData.value = cmd
    }

    /**
     * Returns the per-day code only if no command has been set.
     */
    val timeAxisType: Byte
        get() = if (cmdLiveData.value != null) {
            cmdLiveData.value!!.timeAxisType
        } else TimeAxisType.PER_DAY.code
}
