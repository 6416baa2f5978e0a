/*
 * Shows a form field whose value is a JSON file list. getView inflates the layout once and caches
 * its text views and row container. bindData sets the label, parses the value and adds one
 * clickable row per file, with gap lines between rows. Tapping a row opens that file through the
 * file manager viewer route. bindData reads fields that only getView assigns, so getView must run
 * first, and the view groups in this package call them in that order.
 */
package com.taltevo.android.modual.activity.view;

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

public class ActivityCaseFileView extends ActivityBaseItemView {

    private static final String TAG = ActivityCaseFileView.class.getSimpleName();

    private LinearLayout mllContent;
    private TextView mTvContent;
    private TextView mTvKey;

    public ActivityCaseFileView(Context context) {
        super(context);
    }

    @Override
    public View getView() {

        // Inflated only on the first call; later calls return the same view and cached children.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.activity_case_file_view, null);
            mllContent = (LinearLayout) mView.findViewById(R.id.ll_content);
            mTvContent = (TextView) mView.findViewById(R.id.content);
            mTvKey = (TextView) mView.findViewById(R.id.key);
        }
        return mView;
    }

    @Override
    public void bindData(GeneralFormFieldDTO dto) {

        if (dto == null) {
            return;
        }

        String name = dto.getFieldName();
        String value = dto.getFieldValue();

        mTvKey.setText(Utils.isNullString(name) ? "" : name);

        // An empty or null value skips parsing entirely, so the content text keeps whatever the
        // layout gives it.
        if(!TextUtils.isEmpty(value)) {

            try {

                GeneralFormFileValue fileValue = GsonHelper.fromJson(value, GeneralFormFileValue.class);

                // A parsed value with no files shows the none string instead of rows.
                if(fileValue != null && CollectionUtils.isNotEmpty(fileValue.getFiles())) {

                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    List<GeneralFormFileValueDTO> dtos = fileValue.getFiles();

                    int size = dtos.size();

                    for (int i = 0; i < size; i++) {

                        GeneralFormFileValueDTO fileValueDTO = dtos.get(i);

                        View v = inflater.inflate(R.layout.oa_case_file_view_item, mllContent, false);

                        TextView nameTv = (TextView) v.findViewById(R.id.tv_name);
                        TextView sizeTv = (TextView) v.findViewById(R.id.tv_oa_case_file_size);
                        NetworkImageView networkImageView = (NetworkImageView) v.findViewById(R.id.niv_image);

                        String fileName = Utils.isNullString(fileValueDTO.getFileName()) ? "" : fileValueDTO.getFileName();

                        // A missing size is passed on as zero.
                        long fileSize = fileValueDTO.getFileSize() == null ? 0 : fileValueDTO.getFileSize();

                        String url = Utils.isNullString(fileValueDTO.getUrl()) ? "" : fileValueDTO.getUrl();
                        // When uri is absent the url stands in, so the open call gets the url;
                        // both are empty strings when neither is present.
                        final String uri = Utils.isNullString(fileValueDTO.getUri()) ? url : fileValueDTO.getUri();

                        String readableFileSize = FileUtils.getReadableFileSize(fileSize);
                        nameTv.setText(fileName);
                        sizeTv.setText(readableFileSize);

                        // Each row uses the attachment icon drawable as its image.
                        RequestManager.applyPortrait(networkImageView, R.drawable.approval_detail_attachment_icon, "");

                        // True only for the final index, so gap lines fall between rows: with
                        // three files, lines follow rows 0 and 1 but not row 2.
                        boolean isLastItem = i >= size -1;

                        // Final copies let the anonymous listener capture this iteration's values.
                        final String fileName1 = fileName;
                        final String url1 = url;
                        final long fileSize1 = fileSize;
                        v.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                FileManagerViewerFragment.openFileByRoute(mContext,fileName1,fileName1,url1,uri,"",fileSize1,(byte)1);
                            }
                        });
                        mllContent.addView(v);

                        if (!isLastItem) {
                            addGapLine(inflater, mllContent);
                        }
                    }
                    // Once at least one row is added, the fallback text is hidden.
                    mTvContent.setVisibility(View.GONE);
                }
                else {
                    mTvContent.setText(R.string.none);
                    mTvContent.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // On any failure while parsing or building rows, the content text shows the field
                // name instead, and its visibility is left unchanged.
                mTvContent.setText(name);
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an EditGapLine with the divider_module_default height and passes it the inflater and
     * the target container for this row list.
     */
    private void addGapLine(LayoutInflater inflater, ViewGroup container) {
        EditGapLine gapLine = new EditGapLine(null, mContext.getResources().getDimensionPixelOffset(R.dimen.divider_module_default), false, false);
        gapLine.getView(inflater, container);
    }

    /**
     * Returns a one-pixel, full-width line in the sdk_color_107 colour.
     */
    private View line() {
        View line = new View(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
