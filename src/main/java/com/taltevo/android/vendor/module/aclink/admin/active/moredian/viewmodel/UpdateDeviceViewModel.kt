/*
 * Edits one field of a door access record at a time. Each setter builds an update command carrying
 * the id and only that field. switchMap sends the command to the repository through
 * UpdateDoorAccessFunction, and UpdateResultFunction maps the result to a Boolean.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.taltevo.aclink.rest.aclink.UpdateDoorAccessCommand
import com.taltevo.rest.RestResponseBase

class UpdateDeviceViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<UpdateDoorAccessCommand>()
    private val _resource: LiveData<Result<RestResponseBase>> = Transformations.switchMap(_cmd, UpdateDoorAccessFunction(application))
    private val _result: LiveData<Boolean> = Transformations.switchMap(_resource, UpdateResultFunction())

    /**
     * Each setter replaces the whole command, so a field set earlier is not carried into the next
     * update.
     */
    fun setName(id: Long, name: String) {
        val cmd = UpdateDoorAccessCommand()
        cmd.id = id
        cmd.name = name
        _cmd.value = cmd
    }

    fun setDescription(id: Long, description: String) {
        val cmd = UpdateDoorAccessCommand()
        cmd.id = id
        cmd.description = description
        _cmd.value = cmd
    }

    fun setAddress(id: Long, address: String) {
        val cmd = UpdateDoorAccessCommand()
        cmd.id = id
        cmd.address = address
        _cmd.value = cmd
    }

    /**
     * These getters read only the last command. After setName, for example, description and
     * address return empty strings.
     */
    val name: String
        get() = _cmd.value?.name ?: ""

    val description: String
        get() = _cmd.value?.description ?: ""

    val address: String
        get() = _cmd.value?.address ?: ""

    val result: LiveData<Boolean>
        get() = _result

}
