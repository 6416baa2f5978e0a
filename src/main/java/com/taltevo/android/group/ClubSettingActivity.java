/*
 * Lets the user edit one club's settings and leave or dissolve it. The club arrives as GroupDTO
 * JSON in the launch intent, is parsed once into mGroupDTO, and fills the views. Every edit
 * changes mGroupDTO and then calls update(), which sends the whole club state to the server; edits
 * include the phone field, category, description, the two switches and an uploaded avatar.
 * Choosing an avatar goes from a bottom dialog, through a permission check, to the camera or
 * album, then onActivityResult, applyPortrait and uploadAvatar, and finally onUploadComplete. The
 * overflow menu's leave and dissolve actions post FinishClubEvent and RefreshClubEvent and lower
 * the joined count.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.fragment.ClubEditorFragment;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.category.CategoryChoosenFragment;
import com.taltevo.android.rest.group.DeleteByIdRequest;
import com.taltevo.android.rest.group.QuitAndTransferPrivilegeRequest;
import com.taltevo.android.rest.group.UpdateRequest;
import com.taltevo.android.scan.logon.PcLogonStepActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.camera.ZlCameraActivity;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.KeyboardChangeListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.DeleteGroupByIdCommand;
import com.taltevo.rest.group.DescriptionType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.QuitAndTransferPrivilegeCommand;
import com.taltevo.rest.group.TouristPostPolicyFlag;
import com.taltevo.rest.group.UpdateGroupCommand;
import com.taltevo.rest.visibility.VisibilityScope;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组设置
 */
