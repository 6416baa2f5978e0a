/*
 * Tap action for the settings entry: it opens SettingsFragment's screen and passes along the
 * entry's own name.
 */
package com.taltevo.android.user.account.config;

import android.app.Activity;

import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

/**
 * The settings entry: opens the settings page under the entry's name.
 */
public class AccountSettingAction extends AccountBaseAction {
    public AccountSettingAction(Activity activity, PersonalCenterSettingDTO dto, boolean isRelevant, int requestCode) {
        super(activity, dto, isRelevant, requestCode);
    }

    @Override
    protected void action() {
        // The name is whatever the entry carries, passed on unchecked, including null.
        SettingsFragment.actionActivity(activity, data.getName());
    }
}
