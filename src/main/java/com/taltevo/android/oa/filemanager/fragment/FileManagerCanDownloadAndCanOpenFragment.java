/*
 * Downloads one file, stores it XOR-encrypted in a cache, then shows it through a child
 * FileManagerOpenFileFragment. In onViewCreated, the argument bundle is read before the views and
 * paths are set up. If the encrypted cache file is missing, a DownloadJob writes the plain file
 * and reports progress back here. onDownloadFinish then encrypts that file into the cache, deletes
 * the plain copy and opens the viewer. After opening, the menu offers to decrypt the cache into
 * the downloads directory, either to keep the file or to hand it to another app. Pool-thread
 * results reach the views by being posted through mHandler.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.attachment.utils.DownLoadThread;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.io.File;
import java.io.IOException;

/**
 * Acts as the DownloadJob listener for progress, completion and errors. It also acts as the
 * UiProgress callback, so that pressing retry on the error page starts the download again.
 */
public class FileManagerCanDownloadAndCanOpenFragment extends BaseFragment implements DownLoadThread.FileDownloadListener, UiProgress.Callback {

    private FrameLayout mFlFileManagerContainer;
    private FrameLayout mFllFileManagerContent;
    private LinearLayout mLlFileManagerPreview;
    private NetworkImageView mIvFileManagerIcon;
    private TextView mTvFileManagerHint;
    private ProgressBar mPbFileManagerProgress;
    private FrameLayout mFlFileManagerPreview;

    // data
    private UiProgress mProgress;
    /**
     * The fields below are filled from the argument bundle. If there is no bundle, they keep their
     * defaults.
     */
    private boolean mDownloadPermission;
    private long mFileId;
    private long mCatalogId;
    private String mFileName;
    private String mFileIconUrl;
    private String mFileUrl;
    private String mFileUri;
    private long mFileSize;
    private long mFileCreateTime;

    private Handler mHandler;

    /**
     * Becomes true once the viewer fragment is added. onPrepareOptionsMenu reads it to show the
     * download and open-with items.
     */
    private boolean isOpen = false;

