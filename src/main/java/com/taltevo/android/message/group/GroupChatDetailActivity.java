/*
 * Shows and edits one group chat's settings: members, avatar, name, category, the user's nickname
 * in the group, mute switch, clearing history, and dissolving or leaving. onCreate draws the group
 * from the local cache through a background task, and fetches it from the server and the mute
 * setting at the same time, with this activity as the callback for every request. onRestComplete
 * routes each reply by request id, and every successful group or member update triggers a fresh
 * group fetch that redraws the screen. mGroupDTO and mGroupDiscriminator are filled by updateUI,
 * and the click handlers that need them do nothing until then. An avatar change runs dialog,
 * picker, activity result, upload, then group update.
 */
package com.taltevo.android.message.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.type.MessageContactsView;
import com.taltevo.android.family.FamilyMemberFragment;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.group.utils.GroupUtils;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.group.adapter.ChatDetailMemberAdapter;
import com.taltevo.android.message.group.fragment.GroupMembersFragment;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.TextEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.message.notification.UserGetUserNotificationSettingRestResponse;
import com.taltevo.message.rest.message.notification.UserUpdateUserNotificationSettingRestResponse;
import com.taltevo.message.rest.notification.UserNotificationSettingDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.group.UpdateGroupCommand;
import com.taltevo.rest.group.UpdateGroupMemberCommand;
import com.taltevo.rest.group.discussion_group.DiscussionGroupType;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.user.UserMuteNotificationFlag;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 群聊设置
 */
