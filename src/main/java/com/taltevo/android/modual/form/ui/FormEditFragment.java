/*
 * Loads a form definition, or a saved form value, from one of several REST sources, lays it out as
 * editable fields, and submits the entries or saves them as a draft. getFormFieldsRequest picks
 * the source from the launch ids, and every request reports back through mRestCallBack using the
 * REST_* ids. Each successful load stores the module, organization, form and value ids, builds the
 * field views through FormLayoutController and rebuilds the title menu. Submit and draft saving
 * first upload pending images one at a time, then post a command built from those stored ids. A
 * lazily created post handler and the menu layout run their own work through mActivityCallback.
 */
package com.taltevo.android.modual.form.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.modual.form.custom.OnRequestForResultListener;
import com.taltevo.android.modual.form.custom.menu.BaseFormMenuLayout;
import com.taltevo.android.modual.form.custom.menu.PostFormMenuMapping;
import com.taltevo.android.modual.form.custom.post.BasePostFormHandler;
import com.taltevo.android.modual.form.custom.post.PostFormCallbackMapping;
import com.taltevo.android.modual.form.rest.CheckGeneralFormLimitRequest;
import com.taltevo.android.modual.form.rest.GetGeneralFormByFlowIdRequest;
import com.taltevo.android.modual.form.rest.GetGeneralFormByIdRequest;
import com.taltevo.android.modual.form.rest.GetGeneralFormValueByIdRequest;
import com.taltevo.android.modual.form.rest.PostGeneralFormDraftValuesRequest;
import com.taltevo.android.modual.form.rest.PostGeneralFormValuesRequest;
import com.taltevo.android.modual.form.rest.ReplaceGeneralFormRequest;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.rest.GetCurrentNodeFormRequest;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.GetCurrentNodeFormFieldsCommand;
import com.taltevo.rest.flow.GetCurrentNodeFormRestResponse;
import com.taltevo.rest.flow.GetGeneralFormByFlowIdCommand;
import com.taltevo.rest.flow.GetGeneralFormByFlowIdRestResponse;
import com.taltevo.rest.generalformv2.CheckGeneralFormLimitCommand;
import com.taltevo.rest.generalformv2.CheckGeneralFormLimitResponse;
import com.taltevo.rest.generalformv2.CheckGeneralFormLimitRestResponse;
import com.taltevo.rest.generalformv2.GeneralFormDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormSupportDraftType;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;
import com.taltevo.rest.generalformv2.GetGeneralFormByIdWithBusinessDataRestResponse;
import com.taltevo.rest.generalformv2.GetGeneralFormDraftValueCommand;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdCommand;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdRestResponse;
import com.taltevo.rest.generalformv2.PostGeneralFormDraftValuesCommand;
import com.taltevo.rest.generalformv2.PostGeneralFormDraftValuesRestResponse;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesRestResponse;
import com.taltevo.rest.generalformv2.ReplaceGeneralFormCommand;
import com.taltevo.rest.generalformv2.ReplaceGeneralFormRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * <p>表单编辑</p>
 */
public class FormEditFragment extends BasePanelFullFragment implements FormLayoutController.OnFormListener, UiProgress.Callback, BaseFormMenuLayout.OnPostGeneralFormValuesCallback {

    private ScrollView mScrollView;
    private View mLayoutUpdateFormTip;
    private TextView mTvUpdateForm;

    /**
     * Module id and type come from the load response and are only known after it. They select the
     * menu layout in updateMenu and the post handler in initPostFormHandler.
     */
    private Long mModuleId;
    private String mModuleType;
    /**
     * Becomes 0L, not null, when the key is absent, because Bundle.getLong returns 0 for a missing
     * key. A load response later overwrites it with the server's value id.
     */
    private Long mFormValueId;
    private String mBusinessData;
    /**
     * A TRUE code from the loaded value shows the update-form tip bar.
     */
    private Byte mFormReplaceType;
    /**
     * Holds the formId launch argument and is never overwritten by a response, so replaceForm and
     * getGeneralFormValue keep asking for that form even after mFormId changes.
     */
    private Long mReplaceFormId;
    private Long mOrganizationId;
    private Long mFlowId;

    /**
     * Set once a submit succeeds; from then on isCanSaveDraft returns false, so leaving the screen
     * asks for no draft.
     */
    private boolean isPostFormSuc;

    private FormLayoutController mFormLayoutController;
    private BaseFormMenuLayout mFormMenuLayout;
    private UiProgress mProgress;

    /**
     * Field definitions passed to inflateLayout; updateFormValueDTO clears it before refilling it,
     * the other load paths only append to it.
     */
    private List<GeneralFormFieldDTO> mComponents = new ArrayList<>();

    private Long mFormId;
    private Long mFlowCaseId;
    private Long mFlowButtonId;
    /**
     * Read with a default of 0; only the value 1, which actionActivityForResult sets, stops the
     * latest-version flag from being sent in getGeneralFormValue.
     */
    private Byte mFlowFormFlag;
    private Byte mFormRouteType;

    /**
     * Set by mActivityCallback.requestForResult so that onActivityResult can hand the matching
     * result back to whichever helper started the activity.
     */
    private OnRequestForResultListener mOnRequestForResultListener;

    /**
     * 表单是否支持暂存草稿。为空表示不支持
     *
     * @see GeneralFormSupportDraftType
     */
    private Byte mSupportDraftType;
    //正在保存草稿
    private boolean isSavingDraft;
    /**
     * Created on first need by initPostFormHandler and reused until onDestroyView; it may be null
     * if the mapping has no handler for this module.
     */
    private BasePostFormHandler mPostFormHandler;
    /**
     * Maps a local image path to its uploaded result; an image whose path is already a key is not
     * uploaded again. Cleared after a successful submit.
     */
    private Map<String, UploadedUri> mAttachmentUriUrlMaps = new HashMap<>();
    /**
     * FIFO queue of pending uploads: uploadAttachments fills it and starts the head, and each
     * completion starts the next one.
     */
    private List<UploadRequest> mUploadRequestList = new ArrayList<>();

