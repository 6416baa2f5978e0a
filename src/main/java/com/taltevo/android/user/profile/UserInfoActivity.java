/*
 * Shows one user's profile, identified by a user id passed as an intent extra. Each time the
 * screen resumes it sends two REST requests: one for the user's snapshot info and one for the
 * show-private-setting flag. Both answer through onRestComplete, which tells them apart by request
 * id. The snapshot fills the text fields, avatar, gender icon and a blurred copy of the avatar
 * used as the page background. The flag decides whether the "more" button, which opens a one-item
 * privacy menu, is visible. The userInfo field, filled by the snapshot response, is read later by
 * the click handlers.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.user.GetUserSnapshotInfoRequest;
import com.taltevo.android.sdk.widget.FastBlur;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.user.account.rest.GetShowPrivateFlagRequest;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.personal_center.ShowPrivateFlagRestResponse;
import com.taltevo.rest.personal_center.ShowPrivateSettingCommand;
import com.taltevo.rest.personal_center.ShowPrivateSettingResponse;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;

/**
 * Acts as the RestCallback for both of its requests, so every response, state change and error
 * arrives here and is told apart only by the id set on the request before it is sent.
 */
public class UserInfoActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Id of the single bottom-dialog entry; it shares the value 1 with REQ_ID_GET_USER_INFO, but
     * the two are never compared with each other.
     */
    private static final int INDEX_PRIVATE_SETTINGS = 1;
    /**
     * Request ids set before each call and switched on in onRestComplete and onRestStateChanged to
     * route the reply.
     */
    private static final int REQ_ID_GET_USER_INFO = 1;
    private static final int REQ_ID_GET_SHOW_FLAG = 2;

    /**
     * Extra key written by actionActivity and read back in initData; both must use the same key.
     */
    private static final String KEY_USER_ID = "key_user_id";

    /**
     * Container that receives the blurred avatar as its background once the background task
     * finishes.
     */
    private View root;
    //title
    private ImageView back;
    private ImageView more;

    /**
     * Built on the first tap of "more" and reused for later taps.
     */
    private BottomDialog bottomDialog;

    //userinfo
    private CircleImageView avatar;
    private TextView name;
    private TextView address;
    private TextView profession;
    private TextView birthday;
    private TextView signature;
    private ImageView gender;
    private RelativeLayout layoutName;
    /**
     * Null until the first snapshot response arrives, and replaced by each later one; click
     * handlers must cope with null.
     */
    private UserInfo userInfo;
    /**
     * Stays 0 when the extra is missing, and getUserSnapShotInfo then sends nothing.
     */
    private long userId;

    /**
     * Entry point for other screens; the user id travels as a long extra under KEY_USER_ID.
     */
    public static void actionActivity(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * One listener shared by back, more, avatar and private-message views, dispatching on the
     * clicked view's id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.back){
                finish();
            }else if (v.getId() == R.id.btn_msg_private){
                // Passes the nickname to the conversation screen only when profile data has loaded
                // and the nickname is non-empty, otherwise uses the overload without a name.
                if(userInfo != null && !Utils.isNullString(userInfo.getNickName())){
                    ConversationActivity.actionConversation(UserInfoActivity.this, 5, userId, userInfo.getNickName());
                }else{
                    ConversationActivity.actionConversation(UserInfoActivity.this, 5, userId);
                }

            }else if(v.getId() == R.id.user_info_iv_avatar){
                // Before the snapshot arrives there is no URL, so an empty string is passed.
                AlbumPreviewActivity.activeActivity(UserInfoActivity.this, userInfo == null ? "" : userInfo.getAvatarUrl());
            }else if (v.getId() == R.id.more){
                // Lazy creation keeps one dialog instance and one BottomDialogListener for the
                // activity's lifetime.
                if (bottomDialog == null) {
                    ArrayList< BottomDialogItem> data = new ArrayList<>();
                    data.add(new BottomDialogItem(INDEX_PRIVATE_SETTINGS, getString(R.string.privacy_setting)));
                    bottomDialog = new BottomDialog(UserInfoActivity.this, data, new BottomDialogListener());
                }
                bottomDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_info);
        // Views are bound before data is read; no request is sent here because onResume runs after
        // onCreate and sends both.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the requests on every resume refreshes the profile and the privacy flag when
        // returning from another screen, such as the privacy settings opened from the menu.
        getUserSnapShotInfo();
        getShowPrivateFlagReq();
    }

    private void initView() {
        root = findViewById(R.id.root);
        View titleLayout = findViewById(R.id.layout_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
        // Pushes the title bar down by the status-bar height so it sits below the status bar.
        layoutParams.topMargin = DensityUtils.getStatusBarHeight(this);
        titleLayout.setLayoutParams(layoutParams);

        //userinfo
        avatar = (CircleImageView)findViewById(R.id.user_info_iv_avatar);
        // Inset of 2 dp converted to pixels for the circular avatar.
        avatar.setInset(DensityUtils.dp2px(this, 2));
        name = (TextView)findViewById(R.id.user_info_tv_name);
        address = (TextView)findViewById(R.id.user_info_tv_address);
        profession = (TextView)findViewById(R.id.user_info_tv_profession);
        birthday = (TextView)findViewById(R.id.user_info_tv_birthday);
        signature = (TextView)findViewById(R.id.user_info_tv_signature);
        gender = (ImageView)findViewById(R.id.user_info_iv_gender);

        more = (ImageView) findViewById(R.id.more);
        back = (ImageView) findViewById(R.id.back);

        layoutName = (RelativeLayout)findViewById(R.id.layout_name);

        // Back and more icons are tinted white; bounds are set to the drawable's minimum size
        // before it is assigned.
        Drawable drawable = TintUtils.tintDrawable(ContextCompat.getDrawable(UserInfoActivity.this, R.drawable.uikit_navigator_back_btn_normal), getResources().getColor(R.color.bg_white));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        back.setImageDrawable(drawable);
        drawable = TintUtils.tintDrawable(ContextCompat.getDrawable(UserInfoActivity.this, R.drawable.uikit_menu_more_icon), getResources().getColor(R.color.bg_white));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        more.setImageDrawable(drawable);

        back.setOnClickListener(mMildClickListener);
        more.setOnClickListener(mMildClickListener);
        // Same avatar view bound above, looked up again to attach the shared listener.
        findViewById(R.id.user_info_iv_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_msg_private).setOnClickListener(mMildClickListener);
    }

    private void initData(){
        Intent i = getIntent();
        userId = i.getLongExtra(KEY_USER_ID, 0);
    }

    /**
     * 网络请求用户的信息
     */
    private void getUserSnapShotInfo(){
        // A missing or non-positive id means there is no user to ask about, so the request is
        // skipped.
        if(userId <= 0){
            return;
        }
        GetUserSnapshotInfoCommand cmd = new GetUserSnapshotInfoCommand();
        cmd.setUid(userId);
        GetUserSnapshotInfoRequest request = new GetUserSnapshotInfoRequest(this, cmd);
        request.setId(REQ_ID_GET_USER_INFO);
        request.setRestCallback(this);

        GsonRequest gsonRequest = request.call();
        gsonRequest.setIgnoreHistory(true);
        executeRequest(gsonRequest);
    }

    private void getShowPrivateFlagReq(){
        ShowPrivateSettingCommand cmd = new ShowPrivateSettingCommand();
        // The flag request is scoped by the app-wide namespace from the base config, not by the
        // viewed user.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetShowPrivateFlagRequest request = new GetShowPrivateFlagRequest(this, cmd);
        request.setId(REQ_ID_GET_SHOW_FLAG);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Caps the width of actual so that it and the sibling view fit side by side in layout. Here it
     * is called with the name text and the gender icon. The work is deferred to the next pre-draw,
     * when layout has a real width. Example: width 300, padding 16+16, icon 20 wide with left
     * margin 8, other margins 0 gives 300-20-32-8 = 240; a name measuring 260 px gets width 240.
     */
    private void requestLayout(final RelativeLayout layout, final TextView actual, final View name){
        layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the adjustment runs once per call rather than on every frame.
                layout.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = layout.getWidth();
                // measure(0,0) is an UNSPECIFIED spec, giving the icon's natural size even if it
                // has not been laid out yet.
                name.measure(0,0);
                int nameWidth = name.getMeasuredWidth();
                // A GONE icon takes no room, so all the space goes to the text.
                nameWidth = name.getVisibility() == View.GONE ? 0 : nameWidth;

                ViewGroup.LayoutParams ll = actual.getLayoutParams();
                ViewGroup.LayoutParams nameLL = name.getLayoutParams();
                int actualWidth = width - nameWidth - layout.getPaddingLeft() - layout.getPaddingRight() - ((RelativeLayout.LayoutParams)ll).leftMargin - ((RelativeLayout.LayoutParams)ll).rightMargin - (((RelativeLayout.LayoutParams)nameLL).leftMargin) - ((RelativeLayout.LayoutParams)nameLL).rightMargin;
                int realWidth = (int)actual.getPaint().measureText(actual.getText().toString());
                // Only shrinks: text that already fits keeps its current width.
                if(realWidth > actualWidth){
                    ((RelativeLayout.LayoutParams)ll).width = actualWidth;
                }
                actual.setLayoutParams(ll);
                // Returning true lets the current frame draw.
                return true;
            }
        });

    }

    /**
     * 刷新界面
     * @param snapshotInfo
     */
    private void updateUI(UserInfo snapshotInfo){
        // A response without a body leaves whatever the screen already shows.
        if(snapshotInfo == null){
            return;
        }

        RequestManager.applyPortrait(avatar, R.color.bg_white, R.drawable.default_avatar_person, snapshotInfo.getAvatarUrl());

        // Loads the same avatar URL again as a raw bitmap at original size, used only to build the
        // blurred background.
        Glide.with(UserInfoActivity.this)
                .asBitmap()
                .load(snapshotInfo.getAvatarUrl())
                .apply(new RequestOptions().fitCenter()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .dontAnimate()
                        .dontTransform())
                .into(new Target<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                    }
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {

                        // The downscale and blur run on a background task; only onPostExecute
                        // touches views.
                        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Bitmap, Object>(UserInfoActivity.this) {

                            @Override
                            protected Bitmap doInBackground(Object target, Object... params) {

                                // A zero-sized bitmap cannot be scaled or blurred, so no
                                // background is produced.
                                if (resource.getWidth() == 0 || resource.getHeight() == 0) {
                                    return null;
                                }

                                // Shrinking first makes the blur cheap and strong: a 900x600
                                // avatar becomes 60x40 before the radius-2 blur.
                                float scaleRatio = 1f / 15;
                                float blurRadius = 2;

                                int width = (int) (resource.getWidth() * scaleRatio);
                                int height = (int) (resource.getHeight() * scaleRatio);

                                // Images under 15 px on a side scale to 0, and Bitmap.createBitmap
                                // rejects zero dimensions, so they are skipped.
                                if(width == 0 || height == 0){
                                    return null;
                                }
                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                // Scaling the canvas lets the full-size image be drawn at 0,0 into
                                // the small bitmap; FILTER_BITMAP_FLAG smooths the downsample.
                                canvas.scale(scaleRatio, scaleRatio);
                                Paint paint = new Paint();
                                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                                canvas.drawBitmap(resource, 0, 0, paint);
                                bitmap = FastBlur.doBlur(bitmap, (int) blurRadius, true);

                                return bitmap;
                            }

                            @Override
                            protected void onPostExecute(Object target, Bitmap bitmap) {
                                super.onPostExecute(target, bitmap);
                                // A null result from either size guard leaves the existing
                                // background.
                                if (bitmap != null) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                                    root.setBackgroundDrawable(bitmapDrawable);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                    }

                    @Override
                    public void removeCallback(SizeReadyCallback cb) {
                    }

                    @Override
                    public void setRequest(Request request) {
                    }

                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void onDestroy() {
                    }
                });

        // Falls back from nickname to account name; if both are empty the name view keeps its
        // previous text.
        if(!Utils.isNullString(snapshotInfo.getNickName())){
            name.setText(snapshotInfo.getNickName().trim());
        }else{
            if(!Utils.isNullString(snapshotInfo.getAccountName())){
                name.setText(snapshotInfo.getAccountName().trim());
            }
        }

        String company = snapshotInfo.getCompany();

        // Company shows when it is non-empty and its show flag is anything other than an explicit
        // FALSE.
        if(!Utils.isNullString(company) && TrueOrFalseFlag.FALSE != TrueOrFalseFlag.fromCode(snapshotInfo.getShowCompanyFlag())){
            address.setText(company);
            address.setVisibility(View.VISIBLE);
        }else{
            address.setVisibility(View.GONE);
        }

        // Empty occupation, status line or birthday leave the view's existing text rather than
        // clearing it.
        if(!Utils.isNullString(snapshotInfo.getOccupation())){
            profession.setText(snapshotInfo.getOccupation());
        }

        if(!Utils.isNullString(snapshotInfo.getStatusLine())){
            signature.setText(snapshotInfo.getStatusLine());
        }

        if(!Utils.isNullString(snapshotInfo.getBirthday())){
            birthday.setText(snapshotInfo.getBirthday());
        }

        // A code that fromCode maps to null, or any gender other than FEMALE or MALE, hides the
        // icon.
        Gender g = Gender.fromCode(snapshotInfo.getGender());

        if(g == null){
            gender.setVisibility(View.GONE);
        }else{
            switch (g) {
                case FEMALE:
                    gender.setImageResource(R.drawable.user_personal_gender_female_icon);
                    gender.setVisibility(View.VISIBLE);
                    break;
                case MALE:
                    gender.setImageResource(R.drawable.user_personal_gender_male_icon);
                    gender.setVisibility(View.VISIBLE);
                    break;
                default:
                    gender.setVisibility(View.GONE);
                    break;
            }
        }

        // Run after the gender icon's visibility is final, since the width cap gives a GONE icon
        // zero space.
        requestLayout(layoutName, name, gender);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int i = request.getId();
        switch (i) {
            case REQ_ID_GET_USER_INFO:
                GetUserSnapshotInfoRestResponse resp = (GetUserSnapshotInfoRestResponse) response;
                // Stored before updateUI so the click handlers see the latest data, even when it
                // is null.
                userInfo = resp.getResponse();
                updateUI(userInfo);
                break;
            case REQ_ID_GET_SHOW_FLAG:
                ShowPrivateFlagRestResponse restResponse = (ShowPrivateFlagRestResponse) response;
                ShowPrivateSettingResponse showPrivateSettingResponse = restResponse.getResponse();
                // "More" is visible only when the server flag is TRUE and the profile belongs to
                // the signed-in user, compared by cached uid; every other case hides it.
                if (showPrivateSettingResponse != null && TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(showPrivateSettingResponse.getShowPrivateSetting())) {
                    if(UserInfoCache.getUid() == userId){
                        more.setVisibility(View.VISIBLE);
                    }else{
                        more.setVisibility(View.GONE);
                    }
                } else {
                    more.setVisibility(View.GONE);
                }
                break;
        }


        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {

            case RUNNING:
                // Only the profile request shows progress, but DONE or QUIT from either request
                // hides it.
                if(request.getId() == REQ_ID_GET_USER_INFO){
                    showProgress();
                }
                break;

            case DONE:
            case QUIT:
                hideProgress();
                break;

            default:
                break;

        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        // Errors are reported as handled without changing the screen, so the last loaded data
        // stays visible.
        return true;
    }

    /**
     * 底部dialog
     */
    private class BottomDialogListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem lastItem) {
            if (lastItem.id == 65536){
                return;
            }
            if (lastItem.getId() == INDEX_PRIVATE_SETTINGS){
                // Opens the privacy settings; on return, onResume fetches the flag again.
                UserSecretSettingsFragment.actionActivity(UserInfoActivity.this);
            }
        }
    }
}
