/*
 * Access check that returns true for a logged-in user and false otherwise, and can show the denial
 * through AccessErrorHintFragment.
 */
package com.taltevo.android.access.strategyImpl;

import android.content.Context;

import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.access.ui.AccessErrorHintFragment;
import com.taltevo.android.app.LogonHelper;

/**
 * 未登录时显示错误提示界面，不强制跳转登录界面
 */
public class AuthAccessPageStrategy extends AccessStrategyBase implements IAccessStrategy {

    /**
     * The two-argument form leaves onlyCheckPermission to whatever the base class constructor
     * sets.
     */
    public AuthAccessPageStrategy(Context context, String gotoFragmentName) {
        super(context, gotoFragmentName);
    }

    /**
     * The onlyCheckPermission flag is passed to AccessStrategyBase and decides whether a denial
     * has a visible side effect.
     */
    public AuthAccessPageStrategy(Context context, String gotoFragmentName, boolean onlyCheckPermission) {
        super(context, gotoFragmentName, onlyCheckPermission);
    }

    @Override
    public boolean accessStrategy() {
        if (LogonHelper.isLoggedIn()) {
            return true;
        }
        // With onlyCheckPermission set, the method is a pure query and can be called just to test
        // access. Otherwise it also opens the hint page before returning false.
        if (!onlyCheckPermission) {
            AccessErrorHintFragment.actionActivity(context, 0);
        }
        return false;
    }

}
