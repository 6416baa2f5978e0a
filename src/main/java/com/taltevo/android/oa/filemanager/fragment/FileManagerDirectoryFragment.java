/*
 * Shows the folders and files of one catalog or folder, fetched by a REST request and mirrored
 * into a local cache. A host calls setParameters, then load. The response arrives in
 * onRestComplete, goes through parseResponse into the adapter, and is rewritten to the cache on
 * the thread pool. If the request fails or reaches QUIT with no keyword set, the cached lists for
 * the same catalog and folder are read in the background. After a 500 ms delay on the handler,
 * those lists are fed back through parseResponse. Each outcome is reported to the request-complete
 * listener as an integer state.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.filemanager.adapter.FileManagerListAdapter;
import com.taltevo.android.oa.filemanager.rest.ListFileContentsRequest;
import com.taltevo.android.oa.filemanager.utils.FileManagerCacheUtil;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.officeauto.rest.filemanagement.ListFileContentCommand;
import com.taltevo.officeauto.rest.filemanagement.ListFileContentResponse;
import com.taltevo.officeauto.rest.officeauto.filemanagement.FileManagementListFileContentsRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The fragment is its own adapter click listener and REST callback, so every click and every
 * request result enters through methods of this class.
 */
public class FileManagerDirectoryFragment extends BaseFragment implements IFileManagerListFragment, FileManagerListAdapter.OnFileManagerListItemClickListener, RestCallback {

    private static final String TAG = FileManagerDirectoryFragment.class.getSimpleName();

    private RecyclerView mRvFileManagerList;
    private FileManagerListAdapter mFileManagerListAdapter;
    private IFileManagerListFragment.OnItemClickListener mOnItemClickListener;
    private IFileManagerListFragment.OnRequestCompeleteListener mOnRequestCompeleteListener;
    /**
     * Created lazily with no argument, so it posts to the looper of the thread that first creates
     * it; the delayed cache-fallback runnables run on that thread.
     */
    private Handler mHandler;
    /**
     * Zero means no catalog: listFileContents sends it as null, while the cache calls receive it
     * unchanged.
     */
    private long mCatalogId;
    /**
     * Zero means no folder, handled the same way as mCatalogId.
     */
    private long mFolderId;
    /**
     * A non-empty keyword turns off the cache fallback, since cached lists are looked up only by
     * catalog and folder.
     */
    private String mKeyword;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the container's layout parameters are not applied to the inflated
        // root.
        return inflater.inflate(R.layout.fragment_filemanager_directory, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, responses or delayed fallback runnables that still arrive report to no
        // listener. The adapter and handler are kept.
        mOnItemClickListener = null;
        mOnRequestCompeleteListener = null;
    }

    private void initViews() {
        mRvFileManagerList = (RecyclerView) findViewById(R.id.rv_filemanager_list);
        mRvFileManagerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter outlives view recreation, so the last loaded lists reappear when the view is
        // rebuilt.
        if (mFileManagerListAdapter == null)
            mFileManagerListAdapter = new FileManagerListAdapter();
        mRvFileManagerList.setAdapter(mFileManagerListAdapter);
        mFileManagerListAdapter.setOnFileManagerListItemClickListener(this);
        if (mHandler == null)
            mHandler = new Handler();
    }

    private void listFileContents() {
        ListFileContentCommand cmd = new ListFileContentCommand();
        // For example, a bundle without folder_id gives mFolderId 0, so the command carries no
        // content id.
        cmd.setCatalogId(mCatalogId == 0 ? null : mCatalogId);
        cmd.setContentId(mFolderId == 0 ? null : mFolderId);
        cmd.setKeywords(mKeyword);
        ListFileContentsRequest request = new ListFileContentsRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        // The outcome returns through onRestComplete, onRestError or onRestStateChanged of this
        // fragment.
        executeRequest(request.call());
    }

    @Override
    public void setParameters(Bundle data) {
        mCatalogId = data.getLong("catalog_id", 0);
        mFolderId = data.getLong("folder_id", 0);
        mKeyword = data.getString("keyword");
    }

    @Override
    public void load() {
        listFileContents();
    }

