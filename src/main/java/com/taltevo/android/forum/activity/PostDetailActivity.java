/*
 * Hosts a single post-detail fragment and passes it the forum id, the topic id and three optional
 * string extras from the launching intent. actionActivity sets only the two ids, so on that path
 * the option, entrance-privilege and JSON extras reach the fragment as null. The back key goes to
 * the fragment first and closes the activity only when the fragment does not take it.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Shows one post (routes post/d and post/detail: forumId, topicId) in a PostDetailFragment.
 */
public class PostDetailActivity extends BaseFragmentActivity {
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_OPTION = "option";
    private static final String KEY_ENTRANCE_PRIVILEGE = "entrancePrivilege";
    private static final String KEY_JSON = "json";

    public static void actionActivity(Context context, long forumId, long topicId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // On recreation the fragment manager restores the existing fragment, so replacing it here
        // would throw away its restored state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            PostDetailFragment fragment = PostDetailFragment.newInstance(
                    intent.getLongExtra(KEY_FORUM_ID, 0L),
                    intent.getLongExtra(KEY_TOPIC_ID, 0L),
                    intent.getStringExtra(KEY_OPTION),
                    intent.getStringExtra(KEY_ENTRANCE_PRIVILEGE),
                    intent.getStringExtra(KEY_JSON));
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A fragment that is not a BaseFragment, or that returns false, falls through to the
        // default back handling.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
