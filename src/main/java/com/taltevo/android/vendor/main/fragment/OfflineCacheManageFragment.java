/*
 * Lists the offline web caches found on disk and lets the user delete them, either one at a time
 * by long-pressing an item or several at once in edit mode. loadOfflineCaches turns each entry of
 * the web file directory into an OfflineCache, using the entry's name as the preference key that
 * holds its version JSON. The fragment's list goes to the adapter, and a data observer on the
 * adapter switches the progress view between content and empty and leaves edit mode once nothing
 * is left. mEditing drives the options-menu title, the bottom bar's visibility and the state of
 * the delete button.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.main.adapter.OfflineCacheAdapter;
import com.taltevo.android.vendor.main.model.OfflineCache;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.version.VersionDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.ArrayUtils;

public class OfflineCacheManageFragment extends BaseFragment implements UiProgress.Callback {

    private FrameLayout mLayoutRoot;
    private NestedRecyclerView mNestedRecyclerView;
    private OfflineCacheAdapter mAdapter;
    private UiProgress mProgress;
    /**
     * Filled by loadOfflineCaches through clear and add, never reassigned, so the adapter keeps
     * the same list object it was given in initViews.
     */
    private List<OfflineCache> mOfflineCaches = new ArrayList<>();

    /**
     * True while the check boxes and the bottom delete bar are shown; toggled from the menu and
     * reset by the observer when the list empties.
     */
    private boolean mEditing = false;
    private View mDivider;
    private View mBottomBarBg;

    private CheckBox mCbCheckAll;
    private TextView mTvDelete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_cache_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initListener uses the adapter and views that initViews creates, and
        // the observer it registers must exist before loadOfflineCaches notifies, so the first
        // load also passes through onChanged.
        initViews();
        initListener();
        loadOfflineCaches();
    }

    /**
     * These three UiProgress callbacks are left empty, so the empty, error and blocked states lead
     * to no further action here.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each invalidateOptionsMenu, and the edit item
        // appears only when there is at least one cache.
        menu.clear();
        if (mOfflineCaches != null && mOfflineCaches.size() > 0) {
            getActivity().getMenuInflater().inflate(R.menu.menu_edit, menu);
            MenuItem item = menu.findItem(R.id.menu_edit);
            item.setTitle(mEditing ? R.string.cancel : R.string.menu_edit);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            // Flips edit mode, then relabels the item and tells the adapter, and updateUI shows or
            // hides the bottom bar to match.
            mEditing = !mEditing;
            item.setTitle(mEditing ? R.string.cancel : R.string.menu_edit);
            mAdapter.toogleEditMode();
            updateUI();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void initViews() {
        setTitle(R.string.others_offline_cache_management);
        mLayoutRoot = (FrameLayout) findViewById(R.id.layout_root);

        mNestedRecyclerView = (NestedRecyclerView) findViewById(R.id.recycler_view);
        mNestedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNestedRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                1,
                ContextCompat.getDrawable(getActivity(), R.drawable.layer_list_divider_with_margin_xl), false));
        mAdapter = new OfflineCacheAdapter(getContext(), mOfflineCaches);
        mNestedRecyclerView.setAdapter(mAdapter);
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mLayoutRoot, mNestedRecyclerView);
        // Shows the loading state until loadOfflineCaches reports success or an empty result.
        mProgress.loading();
        mDivider = findViewById(R.id.divider);
        mBottomBarBg = findViewById(R.id.bottom_bar_bg);

        mCbCheckAll = (CheckBox) findViewById(R.id.cb_checkall);
        Drawable drawable = TintUtils.tintDrawableStateList(Objects.requireNonNull(ContextCompat.getDrawable(getActivity(), R.drawable.checkbox_multi_small)),
                ContextCompat.getColorStateList(getActivity(), R.color.checkbox_multi));
        // setCompoundDrawables draws nothing without bounds, so the tinted box is sized to its
        // minimum intrinsic size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCbCheckAll.setCompoundDrawables(drawable, null, null, null);

        mTvDelete = (TextView) findViewById(R.id.tv_delete);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_delete) {
                deleteOfflineCaches();
            } else if (v.getId() == R.id.cb_checkall) {
                // The check box has already toggled when the click arrives, so isChecked gives the
                // new state, which is pushed to every item.
                if (mCbCheckAll.isChecked()) {
                    mAdapter.checkAll();
                    configDeleteButtonEnable(true);
                } else {
                    mAdapter.uncheckAll();
                    configDeleteButtonEnable(false);
                }
            }
        }
    };

    private void initListener() {

        mAdapter.setOnCheckedChangeListener(new OfflineCacheAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(OfflineCache offlineCache, boolean isChecked) {
                List<OfflineCache> caches = mAdapter.getSelectedOfflineCaches();
                // The select-all box stays checked only when the selection matches the whole list.
                // With 3 caches, 3 selected gives checked and 2 selected gives unchecked.
                if (caches != null && mOfflineCaches != null
                        && caches.size() == mOfflineCaches.size()
                        && caches.containsAll(mOfflineCaches)) {
                    mCbCheckAll.setChecked(true);
                } else {
                    mCbCheckAll.setChecked(false);
                }

                configDeleteButtonEnable(mAdapter.getSelectedOfflineCachesCount() > 0);
            }
        });

        mAdapter.setOnItemLongClickListener(new OfflineCacheAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View item) {
                OfflineCache offlineCache = null;
                // Guards against a stale or out-of-range position, and in that case no dialog is
                // shown.
                if (position >= 0 && position < mOfflineCaches.size()) {
                    offlineCache = mOfflineCaches.get(position);
                }
                if (offlineCache == null) {
                    return;
                }
                // Copied into an effectively final local so the anonymous click listener can
                // capture it.
                OfflineCache finalOfflineCache = offlineCache;
                new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_title_hint)
                        .setMessage(getString(R.string.offline_cache_management_delete_dialog_message, offlineCache.toString()))
                        .setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteSingleOfflineCache(finalOfflineCache);
                                // Refreshing the adapter also fires the observer, which shows the
                                // empty state and leaves edit mode once the last cache is gone.
                                mAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton(R.string.dialog_cancel_button_text, null)
                        .create().show();
            }
        });

        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mOfflineCaches.size() == 0) {
                    mProgress.loadingSuccessButEmpty();
                    mEditing = false;
                    updateUI();
                } else {
                    mProgress.loadingSuccess();
                }
            }
        });

        mCbCheckAll.setOnClickListener(mMildClickListener);
        mTvDelete.setOnClickListener(mMildClickListener);
    }

    private void configDeleteButtonEnable(boolean enable) {
        mTvDelete.setEnabled(enable);
        // Bold text marks the delete action as available and plain text marks it as unavailable.
        mTvDelete.setTypeface(enable ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void loadOfflineCaches() {
        String path = FileManager.getWebFileDir(getContext()).getAbsolutePath() + File.separator;
        File dir = new File(path);
        // listFiles returns null when the directory is missing or unreadable, and isNotEmpty
        // treats that like an empty array.
        File[] files = dir.listFiles();
        mOfflineCaches.clear();
        if (ArrayUtils.isNotEmpty(files)) {
            for (File file : files) {
                // A failure on one entry is logged and skipped, so 3 directory entries with one
                // bad record give 2 caches.
                try {
                    String versionJson = BasePreferences.getString(getContext(), file.getName(), "");
                    VersionDTO versionDTO = GsonHelper.fromJson(versionJson, VersionDTO.class);
                    OfflineCache offlineCache = new OfflineCache(file, versionDTO);
                    mOfflineCaches.add(offlineCache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mAdapter.notifyDataSetChanged();

        if (mOfflineCaches.size() == 0) {
            mProgress.loadingSuccessButEmpty();
        } else {
            mProgress.loadingSuccess();
        }
        // Rebuilds the menu so the edit item appears or disappears with the new count.
        getActivity().invalidateOptionsMenu();
    }

    private void updateUI() {
        mDivider.setVisibility(mEditing ? View.VISIBLE : View.GONE);
        mBottomBarBg.setVisibility(mEditing ? View.VISIBLE : View.GONE);
        mCbCheckAll.setVisibility(mEditing ? View.VISIBLE : View.GONE);
        mTvDelete.setVisibility(mEditing ? View.VISIBLE : View.GONE);
        mTvDelete.setVisibility(mEditing ? View.VISIBLE : View.GONE);

        // Leaving edit mode clears the select-all box, while the delete button follows the
        // adapter's current selection count.
        if (!mEditing) {
            mCbCheckAll.setChecked(false);
        }
        configDeleteButtonEnable(mAdapter.getSelectedOfflineCachesCount() > 0);
    }

    private void deleteSingleOfflineCache(OfflineCache offlineCache) {
        // When the file no longer exists, nothing is removed, including the preference entry and
        // the list item.
        if (offlineCache.cacheFile.exists()) {
            FileUtils.delFiles(offlineCache.cacheFile);
            BasePreferences.remove(getActivity(), offlineCache.cacheName);
            mOfflineCaches.remove(offlineCache);
        }
    }

    private void deleteOfflineCaches() {
        // Deletes each selected cache and then clears the selection; the menu is refreshed because
        // the list may now be empty.
        for (OfflineCache offlineCache : mAdapter.getSelectedOfflineCaches()) {
            deleteSingleOfflineCache(offlineCache);
        }
        mAdapter.uncheckAll();

        getActivity().invalidateOptionsMenu();

        mCbCheckAll.setChecked(false);
        configDeleteButtonEnable(false);
    }
}
