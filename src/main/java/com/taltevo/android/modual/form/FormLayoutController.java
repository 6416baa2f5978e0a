/*
 * Builds and drives a general form inside one host, either a fragment or an activity.
 * inflateLayout turns each field into a BaseComponent, stacks their views, aligns their titles and
 * then posts FormLayoutFinishLoadEvent. checkInput, getInputs and the other iterations all visit
 * the components in form order. Components launch activities and request permissions through this
 * controller, which records which component used which request code. The host must forward its
 * results to onActivityResult and onRequestPermissionsResult so they reach that component. The
 * constructor registers the controller on the default EventBus, so onDestroy must be called to
 * release it, its components, its dialog and its data-pool key.
 */
package com.taltevo.android.modual.form;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.editor.MediaInputView;
import com.taltevo.android.modual.form.component.editor.MultiLineInputView;
import com.taltevo.android.modual.form.component.editor.NumberInputView;
import com.taltevo.android.modual.form.component.editor.SingleLineInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.AskForLeaveInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.BusinessTripInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.ClassExchangeInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.DimissionInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.EmployApplicationInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.GoOutInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.OvertimeInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.PunchAbnormalInputView;
import com.taltevo.android.modual.form.component.viewer.HSingleSwitchViewerComponent;
import com.taltevo.android.modual.form.component.viewer.oa.HAskForLeaveComponent;
import com.taltevo.android.modual.form.component.viewer.oa.HBusinessTripComponent;
import com.taltevo.android.modual.form.component.viewer.oa.HClassExchangeComponent;
import com.taltevo.android.modual.form.component.viewer.oa.HDimissionComponent;
import com.taltevo.android.modual.form.component.viewer.oa.HEmployApplicationComponent;
import com.taltevo.android.modual.form.component.viewer.oa.HGoOutComponent;
import com.taltevo.android.modual.form.component.viewer.oa.HOverTimeComponent;
import com.taltevo.android.modual.form.component.viewer.oa.HPunchAbnormalComponent;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a general form from its fields: one component per field, chosen by the field's custom
 * type (leave, business trip, overtime ...) or its type (text, number, image, single choice).
 * It checks and collects the input, and passes activity results and permissions on to the
 * component that asked for them. The host is the fragment or activity the form is shown in.
 */
public class FormLayoutController {

    /** How the form is shown. */
    public static class Config {
        /**
         * Read when the components are built (editors or viewers, and read-only state) and again
         * by onBackPressed.
         */
        public boolean isEditMode;
        /**
         * Passed on to each component as its vertical-title mode.
         */
        public boolean isVerticalViewer;
        public Long orgId;
    }

    /**
     * Called after every FormInputUpdateEvent with the result of checkRequireInput, for example to
     * enable a submit button.
     */
    public interface OnFormListener {
        /** @param isRequireInputSet whether every required field is filled */
        void onRequireInputCheck(boolean isRequireInputSet);
    }

    /**
     * Exactly one of mFragment and mActivity is non-null, depending on which constructor was used.
     */
    private final Fragment mFragment;
    private final Activity mActivity;
    private final String mBusinessData;
    private final List<BaseComponent> mComponents = new ArrayList<>();
    /**
     * Maps a request code to the component that started it. Entries are removed when their result
     * arrives. If two components use the same code, the later one replaces the earlier.
     */
    private final Map<Integer, BaseComponent> mRequests = new HashMap<>();
    private Config mConfig = new Config();
    private OnFormListener mOnFormListener;
    private Map<String, UploadedUri> mAttachmentUriUrlMaps = new HashMap<>();
    private ProgressDialog mProgressDialog;

    public FormLayoutController(Fragment fragment, String businessData) {
        mFragment = fragment;
        mActivity = null;
        mBusinessData = businessData;
        // Registering here means the default EventBus keeps a reference to this controller, and
        // through it to the host, until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    public FormLayoutController(Activity activity, String businessData) {
        mFragment = null;
        mActivity = activity;
        mBusinessData = businessData;
        EventBus.getDefault().register(this);
    }

    private Activity getActivity() {
        // With a fragment host, this is null while the fragment is not attached to an activity.
        return mActivity != null ? mActivity : mFragment.getActivity();
    }

    public Config getConfig() {
        return mConfig;
    }

    public String getBusinessData() {
        return mBusinessData;
    }

    /** Key of this form's values for formulas. */
    public String getDataPoolKey() {
        // Built from this object's identity hash in hex: a hash of 0x1b6d3586 gives
        // "form_1b6d3586". Components register providers under this key and onDestroy unregisters
        // it. It stays the same for the life of the instance, so all of this form's components
        // share one pool.
        return "form_" + Integer.toHexString(System.identityHashCode(this));
    }

