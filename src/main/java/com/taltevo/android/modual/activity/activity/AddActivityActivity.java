/*
 * Opens the shared post editor preset to the activity post category, with the activity's listing
 * options carried as intent extras. Every actionActivity overload goes through build, which picks
 * the forum, builds the editor intent and retargets it to this subclass. Each overload then adds
 * only the extras it was given: scope, official flag, category id, category JSON or video support
 * type. While the screen is open, an Address received as an event is kept in mAddress and written
 * back into the screen's own intent under KEY_ADDRESS, so it travels with the other extras.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityCategoryDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Publishes an activity: the post editor set up for the activity category (embedded app 3), with
 * where the activity is listed (scope, official, category) and the place picked for it.
 */
public class AddActivityActivity extends PostEditorActivity {
    /**
     * KEY_CATEGORY holds an ActivityCategoryDTO as JSON, KEY_ADDRESS an Address as JSON, and
     * KEY_VIDEO_SUPPORT_TYPE a byte. The category id is always a long, 0 when none was given.
     */
    public static final String KEY_SCOPE = "activity_scope";
    public static final String KEY_OFFICIAL = "activity_official";
    public static final String KEY_CATEGORY_ID = "activity_category_id";
    public static final String KEY_CATEGORY = "activity_category";
    public static final String KEY_VIDEO_SUPPORT_TYPE = "video_support_type";
    public static final String KEY_ADDRESS = "activity_address";

    /**
     * Null until the first address event arrives; each later non-null address replaces it.
     */
    private Address mAddress;

    /**
     * The only overload that passes a forum, tag and forum entry id. The primitive categoryId is
     * stored as given.
     */
    public static void actionActivity(Context context, int scope, boolean official, long categoryId, Long forumId,
                                      String tag, long forumEntryId, Byte forumModuleType) {
        Intent intent = build(context, forumId, tag, forumEntryId, forumModuleType);
        intent.putExtra(KEY_SCOPE, scope);
        intent.putExtra(KEY_OFFICIAL, official);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    /**
     * Puts no scope, official or category extras, so readers of those keys get their defaults.
     */
    public static void actionActivity(Context context, long forumId, Byte forumModuleType) {
        context.startActivity(build(context, forumId, null, 0L, forumModuleType));
    }

    /**
     * A null categoryId is stored as 0.
     */
    public static void actionActivity(Context context, int scope, boolean official, Long categoryId, Byte forumModuleType) {
        Intent intent = build(context, null, null, 0L, forumModuleType);
        intent.putExtra(KEY_SCOPE, scope);
        intent.putExtra(KEY_OFFICIAL, official);
        intent.putExtra(KEY_CATEGORY_ID, categoryId == null ? 0L : categoryId);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, int scope, boolean official, Long categoryId,
                                      ActivityCategoryDTO categoryDTO, Byte videoSupportType, Byte forumModuleType) {
        Intent intent = build(context, null, null, 0L, forumModuleType);
        intent.putExtra(KEY_SCOPE, scope);
        intent.putExtra(KEY_OFFICIAL, official);
        intent.putExtra(KEY_CATEGORY_ID, categoryId == null ? 0L : categoryId);
        // The category JSON and the video support type are put only when non-null, so a missing
        // extra means not given.
        if (categoryDTO != null) {
            intent.putExtra(KEY_CATEGORY, GsonHelper.toJson(categoryDTO));
        }
        if (videoSupportType != null) {
            intent.putExtra(KEY_VIDEO_SUPPORT_TYPE, videoSupportType.byteValue());
        }
        context.startActivity(intent);
    }

    private static Intent build(Context context, Long forumId, String tag, long forumEntryId, Byte forumModuleType) {
        // A missing or 0 forum id falls back to the default forum. For example, null gives
        // ForumHelper.getDefaultForumId(), and 42 stays 42.
        long target = forumId == null || forumId == 0L ? ForumHelper.getDefaultForumId() : forumId;
        Intent intent = PostEditorActivity.buildIntent(context, PostCategory.ACTIVITY, target, ForumConstant.DEFAULT_FORUM,
                tag, forumEntryId, forumModuleType, null, 0);
        // setClass swaps the component that buildIntent set, so this subclass starts with all of
        // the editor's extras.
        intent.setClass(context, AddActivityActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops address events from reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The place picked in the address picker; it goes with the activity's extras. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        if (address != null) {
            mAddress = address;
            // The extra is overwritten on each pick, so the intent always holds the latest address
            // as JSON.
            getIntent().putExtra(KEY_ADDRESS, GsonHelper.toJson(address));
        }
    }

    public Address getAddress() {
        return mAddress;
    }
}
