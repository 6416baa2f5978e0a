/*
 * Shows the details of one cached address and lets the user leave it or cancel a pending
 * application. The address id comes from the launching intent, and the model is read from
 * AddressCache by that id. A controller chosen by the address type renders into the content frame
 * and handles the leave button. A ChangeNotifier on the address cache URI calls loadCache again
 * whenever the cache changes, so the screen follows later updates until it is destroyed.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.AddressUserType;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

public class AddressDetailActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener, AddressController.Callback {
    private static final String TAG = AddressDetailActivity.class.getSimpleName();

    private static final String KEY_ADDRESS_ID = "addressId";

    private ChangeNotifier changeNotifier;

    private long addressId;
    private AddressModel addressModel;

    private FrameLayout layoutToolbar;
    private FrameLayout layoutContent;
    private MaterialButton btnLeave;

    private AddressController addressController;

    /**
     * Entry point for callers; the id is the only extra, and loadCache looks the address up by it.
     */
    public static void actionActivity(Context context, long addressId) {
        Intent intent = new Intent(context, AddressDetailActivity.class);
        intent.putExtra(KEY_ADDRESS_ID, addressId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_details_layout);
        // The id must be parsed before loadCache, and initView must run before it too, because
        // loadCache writes to btnLeave and layoutContent.
        parseData();
        initView();
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
        initToolbar();
        loadCache();
        // Registered after the first load, so later cache changes reach onContentDirty; it is
        // unregistered in onDestroy.
        changeNotifier = new ChangeNotifier(this, CacheProvider.CacheUri.ADDRESS, this).register();
    }

    private void parseData() {
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing, in which case loadCache logs an error unless
        // the cache holds an address with id 0.
        addressId = intent.getLongExtra(KEY_ADDRESS_ID, 0);
    }

    private void initView() {
        layoutToolbar = findViewById(R.id.layout_toolbar);
        layoutContent = findViewById(R.id.layout_content);
        btnLeave = findViewById(R.id.btn_leave);
        btnLeave.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The controller stays null when the address was never found or its type matched
                // no case, so a click then does nothing.
                if (addressController != null) {
                    addressController.leave();
                }
            }
        });
    }

    private void initToolbar() {
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(layoutToolbar);

        String toolbarTitle = getString(R.string.address_auth_address);
        super.setTitle(toolbarTitle);
    }

    private void loadCache() {
        addressModel = AddressCache.getAddressById(this, addressId);
        if (addressModel == null) {
            // Returning here leaves the controller and the button label exactly as the last
            // successful load set them.
            ELog.e(TAG, "AddressModel is null");
            return;
        }

        // The controller is built only once, from the type seen at the first successful load;
        // later reloads only hand it the fresh model.
        if (addressController == null) {
            AddressUserType addressUserType = AddressUserType.fromCode(addressModel.getType());
            switch (addressUserType) {
                case FAMILY:
                    addressController = new FamilyAddressController(this, layoutContent, addressModel, this);
                break;
                case ORGANIZATION:
                    addressController = new CompanyAddressController(this, layoutContent, addressModel, this);
                break;
            }
        }

        if (addressController != null) {
            addressController.setAddressModel(addressModel);
        }

        // A pending application shows "cancel apply" on the button, and every other status shows
        // the decertification label.
        GroupMemberStatus groupMemberStatus = GroupMemberStatus.fromCode((byte) addressModel.getStatus());
        if (groupMemberStatus == GroupMemberStatus.WAITING_FOR_APPROVAL) {
            btnLeave.setText(R.string.address_cancel_apply);
        } else {
            btnLeave.setText(R.string.address_decertification);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeNotifier != null) {
            changeNotifier.unregister();
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // The URI is compared by reference, so only the ADDRESS constant itself leads to a reload.
        boolean enable = uri == CacheProvider.CacheUri.ADDRESS;
        if (enable) {
            // Skips the reload while the activity is closing, since its views are about to go
            // away.
            if (isFinishing()) {
                return;
            }
            loadCache();
        }
    }
}
