/*
 * Loads a single door access record for display. getDoorAccessById builds a lookup command, which
 * flows through GetDoorAccessByIdFunction to the repository. DeviceResultFunction then turns the
 * wrapped response into the device LiveData. Nothing runs until a command is set and device has an
 * active observer.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.GetDoorAccessAdminInfoRestResponse
import com.taltevo.aclink.rest.aclink.GetDoorAccessByIdCommand

class DeviceViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<GetDoorAccessByIdCommand>()
    private val _resource: LiveData<Result<GetDoorAccessAdminInfoRestResponse>> = Transformations.switchMap(_cmd, GetDoorAccessByIdFunction(application))
    private val _device: LiveData<DoorAccessDTO> = Transformations.switchMap(_resource, DeviceResultFunction())

    /**
     * Both the door id and the hardware id go into the command. Every call emits a new command
     * object, so switchMap asks the function for a new request each time.
     */
    fun getDoorAccessById(doorId: Long, hardwareId: String) {
        val cmd = GetDoorAccessByIdCommand()
        cmd.doorId = doorId
        cmd.hardwareId = hardwareId
        _cmd.value = cmd
    }

    val device: LiveData<DoorAccessDTO>
        get() = _device

}
