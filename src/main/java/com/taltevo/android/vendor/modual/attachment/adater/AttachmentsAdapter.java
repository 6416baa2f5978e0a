/*
 * Shows a list of attachment records as rows with a type icon, name, creation time and size, and
 * opens the tapped file through FileManagerViewerFragment.openFileByRoute. The adapter only reads
 * the list it was given; each row holder remembers the record it last bound, and its click
 * listener reads that record, so a recycled row always opens the record it currently shows.
 */
package com.taltevo.android.vendor.modual.attachment.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.rest.yellowPage.AttachmentDTO;

import java.sql.Timestamp;
import java.util.List;

public class AttachmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = AttachmentsAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Stored as passed in, not copied, so later changes to the caller's list appear here once the
     * RecyclerView is told of them.
     */
    private List<AttachmentDTO> mAttachments;

    public AttachmentsAdapter(Context context, List<AttachmentDTO> attachments) {
        this.mContext = context;
        this.mAttachments = attachments;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_attachment, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only ViewHolder is ever created, so this check passes for every row.
        if (holder instanceof ViewHolder) {
            AttachmentDTO attachment = mAttachments.get(position);
            ((ViewHolder) holder).bindData(attachment);
        }
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivFileType;
        private TextView tvFileName;
        private TextView tvTime;
        private TextView tvSize;
        private LinearLayout layoutFileInfo;

        /**
         * Set by bindData and read by the click listener; it stays null until the first bind, and
         * a click before then does nothing.
         */
        private AttachmentDTO activityAttachmentDTO;
        private int mAttachmentTypeImageResId;

        public ViewHolder(View view) {
            super(view);
            ivFileType = (ImageView) view.findViewById(R.id.iv_file_type);
            tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
            tvTime = (TextView) view.findViewById(R.id.tv_file_time);
            tvSize = (TextView) view.findViewById(R.id.tv_file_size);
            layoutFileInfo = (LinearLayout) view.findViewById(R.id.layout_file_info);
            // The listener field is already set here, because field initializers run before the
            // rest of the constructor body.
            view.setOnClickListener(mildClickListener);
        }

        public void bindData(AttachmentDTO attachmentDTO) {
            this.activityAttachmentDTO = attachmentDTO;
            // The icon is chosen from the file name, which decides the file type shown.
            mAttachmentTypeImageResId = AttachmentUtils.getAttachmentTypeImageResId(activityAttachmentDTO.getName());
            ivFileType.setBackgroundResource(mAttachmentTypeImageResId);
            tvFileName.setText(activityAttachmentDTO.getName());
            Timestamp createTime = activityAttachmentDTO.getCreateTime();
            if (createTime != null) {
                tvTime.setText(DateUtils.changeDate2String3(createTime));
                tvTime.setVisibility(View.VISIBLE);
            } else {
                tvTime.setVisibility(View.GONE);
            }
            if (activityAttachmentDTO.getFileSize() != null) {
                tvSize.setText(FileManagerUtil.formatSize(activityAttachmentDTO.getFileSize().intValue()));
                tvSize.setVisibility(View.VISIBLE);
            } else {
                tvSize.setVisibility(View.GONE);
            }

            // The info row is hidden only when both time and size are hidden; for example, a null
            // time with a size of 2048 still shows the row, with only the size in it.
            layoutFileInfo.setVisibility(tvTime.getVisibility() == View.GONE && tvSize.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        }

        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (activityAttachmentDTO != null) {
                    // The name is passed as both of the first two arguments, and a missing size is
                    // sent as 0L.
                    FileManagerViewerFragment.openFileByRoute(mContext, activityAttachmentDTO.getName(), activityAttachmentDTO.getName(), activityAttachmentDTO.getContentUrl(), activityAttachmentDTO.getContentUri(), null, activityAttachmentDTO.getFileSize() == null ? 0L : Long.valueOf(activityAttachmentDTO.getFileSize().intValue()), (byte) 1);
                }
            }
        };
    }
}
