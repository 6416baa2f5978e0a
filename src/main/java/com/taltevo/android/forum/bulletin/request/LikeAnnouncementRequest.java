/*
 * Calls the like API for a bulletin. In the background result step it marks the announcement as
 * liked, raises its count by one and writes it to the bulletin cache.
 */
package com.taltevo.android.forum.bulletin.request;

import android.content.Context;

import com.taltevo.android.cache.BulletinCache;
import com.taltevo.android.forum.bulletin.Bulletin;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.announcement.AnnouncementDTO;
import com.taltevo.rest.forum.PostLikeFlag;

/**
 * 点赞公告，调用接口 /announcement/likeAnnouncement；成功后公告的点赞状态和点赞数随之更新，并写入公告缓存
 */
public class LikeAnnouncementRequest extends RestRequestBase {
    private final Bulletin bulletin;

    public LikeAnnouncementRequest(Context context, Bulletin bulletin) {
        super(context, new AnnouncementIdCommand(bulletin.getAnnouncementDTO()));
        this.bulletin = bulletin;
        setApi("/announcement/likeAnnouncement");
        setResponseClazz(RestResponseBase.class);
    }

    public Bulletin getBulletin() {
        return bulletin;
    }

    @Override
    protected void onBackgroundResult() {
        AnnouncementDTO dto = bulletin.getAnnouncementDTO();
        // A missing count is treated as 0, so the first like gives 1.
        long count = dto.getLikeCount() == null ? 0L : dto.getLikeCount();
        dto.setLikeFlag(PostLikeFlag.LIKE.getCode());
        // The max with 0 keeps the count non-negative; a count of 3 becomes 4.
        dto.setLikeCount(Math.max(0L, count + (1)));
        // The changed object, the same one the Bulletin holds, is cached before super passes the
        // result on.
        BulletinCache.updateItem(getContext(), dto);
        super.onBackgroundResult();
    }
}
