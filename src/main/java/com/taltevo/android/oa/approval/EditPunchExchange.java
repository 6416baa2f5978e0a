/*
 * A form field for an approval that lets the user pick a shift to exchange and a shift to give
 * back, shows both, and stores them as JSON. getView inflates the layout once and adds two
 * PunchExchangeView rows. A tap on a row, or on either side of it, opens a picker activity;
 * onActivityResult parses the returned ExchangeTargetDTO and redraws the rows. Picking a new
 * exchange target clears the return shift. setText loads a saved JSON value, and getString writes
 * one. checkValid and isEmpty ask for a return shift only when the target's time rule id is
 * positive.
 */
package com.taltevo.android.oa.approval;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.punch.activity.PunchAlsoClassActivity;
import com.taltevo.android.oa.punch.activity.PunchExchangeClassActivity;
import com.taltevo.android.oa.punch.view.PunchExchangeView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponetExchangeValue;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;

@Deprecated
public class EditPunchExchange extends EditView{
    
    /**
     * Created only by getView and null until then, so setVisibility and setText check it before
     * touching the UI.
     */
    private View mView;
    private LinearLayout mllPunchExchange;
    private LinearLayout mllPunchAlsoClass;
    /**
     * Holds the return-shift section, which updateExchangeTargetUI hides for rest-time exchanges.
     */
    private LinearLayout mllPunchAlsoContainer;
    
    private PunchExchangeView mExchangeView;
    private PunchExchangeView mAlsoClassView;
    private Activity mActivity;
    private String mTag;
    private boolean isRequire = false;
    
    /**
     * The chosen exchange target, null until picked or loaded by setText; validity, serialization
     * and the return picker's input all depend on it.
     */
    private ExchangeTargetDTO mTargetDto;
    /**
     * The chosen return shift; onActivityResult resets it to null whenever a new target arrives.
     */
    private ExchangeTargetDTO mAlsoDto;
    /**
     * Read once when the object is built and passed to both pickers.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Holder filled by setText and reused by getString, which writes both current selections into
     * it before serializing.
     */
    private ComponetExchangeValue dto;

    public EditPunchExchange(Activity activity, String tag, String name) {
        super(name);
        mActivity = activity;
        mTag = tag;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflation is guarded so that repeated calls return the same view and keep the rows
        // already filled.
        if(mView == null){
            mView = inflater.inflate(R.layout.view_edit_punch_exchange, container, false);
            
            // Applies the visibility flag from the base class, so a hide requested before
            // inflation still takes effect.
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            mllPunchExchange = (LinearLayout) mView.findViewById(R.id.ll_punch_change_class);
            mllPunchAlsoClass = (LinearLayout) mView.findViewById(R.id.ll_punch_also_class);
            mllPunchAlsoContainer = (LinearLayout) mView.findViewById(R.id.ll_punch_also_container);
            // The rows must exist before initListeners, which registers listeners on mExchangeView
            // and mAlsoClassView.
            parseArgument();
            initPunchExchangeView();
            initListeners();
        }
        return mView;
    }
    
    private void initPunchExchangeView(){
        mExchangeView = new PunchExchangeView(mActivity);
        View exchangeView = mExchangeView.getView();
        mllPunchExchange.addView(exchangeView);
        
        mAlsoClassView = new PunchExchangeView(mActivity);
        View alsoClassView = mAlsoClassView.getView();
        mllPunchAlsoClass.addView(alsoClassView);
        
        // Any selection restored before inflation is shown; otherwise null shows the default hints.
        updateExchangeTargetUI(mTargetDto);
        updateAlsoClassUI(mAlsoDto);
    }

