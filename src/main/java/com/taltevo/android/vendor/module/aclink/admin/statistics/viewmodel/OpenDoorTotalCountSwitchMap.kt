/*
 * Hands each reply to DataRepository.getTotal and returns its LiveData count; as a switchMap
 * function, each new reply swaps the observed source.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

/**
 * The number of door openings in a statistics reply.
 */
class OpenDoorTotalCountSwitchMap : Function<RestResponseBase, LiveData<Long>> {
    override fun apply(input: RestResponseBase): LiveData<Long> = DataRepository.getTotal(input)
}
