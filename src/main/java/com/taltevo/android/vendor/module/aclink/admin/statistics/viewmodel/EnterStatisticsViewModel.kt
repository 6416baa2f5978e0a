/*
 * Turns a face recognition statistics command into entry statistics. The command lives in
 * cmdLiveData, and a switchMap over it fetches the response from DataRepository. The total,
 * auth-type and by-time streams each switch off that single response. Replacing the command with
 * setCmd fetches again and refreshes every observed stream.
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

class EnterStatisticsViewModel(application: Application, cmd: FaceRecStaticCommand) : AndroidViewModel(application) {

    private val cmdLiveData = MutableLiveData<FaceRecStaticCommand>()
    /**
     * A placeholder until init swaps in the switchMap result that every derived stream reads.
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
     * Each read builds a new switchMap, so keep and observe the instance obtained rather than
     * reading the property again.
     */
    val enterTotal: LiveData<Long>
        get() = Transformations.switchMap(restResponseBase,
                EnterTotalSwitchMap())

    val enterAuthTypeCount: LiveData<Array<Long>>
        get() = Transformations.switchMap(restResponseBase,
                EnterAuthTypeCountSwitchMap())

    val enterDataByTime: LiveData<SparseArray<List<DoorStatisticByTimeDTO>>>
        get() = Transformations.switchMap(restResponseBase,
                EnterDataByTimeSwitchMap())

    /**
     * Uses setValue, so call it on the main thread.
     */
    fun setCmd(cmd: FaceRecStaticCommand) {
        this.cmdLiveData.value = cmd
    }

    val timeAxisType: Byte
        get() = if (cmdLiveData.value != null) {
            cmdLiveData.value!!.timeAxisType
        } else TimeAxisType.PER_DAY.code
}