    private void initListeners(){
        mView.setOnClickListener(mMildClickListener);
        mllPunchExchange.setOnClickListener(mildClickListener);
        mllPunchAlsoClass.setOnClickListener(mildClickListener);
        
        mExchangeView.setOnPunchExchageListener(new PunchExchangeView.OnPunchExchangeListener() {
            @Override
            public void onPunchInitiator() {
                // Both sides of the exchange row open the same picker, seeded with the current
                // target; request code 10004 routes its result in onActivityResult.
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
                // The return picker gets both the target and the current return shift; its result
                // comes back under request code 10005.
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
            // Row taps are dispatched by view id to the same two pickers that the row's own
            // listeners open.
            if(v.getId() == R.id.ll_punch_change_class){
                startActivityForResult(PunchExchangeClassActivity.buildIntent(mActivity,mOrganizationId,mTargetDto),10004);
            }else if(v.getId() == R.id.ll_punch_also_class){
                startActivityForResult(PunchAlsoClassActivity.buildIntent(mActivity,mOrganizationId,mTargetDto,mAlsoDto),10005);
            }
        }
    };
    
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

        }
    };

    @Override
    public String getString() {
        if(dto == null){
            dto = new ComponetExchangeValue();
        }

        // Both values are written on every call, so the JSON always reflects the latest picks,
        // including a return shift cleared by a new target.
        dto.setExchangeVal(mTargetDto);
        dto.setExchangeBackVal(mAlsoDto);
        return GsonHelper.toJson(dto);
    }

    /** A positive target time rule id marks a rest-time exchange, which needs no return shift. */
    private boolean isRestTime() {
        // Needs mTargetDto to be non-null, and every caller checks that first. For example, a rule
        // id of null or 0 gives false, and 7 gives true.
        return mTargetDto.getTargetTimeRuleId() != null && mTargetDto.getTargetTimeRuleId().longValue() > 0;
    }

    @Override
    public boolean checkValid() {
        // The checks run in order: a missing target fails first, and a missing return shift fails
        // only for non-rest-time targets. A target with rule id 3 and no return shift passes.
        if(mTargetDto == null) {
            ToastManager.show(mActivity, "请填写换班信息。");
            return false;
        }

        boolean isRestTime = false;
        if(mTargetDto.getTargetTimeRuleId() != null && mTargetDto.getTargetTimeRuleId().longValue() > 0) {
            isRestTime = true;
        }

        if(mAlsoDto == null && !isRestTime) {
            ToastManager.show(mActivity, "请填写还班信息。");
            return false;
        }

        return true;
    }

    @Override
    public void saveDraft(String unify, SparseArray<String> sparseArray) {
        
    }

    @Override
    public void useDraft(String unify, SparseArray<String> sparseArray) {
    }

    @Override
    public boolean isEmpty() {
        // Both shifts must be set for the field to count as filled, except that rest-time exchanges
        // need no return shift.
        // A hidden field always counts as empty. This reads mView, so it runs only after getView.
        return mView.getVisibility() != View.VISIBLE || mTargetDto == null
                || (mAlsoDto == null && !isRestTime());
    }
    
    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        
        // Before inflation only the base-class flag is set; getView applies it later.
        if(mView != null){
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    };
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves both selections unchanged.
        if(Activity.RESULT_OK != resultCode){
            return;
        }

