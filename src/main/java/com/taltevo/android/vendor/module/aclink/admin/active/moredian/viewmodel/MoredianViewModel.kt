/*
 * Forwards activation, dynamic password and project selection requests to the repository and
 * returns each call's LiveData directly. Unlike the other view models in this package, it holds no
 * state and takes a Context on every call. Only selectProject does work of its own, building the
 * project query command before delegating.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigCommand
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository
import com.taltevo.android.vendor.module.aclink.vo.Resource
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.community.CommunityFetchType
import com.taltevo.rest.module.ListUserRelatedCategoryProjectByModuleId2RestResponse
import com.taltevo.rest.module.ListUserRelatedProjectByModuleCommand

class MoredianViewModel : ViewModel() {

    fun thirdPartActiving(context: Context, cmd: ThirdPartActivingCommand): MutableLiveData<Resource<RestResponseBase>> {
        return MoredianDataRepository.thirdPartActiving(context, cmd)
    }

    fun getDynamicPwd(context: Context, cmd: ThirdPartCustomConfigCommand): MutableLiveData<Resource<RestResponseBase>> {
        return MoredianDataRepository.getDynamicPwd(context, cmd)
    }

    fun selectProject(
        context: Context,
        organizationId: Long,
        moduleId: Long,
        appId: Long
    ): MutableLiveData<Result<ListUserRelatedCategoryProjectByModuleId2RestResponse>> {
        val cmd = ListUserRelatedProjectByModuleCommand()
        // Zero means "not given" for each of the three ids, and that field is left unset. For
        // example, selectProject(context, 12, 0, 5) sets organizationId and appId but not
        // moduleId.
        if (organizationId != 0L) {
            cmd.organizationId = organizationId
        }
        if (moduleId != 0L) {
            cmd.moduleId = moduleId
        }
        if (appId != 0L) {
            cmd.appId = appId
        }
        // The user id comes from the cached user info, and the fetch type is fixed to communities
        // only.
        cmd.userId = UserInfoCache.getUid()
        cmd.communityFetchType = CommunityFetchType.ONLY_COMMUNITY.code
        return MoredianDataRepository.selectProject(context, cmd)
    }

}
