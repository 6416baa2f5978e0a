package com.taltevo.android.vendor.module.aclink.main.key

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse

// The steps of KeyViewModel from a key (or a page anchor) to what the key screens show.

/** Loads the details of the key with this authorization id. */
fun authIdToRestResponse(application: Application): (Long) -> LiveData<Result<GetUserKeyInfoRestResponse>> =
    { authId -> KeyDataRepository.getUserKeyInfo(application, authId) }

/** The key details of a reply; a failed reply gives null. */
fun restResponseToResponse(): (Result<GetUserKeyInfoRestResponse>) -> LiveData<GetUserKeyInfoResponse?> =
    { result -> MutableLiveData(result.getOrNull()?.response) }

/** Whether the key opens its door in at least one way (QR, card, password, Bluetooth, remote, face). */
fun isSupportMapper(): (GetUserKeyInfoResponse?) -> Boolean = { info ->
    val yes: Byte = 1
    info != null && (info.isSupportQR == yes || info.isSupportCard == yes || info.isSupportCodeOpen == yes
            || info.isSupportBt == yes || info.isSupportRemote == yes || info.isSupportFaceOpen == yes)
}

/** Loads the page of the user's keys that starts at this anchor. */
fun pageAnchorToListUserAuth(application: Application): (Long?) -> LiveData<Result<ListUserAuthRestResponse>> =
    { pageAnchor -> KeyDataRepository.listAesUserKeyByUser(application, pageAnchor) }
