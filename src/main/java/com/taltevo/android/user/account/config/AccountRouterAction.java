/*
 * Tap action that opens, through Router, the route that AccountConfigType holds for the entry's
 * type.
 */
package com.taltevo.android.user.account.config;

import android.app.Activity;

import com.taltevo.android.router.Router;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

/**
 * An entry whose page has a route: my applications ("user-apply/index") and my addresses
 * ("address/index"); the route of the entry's type (AccountConfigType) is opened.
 */
public class AccountRouterAction extends AccountBaseAction {
    public AccountRouterAction(Activity activity, PersonalCenterSettingDTO dto, boolean isRelevant, int requestCode) {
        super(activity, dto, isRelevant, requestCode);
    }

    @Override
    protected void action() {
        // The route is looked up by type code rather than taken from the entry. An unknown code,
        // or a type with no route such as MY_PUBLISH (3), opens nothing.
        AccountConfigType type = AccountConfigType.fromCode(data.getType());
        if (type != null && type.getRoute() != null) {
            Router.open(activity, type.getRoute());
        }
    }
}
