/*
 * Shows the signed-in user's profile and lets them edit it: avatar, nickname, birthday, gender,
 * occupation, signature, email and, in one namespace, real-name status. The activity keeps one
 * UserInfo copy in mUserInfo, loaded from UserInfoCache. Each edit changes that copy, redraws the
 * views and sends the whole profile in a SetUserInfoCommand. A successful reply writes the copy
 * back to the cache, while an error reloads the cache and drops the unsaved edit. A new avatar
 * takes a longer path: a temp file path, a permission check, the picture picker, an upload, and
 * only then the profile update with the uploaded URI.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.user.account.RealNameAuthenticationActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.SetUserInfoCommand;
import com.taltevo.rest.user.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MyProfileEditorActivity
 * 用户的个人信息编辑界面，显示用户信息整个界面
 *
 */
public class MyProfileEditorActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback, Constant, PermissionUtils.PermissionListener {
    public static final String TAG = MyProfileEditorActivity.class.getSimpleName();

    /**
     * Id set on the SetUserInfoRequest and checked in onRestComplete; it lives apart from the
     * activity request codes, so sharing the value 1 with REQUEST_CODE_NAME causes no clash.
     */
    private static final int REST_UPDATE_USER_INFO = 1;                     // 用户信息修改
    /**
     * The picture picker is started with 0, this same value, so its result reaches the upload
     * branch of onActivityResult.
     */
    private static final int REQUEST_CODE_PORTRAIT = 0;
    private static final int REQUEST_CODE_NAME = 1;
    private static final int REQUEST_CODE_BIRTHDAY = 2;
    private static final int REQUEST_CODE_PROFESSION = 5;
    private static final int REQUEST_CODE_STATUS_LINE = 6;
    public static final int REQUEST_CODE_MAIL = 4;
    public static final int REQUEST_CODE_REALNAME = 7;

    /** 头像 */
    private CircleImageView imgPortrait;
    /** 昵称 */
    private TextView txtName;
    /** 签字 */
    private TextView txtBriefDesc;
    /** 性别 */
    private TextView txtSex;
    /** 生日 */
    private TextView txtBirthday;
    /** 实名认证状态 */
    private TextView txtRealName;
    /** 邮箱 */
    private TextView txtEmail;
    /**
     * Set only inside updateUI's real-name branch, so it stays null while that row is hidden; it
     * is passed on to the real-name screen.
     */
    private Boolean isRealName;
    /** 职业 */
    private TextView txtProfession;
    /** 选择器 */
    private PickerView pickerView;

    private RegionCodeDTO mRegionCode;

    /** 用户信息 */
    private UserInfo mUserInfo;

    /**
     * Temp file path made on each avatar menu click; it is set before any permission request so
     * that onPermissionGranted can pass the same path to the picker.
     */
    private String avatarPath;
    /**
     * Result of the last avatar upload; it is cleared once the profile update succeeds.
     */
    private UploadedUri uploadedAvatarUri;
    /**
     * Built lazily on the first portrait click and reused after that.
     */
    private BottomDialog avatarDialog;

