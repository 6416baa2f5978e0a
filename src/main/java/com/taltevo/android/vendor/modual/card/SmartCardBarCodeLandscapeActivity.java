/*
 * Shows the card's bar code full-width in landscape. onCreate parses the card model from its JSON
 * extra and draws the bar code passed in. While the page is resumed, a self-reposting runnable
 * rebuilds the code from the card key every TIME_PERIOD seconds, and onPause cancels it. Scan
 * events, delivered on the main thread, are passed to a lazily created ScanSmartCardHelper while
 * the page is in the foreground.
 */
package com.taltevo.android.vendor.modual.card;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.card.event.ScanSmartCardEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The card's bar code shown large in landscape for a scanner; the code is renewed every time
 * step. Tapping closes the page. Scan results pushed meanwhile are handled here.
 */
public class SmartCardBarCodeLandscapeActivity extends BaseFragmentActivity {
    private static final String KEY_CARD_MODEL = "key_card_model";
    private static final String KEY_BAR_CODE = "key_bar_code";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CardModel mCardModel;
    private ImageView mImgBar;
    private TextView mTvCode;
    private ScanSmartCardHelper mScanSmartCardHelper;

    /**
     * The card model travels as a JSON string, and the first bar code is computed by the caller,
     * so the page shows a code before its first refresh.
     */
    public static void actionActivity(Context context, String cardModel, String barCode) {
        Intent intent = new Intent(context, SmartCardBarCodeLandscapeActivity.class);
        intent.putExtra(KEY_CARD_MODEL, cardModel);
        intent.putExtra(KEY_BAR_CODE, barCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_smart_card_bar_code_landscape);
        mImgBar = findViewById(R.id.img_bar);
        mTvCode = findViewById(R.id.tv_code);
        findViewById(R.id.layout_root).setOnClickListener(v -> finish());
        mCardModel = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CARD_MODEL), CardModel.class);
        showBarCode(getIntent().getStringExtra(KEY_BAR_CODE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first refresh waits a full period after each resume; the code from onCreate, or from
        // the last refresh, stays until then.
        mHandler.postDelayed(mRefresh, CardPreferences.TIME_PERIOD * 1000L);
    }

    @Override
    protected void onPause() {
        // Removing the pending runnable ends the chain, since each run reposts itself; without
        // this, refreshing would go on while the page is paused.
        mHandler.removeCallbacks(mRefresh);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            // A model that failed to parse leaves the shown code unchanged, but the chain keeps
            // rescheduling.
            if (mCardModel != null) {
                showBarCode(SmartCardUtils.getBarCode(SmartCardBarCodeLandscapeActivity.this, SmartCardUtils.createKeyTOTP(mCardModel.getSmartCardKey())));
            }
            mHandler.postDelayed(this, CardPreferences.TIME_PERIOD * 1000L);
        }
    };

    private void showBarCode(String code) {
        mTvCode.setText(code);
        // The image is made invisible rather than gone, so the layout does not shift; the text
        // view still gets the empty code.
        if (TextUtils.isEmpty(code)) {
            mImgBar.setVisibility(View.INVISIBLE);
            return;
        }
        try {
            // The code is encoded as Code 128 into an 800 by 200 matrix and copied pixel by pixel
            // as black or white. On an encoding error the previous image stays.
            BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 800, 200);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            mImgBar.setImageBitmap(bitmap);
            mImgBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(ScanSmartCardEvent event) {
        // Events that arrive while the page is not in the foreground are dropped here.
        if (event == null || !isForeground()) {
            return;
        }
        if (mScanSmartCardHelper == null) {
            mScanSmartCardHelper = new ScanSmartCardHelper(this);
        }
        mScanSmartCardHelper.getScanSmartCardReq(event.getKey(), event.getScanTime(), event.getSmartCardType());
    }
}
