/*
 * Reuses the bulletin list for past announcements and changes only the list API path and the
 * screen title. Paging, refresh and event handling all come from BulletinFragment.
 */
package com.taltevo.android.forum.bulletin;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.events.forum.NewPostEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // Restarts from the first page, as the parent does.
        load(null);
    }
}
