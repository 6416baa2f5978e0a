/*
 * Stores fetched contact lists in CacheProvider's contact table, one row per contact, keyed by the
 * current user's uid from UserInfoCache and the request's api key. updateContactData replaces a
 * list and precomputes each contact's section and a sort key. getDataMap and searchContact both go
 * through read, which orders rows by that sort key, parses the stored JSON and copies the section
 * back onto each Contact.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The contact lists the app fetched (table_contact), each under the api key of its request, with
 * each contact's section (the first letter of its name, "#" for others).
 */
public class ContactCache {
    /**
     * Every read and write is scoped to the uid read at call time, so a list saved under one
     * account is invisible after switching to another.
     */
    private static final String BY_KEY = "login_account=? AND api_key=?";

    /** The contacts of the list, by section in alphabetical order ("#" last). */
    public static Map<String, List<Contact>> getDataMap(Context context, String apiKey) {
        Map<String, List<Contact>> map = new LinkedHashMap<>();
        // Rows come sorted by order_key, whose first character is the section, so each section's
        // list is built in one run and the LinkedHashMap keeps sections in that order.
        for (Contact contact : read(context, BY_KEY, new String[]{String.valueOf(UserInfoCache.getUid()), apiKey})) {
            List<Contact> section = map.get(contact.getSectionKey());
            if (section == null) {
                section = new ArrayList<>();
                map.put(contact.getSectionKey(), section);
            }
            section.add(contact);
        }
        return map;
    }

    /** The contacts of the list whose name, subname or description contains the keyword. */
    public static List<Contact> searchContact(Context context, String apiKey, String keyword) {
        // A null keyword becomes %%, which matches any row where one of the three columns is set.
        String like = "%" + (keyword == null ? "" : keyword) + "%";
        return read(context, BY_KEY + " AND (display_name LIKE ? OR subname LIKE ? OR description LIKE ?)",
                new String[]{String.valueOf(UserInfoCache.getUid()), apiKey, like, like, like});
    }

    /** Replaces the list kept under apiKey. */
    public static synchronized void updateContactData(Context context, String apiKey, List<Contact> contacts) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(CacheProvider.CacheUri.CONTACT, BY_KEY, new String[]{String.valueOf(UserInfoCache.getUid()), apiKey});
        // The delete runs before this check, so a null or empty list clears what was cached.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = contacts.get(i);
            String section = section(contact.getDisplayName());
            ContentValues value = new ContentValues();
            value.put("id", contact.getId());
            value.put("user_id", contact.getUserId());
            value.put("detail_id", contact.getDetailId());
            value.put("api_key", apiKey);
            value.put("section", section);
            // The sort key puts the section before the name, with # swapped for ~ so that, under
            // byte-wise text order, unlettered names sort after Z. For example, alice gets section
            // A and key Aalice, while 3M gets # and key ~3M.
            value.put("order_key", ("#".equals(section) ? "~" : section) + (contact.getDisplayName() == null ? "" : contact.getDisplayName()));
            value.put("avatar", contact.getAvatar());
            value.put("display_name", contact.getDisplayName());
            value.put("subname", contact.getSubName());
            value.put("description", contact.getDescription());
            value.put("job_position", contact.getJobPosition());
            value.put("contact_json", GsonHelper.toJson(contact));
            value.put("login_account", UserInfoCache.getUid());
            values[i] = value;
        }
        // All rows are written through a single bulkInsert.
        resolver.bulkInsert(CacheProvider.CacheUri.CONTACT, values);
    }

    private static String section(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        // Only the first character counts: bob gives B, while a digit or any non-Latin letter
        // gives #.
        char c = name.toUpperCase(Locale.ROOT).charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static List<Contact> read(Context context, String where, String[] args) {
        List<Contact> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTACT, new String[]{"contact_json", "section"}, where, args, "order_key");
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                Contact contact = GsonHelper.fromJson(cursor.getString(0), Contact.class);
                contact.setSectionKey(cursor.getString(1));
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
