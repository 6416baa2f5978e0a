/*
 * Builds one flat list from three optional groups: catalogs, directories and files. Each non-empty
 * group contributes a section header followed by its items, and one finish row closes the list
 * when any group has content. getItemCount and getItemViewType derive the layout from the current
 * sizes of the three lists. onBindViewHolder reverses that layout to find each row's list index.
 * Every row gets a click listener that reports its view type and the object bound to its tag, so
 * the three lists must not change size between counting, typing and binding unless the adapter is
 * told.
 */
package com.taltevo.android.oa.filemanager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.filemanager.adapter.holder.FileManagerDirectoryHolder;
import com.taltevo.android.oa.filemanager.adapter.holder.FileManagerFileHolder;
import com.taltevo.android.oa.filemanager.adapter.holder.FileManagerFinishHolder;
import com.taltevo.android.oa.filemanager.adapter.holder.FileManagerIndexHolder;
import com.taltevo.android.oa.filemanager.adapter.holder.FileManagerSectionHolder;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.officeauto.rest.filemanagement.FileCatalogDTO;
import com.taltevo.officeauto.rest.filemanagement.FileContentDTO;

import java.util.List;

public class FileManagerListAdapter extends RecyclerView.Adapter {
    private static final String TAG = FileManagerListAdapter.class.getSimpleName();

    /**
     * View type ids. The header and item of each group sit next to each other, and the finish row
     * is used for any position past all groups.
     */
    private static final int FILE_MANAGER_SECTION_INDEX = 1;
    private static final int FILE_MANAGER_INDEX_ITEM = 2;
    private static final int FILE_MANAGER_SECTION_DIRECTORY = 3;
    private static final int FILE_MANAGER_DIRECTORY_ITEM = 4;
    private static final int FILE_MANAGER_SECTION_FILE = 5;
    private static final int FILE_MANAGER_FILE_ITEM = 6;
    private static final int FILE_MANAGER_FINISH_ITEM = 7;

    private OnFileManagerListItemClickListener mOnFileManagerListItemClickListener;

