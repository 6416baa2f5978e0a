/*
 * Draws the centred hint row used for time stamps and dividers, choosing the text by the runtime
 * type of the data.
 */
package com.taltevo.android.message.conversation.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.utils.DateUtils;

/**
 * A centred hint row: the time of the messages below it, or a divider's text.
 */
public class HintMsgHolder extends MessagePackageHolder {

    public HintMsgHolder(Conversation conversation) {
        super(conversation);
    }

    @Override
    public View render(Object object, View convertView, ViewGroup parent) {
        // A convertView passed in was made by this holder from the same layout, so only the
        // inflation is skipped and the text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_hint, parent, false);
        }
        TextView tvHint = convertView.findViewById(R.id.tv_hint);
        // A DividerMsg shows its own text, a Long is treated as a time and formatted relative to
        // the context, and anything else shows its toString, or nothing when null.
        if (object instanceof DividerMsg) {
            tvHint.setText(((DividerMsg) object).getText());
        } else if (object instanceof Long) {
            tvHint.setText(DateUtils.formatTime2String((Long) object, getContext()));
        } else {
            tvHint.setText(object == null ? null : object.toString());
        }
        return convertView;
    }
}
