/*
 * Shows a download screen for a file that is not yet cached, then opens the file through
 * FileManagerOpenFileFragment. Bundle arguments give the file's name, icon, URL and URI. If an
 * encrypted copy already exists under a cache path keyed by the URI, the file opens at once;
 * otherwise a DownloadJob on the shared file-manager pool writes the plain file to the external
 * cache path. When the download ends, a second pool job XOR-encrypts it into the cache path and
 * deletes the plain copy, and only a successful encryption leads to opening. Progress callbacks
 * update the bar and percent text, and failures show an error with a retry label.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.filemanager.DownloadJob;
import com.taltevo.android.oa.filemanager.FileManagerConstants;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.oa.filemanager.utils.XorCryptUtli;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.attachment.utils.DownLoadThread;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.io.File;

public class FileManagerNotDownloadAndCanOpenFragment extends BaseFragment implements UiProgress.Callback, DownLoadThread.FileDownloadListener {

    private long mFileId;
    private boolean mDownloadPermission;
    private long mCatalogId;
    private String mFileName;
    private String mFileIconUrl;
    private String mFileUrl;
    private long mFileSize;
    private long mFileCreateTime;
    private String mFileUri;

    private UiProgress mProgress;

    private String mCachePath;
    private String mFilePath;

    private FrameLayout mFlFileManagerContainer;
    private FrameLayout mFllFileManagerContent;
    private LinearLayout mLlFileManagerPreview;
    private NetworkImageView mIvFileManagerIcon;
    private TextView mTvFileManagerHint;
    private ProgressBar mPbFileManagerProgress;
    private FrameLayout mFlFileManagerPreview;

    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filemanager_not_download_and_can_open, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Keys must match those the caller put in the arguments. A missing key leaves false, 0
            // or null.
            mDownloadPermission = bundle.getBoolean("download_permision");
            mFileId = bundle.getLong("file_id");
            mCatalogId = bundle.getLong("catalog_id");
            mFileName = bundle.getString("file_name");
            mFileIconUrl = bundle.getString("file_icon_url");
            mFileUrl = bundle.getString("file_url");
            // The encrypted cache file name is derived from this URI, not the download URL, so the
            // same URI always maps to the same cache entry.
            mFileUri = bundle.getString("file_uri");
            mFileSize = bundle.getLong("file_size");
            mFileCreateTime = bundle.getLong("file_create_time");
        }
    }

    private void initViews() {
        mFlFileManagerContainer = (FrameLayout) findViewById(R.id.frame_filemanager_container);
        mFllFileManagerContent = (FrameLayout) findViewById(R.id.frame_filemanager_content);
        mLlFileManagerPreview = (LinearLayout) findViewById(R.id.linear_filemanager_preview);
        mIvFileManagerIcon = (NetworkImageView) findViewById(R.id.iv_filemanager_icon);
        mTvFileManagerHint = (TextView) findViewById(R.id.tv_filemanager_hint);
        mPbFileManagerProgress = (ProgressBar) findViewById(R.id.pb_filemanager_progress);
        mFlFileManagerPreview = (FrameLayout) findViewById(R.id.frame_filemanager_to_open);
        // UiProgress wraps the content frame with loading and error states. It starts in the
        // success state so the icon and progress bar show during the download.
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlFileManagerContainer, mFllFileManagerContent);
        mProgress.loadingSuccess();
    }

    private void initListener() {

    }

    private void initData() {
        // With no icon URL, the placeholder drawable is picked from the file name's type;
        // otherwise a generic file drawable is passed along with the URL.
        if(Utils.isNullString(mFileIconUrl)) {
            int drawableResId = FileManagerUtil.getAttachmentTypeImageResId(mFileName);
            RequestManager.applyPortrait(mIvFileManagerIcon, drawableResId, mFileIconUrl);
        } else {
            RequestManager.applyPortrait(mIvFileManagerIcon, R.drawable.ic_file_other, mFileIconUrl);
        }
        // Starts the bar and the text at 1 of 100 before any size report arrives.
        mTvFileManagerHint.setText(getString(R.string.oa_file_loading_progress_format, 1));
        mPbFileManagerProgress.setMax(100);
        mPbFileManagerProgress.setProgress(1);

        // Built here in onViewCreated and handed to each DownloadJob.
        mHandler = new Handler();
        // Two paths are kept. mCachePath holds the encrypted copy, and its existence decides
        // whether a download is needed. mFilePath is the temporary plain download, named after the
        // file.
        mCachePath = FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH + "/" + FileManagerUtil.getKeyByUri(mFileUri);
        mFilePath = FileManagerConstants.FILE_MANAGER_EXTERNAL_CACHE_PATH + "/" + mFileName;
        File encryptFile = new File(mCachePath);
        if(encryptFile.exists()) {
            openFile();
        } else {
            downloads();
        }
    }

    private void openFile() {
        // Async callbacks can arrive after the screen starts closing; opening is skipped then.
        if(isFinishing()) {
            return;
        }
        FileManagerOpenFileFragment fragment = new FileManagerOpenFileFragment();
        Bundle bundle = getArguments();
        // The child gets this fragment's own arguments unchanged, so it sees the same file keys.
        fragment.setArguments(bundle);
        // Swaps the download preview for the container that will hold the opened file.
        mLlFileManagerPreview.setVisibility(View.GONE);
        mFlFileManagerPreview.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, at the cost of the change not being restored.
        getFragmentManager()
                .beginTransaction()
                .add(R.id.frame_filemanager_to_open, fragment)
                .show(fragment)
                .commitAllowingStateLoss();
    }

    private void downloads() {
        // Each call submits a new job. The plain file is written to mFilePath, and progress comes
        // back through this fragment's listener methods.
        FileManagerConstants.FILE_MANAGER_THREAD_POOL.submit(new DownloadJob(mHandler, mFileUrl, mFilePath, this));
    }

    @Override
    public void todoAfterError() {
        // Retrying from the error state downloads the file again from the start.
        downloads();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadFinish() {
        // Returns UiProgress to the success state, which clears an error left by an earlier
        // attempt.
        mProgress.loadingSuccess();
        FileManagerConstants.FILE_MANAGER_THREAD_POOL.submit(new ThreadPool.Job<String>() {
            @Override
            public String run(ThreadPool.JobContext jc) {
                // Runs off the main thread on the shared pool. It returns the cache path on
                // success and null on failure.
                File decryptFile = new File(mFilePath);
                File encryptFile = new File(mCachePath);
                boolean encrypted = XorCryptUtli.encrypt(decryptFile, encryptFile);
                // The plain copy is deleted whether or not encryption worked, so only the
                // encrypted file stays on disk.
                decryptFile.delete();
                if (!encrypted) {
                    // Removing the output after a failed encryption means the exists() check in
                    // initData will not open a bad copy next time.
                    encryptFile.delete();
                    return null;
                }
                return mCachePath;
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(Future<String> future) {
                // A null result means encryption failed, and it is shown as a download error with
                // a retry label.
                if (future.get() != null) {
                    openFile();
                } else {
                    onDownloadError();
                }
            }
        }, true);
    }

    @Override
    public void onDownloadError() {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.load_error), getString(R.string.retry));
    }

    @Override
    public void onDownloadSize(int current, int total) {
        // Size reports can arrive after the activity is gone; the views are left alone then.
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mPbFileManagerProgress.setMax(total);
        mPbFileManagerProgress.setProgress(current);
        // The percent uses integer math: a current of 512 with a total of 2048 gives 512*100/2048
        // = 25.
        mTvFileManagerHint.setText(TaltevoApp.getContext().getString(R.string.oa_file_loading_progress_format, current * 100 / total));
    }
}
