/*
 * Builds the content area of a message row from a GeneralMsg according to the holder's fixed
 * MessageHolderType, handles taps and long presses on that area, and asks the Conversation to
 * resend on retry. Every render rebuilds the parent's children from scratch, so one holder type
 * always produces one kind of child view. The message body is read from messageDTO each time; a
 * missing DTO gives a null body rather than an error.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The content of a message row, by kind: its text, its picture (a tap shows it large), a voice
 * clip's length, a link's title, or a note that this version can't show it. A long press on text
 * offers to copy it; retry sends a failed message again.
 */
public class ContentMsgHolder extends GeneralMsgHolder {
    /**
     * Id of the only operation offered in the long-press dialog, matched in its callback.
     */
    private static final int OPERATION_COPY = 1;

    /**
     * Chosen once per holder, so each holder renders only one kind of content.
     */
    private final MessageHolderType type;

    public ContentMsgHolder(Conversation conversation, MessageHolderType type) {
        super(conversation);
        this.type = type;
    }

    @Override
    protected void renderContent(GeneralMsg generalMsg, ViewGroup parent) {
        // The parent may be a recycled row that still holds a previous message's view, so it is
        // emptied before a new child is added.
        parent.removeAllViews();
        String body = generalMsg.messageDTO == null ? null : generalMsg.messageDTO.getBody();
        if (type == MessageHolderType.IMAGE) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            // One dimension caps both width and height, so with adjustViewBounds the picture keeps
            // its aspect ratio within a square of that size.
            int max = getContext().getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size_one_h);
            imageView.setMaxWidth(max);
            imageView.setMaxHeight(max);
            // The body is used as the picture's source; a null body simply gives Glide nothing to
            // load.
            Glide.with(getContext()).load(body).into(imageView);
            parent.addView(imageView);
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setTextColor(getContext().getResources().getColor(R.color.sdk_color_008));
        switch (type) {
            case TEXT:
                textView.setText(body);
                break;
            case AUDIO:
                // A missing DTO, missing meta or missing "duration" entry all leave only the
                // label, e.g. duration "5" gives the label followed by a space, 5 and a
                // double-quote mark.
                Map<String, String> meta = generalMsg.messageDTO == null ? null : generalMsg.messageDTO.getMeta();
                String duration = meta == null ? null : meta.get("duration");
                textView.setText(getString(R.string.conversation_snapshot_type_audio) + (duration == null ? "" : " " + duration + "\""));
                break;
            case LINK:
                // The body is expected to be JSON; its "title" entry becomes the text, and with no
                // body or no title the generic link label is used instead.
                Map<?, ?> link = body == null ? null : GsonHelper.fromJson(body, Map.class);
                Object title = link == null ? null : link.get("title");
                textView.setText(title == null ? getString(R.string.conversation_snapshot_type_link) : title.toString());
                break;
            // TIME_HINT, HISTORY_DIVIDER and UNSUPPORT all land here and show the
            // unsupported-content note.
            default:
                textView.setText(R.string.conversation_snapshot_type_unsupport);
        }
        parent.addView(textView);
    }

    @Override
    protected void onContentClick(GeneralMsg generalMsg, ViewGroup parent) {
        // Only pictures with a non-empty body open the viewer; other kinds ignore the tap.
        if (type == MessageHolderType.IMAGE && generalMsg.messageDTO != null && !TextUtils.isEmpty(generalMsg.messageDTO.getBody())) {
            ArrayList<Image> images = new ArrayList<>();
            images.add(new Image(generalMsg.messageDTO.getBody()));
            // The viewer gets a one-picture list and starts at index 0, that picture.
            ImageViewerActivity.activeActivity(getContext(), images, 0, ImageViewerActivity.ACTION_VIEW);
        }
    }

    @Override
    protected boolean onContentLongClick(final GeneralMsg generalMsg, ViewGroup parent) {
        // Returning false leaves the long press unhandled for anything but text rows that have a
        // DTO.
        if (type != MessageHolderType.TEXT || generalMsg.messageDTO == null) {
            return false;
        }
        showOperationDialog(Arrays.asList(new OperationItem(getString(R.string.conversation_copy), OPERATION_COPY)), item -> {
            if (item.operationId == OPERATION_COPY) {
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The body is read again when the copy item is chosen, so the clipboard gets the
                // DTO's body at that moment.
                manager.setPrimaryClip(ClipData.newPlainText(null, generalMsg.messageDTO.getBody()));
                ToastManager.show(getContext(), R.string.conversation_copied);
            }
        });
        // True marks the long press as consumed once the dialog is shown.
        return true;
    }

    @Override
    protected void onRetryClicked(GeneralMsg generalMsg) {
        // The row's local conversationMessageId, not the server message, identifies what the
        // Conversation sends again.
        conversation.resend(generalMsg.conversationMessageId);
    }
}
