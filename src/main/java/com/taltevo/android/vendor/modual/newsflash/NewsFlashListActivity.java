/*
 * Shows the news flash list by placing a NewsFlashListFragment, set up from the intent's
 * categoryId, into fl_container on the first creation.
 */
package com.taltevo.android.vendor.modual.newsflash;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.fragment.NewsFlashListFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.Collections;

/**
 * Routes park-service/newsflash and news-feed/index (parameter categoryId): hosts the news flash
 * list.
 */
public class NewsFlashListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_flash_list);
        // Skipped when state is restored, because the fragment manager then brings back the
        // earlier fragment and a second one would sit on top of it.
        if (savedInstanceState == null) {
            // The fragment reads the category from a JSON param.
            NewsFlashListFragment fragment = NewsFlashListFragment.newInstance(false,
                    GsonHelper.toJson(Collections.singletonMap("categoryId", getIntent().getLongExtra("categoryId", 0))));
            // Example: categoryId 5 in the intent gives the param {"categoryId":5}; without the
            // extra the id is 0.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