    @Override
    public void reload() {
        // Only redraws the adapter's current data; no new request is sent.
        mFileManagerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void addOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void addOnRequestCompeleteListener(OnRequestCompeleteListener listener) {
        mOnRequestCompeleteListener = listener;
    }

    @Override
    public void clear() {
        // Also clears the catalog list, although parseResponse only ever sets the directory and
        // file lists.
        mFileManagerListAdapter.setFileCatalogList(null);
        mFileManagerListAdapter.setFileDirectoryList(null);
        mFileManagerListAdapter.setFileFileList(null);
        mFileManagerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFileManagerListItemClick(View view, int position, Object item) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(item);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A response of any other type throws ClassCastException here.
        FileManagementListFileContentsRestResponse res = (FileManagementListFileContentsRestResponse) response;
        parseResponse(res.getResponse());
        return true;
    }

    // Result states: 1 = data present, 2 = empty, 0 = error, -1 = cancelled
    private void parseResponse(ListFileContentResponse response) {
        if (response != null) {
            final List folders = response.getFolders();
            final List files = response.getFiles();
            // The cache write runs on the thread pool. Rows for this catalog and folder are
            // deleted first, so entries the server no longer returns do not linger. Folders and
            // then files are inserted afterwards.
            TaltevoApp.getThreadPool().submit(context -> {
                FileManagerCacheUtil.deleteContent(mCatalogId, mFolderId);
                FileManagerCacheUtil.insertContentList(folders);
                FileManagerCacheUtil.insertContentList(files);
                return null;
            });
            // Covers a response that arrives before initViews has created the adapter.
            if (mFileManagerListAdapter == null)
                mFileManagerListAdapter = new FileManagerListAdapter();
            mFileManagerListAdapter.setFileDirectoryList(folders);
            mFileManagerListAdapter.setFileFileList(files);
            if (mOnRequestCompeleteListener != null) {
                // Either list being non-empty counts as data. For example, zero folders and three
                // files report 1, while two null lists report 2.
                if ((files != null && files.size() > 0) || (folders != null && folders.size() > 0)) {
                    mOnRequestCompeleteListener.onRequestCompelete(1);
                } else {
                    mOnRequestCompeleteListener.onRequestCompelete(2);
                }
            }
        } else {
            // A null payload is reported as empty, not as an error.
            if (mOnRequestCompeleteListener != null)
                mOnRequestCompeleteListener.onRequestCompelete(2);
        }
        // This runs even for a null response. The adapter may not exist yet if the view was never
        // created and no response came, so it is only notified when present.
        if (mFileManagerListAdapter != null)
            mFileManagerListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The callback can come before initViews, so the handler is created here if it is missing.
        if (mHandler == null)
            mHandler = new Handler();
        // The cache is read on a background task. Results go back through the handler, so the
        // listener and parseResponse run on the handler's thread.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(toString()) {
            @Override
            protected Object doInBackground(Object object, Object... params) {
                if (Utils.isNullString(mKeyword)) {
                    final List folderList = FileManagerCacheUtil.queryFolderContentList(mCatalogId, mFolderId);
                    final List fileList = FileManagerCacheUtil.queryFileContentList(mCatalogId, mFolderId);
                    // With cached data, state 1 is reported and the lists are replayed through
                    // parseResponse as a built response. With nothing cached, state 0 marks an
                    // error.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ((folderList != null && folderList.size() > 0) || (fileList != null && fileList.size() > 0)) {
                                if (mOnRequestCompeleteListener != null)
                                    mOnRequestCompeleteListener.onRequestCompelete(1);
                                ListFileContentResponse response = new ListFileContentResponse();
                                response.setFolders(folderList);
                                response.setFiles(fileList);
                                parseResponse(response);
                            } else {
                                if (mOnRequestCompeleteListener != null)
                                    mOnRequestCompeleteListener.onRequestCompelete(0);
                            }
                        }
                    }, 500);
                } else {
                    // A keyword search has no cached equivalent, so this branch always reports 0.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnRequestCompeleteListener != null)
                                mOnRequestCompeleteListener.onRequestCompelete(0);
                        }
                    }, 500);
                }
                return null;
            }
        });
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // QUIT uses the same cache fallback as onRestError, but reports -1 instead of 0 when
            // nothing is cached or a keyword is set.
            case QUIT:
                if (mHandler == null)
                    mHandler = new Handler();
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(toString()) {
                    @Override
                    protected Object doInBackground(Object object, Object... params) {
                        if (Utils.isNullString(mKeyword)) {
                            final List folderList = FileManagerCacheUtil.queryFolderContentList(mCatalogId, mFolderId);
                            final List fileList = FileManagerCacheUtil.queryFileContentList(mCatalogId, mFolderId);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if ((folderList != null && folderList.size() > 0) || (fileList != null && fileList.size() > 0)) {
                                        if (mOnRequestCompeleteListener != null)
                                            mOnRequestCompeleteListener.onRequestCompelete(1);
                                        ListFileContentResponse response = new ListFileContentResponse();
                                        response.setFolders(folderList);
                                        response.setFiles(fileList);
                                        parseResponse(response);
                                    } else {
                                        if (mOnRequestCompeleteListener != null)
                                            mOnRequestCompeleteListener.onRequestCompelete(-1);
                                    }
                                }
                            }, 500);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnRequestCompeleteListener != null)
                                        mOnRequestCompeleteListener.onRequestCompelete(-1);
                                }
                            }, 500);
                        }
                        return null;
                    }
                });
                break;
        }
    }
}
