/*
 * Drives the screen for writing a forum topic, whether it is a new post, a saved draft or a post
 * being edited. onCreate reads the intent extras and builds a PostEditor chosen by content
 * category to fill the header, body and footer. It also adds a tag editor, preloads any old post
 * passed in as JSON, and asks the server whether a tag is required. Sending runs postPrepare, then
 * attachTransaction, which uploads local images and counts down in onUploadComplete, then
 * embedTransaction, then post. post sends NewTopicRequest or UpdateTopicRequest depending on
 * mPostState, and onRestComplete closes the screen. isPosting blocks a second send while one is
 * running, and mDraftSendState carries the status byte sent with new posts.
 */
package com.taltevo.android.forum.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditNewTag;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.post.PostEditor;
import com.taltevo.android.editor.post.PostEditorConfigs;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.dialog.LinkInputDialog;
import com.taltevo.android.forum.event.AddImageEvent;
import com.taltevo.android.forum.event.TopicImageCountEvent;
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
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.KeyboardChangeListener;
import com.taltevo.android.utils.PermissionUtils;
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
import com.taltevo.rest.link.LinkDTO;
import com.taltevo.rest.ui.forum.NewTopicBySceneCommand;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewTopicActivity extends BaseFragmentActivity implements OnRequest, RestCallback, UploadRestCallback,
		AppConstants, PermissionUtils.PermissionListener, LinkInputDialog.OnLinkDialogClickListener {
	/**
	 * Request id that lets onRestComplete tell the hot-tag flag reply apart from the publish or
	 * update reply, which carry other ids.
	 */
	private static final int GET_HOT_TAG_REQUIRED_FLAG = 1000;
	private static final String TAG = NewTopicActivity.class.getName();

	/**
	 * Intent extra keys. parseArgument reads all of them, but buildIntent never writes the action
	 * category, visible region type, visible region id or target tag keys. Those fields keep their
	 * defaults unless a caller adds the extras itself.
	 */
	private static final String KEY_TITLE = "displayName";
	private static final String KEY_TARGET_FORUM_ID = "forumId";
	private static final String KEY_DEFAULT_FORUM_ID = "default_forum_id";
	private static final String KEY_ACTION_CATEGORY = "actionCategory";
	private static final String KEY_VISIBLE_REGION_TYPE = "visibleRegionType";
	private static final String KEY_VISIBLE_REGION_ID = "visibleRegionId";
	private static final String KEY_CONTENT_CATEGORY = "contentCategory";
	private static final String KEY_TARGET_TAG = "targetEntityTag";
	private static final String KEY_TAG = "entityTag";
	private static final String KEY_FORUM_ENTRY_ID = "forumEntryId";
	private static final String KEY_FORUM_MODULE_TYPE = "forumModuleType";
	private static final String KEY_EMBED_APP_ID = "embedAppId";
	private static final String KEY_POST = "post";
	private static final String KEY_POST_STATE = "post_state";

	private String mTitle;
	private long mTargetForumId = 0;
	private long mDefaultForumId = 0;
	private long mActionCategory = 0;
	private long mContentCategory = 0;
	private long mEmbedAppId = 0;
	private long mVisibleRegionId = 0;
	private byte mVisibleRegionType = 0;
	private String mTargetTag;
	private String mTag;
	private long mForumEntryId;
	private Byte mForumModuleType;

	private PostHandler mPostHandler;

	/**
	 * 编辑不同的模块
	 */
	private PostEditor mEditor;
	private EditNewTag mEditNewTag;

	/**
	 * Set true only in post(). It is cleared on resume, pause, error and request state changes,
	 * and postPrepare refuses to start while it is true.
	 */
	private volatile boolean isPosting = false;
	private boolean isPostSend = false;
	/**
	 * Number of image uploads still pending. attachTransaction sets it, and onUploadComplete
	 * decrements it under synchronized; post() runs when it reaches zero.
	 */
	private volatile int attacmentCount = 0;
	/**
	 * Maps each upload's random request id to its content URI. It holds the local URI until that
	 * upload completes, then the server URI. Insertion order keeps the attachments in the editor's
	 * image order.
	 */
	private LinkedHashMap<Integer, String> attachMap = new LinkedHashMap<>();
	/**
	 * Descriptors sent with the command. Images that already have a content URL are added first,
	 * and uploaded images are appended once all uploads finish.
	 */
	private List<AttachmentDescriptor> attachments = new ArrayList<>();
	private int pollEmbedImgCount = 0;
	/**
	 * Link JSON built by embedTransaction. When it is non-empty, post() also sets the embedded app
	 * id to 21 instead of 0.
	 */
	private String embedJson = null;
	private String postUri = null;
	/**
	 * Becomes the status byte for new and draft posts. Value 1 means save as draft: postPrepare
	 * skips validation and the save toast is shown. Value 2 is the send default, and the two
	 * values match the ids of the draft/send bottom dialog items.
	 */
	private int mDraftSendState = 2;
	private OnRequest.OnRequestListener onRequestListener;
	private KeyboardChangeListener keyboardChangeListener;

	private TextView tvCancel;
	private TextView tvTitle;
	private TextView tvSend;
	private TextView tvPicture;
	private TextView tvLink;
	private ImageView ivKeyboard;
	private EditText mEtContent;
	private Post mOldPost;
	/**
	 * States 0 and 1 are posted through NewTopicRequest; any other value goes through
	 * UpdateTopicRequest and shows the confirm label on the send button.
	 */
	private int mPostState;   //0新发布，1存草稿，2编辑草稿
	BottomDialog mDraftSendDialog;

	/**
	 * The link title and address, set by the LinkInputDialog callback or by loadOldData. A
	 * non-empty mStringLink makes embedTransaction build embedJson.
	 */
	String mLinkName;
	String mStringLink;
	private BottomDialog mMediaBottomDialog;

	/**
	 * Starts a new post with no tag, entry id 0, empty post JSON and post state 0.
	 */
	public static void actionActivity(Context context, PostCategory postCategory, long targetForumId,
									  long defaultForumId, Byte forumModuleType) {
		Intent intent = buildIntent(context, postCategory, targetForumId, defaultForumId, forumModuleType);
		context.startActivity(intent);
	}

	/**
	 * Short form of buildIntent with no tag, entry id 0, empty post JSON and state 0.
	 */
	public static Intent buildIntent(Context context, PostCategory postCategory, long targetForumId, long defaultForumId, Byte forumModuleType) {
		return buildIntent(context, postCategory, targetForumId,
				defaultForumId, null, 0L, forumModuleType, "", 0);
	}

	public static void actionActivity(Context context, PostCategory postCategory, long targetForumId,
									  long defaultForumId, String entityTag, long forumEntryId,
									  Byte forumModuleType) {
		Intent intent = buildIntent(context, postCategory, targetForumId,
				defaultForumId, entityTag, forumEntryId, forumModuleType, "", 0);
		context.startActivity(intent);
	}

	public static void actionActivity(Context context, PostCategory postCategory, long targetForumId,
									  long defaultForumId, String entityTag, long forumEntryId,
									  Byte forumModuleType, String postGson, int postState) {
		Intent intent = buildIntent(context, postCategory, targetForumId,
				defaultForumId, entityTag, forumEntryId, forumModuleType, postGson, postState);
		context.startActivity(intent);
	}

	/**
	 * The title defaults to the category name. For content category ids 1010, 1011 and -2 it is
	 * wrapped in create_format when postState is 0 and in edit_format otherwise; for example,
	 * postState 2 gives the edit wording.
	 */
	public static Intent buildIntent(Context context, PostCategory postCategory, long targetForumId,
									 long defaultForumId, String entityTag, long forumEntryId,
									 Byte forumModuleType, String postGson, int postState) {

		Intent intent = new Intent(context, NewTopicActivity.class);
		String title = postCategory.getCategory();
		if (postCategory.getContentCategoryId() == 1010L
				|| postCategory.getContentCategoryId() == 1011L
				|| postCategory.getContentCategoryId() == -2L){
			if(postState == 0){
				title = context.getString(R.string.create_format, postCategory.getCategory());
			}else{
				title = context.getString(R.string.edit_format, postCategory.getCategory());
			}
		}
		intent.putExtra(KEY_TITLE, title);
		intent.putExtra(KEY_TARGET_FORUM_ID, targetForumId);
		intent.putExtra(KEY_DEFAULT_FORUM_ID, defaultForumId);
		intent.putExtra(KEY_CONTENT_CATEGORY, postCategory.getContentCategoryId());
		intent.putExtra(KEY_EMBED_APP_ID, postCategory.getEmbedAppId());
		intent.putExtra(KEY_TAG, entityTag);
		intent.putExtra(KEY_FORUM_ENTRY_ID, forumEntryId);
		intent.putExtra(KEY_FORUM_MODULE_TYPE, forumModuleType);
		intent.putExtra(KEY_POST, postGson);
		intent.putExtra(KEY_POST_STATE, postState);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getSupportActionBar().hide();

		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.activity_new_topic, null, false);
		//需要先准备要使用到的数据
		parseArgument();
		// prepare must run before inflateSubLayout, because the editor built there receives
		// mPostHandler through setPostHandler.
		prepare();
		// The body is inflated first because it creates mEditor, which the header and footer
		// inflation calls depend on.
		LinearLayout subLayout = (LinearLayout) contentView.findViewById(R.id.subLayout);
		inflateSubLayout(inflater, subLayout);
		LinearLayout headerLayout = (LinearLayout) contentView.findViewById(R.id.header);
		inflateHeaderLayout(inflater, headerLayout);

		LinearLayout footLayout = (LinearLayout) contentView.findViewById(R.id.footer);
		inflateFooterLayout(inflater, footLayout);

		setContentView(contentView);

		LinearLayout llt_tag = (LinearLayout) contentView.findViewById(R.id.llt_topic_tag);

		tvCancel = findViewById(R.id.tv_cancel);
		tvTitle = findViewById(R.id.tv_title);
		tvSend = findViewById(R.id.tv_send);
		tvPicture = findViewById(R.id.tv_topic_picture);
		tvLink =  findViewById(R.id.tv_topic_link);
		ivKeyboard =  findViewById(R.id.iv_keyboard);
		mEtContent = findViewById(R.id.et_edit_text);
		tvTitle.setText(mTitle);
		// Every state other than new shows confirm instead of send on the button.
		if (mPostState != 0){
			tvSend.setText(R.string.confirm);
		}
		tvCancel.setOnClickListener(mMildClickListener);
		tvSend.setOnClickListener(mMildClickListener);
		tvPicture.setOnClickListener(mMildClickListener);
		ivKeyboard.setOnClickListener(mMildClickListener);
		tvLink.setOnClickListener(mMildClickListener);
		// The tag editor's key "new_tag" must match the key loadOldData uses for the draft tag. It
		// starts as required until getHotTagRequiredFlag's reply may relax that.
		mEditNewTag = new EditNewTag(this, "new_tag",
				HotTagServiceType.TOPIC.getCode(), mForumEntryId, mForumModuleType);
		mEditNewTag.setOnEditViewRequest(this);
		View mTag = mEditNewTag.getView(inflater, llt_tag);
		mEditNewTag.setRequire(true);
		llt_tag.addView(mTag);
		// loadOldData needs mEditor, mEditNewTag, tvPicture and tvLink to exist, so it runs only
		// after all of them are set up.
		loadOldData();
		getHotTagRequiredFlag();
		keyboardChangeListener = new KeyboardChangeListener(this);
		// Keeps ivKeyboard at rotation 0 while the keyboard shows and 180 while it is hidden; the
		// iv_keyboard click handler reads this rotation to decide whether to hide or show.
		keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
			@Override
			public void onKeyboardChange(boolean isShow, int keyboardHeight) {
				if (isShow){
					ivKeyboard.setRotation(0);
				}else {
					ivKeyboard.setRotation(180);
				}
			}
		});
		// Posted so the focus request and keyboard open run after the view is attached and laid
		// out.
		mEtContent.post(new Runnable() {
			@Override
			public void run() {
				mEtContent.requestFocus();
				SmileyUtils.showKeyBoard(NewTopicActivity.this, mEtContent);
			}
		});
	}

	/**
	 * Turns mOldPost into a SparseArray keyed by hash codes of cache key strings, which both
	 * editors read through useDraft. When the post carries embedded link JSON, the link title and
	 * address come from the LinkDTO and the body text becomes the link abstract. In draft-edit
	 * state 2, the picture button is disabled for link posts and the link button for other posts,
	 * so the post type stays fixed.
	 */
	private void loadOldData() {
		if(mOldPost == null){
			return;
		}
		PostDTO postDTO = mOldPost.getPostDTO();
		SparseArray<String> data = new SparseArray<>();
		List<AttachmentDTO> imageAttachmentList = postDTO.getAttachments();
		data.put("cachemainkey_link_state".hashCode(), mPostState + "");
		data.put("cachemainkey_link_imagesimages".hashCode(), GsonHelper.toJson(imageAttachmentList));
		tvPicture.setText(getString(R.string.picture_num_format, imageAttachmentList.size()));
		data.put("new_tag".hashCode(), postDTO.getTag());
		// Stays null when the stored content is empty, so the editor gets no body text in that
		// case.
		String content = null;
		if (!Utils.isEmpty(postDTO.getContent())) {
			content = postDTO.getContent();
		}
		if(!Utils.isEmpty(postDTO.getEmbeddedJson())){
			LinkDTO linkDTO = GsonHelper.fromJson(postDTO.getEmbeddedJson(), LinkDTO.class);
			mLinkName = linkDTO.getTitle();
			mStringLink = linkDTO.getContent();
			data.put("cachemainkey_linklink".hashCode(), mStringLink);
			data.put("cachemainkey_link_namelink".hashCode(), mLinkName);
			data.put("cachemainkey_link_editlink".hashCode(), "1");
			content = linkDTO.getContentAbstract();
			if (mPostState == 2){
				Drawable img = ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.forum_edit_add_img_btn_normal);
				img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
				tvPicture.setCompoundDrawables(img, null, null, null);
				tvPicture.setEnabled(false);
				tvPicture.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_black_light_opaque_more));
			}
		}else {
			if (mPostState == 2){
				Drawable img = ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.forum_edit_add_link_btn_normal);
				img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
				tvLink.setCompoundDrawables(img, null, null, null);
				tvLink.setEnabled(false);
				tvLink.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_black_light_opaque_more));
			}
		}
		// This value is either the post content or, for link posts, the link abstract that
		// overwrote it above.
		data.put("cachemainkey_link_contentedit2".hashCode(), content);

		// Both editors receive the same map with an empty prefix and pick out their own keys.
		mEditNewTag.useDraft("", data);
		mEditor.useDraft("", data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the posting guard when the screen returns, so a send interrupted by leaving the
		// screen does not block the next attempt.
		isPosting = false;
	}

	private void parseArgument() {
		mTitle = getIntent().getStringExtra(KEY_TITLE);
		mTargetForumId = getIntent().getLongExtra(KEY_TARGET_FORUM_ID, 0);
		mDefaultForumId = getIntent().getLongExtra(KEY_DEFAULT_FORUM_ID, 0);
		mActionCategory = getIntent().getLongExtra(KEY_ACTION_CATEGORY, 0);
		mContentCategory = getIntent().getLongExtra(KEY_CONTENT_CATEGORY, 0);
		mEmbedAppId = getIntent().getLongExtra(KEY_EMBED_APP_ID, 0);
		mTargetTag = getIntent().getStringExtra(KEY_TARGET_TAG);
		mTag = getIntent().getStringExtra(KEY_TAG);
		mVisibleRegionType = getIntent().getByteExtra(KEY_VISIBLE_REGION_TYPE, (byte) 0);
		mVisibleRegionId = getIntent().getLongExtra(KEY_VISIBLE_REGION_ID, 0);
		mForumEntryId = getIntent().getLongExtra(KEY_FORUM_ENTRY_ID, 0L);
		// Read as a serializable extra, so it is null when the caller passed no module type.
		mForumModuleType = (Byte) getIntent().getSerializableExtra(KEY_FORUM_MODULE_TYPE);
		mOldPost = GsonHelper.fromJson(getIntent().getStringExtra(KEY_POST), Post.class);
		mPostState = getIntent().getIntExtra(KEY_POST_STATE, 0);
		setTitle(mTitle);
	}

	private void prepare() {
		// Only call() does anything: it forwards editor requests to this activity's
		// executeRequest. All other callbacks are empty, so their results are not handled here.
		mPostHandler = new PostHandler(this) {
			@Override
			public void call(Request request) {
				NewTopicActivity.this.executeRequest(request);
			}

			@Override
			public void cancel(Request request) {

			}

			@Override
			public void onComplete(RestRequestBase request, RestResponseBase response) {

			}

			@Override
			public boolean onError(RestRequestBase request, int errCode, String errDesc) {
				return false;
			}

			@Override
			public void progressHide() {

			}

			@Override
			public void progressShow() {

			}

			@Override
			public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

			}
		};
	}

	//各个模块的入口，基础内容部分
	private void inflateSubLayout(LayoutInflater inflater, LinearLayout subLayout) {
		// PostEditorConfigs picks the editor from the content category and the other values, and
		// those same values are set on it again below.
		mEditor = PostEditorConfigs.getEditor(this, mContentCategory,
				mEmbedAppId, mTargetForumId, mDefaultForumId, mTag, mForumEntryId, mForumModuleType);
		mEditor.setPostHandler(mPostHandler);
		mEditor.setTargetForum(mTargetForumId);
		mEditor.setDefaultForum(mDefaultForumId);
		mEditor.setContentCategory(mContentCategory);
		mEditor.setTag(mTag);
		mEditor.setForumEntryId(mForumEntryId);
		mEditor.setForumModuleType(mForumModuleType);
		mEditor.inflateSubLayout(this, inflater, subLayout);
	}

	//各个模块的入口，标头
	private void inflateHeaderLayout(LayoutInflater inflater, LinearLayout headerLayout) {
		mEditor.inflateHeaderLayout(this, inflater, headerLayout);
	}

	//各个模块的入口，底部
	private void inflateFooterLayout(LayoutInflater inflater, LinearLayout footerLayout) {
		mEditor.inflateFooterLayout(this, inflater, footerLayout);
	}

	protected String getText(EditText editText) {
		return editText.getText().toString();
	}

	private boolean checkValid() {
		return mEditor.checkValid();
	}

	@Override
	protected void onPause() {
		// Interrupts editor work and clears the posting guard when the screen leaves the
		// foreground.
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
		// Empty editor content closes the screen at once. Otherwise new posts offer to save a
		// draft, and drafts or edits ask before discarding.
		if (Utils.isEmpty(mEditor.getContent())) {
			finish();
			return;
		}
		if (mPostState == 0){
			showDraftDiglog();
		}else {
			showTipClose();
		}
	}

	private void showTipClose() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title_hint)
				.setMessage(R.string.dialog_service_addr_give_up_edit)
				.setNegativeButton(R.string.button_cancel, null)
				.setPositiveButton(R.string.button_confirm, (dialogInterface, i) -> finish())
				.create();
		dialog.show();
	}

	/**
	 * Save sets state 1 before postPrepare, so the draft is posted without content or tag
	 * validation; Don't save simply closes.
	 */
	private void showDraftDiglog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.prompt_dialog_title)
				.setMessage(R.string.dialog_service_is_save_draft)
				.setNegativeButton(R.string.dialog_not_save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				})
				.setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						mDraftSendState = 1;
						postPrepare();
						dialogInterface.dismiss();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Confirm posts with the current mDraftSendState, which is 2 unless a draft save set it to 1
	 * earlier.
	 */
	private void showEditContentDiglog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.prompt_dialog_title)
				.setMessage(R.string.dialog_service_is_edit_content)
				.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						postPrepare();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Built once and reused. The ids of the send (2) and save (1) items are copied straight into
	 * mDraftSendState, while the cancel item id returns without posting.
	 */
	private void showDraftSendDiglog() {
		if(mDraftSendDialog == null){
			ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<BottomDialogItem>();
			bottomDialogItems.add(new BottomDialogItem(2,
					R.string.menu_forum_send));
			bottomDialogItems.add(new BottomDialogItem(1,
					R.string.dialog_save));
			mDraftSendDialog = new BottomDialog(this, bottomDialogItems,
					new BottomDialog.OnBottomDialogClickListener() {
						@Override
						public void onClick(BottomDialogItem bottomDialogItem) {
							// cancel item
							if(bottomDialogItem.id == 65536){
								return;
							}
							mDraftSendState = bottomDialogItem.id;
							postPrepare();
						}
					});
		}
		mDraftSendDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The listener is used for a single result and then cleared, so later results fall through
		// to super.
		if(onRequestListener != null){
			onRequestListener.onActivityResult(requestCode, resultCode, data);
			onRequestListener = null;
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Editors ask this activity to start intents on their behalf. Camera capture needs the CAMERA
	 * permission (request code 4) and the image chooser needs storage permissions (code 2). When a
	 * permission is missing, the listener stays stored but the intent is not launched; nothing
	 * here relaunches it after a grant.
	 */
	@Override
	public void onRequest(OnRequest.OnRequestListener listener, Intent intent, int requestCode) {
		if(intent == null){
			return;
		}
		onRequestListener = listener;
		if(MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
			if (!PermissionUtils.hasPermissionForCamera(this)) {
				PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4);
				return;
			}
		}
		if(intent.getComponent()!=null && !Utils.isEmpty(intent.getComponent().getClassName())
				&& intent.getComponent().getClassName().equals(ImageChooserActivity.class.getName())){
			if(!PermissionUtils.hasPermissionForStorage(this)){
				PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
				return;
			}
		}
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onPermissionGranted(int requestCode) {
		Log.d("aaa", NewTopicActivity.class.getSimpleName());
	}

	@Override
	public void onPermissionDenied(int requestCode) {
		// Shows the permission explanation dialog for the same request code that was denied.
		PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// PermissionUtils dispatches to onPermissionGranted or onPermissionDenied and returns true
		// when it handled the code; other codes reach super.
		if(PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)){
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * The gates run in order: posting-in-progress toast, AUTH access check against the editor's
	 * scope id, then content and tag validation (skipped for draft saves). Only after all pass is
	 * the send button disabled and upload begun. If uploads are pending the method returns early,
	 * and onUploadComplete continues the flow.
	 */
	private void postPrepare() {
		if (isPosting) {
			ToastManager.showToastShort(this, getString(R.string.posting));
			return;
		}

		if (!AccessController.verify(this, new Access[]{Access.AUTH}, String.valueOf(mEditor.getScopeId()))) {
			return;
		}
		if (mDraftSendState != 1){
			if (!checkValid()) {
				return;
			}

			if (!mEditNewTag.checkValid()) {
				return;
			}
		}

		tvSend.setEnabled(false);

		if (attachTransaction()) {
			return;
		}

		if (embedTransaction()) {
			return;
		}

		//无附件、无需访问三方
		post();
	}

	/**
	 * Returns true when at least one image must still upload. Images with a content URL are added
	 * straight to attachments by their content URI, and the rest are uploaded. For example, three
	 * images all having URLs make uploadedCount reach 3 on the last pass, so it returns false and
	 * post() runs. Three images with one lacking a URL start one upload and return true. A null or
	 * empty list returns false.
	 */
	private boolean attachTransaction() {
		List<AttachmentDTO> attachmentList = mEditor.getImages();
		if (attachmentList != null && attachmentList.size() != 0) {
			showProgress(getString(R.string.uploading));
			attachments.clear();
			postUri = null;
			attacmentCount = 0;
			attachMap.clear();
			int uploadedCount = 0;
			for (AttachmentDTO attaDTO : attachmentList) {
				// Random int used as the upload request id, so onUploadComplete can match the
				// reply to its attachMap entry.
				int key = UUID.randomUUID().hashCode();
				if (!Utils.isEmpty(attaDTO.getContentUrl())) {
					++uploadedCount;
					AttachmentDescriptor attachment = new AttachmentDescriptor();
					attachment.setContentType(PostContentType.IMAGE.getCode());
					attachment.setContentUri(attaDTO.getContentUri());
					attachments.add(attachment);
				} else {
					++attacmentCount;
					attachMap.put(key, attaDTO.getContentUri());
					UploadRequest request = new UploadRequest(this, attaDTO.getContentUri(), this);
					// The editor decides compression for each image under its "images" key.
					request.setNeedCompress(mEditor.isAttachmentsCompress("images", attaDTO));
					request.setId(key);
					request.call();
				}
				if (uploadedCount == attachmentList.size()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * When a link is set, it merges into the existing embedJson (or a new LinkDTO). It sets the
	 * title, address, the editor content as abstract and type "forward", then serializes the
	 * result. Every path returns false, so callers always go on to post.
	 */
	private boolean embedTransaction() {
		ELog.d(TAG, "embedTransaction");
		if(!Utils.isEmpty(mStringLink)){
			LinkDTO linkDTO = GsonHelper.fromJson(embedJson, LinkDTO.class);
			if(linkDTO == null){
				linkDTO = new LinkDTO();
			}
			linkDTO.setTitle(mLinkName);
			linkDTO.setContent(mStringLink);
			linkDTO.setContentAbstract(mEditor.getContent());
			linkDTO.setContentType("forward");
			embedJson = GsonHelper.toJson(linkDTO);
		}
		return false;
	}

	private void post() {
		isPosting = true;

		NewTopicBySceneCommand command = new NewTopicBySceneCommand();
		// Each command carries the current scene token from ForumUtils.
		String sceneToken = ForumUtils.getSceneToken();
		command.setSceneToken(sceneToken);
		//	可不传
		if (0L != mActionCategory) {
			command.setActionCategory(mActionCategory);
		}
		//	可不传
		if (0L != mEditor.getContentCategory()) {
			command.setContentCategory(mEditor.getContentCategory());
		}

		command.setSubject("");

		command.setContentType(PostContentType.TEXT.getCode());
		command.setContent(mEditor.getContent());
		// Embedded app id is 21 only when link JSON exists, otherwise 0.
		if(!Utils.isEmpty(embedJson)){
			command.setEmbeddedAppId(21L);
		}else {
			command.setEmbeddedAppId(0L);
		}
		command.setEmbeddedJson(embedJson);
		command.setTargetTag(mTargetTag);
		command.setAttachments(attachments);

		// Visibility is chosen in priority order: all-scope (which also sets its own forum id),
		// the editor's region list, the editor's single region, then the region from the intent.
		// If none applies, no region is set.
		if (mEditor.isSendAllScopeVisible()) {
			command.setVisibleRegionType(VisibleRegionType.ALL.getCode());
			command.setForumId(mEditor.getAllScopeVisibleForumId());
		} else if (CollectionUtils.isNotEmpty(mEditor.getSelectVisibleRegionIdList())) {
			command.setVisibleRegionIds(mEditor.getSelectVisibleRegionIdList());
			command.setVisibleRegionType(mEditor.getVisibleRegionType());
		} else if (0L != mEditor.getVisibleRegionId()) {
			command.setVisibleRegionId(mEditor.getVisibleRegionId());
			command.setVisibleRegionType(mEditor.getVisibleRegionType());
		} else if (0L != mVisibleRegionId) {
			command.setVisibleRegionId(mVisibleRegionId);
			command.setVisibleRegionType(mVisibleRegionType);
		}

		command.setTag(mEditNewTag.getTag());
		command.setForumEntryId(mForumEntryId);
		command.setModuleType(mForumModuleType);
		command.setModuleCategoryId(mForumEntryId);
		// The target forum id is set only outside all-scope, so it never overwrites the all-scope
		// forum id set above.
		if (!mEditor.isSendAllScopeVisible()) {
			command.setForumId(mTargetForumId);
		}
		command.setCommunityId(CommunityHelper.getCommunityId());
		command.setCurrentOrgId(WorkbenchHelper.getOrgId());
		// oldId links the request to the stored post only when the old post has a non-null,
		// non-zero id.
		if (mOldPost != null && (mOldPost.getPostDTO().getId() != null && mOldPost.getPostDTO().getId() != 0)){
			command.setOldId(mOldPost.getPostDTO().getId());
		}
		// New posts and drafts are created with status mDraftSendState; other states are sent as
		// an update without a status.
		if (mPostState == 0 || mPostState == 1){
			command.setStatus((byte)mDraftSendState);
			NewTopicRequest request = new NewTopicRequest(this, command);
			request.setRestCallback(this);
			executeRequest(request.call());
		}else{
			UpdateTopicRequest request = new UpdateTopicRequest(this, command);
			request.setRestCallback(this);
			executeRequest(request.call());
		}
	}

	/**
	 * Asks the server whether topics in this module need a tag. The request id routes the reply to
	 * the flag branch of onRestComplete.
	 */
	private void getHotTagRequiredFlag(){
		GetHotTagRequiredFlagCommand command = new GetHotTagRequiredFlagCommand();
		command.setServiceType(HotTagServiceType.TOPIC.getCode());
		command.setModuleType(mForumModuleType);
		command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
		command.setCategoryId(1001L);
		GetHotTagRequiredFlag request = new GetHotTagRequiredFlag(this, command);
		request.setId(GET_HOT_TAG_REQUIRED_FLAG);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	/**
	 * Drops upload and link results after a failed request. Clearing embedJson makes the next
	 * embedTransaction start from a fresh LinkDTO.
	 */
	private void resetAll() {
		attachments.clear();
		attachMap.clear();
		attachments.clear();
		pollEmbedImgCount = 0;
		postUri = null;
		embedJson = null;
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		if(request.getId() == GET_HOT_TAG_REQUIRED_FLAG){
			GetHotTagRequiredFlagRestResponse hotTagRsp = (GetHotTagRequiredFlagRestResponse) response;
			Byte requiredFlag = hotTagRsp.getResponse().getRequiredFlag();
			// Only the TRUE code keeps the tag required; a null or any other flag makes it
			// optional.
			if(requiredFlag == null || !requiredFlag.equals(TrueOrFalseFlag.TRUE.getCode())){
				mEditNewTag.setRequire(false);
			}else{
				mEditNewTag.setRequire(true);
			}
		}else{
			// A publish or update reply. If the server sets isJump to 1 and this was not a draft
			// save, it opens ForumFlowCaseActivity with the preview id. Otherwise it shows the
			// save or publish toast and sets RESULT_OK. Either way all managed activities are
			// finished and this one closes.
			PostDTO postDTO = null;
			if(response instanceof UpdateTopicRestResponse){
				postDTO = ((UpdateTopicRestResponse)response).getResponse();
			}else if (response instanceof NewTopicRestResponse){
				postDTO = ((NewTopicRestResponse)response).getResponse();
			}
			boolean isInto = postDTO != null && postDTO.getIsJump() != null && postDTO.getIsJump() == 1;
			if (isInto && mDraftSendState != 1) {
				ForumFlowCaseActivity.actionActivity(this, postDTO.getForumPreviewId());
			} else {
				isPosting = false;
				isPostSend = true;

				setResult(Activity.RESULT_OK);
				if (mDraftSendState == 1){
					ToastManager.show(this, R.string.toast_save_success);
				}else{
					ToastManager.show(this, R.string.toast_publish_success);
				}
			}
			AppManager.finishAllActivity();
			finish();
		}
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String message) {
		// Restores the screen so the user can retry: progress hidden, guard cleared, results
		// dropped, send re-enabled.
		hideProgress();
		isPosting = false;
		resetAll();
		tvSend.setEnabled(true);
		// Request error code 10000 shows the improper-words dialog and returns true; other codes
		// return false.
		if (request.getErrCode() == 10000) {
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setMessage(R.string.content_contains_improper_words)
					.setPositiveButton(R.string.forum_know, null)
					.create();
			dialog.show();
			return true;
		}
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		// QUIT re-enables the send button and then falls into DONE, so both states clear the
		// posting guard.
		switch (state) {
			case QUIT:
				if (tvSend != null) {
					tvSend.setEnabled(true);
				}
				// falls through
			case DONE:
				isPosting = false;
				break;
		}
	}

	/**
	 * A null response only hides progress. Replies whose id is not in attachMap are ignored, which
	 * covers uploads finishing after onUploadFailed cleared the map. postUri keeps the first
	 * server URI. For example, with two uploads the first reply leaves the count at 1 and does
	 * nothing more. The second brings it to 0, appends both server URIs in insertion order after
	 * the already uploaded images, and posts.
	 */
	@Override
	public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
		if (null == response) {
			hideProgress();
			return;
		}

		if (attachMap != null && attachMap.containsKey(request.getId())) {
			synchronized (this) {
				--this.attacmentCount;
			}
			attachMap.put(request.getId(), response.getResponse().getUri());
			if (postUri == null) {
				postUri = response.getResponse().getUri();
			}
			if (attacmentCount == 0) {
				if (embedTransaction()) {
					return;
				}
				for (Map.Entry<Integer, String> entry : attachMap.entrySet()) {
					AttachmentDescriptor attachment = new AttachmentDescriptor();
					attachment.setContentType(PostContentType.IMAGE.getCode());
					attachment.setContentUri(entry.getValue());
					attachments.add(attachment);
				}
				post();
			}
		}
	}

	/**
	 * One failed upload abandons the whole batch and resets the upload state. The user must press
	 * send again, which starts every upload afresh.
	 */
	@Override
	public void onUploadFailed(UploadRequest request, String message) {
		hideProgress();
		attachMap.clear();
		attachments.clear();
		attacmentCount = 0;
		pollEmbedImgCount = 0;
		postUri = null;
		ToastManager.showToastShort(this, getString(R.string.upload_failed));
		tvSend.setEnabled(true);
	}

	/**
	 * Runs on the main thread for image count events: a count of 0 shows the plain picture label,
	 * any other count shows it in the number format.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onImageUpdateCon(TopicImageCountEvent event) {
		if(event == null){
			return;
		}
		if (event.getImagesCount() == 0) {
			tvPicture.setText(R.string.picture);
		}else{
			tvPicture.setText(getString(R.string.picture_num_format, event.getImagesCount()));
		}
	}

	private MildClickListener mMildClickListener = new MildClickListener() {

		@Override
		public void onMildClick(View v) {
			// Send in state 0 posts directly with status 2. State 1 offers send or save, and any
			// other state asks to confirm the edit.
			if (v.getId() == R.id.tv_cancel) {
				onBackPressed();
			} else if (v.getId() == R.id.tv_send) {
				if (mPostState == 0) {
					mDraftSendState = 2;
					postPrepare();
				}else if (mPostState == 1){
					showDraftSendDiglog();
				}else{
					showEditContentDiglog();
				}
			} else if (v.getId() == R.id.tv_topic_picture) {
				// Posts an AddImageEvent on the default EventBus instead of opening a picker from
				// this activity.
				EventBus.getDefault().post(new AddImageEvent());
			} else if (v.getId() == R.id.tv_topic_link) {
				// The dialog gets the post state and current link values, so it can prefill and
				// behave according to the state.
				int linkState = mPostState;
				String topicLink = mStringLink;
				String topicName = mLinkName;
				LinkInputDialog linkInputDialog = new LinkInputDialog(NewTopicActivity.this, NewTopicActivity.this,
						linkState, topicLink, topicName);
				linkInputDialog.show();
			} else if (v.getId() == R.id.iv_keyboard) {
				// Rotation 0 means the keyboard was shown, so this click hides it; any other
				// rotation shows it again and refocuses the text field.
				if (ivKeyboard.getRotation() == 0){
					ivKeyboard.setRotation(180);
					SmileyUtils.hideSoftInput(NewTopicActivity.this, mEtContent);
				}else {
					ivKeyboard.setRotation(0);
					mEtContent.requestFocus();
					SmileyUtils.showKeyBoard(NewTopicActivity.this, mEtContent);
				}
			}
		}
	};

	/**
	 * Callback from LinkInputDialog. It stores the link and pushes it to the editor's "link" view
	 * using the same cache keys as loadOldData, so embedTransaction picks it up on send.
	 */
	@Override
	public void onClick(String linkLink, String linkName) {
		mStringLink = linkLink;
		mLinkName = linkName;
		EditView editLink = mEditor.findEditViewByTagName("link");
		SparseArray<String> data = new SparseArray<String>();
		data.put("cachemainkey_linklink".hashCode(), linkLink);
		data.put("cachemainkey_link_namelink".hashCode(), linkName);
		editLink.useDraft("", data);
	}
}
