/*
 * Builds a request to read the photo audit configuration and returns the repository's LiveData,
 * for use as a switchMap function. The request is scoped to the current namespace and to the
 * current community as its owner.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.app.Application

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.GetPhotoAuditConfigRestResponse
import com.taltevo.aclink.rest.aclink.face.SwitchPhotoAuditConfigCommand
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.address.standard.CommunityHelper

class ConfigSwitchMap(
    private val application: Application,
) : Function<Boolean, LiveData<Result<GetPhotoAuditConfigRestResponse>>> {
    /**
     * The Boolean trigger value is not read here, so a true or false input produces the same
     * request. Namespace and community are read at call time, so each trigger picks up the current
     * values.
     */
    override fun apply(input: Boolean?): LiveData<Result<GetPhotoAuditConfigRestResponse>> {
        val requestBody = SwitchPhotoAuditConfigCommand()
        val baseConfig = TaltevoApp.getBaseConfig()
        requestBody.namespaceId = baseConfig.namespace
        requestBody.ownerId = CommunityHelper.getCommunityId()
        requestBody.ownerType = AclinkValueOwnerType.COMMUNITY.code
        return FaceEntryDataRepository.getPhotoAuditConfig(application, requestBody)
    }

}
