/*
 * Adapts the repository's update call to the androidx Function interface.
 * Transformations.switchMap can then turn each emitted UpdateDoorAccessCommand into the LiveData
 * of its response.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.aclink.rest.aclink.UpdateDoorAccessCommand
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository
import com.taltevo.rest.RestResponseBase

class UpdateDoorAccessFunction(private val application: Application) : Function<UpdateDoorAccessCommand, LiveData<Result<RestResponseBase>>> {

    override fun apply(cmd: UpdateDoorAccessCommand): LiveData<Result<RestResponseBase>> {
        return MoredianDataRepository.updateDoorAccess(application, cmd)
    }

}