    /**
     * Debug entry that asks for a form id in an input dialog and then opens this screen with an
     * empty title and empty business data.
     */
    public static void actionActivity(Context context) {
        new ZlInputDialog(context)
                .setTitle("请输入FormId：")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    long formId;
                    try {
                        // Any text that is not a valid long, such as "abc" or a number too big for
                        // a long, throws here and leaves formId as 0.
                        formId = Long.parseLong(dialog.getContent());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        formId = 0;
                    }
                    // With formId 0 and no other ids, getFormFieldsRequest ends up in
                    // getGeneralFormById with id 0.
                    FormEditFragment.actionActivity(context, formId, "", "");
                })
                .show();
    }

    /**
     * Opens this screen as a plain page; the title goes under the "displayName" key, while
     * parseArguments reads the title from "title".
     */
    public static void actionActivity(Context context, long formId, String title, String businessData) {
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putLong("formId", formId);
        args.putString("businessData", businessData);
        FragmentLaunch.launch(context, FormEditFragment.class.getName(), args);
    }

    /**
     * Opens the screen for a result. formId is stored only when above 0 and formValueId only when
     * not null, so a missing one reads back as 0 and is skipped by getFormFieldsRequest.
     */
    public static void actionActivityForResult(int requestCode, Activity actvity,
                                               Long formId, Long formValueId, String title, Long sourceId) {
        Bundle args = new Bundle();
        if (title != null) {
            args.putString("displayName", title);
        }
        if (formId != null && formId > 0) {
            args.putLong("formId", formId);
        }
        if (formValueId != null) {
            args.putLong("formValueId", formValueId);
        }
        // Flow flag 1 makes getGeneralFormValue leave out the latest-version flag.
        args.putByte("flowFormFlag", (byte) 1);
        PunchFormV2Parameter parameter = new PunchFormV2Parameter();
        if (sourceId != null) {
            parameter.setSourceId(sourceId);
        }
        // businessData is the JSON of a PunchFormV2Parameter that carries sourceId only when one
        // was given.
        args.putString("businessData", GsonHelper.toJson(parameter));
        FragmentLaunch.launchForResult(actvity, FormEditFragment.class.getName(), args, requestCode);
    }

    /**
     * Returns a panel Builder preset with these arguments and this class's name, so callers can
     * show the form as a panel rather than through FragmentLaunch.
     */
    public static Builder newBuilder(Bundle bundle) {
        return new Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(FormEditFragment.class.getName());
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_form_edit;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        // Arguments are parsed here because the menu layout built next needs mFlowCaseId and
        // mBusinessData. The same menu view is later replaced in updateMenu once the module is
        // known.
        parseArguments();
        View menuView = initMenuLayout();
        return new PanelTitleView.Builder(getActivity())
                .setTitle(Utils.isNullString(mActionBarTitle) ? "表单编辑" : mActionBarTitle)
                .setNavigatorType(1)
                .addMenuItem(menuView, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        submit();
                    }
                })
                .createTitleView();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The home button goes through onBackPressed so that it gets the same draft prompt as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Copies launch arguments into fields. For a present bundle, a missing long key reads as 0L
     * and a missing byte as 0, which is why later code treats both null and zero as "not given".
     * flowButtonId is read only when its key is present, so it stays null otherwise.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFormId = bundle.getLong("formId");
            // The replace target is fixed to the launch formId before any response can change
            // mFormId.
            mReplaceFormId = mFormId;
            mFormValueId = bundle.getLong("formValueId");
            mBusinessData = bundle.getString("businessData");
            mFlowFormFlag = bundle.getByte("flowFormFlag", (byte) 0);
            mFlowCaseId = bundle.getLong("flowCaseId");
            mFlowId = bundle.getLong("flowId");
            mFormRouteType = bundle.getByte("formRouteType");
            mActionBarTitle = bundle.getString("title");
            if (bundle.containsKey("flowButtonId")) {
                mFlowButtonId = bundle.getLong("flowButtonId");
            }
        }

    }

    /**
     * Creates the views, the progress overlay and the form controller. The controller gets
     * mBusinessData, which parseArguments fills in createPanelTitleView.
     */
    @Override
    protected void initViews() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mLayoutUpdateFormTip = findViewById(R.id.layout_update_form_tip);
        mTvUpdateForm = (TextView) findViewById(R.id.tv_update_form);
        initTvUpdateForm();

        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.layout_root);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        mProgress = new UiProgress(TaltevoApp.getContext(), this);
        mProgress.attach(rootLayout, contentLayout);

        mFormLayoutController = new FormLayoutController(this, mBusinessData);
        mFormLayoutController.setOnFormListener(this);
    }

    /**
     * Each show puts the overlay into loading and starts a fresh form load.
     */
    @Override
    protected void show() {
        mProgress.loading();
        getFormFieldsRequest();
    }

    /**
     * Hiding removes any top tip still on screen, such as the "更新失败" notice from
     * replaceFormFailed.
     */
    @Override
    protected void hide() {
        TopTip.dismiss();
    }

    /**
     * Turns the HTML tip text into a TextView whose links open the replace-form confirmation
     * instead of following their URL.
     */
    private void initTvUpdateForm() {
        mTvUpdateForm.setText(Html.fromHtml(getString(R.string.form_update_tip_title)));
        // LinkMovementMethod is what lets the TextView deliver taps to clickable spans; the
        // transparent highlight hides the tap colour.
        mTvUpdateForm.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUpdateForm.setHighlightColor(getResources().getColor(android.R.color.transparent));

        CharSequence textViewCS = mTvUpdateForm.getText();
        // Html.fromHtml normally returns a Spanned; the check guards the cast for any text that is
        // not Spannable.
        if (textViewCS instanceof Spannable) {
            int end = textViewCS.length();
            Spannable spannable = (Spannable) mTvUpdateForm.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            // The builder copies the text, then clearSpans removes every span from the copy, so
            // only the spans added in the loop remain.
            SpannableStringBuilder stylers = new SpannableStringBuilder(textViewCS);
            // 移除原有的链接样式
            stylers.clearSpans();
            // Each URLSpan is swapped for a UrlSpan over the same start and end, keeping which
            // text is tappable but replacing what a tap does.
            for (URLSpan url : urlSpans) {
                UrlSpan l = new UrlSpan();
                int start = spannable.getSpanStart(url);
                end = spannable.getSpanEnd(url);
                stylers.setSpan(l, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // 重新赋值
            mTvUpdateForm.setText(stylers);
        }
    }

    /**
     * Asks the mapping for a menu layout that fits the current flow case, module and business
     * data, passing this fragment as the post callback and mActivityCallback. Returns its view, or
     * null when there is no layout or no view. The button starts in state 0 until a form is
     * loaded.
     */
    private View initMenuLayout() {
        mFormMenuLayout = PostFormMenuMapping.getMapping().getPostFormMenuLayout(getActivity(), mFormLayoutController, mFlowCaseId, mModuleId,
                mModuleType, mBusinessData, this, mActivityCallback);

        if (mFormMenuLayout != null && mFormMenuLayout.getView() != null) {
            mFormMenuLayout.updateBtnSubmit(0);
            return mFormMenuLayout.getView();
        }

        return null;
    }

    /**
     * Lazy creation: the handler is built with the module id and type known when it is first
     * needed, which is after a load or post response has set them.
     */
    private void initPostFormHandler() {
        if (mPostFormHandler == null) {
            mPostFormHandler = PostFormCallbackMapping.getMapping().getPostFormHandler(getActivity(), mFlowCaseId,
                    mModuleId, mModuleType, mActivityCallback);
        }
    }

    /**
     * Single handler for all REST requests, keyed by the REST_* id set on each request.
     */
    private RestCallback mRestCallBack = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // onRestComplete returns true on every path, including the early return for an empty
            // flow node form.
            switch (request.getId()) {
                case REST_GET_FORM:
                    // Form-by-id and form-by-flow responses share onGetGeneralForm, which also
                    // starts the submit-limit check.
                    GeneralFormDTO generalFormDTO = ((GetGeneralFormByIdWithBusinessDataRestResponse) response).getResponse();
                    onGetGeneralForm(generalFormDTO);
                    break;
                case REST_GET_FORM_BY_FLOWID:
                    GeneralFormDTO generalFormDTO2 = ((GetGeneralFormByFlowIdRestResponse) response).getResponse();
                    onGetGeneralForm(generalFormDTO2);
                    break;
                case REST_GET_FORM_VALUE:
                    GeneralFormValueDTO formValueDTO = ((GetGeneralFormValueByIdRestResponse) response).getResponse();
                    // A null value body is treated like a failed load, so the overlay offers a
                    // retry.
                    if (formValueDTO != null) {
                        updateFormValueDTO(formValueDTO);
                    } else {
                        mProgress.apiError();
                    }
                    break;
                // Successful submit: ends the progress, marks the post as done so no draft is
                // offered on back, sets the button back to state 1, drops the upload map, and
                // passes the saved value to the post handler.
                case REST_POST_FORM:
                    hideProgress();
                    setPostFormValuesSuccess(true);
                    //刷新menu 状态
                    if (mFormMenuLayout != null) {
                        mFormMenuLayout.updateBtnSubmit(1);
                    }
                    mAttachmentUriUrlMaps.clear();

                    GeneralFormValueDTO postGeneralFormValueDTO = ((PostGeneralFormValuesRestResponse) response).getResponse();
                    initPostFormHandler();
                    if (mPostFormHandler != null) {
                        mPostFormHandler.onPostFormSuccess(postGeneralFormValueDTO);
                    }
                    break;
                // Flow node load follows the same steps as onGetGeneralForm but sets no vertical
                // layout option and does not run the limit check.
                case REST_GET_CURRENT_NODE_FORM:
                    GeneralFormDTO generalFormDTO1 = ((GetCurrentNodeFormRestResponse) response).getResponse();
                    if (generalFormDTO1 != null) {

                        mModuleId = generalFormDTO1.getModuleId();
                        mModuleType = generalFormDTO1.getModuleType();
                        // No fields means nothing to edit: the overlay shows an empty state and
                        // the button is set to state 0.
                        if (CollectionUtils.isEmpty(generalFormDTO1.getFormFields())) {
                            // 管理员没有配置表单
                            mProgress.loadingSuccessButEmpty(getString(R.string.form_admin_not_config_form));
                            //刷新menu 状态
                            if (mFormMenuLayout != null) {
                                mFormMenuLayout.updateBtnSubmit(0);
                            }
                            return true;
                        }
                        mOrganizationId = generalFormDTO1.getOrganizationId();
                        mFormId = generalFormDTO1.getId();
                        mFormValueId = generalFormDTO1.getFormValueId();
                        if (generalFormDTO1.getFormFields() != null) {
                            mComponents.addAll(generalFormDTO1.getFormFields());
                        }
                        mSupportDraftType = generalFormDTO1.getSupportDraftType();

                        FormLayoutController.Config config = new FormLayoutController.Config();
                        config.isEditMode = true;
                        config.orgId = generalFormDTO1.getOrganizationId();
                        mScrollView.addView(mFormLayoutController.inflateLayout(mComponents, config));
                        updateMenu();
                        //刷新menu 状态
                        if (mFormMenuLayout != null) {
                            // Button state depends on whether the controller reports all required
                            // fields filled: 1 if so, 0 if not.
                            mFormMenuLayout.updateBtnSubmit(mFormLayoutController.checkRequireInput() ? 1 : 0);
                        }
                        mProgress.loadingSuccess();
                    } else {
                        mProgress.apiError();
                    }
                    break;
                // A replaced form comes back as a form value and is shown through
                // updateFormValueDTO, which rebuilds the controller; a null body counts as a
                // failed replace.
                case REST_REPLACE_FORM:
                    ReplaceGeneralFormRestResponse replaceGeneralFormRestResponse = (ReplaceGeneralFormRestResponse) response;
                    GeneralFormValueDTO generalFormValueDTO = replaceGeneralFormRestResponse.getResponse();
                    if (generalFormValueDTO != null) {
                        updateFormValueDTO(generalFormValueDTO);
                    } else {
                        replaceFormFailed();
                    }
                    break;
                case REST_POST_FORM_DRAFT:
                    // Cleared before the handler runs, so a later submit posts the form and not a
                    // draft.
                    isSavingDraft = false;
                    PostGeneralFormDraftValuesRestResponse draftValuesRestResponse = (PostGeneralFormDraftValuesRestResponse) response;
                    GeneralFormValueDTO generalFormValueDTO1 = draftValuesRestResponse.getResponse();
                    initPostFormHandler();
                    if (mPostFormHandler != null) {
                        mPostFormHandler.onPostFormDraftSuccess(generalFormValueDTO1);
                    }
                    break;
                // Only a TRUE flag acts; any other flag, or a null body, leaves the form open for
                // editing.
                case REST_CHECK_FORM_LIMIT:
                    CheckGeneralFormLimitRestResponse checkResponse = (CheckGeneralFormLimitRestResponse) response;
                    CheckGeneralFormLimitResponse checkGeneralFormLimitResponse = checkResponse.getResponse();
                    if (checkGeneralFormLimitResponse != null) {
                        TrueOrFalseFlag flag = TrueOrFalseFlag.fromCode(checkGeneralFormLimitResponse.getFlag());
                        // The dialog cannot be cancelled, and its single button finishes the
                        // hosting activity, so a user at the limit cannot stay on the form. Empty
                        // content falls back to a default message, and an empty title leaves no
                        // title.
                        if (flag == TrueOrFalseFlag.TRUE) {
                            //显示弹窗
                            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                    .setMessage(Utils.isNullString(checkGeneralFormLimitResponse.getContent()) ? "当前提交次数已达上限" : checkGeneralFormLimitResponse.getContent())
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.forum_know, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getActivity().finish();
                                            }
                                        }
                                    })
                                    .create();
                            if (!Utils.isNullString(checkGeneralFormLimitResponse.getTitle())) {
                                dialog.setTitle(checkGeneralFormLimitResponse.getTitle());
                            }
                            dialog.show();
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        // Load failures put the overlay into its error state and return false; errors that are
        // handled here return true.
        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String message) {
            switch (request.getId()) {
                case REST_GET_FORM:
                    mProgress.apiError();
                    return false;
                case REST_GET_FORM_VALUE:
                case REST_GET_CURRENT_NODE_FORM:
                case REST_GET_FORM_BY_FLOWID:
                    mProgress.apiError();
                    return false;
                // A failed replace keeps the current form on screen and shows a short top tip.
                case REST_REPLACE_FORM:
                    replaceFormFailed();
                    return true;
                // Draft errors go to the post handler; without one the method returns false.
                case REST_POST_FORM_DRAFT:
                    isSavingDraft = false;
                    initPostFormHandler();
                    if (mPostFormHandler != null) {
                        mPostFormHandler.onPostFormDraftError(errorCode, message);
                        return true;
                    }
                    return false;
                // A failed submit puts the button back to state 1 so it can be pressed again, and
                // clears the success mark so a draft can still be saved on back.
                case REST_POST_FORM:
                    if (mFormMenuLayout != null) {
                        mFormMenuLayout.updateBtnSubmit(1);
                    }
                    setPostFormValuesSuccess(false);
                    hideProgress();
                    initPostFormHandler();
                    if (mPostFormHandler != null) {
                        mPostFormHandler.onPostFormError(errorCode, message);
                        return true;
                    }
                    return false;
            }
            return false;
        }

        // Maps request progress to the UI. Load requests drive the overlay, with QUIT shown as a
        // network block; submit drives a progress dialog and the button state; draft and
        // limit-check requests drive only the progress dialog.
        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (request.getId()) {
                case REST_GET_FORM:
                case REST_GET_FORM_VALUE:
                case REST_GET_CURRENT_NODE_FORM:
                case REST_GET_FORM_BY_FLOWID:
                    switch (state) {
                        case RUNNING:
                            mProgress.loading();
                            break;
                        case QUIT:
                            mProgress.networkblocked();
                            break;
                        default:
                            break;
                    }
                    break;

                case REST_POST_FORM:
                    switch (state) {
                        case RUNNING:
                            showProgress();
                            //刷新menu 状态
                            if (mFormMenuLayout != null) {
                                // State 2 is set only while a submit is running; DONE or QUIT sets
                                // it back to 1.
                                mFormMenuLayout.updateBtnSubmit(2);
                            }
                            break;
                        case DONE:
                        case QUIT:
                            hideProgress();
                            //刷新menu 状态
                            if (mFormMenuLayout != null) {
                                mFormMenuLayout.updateBtnSubmit(1);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case REST_REPLACE_FORM:
                    switch (state) {
                        case RUNNING:
                            mProgress.loading();
                            break;
                        // QUIT on a replace is handled like a failed replace, ending the loading
                        // state.
                        case QUIT:
                            replaceFormFailed();
                            break;
                        default:
                            break;
                    }
                    break;
                case REST_POST_FORM_DRAFT:
                case REST_CHECK_FORM_LIMIT:
                    switch (state) {
                        case RUNNING:
                            FormEditFragment.this.showProgress();
                            break;
                        case QUIT:
                        case DONE:
                            FormEditFragment.this.hideProgress();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clickable span for the update link: a tap asks for confirmation, because replacing the form
     * clears what was entered, and only the confirm item calls replaceForm.
     */
    private class UrlSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            new ActionPanelDialog.Builder(getActivity())
                    .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem("更新", ActionPanelDialog.Item.OperationStyle.WARN))
                    .setTitle("更新将删除已填写的内容，确定更新吗？")
                    .setDismissAfterClick(true)
                    .setItemClickListener(new OnActionPanelItemClickListener() {
                        @Override
                        protected void onMildClick(ActionPanelDialog.Item clickedItem) {
                            replaceForm();
                        }
                    })
                    .show();
        }

        @Override
        public void updateDrawState(TextPaint ds) {// 重写此方法可以改变字体颜色、背景颜色或者去掉下划线
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.sdk_color_099));
            ds.setUnderlineText(false); // 去掉下划线
        }

    }


    /**
     * REST_GET_FORM
     * 通过表单ID获取表单对象，包含表单定义等表单详情
     */
    private void getGeneralFormById() {
        // Sends the launch form id with the business data and fill flag 1; the response goes to
        // onGetGeneralForm through REST_GET_FORM.
        GetGeneralFormDraftValueCommand command = new GetGeneralFormDraftValueCommand();
        command.setFormId(mFormId);
        command.setBusinessData(mBusinessData);
        command.setBusinessVariableFillFlag((byte) 1);

        GetGeneralFormByIdRequest request = new GetGeneralFormByIdRequest(TaltevoApp.getContext(), command);
        request.setRestCallback(mRestCallBack);
        request.setId(REST_GET_FORM);
        executeRequest(request.call());
    }


    /**
     *  getGeneralFormByFlowId
     *  通过flowId获取表单对象，包含表单定义等表单详情
     */
    private void getGeneralFormByFlowIdRequest() {
        // Same as getGeneralFormById but looks the form up by mFlowId; its response also goes to
        // onGetGeneralForm.
        GetGeneralFormByFlowIdCommand getGeneralFormByFlowIdCommand = new GetGeneralFormByFlowIdCommand();
        getGeneralFormByFlowIdCommand.setFlowId(mFlowId);
        getGeneralFormByFlowIdCommand.setBusinessData(mBusinessData);
        getGeneralFormByFlowIdCommand.setBusinessVariableFillFlag((byte) 1);

        GetGeneralFormByFlowIdRequest getGeneralFormByFlowIdRequest = new GetGeneralFormByFlowIdRequest(TaltevoApp.getContext(), getGeneralFormByFlowIdCommand);
        getGeneralFormByFlowIdRequest.setRestCallback(mRestCallBack);
        getGeneralFormByFlowIdRequest.setId(REST_GET_FORM_BY_FLOWID);
        executeRequest(getGeneralFormByFlowIdRequest.call());
    }

    /**
     * getFormFieldsRequest
     * 按 flowCaseId、表单值ID、flowId 或表单ID获取表单对象，包含表单定义等表单详情
     */
    private void getFormFieldsRequest() {
        // Source order is flow case, then form value, then flow, then plain form id; null and 0
        // both count as absent. Example: flowCaseId 0 and formValueId 42 lead to
        // getGeneralFormValue.
        if (mFlowCaseId != null && mFlowCaseId != 0L) {
            getCurrentNodeForm();
        } else if (mFormValueId != null && mFormValueId != 0L) {
            getGeneralFormValue();
        } else if (mFlowId != null && mFlowId != 0L) {
            getGeneralFormByFlowIdRequest();
        } else {
            getGeneralFormById();
        }
    }

    /**
     * REST_GET_CURRENT_NODE_FORM
     * 获取工作流当前节点的表单
     */
    private void getCurrentNodeForm() {
        // flowButtonId stays null unless it was given at launch.
        GetCurrentNodeFormFieldsCommand getCurrentNodeFormFieldsCommand = new GetCurrentNodeFormFieldsCommand();
        getCurrentNodeFormFieldsCommand.setFlowCaseId(mFlowCaseId);
        getCurrentNodeFormFieldsCommand.setFlowButtonId(mFlowButtonId);
        GetCurrentNodeFormRequest getCurrentNodeFormRequest = new GetCurrentNodeFormRequest(TaltevoApp.getContext(), getCurrentNodeFormFieldsCommand);
        getCurrentNodeFormRequest.setRestCallback(mRestCallBack);
        getCurrentNodeFormRequest.setId(REST_GET_CURRENT_NODE_FORM);
        executeRequest(getCurrentNodeFormRequest.call());
    }

    /**
     * REST_GET_FORM_VALUE
     * 通过表单值ID查询自定义表单
     * 并且要注意表单可以是最新版本，也可以是提交当时的版本
     */
    private void getGeneralFormValue() {

        GetGeneralFormValueByIdCommand cmd = new GetGeneralFormValueByIdCommand();
        cmd.setFormValueId(mFormValueId);
        cmd.setBusinessData(mBusinessData);
        cmd.setBusinessVariableFillFlag((byte) 1);
        // The launch form id is sent only when it is non-zero, so a value can be loaded into that
        // form.
        if (mReplaceFormId != null && mReplaceFormId != 0L) {
            cmd.setFormId(mReplaceFormId);
        }

        // The latest-version flag is sent unless the flow flag is exactly 1, so flow-launched
        // screens get the form as it was when submitted.
        if (mFlowFormFlag == null || mFlowFormFlag.byteValue() != 1) {
            cmd.setLatestVersionFlag((byte) 1);
        }

        GetGeneralFormValueByIdRequest request = new GetGeneralFormValueByIdRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(mRestCallBack);
        request.setId(REST_GET_FORM_VALUE);
        executeRequest(request.call());
    }

    /**
     * REST_REPLACE_FORM
     * 用户替换表单
     */
    private void replaceForm() {
        // Replaces the current value's form using the launch form id and the current value id,
        // each only when non-zero; the reply rebuilds the layout through updateFormValueDTO.
        ReplaceGeneralFormCommand cmd = new ReplaceGeneralFormCommand();
        if (mReplaceFormId != null && mReplaceFormId != 0L) {
            cmd.setFormId(mReplaceFormId);
        }
        if (mFormValueId != null && mFormValueId != 0L) {
            cmd.setFormValueId(mFormValueId);
        }
        cmd.setBusinessData(mBusinessData);
        cmd.setBusinessVariableFillFlag((byte) 1);
        ReplaceGeneralFormRequest request = new ReplaceGeneralFormRequest(TaltevoApp.getContext(), cmd);
        request.setId(REST_REPLACE_FORM);
        request.setRestCallback(mRestCallBack);
        executeRequest(request.call());
    }

    /**
     * REST_CHECK_FORM_LIMIT
     * 校验表单是否达到提交上限
     */
    private void checkFormLimitRequest(Long ownerId, String ownerType, Long projectId, String projectType) {
        // Builds the limit check from the namespace, the business data, the module and
        // organization found by the load, and the owner and project values passed in from the
        // form.
        CheckGeneralFormLimitCommand cmd = new CheckGeneralFormLimitCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setBusinessData(mBusinessData);
        cmd.setModuleId(mModuleId);
        cmd.setModuleType(mModuleType);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(ownerType);
        cmd.setProjectId(projectId);
        cmd.setProjectType(projectType);

        CheckGeneralFormLimitRequest request = new CheckGeneralFormLimitRequest(TaltevoApp.getContext(), cmd);
        request.setId(REST_CHECK_FORM_LIMIT);
        request.setRestCallback(mRestCallBack);
        executeRequest(request.call());
    }


    /**
     * Submit path: validate, then upload any pending images, then post through the menu layout.
     * Clearing isSavingDraft first makes the upload callback post the form rather than a draft.
     */
    public void submit() {
        isSavingDraft = false;

        if (mFormLayoutController.checkInput(true).isValid) {
            TopTip.dismiss();

            // A true result means uploads have started, and mUploadRestCallback will post once the
            // last one finishes; false means nothing was queued, so the post happens now.
            if (!uploadAttachments(mFormLayoutController.getWaitingUploadImages())) {
                if (mFormMenuLayout != null) {
                    mFormMenuLayout.postGeneralFormValues(getPostGeneralFormValuesCommand());
                }
            }
        }
    }

    /**
     * REST_POST_FORM
     * 发布表单或自定义表单数据
     */
    @Override
    public void postGeneralFormValues(PostGeneralFormValuesCommand command) {
        // Posts a command freshly built from the current fields and stored ids.
        PostGeneralFormValuesRequest request = new PostGeneralFormValuesRequest(TaltevoApp.getContext(), getPostGeneralFormValuesCommand());
        request.setId(REST_POST_FORM);
        request.setRestCallback(mRestCallBack);
        executeRequest(request.call());

    }

    /**
     * Records whether the last submit succeeded; success also drops the upload map so later images
     * are uploaded again.
     */
    @Override
    public void setPostFormValuesSuccess(boolean success) {
        isPostFormSuc = success;
        if (success) {
            mAttachmentUriUrlMaps.clear();
        }
    }

    /**
     * A draft may be saved only when nothing has been submitted yet, at least one input is filled,
     * and the form's draft type is known and allows saving. A null draft type defaults to the
     * no-save type, and an unknown code gives null; both return false.
     */
    private boolean isCanSaveDraft() {
        GeneralFormSupportDraftType type = GeneralFormSupportDraftType.NO_TOOLTIPS_AND_NO_SAVE;
        if (mSupportDraftType != null) {
            type = GeneralFormSupportDraftType.fromCode(mSupportDraftType);
        }
        return !isPostFormSuc
                && !mFormLayoutController.isEmptyAllInput()
                && type != null
                && type != GeneralFormSupportDraftType.NO_TOOLTIPS_AND_NO_SAVE;
    }

    private void saveDraft() {
        if (isCanSaveDraft()) {
            // The flag routes the upload callback to the draft post when uploads finish.
            isSavingDraft = true;
            if (!uploadAttachments(mFormLayoutController.getWaitingUploadImages())) {
                postGeneralFormDraftValues();
            }
        }
    }

    /**
     * Back handling. When the controller's onBackPressed returns true, the screen closes at once.
     * Otherwise, with a draft allowed, it asks or saves according to the draft type. A directly
     * saved draft returns true, which keeps the screen open while the draft request runs.
     */
    @Override
    public boolean onBackPressed() {
        if (mFormLayoutController.onBackPressed()) {
            return super.onBackPressed();
        }


        if (!isCanSaveDraft()) {
            return super.onBackPressed();
        }

        // isCanSaveDraft has already ruled out null draft types, so the switch gets a known type
        // here.
        GeneralFormSupportDraftType type = GeneralFormSupportDraftType.fromCode(mSupportDraftType);

        switch (type) {
            case HAS_TOOLTIPS_AND_ASK_TO_SAVE:
                // Back returns true, so the screen stays open until one of the buttons is chosen.
                new AlertDialog.Builder(getActivity())
                        .setMessage("将此次编辑保留？")
                        .setPositiveButton("保留", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FormEditFragment.this.saveDraft();
                            }
                        })
                        .setNegativeButton("不保留", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FormEditFragment.super.onBackPressed();
                            }
                        })
                        .create()
                        .show();

                return true;
            case NO_TOOLTIPS_AND_SAVE_DIRECTLY:
                saveDraft();
                return true;
            // Any other draft type falls through to normal back handling.
            default:
        }

        return super.onBackPressed();
    }

    /**
     * Queues an upload for each image that has a local path and is not yet in
     * mAttachmentUriUrlMaps, then starts only the first. Example: three images, one already
     * uploaded, gives two queued; the first starts now and the second starts when the first
     * completes. Returns true when an upload started.
     */
    private boolean uploadAttachments(List<Image> images) {
        for (Image image : images) {
            if (!Utils.isNullString(image.urlPath) && !mAttachmentUriUrlMaps.containsKey(image.urlPath)) {
                UploadRequest uploadRequest = new UploadRequest(TaltevoApp.getContext(), image.urlPath, mUploadRestCallback);
                uploadRequest.setNeedCompress(image.needCompress);
                // The limit is set to Integer.MAX_VALUE on each upload.
                uploadRequest.setLimitSize(Integer.MAX_VALUE);
                // The key is the local path, which the callback uses to record the uploaded result
                // in the map.
                uploadRequest.setKey(image.urlPath);
                mUploadRequestList.add(uploadRequest);
            }
        }

        if (CollectionUtils.isNotEmpty(mUploadRequestList)) {
            showProgress("正在上传文件");
            // The head is removed before it is called, so an empty list in the callback means the
            // last upload has just finished.
            mUploadRequestList.remove(0).call();
            return true;
        }

        return false;
    }

    /**
     * Runs the upload chain: it records each result, starts the next queued upload, and after the
     * last one passes the map to the controller and posts either the draft or the form.
     */
    private UploadRestCallback mUploadRestCallback = new UploadRestCallback() {
        @Override
        public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
            // A completion with no body records nothing for that path but still moves the chain
            // on.
            if (response.getResponse() != null) {
                mAttachmentUriUrlMaps.put(request.getKey(), response.getResponse());
            }

            if (CollectionUtils.isNotEmpty(mUploadRequestList)) {
                UploadRequest nextReq = mUploadRequestList.remove(0);
                if (nextReq != null) {
                    nextReq.call();
                }
            } else {
                // The controller gets the full path-to-upload map before the inputs are read for
                // the post command.
                mFormLayoutController.setAttachmentUriUrlMaps(mAttachmentUriUrlMaps);
                if (isSavingDraft) {
                    postGeneralFormDraftValues();
                    return;
                }
                if (mFormMenuLayout != null) {
                    mFormMenuLayout.postGeneralFormValues(getPostGeneralFormValuesCommand());
                }
            }
        }

        @Override
        public void onUploadFailed(UploadRequest request, String errorMessage) {
            hideProgress();
            ToastManager.show(TaltevoApp.getContext(), "图片上传失败，请重试！");
        }
    };

    /**
     * Builds the submit command from the stored ids, leaving out any id that is null or 0, plus
     * the controller's current inputs.
     */
    private PostGeneralFormValuesCommand getPostGeneralFormValuesCommand() {
        PostGeneralFormValuesCommand cmd = new PostGeneralFormValuesCommand();
        if (mFormId != null && mFormId != 0L) {
            cmd.setFormId(mFormId);
        }
        if (mFormValueId != null && mFormValueId != 0L) {
            cmd.setFormValueId(mFormValueId);
        }
        // The route type is sent only alongside a flow case id.
        if (mFlowCaseId != null && mFlowCaseId != 0L) {
            cmd.setFlowCaseId(mFlowCaseId);
            cmd.setFormRouteType(mFormRouteType);
        }
        cmd.setBusinessData(mBusinessData);
        cmd.setFormFields(mFormLayoutController.getInputs());
        cmd.setModuleId(mModuleId);
        cmd.setModuleType(mModuleType);
        cmd.setOrganizationId(mOrganizationId);
        return cmd;
    }

    /**
     * REST_POST_FORM_DRAFT
     * 保存表单草稿
     */
    private void postGeneralFormDraftValues() {
        // Draft command like the submit one but with draft inputs from the controller, and without
        // business data or organization id.
        final PostGeneralFormDraftValuesCommand cmd = new PostGeneralFormDraftValuesCommand();
        if (mFormId != null && mFormId != 0L) {
            cmd.setFormId(mFormId);
        }
        if (mFormValueId != null && mFormValueId != 0L) {
            cmd.setFormValueId(mFormValueId);
        }
        if (mFlowCaseId != null && mFlowCaseId != 0L) {
            cmd.setFlowCaseId(mFlowCaseId);
            cmd.setFormRouteType(mFormRouteType);
        }
        cmd.setFormFields(mFormLayoutController.getDraftDataInputs());
        cmd.setModuleId(mModuleId);
        cmd.setModuleType(mModuleType);
        PostGeneralFormDraftValuesRequest request = new PostGeneralFormDraftValuesRequest(TaltevoApp.getContext(), cmd);
        request.setId(REST_POST_FORM_DRAFT);
        request.setRestCallback(mRestCallBack);
        executeRequest(request.call());
    }

    /**
     * Ends the loading state so the current form stays usable, and shows a non-pinned top tip.
     */
    private void replaceFormFailed() {
        mProgress.loadingSuccess();
        TopTip.Param param = new TopTip.Param();
        param.message = "更新失败";
        param.pin = false;
        TopTip.show(getActivity(), param);
    }

    /**
     * Shows a loaded or replaced form value. It sets the update tip from the replace flag, then,
     * if there are fields, stores the ids, throws away the old controller and views, and inflates
     * a new controller. A fresh controller means no state from the previous form is kept.
     */
    private void updateFormValueDTO(GeneralFormValueDTO formValueDTO) {
        mModuleId = formValueDTO.getModuleId();
        mModuleType = formValueDTO.getModuleType();
        mFormReplaceType = formValueDTO.getFormReplaceType();
        if (TrueOrFalseFlag.fromCode(mFormReplaceType) == TrueOrFalseFlag.TRUE) {
            mLayoutUpdateFormTip.setVisibility(View.VISIBLE);
        } else {
            mLayoutUpdateFormTip.setVisibility(View.GONE);
        }

        // An empty field list stops before any ids or views change, leaving an empty state and the
        // button in state 0.
        if (CollectionUtils.isEmpty(formValueDTO.getFormFields())) {
            // 管理员没有配置表单
            mProgress.loadingSuccessButEmpty(getString(R.string.form_admin_not_config_form));
            //刷新menu 状态
            if (mFormMenuLayout != null) {
                mFormMenuLayout.updateBtnSubmit(0);
            }
            return;
        }
        mOrganizationId = formValueDTO.getOrganizationId();
        mFormId = formValueDTO.getFormId();
        mFormValueId = formValueDTO.getId();
        mComponents.clear();
        if (formValueDTO.getFormFields() != null) {
            mComponents.addAll(formValueDTO.getFormFields());
        }
        FormLayoutController.Config config = new FormLayoutController.Config();
        config.isEditMode = true;
        // Vertical layout is used only when the edit layout type is exactly 1; null or any other
        // value uses the default.
        config.isVerticalViewer = formValueDTO.getEditLayoutType() != null && formValueDTO.getEditLayoutType().byteValue() == 1;
        config.orgId = formValueDTO.getOrganizationId();


        // Old field views are removed before the new layout is added, so the scroll view keeps one
        // child.
        mScrollView.removeAllViews();

        if (mFormLayoutController != null) {
            mFormLayoutController.onDestroy();
            mFormLayoutController = null;
        }

        // The new controller gets the same business data and listener as the one built in
        // initViews.
        mFormLayoutController = new FormLayoutController(this, mBusinessData);
        mFormLayoutController.setOnFormListener(this);

        mScrollView.addView(mFormLayoutController.inflateLayout(mComponents, config));
        updateMenu();
        //刷新menu 状态
        if (mFormMenuLayout != null) {
            mFormMenuLayout.updateBtnSubmit(mFormLayoutController.checkRequireInput() ? 1 : 0);
        }

        mProgress.loadingSuccess();
    }

    /**
     * Shows a form definition from a by-id or by-flow load. It stores the ids and draft type,
     * inflates the fields into the controller made in initViews, and rebuilds the menu. It then
     * checks the submit limit; a null form shows the error state.
     */
    private void onGetGeneralForm(GeneralFormDTO generalFormDTO) {
        if (generalFormDTO != null) {
            mModuleId = generalFormDTO.getModuleId();
            mModuleType = generalFormDTO.getModuleType();
            if (CollectionUtils.isEmpty(generalFormDTO.getFormFields())) {
                // 管理员没有配置表单
                mProgress.loadingSuccessButEmpty(getString(R.string.form_admin_not_config_form));
                //刷新menu 状态
                if (mFormMenuLayout != null) {
                    mFormMenuLayout.updateBtnSubmit(0);
                }
                return;
            }
            mOrganizationId = generalFormDTO.getOrganizationId();
            mFormId = generalFormDTO.getId();
            mFormValueId = generalFormDTO.getFormValueId();
            if (generalFormDTO.getFormFields() != null) {
                mComponents.addAll(generalFormDTO.getFormFields());
            }
            mSupportDraftType = generalFormDTO.getSupportDraftType();

            FormLayoutController.Config config = new FormLayoutController.Config();
            config.isEditMode = true;
            config.isVerticalViewer = generalFormDTO.getEditLayoutType() != null && generalFormDTO.getEditLayoutType().byteValue() == 1;
            config.orgId = generalFormDTO.getOrganizationId();

            mScrollView.addView(mFormLayoutController.inflateLayout(mComponents, config));
            updateMenu();

            //刷新menu 状态
            if (mFormMenuLayout != null) {
                mFormMenuLayout.updateBtnSubmit(mFormLayoutController.checkRequireInput() ? 1 : 0);
            }
            mProgress.loadingSuccess();
            // Started only after the layout is shown, so the limit dialog appears over a loaded
            // form.
            checkFormLimitRequest(generalFormDTO.getOwnerId(), generalFormDTO.getOwnerType(), generalFormDTO.getProjectId(), generalFormDTO.getProjectType());
        } else {
            mProgress.apiError();
        }
    }

    /**
     * Rebuilds the title menu once the module is known, because the menu layout mapping depends on
     * module id and type.
     */
    private void updateMenu() {
        panelTitleView.removeAllMenu();
        initMenuLayout();
        if (mFormMenuLayout != null && mFormMenuLayout.getView() != null) {

            // An Android view can have only one parent, so it is detached from any old parent
            // before being added to the title.
            if (mFormMenuLayout.getView().getParent() != null){
                ((ViewGroup)mFormMenuLayout.getView().getParent()).removeView(mFormMenuLayout.getView());
            }

            panelTitleView.addMenuItem(mFormMenuLayout.getView(), new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    submit();
                }
            });
        }
    }

    /**
     * 必填字段是否全部填写
     */
    @Override
    public void onRequireInputCheck(boolean isRequireInputSet) {
        //刷新menu 状态
        if (mFormMenuLayout != null) {
            // Passes the required-fields result on to the menu layout, which owns the submit
            // button state.
            mFormMenuLayout.onRequireInputCheck(isRequireInputSet);
        }
    }

    /**
     * No retry is offered from the empty state.
     */
    @Override
    public void todoAfterEmpty() {
    }

    /**
     * Retry after an error or a network block runs the same source choice as the first load.
     */
    @Override
    public void todoAfterError() {
        getFormFieldsRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getFormFieldsRequest();
    }

    /**
     * Request ids that mRestCallBack uses to tell responses apart.
     */
    public static final int REST_GET_FORM = 0;
    public static final int REST_GET_FORM_VALUE = 1;
    public static final int REST_POST_FORM = 2;
    public static final int REST_GET_CURRENT_NODE_FORM = 3;
    public static final int REST_POST_FORM_DRAFT = 4;
    public static final int REST_REPLACE_FORM = 5;
    public static final int REST_CHECK_FORM_LIMIT = 6;
    public static final int REST_GET_FORM_BY_FLOWID = 7;

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The form controller sees results first; then comes the listener stored by
        // requestForResult; the base class handles anything left.
        if (mFormLayoutController.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (mOnRequestForResultListener != null
                && mOnRequestForResultListener.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results also go to the form controller first.
        if (mFormLayoutController.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Bridge passed to the menu layout and post handler so they can send and cancel requests, show
     * progress, start activities for results and close the panel through this fragment.
     */
    private ActivityCallback mActivityCallback = new ActivityCallback() {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void progressShow(String info) {
            showProgress(info);
        }

        @Override
        public void progressHide() {
            hideProgress();
        }

        @Override
        public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            // Only the latest listener is kept, so a second request replaces the first one's
            // listener.
            mOnRequestForResultListener = listener;
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void finish() {
            closeDialog();
        }
    };

    /**
     * Releases the controller, post handler and menu layout, dismisses any top tip and drops the
     * result listener before the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        // 在此处进行资源回收

        if (mFormLayoutController != null) {
            mFormLayoutController.onDestroy();
        }

        if (mPostFormHandler != null) {
            mPostFormHandler.onDestroy();
            mPostFormHandler = null;
        }
        if (mFormMenuLayout != null) {
            mFormMenuLayout.onDestroy();
            mFormMenuLayout = null;
        }

        TopTip.dismiss();

        mOnRequestForResultListener = null;

        super.onDestroyView();
    }
}
