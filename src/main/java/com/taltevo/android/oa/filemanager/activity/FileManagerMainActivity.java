/*
 * Shows a file catalog index inside a pull-to-refresh area and switches to a keyword search list
 * when the search hint is tapped. The index fragment and the search fragment share one container,
 * and show/hide transactions swap between them. Each fragment reports its request outcome as an
 * integer code. The activity maps that code onto a single UiProgress overlay, which shows loading,
 * error, network-blocked, success or empty pages. Opening search saves the current overlay state
 * in mStatus, and the back key restores it. onCreate calls parseArgument, initViews, initListener
 * and initData in that order, because each step uses fields set by the step before it.
 */
package com.taltevo.android.oa.filemanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.filemanager.fragment.FileManagerIndexFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerIndexSearchFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.filemanager.fragment.IFileManagerListFragment;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.sdk.widget.SearchView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.officeauto.rest.filemanagement.FileCatalogDTO;
import com.taltevo.officeauto.rest.filemanagement.FileContentDTO;
import com.taltevo.officeauto.rest.filemanagement.FileContentType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * As UiProgress.Callback it receives the retry actions from the overlay pages; as
 * OnRefreshListener it receives pull-down refreshes of the index list.
 */
public class FileManagerMainActivity extends BaseFragmentActivity implements UiProgress.Callback, View.OnFocusChangeListener, OnRefreshListener {
    private static final String TAG = FileManagerMainActivity.class.getSimpleName();

    private LinearLayout mllContainer;
    private SmartRefreshLayout mSrlFileManagerRefreshLayout;
    private FrameLayout mFlFileManagerContent;
    private LinearLayout mLlFileManagerSearchHintContainer;

    private BaseToolbar mSearchToolbar;
    private NavigatorSearchView mNsvSearch;
    private SearchView mSearchView;

    // 状态
    private UiProgress mProgress;
    /**
     * Holds the overlay state captured by mProgress.getProgress() when search opens, and goBack
     * switches on it to put the index page back. It is always assigned before goBack reaches its
     * restore branch, because only the hint-click handler hides the hint container.
     */
    private int mStatus = 1;

    // fragment
    private FileManagerIndexFragment mIndexFragment;
    private FileManagerIndexSearchFragment mIndexSearchFragment;

    // data
    private String mDisplayName;

