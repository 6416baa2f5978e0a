package com.taltevo.android.vendor.modual.newsflash;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.fragment.NewsFlashListFragment;

/**
 * Routes park-service/newsflash and news-feed/index (parameter categoryId): hosts the news flash
 * list.
 */
public class NewsFlashListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_flash_list);
        if (savedInstanceState == null) {
            NewsFlashListFragment fragment = new NewsFlashListFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
