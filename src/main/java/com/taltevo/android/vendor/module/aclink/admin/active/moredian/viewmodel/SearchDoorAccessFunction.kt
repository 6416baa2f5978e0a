/*
 * Adapts the repository's door access search to the androidx Function interface.
 * Transformations.switchMap can then turn each emitted query command into the LiveData of its
 * search response.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.aclink.rest.aclink.GetDoorAccessByHardwareIdRestResponse
import com.taltevo.aclink.rest.aclink.QueryDoorAccessAdminCommand
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository

class SearchDoorAccessFunction(private val application: Application) : Function<QueryDoorAccessAdminCommand, LiveData<Result<GetDoorAccessByHardwareIdRestResponse>>> {
    override fun apply(cmd: QueryDoorAccessAdminCommand): LiveData<Result<GetDoorAccessByHardwareIdRestResponse>> {
        return MoredianDataRepository.searchDoorAccess(application, cmd)
    }

}
