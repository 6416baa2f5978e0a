/*
 * Shows a submitted resignation-request form field as read-only label/value rows. createView
 * inflates a container, initView adds one row per entry in mTitles, then the field's JSON value is
 * parsed into a ComponentDismissApplicationValue. initData then writes six strings into those rows
 * by index. initView must run before initData, because initData only writes into the TextViews
 * that initView stored in mTvValues.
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
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentDismissApplicationValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

/**
 * info： 离职申请 ——表单查看页面 手机回显 组件
 */

public class HDimissionComponent extends BaseComponent {

    private LinearLayout mllContent;

    /**
     * Display order of the rows: index i here is index i in mTvTitles, mTvValues and the
     * assignments in initData, so adding or reordering a title means changing initData to match.
     */
    private String[] mTitles = {"申请人", "所在部门", "所在岗位", "申请离职日期", "离职原因", "离职原因备注"};
    private TextView[] mTvTitles; //标题
    private TextView[] mTvValues;//值

    //离职申请  绑定的值
    private ComponentDismissApplicationValue mDismissionApplicationValue;

    public HDimissionComponent(Context context, FormLayoutController layout, GeneralFormFieldDTO formFieldDTO
    ) {
        super(context, layout, formFieldDTO);
        // Both arrays take the length of mTitles, so each row index addresses exactly one title
        // view and one value view.
        mTvTitles = new TextView[mTitles.length];
        mTvValues = new TextView[mTitles.length];
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_oa_common_horizontal, null, false);
        mllContent = view.findViewById(R.id.ll_content);
        initView();
        // Rows are built before parsing, so if fromJson or initData throws, the exception is
        // swallowed and the view still shows every title; value rows not yet filled keep their
        // inflated text.
        try {
            mDismissionApplicationValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentDismissApplicationValue.class);
            initData();
        } catch (Exception e) {
        }

        return view;
    }

    private void initData() {
        // A null name or leave date shows as blank and an empty one stays empty, while the other
        // four fields show the R.string.none text when null or empty.
        String applierName = mDismissionApplicationValue.getApplierName() == null ? "" : mDismissionApplicationValue.getApplierName();
        String applierDepartment = TextUtils.isEmpty(mDismissionApplicationValue.getApplierDepartment()) ? mContext.getString(R.string.none) :
                mDismissionApplicationValue.getApplierDepartment();
        String applierJobPosition = TextUtils.isEmpty(mDismissionApplicationValue.getApplierJobPosition()) ? mContext.getString(R.string.none) :
                mDismissionApplicationValue.getApplierJobPosition();

        String dismissTime = mDismissionApplicationValue.getDismissTime() == null ? "" : mDismissionApplicationValue.getDismissTime();
        String dismissReason = TextUtils.isEmpty(mDismissionApplicationValue.getDismissReason()) ? mContext.getString(R.string.none) :
                mDismissionApplicationValue.getDismissReason();
        String dismissRemark = TextUtils.isEmpty(mDismissionApplicationValue.getDismissRemark()) ? mContext.getString(R.string.none) :
                mDismissionApplicationValue.getDismissRemark();

        // Indices follow mTitles: 0 applicant, 1 department, 2 position, 3 requested leave date, 4
        // reason, 5 reason remark.
        mTvValues[0].setText(applierName);
        mTvValues[1].setText(applierDepartment);
        mTvValues[2].setText(applierJobPosition);
        mTvValues[3].setText(dismissTime);
        mTvValues[4].setText(dismissReason);
        mTvValues[5].setText(dismissRemark);

    }

    private void initView() {
        // getDimension returns pixels as a float; the cast truncates, so 8.75 becomes 8.
        int top = (int) mContext.getResources().getDimension(R.dimen.margin_small);
        int maxWidth = 0;//标题栏 最大宽度
        for (int i = 0; i < mTitles.length; i++) {
            // Passing mllContent as the parent with attachToRoot false makes the inflater build
            // LinearLayout.LayoutParams for the row, which addMarginTop relies on; the row is then
            // added explicitly.
            View view = mLayoutInflator.inflate(R.layout.form_oa_common_component_view_item, mllContent, false);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvValue = view.findViewById(R.id.tv_value);

            String title = mTitles[i];
            tvTitle.setText(title + "：");
            mTvTitles[i] = tvTitle;
            mTvValues[i] = tvValue;


            mllContent.addView(view);
            if (i != 0) { //第一个不需要设置间隔
                addMarginTop(top, view);
            }
            // measure(0, 0) is an UNSPECIFIED spec, so the measured width is the title's natural
            // text width; widths of 60, 84 and 72 px leave maxWidth at 84.
            tvTitle.measure(0, 0);
            if (tvTitle.getMeasuredWidth() > maxWidth) {
                maxWidth = tvTitle.getMeasuredWidth();
            }
        }

        // Every title is widened to the widest one, so the value column starts at the same x in
        // all rows.
        for (TextView tvTitle : mTvTitles) { //遍历设置，标题栏最大宽度
            tvTitle.setWidth(maxWidth);
        }
    }


    /**
     * Overwrites only the top margin, in pixels; the cast holds because the row's params were
     * generated against the LinearLayout container.
     */
    private void addMarginTop(int top, View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
    }
}
