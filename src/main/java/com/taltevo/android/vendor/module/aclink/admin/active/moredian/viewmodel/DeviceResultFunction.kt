/*
 * Maps the admin-info request Result to a LiveData of the door, for use as a LiveData
 * transformation function.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.GetDoorAccessAdminInfoRestResponse

/**
 * The door of a successful reply; a failed or empty reply gives a LiveData that stays empty.
 */
class DeviceResultFunction : Function<Result<GetDoorAccessAdminInfoRestResponse>, LiveData<DoorAccessDTO>> {

    override fun apply(result: Result<GetDoorAccessAdminInfoRestResponse>): LiveData<DoorAccessDTO> {
        // The no-argument constructor sets no value, so observers are never called for a failure,
        // unlike the empty string used by ActiveIntroUrlFunction.
        val data = MutableLiveData<DoorAccessDTO>()
        result.getOrNull()?.response?.let { data.value = it }
        return data
    }

}
