/*
 * Shows a submitted overtime request field as three read-only rows: start time, end time and
 * overtime duration. createView inflates the container and initView builds one title/value row per
 * mTitles entry before anything is parsed. Then the field's JSON becomes a ComponentOverTimeValue
 * and initData writes its strings into the rows by index. Parsing errors are swallowed, leaving
 * the titled rows without values.
 */
package com.taltevo.android.modual.form.component.viewer.oa;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentOverTimeValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

/**
 * 加班 ——表单查看页面 手机查看回显 组件
 */

public class HOverTimeComponent extends BaseComponent {

    private LinearLayout mllContent;

    /**
     * Index order used by initData: 0 start time, 1 end time, 2 duration.
     */
    private String[] mTitles = {"开始时间", "结束时间", "加班时长"};
    private TextView[] mTvTitles; //标题
    private TextView[] mTvValues;//值

    //加班 绑定的值
    private ComponentOverTimeValue mOverTimeValue;

    public HOverTimeComponent(Context context, FormLayoutController layout, GeneralFormFieldDTO formFieldDTO
    ) {
        super(context, layout, formFieldDTO);
        // Arrays are sized from mTitles so every row index maps to one title view and one value
        // view.
        mTvTitles = new TextView[mTitles.length];
        mTvValues = new TextView[mTitles.length];
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_oa_common_horizontal, null, false);
        mllContent = view.findViewById(R.id.ll_content);
        initView();
        // Exceptions from fromJson or initData are ignored; the returned view keeps the titles and
        // any value rows not yet set.
        try {
            mOverTimeValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentOverTimeValue.class);
            initData();
        } catch (Exception e) {
        }

        return view;
    }


    private void initData() {
        String startTime = mOverTimeValue.getStartTime() == null ? "" : mOverTimeValue.getStartTime();
        String endTime = mOverTimeValue.getEndTime() == null ? "" : mOverTimeValue.getEndTime();
        // Unlike the going-out row, the duration here is a ready-made display string used as
        // given, with no unit added; null becomes blank.
        String duration = mOverTimeValue.getDurationInMinuteDisplay() == null ? "" : mOverTimeValue.getDurationInMinuteDisplay();

        mTvValues[0].setText(startTime);
        mTvValues[1].setText(endTime);
        mTvValues[2].setText(duration);
    }

    private void initView() {
        int top = (int) mContext.getResources().getDimension(R.dimen.margin_small);
        int maxWidth = 0;//标题栏 最大宽度
        for (int i = 0; i < mTitles.length; i++) {
            // Inflating with mllContent as parent but not attaching gives the row
            // LinearLayout.LayoutParams, which addMarginTop casts to.
            View view = mLayoutInflator.inflate(R.layout.form_oa_common_component_view_item, mllContent, false);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvValue = view.findViewById(R.id.tv_value);

            String title = mTitles[i];
            tvTitle.setText(title + "：");
            mTvTitles[i] = tvTitle;
            mTvValues[i] = tvValue;


            mllContent.addView(view);
            // The first row keeps its own top margin; each later row gets the small gap.
            if (i != 0) { //第一个不需要设置间隔
                addMarginTop(top, view);
            }
            // An UNSPECIFIED measure gives each title's natural text width; the largest is kept
            // and then set on every title so values align.
            tvTitle.measure(0, 0);
            if (tvTitle.getMeasuredWidth() > maxWidth) {
                maxWidth = tvTitle.getMeasuredWidth();
            }
        }

        for (TextView tvTitle : mTvTitles) { //遍历设置，标题栏最大宽度
            tvTitle.setWidth(maxWidth);
        }
    }


    /**
     * Changes only the top margin, in pixels, then reassigns the params so the row is laid out
     * again.
     */
    private void addMarginTop(int top, View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
    }
}
