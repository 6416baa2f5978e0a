/*
 * Shows a meeting's attachments as a vertical list of file rows, each with an icon, a name and a
 * readable size, and a tap on a row opens that file in the file viewer. getView inflates the
 * layout on its first call, and bindData depends on it having run. With folding on and more than
 * one file, only the first row is shown along with a "show all" label. Tapping that label renders
 * the full list and hides the label.
 */
package com.taltevo.android.oa.meeting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;

import java.util.List;

/**
 * 会议附件列表视图
 */
public class OAMeetingFileView extends OAMeetingBaseItemView {
    private static final String TAG = "FlowCaseFileView";

    private LinearLayout mllContent;
    private TextView mTvShowAll;

    private List<MeetingAttachmentDTO> list;

    public OAMeetingFileView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // The layout is inflated only once with no parent, and later calls return the same view.
        if (this.mView == null) {
            this.mView = LayoutInflater.from(mContext).inflate(R.layout.oa_meeting_file_view, null);
            mllContent = (LinearLayout) this.mView.findViewById(R.id.ll_content);
            mTvShowAll = (TextView) mView.findViewById(R.id.tv_oa_meeting_file_view_show_all);
        }

        return this.mView;
    }

    @Override
    public void bindData(List<MeetingAttachmentDTO> list, boolean isUseFold) {
        // Null or empty data returns at once, which leaves any rows bound earlier in place.
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list = list;

        // Folding applies only when there is more than one file. A single file, or folding turned
        // off, shows every row with the label hidden.
        if (isUseFold && list.size() > 1) {
            mTvShowAll.setVisibility(View.VISIBLE);
            addFileItemView(list.get(0));
        } else {
            mTvShowAll.setVisibility(View.GONE);
            addFileItemView(list);
        }

        // The label text carries the full count, for example 5 files, even when only one row is
        // visible.
        mTvShowAll.setText(TaltevoApp.getContext().getString(R.string.oa_meeting_reveal_all_format, list.size()));
        mTvShowAll.setOnClickListener(mildClickListener);
    }

    /**
     * Expands to every row of the list from the most recent bindData call, and hides the label.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            mTvShowAll.setVisibility(View.GONE);
            addFileItemView(list);
        }
    };

    private void addFileItemView(List<MeetingAttachmentDTO> attachmentDTOS) {
        // The container is cleared first, so expanding after a folded bind replaces the single row
        // instead of adding to it.
        mllContent.removeAllViews();
        for (int i = 0, size = attachmentDTOS.size(); i < size; i++) {
            // True only for the last row, so n rows get n-1 gap lines; 3 files give 3 rows and 2
            // gaps.
            boolean hideGapLine = i >= size - 1;
            MeetingAttachmentDTO dto = attachmentDTOS.get(i);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.oa_case_file_view_item, mllContent, false);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvFizeSize = (TextView) view.findViewById(R.id.tv_oa_case_file_size);
            NetworkImageView image = (NetworkImageView) view.findViewById(R.id.niv_image);
            // Missing icon URL, name and URL become "", a missing size becomes 0, and a missing
            // URI falls back to the URL.
            final String iconUrl = Utils.isNullString(dto.getContentIconUrl()) ? "" : dto.getContentIconUrl();
            final String fileName = Utils.isNullString(dto.getContentName()) ? "" : dto.getContentName();
            final long fileSize = dto.getContentSize() == null ? 0 : dto.getContentSize();
            final String url = Utils.isNullString(dto.getContentUrl()) ? "" : dto.getContentUrl();
            final String uri = Utils.isNullString(dto.getContentUri()) ? url : dto.getContentUri();
            final String fileSizeStr = FileUtils.getReadableFileSize(fileSize);
            tvName.setText(fileName);
            tvFizeSize.setText(fileSizeStr);
            RequestManager.applyPortrait(image, R.drawable.filemanagement_preview_default, iconUrl);
            view.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The file name is passed for two of the viewer's arguments, together with the
                    // URL, URI, icon URL and size read above.
                    FileManagerViewerFragment.openFileByRoute(mContext, fileName, fileName, url, uri, iconUrl, fileSize, (byte) 1);
                }
            });
            mllContent.addView(view);

            if (!hideGapLine) {
                addGapLine(inflater, mllContent);
            }
        }
    }

    private void addFileItemView(MeetingAttachmentDTO dto) {
        // Builds the same row as the list variant, but for one file and with no gap line. Folded
        // mode relies on this.
        mllContent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.oa_case_file_view_item, mllContent, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvFizeSize = (TextView) view.findViewById(R.id.tv_oa_case_file_size);
        NetworkImageView image = (NetworkImageView) view.findViewById(R.id.niv_image);
        final String iconUrl = Utils.isNullString(dto.getContentIconUrl()) ? "" : dto.getContentIconUrl();
        final String fileName = Utils.isNullString(dto.getContentName()) ? "" : dto.getContentName();
        final long fileSize = dto.getContentSize() == null ? 0 : dto.getContentSize();
        final String url = Utils.isNullString(dto.getContentUrl()) ? "" : dto.getContentUrl();
        final String uri = Utils.isNullString(dto.getContentUri()) ? url : dto.getContentUri();
        final String fileSizeStr = FileUtils.getReadableFileSize(fileSize);
        tvName.setText(fileName);
        tvFizeSize.setText(fileSizeStr);
        RequestManager.applyPortrait(image, R.drawable.filemanagement_preview_default, iconUrl);
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                FileManagerViewerFragment.openFileByRoute(mContext, fileName, fileName, url, uri, iconUrl, fileSize, (byte) 1);
            }
        });
        mllContent.addView(view);
    }

    private void addGapLine(LayoutInflater inflater, ViewGroup root) {
        // The gap height comes from the divider_module_default dimension, read as a pixel offset,
        // and the builder receives the content container as its root.
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.divider_module_default);
        EditGapLine gap = new EditGapLine(null, height, false, false);
        gap.getView(inflater, root);
    }

    private View line() {
        View view = new View(mContext);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return view;
    }
}