public class GroupChatDetailActivity extends BaseFragmentActivity implements RestCallback, IGroupRequest, UploadRestCallback, PermissionUtils.PermissionListener, ChangeNotifier.ContentListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct.
     */
    private static final int REQUEST_PORTRAIT = 0;
    private static final int REQUEST_GROUP_NAME = 1;
    private static final int REQUEST_NICKNAME = 2;

    /**
     * Ids of the two avatar dialog items; AvatarListener compares the clicked item's id against
     * them.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;

    /**
     * Read from the "groupId" extra and defaults to 0 when absent, which deleteGroupMessage treats
     * as no group.
     */
    private Long mGroupId; //群ID
    private Toolbar mToolbar;
    /**
     * Current group state, first from cache and then from the server; replaced wholesale on each
     * fetch and edited in place before update commands are built from it.
     */
    private GroupDTO mGroupDTO;
    /**
     * Null until updateUiByGroupTypeAndRole runs with a group, and the avatar and member-list
     * handlers return early while it is null.
     */
    private GroupDiscriminator mGroupDiscriminator;

    private View mLayoutMemberNickName;
    private CircleImageView mIvGroupChatAvatar;
    private TextView mTvGroupChatName; //讨论组名称
    private TextView mTvCategory;
    private TextView mTvMemberCount;
    private TextView mTvNickNameTitle;
    private TextView mTvMemberNickname; //讨论组 我在本群的昵称
    private SwitchCompat mSwitchNoDisturb; //开启消息免打扰
    private SubmitButton mBtnDissolve; //解散并删除
    private SubmitButton mBtnDeleteAndExit; //删除并退出 退出 两种类型删除
    private String mSessionIdentifier;
    /**
     * Built on the first avatar tap and reused on later taps.
     */
    private BottomDialog avatarDialog;
    /**
     * Set only by onUploadComplete; getUpdateGroupCommand always sends it as the avatar.
     */
    private String portraitKey;
    /**
     * Taken from the picker's "need_compress" result, defaulting to true, and passed to the upload
     * request.
     */
    private boolean needCompress;
    private View mIvNavigationNickname;//右箭头
    private View mLayoutMember;
    private GridView mMemberGirdView;
    private ChatDetailMemberAdapter mMemberAdapter;
    private View mLayoutDiscussionInfo;
    private View mLayoutChatInfo;
    private TextView mTvChatInfoTitle;
    private TextView mTvChatInfoVaule;
    /**
     * Last mute state reported by the server; saveAssistInfo stores it as "1" or "0".
     */
    private boolean mIsNotificationMute = false;
    /**
     * Temp file path chosen in AvatarListener before the picker opens; applyPortrait later reads
     * the picked image from the same path.
     */
    private String picPath;
    /**
     * Whether the group has a real name; EMPTY shows the unnamed placeholder and keeps the name
     * editor from being prefilled with the stored name.
     */
    private GroupNameEmptyFlag mGroupNameHasSetByUser;
    /**
     * Registered in initListeners and unregistered in onDestroy so no cache callbacks reach a
     * destroyed activity.
     */
    private ChangeNotifier mObserver;

    /**
     * The extra keys "groupId" and "sessionIdentifier" must match the ones parseArgument reads.
     */
    public static void actionActivity(Activity activity, int reqeustCode, Long groupId, String sessionIdentifier) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupChatDetailActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("sessionIdentifier", sessionIdentifier);
        activity.startActivityForResult(intent, reqeustCode);
    }


    /**
     * Kept so the server reply in onRestComplete can cancel the cache read; without that, a late
     * onPostExecute would replace mGroupDTO with the cached copy.
     */
    private WeakAsyncTask mLoadGroupTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_detail);
        // Arguments must be parsed first, because the cache load and both requests use mGroupId.
        parseArgument();
        initViews();
        initToolbar();
        initListeners();
        // The cache read and the two server requests run together; the cache gives an early
        // picture that the server group reply replaces.
        loadGroupFromCache();
        GroupRequestManager.getGroupInfo(this, this, mGroupId);
        GroupRequestManager.getNotificationSetting(this, this, mGroupId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A missing data intent or missing extras are replaced with empty ones so the getString
        // call below does not throw; the result is then null.
        Intent intent = data == null ? new Intent() : data;
        if (intent.getExtras() == null) {
            intent.putExtras(new Bundle());
        }
        String result = intent.getExtras().getString("result");
        switch (requestCode) {
            case REQUEST_PORTRAIT:
                needCompress = intent.getBooleanExtra("need_compress", true);
                applyPortrait();
                break;
            case REQUEST_GROUP_NAME:
                // The edit is applied only when the returned name differs from the text shown, so
                // unchanged input sends no request.
                if (hasChanged(mTvGroupChatName, result)) {
                    // The screen, the local DTO and the server update are changed in that order;
                    // the command is built from the DTO, so setName must come before
                    // getUpdateGroupCommand.
                    updateChatName(result);
                    mGroupDTO.setName(result);
                    GroupRequestManager.uploadGroupInfo(this, this, getUpdateGroupCommand());
                }
                break;
            case REQUEST_NICKNAME:
                // The TextView is updated before the command is built because
                // getUpdateGroupMemberCommand reads the nickname from it.
                if (hasChanged(mTvMemberNickname, result)) {
                    mTvMemberNickname.setText(result);
                    mGroupDTO.setMemberNickName(result);
                    GroupRequestManager.updateGroupMember(this, this, getUpdateGroupMemberCommand());
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The toolbar home button reports RESULT_OK to the caller, like the back key.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing so the caller of actionActivity always receives
        // RESULT_OK when the user leaves this screen.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mObserver != null) {
            mObserver.unregister();
        }
        super.onDestroy();
    }

    private void parseArgument() {
        // A missing groupId extra gives 0.
        mGroupId = getIntent().getLongExtra("groupId", 0l);
        mSessionIdentifier = getIntent().getStringExtra("sessionIdentifier");
    }

    private void initViews() {
        // Passed false before the toolbar is set up, so home clicks reach
        // onOptionsItemMildSelected here, which sets the result before finishing.
        setSupportHomeButtonFinish(false);
        mToolbar = findViewById(R.id.tool_bar);
        mLayoutMemberNickName = findViewById(R.id.layout_member_nickname);
        // The nickname row starts disabled and is enabled only once updateUiByGroupTypeAndRole
        // knows the group type.
        mLayoutMemberNickName.setEnabled(false);
        mIvGroupChatAvatar = findViewById(R.id.iv_groupchat_avatar);
        mTvGroupChatName = findViewById(R.id.tv_groupchat_name);
        mTvCategory = findViewById(R.id.tv_category);
        mTvMemberCount = findViewById(R.id.tv_member_count);
        mTvNickNameTitle = findViewById(R.id.tv_nickname_title);
        mTvMemberNickname = findViewById(R.id.tv_member_nickname);
        mSwitchNoDisturb = findViewById(R.id.checkbox_open_msg);
        mBtnDissolve = findViewById(R.id.btn_dissolve);
        mBtnDeleteAndExit = findViewById(R.id.btn_delete_and_exit);
        mIvNavigationNickname = findViewById(R.id.iv_navigation_nickname);
        // The nickname arrow stays hidden until the group type shows that the nickname can be
        // edited.
        mIvNavigationNickname.setVisibility(View.GONE);
        mLayoutMember = findViewById(R.id.layout_member);
        mMemberGirdView = findViewById(R.id.member_grid);
        mMemberAdapter = new ChatDetailMemberAdapter(this);
        mMemberGirdView.setAdapter(mMemberAdapter);
        mLayoutDiscussionInfo = findViewById(R.id.layout_discussion_info);
        mLayoutChatInfo = findViewById(R.id.layout_chat_info);
        mTvChatInfoTitle = findViewById(R.id.tv_chat_info_title);
        mTvChatInfoVaule = findViewById(R.id.tv_chat_info_value);

    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // An empty title keeps the title area present but blank.
        getSupportActionBar().setTitle("");
    }

    private void initListeners() {
        // Every row shares one MildClickListener, which dispatches by view id.
        findViewById(R.id.iv_groupchat_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_qrcode).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_groupchat_members).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_member_nickname).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_clear_conversation).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_dissolve).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_delete_and_exit).setOnClickListener(mMildClickListener);
        findViewById(R.id.checkbox_open_msg).setOnClickListener(mMildClickListener);
        mMemberGirdView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Member taps are ignored until a group has been loaded, because the group type
                // decides which profile screen opens.
                if (mGroupDTO == null) {
                    return;
                }
                final Long uid = mMemberAdapter.getItem(position).getUserId();
                if (uid != null) {
                    // Tapping one's own entry opens the own-profile editor instead of a contact
                    // page.
                    if (uid == UserInfoCache.getUid()) {
                        MyProfileEditorActivity.actionActivity(GroupChatDetailActivity.this);
                        return;
                    }

                    GroupDiscriminator discriminator = GroupDiscriminator.fromCode(mGroupDTO.getDiscriminator());
                    if (discriminator != null && discriminator == GroupDiscriminator.ENTERPRISE) {
                        // 组织架构联系人
                        String infoValue = TaltevoApp.getUserMessageApp().getAssistInfoProvider().getInfoValue(mSessionIdentifier, "group/organization/userinfo/" + UserInfoCache.getUid());
                        String identiFlag = "";
                        if (!Utils.isNullString(infoValue)) {
                            SceneContactV2DTO sceneContactV2DTO = GsonHelper.fromJson(infoValue, SceneContactV2DTO.class);
                            identiFlag = ContactHelper.parseWaterMarkText(sceneContactV2DTO);
                        }
                        ContactInfoFragment.newInstanceByOrganizationUser(GroupChatDetailActivity.this, uid, mGroupDTO.getOrgId(), identiFlag);

                    } else {
                        UserInfoActivity.actionActivity(GroupChatDetailActivity.this, uid);
                    }

                }
            }
        });
        // Any change to the group members cache reaches onContentDirty, which refetches the group.
        mObserver = new ChangeNotifier(this, CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, this).register();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.iv_groupchat_avatar) {
                // Avatar taps do nothing until the group type is known.
                if (mGroupDiscriminator == null) {
                    return;
                }
                if (mGroupDiscriminator == GroupDiscriminator.ENTERPRISE) { //企业 头像不允许修改
                    return;
                }

                // Both items carry the ids AvatarListener checks.
                if (avatarDialog == null) {
                    ArrayList<BottomDialogItem> list = new ArrayList<>();
                    list.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    list.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    avatarDialog = new BottomDialog(GroupChatDetailActivity.this, list, new AvatarListener());
                }
                avatarDialog.show();
            } else if (v.getId() == R.id.layout_qrcode) {
                if (mGroupDTO != null) {
                    // The whole group is passed to the QR code screen as a JSON string.
                    GroupChatQrCodeActivity.actionActivity(GroupChatDetailActivity.this, GsonHelper.toJson(mGroupDTO));
                }

            } else if (v.getId() == R.id.layout_groupchat_members) {
                viewGroupMembers();
            } else if (v.getId() == R.id.layout_member_nickname) { // 群昵称
                // Opens the text editor prefilled with the current nickname and a 15 character
                // limit; the answer comes back under REQUEST_NICKNAME.
                startActivityForResult(TextEditorActivity.buildIntent(GroupChatDetailActivity.this, REQUEST_NICKNAME,
                        R.string.groupchat_member_nickname, R.string.groupchat_nickname_input_hint, R.string.groupchat_text_limit,
                        mTvMemberNickname.getText().toString(), 15, true, false), REQUEST_NICKNAME);
            } else if (v.getId() == R.id.checkbox_open_msg) {
                // The switch has already toggled when the click arrives, so isChecked is the newly
                // wanted mute state; the server reply updates the stored state.
                GroupRequestManager.updateNotificationSetting(GroupChatDetailActivity.this, GroupChatDetailActivity.this, mGroupId, mSwitchNoDisturb.isChecked());
            } else if (v.getId() == R.id.layout_clear_conversation) {
                handleClearConversation();
            } else if (v.getId() == R.id.btn_dissolve) { // 解散群
                handleDissolveGroupChat();
            } else if (v.getId() == R.id.btn_delete_and_exit) { // 退出群
                handleDeleteGroupChat();
            }
        }
    };

    private void updateChatName(String chatName) {
        // Requires a loaded group, since the type decides whether the edit icon is added.
        if (mGroupDTO == null) {
            return;
        }

        // Builds the name followed by one space that carries the edit icon; for "Team" the text
        // becomes "Team " of length 5 and both spans cover index 4 to 5.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(chatName);

        // A missing type is written back into the DTO as GROUP, so later fromCode calls see it
        // too.
        if (mGroupDTO.getDiscriminator() == null) {
            mGroupDTO.setDiscriminator(GroupDiscriminator.GROUP.getCode());
        }
        // Enterprise names are shown without the icon and are not editable.
        if (GroupDiscriminator.fromCode(mGroupDTO.getDiscriminator()) == GroupDiscriminator.ENTERPRISE) { //企业名称不可修改
            mTvGroupChatName.setText(stringBuilder);
            return;
        }
        String editFormat = " ";
        stringBuilder.append(editFormat);
        // 编辑图标
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.message_group_name_edit_btn);
        int drawableWidth = drawable.getMinimumWidth();
        int drawableHeight = drawable.getMinimumHeight();
        // Bounds must be set, or the ImageSpan would draw the drawable with empty bounds.
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        ImageSpan imageSpan = new ImageSpan(drawable);
        stringBuilder.setSpan(imageSpan, stringBuilder.length() - editFormat.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int imageStartIndex = stringBuilder.getSpanStart(imageSpan);
        int imageEndIndex = stringBuilder.getSpanEnd(imageSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String chatName = "";
                // The editor is prefilled with the stored name only when the user has set one; an
                // unnamed group opens with an empty field instead of the placeholder text.
                if (mGroupNameHasSetByUser != null && mGroupNameHasSetByUser == GroupNameEmptyFlag.NO_EMPTY) {
                    chatName = mGroupDTO.getName();
                }
                startActivityForResult(TextEditorActivity.buildIntent(GroupChatDetailActivity.this, REQUEST_GROUP_NAME,
                        R.string.groupchat_name, R.string.groupchat_name_input_hint, R.string.groupchat_text_limit,
                        chatName, 15, true, false), REQUEST_GROUP_NAME);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the icon from being drawn with a link underline.
                ds.setUnderlineText(false);
            }
        };
        // Any ClickableSpan already on the icon range is removed so exactly one opens the editor.
        ClickableSpan[] spans = stringBuilder.getSpans(imageStartIndex, imageEndIndex, ClickableSpan.class);
        if (spans.length != 0) {
            for (ClickableSpan innerSpan : spans) {
                stringBuilder.removeSpan(innerSpan);
            }
        }
        stringBuilder.setSpan(clickableSpan, imageStartIndex, imageEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        mTvGroupChatName.setMovementMethod(LinkMovementMethod.getInstance());
        mTvGroupChatName.setText(stringBuilder);
    }

    /**
     * Redraws the screen from mGroupDTO; called after the cache read and after each server fetch,
     * and returns at once while no group is loaded.
     */
    private synchronized void updateUI() {
        if (mGroupDTO == null) {
            return;
        }

        // The member grid row is hidden when there are no top members.
        if (CollectionUtils.isEmpty(mGroupDTO.getTopMembers())) {
            mLayoutMember.setVisibility(View.GONE);
        } else {
            mLayoutMember.setVisibility(View.VISIBLE);
            mMemberAdapter.setData(mGroupDTO.getTopMembers());
        }


        //头像
        RequestManager.applyPortrait(mIvGroupChatAvatar, GroupChatUtils.getGroupChatDefaultAvatarResId(mGroupDTO), mGroupDTO.getAvatarUrl());

        // A missing or unknown flag counts as NO_EMPTY, so the stored name is shown.
        mGroupNameHasSetByUser = GroupNameEmptyFlag.fromCode(mGroupDTO.getIsNameEmptyBefore());
        if (mGroupNameHasSetByUser == null) {
            mGroupNameHasSetByUser = GroupNameEmptyFlag.NO_EMPTY;
        }
        String groupChatName = mGroupNameHasSetByUser == GroupNameEmptyFlag.EMPTY ? getString(R.string.unnamed) : mGroupDTO.getName();
        updateChatName(groupChatName);
        //分类
        String category = GroupChatUtils.getGroupCategory(mGroupDTO);
        mTvCategory.setText(category);
        if (Utils.isNullString(category)) {
            mTvCategory.setVisibility(View.GONE);
        } else {
            mTvCategory.setVisibility(View.VISIBLE);
            GroupDiscriminator discriminator = GroupDiscriminator.fromCode(mGroupDTO.getDiscriminator());
            if (discriminator != null) {
                switch (discriminator) {
                    case FAMILY: //家庭
                        mTvCategory.setBackgroundResource(R.drawable.bg_familychat_category);
                        mTvCategory.setTextColor(ContextCompat.getColor(GroupChatDetailActivity.this, R.color.sdk_color_016));
                        break;
                    case ENTERPRISE:
                        mTvCategory.setBackgroundResource(R.drawable.bg_companychat_category);
                        mTvCategory.setTextColor(ContextCompat.getColor(GroupChatDetailActivity.this, R.color.sdk_color_099));
                        break;
                    case GROUP:
                        // Discussion groups show the tag only for the family and organization
                        // subtypes; a missing or unknown subtype hides it.
                        if(mGroupDTO.getDiscussionGroupType() != null){
                            DiscussionGroupType discussionGroupType = DiscussionGroupType.fromCode(mGroupDTO.getDiscussionGroupType());
                            if(discussionGroupType != null){
                                switch (discussionGroupType){
                                    case FAMILY_DISCUSSION_GROUP:
                                        mTvCategory.setBackgroundResource(R.drawable.bg_familychat_category);
                                        mTvCategory.setTextColor(ContextCompat.getColor(GroupChatDetailActivity.this, R.color.sdk_color_016));
                                        break;
                                    case ORGANIZATION_DISCUSSION_GROUP:
                                        mTvCategory.setBackgroundResource(R.drawable.bg_companychat_category);
                                        mTvCategory.setTextColor(ContextCompat.getColor(GroupChatDetailActivity.this, R.color.sdk_color_099));
                                        break;
                                    default: //普通讨论组不显示
                                        mTvCategory.setVisibility(View.GONE);
                                        break;

                                }
                            }else{
                                mTvCategory.setVisibility(View.GONE);
                            }
                        }else{
                            mTvCategory.setVisibility(View.GONE);
                        }
                        break;

                }
            }
        }



        // A null member count is shown as 0.
        mTvMemberCount.setText("共" + (mGroupDTO.getMemberCount() == null ? 0 : mGroupDTO.getMemberCount()) + "人");
        mTvMemberNickname.setText(mGroupDTO.getMemberNickName());
        // Must come last, since it sets mGroupDiscriminator, which the avatar and member-list
        // handlers wait for.
        updateUiByGroupTypeAndRole();
    }

    /**
     * 根据群组类型和权限更新UI
     */
    private void updateUiByGroupTypeAndRole() {
        if (mGroupDTO == null) {
            return;
        }
        // An unknown or missing type is treated as an ordinary discussion group.
        mGroupDiscriminator = GroupDiscriminator.fromCode(mGroupDTO.getDiscriminator());
        if (mGroupDiscriminator == null) {
            mGroupDiscriminator = GroupDiscriminator.GROUP;
        }

        switch (mGroupDiscriminator) {
            case FAMILY: //家庭群
                mLayoutMemberNickName.setEnabled(true);
                mIvNavigationNickname.setVisibility(View.VISIBLE);
                break;
            case ENTERPRISE:
                // Enterprise groups show a different title and keep the nickname row locked,
                // unlike the other types.
                mTvNickNameTitle.setText(R.string.message_name);

                mLayoutMemberNickName.setEnabled(false);
                mIvNavigationNickname.setVisibility(View.GONE);
                break;
            case GROUP://普通讨论组
            default:
                // Only this branch shows the discussion info block and the leave button, and
                // decides on the dissolve button.
                mLayoutDiscussionInfo.setVisibility(View.VISIBLE);
                mLayoutChatInfo.setVisibility(View.GONE);
                mLayoutMemberNickName.setEnabled(true);
                mIvNavigationNickname.setVisibility(View.VISIBLE);
                //成员角色为4或5时显示解散群按钮
                if (mGroupDTO.getMemberRole() != null &&
                        (mGroupDTO.getMemberRole() == 4L || mGroupDTO.getMemberRole() == 5L)) {
                    mBtnDissolve.setVisibility(View.VISIBLE);
                } else {
                    mBtnDissolve.setVisibility(View.GONE);
                }
                mBtnDeleteAndExit.setVisibility(View.VISIBLE);
                if (mGroupDTO.getDiscussionGroupType() != null) {
                    DiscussionGroupType discussionGroupType = DiscussionGroupType.fromCode(mGroupDTO.getDiscussionGroupType());
                    if (discussionGroupType != null) {
                        // The chat info row is shown only when group info text exists, while the
                        // title is set for a known subtype even when the row stays hidden.
                        if (mGroupDTO.getGroupInfo() != null)  {
                            mLayoutChatInfo.setVisibility(View.VISIBLE);
                            mTvChatInfoVaule.setText(mGroupDTO.getGroupInfo());
                        }
                        switch (discussionGroupType) {
                            case FAMILY_DISCUSSION_GROUP:
                                mTvChatInfoTitle.setText(R.string.message_family_info);
                                // Family and organization discussion groups hide the avatar, which
                                // also takes away the avatar change entry.
                                mIvGroupChatAvatar.setVisibility(View.GONE);
                                break;
                            case ORGANIZATION_DISCUSSION_GROUP:
                                mTvChatInfoTitle.setText(R.string.message_company_info);
                                mIvGroupChatAvatar.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                break;
        }
    }

    private boolean hasChanged(TextView textView, String result) {
        // Compares the shown text with the editor result; equal strings mean no request is sent.
        String text = textView.getText().toString();
        return !text.equals(result);
    }

    /**
     * 清空聊天记录
     */
    private void handleClearConversation() {
        // One confirm item with id 0; only that id clears the session's history.
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(0, R.string.conversation_clear_records, 1));
        new BottomDialog(this, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == 0) {
                    TaltevoApp.getUserMessageApp().clearConversation(mSessionIdentifier);
                }
            }
        }).show();
    }

    // 解散群
    private void handleDissolveGroupChat() {
        // The dissolve request is sent only after confirming; the reply in onRestComplete clears
        // local data and goes to the main screen.
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(0, R.string.confirm, 1));
        BottomDialog dialog = new BottomDialog(GroupChatDetailActivity.this, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == 0) {
                    GroupRequestManager.dissolveGroup(GroupChatDetailActivity.this, GroupChatDetailActivity.this, mGroupDTO);
                }
            }
        });
        dialog.setMessage(R.string.groupchat_dialog_hint_dissolve);
        dialog.show();
    }

    // 退出
    private void handleDeleteGroupChat() {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(0, R.string.confirm, 1));
        BottomDialog dialog = new BottomDialog(GroupChatDetailActivity.this, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                // Admins leave through quitAndTransferPrivilege and others through leaveGroup;
                // onRestComplete treats both replies the same way.
                if (item.id == 0) {
                    //管理员权限转移
                    if (GroupUtils.isAdmin(mGroupDTO)) {
                        GroupRequestManager.quitAndTransferPrivilege(GroupChatDetailActivity.this, GroupChatDetailActivity.this, mGroupDTO);
                    } else {
                        GroupRequestManager.leaveGroup(GroupChatDetailActivity.this, GroupChatDetailActivity.this, mGroupDTO);
                    }
                }
            }
        });
        dialog.setMessage(R.string.groupchat_dialog_hint_delete_and_exit);
        dialog.show();
    }


    private void viewGroupMembers() {
        // The member list waits for the group type, because each type opens a different screen.
        if (mGroupDiscriminator == null) {
            return;
        }
        if (mGroupDiscriminator == GroupDiscriminator.FAMILY) {// 家庭群 按照家庭成员列表显示
            FamilyMemberFragment.actionActivity(this, mGroupId);
        } else if (mGroupDiscriminator == GroupDiscriminator.ENTERPRISE) {//机构群
            MessageContactsView.actionMesssageContacts(this, mGroupDTO.getOrgId(), "");
        } else {
            // A missing crowd id is passed as 0.
            GroupMembersFragment.actionActivity(GroupChatDetailActivity.this, mGroupId, mGroupDTO.getCrowdId() != null ? mGroupDTO.getCrowdId() : 0);
        }
    }

    private void loadGroupFromCache() {
        // The task holds the activity through WeakAsyncTask; the cache read runs in the background
        // and the result is drawn in onPostExecute.
        mLoadGroupTask = new WeakAsyncTask<Object, Object, GroupDTO, Object>(this) {

            @Override
            protected GroupDTO doInBackground(Object ref, Object... params) {
                // The result may be null when the group is not cached, and updateUI then does
                // nothing.
                return GroupCacheSupport.getByGroupId(GroupChatDetailActivity.this, mGroupId);
            }

            @Override
            protected void onPostExecute(Object ref, GroupDTO groupDTO) {
                mGroupDTO = groupDTO;
                updateUI();
            }
        };
        ThreadUtil.executeAsyncTask(mLoadGroupTask);
    }

    private UpdateGroupCommand getUpdateGroupCommand() {
        UpdateGroupCommand cmd = new UpdateGroupCommand();
        cmd.setGroupId(mGroupId);
        // Without a loaded group the command carries only the group id and avatar key.
        if (mGroupDTO != null) {
            cmd.setAvatar(mGroupDTO.getAvatar());
            cmd.setCategoryId(mGroupDTO.getCategoryId());
            cmd.setDescription(mGroupDTO.getDescription());
            cmd.setTag(mGroupDTO.getTag());
            cmd.setName(mGroupDTO.getName());
        }
        // The avatar always comes from portraitKey and replaces the value copied from the DTO
        // above.
        cmd.setAvatar(portraitKey);
        return cmd;
    }

    private UpdateGroupMemberCommand getUpdateGroupMemberCommand() {
        UpdateGroupMemberCommand cmd = new UpdateGroupMemberCommand();
        // A missing group sends id 0; the member is always the current user.
        cmd.setGroupId(mGroupDTO == null ? 0 : mGroupDTO.getId());
        cmd.setMemberId(UserInfoCache.getUid());
        cmd.setMemberNickName(mTvMemberNickname.getText().toString());
        return cmd;
    }

    private void applyPortrait() {

        // picPath points to the file the picker should have written; if nothing is there, no
        // upload starts and no progress is shown.
        File file = new File(picPath);
        if (!file.exists()) {
            return;
        }

        // The progress shown here is hidden in onUploadFailed or, after a successful upload, when
        // the group update request finishes.
        showProgress();
        UploadRequest request = new UploadRequest(this, picPath, this);
        request.setNeedCompress(needCompress);
        request.call();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Request ids come from GroupRequestManager, and these cases must stay in step with them.
        // Updating the group or a member only triggers a fresh group-info fetch.
        int id = request.getId();
        switch (id) {
            // The server copy replaces the cached one, is written back to the cache, and is then
            // drawn.
            case REQUEST_GET_GROUP_INFO: // 获取群信息
                if (mLoadGroupTask != null) {
                    mLoadGroupTask.cancel(true);
                }
                GetRestResponse getResponse = (GetRestResponse) response;
                mGroupDTO = getResponse.getResponse();
                GroupCacheSupport.update(this, mGroupDTO);
                updateUI();
                break;
            case REQUEST_DISSOLVE_GROUP: // 解散群
                ToastManager.showToastShort(this, R.string.nc_disband_success);
                // History is removed before the cache entry, then the main screen is opened;
                // leaving does the same below.
                deleteGroupMessage();
                GroupCacheSupport.deleteByGroupId(this, mGroupId);
                MainActivity.actionActivity(this);
                break;
            case REQUEST_QUIT_AND_TRANSFER_PRIVILEGE:
            case REQUEST_LEAVE_GROUP:// 退出群
                ToastManager.showToastShort(this, R.string.nc_exit_success);
                deleteGroupMessage();
                GroupCacheSupport.deleteByGroupId(this, mGroupId);
                MainActivity.actionActivity(this);
                break;
            case REQUEST_UPLOAD_GROUP_INFO:
            case REQUEST_UPDATE_GROUP_MEMBER:
                GroupRequestManager.getGroupInfo(this, this, mGroupId);
                break;
            // The server's answer, not the switch, decides the stored mute state, which is saved
            // to assist info and to the conversation snapshot used by the conversation list.
            case REQUEST_UPDATE_NOTIFICATION_SETTING: // 更新免打扰设置
                UserUpdateUserNotificationSettingRestResponse updateResponse = (UserUpdateUserNotificationSettingRestResponse) response;
                UserNotificationSettingDTO notificationSettingDTO = updateResponse.getResponse();
                if (notificationSettingDTO != null && notificationSettingDTO.getMuteFlag() != null) {
                    mIsNotificationMute = notificationSettingDTO.getMuteFlag().byteValue() == UserMuteNotificationFlag.MUTE.getCode();
                    saveAssistInfo();
                    MessageSnapshot messageSnapshots = ConversationUtils.getMessageSnapshots(this, mSessionIdentifier);
                    if (messageSnapshots != null) {
                        messageSnapshots.isMute = mIsNotificationMute;
                        ConversationUtils.updateSnapshots(this, messageSnapshots);
                    }
                }
                break;
            case REQUEST_GET_NOTIFICATION_SETTING: // 获取免打扰设置
                // Unlike the update case, this sets the switch to match the server and leaves the
                // snapshot unchanged.
                UserGetUserNotificationSettingRestResponse getResponse1 = (UserGetUserNotificationSettingRestResponse) response;
                UserNotificationSettingDTO notificationSettingDTO2 = getResponse1.getResponse();
                if (notificationSettingDTO2 != null && notificationSettingDTO2.getMuteFlag() != null) {
                    mIsNotificationMute = notificationSettingDTO2.getMuteFlag().byteValue() == UserMuteNotificationFlag.MUTE.getCode();
                    mSwitchNoDisturb.setChecked(mIsNotificationMute);
                    saveAssistInfo();
                }
                break;
        }
        // Every request id is reported as handled, including ids not listed here.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        int id = request.getId();
        // Only requests with ids 2, 3 or 4 show progress while running, and any request that
        // finishes or quits hides it.
        switch (state) {
            case RUNNING:
                if (2 == id ||
                        3 == id ||
                        4 == id) {
                    showProgress();
                }
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest uploadRequest, UploadRestResponse uploadRestResponse) {
        // With no uploaded uri nothing more happens.
        UploadedUri uploaded = uploadRestResponse.getResponse();
        if (uploaded != null) {
            // The uploaded URL becomes the avatar for the group update; the name is cleared so
            // this update only changes the avatar and other copied fields.
            portraitKey = uploaded.getUrl();
            UpdateGroupCommand cmd = getUpdateGroupCommand();
            cmd.setName(null);
            GroupRequestManager.uploadGroupInfo(this, this, cmd);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest uploadRequest, String errorMessage) {
        // Only the progress dialog is hidden; portraitKey and the group keep their old values.
        hideProgress();
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Returns false for every error, leaving it to the framework's default handling.
        return false;
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only the group members cache triggers a refetch.
        if (uri != null && uri == CacheProvider.CacheUri.GROUP_MEMBERS_CACHE) {
            GroupRequestManager.getGroupInfo(this, this, mGroupId);
        }
    }

    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem bottomDialogItem) {

            // 关闭项
            if (bottomDialogItem.id == 65536) {
                return;
            }
            // A new timestamped path is chosen on every pick, so an earlier image is never reused.
            File temp = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
            picPath = temp.toString();

            if (bottomDialogItem.id == INDEX_CAMERA) {//摄像头
                if (!PermissionUtils.hasPermissionForCamera(GroupChatDetailActivity.this)) {
                    // The permission request code 4 must match the camera case in
                    // onPermissionGranted, which retries the picker with the same picPath.
                    PermissionUtils.requestPermissions(GroupChatDetailActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                    return;
                }
                PicturePicker.action(GroupChatDetailActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 1024, 1024, picPath);
            } else if (bottomDialogItem.id == INDEX_ALBUM) {//相册
                if (!PermissionUtils.hasPermissionForStorage(GroupChatDetailActivity.this)) {
                    // The request code 2 must match the storage case in onPermissionGranted.
                    PermissionUtils.requestPermissions(GroupChatDetailActivity.this, PermissionUtils.PERMISSION_STORAGE, 2);
                    return;
                }
                PicturePicker.action(GroupChatDetailActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 1024, 1024, picPath);
            }

        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Reopens the picker that AvatarListener could not open, reusing the picPath it already
        // chose.
        switch (requestCode) {
            case 2: // 存储权限
                PicturePicker.action(GroupChatDetailActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 1024, 1024, picPath);
                break;
            case 4: // 相机权限
                PicturePicker.action(GroupChatDetailActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 1024, 1024, picPath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils routes the answer to onPermissionGranted or onPermissionDenied; when it
        // reports the code as handled, the base class is not called.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void saveAssistInfo() {
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = mSessionIdentifier;
        // The key holds the group id, and the value is "1" when muted and "0" otherwise.
        assistInfo.tagKey = "group/message/mute/" + mGroupId;
        assistInfo.tagValue = String.valueOf(mIsNotificationMute ? 1 : 0);
        TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(assistInfo);
    }

    private void deleteGroupMessage() {
        // Id 0 means no group was passed, so there is no session to look up.
        if (mGroupId == 0) {
            return;
        }
        // Messages are deleted under the session identifier that the message session manager finds
        // for this group, not under mSessionIdentifier.
        MessageSession messageSession = TaltevoApp.getUserMessageApp().getMessageSessionManager().getGroupSession(mGroupId, null);
        if (messageSession != null) {
            TaltevoApp.getUserMessageApp().deleteMessage(messageSession.getSessionIdentifier());
        }
    }

}