    public void setOnFormListener(OnFormListener listener) {
        mOnFormListener = listener;
    }

    public View inflateLayout(List<GeneralFormFieldDTO> fields, Config config) {
        // The config is stored before any component is created, because each component's
        // constructor reads it. A null config gives the defaults, which are view mode with titles
        // beside the values.
        mConfig = config == null ? new Config() : config;
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Components from an earlier inflate are destroyed before the list is cleared, so building
        // the form again starts fresh.
        for (BaseComponent component : mComponents) {
            component.onDestroy();
        }
        mComponents.clear();
        if (fields != null) {
            for (GeneralFormFieldDTO field : fields) {
                BaseComponent component = createComponent(context, field);
                // createComponent returns null for an unnamed field of an unknown type. Such a
                // field gets no view.
                if (component == null) {
                    continue;
                }
                mComponents.add(component);
                layout.addView(component.getView());
            }
        }
        // Every title is set to the widest one so the values line up. For title widths 120, 200
        // and 0, all three become 200.
        int width = 0;
        for (BaseComponent component : mComponents) {
            width = Math.max(width, component.getTitleViewWidth());
        }
        for (BaseComponent component : mComponents) {
            component.updateTitleViewWidth(width);
        }
        // Posted only after every component is in the list and laid out, so subscribers see the
        // complete form.
        EventBus.getDefault().post(new FormLayoutFinishLoadEvent(this, false));
        return layout;
    }

    private BaseComponent createComponent(Context context, GeneralFormFieldDTO field) {
        boolean edit = mConfig.isEditMode;
        // The custom type wins when it is known. An unknown or unmatched custom type falls through
        // to the plain field type below.
        GeneralFormFieldType custom = GeneralFormFieldType.fromCode(field.getFieldCustomType());
        if (custom != null) {
            switch (custom) {
                case ASK_FOR_LEAVE:
                    return edit ? new AskForLeaveInputView(context, this, field) : new HAskForLeaveComponent(context, this, field);
                case BUSINESS_TRIP:
                    return edit ? new BusinessTripInputView(context, this, field) : new HBusinessTripComponent(context, this, field);
                case OVERTIME:
                    return edit ? new OvertimeInputView(context, this, field) : new HOverTimeComponent(context, this, field);
                case GO_OUT:
                    return edit ? new GoOutInputView(context, this, field) : new HGoOutComponent(context, this, field);
                case ABNORMAL_PUNCH:
                    return edit ? new PunchAbnormalInputView(context, this, field) : new HPunchAbnormalComponent(context, this, field);
                case EMPLOY_APPLICATION:
                    return edit ? new EmployApplicationInputView(context, this, field) : new HEmployApplicationComponent(context, this, field);
                case DISMISS_APPLICATION:
                    return edit ? new DimissionInputView(context, this, field) : new HDimissionComponent(context, this, field);
                case EXCHANGE:
                    return edit ? new ClassExchangeInputView(context, this, field) : new HClassExchangeComponent(context, this, field);
                default:
                    break;
            }
        }
        // A switch on a null String throws NullPointerException, so a missing type becomes "" and
        // goes to the default branch.
        String type = field.getFieldType() == null ? "" : field.getFieldType();
        switch (type) {
            case "SINGLE_LINE_TEXT":
                return new SingleLineInputView(context, this, field);
            case "MULTI_LINE_TEXT":
                return new MultiLineInputView(context, this, field);
            case "INTEGER_TEXT":
            case "NUMBER_TEXT":
                return new NumberInputView(context, this, field);
            case "IMAGE":
                return new MediaInputView(context, this, field);
            case "DROP_BOX":
            // Drop boxes and single switches use the same viewer component whether or not the form
            // is in edit mode.
            case "SINGLE_SWITCH":
                return new HSingleSwitchViewerComponent(context, this, field);
            // When the field name is empty, null is returned, and inflateLayout skips it.
            default:
                // A field type this app can't edit is shown as text.
                return TextUtils.isEmpty(field.getFieldName()) ? null : new SingleLineInputView(context, this, field);
        }
    }

    /** Checks every field; the first failure is shown when report is set. */
    public CheckResult checkInput(boolean report) {
        // Stops at the first component, in form order, whose result is invalid. A null result
        // counts as valid.
        for (BaseComponent component : mComponents) {
            CheckResult result = component.checkInput(report);
            if (result != null && !result.isValid) {
                // The toast appears only when reporting and when there is a message. The failing
                // result is returned either way.
                if (report && !TextUtils.isEmpty(result.errorMsg)) {
                    ToastManager.show(getActivity(), result.errorMsg);
                }
                return result;
            }
        }
        // When every check passes, the result is built from isEmptyAllInput() and true, with no
        // message.
        return new CheckResult(isEmptyAllInput(), true, null);
    }

