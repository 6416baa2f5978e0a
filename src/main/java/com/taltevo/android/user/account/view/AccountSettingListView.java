/*
 * Shared part of the block and group sections. It holds the container they fill and decides which
 * entries are shown. It also builds one clickable text item per entry, which routes the tap to
 * AccountConfigHelp either directly or through the drawer host.
 */
package com.taltevo.android.user.account.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.events.main.DrawerLayoutChildViewClickEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.config.AccountConfigHelp;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The entries of a section of the account page, each a text that runs its action when tapped
 * (AccountConfigHelp); entries that are not showable are left out and an empty section is hidden.
 */
abstract class AccountSettingListView extends AccountBaseView<List<PersonalCenterSettingDTO>> {

    /**
     * Has no initializer, so the value the subclass's newView assigns during the base constructor
     * is kept.
     */
    protected LinearLayout layoutItems;

    AccountSettingListView(Activity activity, ViewGroup root, boolean isIndexTab, int drawerLayoutId, int indexTabPosition) {
        super(activity, root, isIndexTab, drawerLayoutId, indexTabPosition);
    }

    protected boolean isShowable(PersonalCenterSettingDTO dto) {
        // Only entries whose showable code maps to TrueOrFalseFlag.TRUE are shown; null entries
        // are skipped without reading the flag.
        return dto != null && TrueOrFalseFlag.fromCode(dto.getShowable()) == TrueOrFalseFlag.TRUE;
    }

    protected TextView newItem(final PersonalCenterSettingDTO dto, int layoutRes) {
        // Inflated against layoutItems to get its layout params but not attached; the caller adds
        // it with its own params.
        TextView item = (TextView) activity.getLayoutInflater().inflate(layoutRes, layoutItems, false);
        item.setText(dto.getName());
        item.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(android.view.View v) {
                // Each item captures its own entry, while isIndexTab and indexTabPosition are read
                // from the fields when the runnable runs.
                Runnable runnable = () -> AccountConfigHelp.action(activity, dto, isIndexTab, indexTabPosition);
                // Inside a drawer, the action is posted on EventBus for the drawer's owner to run
                // instead of running here. A drawerLayoutId of 0 means no drawer, and the action
                // runs at once.
                if (drawerLayoutId != 0) {
                    EventBus.getDefault().post(new DrawerLayoutChildViewClickEvent(drawerLayoutId, runnable));
                } else {
                    runnable.run();
                }
            }
        });
        return item;
    }
}
