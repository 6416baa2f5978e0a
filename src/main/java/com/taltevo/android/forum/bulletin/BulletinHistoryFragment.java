package com.taltevo.android.forum.bulletin;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;

/**
 * The past (expired) bulletins of a community (route bulletin/history: communityId, appId).
 */
public class BulletinHistoryFragment extends BulletinFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        launch(context, bundle, BulletinHistoryFragment.class);
    }

    @Override
    protected String getApi() {
        return "/announcement/listHistoryAnnouncements";
    }

    @Override
    protected int getTitleRes() {
        return R.string.bulletin_history_title;
    }
}
