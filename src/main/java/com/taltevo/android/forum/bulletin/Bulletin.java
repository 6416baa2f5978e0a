/*
 * Wraps an announcement together with its embed kind, which is worked out once from the embedded
 * app id when the announcement is wrapped. It also looks up the poster picture among the
 * attachments.
 */
package com.taltevo.android.forum.bulletin;

import com.taltevo.rest.announcement.AnnouncementDTO;
import com.taltevo.rest.announcement.AttachmentDTO;

import java.util.List;

/**
 * A bulletin (announcement) as the screens show it: the announcement and what it embeds.
 */
public class Bulletin {
    private AnnouncementDTO announcementDTO;
    private int embedViewType;

    public static Bulletin wrap(AnnouncementDTO dto) {
        if (dto == null) {
            // A null announcement gives a null Bulletin, so callers of wrap must check the result.
            return null;
        }
        Bulletin bulletin = new Bulletin();
        bulletin.announcementDTO = dto;
        // Stored as the enum's int code; readers turn it back with BulletinEmbedViewType.fromCode.
        bulletin.embedViewType = BulletinEmbedViewType.fromEmbeddedAppId(dto.getEmbeddedAppId()).getCode();
        return bulletin;
    }

    public AnnouncementDTO getAnnouncementDTO() {
        return announcementDTO;
    }

    public int getEmbedViewType() {
        return embedViewType;
    }

    /** The first picture attached, used as the bulletin's poster; null when there is none. */
    public static AttachmentDTO getPoster(AnnouncementDTO dto) {
        if (dto == null) {
            return null;
        }
        List<AttachmentDTO> attachments = dto.getAttachments();
        if (attachments == null) {
            return null;
        }
        // Scans the attachments in order, skipping null entries and entries without a URL. With
        // [null, no URL, has URL], the third is returned.
        for (AttachmentDTO attachment : attachments) {
            if (attachment != null && attachment.getContentUrl() != null) {
                return attachment;
            }
        }
        return null;
    }
}
