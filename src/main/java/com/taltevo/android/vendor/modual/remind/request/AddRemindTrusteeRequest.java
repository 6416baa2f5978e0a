/*
 * Sends an add-trustee command and, after the server answers, writes the returned trustee into the
 * locally cached trustee list for this organization and the signed-in user. It then posts a change
 * event. The cache key comes from a filter-setting request built for the same owner and user, so
 * this entry is stored alongside the list that request caches.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.RemindTrusteesMeCache;
import com.taltevo.android.vendor.modual.remind.event.SetRemindTrusteeMeEvent;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.AddRemindTrusteeRestResponse;
import com.taltevo.rest.remind.command.AddRemindTrusteeCommand;
import com.taltevo.rest.remind.command.GetRemindFilterSettingCommand;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;

import org.greenrobot.eventbus.EventBus;

public class AddRemindTrusteeRequest extends RestRequestBase {
    private Long organizationId;

    public AddRemindTrusteeRequest(Context context, AddRemindTrusteeCommand request) {
        super(context, request);
        // With a null command the owner id stays null, and the cache key is then built from a null
        // owner.
        if(request != null) {
            this.organizationId = request.getOwnerId();
        }

        setApi("/remind/addRemindTrustee");
        setResponseClazz(AddRemindTrusteeRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        RemindTrusteesDTO dto = ((AddRemindTrusteeRestResponse)getRestResponse()).getResponse();
        RemindTrusteesMeCache.updateItem(getContext(), getRemindTrusteesApiKey(), dto);

        // Posted only after the cache has been written.
        EventBus.getDefault().post(new SetRemindTrusteeMeEvent());
    }

    /**
     * The request built here is not sent. It exists only to produce the cache key.
     */
    private String getRemindTrusteesApiKey() {
        GetRemindFilterSettingCommand cmd = new GetRemindFilterSettingCommand();
        cmd.setOwnerId(organizationId);
        cmd.setTargetId(UserInfoCache.getUid());

        GetRemindFilterSettingRequest request = new GetRemindFilterSettingRequest(getContext(), cmd);
        return request.getApiKey();
    }
}
