/*
 * Runs the screen for writing a forum post: it builds an editor from intent extras, may prefill it
 * from a serialized poll post, and submits the result as a new topic, a draft or an update.
 * Sending is a chain of steps. postPrepare checks the posting flag, access and validity.
 * attachTransaction uploads attachments, and embedTransaction uploads local poll cover images or
 * fills in an activity command. post then builds a NewTopicBySceneCommand. Upload callbacks count
 * down shared counters and maps, and the last finished upload starts the next step, so
 * attachments, embedJson and postUri are state shared across these methods.
 */
package com.taltevo.android.forum.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditNewTag;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.editor.EditVoteItem;
import com.taltevo.android.editor.post.PostEditor;
import com.taltevo.android.editor.post.PostEditorConfigs;
import com.taltevo.android.editor.post.PostEditorOfPoll;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.rest.forum.UpdateTopicRequest;
import com.taltevo.android.rest.hottag.GetHotTagRequiredFlag;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityPostCommand;
import com.taltevo.rest.app.AppConstants;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.AttachmentDescriptor;
import com.taltevo.rest.forum.NewTopicRestResponse;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.UpdateTopicRestResponse;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagCommand;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagRestResponse;
import com.taltevo.rest.hotTag.HotTagServiceType;
import com.taltevo.rest.poll.PollDTO;
import com.taltevo.rest.poll.PollItemDTO;
import com.taltevo.rest.poll.PollPostCommand;
import com.taltevo.rest.poll.PollShowResultResponse;
import com.taltevo.rest.ui.forum.NewTopicBySceneCommand;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The activity is its own rest, upload and permission callback, so request ids (REST_POST,
 * GET_HOT_TAG_REQUIRED_FLAG, and random ids for uploads) tell its callbacks which reply has
 * arrived.
 */
public class PostEditorActivity extends BaseFragmentActivity implements OnRequest, RestCallback, UploadRestCallback, AppConstants, PermissionUtils.PermissionListener {

    /**
     * Starts the editor for a new post with no tag, entry id 0, no post json and state 0, so the
     * title uses the create form.
     */
    public static void actionActivity(Context context, PostCategory category, long targetForumId, long actionForumId, Byte forumModuleType) {
        context.startActivity(buildIntent(context, category, targetForumId, actionForumId, forumModuleType));
    }

    /**
     * Builds the same intent as the shorter actionActivity without starting it, for callers that
     * launch it themselves.
     */
    public static Intent buildIntent(Context context, PostCategory category, long targetForumId, long actionForumId, Byte forumModuleType) {
        return buildIntent(context, category, targetForumId, actionForumId, null, 0, forumModuleType, "", 0);
    }

    /**
     * Like the shorter form, but it also passes a comment tag and forum entry id; the state is
     * still 0, so the post is treated as new.
     */
    public static void actionActivity(Context context, PostCategory category, long targetForumId, long actionForumId, String commentTag, long forumEntryId, Byte forumModuleType) {
        context.startActivity(buildIntent(context, category, targetForumId, actionForumId, commentTag, forumEntryId, forumModuleType, "", 0));
    }

    /**
     * Full form: json is a serialized Post that parseArgument reads into mOldPost, and state
     * becomes mPostState (0 new, 1 draft, 2 edit).
     */
    public static void actionActivity(Context context, PostCategory category, long targetForumId, long actionForumId, String commentTag, long forumEntryId, Byte forumModuleType, String json, int state) {
        context.startActivity(buildIntent(context, category, targetForumId, actionForumId, commentTag, forumEntryId, forumModuleType, json, state));
    }

