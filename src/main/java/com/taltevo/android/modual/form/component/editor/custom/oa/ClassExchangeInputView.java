/*
 * Lets the user pick a shift exchange and, when needed, a matching give-back shift, each shown in
 * its own PunchExchangeView and stored as JSON in the form field. Tapping a row, or the initiator
 * or accepter part of its view, starts an activity for result: request 10004 for the exchange and
 * 10005 for the give-back. onActivityResult parses the returned ExchangeTargetDTO JSON into
 * mTargetDto or mAlsoDto and redraws that view. Choosing a new exchange clears the give-back. A
 * positive target time-rule id on the exchange hides the give-back section and makes it optional.
 * getInput writes both DTOs back into the field value.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.punch.activity.PunchAlsoClassActivity;
import com.taltevo.android.oa.punch.activity.PunchExchangeClassActivity;
import com.taltevo.android.oa.punch.view.PunchExchangeView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponetExchangeValue;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import org.greenrobot.eventbus.EventBus;

public class ClassExchangeInputView extends BaseComponent {
    private View mRootView;
    private Activity mActivity;
    private ComponetExchangeValue mExchangeValue;
    /**
     * Null until loaded from the field's JSON or returned by a picker activity; isInputEmpty is
     * true only while both are null.
     */
    private ExchangeTargetDTO mTargetDto;//换班
    private ExchangeTargetDTO mAlsoDto;//还班
    private LinearLayout mllPunchExchange;
    private LinearLayout mllPunchAlsoClass;
    private LinearLayout mllPunchAlsoContainer;
    private TextView mTvClassExchangeTitle;
    private PunchExchangeView mExchangeView;
    private PunchExchangeView mAlsoClassView;
    /**
     * Read once when the component is constructed, before createView, and passed to every activity
     * launched from here.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    public ClassExchangeInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_class_exchange, null, false);
        parseArgument();
        initView();
        initListener();
        // Both sub-views and their listeners exist before this parse. If it throws, initData is
        // skipped and the views keep the placeholder hints set in initPunchExchangeView.
        try {
            mExchangeValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponetExchangeValue.class);
            initData();
        } catch (Exception e) {

        }
        return mRootView;
    }

    /**
     * 解析参数
     */
    private void parseArgument() {
        // The cast throws ClassCastException unless the constructor's context is an Activity;
        // mActivity is only used to build the launch intents.
        mActivity = (Activity)mContext;
    }

    private void initView() {
        mllPunchExchange = (LinearLayout) mRootView.findViewById(R.id.ll_punch_change_class);
        mllPunchAlsoClass = (LinearLayout) mRootView.findViewById(R.id.ll_punch_also_class);
        mllPunchAlsoContainer = (LinearLayout) mRootView.findViewById(R.id.ll_punch_also_container);
        mTvClassExchangeTitle = (TextView)mRootView.findViewById(R.id.tv_class_exchange_title);
        // Needs the container layouts found above, because both PunchExchangeView views are added
        // into them; initListener then uses these views.
        initPunchExchangeView();
    }

    private void initListener() {
        mllPunchExchange.setOnClickListener(mildClickListener);
        mllPunchAlsoClass.setOnClickListener(mildClickListener);
        mExchangeView.setOnPunchExchageListener(new PunchExchangeView.OnPunchExchangeListener() {
            @Override
            public void onPunchInitiator() {
                // Initiator and accepter taps both open the exchange picker with the current
                // choice.
                startActivityForResult(PunchExchangeClassActivity.buildIntent(mActivity,mOrganizationId,mTargetDto),10004);
            }

            @Override
            public void onPunchAccpter() {
                startActivityForResult(PunchExchangeClassActivity.buildIntent(mActivity,mOrganizationId,mTargetDto),10004);

            }
        });
        mAlsoClassView.setOnPunchExchageListener(new PunchExchangeView.OnPunchExchangeListener() {
            @Override
            public void onPunchInitiator() {
                // The give-back picker is also given mTargetDto, the exchange it is picked
                // against.
                startActivityForResult(PunchAlsoClassActivity.buildIntent(mActivity,mOrganizationId,mTargetDto,mAlsoDto),10005);
            }

            @Override
            public void onPunchAccpter() {
                startActivityForResult(PunchAlsoClassActivity.buildIntent(mActivity,mOrganizationId,mTargetDto,mAlsoDto),10005);

            }
        });
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // One listener serves both rows and dispatches on view id; each row launches the same
            // picker as the taps on its sub-view.
            if(v.getId() == R.id.ll_punch_change_class){
                startActivityForResult(PunchExchangeClassActivity.buildIntent(mActivity,mOrganizationId,mTargetDto),10004);
            }else if(v.getId() == R.id.ll_punch_also_class){
                startActivityForResult(PunchAlsoClassActivity.buildIntent(mActivity,mOrganizationId,mTargetDto,mAlsoDto),10005);
            }
        }
    };

    private void initPunchExchangeView() {
        mExchangeView = new PunchExchangeView(mContext);
        View mExchangeVeiw = mExchangeView.getView();
        mllPunchExchange.addView(mExchangeVeiw);

        mAlsoClassView  = new PunchExchangeView(mContext);
        View mAlsoClassVeiw = mAlsoClassView.getView();
        mllPunchAlsoClass.addView(mAlsoClassVeiw);

        // Null puts both views into their placeholder-hint state, and each call also posts
        // FormInputUpdateEvent.
        updateExchangeTargetUI(null);
        updateAlsoClassUI(null);
    }

    private void initData() {
        mTargetDto = mExchangeValue.getExchangeVal();
        mAlsoDto = mExchangeValue.getExchangeBackVal();
        updateExchangeTargetUI(mTargetDto);
        updateAlsoClassUI(mAlsoDto);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK goes to the base class untouched.
        if (resultCode != Activity.RESULT_OK) {
            return super.onActivityResult(requestCode, resultCode, data);
        }
        // Both request codes are consumed (true) even when no extras or an empty string come back;
        // the current choice is then kept.
        if (requestCode == 10004) {
            if (data != null && data.getExtras() != null) {
                String targetStr = data.getExtras().getString("ExchangeTargetDTO");
                if (!TextUtils.isEmpty(targetStr)) {
                    mTargetDto = GsonHelper.newGson().fromJson(targetStr, ExchangeTargetDTO.class);
                    updateExchangeTargetUI(mTargetDto);
                    // A new exchange clears the give-back picked against the previous one, so it
                    // has to be picked again if it is still required.
                    mAlsoDto = null;
                    updateAlsoClassUI(mAlsoDto);
                }
            }
            return true;
        } else if (requestCode == 10005) {
            if (data != null && data.getExtras() != null) {
                String targetStr = data.getExtras().getString("ExchangeTargetDTO");
                if (!TextUtils.isEmpty(targetStr)) {
                    mAlsoDto = GsonHelper.newGson().fromJson(targetStr, ExchangeTargetDTO.class);
                    updateAlsoClassUI(mAlsoDto);
                }
            }
            return true;
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateAlsoClassUI(ExchangeTargetDTO targetDto) {
        if (targetDto == null) {
            mAlsoClassView.setInitiatorNameHint("我");
            mAlsoClassView.setInitiatorClassesHint("日期 班次");
            mAlsoClassView.setAccepterClassesHint("日期 班次");
        } else {
            // Missing fields fall back to the current time and empty strings, and the same date is
            // shown for both people.
            Long date = targetDto.getExchangeDate() == null ? System.currentTimeMillis() : targetDto.getExchangeDate();
            String punchRuleName = targetDto.getRequestTimeRuleName() == null ? "" : targetDto.getRequestTimeRuleName();
            String targetName = targetDto.getTargetContactName() == null ? "" : targetDto.getTargetContactName();
            String targetTimeRuleName = targetDto.getTargetTimeRuleName() == null ? "" : targetDto.getTargetTimeRuleName();
            mAlsoClassView.setInitiatorName("我");
            mAlsoClassView.setAccepterName(targetName);
            mAlsoClassView.setInitiatorClasses(date, punchRuleName);
            mAlsoClassView.setAccepterClasses(date, targetTimeRuleName);
        }
        EventBus.getDefault().post(new FormInputUpdateEvent());
    }

    private void updateExchangeTargetUI(ExchangeTargetDTO dto) {
        if (dto == null) {
            mExchangeView.setAccepterNameHint("换班对象");
            mExchangeView.setAccepterClassesHint("日期 班次");
            mExchangeView.setInitiatorClassesHint("日期 班次");
            mExchangeView.setInitiatorNameHint("我");
        } else {
            Long date = dto.getExchangeDate() == null ? System.currentTimeMillis() : dto.getExchangeDate();
            String punchRuleName = dto.getRequestTimeRuleName() == null ? "" : dto.getRequestTimeRuleName();
            String targetName = dto.getTargetContactName() == null ? "" : dto.getTargetContactName();
            String targetTimeRuleName = dto.getTargetTimeRuleName() == null ? "" : dto.getTargetTimeRuleName();
            mExchangeView.setInitiatorName("我");
            mExchangeView.setAccepterName(targetName);
            mExchangeView.setInitiatorClasses(date, punchRuleName);
            mExchangeView.setAccepterClasses(date, targetTimeRuleName);
            // The exchange partner's name also becomes the accepter hint in the give-back view.
            mAlsoClassView.setAccepterNameHint(targetName);
            // A positive target time-rule id hides the give-back container, and checkInput uses
            // the same rule. This reads mTargetDto, which both callers pass in as dto. With a null
            // dto the visibility is left as it was.
            boolean isOnDay = (mTargetDto.getTargetTimeRuleId() != null && mTargetDto.getTargetTimeRuleId().longValue() >0) ? true : false;
            if(isOnDay){
                mllPunchAlsoContainer.setVisibility(View.GONE);
            }else{
                mllPunchAlsoContainer.setVisibility(View.VISIBLE);
            }
        }
        EventBus.getDefault().post(new FormInputUpdateEvent());
    }

    @Override
    public CheckResult checkInput(boolean report) {
        if (mTargetDto == null) {
            return new CheckResult(true, false, "请填写换班信息。");
        } else {
            // The give-back is required only when the exchange's target time-rule id is null or
            // not positive: an id of 0 or null requires mAlsoDto, an id of 5 does not.
            boolean isOnDay = (mTargetDto.getTargetTimeRuleId() != null && mTargetDto.getTargetTimeRuleId().longValue() >0) ? true : false;
            if (mAlsoDto == null && !isOnDay) {
                return new CheckResult(true, false, "请填写还班信息。");
            }
        }
        return super.checkInput(report);
    }

    @Override
    public boolean isInputEmpty() {
        // A loaded exchange alone already counts as input.
        return mTargetDto == null && mAlsoDto == null;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // Reuses the object parsed in createView, or a new one when that parse failed. Both values
        // are overwritten, with null as well.
        if (null == mExchangeValue) {
            mExchangeValue = new ComponetExchangeValue();
        }
        mExchangeValue.setExchangeVal(mTargetDto);
        mExchangeValue.setExchangeBackVal(mAlsoDto);
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mExchangeValue));
        return mFormFieldDTO;
    }

    /**
     * Zero-pads one-digit values the same way as the business-trip view: 3 gives "03", 15 stays
     * "15".
     */
    public static String formatTime(int time) {
        return (time > 9 ? "" : "0") + time;
    }

    @Override
    public int getTitleViewWidth() {
        if (null != mTvClassExchangeTitle) {
            // measure(0, 0) yields the title's unconstrained natural width. Before createView the
            // title is null and the base width is used.
            mTvClassExchangeTitle.measure(0, 0);
            return mTvClassExchangeTitle.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }
}
