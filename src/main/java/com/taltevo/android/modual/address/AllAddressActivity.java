/*
 * Lists every cached address and lets the user add a new one. The list is read from AddressCache
 * sorted by ORDER and handed to AllAddressAdapter. A ChangeNotifier reloads it whenever the
 * address cache changes, and each onResume starts an address sync through DataSync. An adapter
 * observer switches the UiProgress overlay between the list and an empty state, and it shows or
 * hides the add-address row to match.
 */
package com.taltevo.android.modual.address;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.address.adapter.AllAddressAdapter;
import com.taltevo.android.modual.address.fragment.AddAddressFragment;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有地址列表
 */
@Deprecated
public class AllAddressActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener {
    /**
     * Sort clause passed to AddressCache.getAll, so addresses come back ordered by type, highest
     * first.
     */
    private static final String ORDER = "type DESC";

    private ChangeNotifier changeNotifier;

    private FrameLayout layoutToolbar;

    private FrameLayout container;
    private RecyclerView recyclerView;
    private UiProgress progress;
    private TextView tvTitle;
    private View layoutAddAddress;
    private AllAddressAdapter adapter;
    /**
     * Replaced wholesale by each updateList call rather than changed in place.
     */
    private List<AddressModel> addressModels = new ArrayList<>(); // buffer

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_address);
        initView();
        initToolbar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
        changeNotifier = new ChangeNotifier(this, CacheProvider.CacheUri.ADDRESS, this).register();

        // Runs after the observers are registered, so the first data set already drives the
        // progress overlay.
        updateList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 2: sync addresses
        DataSync.startService(this, 2);
    }

    private void initView() {
        layoutToolbar= findViewById(R.id.layout_toolbar);

        container = findViewById(R.id.container);
        recyclerView= findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 3dp above and below, so two neighbouring cards sit 6dp apart,
                // plus 10dp on each side.
                outRect.top = outRect.bottom = StaticUtils.dpToPixel(3);
                outRect.left = outRect.right = StaticUtils.dpToPixel(10);
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        layoutAddAddress = findViewById(R.id.layout_add_address);

        adapter = new AllAddressAdapter(this, addressModels);
        recyclerView.setAdapter(adapter);
        // The observer field is set by its initializer when the activity is constructed, so it is
        // non-null by the time initView runs.
        adapter.registerAdapterDataObserver(adapterDataObserver);

        ImageView ivAdd = findViewById(R.id.iv_add);
        Drawable drawable = TintUtils.tintDrawable(ContextCompat.getDrawable(this, R.drawable.certification_address_new_icon), ContextCompat.getColor(this, R.color.theme));
        // Bounds are set to the drawable's minimum size so the tinted copy keeps its natural
        // dimensions.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ivAdd.setImageDrawable(drawable);

        View layoutAddAddress = findViewById(R.id.layout_add_address);

        layoutAddAddress.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                AddAddressFragment.showDialog(AllAddressActivity.this);
            }
        });

        // The empty state's action opens the same add-address dialog as the add row; the error and
        // network-blocked callbacks do nothing.
        progress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                AddAddressFragment.showDialog(AllAddressActivity.this);
            }

            @Override
            public void todoAfterError() {

            }

            @Override
            public void todoAfterNetworkBlocked() {

            }
        });
        progress.attach(container, recyclerView);
        progress.setThemeColor(R.color.bg_white);
        // The screen starts in the loading state until the adapter first reports a change.
        progress.loading();
    }

    private void initToolbar() {
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(layoutToolbar);
        mBaseToolbar.setShowDivide(false);
        // The base title is cleared so the title shows only in tvTitle, which uses mActionBarTitle
        // when it is set and the default label otherwise.
        super.setTitle("");

        if (Utils.isNullString(mActionBarTitle)) {
            tvTitle.setText(R.string.address_auth_address);
        } else {
            tvTitle.setText(mActionBarTitle);
        }
    }

    /**
     * Reacts only to whole-data changes. With items present it shows the list and the add row.
     * With none, the add row is hidden and the empty view offers its own add button.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (adapter.getItemCount() > 0) {
                progress.loadingSuccess();
                layoutAddAddress.setVisibility(View.VISIBLE);
            } else {
                progress.loadingSuccessButEmpty(-1, getString(R.string.address_no_address_tip), getString(R.string.address_add_address));
                layoutAddAddress.setVisibility(View.GONE);
            }
            // refresh menu
            invalidateOptionsMenu();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Both listeners are detached on destroy so neither calls back into a finished
            // activity.
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }

        if (changeNotifier != null) {
            changeNotifier.unregister();
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only a reference match with the ADDRESS constant triggers a reload.
        boolean enable = uri == CacheProvider.CacheUri.ADDRESS;
        if (enable) {
            updateList();
        }
    }

    private void updateList() {
        // Reads a fresh list from the cache each time and gives it to the adapter, whose observer
        // then updates the overlay.
        addressModels = AddressCache.getAll(this, ORDER);
        adapter.setAddressModels(addressModels);
    }
}
