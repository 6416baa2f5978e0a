/*
 * A form field that lets the user pick several values from a list on a separate screen, shows the
 * picks as one joined line of text, and hands them to the form as JSON. The options are filled by
 * setGeneralFormMultiSelectDTO, which pairs each value with its pinyin. A tap on the content opens
 * FormMultiSelectListActivity with those options and the current selection. onActivityResult reads
 * back the chosen strings, stores them in selectedValue and redraws the text through
 * setSelectedValue. getView must run before setEditable, checkValid, isEmpty and the title-size
 * methods, because they use the views it creates.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.oa.multicheck.activity.FormMultiSelectListActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormMultiSelectDTO;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormMultiSelectValue;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * <p>多选输入</p>
 */
public class EditMultiSelectView extends EditView {

    /**
     * Matches the picker's reply in onActivityResult to the launch made from the content click.
     */
    private static final int REQUEST_CODE_SELECT = 1;

    private View mView;
    private TextView mTvTitle;
    private TextView mTvContent;

    public String mTitle;
    public String mContent;
    public String mHint;
    public boolean mIsRequire;

    private String tag;
    private String tagName;

    /**
     * Options handed to the picker screen; replaced as a whole by setGeneralFormMultiSelectDTO.
     */
    private List<FormMultiSelectListActivity.Item> multiSelectList = new ArrayList<>();
    /**
     * Current selection and the source of both the picker's preselection and the JSON from
     * getString; stays null until a value arrives from setSelectedValue, the picker or getString.
     */
    private PostApprovalFormMultiSelectValue selectedValue;
    /**
     * Starts false, so until setEditable(true) taps are ignored and the required check is skipped.
     */
    private boolean isEditable;

    /**
     * The id goes into the inherited id_2; tagName is also the suffix of the draft key.
     */
    public EditMultiSelectView(int id, String tag, String tagName, String title, String hint, String content, boolean isRequire) {
        super(tagName);
        id_2 = id;
        this.tag = tag;
        this.tagName = tagName;
        this.mTitle = title;
        this.mContent = content;
        this.mHint = hint;
        this.mIsRequire = isRequire;
    }

