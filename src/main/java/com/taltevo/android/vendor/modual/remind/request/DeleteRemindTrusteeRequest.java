/*
 * Sends a delete-trustee command and, after the server answers, removes the entry with the
 * command's target detail id from the cached trustee list for this organization and the signed-in
 * user. It then posts the same change event the add request uses. The key is derived the same way
 * as in the add request, from a filter-setting request for that owner and user.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.RemindTrusteesMeCache;
import com.taltevo.android.vendor.modual.remind.event.SetRemindTrusteeMeEvent;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.DeleteRemindTrusteeRestResponse;
import com.taltevo.rest.remind.command.DeleteRemindTrusteeCommand;
import com.taltevo.rest.remind.command.GetRemindFilterSettingCommand;

import org.greenrobot.eventbus.EventBus;

public class DeleteRemindTrusteeRequest extends RestRequestBase{
    private Long organizationId;
    /**
     * Kept from the command because the result handler never reads the response body. This id
     * alone selects the cached trustee to drop, and it is null when the command was null.
     */
    private Long targetDetailId;

    public DeleteRemindTrusteeRequest(Context context, DeleteRemindTrusteeCommand request) {
        super(context, request);

        if(request != null) {
            this.organizationId = request.getOwnerId();
            this.targetDetailId = request.getTargetDetailId();
        }

        setApi("/remind/deleteRemindTrustee");
        setResponseClazz(DeleteRemindTrusteeRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        RemindTrusteesMeCache.deleteByApiKey(getContext(), getRemindTrusteesApiKey(), targetDetailId);
        EventBus.getDefault().post(new SetRemindTrusteeMeEvent());
    }

    private String getRemindTrusteesApiKey() {
        GetRemindFilterSettingCommand cmd = new GetRemindFilterSettingCommand();
        cmd.setOwnerId(organizationId);
        cmd.setTargetId(UserInfoCache.getUid());

        GetRemindFilterSettingRequest request = new GetRemindFilterSettingRequest(getContext(), cmd);
        return request.getApiKey();
    }
}
