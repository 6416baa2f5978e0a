/*
 * Static helpers for notices: build a per-user cache key, build watermark text, format a byte
 * count and turn a notice detail into its list form marked as read.
 */
package com.taltevo.android.oa.enterprisenotice.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeDTO;
import com.taltevo.officeauto.rest.notice.MyEnterpriseNoticeDTO;

import java.sql.Timestamp;
import java.util.Locale;

/**
 * Helpers of the enterprise notices: cache key, watermark text, sizes and DTO conversion.
 */
public class EnterpriseNoticeUtil {

    /** The cache key of the notices of one user in one organization. */
    public static String getEnterpriseNoticeApiKey(Context context, long organizationId) {
        // Scoped by UserInfoCache.getUid() and the organization; e.g. uid 7 and organization 12
        // give enterprise_notice_7_12.
        return "enterprise_notice_" + UserInfoCache.getUid() + "_" + organizationId;
    }

    /** Watermark: the contact name and the last four digits of the phone number. */
    public static String parseWaterMarkText(String contactName, String contactToken) {
        String name = contactName == null ? "" : contactName;
        if (TextUtils.isEmpty(contactToken)) {
            return name;
        }
        // Keeps at most the last four chars, joined to the name with no separator; e.g. "Ann" and
        // "abcdef" give "Anncdef", while a three-char token is kept whole.
        String tail = contactToken.length() > 4 ? contactToken.substring(contactToken.length() - 4) : contactToken;
        return name + tail;
    }

    /** A byte count as B, KB or MB. */
    public static String formatSize(int size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Uses the default locale, so the decimal mark may be a comma; e.g. 1536 gives 1.5KB
            // and 1023 gives 1023B.
            return String.format(Locale.getDefault(), "%.1fKB", size / 1024f);
        }
        return String.format(Locale.getDefault(), "%.1fMB", size / 1024f / 1024f);
    }

    /** The list form of a notice whose detail has been read. */
    public static MyEnterpriseNoticeDTO toMyEnterpriseNoticeDto(EnterpriseNoticeDTO dto) {
        if (dto == null) {
            return null;
        }
        MyEnterpriseNoticeDTO my = new MyEnterpriseNoticeDTO();
        my.setTitle(dto.getTitle());
        my.setSummary(dto.getSummary());
        my.setPublisher(dto.getPublisher());
        my.setSecretFlag(dto.getSecretFlag());
        // Always set to 1, whatever the source notice says.
        my.setReadFlag((byte) 1);
        // updateTime stays null when the notice has no create time.
        if (dto.getCreateTime() != null) {
            my.setUpdateTime(new Timestamp(dto.getCreateTime().getTime()));
        }
        return my;
    }
}
