/*
 * Shows a list of activity attachments in a RecyclerView, one row per attachment, and opens the
 * tapped file in the file viewer. The adapter inflates a single row layout and hands each
 * attachment at a position to its holder's bindData. bindData fills the type icon, name, creation
 * time and size, and hides whichever optional parts are missing. Each holder keeps the attachment
 * it last bound, and its click listener reads that attachment when tapped.
 */
package com.taltevo.android.modual.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.rest.activity.ActivityAttachmentDTO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ActivityAttachmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ActivityAttachmentDTO> mAttachments = new ArrayList<>();
    private Context mContext;

    /**
     * The list is stored as passed in, so the caller's later edits show up on the next bind, and a
     * null list would throw in getItemCount.
     */
    public ActivityAttachmentsAdapter(Context context, List<ActivityAttachmentDTO> attachments) {
        mContext = context;
        mAttachments = attachments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_attachment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever creates this ViewHolder, so the check always passes here.
        if(viewHolder instanceof ViewHolder)
            ((ViewHolder) viewHolder).bindData(mAttachments.get(position));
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
        private int mAttachmentTypeImageResId;
        private ActivityAttachmentDTO activityAttachmentDTO;
        /**
         * One listener per holder, built once. It reads the holder's current attachment at click
         * time, so a recycled row opens the file it shows now. Before the first bind it does
         * nothing. A null file size is passed to the viewer as 0.
         */
        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(activityAttachmentDTO != null){
                    FileManagerViewerFragment.openFileByRoute(mContext, activityAttachmentDTO.getName(),
                            activityAttachmentDTO.getName(), activityAttachmentDTO.getContentUrl(), activityAttachmentDTO.getContentUri(), null,
                            activityAttachmentDTO.getFileSize() == null ? 0l : Long.valueOf(activityAttachmentDTO.getFileSize()), (byte) 1);
                }
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            ivFileType = (ImageView) itemView.findViewById(R.id.iv_file_type);
            tvFileName = (TextView) itemView.findViewById(R.id.tv_file_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_file_time);
            tvSize = (TextView) itemView.findViewById(R.id.tv_file_size);
            layoutFileInfo = (LinearLayout) itemView.findViewById(R.id.layout_file_info);
            // The listener is set once here rather than in bindData, because it already follows
            // rebinds through the attachment field.
            itemView.setOnClickListener(mildClickListener);
        }

        public void bindData(ActivityAttachmentDTO activityAttachmentDTO) {
            this.activityAttachmentDTO = activityAttachmentDTO;
            // The icon is picked from the file name alone.
            mAttachmentTypeImageResId = AttachmentUtils.getAttachmentTypeImageResId(activityAttachmentDTO.getName());
            ivFileType.setBackgroundResource(mAttachmentTypeImageResId);
            tvFileName.setText(activityAttachmentDTO.getName());

            Timestamp timeStamp = activityAttachmentDTO.getCreateTime();
            // Visibility is set in both branches because a recycled row may still carry GONE or
            // VISIBLE from its last attachment.
            if (timeStamp != null) {
                tvTime.setText(DateUtils.changeDate2String3(timeStamp));
                tvTime.setVisibility(View.VISIBLE);
            } else {
                tvTime.setVisibility(View.GONE);
            }

            // For example, a null time with a known size leaves only the size shown, and the info
            // row below stays visible.
            if (activityAttachmentDTO.getFileSize() != null) {
                tvSize.setText(FileManagerUtil.formatSize(activityAttachmentDTO.getFileSize()));
                tvSize.setVisibility(View.VISIBLE);
            } else {
                tvSize.setVisibility(View.GONE);
            }

            // Hide the info row when neither time nor size is shown
            layoutFileInfo.setVisibility(tvTime.getVisibility() == View.GONE && tvSize.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        }
    }
}