    /** Whether every required field has a value. */
    public boolean checkRequireInput() {
        for (BaseComponent component : mComponents) {
            CheckResult result = component.checkInput(false);
            // A field blocks this check only when it is both empty and invalid. A required field
            // holding bad text still passes here; only checkInput catches it.
            if (result != null && result.isEmpty && !result.isValid) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmptyAllInput() {
        for (BaseComponent component : mComponents) {
            // BaseComponent.isInputEmpty returns false, so any component that does not override it
            // makes the whole form count as non-empty.
            if (!component.isInputEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The fields with the values entered, for posting the form. */
    public List<GeneralFormFieldDTO> getInputs() {
        List<GeneralFormFieldDTO> inputs = new ArrayList<>();
        for (BaseComponent component : mComponents) {
            GeneralFormFieldDTO input = component.getInput();
            // A component may return null to leave its field out of the posted list.
            if (input != null) {
                inputs.add(input);
            }
        }
        return inputs;
    }

    /** The fields with what has been entered so far, for a draft (nothing is checked). */
    public List<GeneralFormFieldDTO> getDraftDataInputs() {
        // Takes the same path as getInputs; nothing is validated for a draft.
        return getInputs();
    }

    public List<Image> getWaitingUploadImages() {
        List<Image> images = new ArrayList<>();
        for (BaseComponent component : mComponents) {
            // A null list from a component is skipped rather than added.
            List<Image> list = component.getWaitingUploadImages();
            if (list != null) {
                images.addAll(list);
            }
        }
        return images;
    }

    /** Local picture path to its uploaded uri and url, filled in once the uploads are done. */
    public void setAttachmentUriUrlMaps(Map<String, UploadedUri> maps) {
        // The caller's map is kept as given, and null is replaced by an empty map so the getter
        // never returns null.
        mAttachmentUriUrlMaps = maps == null ? new HashMap<>() : maps;
    }

    public Map<String, UploadedUri> getAttachmentUriUrlMaps() {
        return mAttachmentUriUrlMaps;
    }

    public void startActivityForResult(BaseComponent component, Intent intent, int requestCode) {
        // The component is recorded before the launch, so the result can be routed back to it.
        mRequests.put(requestCode, component);
        if (mFragment != null) {
            // With a fragment host, the result goes to the fragment, whose onActivityResult must
            // call this controller's onActivityResult.
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public void requestPermissions(BaseComponent component, String[] permissions, int requestCode) {
        mRequests.put(requestCode, component);
        if (mFragment != null) {
            mFragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
        }
    }

    /** @return true when a component took the result */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removing the entry routes each request code once. Codes that were not recorded are
        // offered to every component in order, and the first one that returns true takes the
        // result.
        BaseComponent component = mRequests.remove(requestCode);
        if (component != null) {
            component.onActivityResult(requestCode, resultCode, data);
            return true;
        }
        for (BaseComponent c : mComponents) {
            if (c.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /** @return true when the component that asked for the permissions took the answer */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unlike activity results, an unknown code is not offered to the other components.
        BaseComponent component = mRequests.remove(requestCode);
        if (component != null) {
            component.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return true;
        }
        return false;
    }

    /** @return true when there is nothing entered to lose, so the screen may simply close */
    public boolean onBackPressed() {
        // A viewer always closes. An editor closes only when nothing has been typed; otherwise the
        // caller is expected to handle the back press.
        return !mConfig.isEditMode || isEmptyAllInput();
    }

    public void showProgress(String message) {
        // Any open dialog is dismissed first, so at most one is ever shown. The new one is
        // indeterminate and cannot be cancelled by the user.
        hideProgress();
        mProgressDialog = ProgressDialog.show(getActivity(), null, message, true, false);
    }

    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Runs on the main thread, so the listener can touch views. Each update re-checks every
     * component.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormInputUpdateEvent(FormInputUpdateEvent event) {
        if (mOnFormListener != null) {
            mOnFormListener.onRequireInputCheck(checkRequireInput());
        }
    }

    public void onDestroy() {
        // Call this exactly once, when the host is destroyed. It is the only place the EventBus
        // registration and the data-pool key are released.
        EventBus.getDefault().unregister(this);
        for (BaseComponent component : mComponents) {
            component.onDestroy();
        }
        hideProgress();
        DataPoolHelper.unRegister(getDataPoolKey());
    }
}