    public static class Item {
        private String value;
        private String pinYin;
        public String getValue() {
            return value;
        }
        public void setValue(String value) {
            this.value = value;
        }
        public String getPinYin() {
            return pinYin;
        }
        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }
    }


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {

        // The view is inflated once, so title, content and hint are only applied on the first
        // call; later changes to mTitle, mContent or mHint do not reach the screen.
        if (mView == null) {
            mView = inflater.inflate(R.layout.multi_select_editer_view, container, false);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_content);

            mTvTitle.setText(mTitle);
            if (!TextUtils.isEmpty(mContent)) {
                mTvContent.setText(mContent);
            }

            if (!TextUtils.isEmpty(mHint)) {
                mTvContent.setHint(mHint);
            }

            // The inherited visibility flag may have been set before inflation, when setVisibility
            // had no view to change, so it is applied here.
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);

            mTvContent.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (isEditable) {
                        List<String> selectedList = new ArrayList<>();
                        // An empty list is passed when nothing is selected, so the picker always
                        // gets a list.
                        if (selectedValue!=null && CollectionUtils.isNotEmpty(selectedValue.getSelected())) {
                            selectedList = selectedValue.getSelected();
                        }
                        startActivityForResult(FormMultiSelectListActivity.newIntent(mView.getContext(), mTitle, multiSelectList, selectedList), REQUEST_CODE_SELECT);
                    }
                }
            });
        }
        return mView;
    }

    @Override
    public void setVisibility(boolean visible) {
        super.setVisibility(visible);
        if (mView != null) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        // An empty value object is created and kept, so the output is always a JSON object even
        // before any selection.
        if (selectedValue==null) {
            selectedValue = new PostApprovalFormMultiSelectValue();
        }

        return GsonHelper.toJson(selectedValue);
    }

    @Override
    public boolean checkValid() {
        // Checks the shown text rather than selectedValue, so whitespace-only text counts as
        // missing; on failure a toast names the field by its title.
        if (mIsRequire && isEditable && TextUtils.isEmpty(mTvContent.getText().toString().trim())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.form_required_format, mTvTitle.getText()));
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Hidden or read-only fields count as empty, as does a field with no text.
        return mView.getVisibility() != View.VISIBLE || Utils.isNullString(mTvContent.getText().toString()) || !isEditable;
    }

    @Override
    public void useDraft(String draftName, SparseArray<String> draftWrapper) {
        // The draft key is the hashCode of draftName joined with tagName; only the shown text
        // comes back, selectedValue is left as it was.
        if (mTvContent!=null && this.tagName != null) {
            mTvContent.setText(draftWrapper.get((draftName + this.tagName).hashCode()));
        }
    }

    @Override
    public void saveDraft(String draftName, SparseArray<String> draftWrapper) {
        if (mTvContent != null && this.tagName != null) {
            draftWrapper.put((draftName + this.tagName).hashCode(), mTvContent.getText().toString());
        }
    }

    public String getTag() {
        return tag;
    }

    /**
     * Non-empty text is shown as given; empty text shows the "none" string only when read-only,
     * and is ignored while editable.
     */
    public void setText(String value) {
        if (mTvContent == null) {
            return;
        }

        if (!Utils.isNullString(value)) {
            mTvContent.setText(value);
        } else if(!isEditable){
            mTvContent.setText(R.string.none);
        }
    }


    public TextView getContentTextView() {
        return mTvContent;
    }

    public void setGeneralFormMultiSelectDTO(GeneralFormMultiSelectDTO dto) {
        // Options are rebuilt only when both lists are non-empty and the same length: values [A,
        // B] with pinyin [a, b] give two items, while values [A, B] with pinyin [a] leave the old
        // options in place.
        if (dto!=null && CollectionUtils.isNotEmpty(dto.getSelectValue()) &&
                CollectionUtils.isNotEmpty(dto.getPinYin()) &&
                dto.getSelectValue().size() == dto.getPinYin().size()) {

            multiSelectList.clear();
            for (int i = 0; i < dto.getSelectValue().size(); i++) {
                FormMultiSelectListActivity.Item item = new FormMultiSelectListActivity.Item();
                item.setValue(dto.getSelectValue().get(i));
                item.setPinYin(dto.getPinYin().get(i));
                multiSelectList.add(item);
            }
        }
    }

    /**
     * Joins the choices with "、", so ["A", "B", "C"] shows as "A、B、C"; an empty or null selection
     * changes the text only when read-only.
     */
    public void setSelectedValue(PostApprovalFormMultiSelectValue selectedValue) {
        this.selectedValue = selectedValue;

        if (selectedValue!=null && CollectionUtils.isNotEmpty(selectedValue.getSelected())) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectedValue.getSelected().size(); i++) {
                builder.append(selectedValue.getSelected().get(i));
                if (i < selectedValue.getSelected().size()-1) {
                    builder.append("、");
                }
            }
            setText(builder.toString());
        } else if(!isEditable){
            setText(mTvContent.getContext().getString(R.string.none));
        }
    }

    /**
     * Parses the JSON into a selection value and shows it the same way as the overload above.
     */
    public void setSelectedValue(String json) {
        PostApprovalFormMultiSelectValue selectedValue = GsonHelper.fromJson(json, PostApprovalFormMultiSelectValue.class);
        setSelectedValue(selectedValue);
    }

    public void setEditable(boolean isEditable){
        this.isEditable = isEditable;
        // A trailing arrow appears only while editable.
        mTvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.isEditable ? R.drawable.ic_navigation_next :0, 0);
    }

    public void setRequire(boolean mIsRequire) {
        this.mIsRequire = mIsRequire;
    }


    @Override
    public int getTitleSize() {
        // Length of the trimmed title in characters.
        return mTvTitle.getText().toString().trim().length();
    }

    @Override
    public void setTitleSize(int size) {
        // Limits the title to size ems and cuts longer text with an ellipsis at its end.
        mTvTitle.setMaxEms(size);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT
                && Activity.RESULT_OK == resultCode) {
            // The picker returns the chosen strings as a JSON array under the "list" extra.
            String json = data.getStringExtra("list");
            List<String> selectedList = (List<String>) GsonHelper.fromJson(json, new TypeToken<List<String>>(){}.getType());

            if (selectedValue == null) {
                selectedValue = new PostApprovalFormMultiSelectValue();
            }
            selectedValue.setSelected(selectedList);
            setSelectedValue(selectedValue);
            // setSelectedValue leaves the text alone for an empty selection while editable, so the
            // old text is cleared here.
            if (CollectionUtils.isEmpty(selectedList)) {
                mTvContent.setText("");
            }
        }

    }
}
