/*
 * Rebuilds a post from a JSON extra, turns it into an Item and routes it by the action-type extra.
 * Type 5 goes to a contacts screen started for a result, and other types go to ShareUtils.action.
 * The activity either finishes right after handing off, or it finishes in onActivityResult once a
 * screen started with REQUEST_CODE_FINISH returns.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;

/**
 * Shares a post, handed over by ShareUtils.action as JSON, the way its action type says: 5 sends it
 * as a link to contacts picked in the app (ShareToContactsActivity), the other types go through
 * ShareUtils (WeChat, QQ, copy link, system share sheet). It finishes when the share is handed off or
 * its screen returns.
 */
public class ShareActivity extends BaseFragmentActivity {
    private static final String KEY_POST_JSON = "key_post_item";
    private static final String KEY_ACTION_TYPE = "key_action_type";
    private static final int ACTION_TYPE_CONTACTS = 5;
    private static final int REQUEST_CODE_FINISH = 1;

    /** What is shared: a title, an image, a short text and the link it opens. */
    public static class Item {
        public String title;
        public String imgUrl;
        public String subContent;
        public String contentUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as 0. That takes the ShareUtils path, and because 0 is below 1 the
        // activity then stays open.
        int actionType = intent.getIntExtra(KEY_ACTION_TYPE, 0);
        Post post = GsonHelper.fromJson(intent.getStringExtra(KEY_POST_JSON), Post.class);
        // When no post is rebuilt, or the post has no PostDTO, item stays null and nothing is
        // shared.
        PostDTO postDTO = post == null ? null : post.getPostDTO();
        Item item = null;
        if (postDTO != null) {
            item = new Item();
            item.title = postDTO.getSubject();
            item.subContent = postDTO.getContent();
            // A post from the share route has no link: its content is what is shared in the link's place.
            item.contentUrl = TextUtils.isEmpty(postDTO.getShareUrl()) ? postDTO.getContent() : postDTO.getShareUrl();
            item.imgUrl = postDTO.getCoverUrl();
        }
        // The contacts screen is started even with a null item; in that case the activity finishes
        // at once instead of waiting for the result.
        if (actionType == ACTION_TYPE_CONTACTS) {
            ShareToContactsActivity.actionActivityForResult(this, REQUEST_CODE_FINISH, item);
            if (item == null) {
                finish();
            }
            return;
        }
        if (item == null) {
            finish();
            return;
        }
        // item.subContent is passed twice, before and after the title, in the argument order
        // ShareUtils.action takes.
        new ShareUtils().action(this, false, 0, actionType, item.subContent, item.title, item.subContent,
                item.contentUrl, item.imgUrl);
        // Only the system share sheet is started for a result; the other targets are handed off at once.
        if (actionType < 1 || actionType > ACTION_TYPE_CONTACTS) {
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, cancel included; only the request code is checked.
        if (requestCode == REQUEST_CODE_FINISH) {
            finish();
        }
    }
}
