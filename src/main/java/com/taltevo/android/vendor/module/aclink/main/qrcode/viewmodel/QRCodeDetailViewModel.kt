/*
 * Holds one selected door-access QR key and turns it into screen state: a display name, door-type
 * flags and a QR payload string, each a LiveData mapped from the stored key. Refreshing goes one
 * way only: `setDoorAccessQRKeyDTO` stores the key, `refresh(forceRefresh)` sets `reloadTrigger`,
 * and the LiveData returned by the no-argument `refresh()` then emits a freshly fetched key. That
 * fetch comes from the per-user request, or from the union key list for the two union door types.
 * When a request fails, the key is looked up by id in a cached response instead. The key must be
 * set before the trigger fires, because the refresh chains read it by id and the union chains use
 * `!!` on it.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand
import com.taltevo.aclink.rest.aclink.UserKeyQueryType
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.vendor.module.aclink.main.common.util.QrCodeUtil
import com.taltevo.android.vendor.module.aclink.main.qrcode.QRCodeDataRepository
import com.tencent.mmkv.MMKV
import timber.log.Timber

class QRCodeDetailViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * Key-value store opened with the ID "aclink"; only read here, in `init`, for the "qrIntro"
     * text.
     */
    private val kv = MMKV.mmkvWithID("aclink")

    private val _doorAccessQRKeyDTO = MutableLiveData<DoorAccessQRKeyDTO>()
    /**
     * Argument read from the saved state under "data"; it becomes "" when absent.
     */
    val data = savedStateHandle.get<String>("data") ?: ""
    /**
     * Only an assignment matters here; no `switchMap` reads the Boolean, so true and false both
     * restart every chain built on this trigger.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    // Picks the key source by the door type of the selected key
    private val liveData = reloadTrigger.switchMap {
        Timber.i(_doorAccessQRKeyDTO.value?.doorType.toString())
        when (_doorAccessQRKeyDTO.value?.doorType) {
            DoorAccessType.ZLACLINK_UNION.code -> {
                mixKeyUnionInfo
            }
            DoorAccessType.WEIGEN_UNION.code -> {
                weiGenUnionInfo
            }
            else -> userKeyInfo
        }
    }

    companion object {
        /**
         * Milliseconds. The QR builders below use ten of these, 600_000 ms, as the default
         * validity window when the key has no image timeout.
         */
        const val QR_REFRESH_INTERVAL = 60_000L
    }

    /**
     * Queries user key info for the current key's id. With no key set, `authId` is null.
     */
    private val dataSourceLiveData = reloadTrigger.switchMap {
        val command = GetUserKeyInfoCommand()
        command.authId = _doorAccessQRKeyDTO.value?.id
        QRCodeDataRepository.getUserKeyInfo(application, command)
    }

    private val unionDataSourceLiveData = reloadTrigger.switchMap {
        // Requests the full union key list (`UserKeyQueryType.ALL`) on each trigger, whatever key
        // is selected.
        QRCodeDataRepository.getUserKeyInfo2(application, UserKeyQueryType.ALL)
    }

    /**
     * Yields a fresh LiveData per response. If no key id matches, it never gets a value, so
     * observers of `liveData` receive nothing for that refresh.
     */
    private val mixKeyUnionInfo = unionDataSourceLiveData.switchMap {
        val data = MutableLiveData<DoorAccessQRKeyDTO>()
        if (it.isSuccess) {
            // Scans every key without stopping, so with duplicate ids the last match wins.
            it.getOrNull()?.response?.keys?.forEach { doorAccess ->
                if (doorAccess.id == _doorAccessQRKeyDTO.value!!.id) {
                    data.value = doorAccess
                }
            }

        } else {
            // The failure path falls back to the first cached response variant. An empty or
            // missing cached key list leaves the result unset.
            val response = CacheAccessControl.loadCacheQRRestResponseBase(application)
            if (response?.response != null
                    && !response.response.keys.isNullOrEmpty()) {
                response.response.keys.forEach { doorAccess ->
                    if (doorAccess.id == _doorAccessQRKeyDTO.value!!.id) {
                        data.value = doorAccess
                    }
                }
            }
        }
        data
    }

    /**
     * Same matching as `mixKeyUnionInfo`; only the failure fallback differs, using the second
     * cached response variant.
     */
    private val weiGenUnionInfo = unionDataSourceLiveData.switchMap {
        val data = MutableLiveData<DoorAccessQRKeyDTO>()
        if (it.isSuccess) {
            it.getOrNull()?.response?.keys?.forEach { doorAccess ->
                if (doorAccess.id == _doorAccessQRKeyDTO.value!!.id) {
                    data.value = doorAccess
                }
            }

        } else {
            val response = CacheAccessControl.loadCacheQRRestResponseBase2(application)
            if (response?.response != null
                    && !response.response.keys.isNullOrEmpty()) {
                response.response.keys.forEach { doorAccess ->
                    if (doorAccess.id == _doorAccessQRKeyDTO.value!!.id) {
                        data.value = doorAccess
                    }
                }
            }
        }
        data
    }

    // Falls back to the cached key list when the request fails
    private val userKeyInfo = dataSourceLiveData.switchMap {
        val data = MutableLiveData<DoorAccessQRKeyDTO>()
        if (it.isSuccess) {
            // On success the response's `qrInfo` is used as is, with no id check. It may be null.
            data.value = it.getOrNull()?.response?.qrInfo
        } else {
            val response = CacheAccessControl.loadCacheQRRestResponseBase(application)
            if (response?.response != null
                    && !response.response.keys.isNullOrEmpty()) {
                response.response.keys.forEach { doorAccess ->
                    if (doorAccess.id == (_doorAccessQRKeyDTO.value?.id ?: 0L)) {
                        data.value = doorAccess
                        return@switchMap data
                    }
                }
            }
        }
        data
    }


    fun setDoorAccessQRKeyDTO(doorAccessQRKeyDTO: DoorAccessQRKeyDTO) {
        _doorAccessQRKeyDTO.value = doorAccessQRKeyDTO
    }

    /**
     * A call written with no argument resolves in Kotlin to the no-argument overload below, so it
     * does not fire the trigger. An explicit Boolean must be passed to start a reload.
     */
    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    /**
     * Returns the door-type-selected result; observing it is what activates the request chains.
     */
    fun refresh() = liveData

    private val _qrIntro = MutableLiveData<String>()
    val qRIntro: LiveData<String>
        get() = _qrIntro

    /**
     * Prefers a non-blank `doorDisplayName`, then `doorName`, then "".
     */
    private val _name = _doorAccessQRKeyDTO.map {
        if (!it.doorDisplayName.isNullOrBlank()) {
            it.doorDisplayName
        } else {
            it.doorName ?: ""
        }
    }
    val name: LiveData<String>
        get() = _name

    private val _isUnion = _doorAccessQRKeyDTO.map {
        it.doorType == DoorAccessType.ZLACLINK_UNION.code || it.doorType == DoorAccessType.WEIGEN_UNION.code
    }
    val isUnion: LiveData<Boolean>
        get() = _isUnion

    private val _isNotUnion = _doorAccessQRKeyDTO.map {
        // A null `doorType` counts as not union here, while `_isUnion` gives false for it. The two
        // flags therefore always disagree.
        it.doorType == null || (it.doorType != DoorAccessType.ZLACLINK_UNION.code && it.doorType != DoorAccessType.WEIGEN_UNION.code)
    }
    val isNotUnion: LiveData<Boolean>
        get() = _isNotUnion

    private val _isTempAuth = _doorAccessQRKeyDTO.map {
        it.doorType == DoorAccessType.TEMP_AUTH_BLE.code ||
                it.doorType == DoorAccessType.TEMP_AUTH_QRCODE.code ||
                it.doorType == DoorAccessType.ZL_HARDWARE_TEMP_AUTHORIZATION.code
    }
    val isTempAuth: LiveData<Boolean>
        get() = _isTempAuth

    private val _isWeiGenUnion = _doorAccessQRKeyDTO.map {
        it.doorType == DoorAccessType.WEIGEN_UNION.code
    }
    val isWeiGenUnion: LiveData<Boolean>
        get() = _isWeiGenUnion

    private val _isZuoLinUnion = _doorAccessQRKeyDTO.map {
        it.doorType == DoorAccessType.ZLACLINK_UNION.code
    }
    val isZuoLinUnion: LiveData<Boolean>
        get() = _isZuoLinUnion

    private val _qrCode = _doorAccessQRKeyDTO.map {
        if (it != null) {
            // Example: with `qrImageTimeout` null and the clock at 1_000_000 ms, expiration is
            // 1_600_000.
            var expirationTime = if (it.qrImageTimeout == null) System.currentTimeMillis() + QR_REFRESH_INTERVAL * 10 else it.qrImageTimeout
            // For the WEIGEN driver, or the WEIGEN and `WEIGEN_UNION` door types below,
            // `expireTimeMs` replaces that value whenever it is present.
            if (it.qrDriver != null && it.qrDriver == DoorAccessDriverType.WEIGEN.code) {
                if (it.expireTimeMs != null) {
                    expirationTime = it.expireTimeMs!!
                }
            }
            if (it.doorType != null && (it.doorType == DoorAccessType.WEIGEN.code || it.doorType == DoorAccessType.WEIGEN_UNION.code)) {
                if (it.expireTimeMs != null) {
                    expirationTime = it.expireTimeMs!!
                }
            }
            // The pair's first element is true only for the `DAOER` and `UCLBRT` drivers. The
            // second element is the QR payload, "" for unlisted door types under the two `ZUOLIN`
            // drivers. A driver that `fromCode` doesn't map here falls to `else` and uses
            // `qrCodeKey` unchanged.
            val key = when (DoorAccessDriverType.fromCode(it.qrDriver)) {
                DoorAccessDriverType.ZUOLIN -> {
                    if (it.doorType == DoorAccessType.ZLACLINK_WIFI.code
                            || it.doorType == DoorAccessType.ZLACLINK_NOWIFI.code
                            || it.doorType == DoorAccessType.ACLINK_ZL_GROUP.code) {
                        val qr = QrCodeUtil.createZlQrCode(it.qrCodeKey)
                        Pair(false, qr)
                    } else if (it.doorType == DoorAccessType.ZUOLIN_V3.code
                            || it.doorType == DoorAccessType.ZLACLINK_UNION.code
                            || it.doorType == DoorAccessType.WEIGEN.code) {
                        Pair(false, it.qrCodeKey ?: "")
                    } else {
                        Pair(false, "")
                    }
                }
                DoorAccessDriverType.ZUOLIN_V2 -> {
                    if (it.doorType == DoorAccessType.ZLACLINK_WIFI.code
                            || it.doorType == DoorAccessType.ZLACLINK_NOWIFI.code
                            || it.doorType == DoorAccessType.ACLINK_ZL_GROUP.code) {
                        val qr = QrCodeUtil.createZlQrCodeForFlapDoor(it.qrCodeKey, expirationTime)
                        Pair(false, qr)
                    } else if (it.doorType == DoorAccessType.ZUOLIN_V3.code
                            || it.doorType == DoorAccessType.ZLACLINK_UNION.code) {
                        val qr = QrCodeUtil.createZlQrCodeForFlapDoorNew(it.qrCodeKey, it.currentTime, expirationTime)
                        Pair(false, qr)
                    } else if (it.doorType == DoorAccessType.WEIGEN.code || it.doorType == DoorAccessType.WEIGEN_UNION.code) {
                        val key = QrCodeUtil.createWeiGenV2QrCode(it.qrCodeKey, it.currentTime, expirationTime)
                        Pair(false, key)
                    } else {
                        Pair(false, "")
                    }
                }
                DoorAccessDriverType.DAOER, DoorAccessDriverType.UCLBRT -> {
                    Pair(true, it.qrCodeKey)
                }
                DoorAccessDriverType.VANZHIHUI -> {
                    // Appends the last four digits of the current millisecond clock without zero
                    // padding. Example: 1_700_000_004_2 ms gives 42, so the payload becomes the
                    // key followed by "42".
                    val keyStr = (System.currentTimeMillis() % 10000).toInt()
                    Pair(false, it.qrCodeKey + keyStr)
                }
                DoorAccessDriverType.WEIGEN -> {
                    val key = QrCodeUtil.createWeiGenV2QrCode(it.qrCodeKey, it.currentTime, expirationTime)
                    Pair(false, key)
                }
                else -> {
                    Pair(false, it.qrCodeKey)
                }
            }
            key
        } else {
            Pair(false, "")
        }
    }
    val qrCode: LiveData<Pair<Boolean, String>>
        get() = _qrCode

    /**
     * Builds the same expiration and driver/door-type branches as `_qrCode`. The one difference is
     * that the `ZUOLIN`/`ZUOLIN_V3`/`ZLACLINK_UNION`/`WEIGEN` branch passes `qrCodeKey` without
     * the "" fallback.
     */
    private val _qrKey = _doorAccessQRKeyDTO.map {
        if (it != null) {
            var expirationTime = if (it.qrImageTimeout == null) System.currentTimeMillis() + QR_REFRESH_INTERVAL * 10 else it.qrImageTimeout
            if (it.qrDriver != null && it.qrDriver == DoorAccessDriverType.WEIGEN.code) {
                if (it.expireTimeMs != null) {
                    expirationTime = it.expireTimeMs!!
                }
            }
            if (it.doorType != null && (it.doorType == DoorAccessType.WEIGEN.code || it.doorType == DoorAccessType.WEIGEN_UNION.code)) {
                if (it.expireTimeMs != null) {
                    expirationTime = it.expireTimeMs!!
                }
            }
            val key = when (DoorAccessDriverType.fromCode(it.qrDriver)) {
                DoorAccessDriverType.ZUOLIN -> {
                    if (it.doorType == DoorAccessType.ZLACLINK_WIFI.code
                            || it.doorType == DoorAccessType.ZLACLINK_NOWIFI.code
                            || it.doorType == DoorAccessType.ACLINK_ZL_GROUP.code) {
                        val qr = QrCodeUtil.createZlQrCode(it.qrCodeKey)
                        Pair(false, qr)
                    } else if (it.doorType == DoorAccessType.ZUOLIN_V3.code
                            || it.doorType == DoorAccessType.ZLACLINK_UNION.code
                            || it.doorType == DoorAccessType.WEIGEN.code) {
                        Pair(false, it.qrCodeKey)
                    } else {
                        Pair(false, "")
                    }
                }
                DoorAccessDriverType.ZUOLIN_V2 -> {
                    if (it.doorType == DoorAccessType.ZLACLINK_WIFI.code
                            || it.doorType == DoorAccessType.ZLACLINK_NOWIFI.code
                            || it.doorType == DoorAccessType.ACLINK_ZL_GROUP.code) {
                        val qr = QrCodeUtil.createZlQrCodeForFlapDoor(it.qrCodeKey, expirationTime)
                        Pair(false, qr)
                    } else if (it.doorType == DoorAccessType.ZUOLIN_V3.code
                            || it.doorType == DoorAccessType.ZLACLINK_UNION.code) {
                        val qrKey = QrCodeUtil.createZlQrCodeForFlapDoorNew(it.qrCodeKey, it.currentTime, expirationTime)
                        Pair(false, qrKey)
                    } else if (it.doorType == DoorAccessType.WEIGEN.code || it.doorType == DoorAccessType.WEIGEN_UNION.code) {
                        val key = QrCodeUtil.createWeiGenV2QrCode(it.qrCodeKey, it.currentTime, expirationTime)
                        Pair(false, key)
                    } else {
                        Pair(false, "")
                    }
                }
                DoorAccessDriverType.DAOER, DoorAccessDriverType.UCLBRT -> {
                    Pair(true, it.qrCodeKey)
                }
                DoorAccessDriverType.VANZHIHUI -> {
                    // Uses its own clock read, so the four-digit suffix can differ from the one in
                    // `qrCode` for the same key.
                    val keyStr = (System.currentTimeMillis() % 10000).toInt()
                    Pair(false, it.qrCodeKey + keyStr)
                }
                DoorAccessDriverType.WEIGEN -> {
                    val key = QrCodeUtil.createWeiGenV2QrCode(it.qrCodeKey, it.currentTime, expirationTime)
                    Pair(false, key)
                }
                else -> {
                    Pair(false, it.qrCodeKey)
                }
            }
            key
        } else {
            Pair(false, "")
        }
    }
    val qrKey: LiveData<Pair<Boolean, String>>
        get() = _qrKey

    init {
        // Runs after every property initializer above. The intro text is read once and stays ""
        // when nothing is stored under "qrIntro".
        _qrIntro.value = kv.decodeString("qrIntro", "")
    }

}
