/*
 * Builds the share sheet's items and turns a chosen item into a plain-text ACTION_SEND shown
 * through the system chooser. Only the item with ID_SHARE_SYSTEM is ever offered, and share
 * ignores any other id, so both methods rely on that one constant. The post variant parses the
 * JSON it is handed and passes the post's subject, content and share link to the general share
 * method.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;

import java.util.ArrayList;

/**
 * The share actions of the share sheets (post, bulletin, club): the items the sheet shows and
 * sharing the chosen one through the system's share chooser.
 */
public class ShareHelper {
    /**
     * The id of the single item shareItems returns, and the only id share acts on.
     */
    public static final int ID_SHARE_SYSTEM = 100;

    /** The share items of a sheet; the flags ask for the in-app targets, which this build does not offer. */
    public ArrayList<Item> shareItems(boolean shareToContacts, boolean shareToMoments) {
        ArrayList<Item> items = new ArrayList<>();
        items.add(new Item(ID_SHARE_SYSTEM, android.R.drawable.ic_menu_share, R.string.share_to_other_apps));
        return items;
    }

    /** Shares a post (its JSON as the sheet got it). */
    public void share(Context context, int id, String postJson) {
        // If the JSON cannot be parsed or holds no post, nothing is shared.
        com.taltevo.android.forum.Post post = GsonHelper.fromJson(postJson, com.taltevo.android.forum.Post.class);
        PostDTO dto = post == null ? null : post.getPostDTO();
        if (dto == null) {
            return;
        }
        // targetId, targetToken and imageUrl play no part in the system share, so 0 and null are
        // passed for them.
        share(context, id, 0, null, dto.getSubject(), dto.getContent(), dto.getShareUrl(), null, true);
    }

    public void share(Context context, int id, int targetId, String targetToken, String subject, String body,
                      String url, String imageUrl, boolean withUrl) {
        if (id != ID_SHARE_SYSTEM) {
            return;
        }
        // Parts that are present are joined by newlines and empty ones are skipped. For example,
        // subject "Hi", an empty body and url "u" with withUrl true give "Hi\nu".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(subject)) {
            text.append(subject);
        }
        if (!TextUtils.isEmpty(body)) {
            text.append(text.length() > 0 ? "\n" : "").append(body);
        }
        if (withUrl && !TextUtils.isEmpty(url)) {
            text.append(text.length() > 0 ? "\n" : "").append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_to_other_apps));
        // NEW_TASK lets the chooser start from a context that is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
