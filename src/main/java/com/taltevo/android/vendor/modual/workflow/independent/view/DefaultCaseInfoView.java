/*
 * Fills a generic case layout from a flow case and its form values, and keeps the status colour
 * current from status events. The constructor inflates the layout and registers with the default
 * EventBus, so every instance must reach onDestroy to unregister. bindData records the case id
 * that the event handler matches against, so events arriving before any bind are ignored.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.workflow.MyTaskUtil;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The case info of a module without its own view: title, status, content, the case entities
 * and the form values, each as a name and a value.
 */
public class DefaultCaseInfoView extends BaseCaseInfoView {
    protected View mView;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected View mStatusBar;
    protected LinearLayout mLlItems;
    /**
     * Id of the last bound case; it stays null until bindData gets a detail or a brief, and while
     * it is null the status handler does nothing.
     */
    protected Long mFlowCaseId;

    public DefaultCaseInfoView(Context context, Bundle bundle) {
        super(context, bundle);
        // Inflated without a parent, so the view stays detached until the host adds what getView
        // returns.
        mView = LayoutInflater.from(context).inflate(R.layout.flow_case_default_info_view, null, false);
        mTvTitle = mView.findViewById(R.id.tv_case_title);
        mTvContent = mView.findViewById(R.id.tv_case_content);
        mStatusBar = mView.findViewById(R.id.view_status_background);
        mLlItems = mView.findViewById(R.id.ll_case_items);
        EventBus.getDefault().register(this);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void bindData(Object caseObject, GeneralFormValueDTO formValueDTO) {
        // Clearing first keeps a rebind from stacking rows: a detail with 2 entities and a form of
        // 3 fields gives 5 rows every time, entities first.
        mLlItems.removeAllViews();
        if (caseObject instanceof FlowCaseDetailDTOV2) {
            FlowCaseDetailDTOV2 dto = (FlowCaseDetailDTOV2) caseObject;
            mFlowCaseId = dto.getId();
            mTvTitle.setText(dto.getTitle());
            setContent(dto.getContent());
            updateStatus(dto.getStatus());
            if (dto.getEntities() != null) {
                for (FlowCaseEntity entity : dto.getEntities()) {
                    addItem(entity.getKey(), entity.getValue());
                }
            }
        } else if (caseObject instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO dto = (FlowCaseBriefDTO) caseObject;
            mFlowCaseId = dto.getId();
            mTvTitle.setText(dto.getTitle());
            setContent(dto.getContent());
            updateStatus(dto.getStatus());
        }
        if (formValueDTO != null && formValueDTO.getFormFields() != null) {
            for (GeneralFormFieldDTO field : formValueDTO.getFormFields()) {
                addItem(field.getFieldName(), field.getFieldValue());
            }
        }
    }

    private void setContent(String content) {
        mTvContent.setText(content);
        // Empty or null content hides the text view so it leaves no blank gap.
        mTvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    protected void updateStatus(Byte status) {
        // A null status keeps the colour already set.
        if (status != null) {
            mStatusBar.setBackgroundColor(MyTaskUtil.getFlowCaseStatusColor(status));
        }
    }

    protected void addItem(String name, String value) {
        // Rows with an empty or null name are dropped; an empty value still gets a row.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        View row = LayoutInflater.from(mBaseContext).inflate(R.layout.flow_case_info_item, mLlItems, false);
        ((TextView) row.findViewById(R.id.tv_key)).setText(name);
        ((TextView) row.findViewById(R.id.tv_value)).setText(value);
        mLlItems.addView(row);
    }

    /**
     * Delivered on the main thread, so the status bar can be recoloured directly; only an event
     * for the bound case changes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowCaseStatusUpdatedEvent(FlowCaseStatusUpdatedEvent event) {
        if (mFlowCaseId != null && mFlowCaseId == event.flowCaseId) {
            updateStatus(event.status);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
