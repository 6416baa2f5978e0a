/*
 * Shows a read-only leave request as four label-value rows. createView inflates the container,
 * initView builds the rows with aligned labels, and only then is the field value JSON parsed and
 * passed to initData to fill in the values. Because the rows are built first, a parse failure,
 * which is caught and ignored, still leaves every label visible with an empty value. mTitles fixes
 * the row order, and initData writes mTvValues by the same index: type, start, end, duration.
 */
package com.taltevo.android.modual.form.component.viewer.oa;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.approval.ApprovalCategoryTimeUnit;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentAskForLeaveValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

public class HAskForLeaveComponent extends BaseComponent {

    private LinearLayout mllContent;
    private ComponentAskForLeaveValue mAskForLeaveValue;

    private String[] mTitles = new String[]{
            "请假类型",
            "开始时间",
            "结束时间",
            "请假时长"
    };
    /**
     * Sized from mTitles, so each label has one title view and one value view at the same index.
     */
    private TextView mTvTitles[] = new TextView[mTitles.length];
    private TextView mTvValues[] = new TextView[mTitles.length];

    public HAskForLeaveComponent(Context context, FormLayoutController controller, GeneralFormFieldDTO formFieldDTO) {
        super(context, controller, formFieldDTO);
    }

    @Override
    public View createView() {
        final View view = mLayoutInflator.inflate(R.layout.form_component_oa_common_horizontal, null, false);
        mllContent = (LinearLayout) view.findViewById(R.id.ll_content);

        // The rows must exist before initData runs, because it writes into mTvValues.
        initView();

        try {
            mAskForLeaveValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentAskForLeaveValue.class);
            initData();
        } catch (Exception e) {

        }
        return view;
    }

    private void initData() {
        // A null parse result leaves every value view empty.
        if ( mAskForLeaveValue == null) {
            return;
        }
        String startTime = mAskForLeaveValue.getStartTime();
        String endTime = mAskForLeaveValue.getEndTime();
        String dayStr = mAskForLeaveValue.getDurationDisplay();
        String leaveType = mAskForLeaveValue.getRestName();
        String timeUnit = mAskForLeaveValue.getTimeUnit();

        startTime = Utils.isNullString(startTime)? "":startTime;
        endTime = Utils.isNullString(endTime)? "":endTime;
        leaveType = Utils.isNullString(leaveType)? "":leaveType;
        dayStr = Utils.isNullString(dayStr)? "":dayStr;
        boolean isHour = false;
        // Only a time unit equal to the HOUR code gets the hour suffix; a null, empty or other
        // unit counts as days.
        if ( !Utils.isNullString(timeUnit) && timeUnit.equals(ApprovalCategoryTimeUnit.HOUR.getCode()) ) {
            isHour = true;
        }
        // Example: a duration display of "3.5" with the HOUR code gives "3.5小时", and with any
        // other unit "3.5天"; a missing display leaves only the suffix.
        String day = dayStr + (isHour?"小时":"天");

        mTvValues[0].setText(leaveType);
        mTvValues[1].setText(startTime);
        mTvValues[2].setText(endTime);
        mTvValues[3].setText(day);
    }

    private void initView ()  {
        final int margin = (int) (mContext.getResources().getDimension(R.dimen.margin_small));
        int titleMaxWidth = 0;
        for (int i=0; i<mTitles.length; i++) {
            // Passing mllContent with attachToRoot false gives the row LinearLayout.LayoutParams
            // without attaching it, and the cast in addMarginTop depends on that.
            View valueView = mLayoutInflator.inflate(R.layout.form_oa_common_component_view_item, mllContent, false);
            TextView tvTitle = (TextView) valueView.findViewById(R.id.tv_title);
            TextView tvValue = (TextView) valueView.findViewById(R.id.tv_value);

            tvTitle.setText(mTitles[i] + "：");
            mTvTitles[i] = tvTitle;
            mTvValues[i] = tvValue;

            mllContent.addView(valueView);

            // The first row gets no top margin, so spacing appears only between rows.
            if ( i != 0 ) {
                addMarginTop(margin, valueView);
            }

            // Each label is measured with unspecified specs to find the widest one; every title is
            // then set to that width so the value column starts at one x position.
            tvTitle.measure(0, 0);
            if (tvTitle.getMeasuredWidth() > titleMaxWidth) {
                titleMaxWidth = tvTitle.getMeasuredWidth();
            }
        }

        for (TextView tvTitle : mTvTitles) {
            tvTitle.setWidth(titleMaxWidth);
        }

    }

    private void addMarginTop(int marginTop, View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = marginTop;
        view.setLayoutParams(layoutParams);
    }
}
