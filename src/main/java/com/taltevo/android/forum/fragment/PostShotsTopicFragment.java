package com.taltevo.android.forum.fragment;

import com.taltevo.rest.user.UserFavoriteTargetType;

/**
 * Favorites-style post list whose favorite target type is topic.
 */
public class PostShotsTopicFragment extends PostShotsFragment {

    @Override
    protected String getTargetType() {
        return UserFavoriteTargetType.TOPIC.getCode();
    }
}