    public static Intent buildIntent(Context context, PostCategory category, long targetForumId, long actionForumId, String commentTag, long forumEntryId, Byte forumModuleType, String json, int state) {
        Intent intent = new Intent(context, PostEditorActivity.class);
        String title = category.getCategory();
        // The category name is wrapped only for content category ids 1010, 1011 and -2: state 0
        // uses create_format and any other state uses edit_format. For example, category 1011 with
        // state 2 gets the edit_format title, while other ids keep the raw category name.
        if (category.getContentCategoryId() == 1010 || category.getContentCategoryId() == 1011 || category.getContentCategoryId() == -2) {
            if (state == 0) {
                title = context.getString(R.string.create_format, title);
            } else {
                title = context.getString(R.string.edit_format, title);
            }
        }
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TARGET_FORUM_ID, targetForumId);
        intent.putExtra(KEY_DEFAULT_FORUM_ID, actionForumId);
        intent.putExtra(KEY_CONTENT_CATEGORY, category.getContentCategoryId());
        intent.putExtra(KEY_EMBED_APP_ID, category.getEmbedAppId());
        intent.putExtra(KEY_TAG, commentTag);
        intent.putExtra(KEY_FORUM_ENTRY_ID, forumEntryId);
        // The Byte is stored as a Serializable extra, so parseArgument reads it back with
        // getSerializableExtra and a cast, and it may be null.
        intent.putExtra(KEY_FORUM_MODULE_TYPE, forumModuleType);
        intent.putExtra(KEY_POST, json);
        intent.putExtra(KEY_POST_STATE, state);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().hide();
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.activity_post_editor, null, false);
        // parseArgument must run before prepare and the inflate calls, because the editor is built
        // from the fields it fills.
        parseArgument();
        // prepare creates mPostHandler, which inflateSubLayout hands to the editor, so it has to
        // come first.
        prepare();
        LinearLayout subLayout = (LinearLayout) contentView.findViewById(R.id.subLayout);
        // The sub layout is inflated first because that is where mEditor is created; the header
        // and footer calls both use it.
        inflateSubLayout(inflater, subLayout);
        LinearLayout header = (LinearLayout) contentView.findViewById(R.id.header);
        inflateHeaderLayout(inflater, header);
        LinearLayout footer = (LinearLayout) contentView.findViewById(R.id.footer);
        inflateFooterLayout(inflater, footer);
        // The content view is set only after all three sections are filled, so the findViewById
        // calls below can find the title bar views.
        setContentView(contentView);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvCancel.setOnClickListener(mMildClickListener);
        tvSend.setOnClickListener(mMildClickListener);

        tvTitle.setText(mTitle);
        // Drafts and edits (any state other than 0) label the send button as confirm.
        if (mPostState != 0) {
            tvSend.setText(R.string.confirm);
        }

        // The hot-tag flag is requested without waiting; its reply may later mark the tag field
        // required. loadOldData runs once the editor exists.
        getHotTagRequiredFlag();
        loadOldData();
    }

    /**
     * 加载旧数据
     */
    private void loadOldData() {
        // With no post passed in, the editor stays empty.
        if (mOldPost == null) {
            return;
        }

        PostDTO postDTO = mOldPost.getPostDTO();
        // Prefill happens only when the post's embedded JSON parses into a PollShowResultResponse
        // that has a poll; any other post returns here and the editor stays blank.
        PollShowResultResponse pollShowResultResponse = GsonHelper.fromJson(postDTO.getEmbeddedJson(),
                PollShowResultResponse.class);
        if (pollShowResultResponse == null || pollShowResultResponse.getPoll() == null) {
            return;
        }

        List<PollItemDTO> poolListItem = pollShowResultResponse.getItems();
        PollDTO pollDTO = pollShowResultResponse.getPoll();
        // Each value is keyed by the hashCode of a field tag string, and the array is handed to
        // the editor's useDraft to fill those fields.
        SparseArray<String> views = new SparseArray<>();

        views.put("cachemainkey_link_contentedit1".hashCode(), postDTO.getSubject());
        views.put("cachemainkey_link_contentedit2".hashCode(), postDTO.getContent());
        views.put("new_tag".hashCode(), postDTO.getTag());
        views.put("time".hashCode(), pollDTO.getStopTime());
        // Concatenating with "" turns each flag into text; a null flag becomes the string "null".
        views.put("multiple".hashCode(), pollDTO.getMultiChoiceFlag() + "");
        views.put("anonym".hashCode(), pollDTO.getAnonymousFlag() + "");
        views.put("wechat_poll".hashCode(), pollDTO.getWechatPoll() + "");
        // The vote field gets the whole embedded JSON, and only when the poll has at least one
        // item.
        if (poolListItem != null && poolListItem.size() > 0) {
            views.put("vote".hashCode(), postDTO.getEmbeddedJson() + "");
        }
        // When editing a poll, the poll itself is also passed under vote_state and the poll
        // editor's release status is set up before the draft is applied.
        if (mPostState == 2 && mEditor instanceof PostEditorOfPoll) {
            views.put("vote_state".hashCode(), GsonHelper.toJson(pollDTO));
            ((PostEditorOfPoll) mEditor).initReleaseStatus();
        }
        mEditor.useDraft("", views);
        // In edit state the vote field is hidden after the draft is applied.
        if (mPostState == 2) {
            mEditor.findEditViewByTagName("vote").setVisibility(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen clears the posting flag so a new send is accepted.
        isPosting = false;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Same branching as the send button: state 0 sends at once as a publish (2), state 1 lets
        // the user choose send or save, and state 2 asks to confirm the edit.
        if (item.getItemId() == R.id.menu_forum_send) {
            if (mPostState == 0) {
                mDraftSendState = 2;
                postPrepare();
            }else if (mPostState == 1) {
                showDraftSendDiglog();
            }else {
                showEditContentDiglog();
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void parseArgument() {
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mTargetForumId = getIntent().getLongExtra(KEY_TARGET_FORUM_ID, 0);
        mDefaultForumId = getIntent().getLongExtra(KEY_DEFAULT_FORUM_ID, 0);
        // buildIntent in this class never puts the action category, target tag or visible region
        // extras, so these keep their defaults (0, null, 0) unless the intent comes from
        // elsewhere.
        mActionCategory = getIntent().getLongExtra(KEY_ACTION_CATEGORY, 0);
        mContentCategory = getIntent().getLongExtra(KEY_CONTENT_CATEGORY, 0);
        mEmbedAppId = getIntent().getLongExtra(KEY_EMBED_APP_ID, 0);
        mTargetTag = getIntent().getStringExtra(KEY_TARGET_TAG);
        mTag = getIntent().getStringExtra(KEY_TAG);
        mVisibleRegionType = getIntent().getByteExtra(KEY_VISIBLE_REGION_TYPE, (byte) 0);
        mVisibleRegionId = getIntent().getLongExtra(KEY_VISIBLE_REGION_ID, 0);

        mForumEntryId = getIntent().getLongExtra(KEY_FORUM_ENTRY_ID, 0);
        // The cast reads the Serializable extra written by buildIntent; it is null when the extra
        // is absent.
        mForumModuleType = (Byte) getIntent().getSerializableExtra(KEY_FORUM_MODULE_TYPE);
        mOldPost = GsonHelper.fromJson(getIntent().getStringExtra(KEY_POST), Post.class);
        mPostState = getIntent().getIntExtra(KEY_POST_STATE, 0);
        setTitle(mTitle);
    }

    private void prepare() {
        // The handler passed to the editor only forwards call() to this activity's executeRequest;
        // its progress, cancel and result hooks do nothing and onError returns false.
        mPostHandler = new PostHandler(this) {
            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void progressShow() {

            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public void call(Request request) {
                PostEditorActivity.this.executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String message) {
                return false;
            }
        };
    }

    private void inflateSubLayout(LayoutInflater inflater, LinearLayout ll) {
        // PostEditorConfigs picks the editor type from the content category and embedded app id;
        // the setters below then copy the same values into it.
        mEditor = PostEditorConfigs.getEditor(this, mContentCategory, mEmbedAppId,
                mTargetForumId, mDefaultForumId, mTag, mForumEntryId, mForumModuleType);
        mEditor.setPostHandler(mPostHandler);
        mEditor.setTargetForum(mTargetForumId);
        mEditor.setDefaultForum(mDefaultForumId);
        mEditor.setContentCategory(mContentCategory);
        mEditor.setTag(mTag);
        mEditor.setForumEntryId(mForumEntryId);
        mEditor.setForumModuleType(mForumModuleType);
        mEditor.inflateSubLayout(this, inflater, ll);
    }

    private void inflateHeaderLayout(LayoutInflater inflater, LinearLayout ll) {
        mEditor.inflateHeaderLayout(this, inflater, ll);
    }

    private void inflateFooterLayout(LayoutInflater inflater, LinearLayout ll) {
        mEditor.inflateFooterLayout(this, inflater, ll);
    }

    protected String getText(EditText et) {
        return et.getText().toString();
    }

    private boolean checkValid() {
        // Validation is left entirely to the editor; postPrepare skips it when saving a draft.
        return mEditor.checkValid();
    }

    @Override
    protected void onPause() {
        // The posting flag is cleared and the editor interrupted before the superclass pause runs.
        isPosting = false;
        mEditor.interrupt();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mEditor.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If content, subject and vote content are all empty, the screen closes without asking.
        if (Utils.isNullString(mEditor.getContent()) && Utils.isNullString(mEditor.getSubject()) && Utils.isNullString(mEditor.getVoteContent())) {
            finish();
            return;
        }

        // New posts offer to save a draft; drafts and edits only ask whether to give up the
        // changes.
        if (mPostState == 0) {
            showDraftDiglog();
        } else {
            showTipClose();
        }
    }

    private void showTipClose() {
        // Confirming closes the screen without saving; cancel just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> finish())
                .create()
                .show();
    }

    private void showDraftDiglog() {
        // Choosing save sets mDraftSendState to 1, so postPrepare skips validation and the request
        // is sent with status 1.
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_is_save_draft)
                .setNegativeButton(R.string.dialog_not_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDraftSendState = 1;
                        postPrepare();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void showEditContentDiglog() {
        // Confirming sends the update with the current mDraftSendState, which is still its default
        // of 2 unless a draft dialog changed it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_is_edit_content)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        postPrepare();
                    }
                }).create().show();
    }

    private void showDraftSendDiglog() {
        // The bottom dialog is built once and reused. Its item ids are copied straight into
        // mDraftSendState: 2 for send, 1 for save. For example, tapping save leads to a
        // NewTopicRequest with status 1.
        if (mDraftSendDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(2, R.string.menu_forum_send));
            items.add(new BottomDialogItem(1, R.string.dialog_save));
            mDraftSendDialog = new BottomDialog(this, items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    if (item.id == 65536) {

                    } else {
                        mDraftSendState = item.id;
                        postPrepare();
                    }

                }
            });
        }
        mDraftSendDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener saved by onRequest gets exactly one result and is then cleared; with no
        // listener, the superclass handles the result.
        if (onRequestListener != null) {
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private OnRequestListener onRequestListener;
    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        // A null intent is ignored, and the listener stays as it was.
        if (intent == null) {
            return;
        }

        // The listener is saved before the permission checks, so it stays set even when the intent
        // is not started because a permission is missing.
        onRequestListener = listener;

        // A camera capture without camera permission asks for it with request code 4 and returns;
        // the user has to trigger the action again after granting it.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && !PermissionUtils.hasPermissionForCamera(this)) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4);
            return;
        }

        // Gallery launches are recognised by the component class name matching
        // ImageChooserActivity; a null component or empty class name counts as no match.
        boolean matchGalleryAction = (intent.getComponent() != null &&
                !Utils.isNullString(intent.getComponent().getClassName()) &&
                intent.getComponent().getClassName().equals(ImageChooserActivity.class.getName()));
        if (matchGalleryAction && !PermissionUtils.hasPermissionForStorage(this)) {
            // Storage permission is requested with code 2, and the intent is not started in this
            // call.
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        Log.d("aaa", PostEditorActivity.class.getSimpleName());
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // On denial a permission dialog is shown for the same request code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PermissionUtils handles the result, it passes it to this listener and the
        // superclass is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Extra keys shared by buildIntent and parseArgument; changing one breaks the hand-off between
     * them.
     */
    private static final String KEY_TITLE = "displayName";
    private static final String KEY_TARGET_FORUM_ID = "forumId";
    private static final String KEY_DEFAULT_FORUM_ID = "default_forum_id";
    private static final String KEY_ACTION_CATEGORY = "actionCategory";
    private static final String KEY_CONTENT_CATEGORY = "contentCategory";
    private static final String KEY_EMBED_APP_ID = "embedAppId";
    private static final String KEY_TARGET_TAG = "targetEntityTag";
    private static final String KEY_TAG = "entityTag";
    private static final String KEY_FORUM_ENTRY_ID = "forumEntryId";
    private static final String KEY_FORUM_MODULE_TYPE = "forumModuleType";
    private static final String KEY_VISIBLE_REGION_TYPE = "visibleRegionType";
    private static final String KEY_VISIBLE_REGION_ID = "visibleRegionId";
    private static final String KEY_POST = "post";
    private static final String KEY_POST_STATE = "post_state";
    private static final String TAG = PostEditorActivity.class.getName();
    private String mTitle;
    private long mTargetForumId;
    private long mDefaultForumId;
    private long mActionCategory;
    private long mContentCategory;
    private long mEmbedAppId;
    private long mVisibleRegionId;
    private byte mVisibleRegionType;
    private String mTargetTag;
    private String mTag;
    private PostEditor mEditor;
    private PostHandler mPostHandler;
    private TextView tvCancel;
    private TextView tvSend;
    private TextView tvTitle;

    /**
     * True from post() until a rest error, QUIT or DONE, resume or pause clears it; postPrepare
     * uses it to refuse a second send while one is running.
     */
    private volatile boolean isPosting = false;
    private boolean isPostSend = false;

    /**
     * New-topic and update requests share this id, so onRestComplete handles both replies in one
     * case.
     */
    private static final int REST_POST = 1001;

    private Post mOldPost;

    /**
     * 帖子状态:0：新增 1：草稿 2：编辑
     */
    private int mPostState;
    private long mForumEntryId;
    private Byte mForumModuleType;

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // Cancel goes through onBackPressed, so the same empty-content and draft prompts
            // apply.
            if (v.getId() == R.id.tv_cancel) {
                onBackPressed();
                return;
            }
            if (v.getId() == R.id.tv_send) {
                // Mirrors the send menu item: state 0 sends with publish status 2, state 1 shows
                // the send-or-save choice, and state 2 asks to confirm the edit.
                if (mPostState == 0) {
                    mDraftSendState = 2;
                    postPrepare();
                } else if (mPostState == 1) {
                    showDraftSendDiglog();
                } else {
                    showEditContentDiglog();
                }
                return;
            }
        }
    };

    //草稿箱使用
    private int mDraftSendState = 2;
    /**
     * Created lazily by showDraftSendDiglog and kept for the life of the activity.
     */
    BottomDialog mDraftSendDialog;

    /**
     * 发送准备
     */
    private void postPrepare() {
        // While a post is in progress, another tap only shows a toast.
        if (isPosting) {
            ToastManager.showToastShort(this, getString(R.string.posting));
            return;
        }

        // The user must pass the AUTH check for the editor's scope id, or nothing is sent.
        if (!AccessController.verify(this, new Access[]{Access.AUTH}, String.valueOf(mEditor.getScopeId()))) {
            return;
        }

        // Saving a draft (state 1) skips validation so unfinished content can still be stored.
        if (mDraftSendState != 1) {
            if (!checkValid()) {
                return;
            }
        }
        // The send button stays disabled until a rest error, QUIT or an upload failure enables it
        // again.
        tvSend.setEnabled(false);
        // Attachments go first; if there are none, the embed step runs; if neither takes over, the
        // post is sent at once. The empty branches mean an upload callback, or embedTransaction
        // itself, calls post() later.
        if (attachTransaction()) {

        } else if (embedTransaction()) {

        } else {
            post();
        }
    }

    /**
     * 尚未上传完成的附件数
     */
    private volatile int attacmentCount = 0;
    /**
     * Maps each upload request's random id to its attachment; insertion order keeps the editor's
     * attachment order when descriptors are built.
     */
    private LinkedHashMap<Integer, AttachmentDTO> attachMap = new LinkedHashMap<>();
    /**
     * Descriptors sent with the command; filled only after every attachment upload has finished.
     */
    private List<AttachmentDescriptor> attachments = new ArrayList<>();

    private boolean attachTransaction() {
        ArrayList<AttachmentDTO> attachment = mEditor.getAttachments();
        // Returns false with no uploads when the editor has no attachments, so postPrepare moves
        // on to the embed step.
        if (attachment == null || attachment.size() == 0) {
            return false;
        }

        showProgress(getString(R.string.uploading));
        attachments.clear();
        // postUri is cleared so the first image to finish uploading in this round sets it again.
        postUri = null;
        // The pending count is set to the full list size before any request starts, so early
        // completions cannot reach zero too soon.
        attacmentCount = attachment.size();
        attachMap.clear();
        for (AttachmentDTO r : attachment) {
            // A random int serves as the request id, matching the reply in onUploadComplete to its
            // attachment.
            int unique = UUID.randomUUID().hashCode();
            attachMap.put(unique, r);
            UploadRequest request = new UploadRequest(this, r.getContentUri(), this);
            request.setId(unique);
            request.setNeedCompress(mEditor.isAttachmentsCompress("attachments", r));
            request.call();
        }
        return true;
    }


    /**
     * Number of poll cover uploads still pending; post() runs when it returns to zero.
     */
    private int pollEmbedImgCount = 0;
    /**
     * Maps a random id to every poll item, uploaded or not, so the full item list can be rebuilt
     * after the uploads.
     */
    private HashMap<Integer, PollItemDTO> pollItemDTOHashMap = new HashMap<>();
    private String embedJson = null;
    /**
     * Uri of the first image attachment to finish uploading; the activity embed uses it as the
     * poster.
     */
    private String postUri = null;

    /**
     * 投票本地图片上传转换
     */
    private boolean embedTransaction() {
        ELog.d(TAG, "embedTransaction");
        Long embedAppId = mEditor.getEmbedAppId();
        embedJson = mEditor.getEmbedJson();
        // Returns false when the editor has no embedded app or no embed JSON, leaving the caller
        // to post.
        if (embedAppId == null || embedJson == null) {
            return false;
        } else {
            if (PostEditorOfPoll.EMBED_APP_POLL == embedAppId) {
                PollPostCommand pollPostCommand = GsonHelper.fromJson(embedJson, PollPostCommand.class);
                int imgCnt = pollPostCommand.getItemList().size();
                pollItemDTOHashMap.clear();
                for (int i = 0; i < imgCnt; i++) {
                    PollItemDTO poll = pollPostCommand.getItemList().get(i);
                    int unique = UUID.randomUUID().hashCode();
                    if (!Utils.isNullString(poll.getCoverUrl()) && !poll.getCoverUrl().toLowerCase().startsWith("http")) {
                        pollEmbedImgCount++;
                        showProgress(getString(R.string.uploading));
                        UploadRequest request = new UploadRequest(this, poll.getCoverUrl(), this);
                        request.setId(unique);
                        EditVote editVote = (EditVote) mEditor.findEditViewByTagName("vote");
                        request.setNeedCompress(((EditVoteItem) editVote.getEditVoteItems().get(i)).isNeedCompress());
                        request.call();
                    }
                    // Every item is stored under its id, including items whose cover needs no
                    // upload, so none is lost when the list is rebuilt.
                    pollItemDTOHashMap.put(unique, poll);
                }
                // With no local covers the poll is posted at once with its JSON unchanged.
                if (pollEmbedImgCount == 0) {
                    post();
                }
                // The poll branch returns true whether it posted now or waits for uploads, so
                // callers never post twice.
                return true;

            } else if (3 == embedAppId) {
                ELog.d(TAG, "embedTransaction, app_activity");
                ActivityPostCommand command = GsonHelper.fromJson(embedJson, ActivityPostCommand.class);
                if (command != null) {
                    command.setSubject(mEditor.getSubject());
                    // postUri comes from the attachment uploads and is null when no image
                    // attachment was uploaded.
                    command.setPosterUri(postUri);
                    command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());


                    ELog.e(TAG, "postUri = "+postUri);

                    embedJson = GsonHelper.toJson(command);
                    post();
                    return true;
                }
                // If parsing gives no command it returns false, and the caller posts the
                // unmodified embedJson.
                return false;
            }
            return false;
        }
    }

    private void post() {
        // The flag is set before the request is built, so a send tapped during the request is
        // refused.
        isPosting = true;
        NewTopicBySceneCommand command = new NewTopicBySceneCommand(); {
            command.setSceneToken(ForumUtils.getSceneToken());
            // Zero categories are left unset on the command.
            if (0L != mActionCategory) {
                command.setActionCategory(mActionCategory);
            }
            if (0L != mEditor.getContentCategory()) {
                command.setContentCategory(mEditor.getContentCategory());
            }
            command.setSubject(mEditor.getSubject());
            command.setContentType(PostContentType.TEXT.getCode());
            command.setContent(mEditor.getContent());
            command.setEmbeddedAppId(mEditor.getEmbedAppId());
            command.setEmbeddedJson(embedJson);
            command.setTargetTag(mTargetTag);
            command.setAttachments(attachments);
            // Visibility order: all-scope uses type ALL with the all-scope forum id; otherwise the
            // selected region list; then the editor's single region id; then the intent's region;
            // otherwise no region is set.
            if (mEditor.isSendAllScopeVisible()) {
                command.setVisibleRegionType(VisibleRegionType.ALL.getCode());
                command.setForumId(mEditor.getAllScopeVisibleForumId());
            }else {
                if (CollectionUtils.isNotEmpty(mEditor.getSelectVisibleRegionIdList())) {
                    command.setVisibleRegionIds(mEditor.getSelectVisibleRegionIdList());
                    command.setVisibleRegionType((mEditor.getVisibleRegionType()));
                } else if (0L != mEditor.getVisibleRegionId()) {
                    command.setVisibleRegionId(mEditor.getVisibleRegionId());
                    command.setVisibleRegionType((mEditor.getVisibleRegionType()));
                }else if (0L != mVisibleRegionId) {
                    command.setVisibleRegionId(mVisibleRegionId);
                    command.setVisibleRegionType(mVisibleRegionType);
                }
            }

            command.setTag(mEditor.getTags());
            command.setForumEntryId(mForumEntryId);
            // The target forum id is set only when not sending to all scopes, so the all-scope
            // forum id set above is kept.
            if (!mEditor.isSendAllScopeVisible()) {
                command.setForumId(mTargetForumId);
            }
            command.setModuleType(mForumModuleType);
            command.setModuleCategoryId(mForumEntryId);
            command.setCommunityId(CommunityHelper.getCommunityId());
            command.setCurrentOrgId(WorkbenchHelper.getOrgId());
            // An old post with a non-null, non-zero id is linked through oldId.
            if (mOldPost != null && mOldPost.getPostDTO().getId() != null && mOldPost.getPostDTO().getId() != 0L) {
                command.setOldId(mOldPost.getPostDTO().getId());
            }
            // New posts and drafts use NewTopicRequest with status taken from mDraftSendState (1
            // save, 2 publish); edits use UpdateTopicRequest with no status set.
            if (mPostState == 1 || mPostState == 0) {
                command.setStatus((byte) mDraftSendState);
                NewTopicRequest request = new NewTopicRequest(this, command);
                request.setRestCallback(this);
                request.setId(REST_POST);
                executeRequest(request.call());
            } else {
                UpdateTopicRequest request = new UpdateTopicRequest(this, command);
                request.setRestCallback(this);
                request.setId(REST_POST);
                executeRequest(request.call());
            }
        }
    }

    private static final int GET_HOT_TAG_REQUIRED_FLAG = 1000;
    /**
     * Asks whether tags are required for the POLL service type in category 1011 and this module
     * type; the reply is handled in onRestComplete.
     */
    private void getHotTagRequiredFlag() {
        GetHotTagRequiredFlagCommand cmd = new GetHotTagRequiredFlagCommand();
        cmd.setServiceType(HotTagServiceType.POLL.getCode());
        cmd.setModuleType(mForumModuleType);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setCategoryId(1011L);
        GetHotTagRequiredFlag request = new GetHotTagRequiredFlag(this, cmd);
        request.setId(GET_HOT_TAG_REQUIRED_FLAG);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Clears the attachment descriptors, upload maps, poll counter, embed JSON and poster uri so
     * the next send starts fresh.
     */
    private void resetAll() {
        attachments.clear();
        attachMap.clear();
        attachments.clear();
        pollItemDTOHashMap.clear();
        pollEmbedImgCount = 0;
        postUri = null;
        embedJson = null;
        postUri = null;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both cases end by returning true, which tells the caller the reply was handled.
        switch (request.getId()) {
            case REST_POST:
                hideProgress();
                boolean isJump = false;
                PostDTO postDTO = null;
                // Edits reply with UpdateTopicRestResponse and new posts or drafts with
                // NewTopicRestResponse; any other reply leaves postDTO null, and it is treated as
                // no jump.
                if (response instanceof UpdateTopicRestResponse) {
                    UpdateTopicRestResponse restResponse = (UpdateTopicRestResponse) response;
                    postDTO = restResponse.getResponse();
                }else if (response instanceof NewTopicRestResponse) {
                    NewTopicRestResponse restResponse = (NewTopicRestResponse) response;
                    postDTO = restResponse.getResponse();
                }
                if (postDTO != null && postDTO.getIsJump() != null && postDTO.getIsJump().byteValue() == 1) {
                    isJump = true;
                }
                // When the server sets isJump to 1 and this was not a draft save, the flow-case
                // screen opens with the preview id. Otherwise the result is set to OK and a save
                // or publish toast is shown.
                if (isJump && mDraftSendState != 1) {
                    ForumFlowCaseActivity.actionActivity(this, postDTO.getForumPreviewId());
                }else {
                    isPosting = false;
                    isPostSend = true;
                    setResult(android.app.Activity.RESULT_OK);
                    if (mDraftSendState == 1) {
                        ToastManager.show(this, R.string.toast_save_success);
                    } else {
                        ToastManager.show(this, R.string.toast_publish_success);
                    }
                }
                // Both paths then call AppManager.finishAllActivity and finish this screen.
                AppManager.finishAllActivity();
                finish();
                break;
            case GET_HOT_TAG_REQUIRED_FLAG:
                GetHotTagRequiredFlagRestResponse tagResponse = (GetHotTagRequiredFlagRestResponse) response;
                Byte requiredFlag = tagResponse.getResponse().getRequiredFlag();
                // Only a TRUE flag marks the new_tag field required; a null flag or a missing
                // field leaves it unchanged.
                if (requiredFlag != null && requiredFlag.equals(TrueOrFalseFlag.TRUE.getCode())) {
                    EditNewTag newTag = (EditNewTag) mEditor.findEditViewByTagName("new_tag");
                    if (newTag != null) {
                        newTag.setRequire(true);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Any rest error clears the posting flag, progress and upload state, and enables the send
        // button so the user can retry.
        isPosting = false;
        hideProgress();
        resetAll();
        tvSend.setEnabled(true);
        //发帖子时内容敏感词处理
        if (request.getErrCode() == 10000) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.content_contains_improper_words)
                    .setPositiveButton(R.string.forum_know, null)
                    .setOnDismissListener(dialog -> hideProgress())
                    .create().show();
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // Only the post request shows the progress dialog; the hot-tag request runs
                // without one.
                if (request.getId() == REST_POST) {
                    showProgressDialog(7);
                }
                break;

            // QUIT hides progress and enables the send button, then falls through into DONE
            // because it has no break, which also clears the posting flag.
            case QUIT:
                hideProgress();
                if (tvSend != null) {
                    tvSend.setEnabled(true);
                }

            case DONE:
                hideProgress();
                isPosting = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response only hides progress; the pending counters are not changed.
        if (response == null) {
            hideProgress();
            return;
        }

        // An attachment upload decrements the pending count under the activity lock and swaps the
        // local content uri for the uploaded one.
        if (attachMap != null && attachMap.containsKey(request.getId())) {
            synchronized (this) {
                attacmentCount--;
            }
            AttachmentDTO r = attachMap.get(request.getId());
            if (null != r) {
                r.setContentUri(response.getResponse().getUri());
                ELog.e(TAG, "xxxxx, attachType = " + r.getContentType());
                // postUri is set by the first image attachment to finish, which follows completion
                // order rather than list order.
                if (postUri == null && r.getContentType().equals(PostContentType.IMAGE.getCode())) {
                    postUri = response.getResponse().getUri();
                    ELog.e(TAG, "postUri = "+postUri);
                }

            }
            // When the last attachment finishes, descriptors are built and the embed step runs
            // next. post() is called here only when embedTransaction returns false, meaning no
            // poll or activity embed takes over sending.
            if (attacmentCount == 0) {
                attachments.clear();
                // Descriptors follow the LinkedHashMap's insertion order, which is the editor's
                // attachment order.
                Iterator<Map.Entry<Integer, AttachmentDTO>> iterator = attachMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, AttachmentDTO> entry = iterator.next();
                    AttachmentDescriptor descriptor = new AttachmentDescriptor();
                    descriptor.setContentType(entry.getValue().getContentType());
                    descriptor.setContentUri(entry.getValue().getContentUri());
                    attachments.add(descriptor);
                }
                if (!embedTransaction()) {
                    post();
                }
                return;
            }
        }
        // A poll cover upload decrements its counter and stores the uploaded uri on the matching
        // item.
        if (pollItemDTOHashMap != null && pollItemDTOHashMap.containsKey(request.getId())) {
            synchronized (this) {
                pollEmbedImgCount--;
            }
            PollItemDTO poll = pollItemDTOHashMap.get(request.getId());
            pollItemDTOHashMap.remove(poll);
            poll.setCoverUrl(response.getResponse().getUri());
            pollItemDTOHashMap.put(request.getId(), poll);
            if (pollEmbedImgCount == 0) {
                //所有图片上传完后才组装json，按itemId排序以保证选项顺序
                ArrayList<PollItemDTO> items = new ArrayList<>();
                // The rebuilt list holds every poll item, including those that needed no upload.
                for (Map.Entry<Integer, PollItemDTO> entry : pollItemDTOHashMap.entrySet()) {
                    items.add(entry.getValue());
                }
                Collections.sort(items, new Comparator<PollItemDTO>() {
                    @Override
                    public int compare(PollItemDTO lhs, PollItemDTO rhs) {
                        return lhs.getItemId().compareTo(rhs.getItemId());
                    }
                });

                // The original embed JSON is parsed again and only its item list is replaced
                // before posting.
                PollPostCommand pollPostCommand = GsonHelper.fromJson(embedJson, PollPostCommand.class);
                pollPostCommand.setItemList(items);
                embedJson = GsonHelper.toJson(pollPostCommand);
                hideProgress();
                post();
            }
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        // Any failed upload stops the whole round: maps, counters, descriptors and postUri are
        // cleared, so replies from uploads still running find no map entry and are ignored, and
        // the send button is enabled again.
        hideProgress();
        attachMap.clear();
        attachments.clear();
        attacmentCount = 0;
        pollItemDTOHashMap.clear();
        pollEmbedImgCount = 0;

        postUri = null;
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
        tvSend.setEnabled(true);
    }
}