    /**
     * Ids given to the avatar menu items and compared in AvatarListener; the menu lists them in a
     * different order (preview, camera, album), so they are ids and not positions.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    private static final int INDEX_PREVIEW_AVATAR = 2;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangedEvent(UserPhoneChangedEvent event) {
        // A finishing activity ignores the event.
        if (isFinishing()) {
            return;
        }

        // Only the held copy is refreshed, so the next submit starts from the cached values; the
        // views are not redrawn here.
        mUserInfo = UserInfoCache.getUserInfo();
    }

    /**
     * Starts the editor with no extras; it reads everything from UserInfoCache.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MyProfileEditorActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_editor);
        // Views must exist before initData, because reset calls updateUI, which writes into them.
        initViews();
        initData();
    }

    /**
     * One listener for every editable row, picked by view id; the text rows open
     * TextEditorActivity for a result, and birthday and gender are edited in place.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The portrait image and its row share the avatar menu.
            if (v.getId() == R.id.portrait || v.getId() == R.id.info_portrait) {
                if (avatarDialog == null) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(INDEX_PREVIEW_AVATAR, R.string.picture_view_larger_pic));
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_upload));
                    avatarDialog = new BottomDialog(MyProfileEditorActivity.this, items, new AvatarListener());
                }

                avatarDialog.show();
            } else if (v.getId() == R.id.info_name) {
                // The nickname and profession editors get the same limits (16 and 1 with the
                // 16-length error strings), and each starts from the text now shown.
                startActivityForResult(TextEditorActivity.buildIntent(
                        MyProfileEditorActivity.this,
                        REQUEST_CODE_NAME,
                        R.string.user_info_name,
                        R.string.info_editor_error_length_16,
                        R.string.info_editor_error_length_16,
                        txtName.getText().toString(),
                        16,
                        1,
                        true,
                        false,
                        true,
                        R.string.info_editor_name), REQUEST_CODE_NAME);
            } else if (v.getId() == R.id.info_birthday) {
                // Birthday is picked in a day-precision dialog rather than through
                // TextEditorActivity, so the REQUEST_CODE_BIRTHDAY branch of onActivityResult is
                // not reached from this row.
                TimePickerDialog dialog = new TimePickerDialog(MyProfileEditorActivity.this, TimePickerDialog.PickerType.YYYY_MM_DD);
                dialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                    @Override
                    public void onConfirm(String time, long timeMillis) {
                        // A confirmed date is formatted by DateUtils.getYearMonthDay and submitted
                        // at once; with no loaded profile it is dropped.
                        if (null != mUserInfo) {
                            mUserInfo.setBirthday(DateUtils.getYearMonthDay(timeMillis));
                            updateUserInfo();
                        }
                    }

                    @Override
                    public void onClear() {
                    }
                });
                // The clear action is hidden, so the empty onClear above has nothing to handle.
                dialog.showClear(false);
                // The picker opens on the saved birthday only when that string parses to a Date;
                // otherwise it keeps its own default.
                if (null != mUserInfo && !Utils.isNullString(mUserInfo.getBirthday())) {
                    Date date = DateUtils.changeStringToDate(mUserInfo.getBirthday());
                    if (date != null) {
                        dialog.setInitialPickerTime(date.getTime());
                    }
                }
                dialog.show(MyProfileEditorActivity.this);
            } else if (v.getId() == R.id.info_sex) {
                // 选择性别
                pickerView.show();
            } else if (v.getId() == R.id.info_profession) {
                // 选择职业
                startActivityForResult(TextEditorActivity.buildIntent(
                        MyProfileEditorActivity.this,
                        REQUEST_CODE_PROFESSION,
                        R.string.user_info_profession,
                        R.string.info_editor_error_length_16,
                        R.string.info_editor_error_length_16,
                        txtProfession.getText().toString(),
                        16,
                        1,
                        true,
                        false,
                        true,
                        R.string.info_editor_profession), REQUEST_CODE_PROFESSION);
            } else if (v.getId() == R.id.info_briefDesc) {
                // 选择个性签名
                startActivityForResult(TextEditorActivity.buildIntent(
                        MyProfileEditorActivity.this,
                        REQUEST_CODE_STATUS_LINE,
                        R.string.user_info_signature,
                        R.string.info_editor_error_length_40,
                        R.string.info_editor_error_length_40,
                        txtBriefDesc.getText().toString(),
                        40,
                        2,
                        true,
                        true,
                        true,
                        R.string.info_editor_signature), REQUEST_CODE_STATUS_LINE);
            } else if (v.getId() == R.id.info_email) {
                // 选择邮件地址
                startActivityForResult(TextEditorActivity.buildIntent(
                        MyProfileEditorActivity.this,
                        REQUEST_CODE_MAIL,
                        R.string.user_info_email,
                        0,
                        R.string.info_editor_error_length_32,
                        txtEmail.getText().toString(),
                        32,
                        1,
                        true,
                        false,
                        true,
                        R.string.info_editor_email,
                        32), REQUEST_CODE_MAIL);
            } else if (v.getId() == R.id.info_realname) {
                // The last argument, 2, is passed as given; success comes back as
                // REQUEST_CODE_REALNAME.
                RealNameAuthenticationActivity.request(MyProfileEditorActivity.this, isRealName, MyProfileEditorActivity.REQUEST_CODE_REALNAME, 2);
            }
        }
    };

    private void initViews() {
        // The gender picker is added to the window's content root, so it overlays the layout and
        // must be attached before pickerView.show().
        pickerView = new PickerView(this);
        View view = pickerView.getView();
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.addView(view);
        pickerView.setOnPositiveClickListener(new PickerView.OnPositiveClickListener() {
            @Override
            public void onClick(int position) {
                // Maps the chosen label back to a code by comparing strings. For example, with a
                // current code of MALE and the female label picked, the codes differ, so the
                // profile is updated; any label other than male or female maps to SECRET.
                Byte curGender = mUserInfo.getGender();
                byte newGender;
                String item = pickerView.getItem(position);
                if (getString(R.string.male).equals(item)){
                    newGender = Gender.MALE.getCode();
                } else if (getString(R.string.female).equals(item)) {
                    newGender = Gender.FEMALE.getCode();
                } else {
                    newGender = Gender.SECRET.getCode();
                }
                // Picking the gender already set sends no request; a profile with no gender yet
                // always updates.
                if (curGender == null || newGender != curGender) {
                    mUserInfo.setGender(newGender);
                    updateUserInfo();
                }
            }
        });
        // List order sets the picker positions that getItem reads in the listener above.
        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.male));
        dataList.add(getString(R.string.female));
        dataList.add(getString(R.string.secret));
        pickerView.setDataList(dataList);

        findViewById(R.id.info_birthday).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_name).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_portrait).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_profession).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_sex).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_briefDesc).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_email).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_realname).setOnClickListener(mMildClickListener);

        imgPortrait = (CircleImageView) findViewById(R.id.portrait);
        txtName = (TextView) findViewById(R.id.name);
        txtBirthday = (TextView) findViewById(R.id.birthday);
        txtSex = (TextView) findViewById(R.id.sex);
        txtProfession = (TextView) findViewById(R.id.profession);
        txtBriefDesc = (TextView) findViewById(R.id.briefDesc);
        txtEmail = (TextView)findViewById(R.id.email);
        txtRealName = (TextView) findViewById(R.id.tv_realname);

    }

    private void initData() {
        // The portrait image itself is clickable as well as its row.
        imgPortrait.setOnClickListener(mMildClickListener);
        reset();
    }

    /**
     * Rebuilds the view from the cache; onRestError also uses it to undo local edits that the
     * server rejected.
     */
    private void reset() {
        mUserInfo = UserInfoCache.getUserInfo();
        updateUI();
    }

