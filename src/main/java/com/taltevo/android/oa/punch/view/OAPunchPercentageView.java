/*
 * Inflates the attendance-rate layout without a parent and fills it on demand; it is not a View
 * itself, so the caller must add getView's result to its own hierarchy before showView has a
 * visible effect.
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The attendance rate of a day's statistics: the rate as a bar and as a percentage, and how many
 * of the members expected came.
 */
public class OAPunchPercentageView {

    private final Context context;
    private final View view;

    public OAPunchPercentageView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_oa_punch_percentage, null);
    }

    public View getView() {
        return view;
    }

    /**
     * @param berthNum members who punched
     * @param mustNum  members expected to punch
     * @param rate     attendance rate in percent
     */
    public void showView(int berthNum, int mustNum, int rate) {
        // Views are looked up on every call rather than kept in fields.
        ProgressBar pbRate = view.findViewById(R.id.pb_oa_punch_percentage);
        TextView tvRate = view.findViewById(R.id.tv_oa_punch_percentage_rate);
        TextView tvNum = view.findViewById(R.id.tv_oa_punch_percentage_num);
        pbRate.setMax(100);
        // Only the bar is clamped to 0–100: a rate of 120 fills the bar while the text still reads
        // 120.
        pbRate.setProgress(Math.max(0, Math.min(100, rate)));
        tvRate.setText(context.getString(R.string.oa_punch_percentage_rate, rate));
        tvNum.setText(context.getString(R.string.oa_punch_percentage_num, berthNum, mustNum));
    }
}
