/*
 * Shows a text-like form field as a key and value pair. The field type decides whether the value
 * is cut to one line or wraps freely. An empty key or value shows the "none" string. A value that
 * is a phone number after trimming is colored and dials that number when tapped.
 */
package com.taltevo.android.oa.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;

public class OAMultiTextView extends OABaseItemView {

    private static final String TAG = OAMultiTextView.class.getSimpleName();

    private TextView mTvKey;
    private TextView mTvValue;

    public OAMultiTextView(Context context){
        super(context);
    }

    @Override
    public View getView() {
        if(mView == null){
            mView = LayoutInflater.from(mContext).inflate(R.layout.oa_multi_text_view, null);
            mTvKey =  mView.findViewById(R.id.tv_keyname);
            mTvValue = mView.findViewById(R.id.tv_value);
        }
        return mView;
    }

    @Override
    public void bindData(GeneralFormFieldDTO data) {
        // getView must have run first, because the widget fields are used below.
        if(data == null) return;

        GeneralFormFieldType fieldType = GeneralFormFieldType.fromCode(data.getFieldType());
        // If fromCode returns null the switch throws NullPointerException; the containers in this
        // document drop null types before they call this.
        switch (fieldType){
            case NUMBER_TEXT:
            case INTEGER_TEXT:
            case SINGLE_LINE_TEXT:
            case DROP_BOX:
            case DATE:
                mTvValue.setMaxLines(1);
                mTvValue.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case MULTI_LINE_TEXT:
                // Multi-line text may wrap without limit.
                mTvValue.setMaxLines(Integer.MAX_VALUE);
                mTvValue.setEllipsize(TextUtils.TruncateAt.END);
                break;
            default:
                // Any other type falls back to a single line with an ellipsis, like the plain text
                // types.
                mTvValue.setMaxLines(1);
                mTvValue.setEllipsize(TextUtils.TruncateAt.END);
                break;
        }

        String keyname = data.getFieldName();
        final String value = data.getFieldValue();
        mTvKey.setText(TextUtils.isEmpty(keyname) ? mContext.getString(R.string.none) : keyname);
        mTvValue.setText(TextUtils.isEmpty(value) ? mContext.getString(R.string.none) : value);
        // A null value is tested as an empty string. The check uses the trimmed text, so
        // surrounding spaces don't stop a match.
        if(ValidatorUtil.isPhoneNumber(value == null ? "" : value.trim())){
            // The color and the tap action are only applied on a match; nothing here resets them.
            mTvValue.setTextColor(mContext.getResources().getColor(R.color.sdk_color_099));
            mTvValue.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Dials the trimmed value, the same text that passed the phone check.
                    DeviceUtils.call(mContext, value.trim());
                }
            });
        }
    }
}
