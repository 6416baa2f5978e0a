/*
 * Opens the user's collected posts and activities list through PostAndActivityOfMineFragment once
 * AccessController.verify confirms AUTH access, using the setting's name.
 */
package com.taltevo.android.user.account.config;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

/**
 *  @类描述：AccountMyCollectAction 我的收藏配置
 */
public class AccountMyCollectAction extends com.taltevo.android.user.account.config.AccountBaseAction {
    public AccountMyCollectAction(Activity activity, PersonalCenterSettingDTO dto,boolean isRelevant,int requestCode) {
        super(activity, dto,isRelevant,requestCode);
    }

    @Override
    protected void action() {
        if(AccessController.verify(activity, Access.AUTH)) {
            // Passes 1 where AccountMyPublishAction passes 0, which is the only difference between
            // the two actions.
            PostAndActivityOfMineFragment.actionActivity(activity, 1, data.getName());
        }
    }
}
