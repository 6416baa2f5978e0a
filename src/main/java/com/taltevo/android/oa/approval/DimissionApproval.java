/*
 * Edits one resignation field of an approval form: a date picked from a dialog, a reason and a
 * remark. All three live in one value object, which is serialized as the field's string. show
 * copies the object into the views and read copies the views back, and every getter and check
 * calls read first so typed text is always included. Values set before getView stay in the object
 * and are shown once the view is inflated.
 */
package com.taltevo.android.oa.approval;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentDismissApplicationValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Resignation application: the date to leave, the reason and a remark. The value is the ComponentDismissApplicationValue JSON.
 */
public class DimissionApproval extends EditView {
    private final Activity mActivity;
    private final String mMetaObject;
    /**
     * Carries the value between the views and the JSON; setValue replaces it as a whole.
     */
    private ComponentDismissApplicationValue mValue = new ComponentDismissApplicationValue();
    private boolean mEditable = true;
    private View mView;
    private TextView mTvTime;
    private EditText mEtReason;
    private EditText mEtRemark;

    public DimissionApproval(Activity activity, String metaObject, String metaName, String sourceType) {
        super(metaName);
        mActivity = activity;
        mMetaObject = metaObject;
    }

    /** The field (GeneralFormFieldDTO JSON) this editor is for. */
    public String getTag() {
        return mMetaObject;
    }

    /** Sub-editors with popups of their own; this one has none. */
    public List<EditView> getEditViews() {
        return new ArrayList<>();
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflated only once; later calls return the cached view and ignore the inflater and
        // container they are given.
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_dimissionapproval, container, false);
            mTvTime = mView.findViewById(R.id.tv_time);
            mEtReason = mView.findViewById(R.id.et_reason);
            mEtRemark = mView.findViewById(R.id.et_remark);
            mTvTime.setOnClickListener(v -> pickDate());
            // Shows any value that was set before the view existed.
            show();
        }
        return mView;
    }

    private void pickDate() {
        // A read-only field opens no picker.
        if (!mEditable) {
            return;
        }
        Calendar c = Calendar.getInstance();
        // The dialog opens on today's date. The listener's month is zero-based, hence month + 1,
        // and the pattern pads with zeros, so month index 0 is written as 01.
        new DatePickerDialog(mActivity, (view, year, month, day) ->
                mTvTime.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void show() {
        // Before inflation the value exists only in mValue.
        if (mView == null) {
            return;
        }
        mTvTime.setText(mValue.getDismissTime());
        mEtReason.setText(mValue.getDismissReason());
        mEtRemark.setText(mValue.getDismissRemark());
        mTvTime.setEnabled(mEditable);
        mEtReason.setEnabled(mEditable);
        mEtRemark.setEnabled(mEditable);
    }

    private void read() {
        // Without a view the stored value is left as it is; trimming makes text of spaces only
        // count as empty.
        if (mView != null) {
            mValue.setDismissTime(mTvTime.getText().toString().trim());
            mValue.setDismissReason(mEtReason.getText().toString().trim());
            mValue.setDismissRemark(mEtRemark.getText().toString().trim());
        }
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        show();
    }

    /** Prefills from the field's extra (a value JSON, e.g. the applicant's data). */
    public void setTextByFiled(String fieldExtra) {
        setValue(fieldExtra);
    }

    /** Restores a value kept as a draft. */
    public void setTextByCached(String value) {
        setValue(value);
    }

    /**
     * Null, non-matching or unparseable JSON keeps the current value. A parsed value replaces it
     * whole and rewrites the views, dropping text that was typed but not yet read.
     */
    private void setValue(String json) {
        try {
            ComponentDismissApplicationValue value = GsonHelper.fromJson(json, ComponentDismissApplicationValue.class);
            if (value != null) {
                mValue = value;
                show();
            }
        } catch (Exception ignored) {
            // Not a value of this field.
        }
    }

    @Override
    public String getString() {
        read();
        return GsonHelper.toJson(mValue);
    }

    @Override
    public boolean isEmpty() {
        read();
        // A remark on its own does not make the field non-empty.
        return TextUtils.isEmpty(mValue.getDismissTime()) && TextUtils.isEmpty(mValue.getDismissReason());
    }

    @Override
    public boolean checkValid() {
        read();
        // A hidden field always passes; the date and reason are required and the remark is
        // optional.
        if (visibility && (TextUtils.isEmpty(mValue.getDismissTime()) || TextUtils.isEmpty(mValue.getDismissReason()))) {
            ToastManager.show(mActivity, mActivity.getString(R.string.approval_fill_required));
            return false;
        }
        return true;
    }

    @Override
    public void setVisibility(boolean visibility) {
        super.setVisibility(visibility);
        if (mView != null) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }
}
