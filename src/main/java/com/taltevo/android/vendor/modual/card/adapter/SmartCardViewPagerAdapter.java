/*
 * A PagerAdapter over a private copy of the card models, whose pages are inflated in
 * instantiateItem with QR and bar-code bitmaps encoded on the spot. Display settings arrive
 * through setters, most of which do not notify, so a caller sets them and then calls setCardModels
 * or setShowScreenshotTip to rebind. Because getItemPosition returns POSITION_NONE, every notify
 * destroys and rebuilds all pages, which is what renews the time-based codes. Taps on refresh and
 * long presses on the codes go back out through the three callback interfaces.
 */
package com.taltevo.android.vendor.modual.card.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.card.CardModel;
import com.taltevo.android.vendor.modual.card.SmartCardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the smart card screen: the main card (QR code, and the bar code when payment is on)
 * and one page per standalone handler. Codes are built afresh on every bind, so
 * notifyDataSetChanged renews them.
 */
public class SmartCardViewPagerAdapter extends PagerAdapter {

    /**
     * Told when the refresh icon of any page is tapped.
     */
    public interface ActivityCallback {
        void onRefresh();
    }

    /**
     * A long press on a code hands its content to these callbacks; the press counts as consumed
     * only if at least one is set.
     */
    public interface TestCallback {
        void testBarCode(String barcode);

        void testQrCode(String qrcode);
    }

    public interface TestPayCallback {
        void testPayVerifyBarCode(String barcode);

        void testPayVerifyQrCode(String qrcode);
    }

    private final Activity mActivity;
    private final ScrollView mScrollView;
    /**
     * An owned copy, so later changes to the caller's list do not reach the pager until
     * setCardModels is called again.
     */
    private final List<CardModel> mCardModels = new ArrayList<>();
    private CardModel mSmartCardModel;
    private int mQrHeight;
    private int mBarHeight;
    private int mCardHeight;
    private String mCardTitle;
    private String mScreenshotTip;
    private boolean mShowScreenshotTip;
    /**
     * Null counts as off when codes are built.
     */
    private Boolean mSupportAccess;
    private Boolean mSupportPay;
    private String mSmartCardFuncTip;
    /**
     * While true, every bind spins the refresh icon once, including binds caused by notifications.
     */
    private boolean mNeedRefreshAnim;
    private ActivityCallback mActivityCallback;
    private TestCallback mTestCallback;
    private TestPayCallback mTestPayCallback;

    public SmartCardViewPagerAdapter(Activity activity, ScrollView scrollView) {
        mActivity = activity;
        mScrollView = scrollView;
    }

