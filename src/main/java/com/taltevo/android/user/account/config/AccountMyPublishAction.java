/*
 * Opens the user's published posts and activities list through PostAndActivityOfMineFragment once
 * AccessController.verify confirms AUTH access, passing the setting's name.
 */
package com.taltevo.android.user.account.config;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

/**
 *  @类描述：AccountMyPublishAction 我的发布配置
 */
public class AccountMyPublishAction extends AccountBaseAction {
    public AccountMyPublishAction(Activity activity, PersonalCenterSettingDTO dto, boolean isRelevant,int requestCode) {
        super(activity, dto,isRelevant,requestCode);
    }

    @Override
    protected void action() {
        if(AccessController.verify(activity, Access.AUTH)) {
            // Passes 0, where AccountMyCollectAction passes 1 to the same method.
            PostAndActivityOfMineFragment.actionActivity(activity, 0, data.getName());
        }
    }
}
