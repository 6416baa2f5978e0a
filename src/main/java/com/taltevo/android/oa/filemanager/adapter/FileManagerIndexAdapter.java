/*
 * Shows a list of file catalogs followed by one closing footer row. getItemCount adds the footer
 * only when the list is non-empty, and getItemViewType marks the last position as the footer.
 * onCreateViewHolder picks the holder for each type and attaches a click listener to catalog rows.
 * onBindViewHolder stores each catalog on its row's tag, and the listener reads that tag when the
 * row is tapped, so binding must happen before a click can report an item.
 */
package com.taltevo.android.oa.filemanager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.oa.filemanager.adapter.holder.FileManagerFinishHolder;
import com.taltevo.android.oa.filemanager.adapter.holder.FileManagerIndexHolder;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.filemanagement.FileCatalogDTO;

import java.util.List;

public class FileManagerIndexAdapter extends RecyclerView.Adapter {
    private static final String TAG = FileManagerIndexAdapter.class.getSimpleName();

    private OnFileManagerIndexItemClickListener mOnFileManagerIndexItemClickListener;

    private List<FileCatalogDTO> mFileCatalogDTOList;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 2 is always the last position, as set by getItemViewType; footer rows get no click
        // listener.
        if (viewType == 2) {
            viewHolder = new FileManagerFinishHolder(parent.getContext());
        } else {
            viewHolder = new FileManagerIndexHolder(parent.getContext());
            final RecyclerView.ViewHolder holder = viewHolder;
            // Holders are recycled, so the listener is attached once here and reads the tag at
            // click time to report the item most recently bound, not the one present when the
            // holder was created.
            viewHolder.itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mOnFileManagerIndexItemClickListener != null) {
                        mOnFileManagerIndexItemClickListener.onFileManagerIndexItemClick((FileCatalogDTO) holder.itemView.getTag());
                    }
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind; for catalog rows the adapter position maps straight to
        // the list index because the footer comes after the data.
        if (getItemViewType(position) == 1) {
            FileCatalogDTO fileCatalogDTO = mFileCatalogDTOList.get(position);
            holder.itemView.setTag(fileCatalogDTO);

            FileManagerIndexHolder fileManagerIndexHolder = (FileManagerIndexHolder) holder;
            fileManagerIndexHolder.bindData(fileCatalogDTO);

            // Only the last catalog row hides its divider: with 3 catalogs, positions 0 and 1 show
            // it and position 2 does not.
            if (position < mFileCatalogDTOList.size() - 1) {
                fileManagerIndexHolder.showDivider(true);
            } else {
                fileManagerIndexHolder.showDivider(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (mFileCatalogDTOList != null) {
            size += mFileCatalogDTOList.size();
        }
        // One extra slot for the footer, only when data exists; a null or empty list yields 0
        // rows, with no lone footer.
        if (size != 0) {
            size++;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 catalogs the count is 4, so positions 0 to 2 are type 1 and position 3 is type 2.
        if (position < getItemCount() - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setOnFileManagerIndexItemClickListener(OnFileManagerIndexItemClickListener onFileManagerIndexItemClickListener) {
        mOnFileManagerIndexItemClickListener = onFileManagerIndexItemClickListener;
    }

    public interface OnFileManagerIndexItemClickListener {
        void onFileManagerIndexItemClick(FileCatalogDTO fileCatalog);
    }

    /**
     * Only the reference is replaced; no change notification is sent here.
     */
    public void setDataList(List<FileCatalogDTO> fileCatalogDTOList) {
        this.mFileCatalogDTOList = fileCatalogDTOList;
    }
}
