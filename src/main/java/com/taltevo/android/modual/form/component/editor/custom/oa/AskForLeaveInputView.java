/*
 * Runs a leave-request form field: the user picks a leave category from a server-loaded list, then
 * start and end times with a half-day or half-hour picker, and the server computes the duration.
 * createView restores a saved JSON value into the views, then asynchronously loads the categories
 * and a rule-detail URL, whose responses fill the picker list, balance text and rule link. The
 * start and end timestamps are kept in order. The first successful time pick starts a calculation,
 * and later picks zero the duration until the user taps recount. checkInput and getInput read the
 * views back for validation and JSON output.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.content.Context;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.editor.rest.CalculateAskForLeaveDurationRequest;
import com.taltevo.android.editor.rest.GetAdjustRuleUrlRequest;
import com.taltevo.android.editor.rest.ListApprovalCategoriesRequest;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.oa.base.picker.form.AskForLeaveDayPicker;
import com.taltevo.android.oa.base.picker.form.AskForLeaveHourPicker;
import com.taltevo.android.oa.base.picker.form.PickerDialog;
import com.taltevo.android.oa.base.picker.form.SingleChoosePicker;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.base.utils.WebViewUtils;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.approval.ApprovalCategoryDTO;
import com.taltevo.officeauto.rest.approval.ApprovalCategoryReminderFlag;
import com.taltevo.officeauto.rest.approval.ApprovalCategoryTimeUnit;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentAskForLeaveValue;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchCalculateAskForLeaveDurationRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetAdjustRuleUrlRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListApprovalCategoriesRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.CalculateAskForLeaveDurationCommand;
import com.taltevo.officeauto.rest.techpark.punch.CalculateAskForLeaveDurationResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetAdjustRuleUrlResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListApprovalCategoriesCommand;
import com.taltevo.officeauto.rest.techpark.punch.admin.ListApprovalCategoriesResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 请假
 */
public class AskForLeaveInputView extends BaseComponent {
    //请假类型
    private List<String> mAskForLeaveTypeList;
    /**
     * Row that opens the category picker; its click listener is set in initListener.
     */
    private LinearLayout mllPicker;
    /**
     * Index of the current category in mAskForLeaveTypeList, which is built in the same order as
     * categoryList, so the index is valid for both lists.
     */
    private int selectPosition;
    private LinearLayout mllSelectDate;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvContent;
    private TextView mTvAutomaticCount;
    private TextView mTvRecount;
    /**
     * Epoch milliseconds of the chosen start, set only by the pickers; 0 means nothing has been
     * picked in this session, even when restored text is showing.
     */
    private long start;
    /**
     * Epoch milliseconds of the chosen end, with the same 0 meaning as start.
     */
    private long end;

    /**
     * State passed to updateAutomaticUI while a calculation is running: starts the dot animation.
     */
    private static final int LOADING = 0;
    /**
     * State passed to updateAutomaticUI once a duration is known: stops the animation and shows
     * the duration text.
     */
    private static final int LOAD_SUCCESS = 1;

    private View mRootView;
    /**
     * Stays true until toCalculateOverTimeDuration passes its checks and starts a calculation.
     * After that, a time pick shows the recount action instead of recalculating.
     */
    private boolean isFirstCount = true;
    private ComponentAskForLeaveValue mAskForLeaveValue;
    /**
     * Maps a category name to its id so getInput can resolve restId from the displayed name. It is
     * filled from the restored value and from every loaded category.
     */
    private HashMap<String, Long> mRestMap = new HashMap<>();
    private boolean isHourUnit;
    private String mOwnerType = EntityType.ORGANIZATIONS.getCode();
    private GsonRequest mGsonRequest;
    private Long mOrganizationId;
    /**
     * Duration as returned by the server or restored, in the view's own unit. Zero blocks
     * checkInput, and updateRecountUI resets it to zero whenever times change after the first
     * calculation.
     */
    private double mDuration;
    private List<ApprovalCategoryDTO> categoryList;
    /**
     * Category last applied by updateUI; checkInput reads its balance flag and remaining count.
     */
    private ApprovalCategoryDTO approvalCategoryDTO;
    private String mLeaveRuleDetailUrl;
    private LinearLayout mllLeaveBalanceDes;
    private TextView mTvLeaveBalanceDes;
    /**
     * Link for viewing the leave balance, taken from the category response; when present,
     * updateLeaveBalanceUI appends a clickable action.
     */
    String mLeavelBalanceUrl;
    private int mPaddingSmall;
    int mColorBlue;
    private int mColorTransparent;
    private TextView mTvRuleDetail;
    /**
     * Text the server returned for the duration, shown with the unit suffix in the automatic count
     * view and saved with the value.
     */
    private String mDurationDisplay;


