/*
 * Fetches the remind filter settings for a target user. When that user is the signed-in one, it
 * stores the response's trustee list in the local cache under this request's own API key. The add
 * and delete requests build this class only to obtain that key, so all three work on the same
 * cache entry.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.RemindTrusteesMeCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetRemindFilterSettingRestResponse;
import com.taltevo.rest.remind.command.GetRemindFilterSettingCommand;
import com.taltevo.rest.remind.response.RemindFilterSettingResponse;

public class GetRemindFilterSettingRequest extends RestRequestBase {
    /**
     * Only the target id is kept from the command. It decides whether the result describes the
     * signed-in user.
     */
    private Long targetUserId;

    public GetRemindFilterSettingRequest(Context context, GetRemindFilterSettingCommand request) {
        super(context, request);

        if(request != null) {
            this.targetUserId = request.getTargetId();
        }

        setApi("/remind/getRemindFilterSetting");
        setResponseClazz(GetRemindFilterSettingRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        // Skipped when the command was null or had no target id, since
        // targetUserId is then unset.
        if(targetUserId != null && targetUserId.longValue() == UserInfoCache.getUid()) {
            //只要当前拿的是当前用户的配置信息，就更新到本地数据库
            RemindFilterSettingResponse res = ((GetRemindFilterSettingRestResponse)getRestResponse()).getResponse();
            // A null response body leaves the cached list as it was.
            if(res != null) {
                RemindTrusteesMeCache.updateAll(getContext(), getApiKey(), res.getTrusteesList());
            }
        }

    }
}
