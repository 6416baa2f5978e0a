/*
 * Shows the maker-zone forum by placing a ForumFragment for the intent's forumId into
 * fl_container.
 */
package com.taltevo.android.vendor.modual.hackerspace;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.fragment.ForumFragment;

/**
 * Route park-service/maker-zone (parameters forumId, categoryId, parentId, type): the maker zone, a forum of the park.
 */
public class HackerSpaceActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacker_space);
        // This runs only on a first start: after recreation the fragment manager restores the
        // earlier fragment, and replacing it again would rebuild it and lose its state.
        if (savedInstanceState == null) {
            // Of the route's parameters only forumId is passed on; without the extra it is 0.
            long forumId = getIntent().getLongExtra("forumId", 0L);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, ForumFragment.newInstance(forumId))
                    .commit();
        }
    }
}
