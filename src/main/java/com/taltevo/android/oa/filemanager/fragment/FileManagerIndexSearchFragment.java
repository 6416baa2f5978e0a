/*
 * Runs a keyword file search over a set of catalogs and shows the catalogs, folders and files it
 * returns in one RecyclerView list. The host first calls setParameters to store the keyword and
 * the catalog ids parsed from a JSON catalog response, then calls load to send the search. The
 * list adapter is built in onViewCreated, so reload and clear need the view to exist. Results
 * arrive through the RestCallback methods, which fill the adapter and report a status code to the
 * completion listener. Item taps from the adapter are forwarded to the item listener with the
 * tapped DTO.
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
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.filemanager.adapter.FileManagerListAdapter;
import com.taltevo.android.oa.filemanager.rest.SearchFilesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.filemanagement.FileCatalogDTO;
import com.taltevo.officeauto.rest.filemanagement.FileContentDTO;
import com.taltevo.officeauto.rest.filemanagement.ListFileCatalogResponse;
import com.taltevo.officeauto.rest.filemanagement.SearchFileCommand;
import com.taltevo.officeauto.rest.filemanagement.SearchFileResponse;
import com.taltevo.officeauto.rest.officeauto.filemanagement.FileManagementSearchFilesRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

public class FileManagerIndexSearchFragment extends BaseFragment implements IFileManagerListFragment, RestCallback, FileManagerListAdapter.OnFileManagerListItemClickListener {
    
    private static final String TAG = "FileManagerIndexSearchFragment";
    
    /**
     * Set by addOnItemClickListener and dropped in onDestroyView, so taps after the view is gone
     * reach no one.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives the status codes from the request callbacks: 1 when any returned list is non-empty,
     * 2 when all are empty or there is no response body, 0 on a REST error, and -1 when the
     * request state becomes QUIT.
     */
    private OnRequestCompeleteListener mOnRequestCompeleteListener;

    /**
     * list_file_catalog_response: 服务器请求返回的所有能访问的目录id列表JSON串
    * */
    private String mKeyword;
    /**
     * Ids sent as the catalog filter of each search. Rebuilt by setParameters, and left empty when
     * the JSON is missing or has no catalogs.
     */
    private List<Long> mCatalogIdList = new ArrayList<>();

    private RecyclerView mRvFileManagerList;

    private FileManagerListAdapter mFileManagerListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_filemanager_index_search, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvFileManagerList = (RecyclerView) findViewById(R.id.rv_filemanager_list);
        mRvFileManagerList.setLayoutManager(new LinearLayoutManager(getContext()));
        mFileManagerListAdapter = new FileManagerListAdapter();
        mRvFileManagerList.setAdapter(mFileManagerListAdapter);
        mFileManagerListAdapter.setOnFileManagerListItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null before onViewCreated. When present, a resume redraws the list with
        // the data it already holds.
        if(mFileManagerListAdapter != null) {
            mFileManagerListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOnItemClickListener = null;
        mOnRequestCompeleteListener = null;
    }

    @Override
    public void setParameters(Bundle params) {
        // Replaces the previous keyword and catalog ids. Call this before load, since searchFiles
        // reads both fields.
        mKeyword = params.getString("keyword");
        // The catalog response arrives as a JSON string and is parsed with Gson. Only each
        // catalog's id is kept.
        ListFileCatalogResponse listFileCatalogResponse = GsonHelper.fromJson(params.getString("list_file_catalog_response"), ListFileCatalogResponse.class);
        // Cleared first so ids from a previous call never carry over.
        mCatalogIdList.clear();
        if(listFileCatalogResponse != null) {
            List<FileCatalogDTO> catalogs = listFileCatalogResponse.getCatalogs();
            if (null != catalogs) {
                for(FileCatalogDTO catalog : catalogs) {
                    mCatalogIdList.add(catalog.getId());
                }
            }
        }
    }

    @Override
    public void load() {
        searchFiles();
    }

    @Override
    public void reload() {
        // Only redraws the current adapter data. Unlike load, it sends no new request.
        mFileManagerListAdapter.notifyDataSetChanged();
    }

    private void searchFiles() {
        // The command searches the stored keyword within the stored catalog ids, for the current
        // organization from WorkbenchHelper with owner type "EhOrganizations".
        SearchFileCommand cmd = new SearchFileCommand();
        cmd.setKeywords(mKeyword);
        cmd.setCatalogIds(mCatalogIdList);
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(WorkbenchHelper.getOrgId());
        SearchFilesRequest request = new SearchFilesRequest(TaltevoApp.getContext(), cmd);
        // This fragment is the callback, so the outcome lands in onRestComplete, onRestError or
        // onRestStateChanged.
        request.setRestCallback(this);
        executeRequest(request.call());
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
        // Nulls all three adapter lists, then redraws so the list shows empty.
        mFileManagerListAdapter.setFileCatalogList(null);
        mFileManagerListAdapter.setFileDirectoryList(null);
        mFileManagerListAdapter.setFileFileList(null);
        mFileManagerListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes every request this fragment sends is a SearchFilesRequest, whose
        // response has this type.
        FileManagementSearchFilesRestResponse fileManagementSearchFilesRestResponse = (FileManagementSearchFilesRestResponse) response;
        SearchFileResponse searchFileResponse = fileManagementSearchFilesRestResponse.getResponse();
        if(null != searchFileResponse) {
            List<FileCatalogDTO> catalogs = searchFileResponse.getCatalogs();
            List<FileContentDTO> folders = searchFileResponse.getFolders();
            List<FileContentDTO> files = searchFileResponse.getFiles();
            // The three lists go to the adapter as returned, including null ones.
            mFileManagerListAdapter.setFileCatalogList(catalogs);
            mFileManagerListAdapter.setFileDirectoryList(folders);
            mFileManagerListAdapter.setFileFileList(files);
            if(null != mOnRequestCompeleteListener) {
                // Status 1 needs at least one list that is non-null and non-empty. For example, no
                // catalogs, an empty folder list and two files gives 1, while three null or empty
                // lists give 2.
                if((null != catalogs && catalogs.size() > 0) || (null != folders && folders.size() > 0) || (null != files && files.size() > 0)) {
                    mOnRequestCompeleteListener.onRequestCompelete(1);
                } else {
                    mOnRequestCompeleteListener.onRequestCompelete(2);
                }
            }
        } else {
            // A missing response body is reported the same way as an empty result, with code 2.
            if(null != mOnRequestCompeleteListener) {
                mOnRequestCompeleteListener.onRequestCompelete(2);
            }
        }
        mFileManagerListAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String description) {
        // Status 0 reports the failure. The adapter is not touched, so the list keeps its previous
        // contents.
        if(null != mOnRequestCompeleteListener) {
            mOnRequestCompeleteListener.onRequestCompelete(0);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // Only QUIT is reported, as -1; every other state is ignored.
            case QUIT:
                if(null != mOnRequestCompeleteListener) {
                    mOnRequestCompeleteListener.onRequestCompelete(-1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFileManagerListItemClick(View view, int position, Object dto) {
        // The adapter's view and position are dropped; only the DTO reaches the listener.
        if(null != mOnItemClickListener) {
            mOnItemClickListener.onItemClick(dto);
        }
    }
}
