/*
 * Shows a pager of guidance images listed from the assets "guidance" directory and, once the last
 * page is selected (or at once when there is only one image), fades in a sign-in panel offering
 * phone and password logon, WeChat authorization, sign-up, password reset, visitor entry and
 * protocol links. onCreate must call loadDataFromAsserts before initViews, because mIds sizes the
 * pager and decides whether the panel starts visible; with no images it hands over to
 * LogonActivity instead. Every server call goes through executeRequest with this activity as the
 * RestCallback, and the request id set on each call routes its result, errors and progress states.
 * A successful logon posts LogonEvent(3), opens MainActivity and finishes.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.push.PushPreferences;
import com.taltevo.android.rest.user.GetAgreementProtocolRequest;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.sdk.share.tencent.wxapi.WXApi;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField;
import com.taltevo.android.support.common.Vendor;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.BindPhoneActivity;
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.PasswordForgottenActivity;
import com.taltevo.android.user.account.SignUpActivity;
import com.taltevo.android.user.account.rest.GetUserRegisterSettingRequest;
import com.taltevo.android.user.account.rest.WxAuthCallbackByAppRequest;
import com.taltevo.android.user.account.widget.LinkCheckBox;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.service_agreement.GetProtocolUrlResponse;
import com.taltevo.rest.service_agreement.ServiceAgreementCommand;
import com.taltevo.rest.user.GetUserRegisterSettingCommand;
import com.taltevo.rest.user.GetUserRegisterSettingResponse;
import com.taltevo.rest.user.GetUserRegisterSettingRestResponse;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.user.user.CheckWxAuthIsBindPhoneResponse;
import com.taltevo.rest.user.user.CheckWxAuthIsBindPhoneRestResponse;
import com.taltevo.rest.user.user.WxAuthBindPhoneType;
import com.taltevo.rest.user.user.WxAuthCallBackCommand;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the RestCallback for all four request kinds, so the three callback methods must branch
 * on request.getId() and tell them apart.
 */
