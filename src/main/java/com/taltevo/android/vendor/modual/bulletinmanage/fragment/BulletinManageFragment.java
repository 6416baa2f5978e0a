/*
 * Shows an organization's bulletins by nesting a forum page. The page creates a bare frame and, on
 * first creation, places ForumFragment in it, built with the forumId from its arguments.
 */
package com.taltevo.android.vendor.modual.bulletinmanage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.fragment.ForumFragment;

/**
 * Route bulletin/own-by-org: the bulletins an organization publishes, kept in the organization's
 * forum (forumId).
 */
public class BulletinManageFragment extends BaseFragment {
    /**
     * Generated once per process and shared by every instance. Each instance adds its child
     * through its own child fragment manager, so the shared id stays inside one page.
     */
    private static final int CONTAINER_ID = View.generateViewId();

    public static void actionActivity(Context context, Bundle parameters) {
        // A null bundle becomes an empty one, so the launched page always has arguments to read.
        FragmentLaunch.launch(context, BulletinManageFragment.class.getName(), parameters == null ? new Bundle() : parameters);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(CONTAINER_ID);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            // A missing forumId, or missing arguments, opens the forum with id 0. On re-creation
            // the child manager restores the forum, so it isn't added again.
            long forumId = getArguments() == null ? 0L : getArguments().getLong("forumId", 0L);
            getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, ForumFragment.newInstance(forumId)).commit();
        }
    }
}
