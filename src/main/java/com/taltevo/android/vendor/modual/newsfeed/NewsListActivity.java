/*
 * Shows the news list by placing a NewsFlashListFragment, set up from the intent's categoryId,
 * into fl_container when the activity is first created.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.fragment.NewsFlashListFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.Collections;

/**
 * Route park-service/news-feed: hosts the news
 * list.
 */
public class NewsListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // After recreation the fragment manager brings the fragment back, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            // The fragment reads the category from a JSON param.
            NewsFlashListFragment fragment = NewsFlashListFragment.newInstance(false,
                    GsonHelper.toJson(Collections.singletonMap("categoryId", getIntent().getLongExtra("categoryId", 0))));
            // Example: the extra categoryId 12 becomes the param {"categoryId":12}; a missing
            // extra gives 0.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
