/*
 * Turns one reload trigger into a set of LiveData streams for a face-recognition photo screen.
 * Calling refresh writes reloadTrigger, which is switchMapped into the loaded result and then into
 * one response. Every other stream comes from that response: error text, pending and approved
 * photo, avatar URLs, upload time, sync status, upload intro, community list and sync failure.
 * These transformations only compute while something observes them, and some of them read or write
 * the shared MMKV store named aclink. A separate trigger drives the privacy policy request through
 * FaceDataRepository.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO
import com.taltevo.aclink.rest.aclink.FaceSyncStatus
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse
import com.taltevo.aclink.rest.aclink.PhotoErrorType
import com.taltevo.aclink.rest.aclink.PhotoSyncOperateCode
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.main.face.repository.FaceDataRepository
import com.taltevo.rest.common.TrueOrFalseFlag
import com.tencent.mmkv.MMKV
import kotlin.Result
import timber.log.Timber
import java.util.ArrayList

class FaceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Shared key-value store: syncStatus reads the is_face_timeout and is_i_know flags from it,
     * and uploadIntro writes the intro text into it.
     */
    private val kv = MMKV.mmkvWithID("aclink")

    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * Property initializers run in declaration order, so reloadTrigger must stay declared above
     * this line. The Boolean given to refresh is handed to reloadTransform, and each new value
     * swaps in a fresh source.
     */
    private val _result = Transformations.switchMap(reloadTrigger, reloadTransform(application))
    val result: LiveData<Result<ListFacialRecognitionPhotoByUserRestResponse>>
        get() = _result

    private val _response = Transformations.switchMap(_result, FaceResultTransform.resultTransform())

    /**
     * Empty string when there is no response or no errorMsg; otherwise errorMsg prefixed by a
     * label picked from errorType, with any unmatched type getting the last label.
     */
    val error: LiveData<String> = Transformations.map(_response) {
        var error = ""
        if (it != null) {
            if (!it.errorMsg.isNullOrEmpty()) {
                val errMsg = if (it.errorType == PhotoErrorType.SUCCESS.code) {
                    "成功: "
                } else if (it.errorType == PhotoErrorType.PHOTO.code) {
                    "图片原因: "
                } else if (it.errorType == PhotoErrorType.DOOR.code) {
                    "设备原因: "
                } else {
                    "其他原因: "
                }
                error = errMsg.plus(it.errorMsg ?: "")
            }
        }
        error
    }

    /**
     * 待审核的社区图片
     */
    private val _photos = Transformations.map(_response) {
        it?.listPhoto
    }


    /**
     * Emits the first photo of the list, or null for a null or empty list or a null first entry.
     */
    private val _errorPhoto = Transformations.switchMap(_photos) {
        val errorPhoto = MutableLiveData<FaceRecognitionPhotoDTO?>()
        errorPhoto.value = null

        if (it.isNullOrEmpty()) {
            return@switchMap errorPhoto
        }

        if (it.isNotEmpty() && it[0] != null) {
            errorPhoto.value = it[0]
        }

        return@switchMap errorPhoto
    }

    /**
     * 待审核人脸头像url
     */
    val errorAvatar: LiveData<String> = Transformations.map(_errorPhoto) {
        it?.imgUrl ?: ""
    }


    /******************************************* 以下为 获取审核成功的头像 *********************************************/

    private val _photo = Transformations.switchMap(_photos) {
        val successPhoto = MutableLiveData<FaceRecognitionPhotoDTO?>()
        successPhoto.value = null

        if (it.isNullOrEmpty()) {
            return@switchMap successPhoto
        }

        // Only the exact pair [AUDITFAILED, AUDITSUCCEESSED] selects the second photo, so the
        // approved photo is shown after a rejected retake. Any other list, for example three
        // photos or [AUDITING, AUDITSUCCEESSED], uses the first.
        if (it.size == 2 && it[0] != null && it[0].status != null
            && it[0].status == AclinkPhotoStatus.AUDITFAILED.code && it[1] != null && it[1].status != null
            && it[1].status == AclinkPhotoStatus.AUDITSUCCEESSED.code
        ) {
            successPhoto.value = it[1]
        } else {
            Timber.i("it0: ${it[0]}")
            successPhoto.value = it[0]
        }

        return@switchMap successPhoto
    }
    val photo: LiveData<FaceRecognitionPhotoDTO?>
        get() = _photo

    /**
     * 获取审核成功的人脸头像url
     */
    val avatar: LiveData<String> = Transformations.map(_photo) {
        it?.imgUrl ?: ""
    }

    /**
     * 上传图片时间
     */
    val uploadTime = Transformations.switchMap(_photo) {
        // Stays an empty string when the photo or its createTime is null.
        var uploadTime = MutableLiveData<String>("")
        if (it?.createTime != null) {
            uploadTime.value = DateUtils.changeDate2String3(it.createTime)
        }
        uploadTime
    }

    val syncStatus: LiveData<Byte> = Transformations.switchMap(_response) {
        val _syncStatus = MutableLiveData<Byte>()
        _syncStatus.value = FaceSyncStatus.NOT_UPLOADED.code

        // Checks run in order: missing photo data wins over missing face authorization, which wins
        // over the first photo's own status.
        if (it == null || it.listPhoto.isNullOrEmpty() || it.listPhoto[0].status == null) {
            _syncStatus.value = FaceSyncStatus.NOT_UPLOADED.code
            return@switchMap _syncStatus
        }

        if (it.hasFaceAuth == null || it.hasFaceAuth != TrueOrFalseFlag.TRUE.code) {
            _syncStatus.value = FaceSyncStatus.NOT_AUTH.code
            return@switchMap _syncStatus
        }

        // Statuses other than AUDITING and AUDITFAILED are passed through as the raw photo status
        // code.
        when (it.listPhoto[0].status) {
            AclinkPhotoStatus.AUDITING.code -> {
                // A pending audit is reported as TIMEOUT while the stored is_face_timeout flag is
                // set.
                if (kv.decodeBool("is_face_timeout")) {
                    _syncStatus.value = FaceSyncStatus.TIMEOUT.code
                } else {
                     _syncStatus.value = FaceSyncStatus.AUDITING.code
                }
            }

            AclinkPhotoStatus.AUDITFAILED.code -> {
                if (it.listPhoto.size == 1) {
                    _syncStatus.value = FaceSyncStatus.AUDIT_FAILURE_RETAKE.code
                    return@switchMap _syncStatus
                }

                // With a rejected first photo and an approved second, the is_i_know flag decides
                // between UPLOAD_SUCCEED and AUDIT_FAILURE. Any other list size leaves the when
                // block with the initial NOT_UPLOADED value.
                if (it.listPhoto.size == 2 && it.listPhoto[1].status != null
                    && it.listPhoto[1].status == AclinkPhotoStatus.AUDITSUCCEESSED.code
                ) {
                    if (kv.decodeBool("is_i_know", false)) {
                        _syncStatus.value = FaceSyncStatus.UPLOAD_SUCCEED.code
                    } else {
                        _syncStatus.value = FaceSyncStatus.AUDIT_FAILURE.code
                    }
                    return@switchMap _syncStatus
                }
            }

            else -> _syncStatus.value = it.listPhoto[0].status
        }
        _syncStatus
    }

    /**
     * 上传须知
     */
    val uploadIntro: LiveData<String> = Transformations.switchMap(_response) {
        val uploadIntro = MutableLiveData<String>()
        uploadIntro.value = ""
        if (it == null || Utils.isNullString(it.uploadIntro)) {
            return@switchMap uploadIntro
        }
        // Caches a non-blank intro under the uploadIntro key before publishing it.
        kv.encode("uploadIntro", it.uploadIntro)
        uploadIntro.value = it.uploadIntro
        uploadIntro
    }

    /**
     * 获取后台返回的社区列表
     */
    val communityPhotoList: LiveData<List<FacialRecognitionPhotoByUserDTO>> =
        Transformations.switchMap(_response) {
            // Starts as an empty list, so observers get an empty list rather than null when the
            // response has no communities.
            val communityPhotoList = MutableLiveData<List<FacialRecognitionPhotoByUserDTO>>(ArrayList())
            if (it == null || it.communityPhotoList.isNullOrEmpty()) {
                return@switchMap communityPhotoList
            }
            communityPhotoList.value = it.communityPhotoList
            communityPhotoList
        }

    /**
     * 图片同步失败, true:失败, false:成功
     */
    val syncFail: LiveData<Boolean> = Transformations.switchMap(_response) {
        val syncFail = MutableLiveData<Boolean>(false)
        if (it == null || it.systemSyncResult == null) {
            return@switchMap syncFail
        }

        // A code that fromCode does not recognize counts as success, so only a known code other
        // than SUCCESS yields true.
        if (PhotoSyncOperateCode.fromCode(it.systemSyncResult) != null
            && PhotoSyncOperateCode.fromCode(it.systemSyncResult) != PhotoSyncOperateCode.SUCCESS
        ) {
            syncFail.value = true
        }
        syncFail
    }

    /*
        trigger
     */
    fun refresh(forceRefresh: Boolean = false) {
        // Setting the value emits again even when it equals the previous one, which restarts the
        // whole chain. It uses setValue, so it must be called on the main thread.
        reloadTrigger.value = forceRefresh
    }


    /******************************************* 以下为 获取隐私政策 *********************************************/

    private val privatePolicyTrigger = MutableLiveData<Boolean>()

    /**
     * Each getPrivatePolicy call starts a new repository request, which replaces the previous
     * source.
     */
    private val _privatePolicyResource = Transformations.switchMap(privatePolicyTrigger) {
        FaceDataRepository.getPrivatePolicy(application)
    }

    /**
     * 隐私政策
     */
    private val _privatePolicy = Transformations.switchMap(_privatePolicyResource) { result ->
        val privatePolicy = MutableLiveData("")
        // A failed result or a null response leaves the policy as an empty string.
        if (result.isSuccess) {
            result.getOrNull()?.response?.let {
                privatePolicy.value = it
            }
        }
        privatePolicy
    }
    val privatePolicy_2: LiveData<String>
        get() = _privatePolicy

    fun getPrivatePolicy() {
        privatePolicyTrigger.value = true
    }
}