        switch (requestCode) {
            case 10004:
                if(data == null || data.getExtras() == null){
                    return;
                }
                // Both pickers return their pick under the same extra key, so only the request
                // code tells the two results apart.
                String exchangeStr = data.getExtras().getString("ExchangeTargetDTO");
                if(!TextUtils.isEmpty(exchangeStr)){
                    mTargetDto = GsonHelper.newGson().fromJson(exchangeStr, ExchangeTargetDTO.class);
                    updateExchangeTargetUI(mTargetDto);
                    // A return shift picked against the old target no longer fits, so it is
                    // dropped and its row goes back to the hint text.
                    mAlsoDto = null;
                    updateAlsoClassUI(null);
                }
                
                break;
            case 10005:
                if(data == null || data.getExtras() == null){
                    return;
                }
                String alsoClassStr = data.getExtras().getString("ExchangeTargetDTO");
                // An empty or missing extra leaves the current return shift in place.
                if(!TextUtils.isEmpty(alsoClassStr)){
                    mAlsoDto = GsonHelper.newGson().fromJson(alsoClassStr,ExchangeTargetDTO.class);
                    updateAlsoClassUI(mAlsoDto);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * 更新相应的UI
     *
     * @param dto
     */
    private void updateAlsoClassUI(ExchangeTargetDTO dto) {
        // With null, the row shows placeholder hints; otherwise it shows the picked values.
        if (dto == null) {
            /**
             * 默认状态
             */
            mAlsoClassView.setInitiatorNameHint("我");
            mAlsoClassView.setInitiatorClassesHint("日期 班次");
            mAlsoClassView.setAccepterClassesHint("日期 班次");
        } else {
            /**
             * 选择性状态
             */
            Long exchangeDate = dto.getExchangeDate() == null ? System.currentTimeMillis() : dto.getExchangeDate().longValue();
            String initiatorClasses = dto.getRequestTimeRuleName() == null ? "" :  dto.getRequestTimeRuleName();
            String accepterName = dto.getTargetContactName() == null ? "" : dto.getTargetContactName();
            String accepterClasses = dto.getTargetTimeRuleName() == null ? "" : dto.getTargetTimeRuleName();
            // The initiator side shows the same fixed label in both rows.
            mAlsoClassView.setInitiatorName("我");
            mAlsoClassView.setAccepterName(accepterName);
            mAlsoClassView.setInitiatorClasses(exchangeDate, initiatorClasses);
            mAlsoClassView.setAccepterClasses(exchangeDate, accepterClasses);
        }
    }

    /**
     * 更新相应的UI
     */
    private void updateExchangeTargetUI(ExchangeTargetDTO dto) {
        // Every caller passes mTargetDto, so the rest-time check below reads the same object as
        // dto.
        if (dto == null) {
            /**
             * 默认状态
             */
            mExchangeView.setAccepterNameHint("换班对象");
            mExchangeView.setAccepterClassesHint("日期 班次");
            mExchangeView.setInitiatorClassesHint("日期 班次");
            mExchangeView.setInitiatorNameHint("我");
        } else {
            /**
             * 选择性状态
             */
            Long exchangeDate = dto.getExchangeDate() == null ? System.currentTimeMillis() : dto.getExchangeDate().longValue();
            String initiatorClasses = dto.getRequestTimeRuleName() == null ? "" :  dto.getRequestTimeRuleName();
            String accepterName = dto.getTargetContactName() == null ? "" : dto.getTargetContactName();
            String accepterClasses = dto.getTargetTimeRuleName() == null ? "" : dto.getTargetTimeRuleName();

            mExchangeView.setInitiatorName("我");
            mExchangeView.setAccepterName(accepterName);
            mExchangeView.setInitiatorClasses(exchangeDate, initiatorClasses);
            mExchangeView.setAccepterClasses(exchangeDate, accepterClasses);
            // The return row's accepter hint shows the person chosen in the exchange target.
            mAlsoClassView.setAccepterNameHint(accepterName);

            boolean isRestTime = false;
            if(mTargetDto.getTargetTimeRuleId() != null && mTargetDto.getTargetTimeRuleId().longValue() > 0) {
                isRestTime = true;
            }
            // Rest-time targets hide the return section, which matches checkValid and isEmpty not
            // asking for a return shift in that case.
            mllPunchAlsoContainer.setVisibility(isRestTime ? View.GONE : View.VISIBLE);
        }
    }
    
    public void setRequire(boolean require) {
        this.isRequire = require;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public void setText(String text) {
        // Empty text is ignored. If parsing throws, or the parsed holder is null, the exception is
        // swallowed and both selections stay as they were.
        if(!TextUtils.isEmpty(text)) {
            try {
                dto = GsonHelper.newGson().fromJson(text, ComponetExchangeValue.class);
                mTargetDto = dto.getExchangeVal();
                mAlsoDto = dto.getExchangeBackVal();

                // Before inflation the values are only stored; initPunchExchangeView draws them
                // once the rows exist.
                if(mView != null) {
                    updateExchangeTargetUI(mTargetDto);
                    updateAlsoClassUI(mAlsoDto);
                }
            } catch (Exception e) {

            }
        }
    }

    private void parseArgument() {
    }

    public interface OnClickListener {
        void onClick();
    }

    private boolean isEditable;
    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
