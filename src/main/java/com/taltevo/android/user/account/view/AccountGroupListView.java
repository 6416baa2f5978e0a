/*
 * Section that stacks its showable entries as rows. It inserts a fixed-height blank view wherever
 * the group type changes between consecutive shown entries.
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
 * The list section of the account page: one row an entry, a gap between groups (groupType).
 */
public class AccountGroupListView extends AccountSettingListView {

    public AccountGroupListView(Activity activity, ViewGroup root, boolean isIndexTab, int drawerLayoutId, int indexTabPosition) {
        super(activity, root, isIndexTab, drawerLayoutId, indexTabPosition);
    }

    @Override
    protected void newView() {
        view = LayoutInflater.from(activity).inflate(R.layout.layout_account_setting_list, root, false);
        layoutItems = (LinearLayout) view.findViewById(R.id.layout_account_setting_items);
    }

    @Override
    protected void update() {
        // Rebuilt from scratch on each update, so old rows and gaps are dropped first.
        layoutItems.removeAllViews();
        Byte lastGroup = null;
        if (data != null) {
            for (PersonalCenterSettingDTO dto : data) {
                // Hidden entries are skipped before lastGroup is updated, so they never cause a
                // gap or split one.
                if (!isShowable(dto)) {
                    continue;
                }
                // No gap goes before the first row, and two null groups count as the same. For
                // example, shown entries A, B, C, D with groups 1, 1, 2, null give A, B, gap, C,
                // gap, D.
                if (layoutItems.getChildCount() > 0 && (lastGroup == null ? dto.getGroupType() != null : !lastGroup.equals(dto.getGroupType()))) {
                    // The gap is an empty view whose only content is its height, taken from
                    // account_setting_group_gap.
                    layoutItems.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            activity.getResources().getDimensionPixelSize(R.dimen.account_setting_group_gap)));
                }
                lastGroup = dto.getGroupType();
                layoutItems.addView(newItem(dto, R.layout.item_account_setting_row));
            }
        }
        view.setVisibility(layoutItems.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
