/*
 * Lets the user pick an apartment in one building and returns it to the launching screen as JSON.
 * After the arguments are read, views and listeners are set up and a request lists apartments by
 * community and building name. The request's callback fills mApartments and moves a UiProgress
 * between loading, empty, error and network-blocked states; the retry hooks send the request
 * again. Search mode puts a SearchView into the action bar and filters the loaded list in the
 * background on each keyword change, showing matches in a second list. Tapping an apartment in
 * either list sets RESULT_OK with the building id and apartment, then finishes the activity.
 */
package com.taltevo.android.modual.form.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.modual.form.adapter.ApartmentAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.pm.ListApartmentsByMultiStatusRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SearchHintBar;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentBriefInfoDTO;
import com.taltevo.rest.address.ListApartmentsByMultiStatusResponse;
import com.taltevo.rest.organization.pm.ListApartmentsByMultiStatusCommand;
import com.taltevo.rest.organization.pm.ListApartmentsByMultiStatusRestResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;

public class SwitchApartmentFragment extends BaseFragment implements UiProgress.Callback{

    private long mCommunityId;
    private long mBuildingId;
    private String mBuildingName;

    private RecyclerView mRecyclerView;
    private ApartmentAdapter mAdapter;
    private UiProgress mUiProgress;
    private FrameLayout mLayoutContainer;

    private FrameLayout mLayoutSearchResult;
    // 搜索
    private SearchHintBar mSearchHintBar;
    private SearchView mSearchView;
    private EditText mEtSearchKeyword;
    private RecyclerView mResultRecyclerView;
    private ApartmentAdapter mResultAdapter;
    private UiProgress mSearchProgress;
    private TextView mTvSearchHint;

    // 门牌数据
    private List<ApartmentBriefInfoDTO> mApartments = new ArrayList<>();
    private List<ApartmentBriefInfoDTO> mResultApartments = new ArrayList<>();

    /**
     * Most recently started search; onPostExecute compares itself with this field to drop stale
     * results.
     */
    private WeakAsyncTask<Object, Object, Object, Object> mSearchTask;

    // 标题
    private String mTitle = TaltevoApp.getContext().getString(R.string.title_activity_choose_apartment);
    public static class Param {
        Long communityId;
        Long buildingId;
        String buildingName;
    }

