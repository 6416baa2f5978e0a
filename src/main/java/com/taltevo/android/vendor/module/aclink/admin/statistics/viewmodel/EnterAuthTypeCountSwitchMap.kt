/*
 * Hands each reply to DataRepository.getEnterAuthTypeCount and returns that LiveData, the shape
 * Transformations.switchMap takes, so each new reply replaces the observed source.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.rest.RestResponseBase

/**
 * The entries of a face-recognition statistics reply counted by authorization type.
 */
class EnterAuthTypeCountSwitchMap : Function<RestResponseBase, LiveData<Array<Long>>> {
    override fun apply(input: RestResponseBase): LiveData<Array<Long>> = DataRepository.getEnterAuthTypeCount(input)
}