    private List<FileCatalogDTO> mFileCatalogList;
    private List<FileContentDTO> mFileDirectoryList;
    private List<FileContentDTO> mFileFileList;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Case order does not matter in a Java switch; default is reached only for ids outside the
        // seven constants and gives an untitled section header.
        switch (viewType) {
            case FILE_MANAGER_SECTION_INDEX:
                viewHolder = new FileManagerSectionHolder(parent.getContext(), parent.getContext().getString(R.string.oa_file_directory));
                break;
            case FILE_MANAGER_SECTION_DIRECTORY:
                viewHolder = new FileManagerSectionHolder(parent.getContext(), parent.getContext().getString(R.string.oa_file_folder));
                break;
            case FILE_MANAGER_SECTION_FILE:
                viewHolder = new FileManagerSectionHolder(parent.getContext(), parent.getContext().getString(R.string.oa_file_file));
                break;
            case FILE_MANAGER_FINISH_ITEM:
                viewHolder = new FileManagerFinishHolder(parent.getContext());
                break;
            default:
                viewHolder = new FileManagerSectionHolder(parent.getContext(), null);
                break;
            case FILE_MANAGER_INDEX_ITEM:
                viewHolder = new FileManagerIndexHolder(parent.getContext());
                break;
            case FILE_MANAGER_DIRECTORY_ITEM:
                viewHolder = new FileManagerDirectoryHolder(parent.getContext());
                break;
            case FILE_MANAGER_FILE_ITEM :
                viewHolder = new FileManagerFileHolder(parent.getContext());
                break;
        }
        // The listener is attached to every row type, including headers and the finish row.
        // onBindViewHolder sets no tag on those rows, so the reported object is whatever tag the
        // holder already carries.
        final RecyclerView.ViewHolder holder = viewHolder;
        viewHolder.itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOnFileManagerListItemClickListener != null) {
                    mOnFileManagerListItemClickListener.onFileManagerListItemClick(v, viewType, holder.itemView.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case FILE_MANAGER_INDEX_ITEM:
                // The catalog header always occupies position 0 when catalogs exist, so position 1
                // is catalog index 0; position equal to the catalog count is the last catalog and
                // hides its divider.
                FileCatalogDTO fileCatalogDTO = mFileCatalogList.get(position - 1);
                holder.itemView.setTag(fileCatalogDTO);
                FileManagerIndexHolder fileManagerIndexHolder = (FileManagerIndexHolder) holder;
                if (position == mFileCatalogList.size()) {
                    fileManagerIndexHolder.showDivider(false);
                } else {
                    fileManagerIndexHolder.showDivider(true);
                }
                fileManagerIndexHolder.bindData(fileCatalogDTO);
                break;
            case FILE_MANAGER_DIRECTORY_ITEM:
                int absolutePositionDirectory = position;
                // Skips the catalog group (items plus its header), then the extra minus one skips
                // the directory header. With 2 catalogs and 1 directory, position 4 becomes 4 - 3
                // = 1, giving index 0, and 1 equals the size, so the divider is hidden.
                if (mFileCatalogList != null && mFileCatalogList.size() > 0) {
                    absolutePositionDirectory -= mFileCatalogList.size() + 1;
                }
                FileContentDTO fileContentDTO = mFileDirectoryList.get(absolutePositionDirectory - 1);
                holder.itemView.setTag(fileContentDTO);
                FileManagerDirectoryHolder fileManagerDirectoryHolder = (FileManagerDirectoryHolder) holder;
                if (absolutePositionDirectory == mFileDirectoryList.size()) {
                    fileManagerDirectoryHolder.showDivider(false);
                } else {
                    fileManagerDirectoryHolder.showDivider(true);
                }
                fileManagerDirectoryHolder.bindData(fileContentDTO);
                break;
            case FILE_MANAGER_FILE_ITEM:
                int absolutePositionFile = position;
                // Same reverse mapping across two preceding groups. With 2 catalogs, 1 directory
                // and 3 files, position 8 becomes 8 - 3 - 2 = 3, giving files index 2, the last
                // file with no divider.
                if (mFileCatalogList != null && mFileCatalogList.size() > 0) {
                    absolutePositionFile -= mFileCatalogList.size() + 1;
                }
                if (mFileDirectoryList != null && mFileDirectoryList.size() > 0) {
                    absolutePositionFile -= mFileDirectoryList.size() + 1;
                }
                FileContentDTO fileContentDTOFile = mFileFileList.get(absolutePositionFile - 1);
                holder.itemView.setTag(fileContentDTOFile);
                FileManagerFileHolder fileManagerFileHolder = (FileManagerFileHolder) holder;
                if (absolutePositionFile == mFileFileList.size()) {
                    fileManagerFileHolder.showDivider(false);
                } else {
                    fileManagerFileHolder.showDivider(true);
                }
                fileManagerFileHolder.bindData(fileContentDTOFile);
                break;
            // The catalog header is always first, so it never needs a top gap.
            case FILE_MANAGER_SECTION_INDEX:
                break;
            case FILE_MANAGER_SECTION_DIRECTORY:
                if (holder instanceof FileManagerSectionHolder) {
                    FileManagerSectionHolder sectionHolder= (FileManagerSectionHolder) holder;
                    // A 12 dp gap, passed to StaticUtils.dpToPixel, is added above the directory
                    // header only when a catalog group is shown before it. Otherwise the margin is
                    // reset to zero, because a recycled header may still carry the gap from an
                    // earlier bind.
                    if (mFileCatalogList != null && mFileCatalogList.size() > 0) {
                        sectionHolder.setMargins(0, StaticUtils.dpToPixel(12), 0, 0);
                    }else {
                        sectionHolder.setMargins(0, 0, 0, 0);
                    }

                }
                break;
            case FILE_MANAGER_SECTION_FILE:
                if (holder instanceof FileManagerSectionHolder) {
                    FileManagerSectionHolder sectionHolder= (FileManagerSectionHolder) holder;
                    // The file header gets the gap when either earlier group is visible, and a
                    // zero margin otherwise, for the same recycling reason.
                    if ((mFileCatalogList != null && mFileCatalogList.size() > 0) || (mFileDirectoryList != null && mFileDirectoryList.size() > 0)) {
                        sectionHolder.setMargins(0, StaticUtils.dpToPixel(12), 0, 0);
                    }else {
                        sectionHolder.setMargins(0, 0, 0, 0);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // Each group counts only when non-empty and adds one row for its header. One finish row is
        // added when any group counts, so an all-empty adapter has 0 rows. With 2 catalogs, 1
        // directory and 3 files the count is 3 + 2 + 4 + 1 = 10.
        if (mFileCatalogList != null && mFileCatalogList.size() > 0) {
            size += mFileCatalogList.size() + 1;
        }
        if(mFileDirectoryList != null && mFileDirectoryList.size() > 0) {
            size += mFileDirectoryList.size() + 1;
        }
        if(mFileFileList != null && mFileFileList.size() > 0) {
            size += mFileFileList.size() + 1;
        }
        if (size != 0) {
            size++;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the groups in order, subtracting each visible group's size plus its header from
        // the position until a group contains it. With 2 catalogs, 1 directory and 3 files: 0 is
        // the catalog header, 2 is the last catalog, 3 is the directory header, 5 is the file
        // header, 8 is the last file and 9 is the finish row.
        if (mFileCatalogList != null && mFileCatalogList.size() > 0) {
            if (position == 0) {
                return FILE_MANAGER_SECTION_INDEX;
            }
            // After subtracting the items, zero or below means the position fell on one of this
            // group's items. A positive value is shifted once more for the header, so the next
            // group sees its own header at 0.
            position = position - mFileCatalogList.size();
            if (position > 0) {
                position--;
            } else {
                return FILE_MANAGER_INDEX_ITEM;
            }
        }
        if(mFileDirectoryList != null && mFileDirectoryList.size() > 0) {
            if (position == 0) {
                return FILE_MANAGER_SECTION_DIRECTORY;
            }
            position = position - mFileDirectoryList.size();
            if (position > 0) {
                position--;
            } else {
                return FILE_MANAGER_DIRECTORY_ITEM;
            }
        }
        if(mFileFileList != null && mFileFileList.size() > 0) {
            if (position == 0) {
                return FILE_MANAGER_SECTION_FILE;
            }
            position = position - mFileFileList.size();
            if (position > 0) {
                position--;
            } else {
                return FILE_MANAGER_FILE_ITEM;
            }
        }
        // Reached only after every visible group has been passed, which is the single trailing
        // position counted by getItemCount.
        return FILE_MANAGER_FINISH_ITEM;
    }

    /**
     * The three setters only swap references and send no change notification; row positions are
     * recomputed from the new sizes the next time the adapter is queried.
     */
    public void setFileCatalogList(List<FileCatalogDTO> fileCatalogList) {
        this.mFileCatalogList = fileCatalogList;
    }

    public void setFileDirectoryList(List<FileContentDTO> fileDirectoryList) {
        this.mFileDirectoryList = fileDirectoryList;
    }

    public void setFileFileList(List<FileContentDTO> fileFileList) {
        this.mFileFileList = fileFileList;
    }

    public void setOnFileManagerListItemClickListener(OnFileManagerListItemClickListener onFileManagerListItemClickListener) {
        this.mOnFileManagerListItemClickListener = onFileManagerListItemClickListener;
    }

    public interface OnFileManagerListItemClickListener {
        /**
         * viewType is one of the constants above, and object is the row's tag: a FileCatalogDTO
         * for catalog rows and a FileContentDTO for directory and file rows.
         */
        void onFileManagerListItemClick(View view, int viewType, Object object);
    }
}
