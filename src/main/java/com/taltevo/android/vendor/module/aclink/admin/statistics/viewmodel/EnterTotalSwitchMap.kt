/*
 * Hands each reply to DataRepository.getEnterTotal and returns its LiveData count; as a switchMap
 * function, each new reply swaps the observed source.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

/**
 * The number of entries in a face-recognition statistics reply.
 */
class EnterTotalSwitchMap : Function<RestResponseBase, LiveData<Long>> {
    override fun apply(input: RestResponseBase): LiveData<Long> = DataRepository.getEnterTotal(input)
}
