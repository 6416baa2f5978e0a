package com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.weigen.CheckWeigenRestResponse
import com.taltevo.aclink.rest.aclink.weigen.ConfigWeigenDeviceResponse
import com.taltevo.aclink.rest.aclink.weigen.ConfigWeigenRestResponse
import com.taltevo.aclink.rest.aclink.weigen.StaticUrlWeigenRestResponse
import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.rest.StringRestResponse

// The steps from a Weigen 500 reply to what its screen shows. A value that a failed or empty reply
// does not have leaves the returned LiveData empty.

/** Whether activating the device succeeded. */
fun activeResultToResult(result: Result<StringRestResponse>): LiveData<Boolean> =
    MutableLiveData(result.isSuccess)

/** The device found by a serial-number check. */
fun checkResponseToResult(result: Result<CheckWeigenRestResponse>): LiveData<DoorAccessDTO> =
    MutableLiveData<DoorAccessDTO>().apply { result.getOrNull()?.response?.let { value = it } }

/** The configuration (QR codes and groups) of a successful configure request. */
fun configResultToResponse(result: Result<ConfigWeigenRestResponse>): LiveData<ConfigWeigenDeviceResponse> =
    MutableLiveData<ConfigWeigenDeviceResponse>().apply { result.getOrNull()?.response?.let { value = it } }

/** The door groups of a configuration, an empty list when it has none. */
fun responseToGroups(response: ConfigWeigenDeviceResponse?): LiveData<List<WeigenGroupQrDTO>> =
    MutableLiveData(response?.groups ?: emptyList())

/** The reset QR code text of a successful reset request. */
fun resetResponseToQrCode(result: Result<StringRestResponse>): LiveData<String> =
    MutableLiveData<String>().apply { result.getOrNull()?.response?.let { value = it } }

/** The static address of the device setup page. */
fun staticUrlResultToUrl(result: Result<StaticUrlWeigenRestResponse>): LiveData<String> =
    MutableLiveData<String>().apply { result.getOrNull()?.response?.let { value = it } }
