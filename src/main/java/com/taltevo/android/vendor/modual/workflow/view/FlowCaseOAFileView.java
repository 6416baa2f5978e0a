/*
 * Renders a key/value row whose value is JSON describing attached files. The key goes into a title
 * view, and each file becomes a clickable row in a container, with gap lines between rows. getView
 * must run before bindData, because it inflates the layout and finds the views that bindData
 * writes to. Each bindData call appends rows to the container without removing earlier ones.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFile;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseFileDTO;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class FlowCaseOAFileView extends BaseItemView {

    private static final String TAG = "FlowCaseFileView";

    private TextView mTvKey;
    private TextView mTvContent;
    private LinearLayout mllContent;

    public FlowCaseOAFileView(Context context) {
        super(context);
    }

    public View getView() {
        // Inflates once and reuses the view afterwards; the layout is inflated without a parent.
        if (null == mView) {

            mView = LayoutInflater.from(mContext).inflate(R.layout.post_item_multi_line_oa, null);

            mllContent = (LinearLayout) mView.findViewById(R.id.ll_content);
            mTvContent = (TextView) mView.findViewById(R.id.content);
            mTvKey = (TextView) mView.findViewById(R.id.key);
        }
        return mView;
    }

    @Override
    public void bindData(KeyValue data) {
        if (data != null) {
            String key = data.getKey();
            if (!Utils.isNullString(key)) {
                mTvKey.setText(key);
            }

            String value = data.getValue();

            if (!Utils.isNullString(value)) {
                try {
                    // A parse failure jumps to the catch block, which shows the raw value instead
                    // of file rows.
                    FlowCaseFile originFile = GsonHelper.fromJson(value, FlowCaseFile.class);
                    // A null or empty file list shows the "none" text rather than any rows.
                    if (CollectionUtils.isNotEmpty(originFile.getFiles())) {
                        ArrayList<FlowCaseFileDTO> files = originFile.getFiles();
                        int size = files.size();
                        for (int i = 0; i < size; i++) {
                            FlowCaseFileDTO fileDTO = files.get(i);
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            View view = inflater.inflate(R.layout.flow_case_oa_file_view_item, mllContent, false);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            // Missing fields get defaults: no name becomes "", no size becomes 0,
                            // no url becomes "", and no uri falls back to the url.
                            String fileName = Utils.isNullString(fileDTO.getFileName()) ? "" : fileDTO.getFileName();

                            long fileSize = fileDTO.getFileSize() == null ? 0 : fileDTO.getFileSize();
                            String url = Utils.isNullString(fileDTO.getUrl()) ? "" : fileDTO.getUrl();
                            // 没有 uri 时使用 url
                            String uri = Utils.isNullString(fileDTO.getUri()) ? url : fileDTO.getUri();

                            tvName.setText(fileName);
                            // Only the final row gets no gap line after it; with three files, rows
                            // 0 and 1 are each followed by a gap line, which makes two in all.
                            boolean isLast = i >= (size - 1);
                            // These copies are captured by the click listener below.
                            String finalFileName = fileName;
                            String finalUrl = url;
                            String finalUri = uri;
                            view.setOnClickListener(new MildClickListener() {
                                @Override
                                public void onMildClick(View v) {
                                    // Passes the file name for both name arguments, then the url,
                                    // the uri and the boxed size.
                                    FileManagerViewerFragment.openFileByRoute(FlowCaseOAFileView.this.mContext, finalFileName, finalFileName, finalUrl, finalUri,
                                            "", Long.valueOf(fileSize), Byte.valueOf((byte) 1));
                                }
                            });
                            mllContent.addView(view);
                            if (!isLast) {
                                addGapLine(inflater, mllContent);
                            }
                        }

                        // The plain content text is hidden once file rows are shown.
                        mTvContent.setVisibility(View.GONE);
                    } else {
                        mTvContent.setText(R.string.none);
                        mTvContent.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // The raw JSON string is shown as text, and the visibility set earlier is left
                    // unchanged.
                    mTvContent.setText(value);
                    e.printStackTrace();
                }
            } else {
                // An empty value shows the "none" text without changing visibility.
                mTvContent.setText(R.string.none);
            }
        }
    }

    private void addGapLine(LayoutInflater inflater, ViewGroup viewGroup) {
        // Builds a gap line with the module divider height and has it produce its view against the
        // container; the returned view is not kept here.
        EditGapLine editGapLine = new EditGapLine(null, mContext.getResources().getDimensionPixelOffset(R.dimen.divider_module_default), false,
                false);
        editGapLine.getView(inflater, viewGroup);
    }


}
