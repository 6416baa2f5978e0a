/*
 * Drives a password detail screen through three independent LiveData chains. Setting authId loads
 * user key info from PasswordDataRepository, maps it to a response and then to an audit pair.
 * Setting doorAuthDTO fans out into per-field values. Calling refresh requests a new code through
 * yunDingUpdateCode, whose result is mapped to updateResult. Because these are switchMap/map
 * results, nothing is fetched or computed until an output is observed and its input is set.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.YundingUpdateCodeRestResponse
import com.taltevo.android.vendor.module.aclink.main.password.repository.PasswordDataRepository
import timber.log.Timber

class PasswordDetailViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * Comes from the saved state or arguments under "position", and defaults to 0 when absent.
     */
    val position = savedStateHandle.get<Int>("position") ?: 0

    init {
        Timber.i(position.toString())
    }

    private val _authId = MutableLiveData<Long>()
    /**
     * Exposed as mutable, so writing authId directly has the same effect as setAuthId.
     */
    val authId: MutableLiveData<Long> = _authId

    /**
     * Each new authId swaps in a fresh repository LiveData. Results from the previous id stop
     * being forwarded once replaced.
     */
    private val _resource = Transformations.switchMap(authId) {
        PasswordDataRepository.getUserKeyInfo(application, it)
    }
    val resource: LiveData<Result<GetUserKeyInfoRestResponse>> = _resource

    private val _userKeyInfo = Transformations.switchMap(_resource, UserKeyInfoMapper())
    val userKeyInfo: LiveData<GetUserKeyInfoResponse> = _userKeyInfo

    /**
     * A direct read of the last mapped value. It stays null until userKeyInfo has an active
     * observer and a response has arrived.
     */
    val userKeyInfo_2: GetUserKeyInfoResponse?
        get() = _userKeyInfo.value

    private val _doorAuthDTO = MutableLiveData<DoorAuthDTO>()

    private val _doorName = Transformations.map(_doorAuthDTO, DoorNameMapper())
    val doorName: LiveData<String> = _doorName

    private val _ownerName = Transformations.map(_doorAuthDTO, OwnerNameMapper())
    val ownerName: LiveData<String> = _ownerName

    private val _isTempAuth = Transformations.map(_doorAuthDTO, TempAuthMapper())
    val isTempAuth: LiveData<Boolean> = _isTempAuth

    private val _newCode = Transformations.map(_doorAuthDTO, NewCodeMapper())
    val newCode: LiveData<String> = _newCode

    private val _oldCode = Transformations.map(_doorAuthDTO, OldCodeMapper())
    val oldCode: LiveData<String> = _oldCode

    /**
     * Chained on _userKeyInfo, so the audit pair emits only after key info has loaded.
     */
    private val _isAuditSuccess = Transformations.map(_userKeyInfo, AuditSuccessMapper())
    val isAuditSuccess: LiveData<Pair<Boolean, Boolean>> = _isAuditSuccess

    private val yunDingUpdateTrigger = MutableLiveData<Pair<Boolean, Long>>()

    /**
     * Every refresh call sets a new Pair, even one with equal values. Each call therefore starts
     * another update request.
     */
    private val _result: LiveData<Result<YundingUpdateCodeRestResponse>> = Transformations.switchMap(yunDingUpdateTrigger) {
        val cmd = YunDingUpdateCodeCommand()
        // The auth id is taken from the trigger's second element, which refresh always sets.
        cmd.authId = yunDingUpdateTrigger.value?.second ?: 0L
        PasswordDataRepository.yunDingUpdateCode(application, cmd)
    }
    val result = _result

    private val _updateResult = Transformations.switchMap(_result, UpdateResultMapper())

    val updateResult: LiveData<YunDingUpdateCodeResponse>
        get() = _updateResult

    /**
     * setValue must run on the main thread; LiveData throws otherwise.
     */
    fun setAuthId(authId: Long) {
        _authId.value = authId
    }

    /**
     * Reading returns the last set DTO. Writing it recomputes door name, owner name, temp-auth
     * flag and both codes for observers.
     */
    var doorAuthDTO: DoorAuthDTO?
        get() = _doorAuthDTO.value
        set(doorAuthDTO) {
            _doorAuthDTO.value = doorAuthDTO
        }

    /**
     * Because forceRefresh has a default and authId does not, omitting the flag requires a named
     * argument, e.g. refresh(authId = 12L).
     */
    fun refresh(forceRefresh: Boolean = false, authId: Long) {
        yunDingUpdateTrigger.value = Pair(forceRefresh, authId)
    }

}