    /**
     * The caller's bundle becomes the intent extras; parseArgument later reads its "displayName"
     * entry for the toolbar title.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FileManagerMainActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filemanager_main);
        // Must run before initViews, because initToolbar reads mDisplayName to set the title.
        parseArgument();
        initViews();
        // Runs after initViews because it attaches listeners to the refresh layout and the search
        // view that initViews creates.
        initListener();
        // Runs last because mIndexFragment.load() reports its result to mProgress, which initViews
        // has already created and set to loading.
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Stays null when the extra is absent; initToolbar then skips setTitle.
            mDisplayName = bundle.getString("displayName");
        }
    }

    private void initViews() {
        mllContainer = (LinearLayout) findViewById(R.id.linear_filemanager_container);
        mSrlFileManagerRefreshLayout = findViewById(R.id.srl_filemanager_refresh_layout);
        // Only pull-down refresh is used; the list is never paged by pulling up.
        mSrlFileManagerRefreshLayout.setEnableLoadMore(false);
        mSrlFileManagerRefreshLayout.setEnabled(true);

        mLlFileManagerSearchHintContainer = (LinearLayout) findViewById(R.id.linear_filemanager_search_hint_container);
        mFlFileManagerContent = (FrameLayout) findViewById(R.id.frame_filemanager_content);

        initToolbar();

        mProgress = new UiProgress(this, this);
        // The overlay covers the content frame and the refresh layout and shows loading until the
        // first request listener fires.
        mProgress.attach(mFlFileManagerContent, mSrlFileManagerRefreshLayout);
        mProgress.loading();
    }

    private void initToolbar() {
        mSearchToolbar = new BaseToolbar(this);
        View toolbar = mSearchToolbar.initToolbar(mllContainer);
        // Inserted at index 0 so the toolbar sits above every other child of the container.
        mllContainer.addView(toolbar, 0);
        mNsvSearch = new NavigatorSearchView(this);
        mSearchToolbar.setCustomView(mNsvSearch);
        EditText editText = mNsvSearch.getEditText();
        editText.setTextSize(16);
        editText.setTextColor(getResources().getColor(R.color.sdk_color_008));
        editText.setEnabled(true);
        editText.setHint(R.string.search);
        mNsvSearch.showButton(false);
        mSearchToolbar.setShowDivide(true);
        mSearchView = mNsvSearch.getSearchView();
        // Starts in title mode; the search field appears only after the hint container is tapped.
        hideSearchBar(true);

        mLlFileManagerSearchHintContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Hiding the hint is also the flag for search mode: goBack treats a visible hint
                // as the top level.
                mLlFileManagerSearchHintContainer.setVisibility(View.GONE);

                hideSearchBar(false);
                getSupportFragmentManager().beginTransaction()
                        .hide(mIndexFragment)
                        .show(mIndexSearchFragment)
                        .commitAllowingStateLoss();
                // Saves the index overlay state and then forces success, so an empty or error page
                // left by the index does not cover the search fragment.
                mStatus = mProgress.getProgress();
                mProgress.loadingSuccess();
            }
        });

        mSearchToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onTitleClick(String title) {

            }
        });

        // The title is set only for a non-empty display name; otherwise the toolbar keeps its own
        // default.
        if (!Utils.isNullString(mDisplayName)) {
            mSearchToolbar.setTitle(mDisplayName);
        }

    }

    /**
     * When hiding, focus is cleared and the search view collapsed before it goes invisible, and
     * the title comes back. When showing, the view is made visible first and expanded last.
     */
    private void hideSearchBar(boolean hide) {
        if (hide) {
            mNsvSearch.clearFocus();
            mSearchView.onActionViewCollapsed();
            mNsvSearch.setVisibility(View.GONE);
            mSearchToolbar.setContainerTitleVisiable(true);

        } else {
            mNsvSearch.setVisibility(View.VISIBLE);
            mSearchToolbar.setContainerTitleVisiable(false);
            mSearchView.onActionViewExpanded();
        }
    }

    private void initListener() {
        mSrlFileManagerRefreshLayout.setOnRefreshListener(this);
        mNsvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is trimmed, so a field that holds only spaces counts as empty and
                // starts no search.
                String keyword = mNsvSearch.getEditText().getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    hideSoftInputFromWindow();
                    mProgress.loading();

                    Bundle args = new Bundle();
                    args.putString("keyword", keyword);
                    // The cached catalog list response is read from preferences, with an empty
                    // string when none is stored, and sent to the search fragment with the
                    // keyword.
                    args.putString("list_file_catalog_response", BasePreferences.getString(FileManagerMainActivity.this, "list_file_catalog_response", ""));
                    mIndexSearchFragment.setParameters(args);
                    mIndexSearchFragment.load();
                }