public class AppGuidanceActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Request code for the region picker; onActivityResult matches it to read the chosen region
     * back.
     */
    private static final int REQUEST_CODE_REGION = 0x65;

    /**
     * Ids stored on each request with setId and read back in onRestComplete, onRestError and
     * onRestStateChanged; each kind needs a distinct value or its results would be routed to the
     * wrong branch.
     */
    private static final int REST_LOGON = 1;
    private static final int REST_WX_AUTH = 2;
    private static final int REST_GET_USER_REGISTER_SETTING = 3;
    private static final int REST_APP_AGREEMENT = 4;

    /**
     * Asset subdirectory whose file list becomes the pager pages; loadDataFromAsserts also uses it
     * to build each page URI.
     */
    public static final String ASSETS_GUIDANCE_DIR = "guidance";

    private ViewPager mPager;
    private MyPagerAdapter mAdapter;
    /**
     * One URI per guidance asset, in the order AssetManager.list returns them; stays null when the
     * directory is empty or cannot be listed, and onCreate then leaves before any view is bound.
     */
    private Uri[] mIds;
    private ImageView imgLogo;

    private TextView mTvRegionCode;
    /**
     * Null until the region picker returns a value; logon then passes a null code to
     * LoginUtils.getRegionCode.
     */
    private RegionCodeDTO mCurrentRegion;
    private EditText mEtPhone;
    private EditText mEtPassword;
    private SeePasswordToggleView mSeePasswordToggleView;
    private SubmitButton mBtnSignIn;
    private TextView mTvWxLogon;
    private View layoutOptions;
    private TextView mTvProtocol;
    /**
     * Filled by the first completed agreement request; after that, protocol link clicks build
     * their URL from it without another request.
     */
    private GetProtocolUrlResponse mProtocolUrlResponse;

    private ExplosionField explosionField;
    private int mShowPaintedEggshell;

    /**
     * Starts the guidance screen with no extras.
     */
    public static void actionActivity(Activity activity){
        Intent intent = new Intent(activity, AppGuidanceActivity.class);
        activity.startActivity(intent);
    }

    private boolean resume = false;

    /**
     * Closes this screen whenever a LogonEvent with state 3 is posted, which includes the one
     * onRestComplete posts after a successful logon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {

        if (event == null) {
            return;
        }

        // 登录成功
        if (event.state == 3 && !isFinishing()) {
            finish();
        }
    }

    /**
     * Handles the WeChat authorization result delivered as a local broadcast; registered in
     * onCreate and unregistered in onDestroy through LocalBroadcastManager.
     */
    private BroadcastReceiver mWXShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered before onCreate may return early with no images, so views
            // can still be unset when a broadcast arrives.
            if(mTvWxLogon == null)
                return;

            // delay so the activity is back in the foreground before handling the result
            mTvWxLogon.postDelayed(() -> {
                if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                    if (intent.getAction().equals(EHAction.EH_LOCAL_ACTION_WX_CALLBACK)) {
                        // Results that arrive while another screen is in front are dropped here.
                        if (isForeground()) {
                            // ERR_OK passes the returned code to wxAuth, user cancel shows the
                            // cancel toast, and every other code falls through to the failure
                            // toast.
                            int errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
                            switch (errCode) {
                                case BaseResp.ErrCode.ERR_OK:
                                    String code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                                    wxAuth(code);
                                    break;
                                case BaseResp.ErrCode.ERR_USER_CANCEL:
                                    ToastManager.show(AppGuidanceActivity.this, R.string.sign_in_authorization_cancel);
                                    break;
                                case BaseResp.ErrCode.ERR_SENT_FAILED:
                                case BaseResp.ErrCode.ERR_UNSUPPORT:
                                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                                case BaseResp.ErrCode.ERR_BAN:
                                default:
                                    ToastManager.show(AppGuidanceActivity.this, R.string.sign_in_authorization_failed);
                                    break;
                            }
                        }
                    }
                }
            }, 100);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered ahead of the early return, so onDestroy's unregister call matches on both
        // paths.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXShareReceiver, new IntentFilter(EHAction.EH_LOCAL_ACTION_WX_CALLBACK));
        // The navigation bar stays translucent while image pages show; onPageSelected clears this
        // flag on the last page and sets it again on the others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_app_guidance);
        // Called before the asset check, so the guide counts as shown even when onCreate falls
        // back to LogonActivity.
        ZlGuide.setGuided();//置为已展示过开机引导页

        // Must run before the emptiness check and initViews, which both read mIds.
        loadDataFromAsserts();

        //if no guidance images could be loaded, then to logon
        if (ArrayUtils.isEmpty(mIds)) {
            LogonActivity.actionActivity(this);
            finish();
            return;
        }

        // Views must be bound first, because initListeners attaches listeners to mEtPhone,
        // mEtPassword and mPager.
        initViews();
        initListeners();
    }

    @Override
    public void onBackPressed() {
        // Posts the EXIT authorization event before the default back handling closes the activity.
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));//发送退出消息
        super.onBackPressed();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Null checks are needed because initViews is skipped when no guidance images exist.
        if (mEtPhone != null) {
            mEtPhone.clearFocus();
        }
        if (mEtPassword != null) {
            mEtPassword.clearFocus();
        }
        resume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXShareReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns here, for every request code, so super never receives
        // cancelled results.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_REGION:
                if (null != data) {
                    String json = data.getStringExtra("region_json");
                    // The picker returns the region as JSON under "region_json"; the shown code
                    // text is what check() later reads to decide whether China phone validation
                    // applies.
                    mCurrentRegion = GsonHelper.fromJson(json, RegionCodeDTO.class);
                    mTvRegionCode.setText(mCurrentRegion.getRegionCode());
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initViews() {
        mPager = (ViewPager) findViewById(R.id.pager);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        // Looks up the drawable by name at runtime; a result of 0 means no such drawable exists,
        // and the layout's own image is kept.
        int resId = getResources().getIdentifier("ic_account_launcher", "drawable", getPackageName());
        if (resId != 0) {
            imgLogo.setImageResource(resId);
        }

        layoutOptions = findViewById(R.id.layout_options);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pads the panel's top by the status bar height.
            layoutOptions.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        }
        // Hidden at first; options() below decides whether and when to show it.
        layoutOptions.setVisibility(View.GONE);

        mTvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mSeePasswordToggleView = (SeePasswordToggleView) findViewById(R.id.see_password_toggle_view);
        mSeePasswordToggleView.setEditText(mEtPassword);
        mBtnSignIn = (SubmitButton) findViewById(R.id.btn_sign_in);
        TextView tvCopyRight = (TextView) findViewById(R.id.tv_copyright);
        tvCopyRight.setText(Vendor.copyright());
        final TextView tvHangout = (TextView) findViewById(R.id.tv_hangout);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.logon_visitor_next_white_botton);
        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(this, R.color.logon_hangout_text_color));
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds must be set
        // from its intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvHangout.setCompoundDrawables(null, null, drawable, null);

        mTvWxLogon = (TextView) findViewById(R.id.tv_wx_logon);
        // The WeChat entry appears only when WXApi.isShowWechatLogin allows it.
        mTvWxLogon.setVisibility(WXApi.isShowWechatLogin(this) ? View.VISIBLE : View.GONE);
        Drawable drawableWx = ContextCompat.getDrawable(this, R.drawable.logon_wechant_white_icon);
        drawableWx = TintUtils.tintDrawable(drawableWx, ContextCompat.getColor(this, R.color.logon_wx_text_color));
        drawableWx.setBounds(0, 0, drawableWx.getMinimumWidth(), drawableWx.getMinimumHeight());
        mTvWxLogon.setCompoundDrawables(drawableWx, null, null, null);

        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        initProtocal();

        // show options right away if there is only one page
        if (mIds.length > 1) {
            // With several images the panel waits for the last page; with exactly one,
            // onPageSelected would never fire for a new page, so it is shown here.
            options(false);
        } else {
            options(true);
        }

        mAdapter = new MyPagerAdapter(this);
        mPager.setAdapter(mAdapter);
        // Attaches the explosion overlay that toDevOptions animates.
        explosionField = ExplosionField.attach2Window(this);

        // Shows or hides the region picker and phone icon according to whether the base config
        // supports foreign phone numbers.
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code),
                                             findViewById(R.id.iv_phone),
                                             TaltevoApp.getBaseConfig().isSupportForeignPhone());

        // Sets the initial button state, since the text watcher only reacts to later edits.
        refreshSignUpButtonStatus();
    }

    /**
     * Turns the HTML protocol string into text whose links are ProtocolUrlSpans; each span keeps
     * the link's href as the protocol code it later resolves.
     */
    private void initProtocal() {
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        mTvProtocol.setText(Html.fromHtml(getString(R.string.sign_in_protocol)));
        // Setting a movement method makes the TextView keep its text as Spannable, which the
        // instanceof branch below relies on.
        mTvProtocol.setMovementMethod(LinkCheckBox.CustomLinkMovementMethod.getInstance());
        mTvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        CharSequence text = mTvProtocol.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mTvProtocol.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every span from the copy, including any HTML styling, so only the
            // link ranges get a span back.
            style.clearSpans();
            for (URLSpan url : urls) {
                ProtocolUrlSpan myURLSpan = new ProtocolUrlSpan(url.getURL());
                // Each new span covers the same start and end as the URLSpan it replaces.
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mTvProtocol.setText(style);
        }
    }

    private void initListeners() {

        // Six ids share mMildClickListener, which branches on the view id.
        setOnClickListener(R.id.tv_region_code);
        setOnClickListener(R.id.btn_sign_in);
        setOnClickListener(R.id.tv_password_forgetten);
        setOnClickListener(R.id.tv_regist);
        setOnClickListener(R.id.tv_hangout);
        setOnClickListener(R.id.tv_wx_logon);

        findViewById(R.id.img_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDevOptions(v);
            }
        });

        findViewById(R.id.tv_copyright).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDevOptions(v);
            }
        });

        // Both fields share one watcher, so editing either one refreshes the sign-in button.
        mEtPhone.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //是否显示操作按钮
                if (position == mIds.length - 1) {
                    // show
                    options(true);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    }
                } else {
                    // hide
                    options(false);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Binds a view id to the shared click listener.
     */
    private void setOnClickListener(int viewId) {
        findViewById(viewId).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_sign_in) {

                // check() may first fill a debug password, then validates phone and password; when
                // it fails, the keyboard stays open and no request is sent.
                if (!check()) {
                    return;
                }

                //hide soft keyboard
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                logon();

            } else if (v.getId() == R.id.tv_region_code) {
                ChoiceCountryAndRegionActivity.actionActivityForResult(AppGuidanceActivity.this, REQUEST_CODE_REGION);
            } else if (v.getId() == R.id.tv_password_forgetten) {
                // The from value (1 for forgotten password, 0 for sign-up) travels inside the
                // request and is read back in onRestComplete to pick the next screen.
                getUserRegisterSettingReq(1);
            } else if (v.getId() == R.id.tv_regist) {
                getUserRegisterSettingReq(0);
            } else if (v.getId() == R.id.tv_hangout) {
                // Opens MainActivity as a visitor without finishing this screen.
                MainActivity.actionActivity(AppGuidanceActivity.this);
            } else if (v.getId() == R.id.tv_wx_logon) {
                logonByWX();
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSignUpButtonStatus();
        }
    };

    /**
     * In non-debuggable builds the button gets state 0 while either field is blank and state 1
     * once both hold text; in debuggable builds it is left as is, so a blank password can reach
     * check(), where fillinPassword supplies one.
     */
    private void refreshSignUpButtonStatus() {

        if (!StaticUtils.isDebuggable()) {
            if (mEtPhone == null || Utils.isNullString(mEtPhone.getText().toString()) || mEtPassword == null || Utils.isNullString(mEtPassword.getText().toString())) {
                mBtnSignIn.updateState(0);
            } else {
                mBtnSignIn.updateState(1);
            }
        }

    }

    /**
     * Fires on the sixth tap (count above 5): it resets the counter to 0, plays the explosion on
     * the tapped view and then opens DeveloperOptionsActivity; taps 1 through 5 do nothing, and
     * the counter is reset only when it fires.
     */
    private void toDevOptions(View v) {
        //连续点击 Logo 或版权信息多次后开启开发者选项
        mShowPaintedEggshell++;
        if (mShowPaintedEggshell > 5) {
            mShowPaintedEggshell = 0;
            explosionField.explode(v, new Runnable() {
                @Override
                public void run() {
                    DeveloperOptionsActivity.action(AppGuidanceActivity.this);
                }
            });
        }
    }

    /**
     * Builds one page per entry in mIds; each page is inflated fresh when instantiated and removed
     * when destroyed.
     */
    class MyPagerAdapter extends PagerAdapter {

        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mIds.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.pager_item_app_guidance, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.pager_item);

            Glide.with(context).load(mIds[position]).into(imageView);

            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the key, so identity comparison
            // matches a page to its view.
            return view == object;
        }
    }

    private void loadDataFromAsserts() {
        String[] assets;
        try {
            assets = getAssets().list(ASSETS_GUIDANCE_DIR);

            if (ArrayUtils.isEmpty(assets)) {
                return;
            }

            int length = assets.length;

            mIds = new Uri[length];

            for (int i = 0; i < length; i++) {
                mIds[i] = Uri.parse("file:///android_asset/"+ASSETS_GUIDANCE_DIR+"/" + assets[i]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the asset at the given path and decodes it into a BitmapDrawable; the finally block
     * closes the stream on both paths, and null is returned when opening fails.
     */
    private BitmapDrawable getDrawable(String path) {

        InputStream is = null;
        try {
            is = getAssets().open(path);
            return new BitmapDrawable(getResources(), is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void options(boolean show) {
        // Showing waits 300 ms and then fades the panel in; hiding takes effect at once.
        if (show) {
            new Handler(getMainLooper()).postDelayed(() -> {
                layoutOptions.setAnimation(AnimationUtils.loadAnimation(AppGuidanceActivity.this, R.anim.fade_in));
                layoutOptions.setVisibility(View.VISIBLE);
            }, 300);
        } else {
            layoutOptions.setVisibility(View.GONE);
        }
    }

    /**
     * Only sends the authorization request; the result comes back through mWXShareReceiver as a
     * local broadcast, which then calls wxAuth. Nothing is sent when WXApi returns no instance.
     */
    private void logonByWX() {
        final IWXAPI api = WXApi.getInstance(this);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_zuolin";
        if (api != null) {
            api.sendReq(req);
        }
    }

    /**填充默认密码（仅调试包）*/
    private void fillinPassword() {
        // Acts only in debuggable builds, and only when a phone number is present and the password
        // is empty; existing input is never overwritten.
        if (!StaticUtils.isDebuggable()) {
            return;
        }

        if(Utils.isNullString(mEtPhone.getText().toString())){
            return;
        }

        if(!Utils.isNullString(mEtPassword.getText().toString())){
            return;
        }

        mEtPassword.setText("123456");
    }

    /**
     * Validation runs in order: optional debug fill, non-empty phone, phone format only when the
     * shown region code counts as China, then non-empty password; the first failure stops the
     * rest.
     */
    private boolean check() {
        fillinPassword();

        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return false;
        }

        if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString())) {
            if (!LoginUtils.checkPhone(mEtPhone, this)) {
                return false;
            }
        }

        if (TextUtils.isEmpty(mEtPassword.getText())) {
            ToastManager.showToastShort(this, R.string.sign_in_no_password);
            return false;
        }

        return true;
    }

    /**
     * The password is sent as its SHA-256 digest along with the device id, namespace and region
     * code resolved from the picked region (or from null if none was picked).
     */
    private void logon() {
        LogonCommand cmd = new LogonCommand();

        cmd.setUserIdentifier(mEtPhone.getText().toString());
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(AppMMKV.getDeviceID(this));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());

        int regionCode = LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode());
        cmd.setRegionCode(regionCode);

        LogonRequest request = new LogonRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_LOGON);
        executeRequest(request.call());
    }

    /**
     * Exchanges the WeChat authorization code from the broadcast for a logon, also sending the
     * namespace, app id, device id and push identity.
     */
    private void wxAuth(String code) {
        WxAuthCallBackCommand cmd = new WxAuthCallBackCommand();
        cmd.setCode(code);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setAppId(StaticUtils.getAppIdWechat());
        cmd.setDeviceIdentifier(AppMMKV.getDeviceID(this));
        cmd.setPusherIdentify(PushPreferences.getPushIdentify());

        WxAuthCallbackByAppRequest request = new WxAuthCallbackByAppRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_WX_AUTH);
        executeRequest(request.call());
    }

    /**
     * from is carried on the request so the completion handler knows which screen to open.
     */
    private void getUserRegisterSettingReq(int from) {
        GetUserRegisterSettingCommand cmd = new GetUserRegisterSettingCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetUserRegisterSettingRequest request = new GetUserRegisterSettingRequest(this, cmd, from);
        request.setRestCallback(this);
        request.setId(REST_GET_USER_REGISTER_SETTING);
        executeRequest(request.call());
    }

    //获取协议的
    private void getAgreements(String code) {
        ServiceAgreementCommand cmd = new ServiceAgreementCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetAgreementProtocolRequest request = new GetAgreementProtocolRequest(this, cmd, code);
        request.setId(REST_APP_AGREEMENT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Returns true on every path. Logon success is judged by LogonHelper.isLoggedIn rather than by
     * the response object.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LOGON:
                if (!LogonHelper.isLoggedIn()) {
                    ToastManager.show(this, R.string.sign_in_failed);
                    return true;
                }

                EventBus.getDefault().post(new LogonEvent(3));
                mBtnSignIn.updateState(1);

                // 登录成功
                MainActivity.actionByLogon(this);
                finish();
                break;
            case REST_WX_AUTH:
                ToastManager.show(this, R.string.wx_auth_suc);
                // Stores true under the "initial_failed" key in MMKV.
                AppMMKV.mMMKV.encode("initial_failed", true);

                // 判断是绑定
                CheckWxAuthIsBindPhoneResponse checkResponse = ((CheckWxAuthIsBindPhoneRestResponse) response).getResponse();

                WxAuthBindPhoneType type = WxAuthBindPhoneType.fromCode(checkResponse.getBindType());
                // A BIND type follows the normal logon-success path; any other type opens
                // BindPhoneActivity with the returned uid and keeps this screen open.
                if (type == WxAuthBindPhoneType.BIND ) {

                 if (!LogonHelper.isLoggedIn()) {
                     ToastManager.show(this, R.string.sign_in_failed);
                     return true;
                 }

                 EventBus.getDefault().post(new LogonEvent(3));

                 // 登录成功
                 MainActivity.actionByLogon(this);
                 finish();
                } else {
                    BindPhoneActivity.actionActivity(this, checkResponse.getUid(), false);
                }

                break;
            case REST_GET_USER_REGISTER_SETTING:
                GetUserRegisterSettingRestResponse restResponse = (GetUserRegisterSettingRestResponse) response;
                GetUserRegisterSettingResponse getUserRegisterSettingResponse = restResponse.getResponse();

                if (getUserRegisterSettingResponse != null) {
                    //忘记密码
                    int from = ((GetUserRegisterSettingRequest) request).getFrom();
                    if (from == 1) {
                        PasswordForgottenActivity.actionActivity(this, getUserRegisterSettingResponse.getPasswordRegex(), getUserRegisterSettingResponse.getPasswordNoticeMsg());
                    } else if (from == 0) {
                        //注册
                        SignUpActivity.actionActivity(this, getUserRegisterSettingResponse.getPasswordRegex(), getUserRegisterSettingResponse.getPasswordNoticeMsg());
                    }
                }
                break;
            case REST_APP_AGREEMENT:
                //获取云协议
                GetAgreementProtocolRequest agreementRequest = (GetAgreementProtocolRequest) request;
                // Caching the response lets later protocol clicks build their URLs locally in
                // ProtocolUrlSpan.onClick.
                mProtocolUrlResponse = agreementRequest.getProtocolUrlResponse();
                UrlHandler.redirect(this, agreementRequest.getUrl());
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        switch (request.getId()) {
            case REST_LOGON:
                LogonHelper.offLine(this);
                mBtnSignIn.updateState(1);
                break;
            case REST_WX_AUTH:
                LogonHelper.offLine(this);
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request.getId() == REST_LOGON) {
            switch (state) {
                case IDEL:
                    mBtnSignIn.updateState(1);
                    break;
                case RUNNING:
                    mBtnSignIn.updateState(2);
                    break;
                case DONE:
                    mBtnSignIn.updateState(1);
                    break;
                case QUIT:
                    mBtnSignIn.updateState(1);
                    break;
                default:
                    break;
            }
        } else if (request.getId() == REST_WX_AUTH){
            switch (state) {
                case IDEL:
                    hideProgressDialog();
                    break;
                case RUNNING:
                    showProgress(getString(R.string.get_wx_auth));
                    break;
                case DONE:
                case QUIT:
                    hideProgressDialog();
                    break;
                default:
                    break;
            }
        } else if (request.getId() == REST_GET_USER_REGISTER_SETTING || request.getId() == REST_APP_AGREEMENT){
            switch (state) {
                case IDEL:
                case DONE:
                case QUIT:
                    hideProgress();
                    break;
                case RUNNING:
                    showProgress();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Link span holding the protocol code from the original href; a click resolves it from the
     * cached response, or requests the agreements first when nothing is cached.
     */
    private class ProtocolUrlSpan extends ClickableSpan {

        private String protocol;

        public ProtocolUrlSpan(String protocol) {
            this.protocol = protocol;
        }

        @Override
        public void onClick(View widget) {
            if (mProtocolUrlResponse != null) {
                UrlHandler.redirect(AppGuidanceActivity.this, GetAgreementProtocolRequest.getProtocolUrl(mProtocolUrlResponse, protocol));
            } else {
                getAgreements(protocol);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(AppGuidanceActivity.this, R.color.logon_protocol_text_color));
            ds.setUnderlineText(true);
        }

    }
}
