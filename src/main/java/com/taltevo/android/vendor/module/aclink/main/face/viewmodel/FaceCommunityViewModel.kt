/*
 * Turns one FacialRecognitionPhotoByUserDTO into the LiveData a face photo screen observes: an
 * error line, the photo to show with its avatar URL and upload time, a sync status code, an upload
 * intro and a sync failure flag. Assigning facialRecognitionPhotoByUserDTO is the single input; it
 * pushes the DTO into _response, and every other value is derived from there by map or switchMap.
 * Some derivations also read flags from the "aclink" MMKV store, and _uploadIntro writes the intro
 * back to it.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO
import com.taltevo.aclink.rest.aclink.FaceSyncStatus
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.android.utils.Utils
import com.taltevo.rest.common.TrueOrFalseFlag
import com.tencent.mmkv.MMKV
import timber.log.Timber

class FaceCommunityViewModel(application: Application) : AndroidViewModel(application) {

    private val kv: MMKV = MMKV.mmkvWithID("aclink")
    private val _response = MutableLiveData<FacialRecognitionPhotoByUserDTO>()

    /**
     * Set when a panel changed the photos, so the screen beneath can reload after the panel closes.
     */
    var needRefresh = false

    private lateinit var _facialRecognitionPhotoByUserDTO: FacialRecognitionPhotoByUserDTO

    /**
     * Reading this before the first assignment throws, because the backing field is lateinit.
     */
    var facialRecognitionPhotoByUserDTO: FacialRecognitionPhotoByUserDTO
        get() = _facialRecognitionPhotoByUserDTO
        set(value) {
            _facialRecognitionPhotoByUserDTO = value
            _response.value = value
        }

    private val _error: LiveData<String> = _response.map {
        var error = ""
        // The result is empty unless errorMsg has text. In that case, a fixed label chosen by
        // errorType 0 to 3, or a fallback label for any other type, is put in front of the
        // message.
        if ((!it?.errorMsg.isNullOrEmpty()) && (it != null)) {
            error =
                "${when (it.errorType) {
                    0.toByte() -> {
                        "照片原因: "
                    }
                    1.toByte() -> {
                        "门禁原因: "
                    }
                    2.toByte() -> {
                        "网络原因: "
                    }
                    3.toByte() -> {
                        "服务器原因: "
                    }
                    else -> {
                        "其他情况: "
                    }
                }}${if (it.errorMsg != null) it.errorMsg else ""}"
        }
        error
    }

    private val _photos: LiveData<List<FaceRecognitionPhotoDTO>> = _response.map {
        it.listPhoto
    }

    private val _photo: LiveData<FaceRecognitionPhotoDTO> = _photos.switchMap {
        val result = MutableLiveData<FaceRecognitionPhotoDTO>(null)
        when {
            // With no photos the result stays null, so avatar and uploadTime emit empty strings.
            it == null || it.isEmpty() -> {
            }
            (it.size == 2 && it[0] != null && it[0].status != null && it[0].status == AclinkPhotoStatus.AUDITFAILED.code && it[1] != null && it[1].status != null && it[1].status == AclinkPhotoStatus.AUDITSUCCEESSED.code) -> {
                result.value = it[1]
            }
            else -> {
                Timber.i("it0: ${it[0]}")
                result.value = it[0]
            }
        }
        result
    }

    val avatar: LiveData<String> = _photo.map {
        it?.photoUrl ?: ""
    }

    private val _uploadTime: LiveData<String> = _photo.switchMap {
        val result = MutableLiveData<String>("")
        when {
            (it != null && !it.uploadTime.isNullOrEmpty()) -> {
                result.value = "更新时间: ${it.uploadTime}"
            }
        }
        result
    }

    private val _syncStatus: LiveData<Byte> = _response.switchMap {
        // Defaults to NOT_UPLOADED, which is kept when there are no photos or the first photo has
        // no status. The remaining cases are checked in order and driven by the first photo's
        // status, except that missing face auth takes priority over all of them.
        val result = MutableLiveData<Byte>(FaceSyncStatus.NOT_UPLOADED.code)
        when {
            (it == null || it.listPhoto.isNullOrEmpty() || it.listPhoto[0].status == null) -> {

            }
            (it.hasFaceAuth == null || it.hasFaceAuth != TrueOrFalseFlag.TRUE.code) -> {
                result.value = FaceSyncStatus.NOT_AUTH.code
            }
            (it.listPhoto[0].status == AclinkPhotoStatus.AUDITING.code) -> {
                // An auditing first photo shows TIMEOUT instead when the stored is_face_timeout
                // flag is true.
                if (kv.decodeBool("is_face_timeout")) {
                    result.value = FaceSyncStatus.TIMEOUT.code
                } else {
                    result.value = FaceSyncStatus.AUDITING.code
                }
            }
            (it.listPhoto[0].status == AclinkPhotoStatus.AUDITFAILED.code) -> {
                when {
                    // A single failed photo asks for a retake. A failed photo plus an approved
                    // second photo shows UPLOAD_SUCCEED once is_i_know is stored as true, and
                    // AUDIT_FAILURE otherwise. Any other failed list keeps NOT_UPLOADED.
                    it.listPhoto.size == 1 -> {
                        result.value = FaceSyncStatus.AUDIT_FAILURE_RETAKE.code
                    }
                    (it.listPhoto.size == 2 && it.listPhoto[1].status != null && it.listPhoto[1].status == AclinkPhotoStatus.AUDITSUCCEESSED.code) -> {
                        if (kv.decodeBool("is_i_know",false)) {
                            result.value = FaceSyncStatus.UPLOAD_SUCCEED.code
                        } else {
                            result.value = FaceSyncStatus.AUDIT_FAILURE.code
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // Any other status byte is passed through unchanged as the sync code.
                result.value = it.listPhoto[0].status
            }
        }
        result
    }

    private val _uploadIntro: LiveData<String> = _response.switchMap {
        val result = MutableLiveData<String>("")
        when {
                (it != null && !Utils.isNullString(it.uploadIntro)) -> {
                    // Saves the non-empty intro in MMKV as a side effect each time a DTO arrives.
                    kv.encode("uploadIntro", it.uploadIntro)
                    result.value = it.uploadIntro
                }
        }
        result
    }

    private val _syncFail: LiveData<Boolean> = _response.switchMap {
        val result = MutableLiveData<Boolean>(false)
        when {
            (it != null) -> {
                when (it.errorType) {
                    // The result is true only for the five listed error types; any other
                    // errorType, including null, leaves it false.
                    FacePhotoErrorType.PHOTO_ERROR, FacePhotoErrorType.DOOR_ERROR, FacePhotoErrorType.NET_ERROR, FacePhotoErrorType.SERVER_ERROR, FacePhotoErrorType.OTHER -> {
                        result.value = true
                    }
                }
            }
        }
        result
    }

    public fun getError(): LiveData<String> = _error

    public val photo: LiveData<FaceRecognitionPhotoDTO> get() = _photo

    public val uploadTime: LiveData<String> get() = _uploadTime

    public val syncStatus: LiveData<Byte> get() = _syncStatus

    public fun getUploadIntro(): LiveData<String> = _uploadIntro

    public val syncFail: LiveData<Boolean> get() = _syncFail

}
