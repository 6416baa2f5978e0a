/*
 * Builds a find-user-by-phone request from the triggering phone string and returns the
 * repository's LiveData. The request is scoped to the current namespace and community, with the
 * community as its owner.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.app.Application

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.FindUserByPhoneCommand
import com.taltevo.aclink.rest.aclink.FindUserByPhoneRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.address.standard.CommunityHelper

class FindUserSwitchMap(
    private val application: Application,
) : Function<String, LiveData<Result<FindUserByPhoneRestResponse>>> {
    override fun apply(input: String?): LiveData<Result<FindUserByPhoneRestResponse>> {
        val requestBody = FindUserByPhoneCommand()
        val baseConfig = TaltevoApp.getBaseConfig()
        requestBody.namespaceId = baseConfig.namespace
        requestBody.ownerId = CommunityHelper.getCommunityId()
        requestBody.ownerType = AclinkValueOwnerType.COMMUNITY.code
        // The phone is passed as received, so a null trigger value goes into the request
        // unchanged.
        requestBody.phone = input
        return FaceEntryDataRepository.findUserByPhone(application, requestBody)
    }

}