    public AskForLeaveInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        // Order matters: views must be bound before initData writes to them, and the network calls
        // come last so their callbacks find the views ready.
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_ask_for_leave, null, false);
        parseArgument();
        initView();
        initListener();
        try {
            // The saved field value is JSON. On a parse failure the catch swallows the exception,
            // so initData and both requests are skipped and an empty view is returned.
            ComponentAskForLeaveValue askForLeaveValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentAskForLeaveValue.class);
            mAskForLeaveValue = askForLeaveValue;
            initData();
            listApprovalCategories();
            getAdjustRuleUrlRequest();
        }catch (Exception e){
        }
        return mRootView;
    }

    private void parseArgument() {
        FormLayoutController.Config config = mFormLayoutController.getConfig();
        if (config != null) {
            // Without a config the organization id stays null and is sent as null in both the
            // category and the duration commands.
            mOrganizationId = config.orgId;
        }
        mPaddingSmall = (int) mContext.getResources().getDimension(R.dimen.padding_small);
        mColorBlue = ContextCompat.getColor(mContext, R.color.sdk_color_099);
        mColorTransparent = ContextCompat.getColor(mContext, android.R.color.transparent);

    }

    private void initView() {
        mllPicker = mRootView.findViewById(R.id.ll_topic_editer_picker_input);
        mTvContent = mRootView.findViewById(R.id.tv_edit_text_content);
        mllSelectDate = mRootView.findViewById(R.id.ll_select_date);
        mTvStartTime = mRootView.findViewById(R.id.tv_start_time);
        mTvEndTime = mRootView.findViewById(R.id.tv_end_time);
        mTvAutomaticCount = mRootView.findViewById(R.id.tv_automatic_count);
        mTvRecount = mRootView.findViewById(R.id.tv_recount);
        mTvRuleDetail = mRootView.findViewById(R.id.tv_leave_rule_detail);

        mllLeaveBalanceDes = mRootView.findViewById(R.id.ll_leave_balance_des);
        mTvLeaveBalanceDes = mRootView.findViewById(R.id.tv_leave_balance_des);
    }

    private void initListener() {
        mllPicker.setOnClickListener(mildClickListener);
        mTvStartTime.setOnClickListener(mildClickListener);
        mTvEndTime.setOnClickListener(mildClickListener);
        mTvRuleDetail.setOnClickListener(mildClickListener);
        mTvRecount.setOnClickListener(mildClickListener);
        mTvAutomaticCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
    }

    /**
     * Routes taps on the picker row, the two time fields, the rule link and the recount action.
     * Each time field hides the keyboard first, then opens the hour or day picker according to
     * isHourUnit.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_topic_editer_picker_input) {
                mTvContent.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mllPicker);
                showAskForLeavePicker();
            } else if (v.getId() == R.id.tv_start_time) {
                mTvStartTime.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mTvStartTime);
                if (isHourUnit) {
                    showDatePickerByHourUnit(true);
                } else {
                    showDatePickerByDayUnit(true);
                }
            } else if (v.getId() == R.id.tv_end_time) {
                mTvEndTime.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mTvEndTime);
                if (isHourUnit) {
                    showDatePickerByHourUnit(false);
                } else {
                    showDatePickerByDayUnit(false);
                }
            }else if (v.getId() == R.id.tv_leave_rule_detail){
                // Opens the rule URL loaded by getAdjustRuleUrlRequest; the link is only visible
                // once that URL is non-empty.
                WebViewUtils.openWebViewActivity(mContext, mLeaveRuleDetailUrl, "自动校准规则");

            }else if (v.getId() == R.id.tv_recount){
                // Passes false, so a manual recount still requires both time fields and an ordered
                // range.
                toCalculateOverTimeDuration(false);
            }
        }
    };

    /**
     * Copies a restored value into the views. Empty strings stand in for nulls, so the later text
     * checks treat a missing time as empty.
     */
    private void initData() {
        if (mAskForLeaveValue == null){
            return;
        }

        String startTime = mAskForLeaveValue.getStartTime();
        String endTime = mAskForLeaveValue.getEndTime();
        Double duration = mAskForLeaveValue.getDuration();
        String restName = mAskForLeaveValue.getRestName();
        String timeUnit = mAskForLeaveValue.getTimeUnit();
        Long restId = mAskForLeaveValue.getRestId();
        String durationDisplay = mAskForLeaveValue.getDurationDisplay();

        // Only an exact match with the HOUR code selects hour mode; a null or other unit falls
        // back to day mode.
        isHourUnit = !Utils.isNullString(timeUnit) && timeUnit.equals(ApprovalCategoryTimeUnit.HOUR.getCode());

        startTime = Utils.isNullString(startTime) ? "" : startTime;
        endTime = Utils.isNullString(endTime) ? "" : endTime;
        restName = Utils.isNullString(restName) ? "" : restName;
        // A null id becomes 0, so only positive ids are added to mRestMap. An existing entry for
        // the same name is kept.
        restId = restId==null?0:restId;

        if (restId > 0 && !Utils.isNullString(restName) && mRestMap.get(restName) == null) {
            mRestMap.put(restName, restId);
        }

        mTvStartTime.setText(startTime);
        mTvEndTime.setText(endTime);
        if (duration != null && duration >= 0){
            // The stored hour-mode duration is multiplied by 8 to get the shown value, the inverse
            // of the division in getInput. For example, a stored 1.5 becomes 12.
            mDuration = isHourUnit ? duration * 8 : duration;
            mDurationDisplay = durationDisplay;
            updateAutomaticUI(LOAD_SUCCESS);
        }
        mTvContent.setText(restName);


        // When called from createView, the category list has not arrived yet, so this match
        // usually finds nothing. The category response repeats the match against mTvContent
        // instead.
        if (categoryList != null && !categoryList.isEmpty()){
            for (ApprovalCategoryDTO approvalCategoryDTO : categoryList) {
                if (approvalCategoryDTO.getCategoryName().equals(restName)){
                    updateUI(approvalCategoryDTO);
                }
            }
        }

        // A restored value with both times set is recalculated at once. The true flag bypasses the
        // checks, and the calculation also clears isFirstCount.
        if ( !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            toCalculateOverTimeDuration(true);
        }
    }

    /**
     * Shows the category list with the current selectPosition preselected. A choice outside
     * categoryList's bounds is ignored apart from updating selectPosition.
     */
    private void showAskForLeavePicker() {
        PickerDialog pickerDialog = new PickerDialog(mContext);
        pickerDialog.setPanelFragmentBuilder(SingleChoosePicker.newBuilder(mAskForLeaveTypeList, selectPosition));
        pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(int position) {
                selectPosition = position;
                //回调参数请假列表
                if (categoryList != null && categoryList.size() > position){
                    ApprovalCategoryDTO approvalCategoryDTO = categoryList.get(position);
                    String categoryName = approvalCategoryDTO.getCategoryName();
                    String contentText = mTvContent.getText().toString().trim();
                    // Picking a different category, or picking while either name is empty, clears
                    // the times and duration because the new category may use another unit.
                    // Re-picking the same category keeps them.
                    if (Utils.isNullString(categoryName) || Utils.isNullString(contentText) || !contentText.equals(categoryName)) {
                        clearSelectedData();
                    }
                    mTvContent.setText(categoryName==null?"":categoryName);

                    updateUI(approvalCategoryDTO);

                    // Tells the form that this field's input changed, so listeners can re-read it.
                    EventBus.getDefault().post(new FormInputUpdateEvent());
                }
            }
        });
        pickerDialog.show(mContext);
    }


    /**
     * 获取自动校准规则
     */
    private void getAdjustRuleUrlRequest() {
        GetAdjustRuleUrlRequest request = new GetAdjustRuleUrlRequest(mContext);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Only a response of the expected type sets the URL; errors are ignored and the
                // rule link stays hidden.
                if (response instanceof TechparkPunchGetAdjustRuleUrlRestResponse) {
                    GetAdjustRuleUrlResponse getAdjustRuleUrlResponse = ((TechparkPunchGetAdjustRuleUrlRestResponse) response).getResponse();
                    mLeaveRuleDetailUrl = getAdjustRuleUrlResponse.getUrl();
                    updateRuleDetailUI();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 获取假期类型
     */
    private void listApprovalCategories() {
        ListApprovalCategoriesCommand command = new ListApprovalCategoriesCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setOwnerId(mOrganizationId);
        command.setOwnerType(mOwnerType);
        ListApprovalCategoriesRequest request = new ListApprovalCategoriesRequest(mContext, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Returns early without touching the picker list when the response or its category
                // list is null. mAskForLeaveTypeList then stays null.
                ListApprovalCategoriesResponse restResponse = ((TechparkPunchListApprovalCategoriesRestResponse) response).getResponse();
                if (restResponse == null || restResponse.getCategoryList() == null) {
                    return true;
                }

                categoryList = restResponse.getCategoryList();

                mAskForLeaveTypeList = new ArrayList<>();
                for (ApprovalCategoryDTO categoryDTO : categoryList) {
                    mRestMap.put(categoryDTO.getCategoryName(), categoryDTO.getId());
                    Byte remainderFlag = categoryDTO.getRemainderFlag();
                    String remainCountDisplay = categoryDTO.getRemainCountDisplay();
                    // A balance suffix is appended to the picker label only when the category's
                    // reminder flag equals the ACTIVE code, so entries stay aligned with
                    // categoryList by index.
                    boolean isShow = remainderFlag == null? false:remainderFlag.byteValue() == ApprovalCategoryReminderFlag.ACTIVE.getCode() ;
                    String desc = isShow ? ("（剩余 " + remainCountDisplay + "）") : "";
                    String content = categoryDTO.getCategoryName() + desc;
                    mAskForLeaveTypeList.add(content);
                }

                // Stored before the balance UI is refreshed, so updateLeaveBalanceUI already knows
                // whether to add the balance link.
                mLeavelBalanceUrl = restResponse.getUrl();

                if (mTvContent == null) {
                    updateLeaveBalanceUI("");
                    return true;
                }
                // If a category name was restored, its index and settings are reapplied from the
                // fresh list. The first match wins.
                String content = mTvContent.getText().toString().trim();
                if (Utils.isNullString(content)){
                    updateLeaveBalanceUI("");
                    return true;
                }
                if (CollectionUtils.isNotEmpty(categoryList)) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        ApprovalCategoryDTO approvalCategoryDTO = categoryList.get(i);
                        if (approvalCategoryDTO.getCategoryName().equals(content)) {
                            selectPosition = i;
                            updateUI(approvalCategoryDTO);
                            break;
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 计算时长
     */
    private void calculateOverTimeDuration() {
        // Cancels any running calculation so a slow earlier response cannot overwrite the result
        // for the latest times.
        if (mGsonRequest != null) {
            mGsonRequest.cancel();
        }

        // The times are sent exactly as shown, in the form the pickers produce: a date plus an
        // hour:minute or a half-day label.
        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        ApprovalCategoryTimeUnit categoryTimeUnit = isHourUnit ? ApprovalCategoryTimeUnit.HOUR : ApprovalCategoryTimeUnit.DAY;
        String timeUnit = categoryTimeUnit.getCode();

        CalculateAskForLeaveDurationCommand command = new CalculateAskForLeaveDurationCommand();
        command.setOrganizationId(mOrganizationId);
        command.setStartTime(startTime);
        command.setEndTime(endTime);
        command.setTimeUnit(timeUnit);
        CalculateAskForLeaveDurationRequest request = new CalculateAskForLeaveDurationRequest(mContext, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (response instanceof TechparkPunchCalculateAskForLeaveDurationRestResponse) {
                    CalculateAskForLeaveDurationResponse rest = ((TechparkPunchCalculateAskForLeaveDurationRestResponse) response).getResponse();
                    // A null duration counts as 0 and an empty display as "0". In both cases
                    // checkInput later reports a zero duration.
                    mDuration = rest.getDuration() == null ? 0 : rest.getDuration();
                    String durationDisplay = rest.getDurationDisplay();
                    mDurationDisplay = TextUtils.isEmpty(durationDisplay)?"0":durationDisplay;
                    updateAutomaticUI(LOAD_SUCCESS);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
                // A failed calculation zeroes the duration and shows the recount action, so the
                // user can retry.
                updateRecountUI();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                switch (restState) {
                    // The QUIT state also shows a network-retry toast before switching to the
                    // recount action.
                    case QUIT:
                        ToastManager.show(mContext, R.string.net_error_wait_retry);
                        updateRecountUI();
                        break;
                }
            }
        });
        mGsonRequest = request.call();
        RestRequestManager.addRequest(mGsonRequest, this);
    }

    /**
     * 更新请假规则详情
     */
    private void updateRuleDetailUI(){
        if (mContext == null || mTvRuleDetail == null){
            return;
        }
        // The rule link is shown only when a non-empty URL has arrived.
        mTvRuleDetail.setVisibility(Utils.isNullString(mLeaveRuleDetailUrl) ? View.GONE : View.VISIBLE);
    }

    /**
     * 按小时请假的日期选择器
     */
    private void showDatePickerByHourUnit(boolean isStartTime) {
        PickerDialog pickerDialog = new PickerDialog(mContext);
        pickerDialog.setPanelFragmentBuilder(AskForLeaveHourPicker.newBuilder(
                isStartTime ? start : end, isStartTime ? "开始时间" : "结束时间"));
        pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(long time, int hourP, int halfHourP) {
                // Pads the hour to two digits, for example 9 gives "09", to match the minute part
                // from DateUtils.
                String hour = hourP < 10 ? "0" + hourP : String.valueOf(hourP);
                String form = DateUtils.getYearMonthDay(time) + " " + hour + ":" + DateUtils.getHalfHour(halfHourP);
                // Adds the picked hour and half-hour to the start of the day. For example, hourP 9
                // and halfHourP 1 give 9×3600000 + 1800000 = 34200000 ms after midnight.
                long timeStamp = DateUtils.getDayMinTimes(time) + 3600000L * hourP + 30 * 60 * 1000L * halfHourP;
                if (isStartTime) {
                    mTvStartTime.setText(form);
                    start = timeStamp;
                    // A start later than an existing end pulls the end forward to the same moment,
                    // so the range never becomes inverted.
                    if (end > 0 && end < start) {
                        mTvEndTime.setText(form);
                        end = start;
                    }
                } else {
                    mTvEndTime.setText(form);
                    end = timeStamp;
                    // An end picked before any start, or before the current start, also becomes
                    // the start, which gives a zero-length range.
                    if (start == 0 || start > end) {
                        mTvStartTime.setText(form);
                        start = end;
                    }
                }

                // Only until the first calculation starts does picking recalculate automatically.
                // Afterwards the duration is zeroed and the user must tap recount.
                if (isFirstCount) {
                    toCalculateOverTimeDuration(false);
                } else {
                    updateRecountUI();
                }
            }
        });
        pickerDialog.show(mContext);
    }

    /**
     * 按天请假的日期选择器
     */
    private void showDatePickerByDayUnit(boolean isStartTime) {
        PickerDialog pickerDialog = new PickerDialog(mContext);
        pickerDialog.setPanelFragmentBuilder(AskForLeaveDayPicker.newBuilder(
                isStartTime ? start : end, isStartTime ? "开始时间" : "结束时间"));
        pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(long time, int dayP) {
                String form = DateUtils.getYearMonthDay(time) + " " + DateUtils.getHalfDay(dayP);
                // dayP selects the half of the day: 0 adds nothing (midnight) and 1 adds 12 hours
                // (noon), so the morning half sorts before the afternoon half of the same date.
                long timeStamp = DateUtils.getDayMinTimes(time) + 12 * 3600000L * dayP;
                if (isStartTime) {
                    mTvStartTime.setText(form);
                    start = timeStamp;
                    // The same ordering rule as in the hour picker: the start pulls a smaller end
                    // forward.
                    if (end > 0 && end < start) {
                        mTvEndTime.setText(form);
                        end = start;
                    }
                } else {
                    mTvEndTime.setText(form);
                    end = timeStamp;
                    // A missing or later start is replaced by the picked end.
                    if (start == 0 || start > end) {
                        mTvStartTime.setText(form);
                        start = end;
                    }
                }

                if (isFirstCount){
                    toCalculateOverTimeDuration(false);
                } else {
                    updateRecountUI();
                }
            }
        });
        pickerDialog.show(mContext);
    }

    /**
     * Marks the shown duration as stale. Stopping the timer ends any dot animation, and the zero
     * duration makes checkInput fail until a recount succeeds.
     */
    private void updateRecountUI() {
        stopLoadingTimer();
        mDuration = 0.0;
        mTvRecount.setVisibility(View.VISIBLE);
        mTvAutomaticCount.setVisibility(View.GONE);
        EventBus.getDefault().post(new FormInputUpdateEvent());
    }

    /**
     * 请求请假时长计算接口
     */
    private void toCalculateOverTimeDuration(boolean isInitData) {
        // During initial loading the restored text fields hold times but start and end are still
        // 0, so the range check is skipped; otherwise both fields must hold a time and, when both
        // timestamps are known, end must not come before start.
        if (!isInitData && (TextUtils.isEmpty(mTvStartTime.getText().toString().trim())
                || TextUtils.isEmpty(mTvEndTime.getText().toString().trim())
                || (start > 0 && end > 0 && end < start))) {
            return;
        }

        isFirstCount = false;
        updateAutomaticUI(LOADING);
        calculateOverTimeDuration();
    }

    /**
     * Last state passed to updateAutomaticUI; the animation runnable reads it so that a tick
     * arriving after success does not overwrite the result.
     */
    private int mState;

    /**
     * 更新自动计算的时长
     */
    private void updateAutomaticUI(int state) {
        mState = state;
        if (state == LOAD_SUCCESS) {
            // Stopping the timer first keeps a pending tick from replacing the duration with the
            // loading hint.
            stopLoadingTimer();
            mTvAutomaticCount.setText(mDurationDisplay + (isHourUnit ? "小时" : "天"));
        } else if (state == LOADING) {
            // The timer and its task are created once per loading period and released when it
            // ends. Later LOADING calls only refresh the hint, so repeated calculations do not
            // stack schedules.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so the tick is posted
                        // to the view to run on the main thread.
                        mTvAutomaticCount.post(mLocatingRunnable);
                    }
                };

                // Fires at once and then every 500 ms until stopLoadingTimer cancels it.
                mTimer.schedule(mTimerTask, 0, 500);
            }
            // Shows the loading hint immediately rather than waiting for the first tick.
            updateLocationUI(mState);
        }

        // Both states show the count view and hide the recount action.
        mTvRecount.setVisibility(View.GONE);
        mTvAutomaticCount.setVisibility(View.VISIBLE);
    }

    private Timer mTimer;
    private TimerTask mTimerTask;
    private String mPointStr = "";

    /**
     * Cancels the task and the timer and drops both references, so the next LOADING state creates
     * a fresh pair; a cancelled Timer cannot accept new tasks.
     */
    private void stopLoadingTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    /**
     * Cycles the suffix through "", ".", "..", "..." and back to "", one step per tick, which
     * takes two seconds per cycle at 500 ms.
     */
    private Runnable mLocatingRunnable = () -> {
        int length = mPointStr.length();
        if (length == 0) {
            mPointStr = ".";
        } else if (length == 1) {
            mPointStr = "..";
        } else if (length == 2) {
            mPointStr = "...";
        } else {
            mPointStr = "";
        }
        updateLocationUI(mState);
    };

    private void updateLocationUI(int state) {
        if (state == LOADING) {
            // The text is cleared so that the hint, with its animated dots, is what shows.
            mTvAutomaticCount.setText("");
            mTvAutomaticCount.setHint("核算中" + mPointStr);
        }
    }

    /**
     * Resets the time range and the duration to the unpicked state after the category changes. It
     * shows "0" as the count and hides the recount action.
     */
    private void clearSelectedData() {
        start = 0;
        end = 0;
        mDuration = 0;
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mTvAutomaticCount.setText("0");

        mTvRecount.setVisibility(View.GONE);
        mTvAutomaticCount.setVisibility(View.VISIBLE);
    }

    /**
     * Applies a chosen category: it records it for the balance check, switches between hour and
     * day pickers by its unit, and reveals the date and balance rows. Null input or a missing
     * context leaves everything unchanged.
     */
    private void updateUI(ApprovalCategoryDTO approvalCategoryDTO) {
        if (approvalCategoryDTO == null || mContext == null) {
            return;
        }

        this.approvalCategoryDTO = approvalCategoryDTO;
        String timeUnit = approvalCategoryDTO.getTimeUnit();
        String leaveBalance = approvalCategoryDTO.getTimeUnitTipInfo();

        timeUnit = Utils.isNullString(timeUnit) ? "" : timeUnit;
        leaveBalance = Utils.isNullString(leaveBalance) ? "" : leaveBalance;

        isHourUnit = timeUnit.equals(ApprovalCategoryTimeUnit.HOUR.getCode());
        mllSelectDate.setVisibility(View.VISIBLE);
        mllLeaveBalanceDes.setVisibility(View.VISIBLE);

        updateLeaveBalanceUI(leaveBalance);
    }

    private void updateLeaveBalanceUI(String text){

        // Bottom padding is added only when there is description text, so an empty row takes no
        // extra space.
        if (TextUtils.isEmpty(text)) {
            mTvLeaveBalanceDes.setPadding(0,0,0,0);
        }else {
            mTvLeaveBalanceDes.setPadding(0,0,0,mPaddingSmall);
        }

        // Without a balance URL the row is plain text and hides itself when the text is empty.
        if (Utils.isNullString(mLeavelBalanceUrl)) {
            mTvLeaveBalanceDes.setText(text);
            mTvLeaveBalanceDes.setVisibility(Utils.isNullString(text) ? View.GONE : View.VISIBLE);

        } else {
            mTvLeaveBalanceDes.setVisibility(View.VISIBLE);
            // Posted so the measurement runs after the current UI work, when the view normally has
            // a width to measure against.
            mTvLeaveBalanceDes.post(()->{
                TextPaint textPaint = mTvLeaveBalanceDes.getPaint();
                textPaint.setTextSize(mTvLeaveBalanceDes.getTextSize());
                int viewWidth = mTvLeaveBalanceDes.getWidth();
                float descWidth = textPaint.measureText(text);
                float actionWidth = textPaint.measureText("查看假期余额");
                // descWidth % viewWidth approximates the width of the description's last line. If
                // the action label does not fit after it, the label goes on a new line. For
                // example, with a width of 600, a description of 550 and a label of 120, 670 >
                // 600, so a line break is added.
                boolean newLine = (actionWidth + (descWidth % viewWidth)) > viewWidth;
                ClickSpan clickSpan = new ClickSpan();
                mTvLeaveBalanceDes.setClickable(true);
                // LinkMovementMethod is what lets taps reach the ClickSpan. The transparent
                // highlight hides the default press colour.
                mTvLeaveBalanceDes.setMovementMethod(LinkMovementMethod.getInstance());
                mTvLeaveBalanceDes.setHighlightColor(mColorTransparent);
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(text);
                if (newLine) {
                    spanUtils.appendLine();
                }
                spanUtils.append("查看假期余额").setClickSpan(clickSpan);
                mTvLeaveBalanceDes.setText(spanUtils.create());

            });

        }

    }


    @Override
    public CheckResult checkInput(boolean ignoreVisible) {
        String content = mTvContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            return new CheckResult(true, false, "请假类型必填");
        }

        String startTime = mTvStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            return new CheckResult(true,false,"开始时间必填");
        }

        String endTime = mTvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(endTime)) {
            return new CheckResult(true,false,"结束时间必填");
        }

        // A zero duration covers a stale value after a time change, a failed calculation and a
        // server result of 0.
        if (mDuration <=0) {
            return new CheckResult(false,false,"请假时长不能为0");
        }

        if (approvalCategoryDTO != null) {
            Byte remainderFlag = approvalCategoryDTO.getRemainderFlag();
            Double remainCount = approvalCategoryDTO.getRemainCount();
            boolean isShow = remainderFlag == null? false:remainderFlag.byteValue() == ApprovalCategoryReminderFlag.ACTIVE.getCode() ;
            // When the balance is tracked but no remaining count is given, the count is treated as
            // 0, so any positive duration fails.
            remainCount = remainCount == null? 0:remainCount;

            if (isShow) {
                // In hour mode the value is divided by 8 before comparing, since (d + 8) / 8 − 1
                // equals d / 8. For example, 12 gives 1.5, which is compared with the remaining
                // count.
                double hour = isHourUnit ? (mDuration + 8) / 8 - 1 : mDuration;
                if (hour > remainCount) {
                    return new CheckResult(false, false, "余额不足");
                }
            }
        }

        return super.checkInput(ignoreVisible);
    }


    @Override
    public GeneralFormFieldDTO getInput() {
        // Creates a value object when nothing was restored; otherwise updates the restored object,
        // so any fields this view does not set keep their parsed values.
        if (mAskForLeaveValue == null) {
            mAskForLeaveValue = new ComponentAskForLeaveValue();
        }

        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        // Uses the same division by 8 as checkInput, which undoes the multiplication in initData:
        // a shown 12 is saved as 1.5.
        double duration = isHourUnit ? (mDuration + 8) / 8 - 1 : mDuration;
        String restName = mTvContent.getText().toString();
        // The id is looked up by the displayed name; a name that is not in mRestMap saves a null
        // id.
        Long restId = mRestMap.get(restName);
        ApprovalCategoryTimeUnit categoryTimeUnit = isHourUnit ? ApprovalCategoryTimeUnit.HOUR : ApprovalCategoryTimeUnit.DAY;
        mAskForLeaveValue.setStartTime(startTime);
        mAskForLeaveValue.setEndTime(endTime);
        mAskForLeaveValue.setDuration(duration);
        mAskForLeaveValue.setTimeUnit(categoryTimeUnit.getCode());
        mAskForLeaveValue.setRestId(restId);
        mAskForLeaveValue.setRestName(restName);
        mAskForLeaveValue.setDurationDisplay(mDurationDisplay);
        // The whole value is written back to the field DTO as JSON, the same format createView
        // parses.
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mAskForLeaveValue));
        return mFormFieldDTO;
    }

    @Override
    public boolean isInputEmpty() {
        // Reports empty only when the category and both times are all blank; the duration is not
        // considered.
        boolean isContentEmpty = TextUtils.isEmpty(mTvContent.getText().toString());
        boolean isStartTimeEmpty = TextUtils.isEmpty(mTvStartTime.getText().toString().trim());
        boolean isEndTimeEmpty = TextUtils.isEmpty(mTvEndTime.getText().toString().trim());
        return isContentEmpty && isStartTimeEmpty && isEndTimeEmpty;
    }

    @Override
    public int getTitleViewWidth() {
        return super.getTitleViewWidth();
    }

    /**
     * Clickable "view balance" action that opens mLeavelBalanceUrl in a web view.
     */
    private class ClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            WebViewUtils.openWebViewActivity(mContext, mLeavelBalanceUrl, "查看假期余额");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the action in the blue colour with a transparent background instead of the
            // default link styling.
            ds.setColor(mColorBlue);
            pressSpan(ds, false);
        }

        private void pressSpan(TextPaint ds, boolean press) {
            ds.bgColor = press ? mColorBlue : mColorTransparent;
            ds.setColor(press ? mColorBlue : mColorBlue);
        }
    }
}
