/*
 * Backs the door-access key screen. A selected door authorization set through setDoorAuthLiteDTO
 * feeds authId, which is switch-mapped into a key-info result; the flags, counts, lists and
 * display model below are all derived from that result. Separately, assigning pageAnchor fetches
 * one page of the user's keys, and the anchor for the following page is kept in nextPageAnchor.
 * These are map/switchMap chains, so they only compute while something observes them, and the
 * value getters return null until then.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO
import com.taltevo.aclink.rest.aclink.AclinkKeyExtraActionsDTO
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse
import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraKeyAuthInfoModel

class KeyViewModel(application: Application) : AndroidViewModel(application) {
    //门禁主页的数据
    private val _data = MutableLiveData<DoorAuthLiteDTO>()
    val data get() = _data //DoorAuth
    val doorName: LiveData<String> = _data.map { it.doorName ?: "" }//标题
    val ownerName: LiveData<String> = _data.map { it.ownerName ?: "" }//授权人
    val authType: LiveData<Byte> = _data.map { it.authType ?: 0 }//授权类型
    val authId: LiveData<Long> = _data.map { it.id ?: 0 }//授权id
    private val _restResponse: LiveData<Result<GetUserKeyInfoRestResponse>> =
        authId.switchMap(authIdToRestResponse(application))
    private val _response = _restResponse.switchMap(restResponseToResponse())
    val response = _response
    val isSupport = _response.map(isSupportMapper())
    /**
     * Each flag falls back to 0 when there is no response; extraModel treats only the value 1 as
     * supported.
     */
    val isSupportQR: LiveData<Byte> = _response.map { response -> response?.isSupportQR ?: 0 }
    val isSupportICCard: LiveData<Byte> = _response.map { response -> response?.isSupportCard ?: 0 }
    val isSupportBt: LiveData<Byte> = _response.map { response -> response?.isSupportBt ?: 0 }
    val isSupportRemote: LiveData<Byte> = _response.map { response -> response?.isSupportRemote ?: 0 }
    val isSupportCodeOpen: LiveData<Byte> = _response.map { response -> response?.isSupportCodeOpen ?: 0 }
    val isSupportTempAuth: LiveData<Byte> = _response.map { response -> response?.isSupportTempAuth ?: 0 }
    val isSupportFaceOpen: LiveData<Byte> = _response.map { response -> response?.isSupportFaceOpen ?: 0 }

    val openRemainCount: LiveData<Int> = _response.map { it?.openRemainCount ?: 0 } //剩余打开次数
    val isAuthByCount: LiveData<Byte> = _response.map { it?.isAuthByCount ?: 0 } //是否按次数授权
    val authInfo: LiveData<List<KeyAuthInfoDTO>?> = _response.map { it?.authInfo }

    //自定义的表单内容
    private val _customFields: LiveData<List<AclinkFormTitlesDTO>?> = _response.map { it?.formTitles }

    val extraActions: LiveData<List<AclinkKeyExtraActionsDTO>?> = _response.map { it?.extraActions }

    val qrInfo: LiveData<DoorAccessQRKeyDTO?> = _response.map { it?.qrInfo }
    //所有信息的先后顺序
    val extraModel = _response.map {
        val model = ExtraKeyAuthInfoModel()
        if (it?.authInfo?.isNotEmpty() == true) {
            model.setObject(it.authInfo)
        } else {
            // Supported modes are joined with "/" in a fixed order, e.g. QR=1 and Bt=1 give "<qr
            // title>/<bluetooth title>".
            var content = ""
            if (it?.isSupportQR == 1.toByte()) {
                content += TaltevoApp.getContext().getString(R.string.aclink_title_qr) + "/"
            }
            if (it?.isSupportCard == 1.toByte()) {
                content += TaltevoApp.getContext().getString(R.string.aclink_title_iccard) + "/"
            }
            if (it?.isSupportCodeOpen == 1.toByte()) {
                content += TaltevoApp.getContext().getString(R.string.aclink_title_password) + "/"
            }
            if (it?.isSupportBt == 1.toByte()) {
                content += TaltevoApp.getContext().getString(R.string.aclink_title_bluetooth) + "/"
            }
            if (it?.isSupportRemote == 1.toByte()) {
                content += TaltevoApp.getContext().getString(R.string.aclink_title_remote) + "/"
            }
            if (it?.isSupportFaceOpen == 1.toByte()) {
                content += TaltevoApp.getContext().getString(R.string.aclink_title_face) + "/"
            }
            // Drops only the trailing separator; when no flag is 1, content stays empty.
            if (content.endsWith("/")) {
                content = content.dropLast(1)
            }
            val list: MutableList<KeyAuthInfoDTO> = mutableListOf<KeyAuthInfoDTO>()
            // The door display name comes from qrInfo and is empty when qrInfo or its name is
            // missing.
            list.add(KeyAuthInfoDTO(application.getString(R.string.aclink_authorized), it?.qrInfo?.doorDisplayName.orEmpty()))
            list.add(KeyAuthInfoDTO(application.getString(R.string.aclink_door_open_mode_allowed), content))
            // Any flag value other than 1, including a missing response, shows the
            // aclink_now_allow text.
            list.add(KeyAuthInfoDTO(application.getString(R.string.aclink_temp_auth), if (it?.isSupportTempAuth == 1.toByte())
                application.getString(R.string.aclink_allow) else application.getString(R.string.aclink_now_allow)))
            list.add(KeyAuthInfoDTO(application.getString(R.string.aclink_open_by_remote), if (it?.isSupportRemote == 1.toByte())
                application.getString(R.string.aclink_allow) else application.getString(R.string.aclink_now_allow)))
            model.setObject(list)
        }
        model
    }


    private val _hotline = MutableLiveData<String>()
    private val _pageAnchor = MutableLiveData<Long>()
    private val _nextPageAnchor = MutableLiveData<Long>()
    private val _result: LiveData<Result<ListUserAuthRestResponse>> =
        _pageAnchor.switchMap(pageAnchorToListUserAuth(application))
    /**
     * Every result emits a fresh LiveData that starts as an empty list, so a failed call or a null
     * body clears the list and leaves the next-page anchor unchanged.
     */
    private val _keys: LiveData<ArrayList<DoorAuthLiteDTO>> = _result.switchMap {
        val data = MutableLiveData<ArrayList<DoorAuthLiteDTO>>()
        data.value = ArrayList()
        if (it.isSuccess) {
            val response = it.getOrNull()
            if (response?.response != null) {
                val list = ArrayList<DoorAuthLiteDTO>()
                // Top keys are only placed on the first page
                if (_pageAnchor.value == null
                        && !response.response.topAuths.isNullOrEmpty()) {
                    // map is used only for its side effect of tagging each top key with group
                    // "top"; its return value is discarded.
                    response.response.topAuths.map { obj -> obj.groupName = "top" }
                    list.addAll(response.response.topAuths)
                }
                if (!response.response.auths.isNullOrEmpty()) {
                    list.addAll(response.response.auths)
                }
                // The list holds only this page, and callers read this anchor and assign it to
                // pageAnchor to load the next page.
                _nextPageAnchor.value = response.response.nextPageAnchor
                data.value = list
            }
        }
        data
    }
    val keys = _keys

    /**
     * Uses setValue, so this must run on the main thread; it restarts the whole key-info chain.
     */
    fun setDoorAuthLiteDTO(doorAuthLiteDTO: DoorAuthLiteDTO) {
        _data.value = doorAuthLiteDTO
    }

    val doorAuthLiteDTO get() = _data.value

    fun setHotline(hotline: String) {
        _hotline.value = hotline
    }

    /**
     * Returns the raw Result, so callers can see failures that _response does not expose.
     */
    fun getRestResult() = _restResponse

    /**
     * Null until _response has an active observer and a response has arrived.
     */
    fun getUserKeyInfo() = _response.value

    fun getIsSupportQR() = isSupportQR.value

    fun getCustomFields() = _customFields.value

    fun getHotline() = _hotline.value

    val result get() = _result

    /**
     * Assigning this property starts a page request through pageAnchorToListUserAuth; leave it
     * null to get the first page, which includes top keys.
     */
    var pageAnchor: Long?
        get() = _pageAnchor.value
        set(pageAnchor) {
            _pageAnchor.value = pageAnchor
        }
    val nextPageAnchor get() = _nextPageAnchor.value
}
