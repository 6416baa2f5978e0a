/*
 * Shows a read-only shift exchange as three label-value rows: the other party, the exchange date,
 * and a sentence describing how both people's shifts change. createView builds the aligned rows
 * first through initView, then parses the field value JSON and calls initData. Exceptions from
 * either step are caught and dropped, which leaves the labels with empty values. initData reads
 * everything from the nested exchange target and writes mTvValues by index in mTitles order.
 */
package com.taltevo.android.modual.form.component.viewer.oa;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponetExchangeValue;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

public class HClassExchangeComponent extends BaseComponent {

    private LinearLayout mllContent;
    private ComponetExchangeValue mExchangeValue;

    private String[] mTitles = new String[]{
            "换班对象",
            "换班日期",
            "换班后",
    };
    private TextView mTvTitles[] = new TextView[mTitles.length];
    private TextView mTvValues[] = new TextView[mTitles.length];

    public HClassExchangeComponent(Context context, FormLayoutController controller, GeneralFormFieldDTO formFieldDTO) {
        super(context, controller, formFieldDTO);
    }

    @Override
    public View createView() {
        final View view = mLayoutInflator.inflate(R.layout.form_component_oa_common_horizontal, null, false);
        mllContent = (LinearLayout) view.findViewById(R.id.ll_content);

        initView();

        try {
            mExchangeValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponetExchangeValue.class);
            initData();
        } catch (Exception e) {

        }
        return view;
    }

    private void initData() {
        // Without an exchange target nothing is filled; each field below falls back to 0 or an
        // empty string when it is missing.
        ExchangeTargetDTO targetDTO = mExchangeValue.getExchangeVal();
        if (targetDTO == null) {
            return;
        }
        // A missing date becomes 0 and is still passed to DateUtils.changeDateStringCN for
        // formatting.
        Long changeDateTime = targetDTO.getExchangeDate() == null? 0 : targetDTO.getExchangeDate();
        String requestName = targetDTO.getRequestContactName() == null? "" : targetDTO.getRequestContactName();
        String requestRule = targetDTO.getRequestTimeRuleName() == null? "" : targetDTO.getRequestTimeRuleName();
        String targetName = targetDTO.getTargetContactName() == null? "" : targetDTO.getTargetContactName();
        String targetRule = targetDTO.getTargetTimeRuleName() == null? "" : targetDTO.getTargetTimeRuleName();

        // The first row shows the target's name, not the requester's.
        mTvValues[0].setText(targetName );
        mTvValues[1].setText(DateUtils.changeDateStringCN(changeDateTime));
        // Example: requester A on rule R1 and target B on rule R2 give A "R1" 变为 "R2"，B "R2" 变为
        // "R1", so each person's rule becomes the other's.
        String string = String.format("%1$s \"%2$s\" 变为 \"%3$s\"，%4$s \"%5$s\" 变为 \"%6$s\"",
                requestName, requestRule, targetRule, targetName, targetRule, requestRule);
        mTvValues[2].setText(string);
    }

    private void initView ()  {
        final int margin = (int) (mContext.getResources().getDimension(R.dimen.margin_small));
        int titleMaxWidth = 0;
        for (int i=0; i<mTitles.length; i++) {
            // Inflating against mllContent without attaching gives the row
            // LinearLayout.LayoutParams, which addMarginTop casts to.
            View valueView = mLayoutInflator.inflate(R.layout.form_oa_common_component_view_item, mllContent, false);
            TextView tvTitle = (TextView) valueView.findViewById(R.id.tv_title);
            TextView tvValue = (TextView) valueView.findViewById(R.id.tv_value);

            tvTitle.setText(mTitles[i] + "：");
            mTvTitles[i] = tvTitle;
            mTvValues[i] = tvValue;

            mllContent.addView(valueView);

            // Only rows after the first get a top margin.
            if ( i != 0 ) {
                addMarginTop(margin, valueView);
            }

            // The widest label's natural width is tracked here and then applied to every title so
            // the values align.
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
        // The params are reassigned so the view lays out again with the new top margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = marginTop;
        view.setLayoutParams(layoutParams);
    }
}
