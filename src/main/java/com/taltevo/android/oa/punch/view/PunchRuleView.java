/*
 * Shows a one-row punch rule banner (icon, title, hint and an overtime hint link) that is inflated
 * and inserted as the first child of a parent. A caller stores the day status response with
 * setGetPunchDayStatusResponse and then calls setPunchType, which resets both hints and picks one
 * layout routine per punch type. Several of those routines read the stored response, so it must be
 * set first. Taps on the overtime hint go to the registered OnItemClickListner, and the caller can
 * hide either the banner row or the whole view.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;

public class PunchRuleView {

    private Activity activity;
    private View mView;
    private LinearLayout mllPunchRuleContainer;
    private ImageView mIvPunchRuleIcon;
    private TextView mTvPunchRuleTitle;
    private TextView mTvPunchRuleHint;
    private TextView mTvOverTimeHint;
    /**
     * Optional; when null, taps on the overtime hint do nothing.
     */
    private OnItemClickListner listner;

    public interface OnItemClickListner {
        void onOverTimeHintClick();
    }

    public void setOnItemClickListner(OnItemClickListner listner){
        this.listner = listner;
    }

    /**
     * Day status read by notWorkdayUI and notWorkTimeUI; it must be set before setPunchType
     * reaches either of them.
     */
    private GetPunchDayStatusResponse response;

    public PunchRuleView(Activity activity, ViewGroup parent) {
        this.activity = activity;
        // Inflated without attaching, so it can be inserted at index 0 below, ahead of the
        // parent's existing children.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_punch_rule, parent, false);
        // Views are looked up first because initListener attaches its handler to mTvOverTimeHint.
        initialize();
        parent.addView(mView, 0);
    }

    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mllPunchRuleContainer = findViewById(R.id.linear_punch_rule_container);
        mIvPunchRuleIcon = findViewById(R.id.iv_punch_rule_icon);
        mTvPunchRuleTitle = findViewById(R.id.tv_punch_rule_title);
        mTvPunchRuleHint = findViewById(R.id.tv_punch_rule_hint);
        mTvOverTimeHint = findViewById(R.id.tv_over_time_hint);
    }

    private void initListener() {

        // The listener is read at click time, so a listener registered after construction still
        // receives taps.
        mTvOverTimeHint.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                if (listner != null){
                    listner.onOverTimeHintClick();
                }
            }
        });

    }

    private void initData() {
    }

    public void setPunchType(PunchType punchType) {
        // Each call starts from the same baseline (overtime hint hidden, rule hint shown), so an
        // earlier overtime layout does not carry over into the next type; notWorkdayUI may switch
        // them again.
        mTvOverTimeHint.setVisibility(View.GONE);
        mTvPunchRuleHint.setVisibility(View.VISIBLE);
        // A null type shows the no-clocking-rules tip.
        if (punchType == null) {
            unSetingRuleUI();
        }else {
            switch (punchType) {
                case ON_DUTY:
                    onDutyUI();
                    break;
                case OFF_DUTY:
                    offDutyUI();
                    break;
                case NOT_WORKTIME:
                    notWorkTimeUI();
                    break;
                case NOT_WORKDAY:
                    notWorkdayUI();
                    break;
                case MEIPAIBAN:
                    meipaibanUI();
                    break;
                case FINISH:
                    finishUI();
                    break;
                // Both overtime types reuse the rest-day layout; notWorkdayUI then tells them
                // apart using the response's own punch type, not this argument.
                case OVERTIME_ON_DUTY:
                    notWorkdayUI();
                    break;
                case OVERTIME_OFF_DUTY:
                    notWorkdayUI();
                    break;
                    default:
                        defaultUI();
                        break;
            }
        }

    }

    private void finishUI() {

    }

    private void notWorkdayUI() {
        mllPunchRuleContainer.setVisibility(View.VISIBLE);
        mIvPunchRuleIcon.setBackgroundResource(R.drawable.punchlock_rest_icon);
        // The branch follows the stored response's type code. For example,
        // setPunchType(NOT_WORKDAY) with a response carrying an overtime code still shows the
        // overtime hint.
        PunchType punchType = PunchType.fromCode(response.getPunchType());
        switch (punchType) {
            case OVERTIME_ON_DUTY:
            case OVERTIME_OFF_DUTY:
                mTvOverTimeHint.setVisibility(View.VISIBLE);
                mTvPunchRuleHint.setVisibility(View.GONE);
                mTvPunchRuleTitle.setText(R.string.oa_punch_today_to_rest);
                break;
            default:
                mTvOverTimeHint.setVisibility(View.GONE);
                mTvPunchRuleHint.setVisibility(View.VISIBLE);
                // Cleared so hint text from an earlier type does not stay visible.
                mTvPunchRuleHint.setText("");
                mTvPunchRuleTitle.setText(R.string.oa_punch_today_off_no_need_clock);
                break;
        }
    }

    private void offDutyUI() {

    }

    private void onDutyUI() {


    }

    private void notWorkTimeUI() {
        // Interval numbers are 1-based, and a missing number falls back to the first interval.
        int intervalNo = 1;

        if (response.getPunchIntervalNo() == null) {
            intervalNo = 1;
        } else {
            intervalNo = response.getPunchIntervalNo();
        }

        mllPunchRuleContainer.setVisibility(View.VISIBLE);
        mIvPunchRuleIcon.setBackgroundResource(R.drawable.punchclock_punch_notsetup_icon);
        mTvPunchRuleTitle.setText(R.string.oa_punch_not_time_to_clock);

        String text = "";

        // The size check keeps get(intervalNo - 1) in range: intervalNo 2 needs at least 2
        // intervals and reads index 1.
        if (response.getIntervals() != null && response.getIntervals().size() >= intervalNo) {
            PunchIntevalLogDTO punchIntevalLogDTO = response.getIntervals().get(intervalNo - 1);
            // A time prefix is added only when that interval already has at least one punch log
            // and the response has an expiry time. Otherwise the hint is only the fixed clock-in
            // string.
            if (punchIntevalLogDTO != null && punchIntevalLogDTO.getPunchLogs() != null && punchIntevalLogDTO.getPunchLogs().size() > 0 && response.getExpiryTime() != null) {
                // Prefix built by PunchUtils from the current time and the expiry time.
                text = PunchUtils.getPreHHMMByTimestamp(System.currentTimeMillis(), response.getExpiryTime());
            }
        }
        mTvPunchRuleHint.setText(text + activity.getString(R.string.oa_punch_began_to_clokc_in));

    }

    private void meipaibanUI() {

        mllPunchRuleContainer.setVisibility(View.VISIBLE);
        mIvPunchRuleIcon.setBackgroundResource(R.drawable.punchclock_punch_notsetup_icon);
        mTvPunchRuleTitle.setText(R.string.oa_punch_no_shift);
        mTvPunchRuleHint.setText(R.string.view_oa_punch_rule_text_1);

    }

    private void unSetingRuleUI() {
        mllPunchRuleContainer.setVisibility(View.VISIBLE);
        mIvPunchRuleIcon.setBackgroundResource(R.drawable.punchclock_punch_notsetup_icon);
        mTvPunchRuleTitle.setText(R.string.oa_punch_no_clocking_rules_tip);
        mTvPunchRuleHint.setText(R.string.view_oa_punch_rule_text_1);

    }

    private void defaultUI() {
        mllPunchRuleContainer.setVisibility(View.VISIBLE);
        // Background is cleared so no icon from an earlier type remains.
        mIvPunchRuleIcon.setBackgroundDrawable(null);
        mTvPunchRuleTitle.setText("");
        mTvPunchRuleHint.setText("");
    }

    /**
     * Toggles only the banner row; setVisibility below toggles the whole inflated view.
     */
    public void setRuleContainerVisiable(int visiable) {
        mllPunchRuleContainer.setVisibility(visiable);
    }

    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse response) {
        this.response = response;
    }

    /**
     * Unchecked cast: the assigned field type must match the view with that id, or a
     * ClassCastException occurs at the assignment.
     */
    private <T extends View> T findViewById(int viewId) {
        return (T) mView.findViewById(viewId);
    }

    public void setVisibility(int visibility) {
        mView.setVisibility(visibility);
    }

}