    /**
     * Null ids are left out of the bundle, so parseArguments reads them as 0. buildingName is
     * always put, even when null.
     */
    public static void launchForResult(Fragment context, int requestCode, Param param) {
        Bundle bundle = new Bundle();
        if (param.communityId != null) {
            bundle.putLong("communityId", param.communityId);
        }

        if (param.buildingId != null) {
            bundle.putLong("buildingId", param.buildingId);
        }

        bundle.putString("buildingName", param.buildingName);

        FragmentLaunch.launchForResult(context, SwitchApartmentFragment.class.getName(), bundle, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_switch_doorplate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments must be read before requestData, which sends the community id and building
        // name. Views must exist before initListeners attaches to them.
        parseArguments();
        initViews();
        initListeners();
        requestData();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Back is always consumed. If the SearchView has a parent, search mode is treated as open and
     * is closed; otherwise the host activity finishes.
     */
    @Override
    public boolean onBackPressed() {
        if(mSearchView != null && mSearchView.getParent() != null) {
            configSearch(false);
        } else {
            if(getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        return true;
    }

    private void parseArguments(){
        Bundle bundle = getArguments();
        if(bundle != null){
            // Bundle.getLong returns 0 for a missing key, so an absent id becomes 0.
            mCommunityId = bundle.getLong("communityId");
            mBuildingId = bundle.getLong("buildingId");
            mBuildingName = bundle.getString("buildingName");
        }
    }

    private void initViews(){

        setTitle(mTitle);
        mLayoutContainer = findViewById(R.id.layout_container);

        // search hint bar
        mSearchHintBar = findViewById(R.id.search_hint_bar);

        // 搜索
        mSearchView = new SearchView(getContext());
        // 直接显示搜索框
        mSearchView.setIconified(false);
        // 搜索框不携带焦点
        mSearchView.setQueryHint(getString(R.string.menu_search));
        mSearchView.clearFocus();
        // 展开自身
        mSearchView.onActionViewExpanded();
        mEtSearchKeyword = mSearchView.findViewById(R.id.search_src_text);
        mEtSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearchKeyword.setTextSize(16);
        mEtSearchKeyword.setTextColor(getResources().getColor(R.color.sdk_color_008));
        // Kept disabled until configSearch(true) enables it, and disabled again on close.
        mEtSearchKeyword.setEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mLayoutSearchResult = findViewById(R.id.layout_search_result);

        mRecyclerView = findViewById(R.id.recycler_view);
        Drawable drawable = ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.layer_list_divider_with_leftright_margin_xl);
        // The same decoration instance is added to both the main list and the result list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(TaltevoApp.getContext(), 1, drawable, false);
        dividerItemDecoration.setHeight(TaltevoApp.getContext().getResources().getDimensionPixelOffset(R.dimen.divider_tiny));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mResultRecyclerView = findViewById(R.id.recycler_view_result);
        mResultRecyclerView.addItemDecoration(dividerItemDecoration);
        mResultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTvSearchHint = findViewById(R.id.tv_search_hint);

        mAdapter = new ApartmentAdapter(mApartments);
        mRecyclerView.setAdapter(mAdapter);

        mResultAdapter = new ApartmentAdapter(mResultApartments);
        mResultRecyclerView.setAdapter(mResultAdapter);

        // Both progress helpers report to this fragment, so a retry from either one calls
        // requestData.
        mUiProgress = new UiProgress(getContext(), this);
        mUiProgress.attach(mLayoutContainer, mRecyclerView);
        // Shows the loading state before the request is sent.
        mUiProgress.loading();

        mSearchProgress = new UiProgress(getContext(), this);
        mSearchProgress.attach(mLayoutSearchResult, mResultRecyclerView);
    }

    private void initListeners() {
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mSearchHintBar.setOnSearchBarClickListener(view ->
                configSearch(true));
        mResultAdapter.setOnItemClickListener(mOnItemClickListener);
        mLayoutSearchResult.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // consume event
            }
        });
        mEtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including deleting all text, calls search; an empty keyword only
                // resets the hint.
                search(editable.toString());
            }
        });
        getBaseActionBar().setOnToolbarClickListener(new BaseActionBar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onTitleClick(String title) {

            }
        });
    }

    /**
     * Shared by both adapters. The result holds the building id from the arguments (0 if none) and
     * the apartment serialized by GsonHelper.
     */
    private ApartmentAdapter.OnItemClickListener mOnItemClickListener = new ApartmentAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ApartmentBriefInfoDTO apartment) {
            if(getActivity() != null && !getActivity().isFinishing()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putLong("buildingId", mBuildingId);
                bundle.putString("apartment", GsonHelper.toJson(apartment));
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    };

    /**
     * Opening puts the SearchView into the action bar and shows the result layer. Closing restores
     * the title and back arrow, removes the custom view, hides the result layer and hides the
     * keyboard. The keyword text is left in place.
     */
    private void configSearch(boolean open) {
        if(open) {
            getBaseActionBar().setCustomView(mSearchView);
            mEtSearchKeyword.setEnabled(true);
            mEtSearchKeyword.requestFocus();
            mLayoutSearchResult.setVisibility(View.VISIBLE);
        } else {
            setTitle(mTitle);
            getBaseActionBar().setBackArrowType(0);
            getBaseActionBar().removeCustomView();
            mEtSearchKeyword.setEnabled(false);
            mEtSearchKeyword.clearFocus();
            mLayoutSearchResult.setVisibility(View.GONE);
            hideSoftInputFromWindow();
        }
    }

    private void search(final String keyWord) {
        if(Utils.isNullString(keyWord)) {
            mTvSearchHint.setText(R.string.fragment_switch_doorplate_text_0);
            mTvSearchHint.setVisibility(View.VISIBLE);
            mResultRecyclerView.setVisibility(View.GONE);
            return;
        }

        // Cancelling stops the old task where possible; a task that already finished its
        // background work is caught by the check in onPostExecute.
        if(mSearchTask != null) {
            mSearchTask.cancel(true);
        }

        // The background work fills a local list and reads mApartments off the UI thread; only
        // the latest task copies it into mResultApartments and notifies the adapter in onPostExecute.
        final List<ApartmentBriefInfoDTO> results = new ArrayList<>();
        mSearchTask = new WeakAsyncTask<Object, Object, Object, Object>(this) {

            // Old results are cleared on the UI thread as soon as a new search starts.
            @Override
            protected void onPreExecute(Object target) {
                mResultApartments.clear();
                mResultAdapter.notifyDataSetChanged();
            }

            @Override
            protected Object doInBackground(Object target, Object... params) {
                //模糊查询正则表达式.*?
                String regKeyword = ".*?";
                char[] chars = keyWord.toCharArray();
                for (char c : chars) {
                    regKeyword += Pattern.quote(String.valueOf(c));
                    regKeyword += ".*?";
                }
                if (mApartments != null) {
                    for (ApartmentBriefInfoDTO dto : mApartments) {
                        if(dto != null && dto.getApartmentName() != null && dto.getApartmentName().matches(regKeyword)){
                            results.add(dto);
                        }

                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object target, Object o) {
                // A newer search has replaced mSearchTask, so this result is stale and dropped.
                if (mSearchTask != this) {
                    return;
                }
                mResultApartments.clear();
                mResultApartments.addAll(results);

                // mResultApartments is never null here; only its size decides between showing the
                // list and showing the no-results hint.
                if(mResultApartments != null && mResultApartments.size() > 0) {
                    mTvSearchHint.setVisibility(View.GONE);
                    mResultRecyclerView.setVisibility(View.VISIBLE);
                    mResultAdapter.notifyDataSetChanged();
                } else {
                    mTvSearchHint.setText(R.string.no_more_results);
                    mTvSearchHint.setVisibility(View.VISIBLE);
                    mResultRecyclerView.setVisibility(View.GONE);
                }
            }
        };

        ThreadUtil.executeAsyncTask(mSearchTask);
    }

    /**
     * Uses the window token of the view that currently has focus; it does nothing if there is no
     * activity, focused view or token.
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager inputManager = (InputMethodManager) TaltevoApp.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputManager == null || getActivity() == null){
            return;
        }
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            if (binder != null) {
                inputManager.hideSoftInputFromWindow(binder,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The command carries the namespace, community id and building name; the building id is not
     * sent.
     */
    private void requestData(){
        ListApartmentsByMultiStatusCommand cmd = new ListApartmentsByMultiStatusCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setCommunityId(mCommunityId);
        cmd.setBuildingName(mBuildingName);

        ListApartmentsByMultiStatusRequest request = new ListApartmentsByMultiStatusRequest(getContext(), cmd);
        request.setRestCallback(mRestCallback);
        executeRequest(request.call());
    }

    private RestCallback mRestCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

            ListApartmentsByMultiStatusResponse restResponse = ((ListApartmentsByMultiStatusRestResponse) response).getResponse();

            // mAdapter was given this same list object in initViews, so the list is refilled in
            // place rather than replaced.
            mApartments.clear();
            if(restResponse!=null){
                mApartments.addAll(restResponse.getApartments());
            }
            mAdapter.notifyDataSetChanged();

            // An empty list shows the empty state; otherwise the loaded list is shown.
            if(CollectionUtils.isEmpty(mApartments)){
                mUiProgress.loadingSuccessButEmpty();
            }else {
                mUiProgress.loadingSuccess();
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String message) {
            mUiProgress.error();
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // QUIT shows the network-blocked state and RUNNING shows loading; other states change
            // nothing.
            switch (state) {
                case QUIT:
                    mUiProgress.networkblocked();
                    break;
                case RUNNING:
                    mUiProgress.loading();
                    break;
            }
        }
    };

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Error and network-blocked retries both send the same request again; the empty state has
        // no follow-up action.
        requestData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        requestData();
    }
}