    public void setCardModels(List<CardModel> cardModels) {
        mCardModels.clear();
        if (cardModels != null) {
            mCardModels.addAll(cardModels);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setCardModels, this does not notify.
     */
    public void setSmartCardModel(CardModel smartCardModel) {
        mSmartCardModel = smartCardModel;
        // The only page until setCardModels hands over the full list.
        mCardModels.clear();
        if (smartCardModel != null) {
            mCardModels.add(smartCardModel);
        }
    }

    public void setQrHeight(int qrHeight) {
        mQrHeight = qrHeight;
    }

    public void setBarHeight(int barHeight) {
        mBarHeight = barHeight;
    }

    public void setCardHeight(int cardHeight) {
        mCardHeight = cardHeight;
    }

    /**
     * Returns this for chaining; like the other display setters, it does not rebind pages that are
     * already built.
     */
    public SmartCardViewPagerAdapter setCardTitle(String cardTitle) {
        mCardTitle = cardTitle;
        return this;
    }

    public SmartCardViewPagerAdapter setScreenshotTip(String screenshotTip) {
        mScreenshotTip = screenshotTip;
        return this;
    }

    public SmartCardViewPagerAdapter setSupportAccess(Boolean supportAccess) {
        mSupportAccess = supportAccess;
        return this;
    }

    public SmartCardViewPagerAdapter setSupportPay(Boolean supportPay) {
        mSupportPay = supportPay;
        return this;
    }

    public void setShowScreenshotTip(boolean showScreenshotTip) {
        mShowScreenshotTip = showScreenshotTip;
        notifyDataSetChanged();
    }

    public void setSmartCardFuncTip(String smartCardFuncTip) {
        mSmartCardFuncTip = smartCardFuncTip;
    }

    public void setNeedRefreshAnim(boolean needRefreshAnim) {
        mNeedRefreshAnim = needRefreshAnim;
    }

    public void setActivityCallback(ActivityCallback activityCallback) {
        mActivityCallback = activityCallback;
    }

    public void setTestCallback(TestCallback testCallback) {
        mTestCallback = testCallback;
    }

    public void setTestPayCallback(TestPayCallback testPayCallback) {
        mTestPayCallback = testPayCallback;
    }

    @Override
    public int getCount() {
        return mCardModels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes every page stale on each notify, so the ViewPager destroys and re-instantiates
        // them all instead of keeping old bitmaps.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_smart_card_page, container, false);
        // A value of zero or less leaves the layout's own height.
        if (mCardHeight > 0) {
            view.setMinimumHeight(mCardHeight);
        }
        CardModel model = mCardModels.get(position);
        ((TextView) view.findViewById(R.id.tv_card_title)).setText(mCardTitle);
        TextView tvTip = view.findViewById(R.id.tv_screenshot_tip);
        tvTip.setText(mScreenshotTip);
        // The screenshot warning appears only on the first page, and only when the flag is on and
        // a tip text exists.
        tvTip.setVisibility(mShowScreenshotTip && position == 0 && !TextUtils.isEmpty(mScreenshotTip) ? View.VISIBLE : View.GONE);
        TextView tvFuncTip = view.findViewById(R.id.tv_func_tip);
        tvFuncTip.setText(mSmartCardFuncTip);
        tvFuncTip.setVisibility(TextUtils.isEmpty(mSmartCardFuncTip) ? View.GONE : View.VISIBLE);

        final String qrCode;
        final String barCode;
        // A standalone handler page gets only its fixed QR code. The main card gets a fresh
        // password on each bind, with a bar code added only when pay is on.
        if (model.getStandaloneHandler() != null) {
            qrCode = SmartCardUtils.getExtendQrCode(model.getStandaloneHandler());
            barCode = null;
        } else {
            String key = SmartCardUtils.createKeyTOTP(model.getSmartCardKey());
            boolean access = mSupportAccess != null && mSupportAccess;
            boolean pay = mSupportPay != null && mSupportPay;
            qrCode = SmartCardUtils.getQrCode(mActivity, key, model.getSmartCardHandlers(), access, pay);
            barCode = pay ? SmartCardUtils.getBarCode(mActivity, key) : null;
        }
        ImageView imgQr = view.findViewById(R.id.img_qr);
        ImageView imgBar = view.findViewById(R.id.img_bar);
        // The QR is square at mQrHeight, or 400 when unset. The bar code is twice that wide and
        // mBarHeight high (200 by default), so mQrHeight 300 gives a 600 by 200 bar.
        imgQr.setImageBitmap(encode(qrCode, BarcodeFormat.QR_CODE, mQrHeight > 0 ? mQrHeight : 400, mQrHeight > 0 ? mQrHeight : 400));
        if (barCode != null) {
            imgBar.setVisibility(View.VISIBLE);
            imgBar.setImageBitmap(encode(barCode, BarcodeFormat.CODE_128, mQrHeight > 0 ? mQrHeight * 2 : 800, mBarHeight > 0 ? mBarHeight : 200));
        } else {
            imgBar.setVisibility(View.GONE);
        }
        // qrCode and barCode are captured per page, so a long press reports the code the page
        // shows, not a newer one.
        imgQr.setOnLongClickListener(v -> {
            if (mTestCallback != null) {
                mTestCallback.testQrCode(qrCode);
            }
            if (mTestPayCallback != null) {
                mTestPayCallback.testPayVerifyQrCode(qrCode);
            }
            // Returns false when no callback is set, which leaves the long press unconsumed.
            return mTestCallback != null || mTestPayCallback != null;
        });
        imgBar.setOnLongClickListener(v -> {
            if (mTestCallback != null) {
                mTestCallback.testBarCode(barCode);
            }
            if (mTestPayCallback != null) {
                mTestPayCallback.testPayVerifyBarCode(barCode);
            }
            return mTestCallback != null || mTestPayCallback != null;
        });
        View refresh = view.findViewById(R.id.iv_refresh);
        refresh.setOnClickListener(v -> {
            if (mActivityCallback != null) {
                mActivityCallback.onRefresh();
            }
        });
        if (mNeedRefreshAnim) {
            refresh.animate().rotationBy(360f).setDuration(500).start();
        }
        // The page must be added to the container here; destroyItem removes the same view, and
        // isViewFromObject matches it by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height) {
        // Empty content yields null, so setImageBitmap clears the view; a payment bar code from an
        // empty password therefore shows as a visible but blank image.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // The fill is row-major at index y times width plus x, so in a 400-wide matrix
                    // the module at x 5, y 2 lands at 805.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            // Encoding failures are logged and give null, the same blank image as empty content.
            return null;
        }
    }
}
