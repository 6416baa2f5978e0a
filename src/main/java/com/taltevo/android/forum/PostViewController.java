/*
 * Keeps one set of views for a post row and rebuilds them only when the post's layout kind
 * changes. getViewType sorts each post into one of two kinds. A post is used-and-rental only when
 * its embedded app id maps to no known embed type and its embedded JSON parses into an object with
 * a status; every other post is plain. bindData compares the new kind with the one stored at the
 * last bind. On a change it builds a fresh content view, plus an embed view for the
 * used-and-rental kind, and then binds the post to both. Callers read the views back after binding
 * and must re-attach them whenever bindData returns true.
 */
package com.taltevo.android.forum;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.forum.display.PostContentView;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.forum.display.embed.UsedAndRental;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.UsedAndRentalDTO;

/**
 * Builds a post's content view and embedded view. The views are made again only when the post's
 * kind changes, so a list row keeps them across posts of the same kind.
 */
public class PostViewController {
    private static final int VIEW_TYPE_PLAIN = 0;
    private static final int VIEW_TYPE_USED_AND_RENTAL = 1;

    private final Activity activity;
    private final PostHandler handler;
    private final byte itemGroup;
    /**
     * Starts at -1, which no real kind equals, so the first bindData always takes the rebuild
     * branch.
     */
    private int viewType = -1;
    private PostView contentView;
    private PostView embedView;

    public PostViewController(Activity activity, PostHandler handler) {
        this(activity, handler, false);
    }

    public PostViewController(Activity activity, PostHandler handler, boolean isDetail) {
        this.activity = activity;
        this.handler = handler;
        this.itemGroup = isDetail ? PostView.ITEM_GROUP_DETAIL : PostView.ITEM_GROUP_LIST;
    }

    /**
     * Matches the two VIEW_TYPE_ constants that getViewType can return.
     */
    public static int getViewTypeCount() {
        return 2;
    }

    public static int getViewType(Post post) {
        if (post == null || post.getPostDTO() == null) {
            return VIEW_TYPE_PLAIN;
        }
        PostDTO dto = post.getPostDTO();
        // A recognised embedded app id never counts as used-and-rental here. Example: an id that
        // maps to NONE, with JSON that carries a status, gives 1; the same JSON without a status
        // gives 0.
        if (PostEmbedViewType.fromEmbeddedAppId(dto.getEmbeddedAppId()) == PostEmbedViewType.NONE
                && dto.getEmbeddedJson() != null) {
            UsedAndRentalDTO usedAndRental = GsonHelper.fromJson(dto.getEmbeddedJson(), UsedAndRentalDTO.class);
            if (usedAndRental != null && usedAndRental.getStatus() != null) {
                return VIEW_TYPE_USED_AND_RENTAL;
            }
        }
        return VIEW_TYPE_PLAIN;
    }

    /** Binds the post; true when the views were made again (the caller puts them in place). */
    public boolean bindData(Post post) {
        int type = getViewType(post);
        boolean changed = type != viewType;
        if (changed) {
            viewType = type;
            contentView = new PostContentView(activity, handler, itemGroup);
            embedView = type == VIEW_TYPE_USED_AND_RENTAL ? new UsedAndRental(activity, handler, itemGroup) : null;
        }
        // contentView is never null at this point, because the first call always rebuilds
        // (viewType starts at -1).
        contentView.bindData(post);
        if (embedView != null) {
            embedView.bindData(post);
        }
        return changed;
    }

    public View getContentView() {
        return contentView == null ? null : contentView.getView();
    }

    public View getEmbedView() {
        return embedView == null ? null : embedView.getView();
    }
}
