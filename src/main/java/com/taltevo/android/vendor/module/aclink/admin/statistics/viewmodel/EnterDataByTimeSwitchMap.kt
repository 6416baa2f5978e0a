/*
 * Hands each reply to DataRepository.getEnterDataByTime and returns its LiveData of per-type time
 * series, the shape Transformations.switchMap takes.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import android.util.SparseArray
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.aclink.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

/**
 * The entries of a face-recognition statistics reply over time, per authorization type.
 */
class EnterDataByTimeSwitchMap : Function<RestResponseBase, LiveData<SparseArray<List<DoorStatisticByTimeDTO>>>> {
    /**
     * The cast changes only the declared element type. The SparseArray and its lists stay the
     * repository's own objects, so observers must not change them.
     */
    override fun apply(input: RestResponseBase): LiveData<SparseArray<List<DoorStatisticByTimeDTO>>> {
        // The lists are only read, so the repository's mutable lists serve as read-only ones.
        @Suppress("UNCHECKED_CAST")
        return DataRepository.getEnterDataByTime(input) as LiveData<SparseArray<List<DoorStatisticByTimeDTO>>>
    }
}
