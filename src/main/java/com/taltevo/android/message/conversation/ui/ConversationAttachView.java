/*
 * Panel of attachment actions under a conversation input: pick images from the album, take a
 * photo, or add the user's phone number to the input field. attachActivity must be called before
 * album or camera clicks, and setHandleView before a phone-number click. When a fragment is
 * attached, permission requests and activity launches go through it, otherwise through the
 * activity. Album and camera clicks first check their permission and, if it is missing, request it
 * with code 2 or 4; onRequestPermissionsResult passes that result to PermissionUtils with this
 * view as listener, and onPermissionGranted repeats the matching launch. Results return under
 * REQUEST_CODE_ALBUM or REQUEST_CODE_CAMERA, with the camera's output path kept in
 * cameraPicturePath.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.camera.ZlCameraActivity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

public class ConversationAttachView extends LinearLayout implements PermissionUtils.PermissionListener {

    private Activity mActivity;

    private Fragment mFragment;

    /**
     * Input field that the phone-number row appends to.
     */
    private EditText mHandleView;

    private LinearLayout mLlAlbum;

    private LinearLayout mLlCamera;

    private LinearLayout mLlPhoneNum;

    /**
     * File the camera activity is told to write to; a new path is created on each camera launch.
     */
    private String cameraPicturePath;

    /**
     * Sent as "img_request_num" to the image chooser; defaults to one image.
     */
    private int maxImageCount = 1;

    /**
     * Request codes the host sees in its activity result for camera and album launches.
     */
    public static final int REQUEST_CODE_CAMERA = 1001;

    public static final int REQUEST_CODE_ALBUM = 1002;

    public ConversationAttachView(Context context) {
        super(context);
        init();
    }

    public ConversationAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConversationAttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attachToRoot true, so the rows become children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.conversation_fragment_others, this, true);
        mLlAlbum = (LinearLayout) findViewById(R.id.conversation_ll_album);
        mLlCamera = (LinearLayout) findViewById(R.id.conversation_ll_camera);
        mLlPhoneNum = (LinearLayout) findViewById(R.id.conversation_ll_phone_num);

        mLlAlbum.setOnClickListener(mMildClickListener);
        mLlCamera.setOnClickListener(mMildClickListener);
        mLlPhoneNum.setOnClickListener(mMildClickListener);
        // During construction phoneFlag still holds its default false, so the phone row starts
        // GONE until setItemVisibility(true) is called.
        if(phoneFlag){
            mLlPhoneNum.setVisibility(VISIBLE);
        }else{
            mLlPhoneNum.setVisibility(GONE);
        }
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public String getCameraPicturePath() {
        return cameraPicturePath;
    }

    public void setCameraPicturePath(String cameraPicturePath) {
        this.cameraPicturePath = cameraPicturePath;
    }

    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    public void attachFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setHandleView(EditText handleView) {
        this.mHandleView = handleView;
    }

    boolean phoneFlag;

    /**
     * Stores the flag and shows or hides the phone-number row at once.
     */
    public void setItemVisibility(boolean phoneFlag) {
        this.phoneFlag = phoneFlag;
        if(phoneFlag){
            mLlPhoneNum.setVisibility(VISIBLE);
        }else{
            mLlPhoneNum.setVisibility(GONE);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.conversation_ll_album) {

                // The permission check uses mActivity, which is why attachActivity must come
                // before any click.
                if(!PermissionUtils.hasPermissionForStorage(mActivity)){
                    if(mFragment != null){
                        // Code 2 matches the album branch of onPermissionGranted; requesting
                        // through the fragment lets the fragment receive the result.
                        mFragment.requestPermissions(PermissionUtils.PERMISSION_STORAGE, 2);
                    } else {
                        PermissionUtils.requestPermissions(mActivity, PermissionUtils.PERMISSION_STORAGE, 2);
                    }
                    return;
                }

                // Same launch as the album branch of onPermissionGranted; keep both in step.
                Intent intent = new Intent(mActivity, ImageChooserActivity.class);
                intent.putExtra("img_request_num", maxImageCount);
                if(mFragment != null){
                    mFragment.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                } else {
                    mActivity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                }
            } else if (v.getId() == R.id.conversation_ll_camera) {

                if(!PermissionUtils.hasPermissionForCamera(mActivity)){
                    if(mFragment != null){
                        mFragment.requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
                    } else {
                        PermissionUtils.requestPermissions(mActivity, PermissionUtils.PERMISSION_CAMERA, 4);
                    }
                    return;
                }

                // The path is stored before launch so the host can read it with
                // getCameraPicturePath when the result arrives.
                cameraPicturePath = FileManager.createImagePath(mActivity);
                try {
                    Intent intentCamera = new Intent();
                    intentCamera.setClass(getContext(), ZlCameraActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("output_path", cameraPicturePath);
                    intentCamera.putExtras(bundle);
                    if(mFragment != null){
                        mFragment.startActivityForResult(intentCamera, REQUEST_CODE_CAMERA);
                    } else {
                        mActivity.startActivityForResult(intentCamera, REQUEST_CODE_CAMERA);
                    }

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastManager.show(mActivity, R.string.no_camera_apps);
                }

            } else if (v.getId() == R.id.conversation_ll_phone_num) {

                //获取用户手机号
                UserInfo userInfo = UserInfoCache.getUserInfo();
                if(userInfo != null){
                    List<String> phoneNumArray = userInfo.getPhones();
                    // The first non-empty phone number of the profile is added at the end of the
                    // current input.
                    if(phoneNumArray != null && phoneNumArray.size() > 0){
                        for(String phone : phoneNumArray){
                            if(!Utils.isNullString(phone)){
                                // setText replaces the whole content with the old text plus the
                                // phone, so the number always lands at the end.
                                mHandleView.setText(mHandleView.getText().toString() + phone);
                                break;
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns whatever PermissionUtils returns for this result.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        return PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Code 2 retries the album launch and code 4 the camera launch, mirroring the click
        // branches; any other code is ignored.
        if(requestCode == 2){
            Intent intent = new Intent(mActivity, ImageChooserActivity.class);
            intent.putExtra("img_request_num", maxImageCount);
            if(mFragment != null){
                mFragment.startActivityForResult(intent, REQUEST_CODE_ALBUM);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }

        }else if(requestCode == 4){
            // A fresh output path is created here too, since no camera launch happened on the
            // denied click.
            cameraPicturePath = FileManager.createImagePath(mActivity);
            try {
                Intent intentCamera = new Intent();
                intentCamera.setClass(getContext(), ZlCameraActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("output_path", cameraPicturePath);
                intentCamera.putExtras(bundle);
                if(mFragment != null){
                    mFragment.startActivityForResult(intentCamera, REQUEST_CODE_CAMERA);
                } else {
                    mActivity.startActivityForResult(intentCamera, REQUEST_CODE_CAMERA);
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastManager.show(mActivity, R.string.no_camera_apps);
            }
        }
    }

    /**
     * A denied permission leaves the click with no effect.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }
}