                // Returning false reports the editor action as unhandled, so the default handling
                // of the action still runs.
                return false;
            }
        });
    }

    private void initData() {
        // 初始化 搜索列表
        mIndexSearchFragment = new FileManagerIndexSearchFragment();
        // A catalog opens the list activity with its id and name. File content opens the viewer
        // with a download-permission flag checked against its catalog id. A folder opens the list
        // activity with its catalog id, folder id and name. Other content types and other object
        // classes do nothing.
        mIndexSearchFragment.addOnItemClickListener(object -> {
            Bundle args = new Bundle();
            if(object instanceof FileCatalogDTO) {
                FileCatalogDTO catalog = (FileCatalogDTO) object;
                args.putLong("catalog_id", catalog.getId());
                args.putString("file_name", catalog.getName());
                FileManagerListActivity.actionActivity(FileManagerMainActivity.this, args);
            } else if (object instanceof FileContentDTO) {
                FileContentDTO content = (FileContentDTO) object;
                FileContentType fileContentType = FileContentType.fromCode(content.getContentType());
                switch (fileContentType) {
                    case FILE:
                        Bundle bundle = FileManagerUtil.getFileBundle(content);
                        bundle.putBoolean("download_permision",
                                FileManagerUtil.havePermission(FileManagerMainActivity.this, content.getCatalogId()));

                        FragmentLaunch.launch(FileManagerMainActivity.this, FileManagerViewerFragment.class.getName(), bundle);
                        break;
                    case FOLDER:
                        args.putLong("catalog_id", content.getCatalogId());
                        args.putLong("folder_id", content.getId());
                        args.putString("file_name", content.getName());
                        FileManagerListActivity.actionActivity(FileManagerMainActivity.this, args);
                        break;
                    default:
                        break;
                }
            }
        });
        mIndexSearchFragment.addOnRequestCompeleteListener(new IFileManagerListFragment.OnRequestCompeleteListener() {
            @Override
            public void onRequestCompelete(int which) {
                // Each search outcome stops the refresh animation and turns pull-to-refresh off;
                // no branch here turns it back on.
                setUnRefreshAndUnEnable();

                // -1 means blocked, 0 error and 1 success, and any other code gives the empty
                // page. For example, a code of 2 reaches the default branch and shows the "no
                // relevant results" page.
                switch (which) {
                    //blocked
                    case -1:
                        mProgress.networkblocked(
                                R.drawable.uikit_blankpage_no_wifi_icon,
                                getString(R.string.workreport_request_error),
                                getString(R.string.retry));
                        break;
                    //error
                    case 0:
                        mProgress.error(
                                R.drawable.uikit_blankpage_no_wifi_icon,
                                getString(R.string.workreport_request_error),
                                getString(R.string.retry));
                        break;
                    //success
                    case 1:
                        mProgress.loadingSuccess();
                        break;
                    //empty
                    default:
                        mProgress.loadingSuccessButEmpty(
                                R.drawable.filemanagement_blankpage_no_result_icon,
                                getString(R.string.oa_file_no_relevant_results),
                                null);
                        break;
                }
            }
        });

        mIndexFragment = new FileManagerIndexFragment();
        // Both fragments are added in one transaction, with search added first and hidden, so only
        // the index is visible at start.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_filemanager_list_container, mIndexSearchFragment).hide(mIndexSearchFragment)
                .add(R.id.frame_filemanager_list_container, mIndexFragment).show(mIndexFragment).commitAllowingStateLoss();

        // 初始化首页列表
        mIndexFragment.addOnItemClickListener(new IFileManagerListFragment.OnItemClickListener<FileCatalogDTO>() {
            @Override
            public void onItemClick(final FileCatalogDTO item) {
                // The list activity is started from inside the task's doInBackground. The task's
                // constructor receives the enclosing listener's toString().
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(toString()) {
                    @Override
                    protected Object doInBackground(Object o, Object... objects) {
                        Bundle args = new Bundle();
                        args.putLong("catalog_id", item.getId());
                        args.putString("file_name", item.getName());
                        FileManagerListActivity.actionActivity(FileManagerMainActivity.this, args);
                        return null;
                    }
                });
            }
        });

        mIndexFragment.addOnRequestCompeleteListener(new IFileManagerListFragment.OnRequestCompeleteListener() {
            @Override
            public void onRequestCompelete(int which) {
                // Stops the refresh animation and disables pulling before the outcome is shown;
                // only the success branch below enables it again.
                setUnRefreshAndUnEnable();
                switch (which) {
                    //blocked
                    case -1:
                        mProgress.networkblocked(
                                R.drawable.uikit_blankpage_no_wifi_icon,
                                getString(R.string.workreport_request_error),
                                getString(R.string.retry));
                        break;
                    //error
                    case 0:
                        mProgress.error(
                                R.drawable.uikit_blankpage_no_wifi_icon,
                                getString(R.string.workreport_request_error),
                                getString(R.string.retry));
                        break;
                    //success
                    case 1:
                        mProgress.loadingSuccess();
                        // Re-enabled only after a successful index load. After an error, blocked
                        // or empty result, recovery goes through the overlay's retry callbacks
                        // instead.
                        mSrlFileManagerRefreshLayout.setEnabled(true);
                        break;
                    //empty
                    default:
                        mProgress.loadingSuccessButEmpty(
                                R.drawable.uikit_blankpage_empty_icon,
                                getString(R.string.oa_file_without_adding),
                                null);
                        break;
                }
            }
        });
        // The first index request; both listeners are registered before it, so its result always
        // reaches one.
        mIndexFragment.load();
    }

    // 刷新完不能继续下拉刷新
    private void setUnRefreshAndUnEnable() {
        // Because every result disables the layout, a second pull works only after a later
        // successful index load has enabled it again.
        mSrlFileManagerRefreshLayout.setEnabled(false);
        mSrlFileManagerRefreshLayout.finishRefresh();
    }

    @Override
    public void todoAfterEmpty() {
        // Every retry path, empty, error or blocked, shows loading and reloads the index fragment.
        // This holds even while the search fragment is visible.
        mProgress.loading();
        mIndexFragment.load();
    }

    @Override
    public void todoAfterError() {
        mProgress.loading();
        mIndexFragment.load();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mProgress.loading();
        mIndexFragment.load();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves search mode; only at the top level does the activity handle back as
        // usual.
        if (!goBack()) {
            super.onBackPressed();
        }
    }

    private boolean goBack() {
        // Outside the top level it restores title mode, shows the hint, swaps the fragments back,
        // clears the search results, restores the saved overlay and reloads the index. It returns
        // true so that back is consumed.
        boolean isTopLevel = (mLlFileManagerSearchHintContainer.getVisibility() == View.VISIBLE);
        if (!isTopLevel) {
            hideSearchBar(true);
            mLlFileManagerSearchHintContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .hide(mIndexSearchFragment)
                    .show(mIndexFragment)
                    .commitAllowingStateLoss();
            mIndexSearchFragment.clear();
            // restore the progress state saved when the search was opened
            switch (mStatus) {
                // A saved value of 2 restores success, 4 the error page and 5 the blocked page.
                // Any other value, including the initial 1, shows the empty "nothing added" page.
                default:
                    mProgress.loadingSuccessButEmpty(
                            R.drawable.uikit_blankpage_empty_icon,
                            getString(R.string.oa_file_without_adding),
                            null);
                    break;
                case 4:
                    mProgress.error(
                            R.drawable.uikit_blankpage_no_wifi_icon,
                            getString(R.string.workreport_request_error),
                            getString(R.string.retry));
                    break;
                case 2:
                    mProgress.loadingSuccess();
                    break;
                case 5:
                    mProgress.networkblocked(
                            R.drawable.uikit_blankpage_no_wifi_icon,
                            getString(R.string.workreport_request_error),
                            getString(R.string.retry));
                    break;
            }
            // The reload's outcome reaches the index listener and replaces the overlay state that
            // was just restored.
            mIndexFragment.reload();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filemanager_main, menu);
        MenuItem item = menu.findItem(R.id.menu_action_none);
        // The menu item with that id is disabled so it cannot be chosen.
        item.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus reloads the search fragment; gaining focus does nothing.
        if(!hasFocus) {
            mIndexSearchFragment.reload();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The null check covers a refresh that arrives before initData creates the fragment. A
        // refresh reloads only the index list, never the search list.
        if (null != mIndexFragment) {
            mIndexFragment.load();
        }
    }
}