public class ClubSettingActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback, Constant, PermissionUtils.PermissionListener,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = ClubSettingActivity.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     * REQUEST_CODE_ALBUM is also used as the storage permission request code.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ZLCAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CATEGORY = 3;
    private static final int REQUEST_DESC = 4;

    /**
     * These are item ids matched in AvatarListener, not list positions. The album item is added to
     * the dialog first but carries id 1.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;

    /**
     * Item ids for the overflow dialog, matched in BottomListener.
     */
    private static final int INDEX_LEAVE = 0;
    private static final int INDEX_DELETE = 1;

    private ObservableScrollView mScrollView;

    private NetworkImageView mImgAvatar;
    private TextView mTvName;
    private EditText mTvPhone;
    /**
     * Created in initListener and released in onDestroy. Its hide callback is what commits the
     * edited phone number.
     */
    private KeyboardChangeListener keyboardChangeListener;
    private TextView mTvCategory;
    private TextView mTvDesc;
    private SwitchCompat mSwitchNeedVerify;
    private SwitchCompat mSwitchTouristPublic;

    /**
     * Both dialogs are built on first use and reused on later taps.
     */
    private BottomDialog mAvatarDialog;
    private BottomDialog mBottomDialog;
    /**
     * Compression flag reported by the camera or album result and forwarded to UploadRequest. It
     * falls back to true when the camera returns no data.
     */
    private boolean needCompress;

    /** 头像的路径 */
    private String mAvatarPath;
    /**
     * Working copy of the club. update() sends all of its fields, not only the changed one, so
     * every editor must write its value here before calling update().
     */
    private GroupDTO mGroupDTO;

    /**
     * Transfer-authority row. It is hidden for GUILD clubs in initView.
     */
    private View mLayoutTransfer;

    /**
     * data is the GroupDTO as JSON and clubType is a ClubType code. They are read back in loadData
     * and onCreate under the same extra keys.
     */
    public static void actionActivity(Context context, String data, byte clubType) {
        Intent intent = new Intent(context, ClubSettingActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("key_type", clubType);
        context.startActivity(intent);
    }

    /**
     * Resolved from the key_type extra, defaulting to NORMAL's code. It filters incoming
     * FinishClubEvents and tags every event this screen posts.
     */
    private ClubType type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_setting);
        // type must be resolved before initView, because initView uses it to show or hide the
        // transfer row.
        type = ClubType.fromCode(getIntent().getByteExtra("key_type", ClubType.NORMAL.getCode()));
        initView();
        // loadData runs before initListener. Because of this, setting the switch states does not
        // yet reach onCheckedChanged, so no update request is sent while the views are being
        // filled.
        loadData();
        initListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            // The menu dialog is built once and reused on later taps.
            if (mBottomDialog == null) {
                ArrayList<BottomDialogItem> items = new ArrayList<>();
                items.add(new BottomDialogItem(INDEX_LEAVE, R.string.exit));
                items.add(new BottomDialogItem(INDEX_DELETE, R.string.club_dissolve, 1));

                mBottomDialog = new BottomDialog(ClubSettingActivity.this, items, new BottomListener());
            }
            mBottomDialog.show();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardChangeListener.destroy();
    }

    private void initView() {
        mScrollView = findViewById(R.id.scrollView);
        mImgAvatar = findViewById(R.id.img_avatar);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCategory = findViewById(R.id.tv_category);
        mTvDesc = findViewById(R.id.tv_desc);
        mSwitchNeedVerify = findViewById(R.id.verify_switch_compat);
        mSwitchTouristPublic = findViewById(R.id.public_switch_compat);
        mLayoutTransfer = findViewById(R.id.transfer_authority_container);
        mLayoutTransfer.setVisibility(type == ClubType.GUILD ? View.GONE : View.VISIBLE);
    }

    private void initListener() {
        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Only scrolls the user is touching hide the keyboard; scrolls made by code leave
                // it as it is.
                if (mScrollView.isTouch()) {
                    SmileyUtils.hideSoftInput(ClubSettingActivity.this, mTvPhone);
                }
            }
        });

        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // A keyboard hide commits the phone field: the text is copied into mGroupDTO and a
                // full update is sent. This happens on every hide, even when the number has not
                // changed.
                if (!isShow) {
                    mTvPhone.clearFocus();
                    mGroupDTO.setPhoneNumber(mTvPhone.getText().toString());
                    update();
                }
            }
        });

        findViewById(R.id.layout_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_category).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_desc).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_logon).setOnClickListener(mMildClickListener);
        mLayoutTransfer.setOnClickListener(mMildClickListener);
        mSwitchNeedVerify.setOnCheckedChangeListener(this);
        mSwitchTouristPublic.setOnCheckedChangeListener(this);
    }

    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // 取消
            if (item.id == 65536) {
                return;
            }

            // 选择头像
            File f = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp" + "_" + System.currentTimeMillis() + ".jpg");
            mAvatarPath = f.toString();
            if (item.id == INDEX_CAMERA) {
                // Without camera permission, the request goes out with code 4. onPermissionGranted
                // then starts the camera with the mAvatarPath set just above.
                if (!PermissionUtils.hasPermissionForCamera(ClubSettingActivity.this)){
                    PermissionUtils.requestPermissions(ClubSettingActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(ClubSettingActivity.this, ZlCameraActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("output_path", mAvatarPath);
                    intent.putExtras(bundle);
                    ClubSettingActivity.this.startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
                }
            } else if (item.id == INDEX_ALBUM) {
                // Without storage permission, REQUEST_CODE_ALBUM doubles as the permission request
                // code, and onPermissionGranted opens the chooser once access is granted.
                if (!PermissionUtils.hasPermissionForStorage(ClubSettingActivity.this)){
                    PermissionUtils.requestPermissions(ClubSettingActivity.this, PermissionUtils.PERMISSION_STORAGE, REQUEST_CODE_ALBUM);
                }else {
                    Intent intent = new Intent(ClubSettingActivity.this, ImageChooserActivity.class);
                    // Limits the chooser to one image; onActivityResult reads only the first
                    // entry.
                    intent.putExtra("img_request_num", 1);
                    intent.putExtra("key_show_original_btn", false);
                    ClubSettingActivity.this.startActivityForResult(intent,REQUEST_CODE_ALBUM);
                }

            }
        }
    }

    private class BottomListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // 取消
            if (item.id == 65536) {
                return;
            }

            if (item.id == INDEX_LEAVE) {
                String message = getString(R.string.club_authority_transfer_exit);
                // With one member or fewer, the message switches to the
                // club_will_be_dissolved_after_exit text, formatted with the club title from
                // ClubHelper for this type.
                if (mGroupDTO != null && mGroupDTO.getMemberCount() <= 1) {
                    message = getString(R.string.club_will_be_dissolved_after_exit, ClubHelper.getTitle(type));
                }
                new AlertDialog.Builder(ClubSettingActivity.this)
                        .setTitle(R.string.club_confirm_to_exit)
                        .setMessage(message)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming sends the quit request tagged 110, whose success is
                                // handled in onRestComplete.
                                quitAndTransferPrivilege(mGroupDTO.getId());
                            }
                        })
                        .create().show();
            } else if (item.id == INDEX_DELETE) {
                new AlertDialog.Builder(ClubSettingActivity.this)
                        .setTitle(R.string.club_confirm_to_dissolve)
                        .setMessage(R.string.club_can_not_be_undo)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming sends the delete request tagged 109, whose success is
                                // handled in onRestComplete.
                                deleteById(mGroupDTO.getId());
                            }
                        })
                        .create().show();
            }
        }
    }

    private void loadData() {
        // Parses the JSON that actionActivity put under the data extra.
        mGroupDTO = GsonHelper.fromJson(getIntent().getStringExtra("data"), GroupDTO.class);
        RequestManager.applyPortrait(mImgAvatar, mGroupDTO.getAvatarUrl());
        mTvName.setText(mGroupDTO.getName());
        mTvCategory.setText(mGroupDTO.getCategoryName());
        mTvPhone.setText(mGroupDTO.getPhoneNumber());
        mSwitchNeedVerify.setChecked(ClubHelper.isNeedVerify(mGroupDTO));
        mSwitchTouristPublic.setChecked(ClubHelper.isPublicTourist(mGroupDTO));

        // Only TEXT descriptions are shown inline. Any other type shows the view label, and
        // tapping the row opens its description URL instead of the editor.
        if (DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.TEXT) {
            mTvDesc.setText(mGroupDTO.getDescription());
        } else {
            mTvDesc.setText(R.string.view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        // Only events for the same club type close this screen. The isFinishing check stops a
        // second finish call, for example when this screen's own delete or leave posts the event.
        if (event != null && event.getType() == type && !isFinishing()) {
            finish();
        }
    }

    /**
     * Sends each tap on a settings row to its editor or action.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_avatar) {
                if (mAvatarDialog == null) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mAvatarDialog = new BottomDialog(ClubSettingActivity.this, items, new AvatarListener());
                }
                mAvatarDialog.show();
            } else if (v.getId() == R.id.layout_category){
                // Opens the category chooser with the current category id preselected; the chosen
                // category comes back as REQUEST_CATEGORY.
                startActivityForResult(CategoryChoosenFragment.buildIntent(
                ClubSettingActivity.this, 1, 0L, mGroupDTO.getCategoryId(), false),
                REQUEST_CATEGORY);
            } else if (v.getId() == R.id.layout_desc){
                if (DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.TEXT) {
                    // Text descriptions are edited in ClubEditorFragment. A null or empty
                    // description is passed as an empty string, with 30 as the last argument. The
                    // edited text returns as REQUEST_DESC.
                    startActivityForResult(ClubEditorFragment.buildDescIntent(ClubSettingActivity.this,
                            getString(R.string.club_intro),
                            TextUtils.isEmpty(mGroupDTO.getDescription()) ? "" : mGroupDTO.getDescription(),
                            getString(R.string.club_please_input_intro), 30), REQUEST_DESC);
                } else {
                    UrlHandler.redirect(ClubSettingActivity.this, mGroupDTO.getDescriptionUrl());
                }
            } else if (v.getId() == R.id.transfer_authority_container) {
                if (mGroupDTO != null) {
                    // Transferring needs another member, so with one member or fewer only a notice
                    // is shown.
                    if (mGroupDTO.getMemberCount() <= 1) {
                        new AlertDialog.Builder(ClubSettingActivity.this)
                                .setMessage(R.string.club_no_member_to_transfer)
                                .setPositiveButton(R.string.known, (dialog, which) -> {

                                })
                                .create()
                                .show();

                    } else {
                        // Opens MemberActivity for this club, passing its id, member role and club
                        // type code.
                        MemberActivity.actionActivity(ClubSettingActivity.this, mGroupDTO.getId(), mGroupDTO.getMemberRole(), true, type.getCode());
                    }
                }
            } else if (v.getId() == R.id.layout_logon) {
                PcLogonStepActivity.actionActivity(ClubSettingActivity.this, null);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results for every request code stop here, including codes the default branch
        // would otherwise pass to super.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (data != null) {
                    // With no result data, compression defaults to on.
                    needCompress = data.getBooleanExtra("need_compress", true);
                } else {
                    needCompress = true;
                }
                checkedAvatar();
                applyPortrait();
                break;
            case REQUEST_CODE_ZLCAMERA:
                if (data != null) {
                    // The camera reports its output path, and this replaces the temp path set in
                    // AvatarListener.
                    mAvatarPath = data.getStringExtra("output_path");
                    needCompress = data.getBooleanExtra("need_compress", true);
                }else {
                    needCompress = true;
                }
                // Only in this branch does an empty path stop applyPortrait from running.
                if (checkedAvatar()) {
                    applyPortrait();
                }
                break;
            case REQUEST_CODE_ALBUM:
                if (data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Image> imagePaths = data.getParcelableArrayListExtra("files");
                    if (imagePaths != null) {
                        // Only the first selected image is used, matching the img_request_num of
                        // 1.
                        mAvatarPath = imagePaths.get(0).urlPath;
                        needCompress = imagePaths.get(0).needCompress;
                        checkedAvatar();
                        applyPortrait();
                    }
                }
                break;
            case REQUEST_CATEGORY: {
                long categoryId = data.getExtras().getLong("key_category_id");
                String categoryName = data.getExtras().getString("key_category_name");
                mGroupDTO.setCategoryId(categoryId);
                mGroupDTO.setCategoryName(categoryName);
                // handleTextChange clears any error that checkedCategory left earlier.
                // checkedCategory then marks the row if the returned name is empty, and update()
                // still runs.
                handleTextChange(mTvCategory, categoryName);
                checkedCategory();
                update();
                break;
            }
            case REQUEST_DESC: {
                // The editor returns the new text under the result key. It is stored in mGroupDTO
                // before update() so that the full command carries it.
                String result = data.getExtras().getString("result");
                mGroupDTO.setDescription(result);
                handleTextChange(mTvDesc, result);
                checkedDesc();
                update();
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * Builds the command from all of mGroupDTO's current fields. Visibility is always ALL, scoped
     * to the current community id. The request id 108 sends its completion to the update-success
     * branch.
     */
    private void update() {
        UpdateGroupCommand command = new UpdateGroupCommand();
        command.setGroupId(mGroupDTO.getId());
        command.setName(mGroupDTO.getName());
        command.setDescription(mGroupDTO.getDescription());
        command.setAvatar(mGroupDTO.getAvatar());
        command.setVisibilityScope(VisibilityScope.ALL.getCode());
        command.setVisibilityScopeId(CommunityHelper.getCommunityId());
        command.setCategoryId(mGroupDTO.getCategoryId());
        command.setTag(mGroupDTO.getTag());
        command.setJoinPolicy(mGroupDTO.getJoinPolicy());
        command.setTouristPostPolicy(mGroupDTO.getTouristPostPolicy());
        command.setDescriptionType(mGroupDTO.getDescriptionType());
        command.setPhoneNumber(mGroupDTO.getPhoneNumber());

        UpdateRequest request = new UpdateRequest(this, command);
        request.setId(108);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.verify_switch_compat) {
            // A checked verify switch sets NEED_APPROVE and an unchecked one sets FREE. The public
            // switch maps to INTERACT or HIDE in the same way.
            mGroupDTO.setJoinPolicy((isChecked ? GroupJoinPolicy.NEED_APPROVE : GroupJoinPolicy.FREE).getCode());
        } else if (buttonView.getId() == R.id.public_switch_compat){
            mGroupDTO.setTouristPostPolicy(isChecked ? TouristPostPolicyFlag.INTERACT.getCode() : TouristPostPolicyFlag.HIDE.getCode());
        }
        // Every toggle of either switch sends an update at once.
        update();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // 4: 相机权限请求
        if (requestCode == 4) {
            Intent intent = new Intent();
            intent.setClass(this, ZlCameraActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("output_path", mAvatarPath);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
        } else if (requestCode == REQUEST_CODE_ALBUM){
            Intent intent = new Intent(this, ImageChooserActivity.class);
            intent.putExtra("img_request_num", 1);
            intent.putExtra("key_show_original_btn", false);
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that PermissionUtils recognises are handled there and passed on to
        // onPermissionGranted or onPermissionDenied; only the others reach super.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows a toast and returns false when mAvatarPath is null or empty according to
     * Utils.isNullString.
     */
    private boolean checkedAvatar() {
        if (Utils.isNullString(mAvatarPath)) {
            ToastManager.showToastShort(ClubSettingActivity.this, R.string.toast_set_group_avatar);
            return false;
        }
        return true;
    }

    /**
     * Marks the category row with an error when its text is empty, and returns whether the row has
     * text.
     */
    private boolean checkedCategory() {
        if (Utils.isNullString(mTvCategory.getText().toString())) {
            mTvCategory.setError(getString(R.string.club_choose_category));
            return false;
        }
        return true;
    }

    /**
     * Marks the description row with an error when its text is empty, and returns whether the row
     * has text.
     */
    private boolean checkedDesc() {
        if (Utils.isNullString(mTvDesc.getText().toString())) {
            mTvDesc.setError(getString(R.string.club_please_input_intro));
            return false;
        }
        return true;
    }

    /**
     * Identical text is skipped, so the view and any error on it stay as they are; for example,
     * picking the same category name again leaves the row unchanged. Any other text clears the
     * error first and then sets the text.
     */
    private void handleTextChange(TextView textView, String text) {
        if (textView.getText().toString().equals(text)) {
            return;
        }
        textView.setError(null);
        textView.setText(text);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // Returns without doing anything when the path is missing or the file does not exist.
        // Otherwise progress is shown until the upload fails or the following update request
        // finishes.
        if (mAvatarPath == null || !(new File(mAvatarPath)).exists()) {
            return;
        }

        showProgress();
        // This activity is the UploadRestCallback, so the outcome arrives in onUploadComplete or
        // onUploadFailed.
        UploadRequest request = new UploadRequest(this, mAvatarPath, this);
        request.setNeedCompress(needCompress);
        request.call();
    }

    /**
     * 设置头像
     */
    private void applyPortrait() {
        // The file is shown locally as a thumbnail decoded at the avatar_height_84 size, so the
        // new picture appears before the server answers. The upload starts only if the file
        // exists.
        File f = new File(mAvatarPath);
        if (f.exists()) {
            Bitmap bitmap = ImageUtils.decodeThumbnail(mAvatarPath,
                    getResources().getDimensionPixelOffset(R.dimen.avatar_height_84));

            RequestManager.applyPortrait(mImgAvatar, mAvatarPath);
            mImgAvatar.setImageBitmap(bitmap);

            uploadAvatar();
        }
    }

    /**
     * Tagged 109 so that onRestComplete treats success as a dissolve.
     */
    private void deleteById(Long id) {
        DeleteGroupByIdCommand cmd = new DeleteGroupByIdCommand();
        cmd.setGroupId(id);
        DeleteByIdRequest request = new DeleteByIdRequest(this, cmd);
        request.setId(109);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Tagged 110 so that onRestComplete treats success as a leave.
     */
    private void quitAndTransferPrivilege(Long id) {
        QuitAndTransferPrivilegeCommand cmd = new QuitAndTransferPrivilegeCommand();
        cmd.setGroupId(id);
        QuitAndTransferPrivilegeRequest request = new QuitAndTransferPrivilegeRequest(this, cmd);
        request.setId(110);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Branches on the ids set in update, deleteById and quitAndTransferPrivilege. On a
        // dissolve or leave, FinishClubEvent closes screens of this club type, this one included
        // through onEvent. The joined count for the type also drops by one, so 3 becomes 2.
        switch (request.getId()) {
            case 108:
                ToastManager.showToastShort(this, R.string.club_update_success);
                EventBus.getDefault().post(new RefreshClubEvent(type));
                break;
            case 109:
                ToastManager.showToastShort(this, R.string.club_dissolve_success);
                EventBus.getDefault().post(new FinishClubEvent(type));
                EventBus.getDefault().post(new RefreshClubEvent(type));
                ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type) - 1);
                break;
            case 110:
                ToastManager.showToastShort(this, R.string.exit_success);
                EventBus.getDefault().post(new FinishClubEvent(type));
                EventBus.getDefault().post(new RefreshClubEvent(type));
                ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type) - 1);
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress follows each request: it is shown while RUNNING and hidden on DONE or QUIT, and
        // other states leave it unchanged.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // With a null upload result the avatar field keeps its old value, but update() still runs,
        // and its DONE state hides the progress that uploadAvatar showed.
        UploadedUri uploadedUri = response.getResponse();
        if (uploadedUri != null) {
            mGroupDTO.setAvatar(uploadedUri.getUri());
        }
        update();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        // Hides the progress shown by uploadAvatar. No update is sent, so the server keeps the
        // previous avatar while the local preview shows the new picture.
        hideProgress();
        ToastManager.showToastShort(this, R.string.file_upload_failed);
    }
}
