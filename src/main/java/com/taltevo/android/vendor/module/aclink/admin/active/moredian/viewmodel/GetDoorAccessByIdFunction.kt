/*
 * Adapts the repository's lookup by id to the androidx Function interface.
 * Transformations.switchMap can then turn each emitted GetDoorAccessByIdCommand into the LiveData
 * of its response.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.aclink.rest.aclink.GetDoorAccessAdminInfoRestResponse
import com.taltevo.aclink.rest.aclink.GetDoorAccessByIdCommand
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository

class GetDoorAccessByIdFunction(private val application: Application) : Function<GetDoorAccessByIdCommand, LiveData<Result<GetDoorAccessAdminInfoRestResponse>>> {

    override fun apply(cmd: GetDoorAccessByIdCommand): LiveData<Result<GetDoorAccessAdminInfoRestResponse>> {
        return MoredianDataRepository.getDoorAccessById(application, cmd)
    }

}
