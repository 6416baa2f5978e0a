/*
 * Shows the file catalogs available to the current organization, loaded by a REST request. Each
 * result is kept in a local catalog cache and as a JSON string in preferences. A host calls load,
 * and a successful response goes through parseResponse into the adapter before being rewritten to
 * the cache on the thread pool. On a request error or the QUIT state, queryCacheData reads the
 * cached catalogs in the background and replays them through parseResponse when any exist.
 * Outcomes reach the request-complete listener as integer states, and catalog clicks are forwarded
 * to the item-click listener.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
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
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.filemanager.adapter.FileManagerIndexAdapter;
import com.taltevo.android.oa.filemanager.rest.ListAvailableFileContentsRequest;
import com.taltevo.android.oa.filemanager.utils.FileManagerCacheUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.filemanagement.FileCatalogDTO;
import com.taltevo.officeauto.rest.filemanagement.ListFileCatalogResponse;
import com.taltevo.officeauto.rest.filemanagement.ListFileCatalogsCommand;
import com.taltevo.officeauto.rest.officeauto.filemanagement.FileManagementListFileCatalogsRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class FileManagerIndexFragment extends BaseFragment implements IFileManagerListFragment, RestCallback,
        FileManagerIndexAdapter.OnFileManagerIndexItemClickListener {

    private static final String TAG = FileManagerIndexFragment.class.getSimpleName();
    private RecyclerView mRvFileManagerCatalogs;
    private FileManagerIndexAdapter mFileManagerIndexAdapter;
    private OnItemClickListener<FileCatalogDTO> mItemClickListener;
    private OnRequestCompeleteListener mOnRequstCompeleteListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parseArgument();
        return inflater.inflate(R.layout.fragment_filemanager_idnex, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, late responses or cache callbacks report to no listener. The adapter is
        // kept.
        mOnRequstCompeleteListener = null;
        mItemClickListener = null;
    }

    private void initViews() {
        mRvFileManagerCatalogs = (RecyclerView) findViewById(R.id.rv_filemanager_catalogs);
        mRvFileManagerCatalogs.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter outlives view recreation, so the previous catalogs reappear when the view is
        // rebuilt.
        if (mFileManagerIndexAdapter == null)
            mFileManagerIndexAdapter = new FileManagerIndexAdapter();
        mRvFileManagerCatalogs.setAdapter(mFileManagerIndexAdapter);
    }

    private void initListener() {
        mFileManagerIndexAdapter.setOnFileManagerIndexItemClickListener(this);
    }

    private void initData() {

    }

    private void parseArgument() {

    }

    private void listAvailableFileContents() {
        ListFileCatalogsCommand command = new ListFileCatalogsCommand();
        // Catalogs are scoped to the organization id from WorkbenchHelper, with the owner type
        // sent as the literal EhOrganizations.
        command.setOwnerId(WorkbenchHelper.getOrgId());
        command.setOwnerType("EhOrganizations");
        ListAvailableFileContentsRequest request = new ListAvailableFileContentsRequest(TaltevoApp.getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    @Override
    public void setParameters(Bundle data) {

    }

    @Override
    public void load() {
        listAvailableFileContents();
    }

    @Override
    public void reload() {
        // Only redraws the current catalogs; no new request is sent.
        mFileManagerIndexAdapter.notifyDataSetChanged();
    }

    @Override
    public void addOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void addOnRequestCompeleteListener(OnRequestCompeleteListener listener) {
        mOnRequstCompeleteListener = listener;
    }

    @Override
    public void clear() {
        mFileManagerIndexAdapter.setDataList(null);
        mFileManagerIndexAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A response of any other type throws ClassCastException here.
        FileManagementListFileCatalogsRestResponse res = (FileManagementListFileCatalogsRestResponse) response;
        parseResponse(res.getResponse());
        return true;
    }

    // Result states: 1 = data present, 2 = empty, 0 = error
    private void parseResponse(final ListFileCatalogResponse response) {
        if (response != null) {
            final List<FileCatalogDTO> catalogs = response.getCatalogs();
            if (mFileManagerIndexAdapter == null)
                mFileManagerIndexAdapter = new FileManagerIndexAdapter();
            mFileManagerIndexAdapter.setDataList(catalogs);
            // The adapter is updated before the cache write is queued, so the list shows at once.
            // All cached catalogs are deleted and then replaced on the thread pool.
            mFileManagerIndexAdapter.notifyDataSetChanged();
            TaltevoApp.getThreadPool().submit(context -> {
                FileManagerCacheUtil.deleteCatalog();
                FileManagerCacheUtil.insertCatalogList(catalogs);
                return null;
            });
        }
        if (mOnRequstCompeleteListener != null) {
            // A null response, a null catalog list and an empty list all report 2.
            if (response != null && response.getCatalogs() != null && response.getCatalogs().size() > 0) {
                mOnRequstCompeleteListener.onRequestCompelete(1);
            } else {
                mOnRequstCompeleteListener.onRequestCompelete(2);
            }
        }
        // This runs on every call. A null response stores an empty string, and a replay from the
        // cache also rewrites this JSON.
        BasePreferences.saveString(TaltevoApp.getContext(), "list_file_catalog_response", response == null ? "" : GsonHelper.toJson(response));
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // This fragment has no keyword, so a failed request always falls back to the cache.
        queryCacheData();
        return true;
    }

    private void queryCacheData() {
        // The job reads the catalog cache off the main thread. The second lambda takes its future
        // and reports 1 with a replay through parseResponse, or 0 when the cache is null or empty.
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<FileCatalogDTO>>() {
            @Override
            public List<FileCatalogDTO> run(ThreadPool.JobContext jc) {
                return FileManagerCacheUtil.queryCatalog();
            }
        }, future -> {
            List<FileCatalogDTO> dataList = future.get();
            if (dataList != null && dataList.size() > 0) {
                if (mOnRequstCompeleteListener != null)
                    mOnRequstCompeleteListener.onRequestCompelete(1);
                ListFileCatalogResponse response = new ListFileCatalogResponse();
                response.setCatalogs(dataList);
                parseResponse(response);
            } else {
                if (mOnRequstCompeleteListener != null)
                    mOnRequstCompeleteListener.onRequestCompelete(0);
            }
        }, true);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // A quit follows the same path as an error, so a quit with no cached catalogs also
            // reports 0.
            case QUIT:
                queryCacheData();
                break;
        }
    }

    @Override
    public void onFileManagerIndexItemClick(FileCatalogDTO item) {
        if (mItemClickListener != null)
            mItemClickListener.onItemClick(item);
    }
}
