/*
 * Adapts the repository's delete call to the androidx Function interface, so
 * Transformations.switchMap can turn each emitted door access id into a LiveData for a new delete
 * request.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository
import com.taltevo.rest.StringRestResponse

class DeleteDoorAccessFunction(private val application: Application) : Function<Long, LiveData<Result<StringRestResponse>>> {

    override fun apply(id: Long): LiveData<Result<StringRestResponse>> {
        return MoredianDataRepository.deleteDoorAccess(application, id)
    }

}
