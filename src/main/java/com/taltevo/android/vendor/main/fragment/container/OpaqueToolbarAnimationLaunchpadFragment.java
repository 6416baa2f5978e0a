/*
 * Provides the operating-mode index launchpad on top of BaseToolbarAnimationLaunchpadFragment,
 * filling in its hooks. initData reads an optional layout id and name, initViews hides scan off
 * the index page, initTitle and onClickTitle manage the address title, and
 * initLaunchPadLayoutViewHelper chooses id or name. Address, community, user-info and cache-dirty
 * notifications all end in updateAddress, and address and community changes also refresh the
 * layout helper first. Location permission uses request code 1 to resume the address switch, and
 * activity result code 0 applies the chosen community.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运营态-普通toolbar的index页面
 */
public class OpaqueToolbarAnimationLaunchpadFragment extends BaseToolbarAnimationLaunchpadFragment {

    private static final String KEY_LAYOUT_NAME = "layoutName";
    /**
     * Optional. When the key is absent, mLayoutId stays null and the layout name is used.
     */
    private static final String KEY_LAYOUT_ID = "layoutId";
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";

    private String mLayoutName = LAYOUT_NAME_DEFAULT;
    /**
     * A boxed Long, so null can mean "no id given", which is apart from a stored value.
     */
    private Long mLayoutId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            updateAddress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    AddressModel addressModel = null;
                    WorkbenchHelper.setCurrent(addressModel);
                    AddressHelper.setCurrent(addressModel);
                    CommunityModel communityModel = (CommunityModel)data.getSerializableExtra("community");
                    CommunityHelper.setCurrentAndUpdateAddress(getContext(),  communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ArrayUtils.isEmpty(grantResults))
            return;
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AddressSwitchUtils.actionAddressSwitch(this);
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The scan item exists after the base class builds the menu, and is shown only on the
        // first index page.
        mScrollalbeToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(isFirstIndex);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // A bundle without the key falls back to ServiceMarketLayout.
            mLayoutName = getArguments().getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
            if (getArguments().containsKey(KEY_LAYOUT_ID)) {
                mLayoutId = getArguments().getLong(KEY_LAYOUT_ID);
            }
        }
    }

    @Override
    protected void initTitle() {
        updateAddress();
    }

    @Override
    protected void onClickTitle() {
        // Only the first index page shows the switchable address, so title clicks elsewhere do
        // nothing.
        if (!isFirstIndex) {
            return;
        }

        StatisticsUtils.logNavigationClick("地址认证");
        if (PermissionUtils.hasPermissionForLocation(getContext())) {//更改公司
            AddressSwitchUtils.actionAddressSwitch(OpaqueToolbarAnimationLaunchpadFragment.this);
        } else {//请求定位权限
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.address_community_request_permission_title)
                    .setMessage(R.string.address_community_request_permission_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog can outlive the fragment. Requesting permission from a
                            // detached or finishing fragment is skipped.
                            if (!isAdded() || isFinishing()) {
                                return;
                            }

                            requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    protected void initLaunchPadLayoutViewHelper(StandardLaunchPadLayoutViewHelper helper, ObservableNestedScrollView itemsView) {
        if (helper != null) {
            helper.setLayoutInflater(getLayoutInflater());
            //有layoutId就以layoutId为准，否则以layoutName为准
            if (mLayoutId  != null && mLayoutId > 0) {
                helper.init(getActivity(), itemsView, getLaunchpadType(), mLayoutId, mRequestHandler, this);
            } else {
                helper.init(getActivity(), itemsView, getLaunchpadType(), mLayoutName, mRequestHandler, this);
            }
        }
    }

    /**
     * 接收消息提示变化通知
     */
    @Override
    public void onContentDirty(Uri uri) {
        // The base handling runs first. The title refresh is then posted rather than run inline.
        super.onContentDirty(uri);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        });
    }

    @Override
    public void onAddressChanged() {
        // A change that leaves no current address is ignored, as in the navigator variant.
        if (AddressHelper.getCurrent() == null)
            return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reloads the layout for the new address before the title is rewritten.
                if (mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.update();
                }
                updateAddress();
            }
        });
    }

    @Override
    public void onCommunityChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.update();
                }
                updateAddress();
            }
        });
    }

    /**
     * 更新公司
     */
    public void updateAddress() {
        // Skips the update before the title view exists, or once the fragment is finishing or
        // detached.
        if (mTvTitle == null || isFinishing() || getContext() == null) {
            return;
        }

        // The index page adds the company-switch icon and sets the address text after 50 ms with a
        // WRAP_CONTENT width. Other pages drop the icon and use the launchpad display name, or
        // mActionBarTitle when that name is empty.
        if (isFirstIndex) {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.uikit_navigator_company_switch_black_icon), null);
            mTvTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvTitle.setText(AddressSwitchDialog.getAddressTitle(TaltevoApp.getContext()));
                    Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTvTitle.getLayoutParams();
                    layoutParams.width = Toolbar.LayoutParams.WRAP_CONTENT;
                    mTvTitle.setLayoutParams(layoutParams);
                }
            }, 50);
        } else {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (!Utils.isNullString(mLaunchPadDisplayName)) {
                mTvTitle.setText(mLaunchPadDisplayName);
            } else {
                mTvTitle.setText(mActionBarTitle);
            }
        }
    }

    @Override
    protected int getLaunchpadType() {
        // Matches the value 2 that the navigator variant stores through
        // ContextHelper.setCurrentLaunchpadType.
        return 2;
    }
}
