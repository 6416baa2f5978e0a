/*
 * Shows one list of search results. The keyword comes from setKeyword or from the arguments.
 * refresh sends a scene-scoped content search with that keyword and the tab's content type. This
 * fragment is its own RestCallback: the response fills the content list and the adapter titles in
 * the same order, and the Callback hears success, empty, failure or quit. A tapped row opens the
 * route of the content at the same index. refresh needs the view, so a pending flag set earlier
 * makes onViewCreated run it.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.modual.search.rest.SearchContentsBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.SearchContentDTO;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.SearchContentsBySceneResponse;
import com.taltevo.rest.ui.user.SearchContentsBySceneRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of search results: the contents matching the keyword (of one type, or all types); tapping
 * one opens its route. The search runs when the tab is refreshed after a new keyword.
 */
public abstract class BaseSearchV2TabFragment extends BaseFragment implements SearchConstant, RestCallback {

    public interface Callback {
        void onRequestSearchListSuccess();

        void onRequestSearchListEmpty();

        void onRequestSearchListFail();

        void onRequestSearchListQuit();

        void onClickMore(String typeName, String contentType, String keyword);
    }

    protected Callback mCallback;
    protected String mKeyword;
    protected String mTypeName;
    protected String mContentType;
    /**
     * Hosts set this before the view exists so that onViewCreated runs the first search; refresh
     * clears it when it sends.
     */
    private boolean mNeedRefreshRequest;
    /**
     * Kept in step with the adapter's titles, so row i of the list is mContents.get(i).
     */
    private final List<SearchContentDTO> mContents = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public void setNeedRefreshRequest(boolean needRefreshRequest) {
        mNeedRefreshRequest = needRefreshRequest;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mTypeName = args.getString(KEY_TYPE_NAME);
        mContentType = args.getString(KEY_CONTENT_TYPE);
        // A keyword given through setKeyword before the view is created takes precedence over the
        // argument.
        if (mKeyword == null) {
            mKeyword = args.getString(KEY_KEYWORD);
        }
        ListView listView = view.findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            SearchContentDTO dto = mContents.get(position);
            // Rows whose route is empty do nothing when tapped.
            if (!TextUtils.isEmpty(dto.getRouter())) {
                Router.open(getContext(), dto.getRouter());
            }
        });
        // The more button passes the type name, content type and current keyword up to the
        // Callback, and does nothing when no Callback is set.
        view.findViewById(R.id.tv_more).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onClickMore(mTypeName, mContentType, mKeyword);
            }
        });
        if (mNeedRefreshRequest) {
            refresh();
        }
    }

    /** Runs the search for the current keyword (when one was set since the last run). */
    public void refresh() {
        // Skipped when there is no view, because the response writes into the adapter created in
        // onViewCreated, and when there is no keyword. In both cases the pending flag is left as
        // it was, so it can still be acted on later.
        if (getView() == null || TextUtils.isEmpty(mKeyword)) {
            return;
        }
        // No request in flight is checked for: two calls send two searches, and each response
        // replaces the list.
        mNeedRefreshRequest = false;
        SearchContentsBySceneCommand cmd = new SearchContentsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setKeyword(mKeyword);
        // The all tab passes a null content type as it is; a type tab passes its own.
        cmd.setContentType(mContentType);
        SearchContentsBySceneRequest request = new SearchContentsBySceneRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because refresh sends only SearchContentsBySceneRequest with this
        // fragment as its callback.
        SearchContentsBySceneResponse res = ((SearchContentsBySceneRestResponse) response).getResponse();
        // The old results are cleared first, so a response with no dtos leaves the list empty and
        // reports empty.
        mContents.clear();
        mAdapter.clear();
        if (res != null && res.getDtos() != null) {
            for (SearchContentDTO dto : res.getDtos()) {
                mContents.add(dto);
                mAdapter.add(dto.getSubject());
            }
        }
        if (mCallback != null) {
            if (mContents.isEmpty()) {
                mCallback.onRequestSearchListEmpty();
            } else {
                mCallback.onRequestSearchListSuccess();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (mCallback != null) {
            mCallback.onRequestSearchListFail();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the QUIT state is passed on to the Callback; other states are ignored.
        if (state == RestRequestBase.RestState.QUIT && mCallback != null) {
            mCallback.onRequestSearchListQuit();
        }
    }
}