    private void updateUI() {
        // With no cached profile, the views keep their layout defaults.
        if(null != mUserInfo) {
            txtName.setText(mUserInfo.getNickName());
            txtBirthday.setText(mUserInfo.getBirthday());
            txtProfession.setText(mUserInfo.getOccupation());
            txtBriefDesc.setText(mUserInfo.getStatusLine());

            // Only the first email is shown; with none, the email text is left as it was.
            if (CollectionUtils.isNotEmpty(mUserInfo.getEmails())) {
                txtEmail.setText(mUserInfo.getEmails().get(0));
            }

            RequestManager.applyPortrait(imgPortrait, R.color.bg_transparent, R.drawable.user_avatar_icon, mUserInfo.getAvatarUrl());
            if (null != mUserInfo.getGender()) {
                applySex(mUserInfo.getGender());
            }

            // Outside this namespace the real-name row is hidden and the method stops here, which
            // is safe only because the real-name block is the last step.
            if (!NamespaceHelper.isZhenZhiHui()) {
                findViewById(R.id.info_realname).setVisibility(View.GONE);
                return;
            }

            // Real-name status is recomputed from the profile on every redraw.
            isRealName = false;
            String authText = getString(R.string.unauth);
            if(UserInfoUtils.isRealName(mUserInfo)) {
                isRealName = true;
                authText = getString(R.string.auth_succeed);
            }
            txtRealName.setText(authText);
        }
    }

