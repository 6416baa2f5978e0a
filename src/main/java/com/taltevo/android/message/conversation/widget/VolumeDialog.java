/*
 * Dialog whose only content is a centred, padded text view showing the recording loudness.
 * setVolume may be called repeatedly while recording to refresh the text.
 */
package com.taltevo.android.message.conversation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Shown while a voice message is recorded: says so, with the loudness of the input (0-100).
 */
public class VolumeDialog extends Dialog {
    private final TextView mTvVolume;

    public VolumeDialog(Context context) {
        super(context);
        mTvVolume = new TextView(context);
        mTvVolume.setGravity(Gravity.CENTER);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
        mTvVolume.setPadding(padding, padding, padding, padding);
        setContentView(mTvVolume);
        // Sets the text at once, so the dialog never appears empty before the first level arrives.
        setVolume(0);
    }

    public void setVolume(int level) {
        // Out-of-range levels are pinned rather than rejected, e.g. 150 shows as 100 and -5 as 0.
        int clamped = Math.max(0, Math.min(100, level));
        mTvVolume.setText(getContext().getString(R.string.conversation_recording_volume_format, clamped));
    }
}
