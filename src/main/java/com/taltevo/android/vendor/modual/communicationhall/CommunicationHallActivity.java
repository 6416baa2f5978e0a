/*
 * Hosts a ForumFragment, built from the forumId extra, in the activity's container.
 */
package com.taltevo.android.vendor.modual.communicationhall;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.fragment.ForumFragment;

/**
 * Route park-service/exchange-hall (parameter categoryId): the park's exchange hall, a forum; shows the forum in forumId (the default forum without one).
 */
public class CommunicationHallActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_hall);
        // Runs only on first creation: after recreation the fragment manager restores the
        // fragment, and replacing it again would rebuild it.
        if (savedInstanceState == null) {
            // A missing extra gives 0, and that value is what reaches ForumFragment.
            long forumId = getIntent().getLongExtra("forumId", 0L);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, ForumFragment.newInstance(forumId))
                    .commit();
        }
    }
}
