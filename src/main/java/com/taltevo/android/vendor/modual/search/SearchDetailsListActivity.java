/*
 * Hosts the all-types tab for the keyword extra, marked to search once its view is created. A
 * DeleteForumTopicEvent marks the tab again and calls refresh. The search runs at once if the view
 * exists; otherwise the mark stays for onViewCreated.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.DeleteForumTopicEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All search results of a keyword (extra keyword); searched again when a topic among them was deleted.
 */
public class SearchDetailsListActivity extends BaseFragmentActivity implements SearchConstant {
    private BaseSearchV2TabFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_list);
        // No type name or content type is passed, so the search covers every type.
        mFragment = SearchAllContentTabFragment.newInstance(getIntent().getStringExtra(KEY_KEYWORD), null, null, null);
        mFragment.setNeedRefreshRequest(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).commit();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(DeleteForumTopicEvent event) {
        if (mFragment != null) {
            mFragment.setNeedRefreshRequest(true);
            mFragment.refresh();
        }
    }
}
