/*
 * Deletes a door access record by id and reports a Boolean outcome. The id feeds a switchMap chain
 * that calls the repository through DeleteDoorAccessFunction. DeleteResultFunction then reduces
 * the raw result to the Boolean.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.taltevo.rest.StringRestResponse

class DeleteDeviceViewModel(application: Application) : AndroidViewModel(application) {

    private val _id = MutableLiveData<Long>()
    private val _resource: LiveData<Result<StringRestResponse>> = Transformations.switchMap(_id, DeleteDoorAccessFunction(application))
    private val _result: LiveData<Boolean> = Transformations.switchMap(_resource, DeleteResultFunction())

    fun delete(id: Long) {
        // Each call emits a new id, even a repeated one, so switchMap starts a fresh delete
        // request and stops watching the previous one.
        this._id.value = id
    }

    val result: LiveData<Boolean>
        get() = _result

}