    private void applySex(byte gender) {
        // SECRET text is the default if Gender.fromCode returns a value no case matches.
        int textId = R.string.secret;
        switch (Gender.fromCode(gender)) {
            case SECRET:
                textId = R.string.secret;
                break;
            case MALE:
                textId = R.string.male;
                break;
            case FEMALE:
                textId = R.string.female;
                break;
        }
        txtSex.setText(textId);
    }

    private void uploadAvatar() {
        // Without a picked file on disk, nothing is uploaded and no progress is shown.
        if (null != avatarPath && new File(avatarPath).exists()) {

            UploadRequest request = new UploadRequest(MyProfileEditorActivity.this, avatarPath, MyProfileEditorActivity.this);
            // 上传时不压缩
            request.setNeedCompress(false);
            request.call();
            // This progress is hidden by onUploadComplete or onUploadFailed.
            showProgress(getString(R.string.profile_picture_uploading));
        }
    }

    private void updateUserInfo() {
        // Edits made before a profile has loaded are ignored.
        if (null == mUserInfo) {
            return;
        }
        updateUI(); //先更新ui，再更新服务端

        // Every editable field is sent, not only the changed one, so the server receives the full
        // current copy.
        SetUserInfoCommand cmd = new SetUserInfoCommand();
        cmd.setNickName(mUserInfo.getNickName());
        cmd.setAvatarUri(mUserInfo.getAvatarUri());
        cmd.setGender(mUserInfo.getGender());
        cmd.setBirthday(mUserInfo.getBirthday());
        cmd.setStatusLine(mUserInfo.getStatusLine());
        cmd.setOccupation(mUserInfo.getOccupation());
        // Only the first email is sent, matching what updateUI shows.
        if (CollectionUtils.isNotEmpty(mUserInfo.getEmails())) {
            cmd.setEmail(mUserInfo.getEmails().get(0));
        }

        SetUserInfoRequest request = new SetUserInfoRequest(this, cmd);
        request.setId(REST_UPDATE_USER_INFO);
        request.setRestCallback(MyProfileEditorActivity.this);
        executeRequest(request.call());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Compares the shown text with the editor's result, so submitting an unchanged value sends no
     * request.
     */
    private boolean hasChanged(TextView view, String value) {
        return !view.getText().toString().equals(value);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled editors, picker or real-name screen change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        // With no result Intent, the value stays empty and is compared as "".
        String value = "";
        if (null != data) {
            value = data.getExtras().getString("result");
        }

        switch (requestCode) {
            case REQUEST_CODE_PORTRAIT: {
                // 选择的图片，需要先进行上传，获取到上传后的URI，再提交给后台保存信息
                uploadAvatar();
                break;
            }
            case REQUEST_CODE_NAME: {
                // The text branches share one pattern: when the value differs from the shown text,
                // set the field and submit the whole profile.
                if (hasChanged(txtName, value)) {
                    mUserInfo.setNickName(value);
                    updateUserInfo();
                }
                break;
            }
            case REQUEST_CODE_BIRTHDAY: {
                if (hasChanged(txtBirthday, value)) {
                    mUserInfo.setBirthday(value);
                    updateUserInfo();
                }
                break;
            }
            case REQUEST_CODE_PROFESSION: {
                if (hasChanged(txtProfession, value)) {
                    mUserInfo.setOccupation(value);
                    updateUserInfo();
                }
                break;
            }
            case REQUEST_CODE_STATUS_LINE: {
                if (hasChanged(txtBriefDesc, value)) {
                    mUserInfo.setStatusLine(value);
                    updateUserInfo();
                }
                break;
            }
            case REQUEST_CODE_MAIL: {
                if (hasChanged(txtEmail, value)) {
                    // A changed email goes to the front and older addresses stay. For example,
                    // [a@x] becomes [b@y, a@x], and b@y is what the view and the command use.
                    if (CollectionUtils.isEmpty(mUserInfo.getEmails())) {
                        List<String> emails = new ArrayList<String>();
                        emails.add(value);
                        mUserInfo.setEmails(emails);
                    } else {
                        mUserInfo.getEmails().add(0, value);
                    }
                    updateUserInfo();
                }
                break;
            }
            case REQUEST_CODE_REALNAME: {
                // The label is set straight from the result without reloading the profile; the
                // next updateUI recomputes it from mUserInfo.
                if(null != txtRealName) {
                    txtRealName.setText(R.string.auth_succeed);
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public void onPermissionGranted(int code) {
        // Codes 2 and 4 are the ones AvatarListener passes when requesting storage and camera;
        // once granted, the picker starts with the avatarPath chosen before the request.
        switch (code) {
            case 2:
                // 存储权限
                PicturePicker.action(this, 0, PicturePicker.TYPE.TYPE_ALBUM, 1024,
                                     1024, 1, 1, avatarPath);
                break;
            case 4:
                // 相机权限
                PicturePicker.action(this, 0, PicturePicker.TYPE.TYPE_CAMERA, 1024,
                                     1024, 1, 1, avatarPath);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int code) {
        // Any denied code opens the same settings prompt, keyed by the code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, MyProfileEditorActivity.this, code);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils answers first; only requests it does not handle go to the base class.
        boolean handled = PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this);
        if(handled){
            return ;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only a successful profile update saves mUserInfo to the cache; the cache therefore keeps
        // the last server-accepted copy.
        if (request.getId() == REST_UPDATE_USER_INFO) {
            uploadedAvatarUri = null;
            UserInfoCache.saveUserInfo(mUserInfo);
            updateUI();

            ToastManager.show(MyProfileEditorActivity.this, R.string.toast_save_success);
        }
        // Returning true for every request marks the reply as handled here.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Any failure rolls the view back to the cached profile, so an edit made by updateUserInfo
        // before sending is undone.
        reset();
        ToastManager.showToastShort(this, R.string.info_editor_update_error);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress follows the request lifecycle: shown while running, hidden on quit or done.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // The uploaded URI and URL both go into the profile, the URI for the server command and
        // the URL for drawing the portrait.
        uploadedAvatarUri = response.getResponse();
        hideProgress();

        if (null != uploadedAvatarUri && null != mUserInfo) {
            mUserInfo.setAvatarUri(uploadedAvatarUri.getUri());
            mUserInfo.setAvatarUrl(uploadedAvatarUri.getUrl());
        }

        // The update is sent even when the upload returned no URI, in which case the old avatar
        // values are submitted.
        updateUserInfo();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        // A failed upload only hides progress; the profile is left unchanged.
        hideProgress();
    }

    /**
     * Handles avatar menu picks: a new temp path for camera and album, a permission check, then
     * the picture picker; preview opens the current avatar URL.
     */
    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // 取消项
            if (item.id == 65536) {
                return;
            }

            // The timestamp gives each pick its own temp file name; a path is made even for the
            // preview item.
            File tmp = FileManager.getTempFile(TaltevoApp.getContext(),"portrait_tmp_"+System.currentTimeMillis()+".jpg");
            avatarPath = tmp.toString();

            if (item.id == INDEX_CAMERA) {
                // Without camera permission the request goes out with code 4, and
                // onPermissionGranted starts the camera later.
                if(!PermissionUtils.hasPermissionForCamera(MyProfileEditorActivity.this)){
                    PermissionUtils.requestPermissions(
                            MyProfileEditorActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                }else{
                    PicturePicker.action(MyProfileEditorActivity.this, 0, PicturePicker.TYPE.TYPE_CAMERA, 1024, 1024, 1, 1, avatarPath);
                }
            } else if (item.id == INDEX_ALBUM) {
                // Storage permission uses code 2, handled the same way for the album.
                if(!PermissionUtils.hasPermissionForStorage(MyProfileEditorActivity.this)){
                    PermissionUtils.requestPermissions(
                            MyProfileEditorActivity.this, PermissionUtils.PERMISSION_STORAGE, 2);
                }else{
                    PicturePicker.action(MyProfileEditorActivity.this, 0, PicturePicker.TYPE.TYPE_ALBUM, 1024, 1024, 1, 1, avatarPath);
                }
            } else if (item.id == INDEX_PREVIEW_AVATAR) {
                AlbumPreviewActivity.activeActivity(MyProfileEditorActivity.this, mUserInfo.getAvatarUrl());
            }
        }
    }
}
