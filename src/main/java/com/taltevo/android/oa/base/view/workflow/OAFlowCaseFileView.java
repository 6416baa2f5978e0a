/*
 * Renders a workflow form field whose value is JSON listing attached files, as one tappable row
 * per file. getView inflates the layout once and keeps the row container. bindData parses the
 * value, adds a row per file to that container with a divider between neighbouring rows, and shows
 * a "none" text when there are no files. Tapping a row hands the file's name, URL, URI and size to
 * FileManagerViewerFragment to open it.
 */
package com.taltevo.android.oa.base.view.workflow;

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
import com.taltevo.android.vendor.modual.workflow.view.BaseItemView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseFileDTO;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class OAFlowCaseFileView extends BaseItemView {

    private static final String TAG = "FlowCaseFileView";

    private LinearLayout mllContent;
    private TextView mTvKey;
    private TextView mTvContent;

    public OAFlowCaseFileView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (null == mView) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.view_oa_flow_case_file, null);
            mllContent = (LinearLayout) mView.findViewById(R.id.ll_content);
            mTvContent = (TextView) mView.findViewById(R.id.content);
            mTvKey = (TextView) mView.findViewById(R.id.tv_key);
        }
        return mView;
    }

    @Override
    public void bindData(BaseItemView.KeyValue keyValue) {
        // A null keyValue leaves the view untouched. A blank key leaves the key TextView's current
        // text in place.
        if (null != keyValue) {
            if (!Utils.isNullString(keyValue.getKey())) {
                mTvKey.setText(keyValue.getKey());
            }

            if (!Utils.isNullString(keyValue.getValue())) {
                // Any exception while parsing or building rows, including a null parse result,
                // makes the view show the raw value text instead.
                try {
                    FlowCaseFile flowCaseFile = GsonHelper.fromJson(keyValue.getValue(), FlowCaseFile.class);

                    // Rows are added to mllContent without removing existing children, so each
                    // bind adds its rows after any already there.
                    if (CollectionUtils.isNotEmpty(flowCaseFile.getFiles())) {
                        View childView;

                        ArrayList<FlowCaseFileDTO> files = flowCaseFile.getFiles();
                        for (int i = 0, size = files.size(); i < size; i++) {
                            FlowCaseFileDTO file = files.get(i);

                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            childView = inflater.inflate(R.layout.flow_case_oa_file_view_item, mllContent, false);
                            TextView tvName = (TextView) childView.findViewById(R.id.tv_name);

                            // A missing name or URL becomes an empty string, a missing size
                            // becomes 0, and a missing URI falls back to the URL. This way the
                            // click handler never receives null for these.
                            final String fileName = Utils.isNullString(file.getFileName()) ? "" : file.getFileName();
                            final long fileSize = null == file.getFileSize() ? 0 : file.getFileSize().intValue();
                            final String url = Utils.isNullString(file.getUrl()) ? "" : file.getUrl();
                            final String uri = Utils.isNullString(file.getUri()) ? url : file.getUri();

                            tvName.setText(fileName);

                            // Dividers go only between rows: three files give row, divider, row,
                            // divider, row.
                            final boolean isLast = i >= size - 1;

                            // Values are captured as finals per iteration so each row opens its
                            // own file. The name is passed twice, followed by an empty string and
                            // byte 1.
                            childView.setOnClickListener(new MildClickListener() {
                                @Override
                                public void onMildClick(View v) {
                                    FileManagerViewerFragment.openFileByRoute(mContext, fileName, fileName, url, uri, "", fileSize, Byte.valueOf((byte) 1));
                                }
                            });

                            mllContent.addView(childView);

                            if (!isLast) {
                                addGapLine(inflater, mllContent);
                            }
                        }

                        // At least one row was added, so the placeholder text is hidden.
                        mTvContent.setVisibility(View.GONE);
                    } else {
                        mTvContent.setText(R.string.none);
                        mTvContent.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    mTvContent.setText(keyValue.getValue());
                    e.printStackTrace();
                }
            } else {
                mTvContent.setText(R.string.none);
            }
        }
    }

    private void addGapLine(LayoutInflater inflater, ViewGroup viewGroup) {
        // The divider height comes from the divider_module_default dimension, and EditGapLine
        // builds its view against the given container.
        EditGapLine editGapLine = new EditGapLine(null, mContext.getResources().getDimensionPixelOffset(R.dimen.divider_module_default), false, false);
        editGapLine.getView(inflater, viewGroup);
    }

    private View line() {
        View line = new View(mContext);
        int color = mContext.getResources().getColor(R.color.sdk_color_107);
        line.setBackgroundColor(color);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
