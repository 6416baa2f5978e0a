/*
 * Fetches one announcement and stores it in the bulletin cache during the background result step,
 * before the normal result handling runs.
 */
package com.taltevo.android.forum.bulletin.request;

import android.content.Context;

import com.taltevo.android.cache.BulletinCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.announcement.AnnouncementDTO;
import com.taltevo.rest.announcement.GetAnnouncementCommand;
import com.taltevo.rest.announcement.GetAnnouncementRestResponse;

/**
 * 获取公告详情，调用接口 /announcement/getAnnouncement；结果同时写入公告缓存
 */
public class GetAnnouncementRequest extends RestRequestBase {

    public GetAnnouncementRequest(Context context, GetAnnouncementCommand cmd) {
        super(context, cmd);
        setApi("/announcement/getAnnouncement");
        setResponseClazz(GetAnnouncementRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        GetAnnouncementRestResponse response = (GetAnnouncementRestResponse) getRestResponse();
        // A missing response or body skips the cache write and leaves the cached copy as it was.
        AnnouncementDTO dto = response == null ? null : response.getResponse();
        if (dto != null) {
            BulletinCache.updateItem(getContext(), dto);
        }
        // super runs after the cache write, so whatever it sets off comes after the cache holds
        // the new copy.
        super.onBackgroundResult();
    }
}
