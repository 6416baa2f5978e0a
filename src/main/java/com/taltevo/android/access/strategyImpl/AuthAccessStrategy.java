/*
 * Access check that passes for a logged-in user. On denial it sends the user to LogonActivity
 * through fromTourist unless only permission is being checked.
 */
package com.taltevo.android.access.strategyImpl;

import android.content.Context;

import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.user.account.LogonActivity;

public class AuthAccessStrategy extends AccessStrategyBase implements IAccessStrategy {

    public AuthAccessStrategy(Context context, String gotoFragmentName) {
        super(context, gotoFragmentName);
    }

    public AuthAccessStrategy(Context context, String gotoFragmentName, boolean onlyCheckPermission) {
        super(context, gotoFragmentName, onlyCheckPermission);
    }

    @Override
    public boolean accessStrategy() {
        if(LogonHelper.isLoggedIn()){
            return true;
        } else {
            // Skipping the redirect keeps a permission-only check free of navigation.
            if (!onlyCheckPermission) {
                LogonActivity.fromTourist(context);
            }
            return false;
        }
    }

}
