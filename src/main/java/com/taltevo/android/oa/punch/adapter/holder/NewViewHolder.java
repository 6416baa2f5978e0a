/*
 * Draws one entry of a punch-clock timeline and, where allowed, a link to apply for or view an
 * exception request. bindData stores the parameter's approval route, source id, form flag,
 * abnormal status and query date in fields. It then picks either updateNotPunchUI (greyed rule
 * time, no punch details) or updatePunchedStatusUI (punch time, status and colors) by comparing
 * dates and interval numbers. The punched path hands off to inflatorApprovalStatus, which may call
 * showAbnormalUI. That method's tap handler reads the stored fields when tapped, so a tap uses the
 * values from the latest bindData. setLine controls the connecting lines independently of binding.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.browser.utils.WebUrlUtils;
import com.taltevo.android.oa.punch.bean.PunchAbnormalParameter;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.oa.punch.bean.PunchNewViewParameter;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.approval.ApprovalStatus;
import com.taltevo.officeauto.rest.enterpriseApproval.GeneralApprovalFormFlagType;
import com.taltevo.officeauto.rest.general_approval.GeneralApprovalStatus;
import com.taltevo.officeauto.rest.techpark.punch.PunchLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatus;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewViewHolder extends RecyclerView.ViewHolder {

    /**
     * Whether the timeline belongs to the viewing user. Other people's records never get the
     * exception-application link.
     */
    private boolean isMySelf;
    /**
     * Replaced in every bindData by the normalised query date, and read later by the
     * exception-application tap handler.
     */
    private Long mQueryDateTimes = System.currentTimeMillis();
    private final View mViewLine1;
    private final View mViewLine2;
    private ImageView ivPunchStatedot;
    private TextView tvPunchRuleTime;
    private TextView tvPunchTomorrow;
    private TextView tvPunchName;
    private LinearLayout llPunchInfo;
    private TextView mTvPunchMode;
    private TextView tvPunchTime;
    private TextView tvPunchState;
    private static final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm");
    private TextView tvPunchApprovalHint;
    private final LinearLayout mllHeadStatus;
    private final ImageView mIvHeadStatus;
    private final TextView mTvHeadStatus;
    private final ImageView mIvBottom;
    /**
     * An approval hint is shown only when this equals the RUNNING general-approval code.
     */
    private Byte mAbnormalStatus;
    private String mApprovalRoute;
    private Long mSourceId;
    /**
     * Compared with the TWO_POINT_ZERO form flag code to choose how the exception data is attached
     * to the route. A null flag falls to the metaObject form.
     */
    private String mFormFlag;

    /**
     * Colors for the punch time and status text: normal when the clock status is NORMAL, abnormal
     * otherwise.
     */
    private int COLOR_NORMAL_STATUS;
    private int COLOR_ABNORMAL_STATUS;
    /**
     * Text colors for the rule time and name: mColor104 on punched rows, mColor106 on rows still
     * to punch.
     */
    private final int mColor104;
    private final int mColor106;

    public NewViewHolder(View itemView) {
        super(itemView);
        mViewLine1 = itemView.findViewById(R.id.view_line_1);
        mViewLine2 = itemView.findViewById(R.id.view_line_2);
        ivPunchStatedot = itemView.findViewById(R.id.iv_punch_statedot);
        tvPunchRuleTime = itemView.findViewById(R.id.tv_punch_rule_time);
        tvPunchTomorrow= itemView.findViewById(R.id.tv_punch_tomorrow);
        tvPunchName = itemView.findViewById(R.id.tv_punch_name);
        llPunchInfo = itemView.findViewById(R.id.ll_punch_info);
        mTvPunchMode = itemView.findViewById(R.id.tv_punch_mode);
        tvPunchTime = itemView.findViewById(R.id.tv_punch_time);
        tvPunchState= itemView.findViewById(R.id.tv_punch_state);
        tvPunchApprovalHint = itemView.findViewById(R.id.tv_punch_approval_hint);
        mllHeadStatus = itemView.findViewById(R.id.ll_head_status);
        mIvHeadStatus = itemView.findViewById(R.id.iv_head_status);
        mTvHeadStatus = itemView.findViewById(R.id.tv_head_status);
        mIvBottom = itemView.findViewById(R.id.iv_bottom);

        COLOR_NORMAL_STATUS = itemView.getResources().getColor(R.color.sdk_color_gray_dark);
        COLOR_ABNORMAL_STATUS = itemView.getResources().getColor(R.color.sdk_color_orange);

        mColor104 = itemView.getResources().getColor(R.color.sdk_color_104);
        mColor106 = itemView.getResources().getColor(R.color.sdk_color_106);
    }

    public void bindData(PunchLogDTO log, PunchNewViewParameter parameter, boolean isDetail) {

        // With a null log the row keeps whatever it last showed, including earlier click handlers.
        if(log == null){
            return;
        }

        isMySelf = parameter.isMyself();
        mAbnormalStatus = parameter.getAbnormalStatus();
        mApprovalRoute = parameter.getApprovalRoute();
        mSourceId = parameter.getSourceId();
        mFormFlag = parameter.getFormFlag();

        mQueryDateTimes = parameter.getQueryDate() == null ? System.currentTimeMillis() : parameter.getQueryDate();

        Long nowTime = parameter.getNowDate() == null ? System.currentTimeMillis() : parameter.getNowDate();
        Long punchDate = parameter.getPunchDate();
        // A missing interval number on either side counts as interval 1. A log punch type whose
        // fromCode result is null counts as ON_DUTY.
        Integer punchClockIntervalNo = parameter.getPunchClockIntervalNo() == null ? 1 : parameter.getPunchClockIntervalNo();
        Byte punchClockTypeCode = parameter.getPunchClockTypeCode();
        PunchStatus punchClockStatus = PunchStatus.fromCode(parameter.getPunchClockStatus());
        String punchClockStatusDisplay = parameter.getPunchClockStatusDisplay()==null?"":parameter.getPunchClockStatusDisplay();

        PunchType punchClockCode = PunchType.fromCode(punchClockTypeCode);
        PunchType punchCode = PunchType.fromCode(log.getPunchType()) == null ? PunchType.ON_DUTY : PunchType.fromCode(log.getPunchType());
        Integer punchIntervalNo = log.getPunchIntervalNo() == null ? 1 : log.getPunchIntervalNo();

        // The current time, the query date and the punch date all go through
        // PunchDateUtils.getDateTimeByTime before comparison, so the branches below compare them
        // on the same basis. The normalised query date also replaces the stored field.
        long currWeeDays = PunchDateUtils.getDateTimeByTime(nowTime);
        mQueryDateTimes = PunchDateUtils.getDateTimeByTime(mQueryDateTimes);
        Long punchDateTimes = null;

        if(punchDate != null){
            punchDateTimes = PunchDateUtils.getDateTimeByTime(punchDate);
        }

        boolean isToday = (punchDateTimes != null) && punchDateTimes.equals(mQueryDateTimes);

        // && binds tighter than ||, so the first test reads (isToday and an earlier interval). For
        // example, on the same day a log at interval 1 while the clock is at interval 2 is drawn
        // as punched, and a log at interval 3 falls to the next branch and is drawn as not
        // punched. Without a punch date, the current day is compared with the query date. With
        // one, a query date before the punch date counts as past.
        if (isToday && punchIntervalNo < punchClockIntervalNo || (punchDateTimes == null && (currWeeDays > mQueryDateTimes)) ||
                (punchDateTimes != null && (mQueryDateTimes < punchDateTimes))) {
            //  已过去的打卡时段或日期：显示打卡结果
            updatePunchedStatusUI(log);
        } else if (isToday && punchIntervalNo > punchClockIntervalNo || (punchDateTimes == null && (currWeeDays < mQueryDateTimes)) ||
                (punchDateTimes != null && (mQueryDateTimes > punchDateTimes))) {
            //  尚未到达的打卡时段或日期：显示未打卡
            updateNotPunchUI(log);
        } else {
            if (punchClockCode == null) {
                //  当没有打卡时，显示上班的信息
                punchClockCode = PunchType.ON_DUTY;
            }
            // This point is reached only for the same interval on the punch date, or when there is
            // no punch date and the query date equals the current day. Example: with the clock at
            // OFF_DUTY, an OFF_DUTY log is drawn as still to punch and an ON_DUTY log as punched.
            // FINISH draws the log as punched; ON_DUTY and any other type draw it as not punched.
            switch (punchClockCode) {
                case ON_DUTY: {
                    updateNotPunchUI(log);
                    break;
                }
                case OFF_DUTY: {
                    if (punchClockCode.equals(punchCode)) {
                        //  当没有打卡时，显示该打下班的信息
                        updateNotPunchUI(log);
                    } else {
                        updatePunchedStatusUI(log);
                    }
                    break;
                }
                case FINISH: {
                    updatePunchedStatusUI(log);
                    break;
                }
                default: {
                    updateNotPunchUI(log);
                    break;
                }
            }
        }

        // The header appears only on detail screens with non-empty status text. Its text and icon
        // are updated even while hidden, and a null or non-NORMAL clock status gets the abnormal
        // icon.
        if (isDetail && !TextUtils.isEmpty(punchClockStatusDisplay)) {
            mllHeadStatus.setVisibility(View.VISIBLE);
        } else {
            mllHeadStatus.setVisibility(View.GONE);
        }
        mTvHeadStatus.setText(punchClockStatusDisplay);
        if (PunchStatus.NORMAL.equals(punchClockStatus)) {
            mIvHeadStatus.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
        } else {
            mIvHeadStatus.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
        }
    }

    /**
     * Draws a row whose punch is still ahead: rule time and name in mColor106, the unset dot, the
     * punch details INVISIBLE so their area keeps its space, and no mode label or approval hint.
     */
    private void updateNotPunchUI(PunchLogDTO log) {
        String punchName = log.getPunchTypeDisplay() == null ? "" : log.getPunchTypeDisplay();
        // A null rule time shows blank text here but is passed to getTomorrow as 0.
        String punchRuleTime = log.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(log.getRuleTime());
        tvPunchRuleTime.setText(punchRuleTime);
        tvPunchRuleTime.setTextColor(mColor106);
        tvPunchTomorrow.setText(PunchUtils.getTomorrow(log.getRuleTime() == null? 0 : log.getRuleTime()));
        tvPunchTomorrow.setTextColor(mColor106);
        mTvPunchMode.setVisibility(View.GONE);
        tvPunchName.setText(punchName);
        tvPunchName.setTextColor(mColor106);
        ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
        llPunchInfo.setVisibility(View.INVISIBLE);
        tvPunchApprovalHint.setVisibility(View.GONE);
    }

    /**
     * Draws a completed or missed punch, then settles the approval hint. Every view that
     * updateNotPunchUI changes is set again on this path, so a recycled row shows none of its
     * previous look.
     */
    private void updatePunchedStatusUI(PunchLogDTO log) {
        // 上班下班
        String punchName = log.getPunchTypeDisplay() == null ? "" : log.getPunchTypeDisplay();
        String punchCreateType = log.getCreateTypeString() == null ? "" : log.getCreateTypeString();
        String punchRuleTime = log.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(log.getRuleTime());
        tvPunchRuleTime.setText(punchRuleTime);
        tvPunchRuleTime.setTextColor(mColor104);
        tvPunchTomorrow.setText(PunchUtils.getTomorrow(log.getRuleTime() == null? 0 : log.getRuleTime()));
        tvPunchTomorrow.setTextColor(mColor104);

        mTvPunchMode.setText(punchCreateType);
        mTvPunchMode.setVisibility(TextUtils.isEmpty(punchCreateType)?View.GONE : View.VISIBLE);
        tvPunchName.setText(punchName);
        tvPunchName.setTextColor(mColor104);
        if (log.getClockStatus() != null && log.getClockStatus() != PunchStatus.NORMAL.getCode()) {
            ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
        } else {
            ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
        }
        if (Utils.isNullString(log.getStatusString())) {
            tvPunchState.setText("");
        } else {
            // A status string such as "Late" shows as "(Late)". One that Utils.isNullString
            // rejects clears the text.
            String punchState = String.format("(%1$s)", log.getStatusString());
            tvPunchState.setText(punchState);
        }
        Long punchTime = log.getPunchTime();
        // Without a punch time, the same template is filled with the not-clocked-in string instead
        // of a time.
        if (null != punchTime) {
            tvPunchTime.setText(itemView.getContext().getString(R.string.oa_punch_clock_time_format,
                    HHMM_FORMAT.format(new Date(punchTime))));
        } else {
            tvPunchTime.setText(itemView.getContext().getString(R.string.oa_punch_clock_time_format,
                    itemView.getContext().getString(R.string.oa_punch_not_clock_in)));
        }
        // A null clock status is treated as UNPUNCH and so gets the abnormal dot and colors. This
        // block sets the dot last, so it decides the final dot.
        PunchStatus punchStatus = PunchStatus.fromCode(log.getClockStatus() == null ? PunchStatus.UNPUNCH.getCode() : log.getClockStatus());
        if (punchStatus.equals(PunchStatus.NORMAL)) {
            ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
            tvPunchTime.setTextColor(COLOR_NORMAL_STATUS);
            tvPunchState.setTextColor(COLOR_NORMAL_STATUS);
        } else {
            ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
            tvPunchTime.setTextColor(COLOR_ABNORMAL_STATUS);
            tvPunchState.setTextColor(COLOR_ABNORMAL_STATUS);
        }
        llPunchInfo.setVisibility(View.VISIBLE);
        inflatorApprovalStatus(log, tvPunchApprovalHint, punchStatus);
    }

    /**
     * There are three outcomes. The hint is hidden unless the abnormal status is RUNNING. With a
     * request token, a status text is shown whose tap opens the token through Router. Without a
     * token, the exception-application link appears, but only on the user's own punches that are
     * not NORMAL, NOTWORKDAY or NONENTRY.
     */
    private void inflatorApprovalStatus(final PunchLogDTO log, TextView tvPunchApprovalHint, PunchStatus punchStatus) {
        if (mAbnormalStatus != null && mAbnormalStatus == GeneralApprovalStatus.RUNNING.getCode()) {
            tvPunchApprovalHint.setVisibility(View.VISIBLE);

            final String punchRequestToken = log.getRequestToken();
            final Byte approvalStatus = log.getApprovalStatus();
            if (!Utils.isNullString(punchRequestToken)) {
                // A log with a request token but a null approval status shows the details link.
                if (approvalStatus != null && approvalStatus == ApprovalStatus.AGREEMENT.getCode()) {
                    tvPunchApprovalHint.setText(R.string.oa_punch_application_approved_tip);
                } else if (approvalStatus != null && approvalStatus == ApprovalStatus.REJECTION.getCode()) {
                    tvPunchApprovalHint.setText(R.string.oa_punch_application_not_approved_tip);
                } else {
                    tvPunchApprovalHint.setText(R.string.oa_punch_view_application_details);
                }
                tvPunchApprovalHint.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if (!Utils.isNullString(punchRequestToken)) {
                            Router.open(itemView.getContext(), punchRequestToken);
                        }
                    }
                });
            } else {
                if ((punchStatus == PunchStatus.NORMAL) || (punchStatus == PunchStatus.NOTWORKDAY) || (punchStatus == PunchStatus.NONENTRY)
                        || !isMySelf) {
                    //  1.正常打卡不显示异常申请
                    //  2.查看他人的打卡情况也不显示异常申请
                    tvPunchApprovalHint.setVisibility(View.GONE);
                } else {
                    showAbnormalUI(log, tvPunchApprovalHint);
                }
            }
        } else {
            tvPunchApprovalHint.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the apply text and a tap handler that builds the request at tap time from the log and
     * from the stored route, query date, source id and form flag. An empty route makes the tap do
     * nothing.
     */
    private void showAbnormalUI(final PunchLogDTO log, TextView tvPunchApprovalHint) {
        tvPunchApprovalHint.setText(R.string.oa_punch_exceptions_apply);
        tvPunchApprovalHint.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {

                if (Utils.isNullString(mApprovalRoute)) {
                    return;
                }
                // The query date is the normalised value stored by the latest bindData, not this
                // log's punch time.
                PunchAbnormalParameter parameter = new PunchAbnormalParameter();
                parameter.setQueryDateTimes(mQueryDateTimes);
                parameter.setPunchIntervalNo(log.getPunchIntervalNo());
                parameter.setRuleTime(log.getRuleTime());
                parameter.setPunchType(log.getPunchType());

                String url;
                // Form flag TWO_POINT_ZERO wraps the parameter together with the source id and
                // sends it as JSON under businessData. Any other flag, null included, sends the
                // bare parameter as JSON under metaObject.
                if (GeneralApprovalFormFlagType.TWO_POINT_ZERO.getCode().equals(mFormFlag)) {
                    PunchFormV2Parameter v2Parameter = new PunchFormV2Parameter();
                    v2Parameter.setAbnormalParameter(parameter);
                    v2Parameter.setSourceId(mSourceId);
                    url = WebUrlUtils.addParameter(mApprovalRoute, "businessData", GsonHelper.toJson(v2Parameter));
                } else {
                    url = WebUrlUtils.addParameter(mApprovalRoute, "metaObject", GsonHelper.toJson(parameter));
                }
                Router.open(itemView.getContext(), url);
            }
        });
    }

    /**
     * hideBottom swaps the bottom line for the bottom image: the line becomes INVISIBLE and
     * mIvBottom VISIBLE. Otherwise the image is GONE. The top line is controlled separately.
     */
    public void setLine (boolean hideTopLine, boolean hideBottom) {
        mViewLine1.setVisibility(hideTopLine ? View.INVISIBLE : View.VISIBLE);
        mViewLine2.setVisibility(hideBottom ? View.INVISIBLE: View.VISIBLE);
        mIvBottom.setVisibility(hideBottom ? View.VISIBLE: View.GONE);
    }
}
