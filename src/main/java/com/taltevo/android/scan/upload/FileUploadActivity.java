/*
 * Lists uploaded files under a header that holds the upload buttons and a file count, with an edit
 * mode for selecting and deleting files. mUploadedFiles, mSelectFiles, mCopySelectFiles,
 * mSupportType, mLimitCount and mTitle are inherited, and the adapter reads the first two
 * directly. Every notifyDataSetChanged reaches updateFileCount through the registered observer,
 * which refreshes the counts, edit controls, delete button and select-all box. A floating copy of
 * the count view is shown whenever the header's count view has scrolled above the list's top edge.
 */
package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

public class FileUploadActivity extends FileUploadBaseActivity {

    private ListView mListView;
    private View mHeaderView;
    private TextView mBtnPhoneUpload;
    private TextView mBtnPcUpload;
    private TextView mBtnCameraUpload;
    private UploadedFileCountView mFileCountView;
    private UploadedFileCountView mSuspendFileCountView;
    private UploadFileInfoAdapter mAdapter;
    private ViewGroup mDeleteContainer;
    private TextView mTvDelete;
    private CheckBox mCheckAll;
    /**
     * Toggled by either count view's edit control. updateFileCount forces it false once the list
     * is empty.
     */
    private boolean isEdit;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.phone_upload) {
                phoneUpload();

            } else if (viewId == R.id.pc_upload) {
                pcUpload();

            } else if (viewId == R.id.camera_upload) {
                cameraUpload();

            } else if (viewId == R.id.tv_edit) {
                isEdit = !isEdit;

                mSuspendFileCountView.setShowEdit(mUploadedFiles.size() > 0);
                mFileCountView.setShowEdit(mUploadedFiles.size() > 0);

                mSuspendFileCountView.setIsEdit(isEdit);
                mFileCountView.setIsEdit(isEdit);
                if (isEdit) {
                    // Entering edit mode scrolls to the first data row, whose position equals the
                    // header count. The offset of one count-view height leaves room for the
                    // floating count view.
                    if (mListView.getFirstVisiblePosition() < mListView.getHeaderViewsCount()) {
                        mListView.smoothScrollToPositionFromTop(mListView.getHeaderViewsCount(), mFileCountView.getMeasuredHeight());
                    }
                }

                mDeleteContainer.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                // If select-all was checked, unchecking it fires its listener, which rebuilds
                // mSelectFiles from mCopySelectFiles.
                if(!isEdit){
                    mCheckAll.setChecked(false);
                }

                mAdapter.setEdit(isEdit);
                mAdapter.notifyDataSetChanged();

            } else if (viewId == R.id.tv_delete) {
                // The message shows how many files are selected. Confirming drops them from the
                // uploaded list and empties the selection, and the notify then reruns
                // updateFileCount.
                new androidx.appcompat.app.AlertDialog.Builder(FileUploadActivity.this)
                        .setMessage(getString(R.string.delete_file_dialog_msg, String.valueOf(mSelectFiles.size())))
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            mUploadedFiles.removeAll(mSelectFiles);
                            mSelectFiles.clear();
                            mAdapter.notifyDataSetChanged();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();

            }

        }
    };

    public static void actionActivityForResult(Activity activity, String dir, int requestCode) {
        Intent intent = new Intent(activity, FileUploadActivity.class);
        // dir is stored under the "jsonString" key.
        intent.putExtra("jsonString", dir);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_upload_layout);

        initViews();

        setTitle(mTitle);
    }

    private void initViews() {

        mSuspendFileCountView = (UploadedFileCountView) findViewById(R.id.suspend_file_count_view);
        mSuspendFileCountView.hide();

        mListView = (ListView) findViewById(R.id.list_view);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.list_header_uploaded_file_info_layout, mListView, false);

        mBtnPhoneUpload = (TextView) mHeaderView.findViewById(R.id.phone_upload);
        mBtnPcUpload = (TextView) mHeaderView.findViewById(R.id.pc_upload);
        mBtnCameraUpload = (TextView) mHeaderView.findViewById(R.id.camera_upload);

        // PC_TYPE shows only PC upload, PHONE_TYPE shows phone and camera upload, and any other
        // value shows all three.
        if (mSupportType == UploadSupportType.PC_TYPE) {
            mBtnPhoneUpload.setVisibility(View.GONE);
            mBtnPcUpload.setVisibility(View.VISIBLE);
            mBtnCameraUpload.setVisibility(View.GONE);
        } else if (mSupportType == UploadSupportType.PHONE_TYPE) {
            mBtnPhoneUpload.setVisibility(View.VISIBLE);
            mBtnPcUpload.setVisibility(View.GONE);
            mBtnCameraUpload.setVisibility(View.VISIBLE);
        } else {
            mBtnPhoneUpload.setVisibility(View.VISIBLE);
            mBtnPcUpload.setVisibility(View.VISIBLE);
            mBtnCameraUpload.setVisibility(View.VISIBLE);
        }

        mFileCountView = (UploadedFileCountView) mHeaderView.findViewById(R.id.file_count_view);
        mFileCountView.show();

        // The header is not selectable, and data rows are offset by the header count.
        mListView.addHeaderView(mHeaderView, null, false);

        mDeleteContainer = (ViewGroup) findViewById(R.id.delete_container);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mCheckAll = (CheckBox)findViewById(R.id.check_all);
        // Checking the box selects every uploaded file. When updateFileCount unchecks it after a
        // row is deselected, mCopySelectFiles still holds the remaining selection and it is
        // restored. When the user unchecks it directly, that copy was already cleared, so the
        // selection ends empty.
        mCheckAll.setOnCheckedChangeListener((buttonView, isChecked) -> {

            mSelectFiles.clear();
            if(isChecked){
                mSelectFiles.addAll(mUploadedFiles);
            }else{
                mSelectFiles.addAll(mCopySelectFiles);
            }

            mAdapter.notifyDataSetChanged();
        });

        mAdapter = new UploadFileInfoAdapter(this, mUploadedFiles, mSelectFiles);
        mAdapter.setOnCheckedChangeListener((checked, info) -> {

            if (checked) {
                // The contains checks keep each file in the selection at most once.
                if (!mSelectFiles.contains(info)) {
                    mSelectFiles.add(info);
                }
            } else {
                if (mSelectFiles.contains(info)) {
                    mSelectFiles.remove(info);
                }
            }

            mAdapter.notifyDataSetChanged();
        });

        // Keeps the count, edit state and select-all box in step with every adapter change,
        // including those made from the base class.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateFileCount();
            }
        });
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                // For example, if the header count view sits at screen y 180 and the list top at
                // 200, it has scrolled under the top, so the floating copy is shown.
                int[] location = new int[2];
                mFileCountView.getLocationOnScreen(location);
                int y1 = location[1];

                mListView.getLocationOnScreen(location);
                int y2 = location[1];

                if (y1 < y2) {
                    mSuspendFileCountView.show();
                } else {
                    mSuspendFileCountView.hide();
                }

            }
        });

        setOnClickListener();

        updateFileCount();
    }

    private void updateFileCount() {

        // Three files with a limit of 9 give "3/9", and with no limit just "3".
        String count = String.valueOf(mAdapter.getCount()) + (mLimitCount != null ? ("/" + mLimitCount) : "");

        mSuspendFileCountView.setUploadedFileCountText(getString(R.string.uploaded_file_count, count));
        mFileCountView.setUploadedFileCountText(getString(R.string.uploaded_file_count, count));
        mTvDelete.setEnabled(mSelectFiles.size() > 0);

        // After the last file is deleted, edit mode is left and the delete bar hidden.
        if (mUploadedFiles.size() <= 0) {
            isEdit=false;
            mSuspendFileCountView.setIsEdit(isEdit);
            mFileCountView.setIsEdit(isEdit);
            mAdapter.setEdit(isEdit);
            mDeleteContainer.setVisibility(View.GONE);
        }

        mSuspendFileCountView.setShowEdit(mUploadedFiles.size() > 0);
        mFileCountView.setShowEdit(mUploadedFiles.size() > 0);

        if(isEdit){
            // A partial selection is saved into mCopySelectFiles before setChecked, so that an
            // uncheck restores it instead of clearing it. The copy is cleared right after.
            boolean allSelected = mSelectFiles.containsAll(mUploadedFiles);
            if(!allSelected){
                mCopySelectFiles.clear();
                mCopySelectFiles.addAll(mSelectFiles);
            }
            mCheckAll.setChecked(allSelected);
            mCopySelectFiles.clear();
        }
    }

    private void setOnClickListener() {
        mBtnPhoneUpload.setOnClickListener(mMildClickListener);
        mBtnPcUpload.setOnClickListener(mMildClickListener);
        mBtnCameraUpload.setOnClickListener(mMildClickListener);
        mTvDelete.setOnClickListener(mMildClickListener);
        mFileCountView.setEditOnClickListener(mMildClickListener);
        mSuspendFileCountView.setEditOnClickListener(mMildClickListener);
    }

    @Override
    protected void updateUploadFiles() {
        // Guards against calls made before initViews has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void uploadFailed() {

    }
}
