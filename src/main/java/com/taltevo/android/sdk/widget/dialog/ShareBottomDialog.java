/*
 * Packs the share data into fragment arguments through newInstance, so it survives the fragment
 * being recreated. onCreateDialog reads the data back and builds a BottomDialog of one or two
 * items. The item listener either starts a chooser for a plain-text send intent or puts the url on
 * the clipboard. The longer newInstance only chooses which link is stored and delegates to the
 * shorter one.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taltevo.android.sdk.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet: shares a title, a description and a link (with an image url) through the system
 * share chooser, or copies the link. Made with newInstance(id, ..., title, content, url, imageUrl).
 */
public class ShareBottomDialog extends DialogFragment {
    private static final String KEY_ID = "id";
    private static final String KEY_EXTRA = "extra";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_URL = "url";
    private static final String KEY_IMAGE_URL = "imageUrl";
    /**
     * Ids given to each BottomDialogItem and matched against item.id in the click listener.
     */
    private static final int ITEM_SHARE = 1;
    private static final int ITEM_COPY_LINK = 2;

    public static ShareBottomDialog newInstance(int id, String extra, String title, String content, String url, String imageUrl) {
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        args.putString(KEY_EXTRA, extra);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_URL, url);
        args.putString(KEY_IMAGE_URL, imageUrl);
        ShareBottomDialog dialog = new ShareBottomDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * As above, with the link to share given apart from the page url (an empty one shares url) and
     * the brand flags of the caller's share sheet; this sheet shows no brand or logo, so they change
     * nothing here.
     */
    public static ShareBottomDialog newInstance(int id, String extra, String title, String content, String url, String imageUrl,
                                                String shareUrl, boolean isEditionBrand, boolean isLocalShare, boolean isLogoOfUxLogo) {
        return newInstance(id, extra, title, content, TextUtils.isEmpty(shareUrl) ? url : shareUrl, imageUrl);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to an empty Bundle, so every getString below returns null for a missing key
        // instead of failing.
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final Context context = requireContext();
        List<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(ITEM_SHARE, R.string.share_bottom_dialog_share));
        // The copy-link item is only added when there is a url, so the copy branch never runs with
        // an empty url.
        if (!TextUtils.isEmpty(args.getString(KEY_URL))) {
            items.add(new BottomDialogItem(ITEM_COPY_LINK, R.string.share_bottom_dialog_copy_link));
        }
        return new BottomDialog(context, items, item -> {
            String title = args.getString(KEY_TITLE);
            String url = args.getString(KEY_URL);
            if (item.id == ITEM_SHARE) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                String content = args.getString(KEY_CONTENT);
                // The text is the content, or the title when the content is empty, or "" when both
                // are missing. A space and the url follow when there is a url, and trim drops the
                // leading space when only the url is left. Example: empty content, null title and
                // url u give "u".
                StringBuilder text = new StringBuilder(TextUtils.isEmpty(content) ? (title == null ? "" : title) : content);
                if (!TextUtils.isEmpty(url)) text.append(' ').append(url);
                intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
                // The title serves as both the subject extra and the chooser's heading. The
                // context is the one captured when the dialog was built.
                context.startActivity(Intent.createChooser(intent, title));
            } else if (item.id == ITEM_COPY_LINK) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The title becomes the clip's label and the url its text; nothing is copied when
                // the clipboard service is unavailable.
                if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(title, url));
            }
        });
    }
}
