/*
 * Holds three independent request pipelines: photo audit config, user lookup by phone, and a
 * reload whose response feeds the upload intro text. Each pipeline starts when its MutableLiveData
 * trigger is set. switchMap then chains the request and its mapping, so a new trigger replaces the
 * previous source. Triggers use setValue, so calls belong on the main thread, and nothing runs
 * until a derived LiveData is observed.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.aclink.rest.aclink.FindUserByPhoneRestResponse
import com.taltevo.aclink.rest.aclink.GetPhotoAuditConfigRestResponse
import com.taltevo.rest.StringRestResponse

class FaceEntryViewModel(application: Application) : AndroidViewModel(application) {

    private val _getConfig = MutableLiveData<Boolean>()
    private val _config: LiveData<Result<GetPhotoAuditConfigRestResponse>> =
        Transformations.switchMap(_getConfig, ConfigSwitchMap(application))
    private val _switch: LiveData<Boolean> = Transformations.switchMap(_config, ConfigToSwitchMap())

    /**
     * The flag becomes the trigger value, but ConfigSwitchMap does not read it. Every call,
     * including a repeat of the same value, re-emits and issues a fresh request.
     */
    fun getConfig(forceRefresh:Boolean = false) {
        _getConfig.value = forceRefresh
    }

    val switch:LiveData<Boolean>
        get() = _switch

    private val _phone = MutableLiveData<String>()
    private val _findUserResult: LiveData<Result<FindUserByPhoneRestResponse>> =
        Transformations.switchMap(_phone, FindUserSwitchMap(application))
    private val _user: LiveData<FindUserByPhoneResponse> = Transformations.switchMap(_findUserResult, ResultToUserMap())

    /**
     * Each call starts a new lookup, and switchMap stops delivering results from the previous one.
     */
    fun watch(phone:String) {
        _phone.value = phone
    }

    fun getFindUserResult():LiveData<Result<FindUserByPhoneRestResponse>> {
        return _findUserResult
    }

    fun getUser():LiveData<FindUserByPhoneResponse> {
        return _user
    }

    /**
     * refresh sets this trigger. The raw result goes to result, and the mapped response is taken
     * through UploadIntroMap to uploadIntro.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()
    private val _result: LiveData<Result<StringRestResponse>> =
        Transformations.switchMap(reloadTrigger, ReloadResultMap(application))
    private val _response: LiveData<String> = Transformations.switchMap(_result, ResultToResponseMap())
    private val _uploadIntro: LiveData<String> = Transformations.switchMap(_response, UploadIntroMap())

    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    /**
     * Exposes the same LiveData that feeds uploadIntro, so observers can also see the request
     * result directly.
     */
    val result: LiveData<Result<StringRestResponse>> = _result

    val uploadIntro: LiveData<String> = _uploadIntro
}
