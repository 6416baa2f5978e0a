/*
 * Shows a form field whose value is JSON listing attached files. The field name is the key, then
 * one inflated row per file shows its name, readable size and a fixed attachment icon, and tapping
 * a row opens the file. bindData uses the views that getView creates, so getView must run first.
 * If the value is empty, has no files or fails to parse, the content text shows a fallback instead
 * of rows.
 */
package com.taltevo.android.oa.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFileValue;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFileValueDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OACaseFileView extends OABaseItemView {

    private static final String TAG = "FlowCaseFileView";

    private LinearLayout mllContent;
    private TextView mTvContent;
    private TextView mTvKey;

    public OACaseFileView(Context context){
        super(context);
    }

    @Override
    public View getView() {
        if(mView == null){
            mView = LayoutInflater.from(mContext).inflate(R.layout.oa_case_file_view, null);
            mllContent = mView.findViewById(R.id.ll_content);
            mTvContent = mView.findViewById(R.id.content);
            mTvKey = mView.findViewById(R.id.key);
        }
        return mView;
    }

    @Override
    public void bindData(GeneralFormFieldDTO formField) {
        // A null field changes nothing. The key is set before the value check, so an empty value
        // still shows the name.
        if(formField == null) return;
        String fieldName = formField.getFieldName();
        String value = formField.getFieldValue();
        mTvKey.setText(Utils.isNullString(fieldName) ? "" : fieldName);
        // With an empty value only the key is filled; the content text and rows are left as they
        // were.
        if(TextUtils.isEmpty(value)) return;

        try {
            GeneralFormFileValue fileValue = GsonHelper.fromJson(value, GeneralFormFileValue.class);
            // A null parse result or an empty file list shows the "none" string in the content
            // text.
            if(fileValue == null || !CollectionUtils.isNotEmpty(fileValue.getFiles())){
                mTvContent.setText(R.string.none);
                mTvContent.setVisibility(View.VISIBLE);
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(mContext);
            List<GeneralFormFileValueDTO> files = fileValue.getFiles();
            int size = files.size();
            for(int i=0; i<size; i++){
                GeneralFormFileValueDTO dto = files.get(i);
                View viewItem = inflater.inflate(R.layout.oa_case_file_view_item, mllContent, false);
                TextView tvName = viewItem.findViewById(R.id.tv_name);
                TextView tvSize = viewItem.findViewById(R.id.tv_oa_case_file_size);
                NetworkImageView niv = viewItem.findViewById(R.id.niv_image);

                String name = Utils.isNullString(dto.getFileName()) ? "" : dto.getFileName();
                // A missing size counts as 0 bytes.
                long fileSize = dto.getFileSize() == null ? 0 : dto.getFileSize().intValue();
                String url = Utils.isNullString(dto.getUrl()) ? "" : dto.getUrl();
                // A missing uri falls back to the url; for example, with uri null and url "a",
                // both passed to the viewer are "a".
                String uri = Utils.isNullString(dto.getUri()) ? url : dto.getUri();

                String readableSize = FileUtils.getReadableFileSize(fileSize);
                tvName.setText(name);
                tvSize.setText(readableSize);
                // Every row gets the same local drawable; no remote image address is given.
                RequestManager.applyPortrait(niv, R.drawable.approval_detail_attachment_icon, "");

                // Gap lines go only between rows, so 3 files give row, gap, row, gap, row.
                boolean isLast = i >= size - 1;
                viewItem.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // The display name is passed in both name arguments, and the captured
                        // locals fix each row's target.
                        FileManagerViewerFragment.openFileByRoute(mContext, name, name, url, uri, "", fileSize, (byte) 1);
                    }
                });
                mllContent.addView(viewItem);

                if(!isLast){
                    addGapLine(inflater, mllContent);
                }
            }
            // The content text is hidden once the rows are in place.
            mTvContent.setVisibility(View.GONE);
        }catch (Exception e){
            // On any exception while parsing or building rows, the content text shows the field
            // name.
            mTvContent.setText(fieldName);
            e.printStackTrace();
        }
    }

    private void addGapLine(LayoutInflater inflater, ViewGroup viewGroup){
        // The gap height is the default module divider dimension, and the row container is passed
        // to EditGapLine.getView as the parent.
        new EditGapLine(null
                , mContext.getResources().getDimensionPixelOffset(R.dimen.divider_module_default),false, false)
                .getView(inflater, viewGroup);
    }

    private View line(){
        // Builds a one-pixel, full-width divider in sdk_color_107.
        View line = new View(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
