/*
 * Base of the per-entry tap actions. The constructor stores the host activity, the entry's
 * setting, the tab flag and a request code, then calls action() right away, so building an
 * instance is what performs the tap.
 */
package com.taltevo.android.user.account.config;

import android.app.Activity;

import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

/**
 * What tapping one entry of the account page does. AccountConfigHelp makes the action of the
 * entry's type (AccountConfigType), which runs at once.
 */
public abstract class AccountBaseAction {

    protected Activity activity;
    protected PersonalCenterSettingDTO data;
    /** Whether the account page is a main-screen tab. */
    protected boolean isRelevant;
    /**
     * AccountRouterAction and AccountSettingAction do not read it; it is stored for subclasses
     * that need it.
     */
    protected int requestCode;

    /**
     * action() runs inside this constructor, before any subclass constructor body, so a subclass's
     * action may use only the four fields set here.
     */
    public AccountBaseAction(Activity activity, PersonalCenterSettingDTO dto, boolean isRelevant, int requestCode) {
        this.activity = activity;
        this.data = dto;
        this.isRelevant = isRelevant;
        this.requestCode = requestCode;
        action();
    }

    protected abstract void action();
}