    // path
    private String mFilePath;
    /**
     * mCachePath is the encrypted copy, named by FileManagerUtil.getKeyByUri of the file URI.
     * mFilePath is the plain download under the cache directory, named after the file, and exists
     * only until encryption ends.
     */
    private String mCachePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filemanager_can_download_and_can_open, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: the later steps use the fields parsed from the bundle, and initData
        // needs the views found by initViews.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDownloadPermission = bundle.getBoolean("download_permision");
            mFileId = bundle.getLong("file_id");
            mCatalogId = bundle.getLong("catalog_id");
            mFileName = bundle.getString("file_name");
            mFileIconUrl = bundle.getString("file_icon_url");
            mFileUrl = bundle.getString("file_url");
            mFileUri = bundle.getString("file_uri");
            mFileSize = bundle.getLong("file_size");
            mFileCreateTime = bundle.getLong("file_create_time");
        }
    }

    private void initViews() {
        mFlFileManagerContainer = findViewById(R.id.frame_filemanager_container);
        mFllFileManagerContent = findViewById(R.id.frame_filemanager_content);
        mLlFileManagerPreview = findViewById(R.id.linear_filemanager_preview);
        mIvFileManagerIcon = findViewById(R.id.iv_filemanager_icon);
        mTvFileManagerHint = findViewById(R.id.tv_filemanager_hint);
        mPbFileManagerProgress = findViewById(R.id.pb_filemanager_progress);
        mFlFileManagerPreview = findViewById(R.id.frame_filemanager_to_open);

        mProgress = new UiProgress(getContext(), this);
        // UiProgress switches between the content frame and its own states. It starts in the
        // loadingSuccess state, and onDownloadError later replaces that with the error page.
        mProgress.attach(mFlFileManagerContainer, mFllFileManagerContent);
        mProgress.loadingSuccess();
    }

    private void initData() {
        // When Utils.isNullString reports the icon URL, the placeholder is chosen from the file
        // name's type. Otherwise the generic ic_file_other drawable is used.
        if (Utils.isNullString(mFileIconUrl)) {
            RequestManager.applyPortrait(mIvFileManagerIcon, FileManagerUtil.getAttachmentTypeImageResId(mFileName), mFileIconUrl);
        } else {
            RequestManager.applyPortrait(mIvFileManagerIcon, R.drawable.ic_file_other, mFileIconUrl);
        }
        // The progress starts at 1 of 100, so the bar shows some activity before the first
        // onDownloadSize callback arrives.
        mTvFileManagerHint.setText(getString(R.string.oa_file_loading_progress_format, 1));
        mPbFileManagerProgress.setMax(100);
        mPbFileManagerProgress.setProgress(1);

        // Created on the thread that runs onViewCreated. Work posted to it from pool threads
        // therefore runs where these views can be touched.
        mHandler = new Handler();

        // Becomes null when the file name would lead outside the cache directory. downloads() then
        // reports an error instead of writing anywhere.
        mFilePath = pathInside(FileManagerConstants.FILE_MANAGER_EXTERNAL_CACHE_PATH, mFileName);
        mCachePath = FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH
                + "/" + FileManagerUtil.getKeyByUri(mFileUri);
        File cacheFile = new File(mCachePath);
        // An existing encrypted cache skips the network entirely and opens the file at once.
        if (!cacheFile.exists()) {
            downloads();
        } else {
            openFile();
        }
    }

    private void openFile() {
        // This method can be reached from a posted runnable, so it stops if the screen is already
        // closing.
        if (isFinishing()) {
            return;
        }
        mLlFileManagerPreview.setVisibility(View.GONE);
        mFlFileManagerPreview.setVisibility(View.VISIBLE);
        FileManagerOpenFileFragment fragment = new FileManagerOpenFileFragment();
        // The viewer receives this fragment's argument bundle, so it sees the same file fields.
        fragment.setArguments(getArguments());
        getFragmentManager().beginTransaction()
                .add(R.id.frame_filemanager_to_open, fragment)
                .show(fragment)
                .commitAllowingStateLoss();
        isOpen = true;
        // Invalidating the menu makes onPrepareOptionsMenu run again, so the two actions appear
        // now that isOpen is true.
        getActivity().supportInvalidateOptionsMenu();
    }

    private void downloads() {
        if (mFilePath == null) {
            onDownloadError();
            return;
        }
        // DownloadJob gets mHandler and this listener, and reports start, size, finish or error
        // through them.
        FileManagerConstants.FILE_MANAGER_THREAD_POOL.submit(new DownloadJob(mHandler, mFileUrl, mFilePath, this));
    }

    /**
     * Joins baseDir and name, then compares canonical paths. The join is returned only if it stays
     * under baseDir. For base /d/cache, the name doc.pdf passes, but ../x resolves to /d/x and
     * gives null. The trailing separator stops /d/cache2/f from matching /d/cache. An IOException
     * also gives null.
     */
    private static String pathInside(String baseDir, String name) {
        String path = baseDir + "/" + name;
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            if (!target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return path;
    }

    private void initListener() {

    }

    @Override
    public void todoAfterEmpty() {
        // ignore
    }

    @Override
    public void todoAfterError() {
        // Leaves the error page before retrying; a fresh failure calls onDownloadError again.
        mProgress.loadingSuccess();
        downloads();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // ignore
    }

    @Override
    public void onDownloadStart() {
        // ignore
    }

    @Override
    public void onDownloadFinish() {
        mProgress.loadingSuccess();

        // XOR加密
        FileManagerConstants.FILE_MANAGER_THREAD_POOL
                .submit(new ThreadPool.Job<String>() {
                            // Runs on a pool thread. It returns mCachePath only when encryption
                            // succeeded, and null otherwise.
                            @Override
                            public String run(ThreadPool.JobContext jc) {
                                File input = new File(mFilePath);
                                File output = new File(mCachePath);
                                boolean encrypted = XorCryptUtli.encrypt(input, output);
                                // delete old file
                                input.delete();
                                // The plain download has already been deleted by this point,
                                // whether or not encryption worked. On failure the partial output
                                // is removed too, so a later initData cannot mistake it for a
                                // valid cache.
                                if (!encrypted) {
                                    output.delete();
                                    return null;
                                }
                                return mCachePath;
                            }
                        }, new FutureListener<String>() {
                            @Override
                            public void onFutureDone(Future<String> future) {
                                // A non-null result means the encrypted cache was written.
                                final boolean cached = future.get() != null;
                                // The result is moved onto mHandler's thread, because openFile and
                                // onDownloadError change views and fragments.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (cached) {
                                            openFile();
                                        } else {
                                            onDownloadError();
                                        }
                                    }
                                });
                            }
                        });
    }

    @Override
    public void onDownloadError() {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.load_error), getString(R.string.retry));
    }

    @Override
    public void onDownloadSize(int start, int size) {
        // Progress can arrive after the fragment is closing or detached, so updates are dropped in
        // that case.
        if (!isFinishing() && isAdded()) {
            mPbFileManagerProgress.setMax(size);
            mPbFileManagerProgress.setProgress(start);
            // The multiplication is done in long so that start * 100 cannot overflow int for large
            // files. For example, start 512 and size 2048 give 51200 / 2048 = 25 percent.
            int percentage = (int) (start * 100L / size);
            mTvFileManagerHint.setText(TaltevoApp.getContext().getString(R.string.oa_file_loading_progress_format, percentage));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filemanager_download, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the two menu actions continue past this point; any other item goes to the
        // superclass.
        boolean isDownload = true;
        if (item.getItemId() == R.id.menu_action_download) {
            isDownload = true;
        } else if (item.getItemId() == R.id.menu_action_open_other) {
            isDownload = false;
        } else {
            return super.onOptionsItemSelected(item);
        }

        String savePath;
        // download path
        savePath = pathInside(FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_DOWNLOADS_PATH, mFileName);
        // A file name that leads out of the downloads directory leads to a save-failed toast, and
        // nothing is written.
        if (savePath == null) {
            ToastManager.show(getContext(), R.string.toast_save_fail);
            return true;
        }

        final File cacheFile = new File(mCachePath);
        final File saveFile = new File(savePath);
        // Copied into a final local so the anonymous job can read it.
        final boolean download = isDownload;

        // XOR解密
        FileManagerConstants.FILE_MANAGER_THREAD_POOL.submit(new ThreadPool.Job<Boolean>() {
            @Override
            public Boolean run(ThreadPool.JobContext jc) {
                // Decrypts the cached copy into the downloads path on the pool thread. The result
                // is then posted to mHandler.
                final boolean success = XorCryptUtli.decrypt(cacheFile, saveFile);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The decrypt may finish after the fragment is gone, so its result is
                        // ignored in that case.
                        if (isFinishing() || !isAdded()) {
                            return;
                        }
                        if (success) {
                            // 通知图库更新
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // A media-scanner broadcast for the saved file lets other apps find
                            // it.
                            scannerIntent.setData(Uri.fromFile(saveFile));
                            getContext().sendBroadcast(scannerIntent);

                            // Download shows a toast naming the downloads directory. Open-with
                            // passes the decrypted file to FileManagerUtil.openFile.
                            if (download) {
                                ToastManager.show(getContext(), getString(R.string.oa_file_save_phone_format, FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_DOWNLOADS_PATH));
                            } else {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    FileManagerUtil.openFile(activity, saveFile);
                                }
                            }
                        } else {
                            ToastManager.show(getContext(), R.string.toast_save_fail);
                        }
                    }
                });
                return success;
            }
        });
        // Returns true for both actions as soon as the job is submitted. The outcome is reported
        // later through the toast or the opened file.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        if (menu == null) return;

        MenuItem menuDownload = menu.findItem(R.id.menu_action_download);
        MenuItem menuOpenOther = menu.findItem(R.id.menu_action_open_other);

        // Both actions stay hidden until openFile has set isOpen. Before that, the encrypted cache
        // may not exist yet.
        menuDownload.setVisible(isOpen);
        menuOpenOther.setVisible(isOpen);

    }
}
