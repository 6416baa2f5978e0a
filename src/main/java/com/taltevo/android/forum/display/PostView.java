/*
 * Base for the parts of a post: a subclass builds its view in newView and fills it in bindView,
 * and bindData ties the two together. The view is built once on first request and then reused, so
 * one PostView shows one post at a time.
 */
package com.taltevo.android.forum.display;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;

/**
 * One part of a post's view (its content or its embedded part), made once and bound to each post
 * shown. itemGroup says where it is shown (0 a list row, 1 the detail page).
 */
public abstract class PostView {
    public static final byte ITEM_GROUP_LIST = 0;
    public static final byte ITEM_GROUP_DETAIL = 1;

    protected Activity context;
    protected PostHandler handler;
    protected byte itemGroup;
    protected Post post;
    private View view;

    public PostView(Activity activity, PostHandler handler, byte itemGroup) {
        this.context = activity;
        this.handler = handler;
        this.itemGroup = itemGroup;
    }

    public abstract View newView();

    public abstract void bindView();

    public View getView() {
        if (view == null) {
            view = newView();
        }
        return view;
    }

    /**
     * Sets post before building the view, so bindView, which reads post and the fields newView
     * created, sees both.
     */
    public void bindData(Post post) {
        this.post = post;
        getView();
        bindView();
    }
}
