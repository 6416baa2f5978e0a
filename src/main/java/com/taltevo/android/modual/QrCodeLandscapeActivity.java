/*
 * Shows a text code as a QR bitmap on a full-brightness screen, optionally with a small logo over
 * it, and closes on tap with a fade. The static launcher packs the code and logo flag into intent
 * extras. onCreate raises window brightness, reads those extras in parseData, binds the views and
 * then calls showQrCode, which needs both the fields and the views to be set first. The logo is
 * the cached user's avatar, or the launcher icon when there is none, and is resized to a fifth of
 * the QR image height once layout is measured.
 */
package com.taltevo.android.modual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.card.SmartCardQrCodeLandscapeActivity;
import com.taltevo.rest.user.UserInfo;

public class QrCodeLandscapeActivity extends BaseFragmentActivity{

    /**
     * Intent extra keys written by actionActivity and read by parseData; changing one side alone
     * loses the value.
     */
    private static final String KEY_DEFAULT_CODE = "key_default_code";
    private static final String KEY_IS_SHOW_LOGO = "key_is_show_logo";
    private String defaultCode;
    private boolean isShowLogo;
    private View layoutLogo;
    private ImageView imgView;
    private ImageView imgLogo;

    /**
     * The cast after startActivity means context must be an Activity; a plain application Context
     * would throw ClassCastException.
     */
    public static void actionActivity(Context context, String defaultCode, boolean isShowLogo){
        Intent intent = new Intent(context, SmartCardQrCodeLandscapeActivity.class);
        intent.putExtra(KEY_DEFAULT_CODE, defaultCode);
        intent.putExtra(KEY_IS_SHOW_LOGO, isShowLogo);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_smart_card_qr_code_landscape);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // screenBrightness takes values from 0 to 1, so 1 forces full brightness for this window
        // only, while it is shown.
        params.screenBrightness = 1;
        getWindow().setAttributes(params);

        // Must run before showQrCode, which reads defaultCode and isShowLogo.
        parseData();

        imgView = findViewById(R.id.img_qr);
        imgLogo = findViewById(R.id.img_logo);
        layoutLogo = findViewById(R.id.layout_logo);
        setListener();
        showQrCode();
    }

    private void parseData() {
        Intent intent = getIntent();
        defaultCode = intent.getStringExtra(KEY_DEFAULT_CODE);
        // A missing logo extra defaults to false, so the logo stays hidden unless the caller asks
        // for it.
        isShowLogo = intent.getBooleanExtra(KEY_IS_SHOW_LOGO, false);
    }

    private void showQrCode(){
        // An empty or null code leaves the image blank, and nothing is drawn or loaded once the
        // activity is finishing.
        if(TextUtils.isEmpty(defaultCode) || isFinishing()){
            return;
        }
        Bitmap bitmap = Encoder.createQRCodeBitmap(defaultCode, 400, 0, false, null, 0, true);
        imgView.setImageBitmap(bitmap);
        if(isShowLogo){
            layoutLogo.setVisibility(View.VISIBLE);
            UserInfo userInfo = UserInfoCache.getUserInfo();
            // Falls back to the bundled launcher icon when no user is cached or the avatar URL is
            // empty; both branches center-crop and round the corners by 4dp, so the two cases look
            // alike.
            if(userInfo == null || TextUtils.isEmpty(userInfo.getAvatarUrl())){
                Glide.with(this)
                        .load(R.mipmap.ic_launcher)
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(this, 4f)))
                        )
                        .into(this.imgLogo);
            }else {
                // Remote avatar: cached on disk with the ALL strategy, with the launcher icon
                // shown while loading and on failure.
                Glide.with(this)
                        .load(userInfo.getAvatarUrl())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(this, 4f)))
                        )
                        .into(this.imgLogo);
            }

            // Size the logo to 20% of the QR code height once the layout is measured
            imgView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed at once so the resize runs on the first pre-draw only, not on every
                    // frame.
                    imgView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Example: a 500 px tall QR image gives a 100 px square logo; the int cast
                    // truncates, so 499 px gives 99.
                    int imgSize = (int) (imgView.getHeight() * 0.2f);
                    ViewGroup.LayoutParams params = imgLogo.getLayoutParams();
                    params.width = imgSize;
                    params.height = imgSize;
                    imgLogo.setLayoutParams(params);
                    // Returning false cancels this frame, so the next pass draws with the new logo
                    // size instead of the old one.
                    return false;
                }
            });
        }else {
            layoutLogo.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        // Any tap on the content area closes the screen.
        findViewById(R.id.layout_content).setOnClickListener(mildClickListener);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Plays the same fade pair used on entry whenever the screen closes, whether from a tap or
        // any other finish call.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
