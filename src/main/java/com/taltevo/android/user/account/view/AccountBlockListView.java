/*
 * Section that lays its showable entries out in a single horizontal row, rebuilt from scratch on
 * every update.
 */
package com.taltevo.android.user.account.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

/**
 * The block section of the account page: its entries side by side in one row.
 */
public class AccountBlockListView extends AccountSettingListView {

    public AccountBlockListView(Activity activity, ViewGroup root, boolean isIndexTab, int drawerLayoutId, int indexTabPosition) {
        super(activity, root, isIndexTab, drawerLayoutId, indexTabPosition);
    }

    @Override
    protected void newView() {
        view = LayoutInflater.from(activity).inflate(R.layout.layout_account_setting_list, root, false);
        layoutItems = (LinearLayout) view.findViewById(R.id.layout_account_setting_items);
        // Uses the same list layout as the group section, turned sideways so the entries sit in
        // one row.
        layoutItems.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void update() {
        layoutItems.removeAllViews();
        if (data != null) {
            for (PersonalCenterSettingDTO dto : data) {
                if (isShowable(dto)) {
                    View item = newItem(dto, R.layout.item_account_setting_block);
                    // Width 0 with weight 1 splits the row evenly: three shown entries each take a
                    // third of it, whatever their text length.
                    layoutItems.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
        }
        // A section with no showable entry is GONE, so isShow reports false and the section takes
        // no space.
        view.setVisibility(layoutItems.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
