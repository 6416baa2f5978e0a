/*
 * Shows a text-like form field as a label and value pair, with line limits set by field type. A
 * value that looks like a phone number becomes a tappable link that dials it.
 */
package com.taltevo.android.modual.activity.view;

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

public class ActivityMultiTextView extends ActivityBaseItemView {

    private static final String TAG = ActivityMultiTextView.class.getSimpleName();

    private TextView mTvKey;
    private TextView mTvValue;

    public ActivityMultiTextView(Context context) {
        super(context);
    }

    @Override
    public View getView() {

        // The layout and both text views are created once and reused.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.activity_multi_text_view, null);
            mTvKey = (TextView) mView.findViewById(R.id.tv_keyname);
            mTvValue = (TextView) mView.findViewById(R.id.tv_value);
        }

        return mView;
    }

    @Override
    public void bindData(GeneralFormFieldDTO dto) {

        if (dto == null) {
            return;
        }

        GeneralFormFieldType type = GeneralFormFieldType.fromCode(dto.getFieldType());

        // Callers in this package only build this view for types that fromCode recognised, so type
        // is not null at this switch.
        switch (type) {

            case NUMBER_TEXT:
            case INTEGER_TEXT:
            case SINGLE_LINE_TEXT:
            case DATE:
            case DROP_BOX:
                mTvValue.setMaxLines(1);
                mTvValue.setEllipsize(TextUtils.TruncateAt.END);
                break;
            // Only multi-line text may wrap to any number of lines; every other type is cut to one
            // line with a trailing ellipsis.
            case MULTI_LINE_TEXT:
                mTvValue.setMaxLines(Integer.MAX_VALUE);
                mTvValue.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case MULTI_SELECT:
            default:
                mTvValue.setMaxLines(1);
                mTvValue.setEllipsize(TextUtils.TruncateAt.END);
                break;

        }

        String key = dto.getFieldName();
        final String value = dto.getFieldValue();
        // An empty label or value shows the none string instead.
        mTvKey.setText(TextUtils.isEmpty(key) ? mContext.getString(R.string.none) : key);
        mTvValue.setText(TextUtils.isEmpty(value) ? mContext.getString(R.string.none) : value);

        // The trimmed value decides. A null value is tested as the empty string, so the listener's
        // value.trim() only runs for a non-null value.
        if(ValidatorUtil.isPhoneNumber(value == null ? "" : value.trim())) {
            mTvValue.setTextColor(mContext.getResources().getColor(R.color.sdk_color_099));
            mTvValue.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    DeviceUtils.call(mContext, value.trim());
                }
            });
        }
    }
}
