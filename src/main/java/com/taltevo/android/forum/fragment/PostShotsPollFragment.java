/*
 * Favorites-style post list whose favorite target type is poll.
 */
package com.taltevo.android.forum.fragment;

import com.taltevo.rest.user.UserFavoriteTargetType;

public class PostShotsPollFragment extends PostShotsFragment {

    @Override
    protected String getTargetType() {
        return UserFavoriteTargetType.POLL.getCode();
    }
}
