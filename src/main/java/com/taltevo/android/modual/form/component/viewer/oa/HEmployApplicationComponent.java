/*
 * Shows a submitted probation-confirmation request field as read-only label/value rows. createView
 * inflates a container and initView adds one title/value row per entry in mTitles. The field's
 * JSON value is then parsed into a ComponentEmployApplicationValue, and initData copies six
 * strings into the stored value views by position. Rows exist before parsing, so a parse failure
 * still leaves the titles visible.
 */
package com.taltevo.android.modual.form.component.viewer.oa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentEmployApplicationValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

/**
 * 转正申请 ——表单查看页面 手机查看回显 组件
 */

public class HEmployApplicationComponent extends BaseComponent {

    private LinearLayout mllContent;

    /**
     * Row order here fixes the meaning of each index used in initData; the two arrays below must
     * follow it.
     */
    private String[] mTitles = {"申请人", "所在部门", "所在岗位", "入职时间", "申请转正日期", "申请转正理由"};
    private TextView[] mTvTitles; //标题
    private TextView[] mTvValues;//值

    //转正申请  绑定的值
    private ComponentEmployApplicationValue mEmployApplicationValue;

    public HEmployApplicationComponent(Context context, FormLayoutController layout, GeneralFormFieldDTO formFieldDTO
    ) {
        super(context, layout, formFieldDTO);
        // Sized from mTitles so that initView can store each row's title and value views at the
        // same index.
        mTvTitles = new TextView[mTitles.length];
        mTvValues = new TextView[mTitles.length];
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_oa_common_horizontal, null, false);
        mllContent = view.findViewById(R.id.ll_content);
        initView();
        // Any exception from fromJson or initData is swallowed; titles stay on screen and any
        // value row not yet set keeps its inflated text.
        try {
            mEmployApplicationValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentEmployApplicationValue.class);
            initData();
        } catch (Exception e) {
        }

        return view;
    }


    private void initData() {
        // Null name, entry time or confirmation date become blank, but an empty one stays empty;
        // department, position and reason show the R.string.none text when null or empty.
        String applierName = mEmployApplicationValue.getApplierName() == null ? "" : mEmployApplicationValue.getApplierName();
        String applierDepartment = TextUtils.isEmpty(mEmployApplicationValue.getApplierDepartment()) ? mContext.getString(R.string.none) :
                mEmployApplicationValue.getApplierDepartment();
        String applierJobPosition = TextUtils.isEmpty(mEmployApplicationValue.getApplierJobPosition()) ? mContext.getString(R.string.none) :
                mEmployApplicationValue.getApplierJobPosition();

        String checkInTime = mEmployApplicationValue.getCheckInTime() == null ? "" : mEmployApplicationValue.getCheckInTime();
        String employmentTime = mEmployApplicationValue.getEmploymentTime() == null ? "" : mEmployApplicationValue.getEmploymentTime();
        String employmentReason = TextUtils.isEmpty(mEmployApplicationValue.getEmploymentReason()) ? mContext.getString(R.string.none) :
                mEmployApplicationValue.getEmploymentReason();

        // Indices follow mTitles: 0 applicant, 1 department, 2 position, 3 entry time, 4 requested
        // confirmation date, 5 reason.
        mTvValues[0].setText(applierName);
        mTvValues[1].setText(applierDepartment);
        mTvValues[2].setText(applierJobPosition);
        mTvValues[3].setText(checkInTime);
        mTvValues[4].setText(employmentTime);
        mTvValues[5].setText(employmentReason);

    }

    private void initView() {
        int top = (int) mContext.getResources().getDimension(R.dimen.margin_small);
        int maxWidth = 0;//标题栏 最大宽度
        for (int i = 0; i < mTitles.length; i++) {
            // The container is passed as parent without attaching, so the row gets
            // LinearLayout.LayoutParams, which addMarginTop casts to.
            View view = mLayoutInflator.inflate(R.layout.form_oa_common_component_view_item, mllContent, false);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvValue = view.findViewById(R.id.tv_value);

            String title = mTitles[i];
            tvTitle.setText(title + "：");
            mTvTitles[i] = tvTitle;
            mTvValues[i] = tvValue;


            mllContent.addView(view);
            // Only rows after the first get the small top margin, so n rows get n-1 gaps.
            if (i != 0) { //第一个不需要设置间隔
                addMarginTop(top, view);
            }
            // An UNSPECIFIED measure gives each title's natural width; the loop keeps the largest,
            // which the next loop applies to every title so values line up.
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
     * Sets the top margin in pixels and reassigns the params so the change is applied to the row.
     */
    private void addMarginTop(int top, View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
    }
}
