/*
 * Looks up a cached QR code for the signed-in account by action type code and action data, copying
 * only the id, status and url columns into a new QRCodeDTO.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.qrcode.QRCodeDTO;

/**
 * The QR codes kept in table_qrcode, looked up by the action they open (action type and action data)
 * for the signed-in account.
 */
public class QrCodeCache {

    /** The kept code for this action, or null when there is none. */
    public static QRCodeDTO getQrcodeDto(Context context, ActionType actionType, String actionData) {
        // Sorting by _id descending means that when several rows exist for one action, the one
        // inserted last is returned.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.QRCODE,
                new String[]{"qrid", "status", "url"},
                "login_account=? AND actionType=? AND actionData=?",
                new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(actionType.getCode()), actionData},
                "_id DESC");
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            QRCodeDTO dto = new QRCodeDTO();
            // qrid and status are read as text and parsed, so a null column gives null instead of
            // a number.
            dto.setQrid(cursor.isNull(0) ? null : Long.valueOf(cursor.getString(0)));
            dto.setStatus(cursor.isNull(1) ? null : Integer.valueOf(cursor.getString(1)));
            dto.setUrl(cursor.getString(2));
            return dto;
        } finally {
            cursor.close();
        }
    }
}
