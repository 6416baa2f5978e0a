/*
 * Builds the toolbar content for the launchpad: an avatar image and a community name label,
 * inflated from one layout and handed out by getView for embedding. Clicks on either are forwarded
 * to the OnClickListener given at construction. update reloads the avatar and community title
 * shortly after it is called, and setStyle switches the label between white and grey looks.
 */
package com.taltevo.android.vendor.custom.innoplus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.rest.user.UserInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RuiAnLaunchpadToolbarView {
    public static final String VIEW_TAG = RuiAnLaunchpadToolbarView.class.getName();

    private Context mContext;
    private View mView;
    private CircleImageView mIvAvatar;
    private TextView tvCommunity;

    private OnClickListener mListener;

    /**
     * Implemented by the host fragment: a label click calls onCommunityClick and an avatar click
     * calls onAvatarClick.
     */
    public interface OnClickListener {

        public void onCommunityClick();

        public void onAvatarClick();

    }

    public RuiAnLaunchpadToolbarView(Context context, OnClickListener listener) {
        mContext = context;
        mListener = listener;

        // Inflated without a parent, so the container that adds the view, the toolbar in the
        // launchpad fragment, supplies its layout params.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_launchpad_toolbar_for_ruian, null);
        mView.setTag(VIEW_TAG);

        // 用户头像
        mIvAvatar = (CircleImageView) mView.findViewById(R.id.iv_avatar);
        mIvAvatar.setInset(mContext.getResources().getDimensionPixelOffset(R.dimen.divider_small));
        mIvAvatar.setOnClickListener(mMildClickListener);

        // 社区地址
        tvCommunity = (TextView) mView.findViewById(R.id.tv_community_name);
        tvCommunity.setOnClickListener(mMildClickListener);

        // Starts white; callers may override this, as the launchpad fragment does with GREY.
        setStyle(Style.WHITE);

        // Populates avatar and title once at construction.
        update();
    }

    public View getView() {
        return mView;
    }

    /**
     * The work is posted to the label with a 50 ms delay, so it runs on the UI thread after the
     * caller returns. With no cached user info an empty avatar URL is passed, together with the
     * default avatar drawable.
     */
    public void update() {
        tvCommunity.postDelayed(new Runnable() {
            @Override
            public void run() {
                //URL
                UserInfo userInfo = UserInfoCache.getUserInfo();
                String avatar = userInfo == null ? "" : userInfo.getAvatarUrl();

                int avatarBackgroundColorRes = R.color.sdk_color_white_opacity;
                RequestManager.applyPortrait(mIvAvatar, avatarBackgroundColorRes, R.drawable.user_avatar_icon, avatar);

                //社区名字
                tvCommunity.setText(AddressSwitchDialog.getAddressTitle(mContext));

                // Lets the container re-measure the view for the new title length.
                mView.requestLayout();
            }
        }, 50);
    }

    public void show() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * GREY gives black text and icon with a fully transparent label background. Any other value,
     * WHITE included, gives white text and an opaque background. The switch icon is tinted to the
     * text colour and placed at the label's right end. Requires tvCommunity, so the constructor
     * calls this only after finding the label.
     */
    public void setStyle(@Style int style) {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.uikit_navigator_company_switch_black_icon);
        int color = R.color.text_white;

        Drawable background = tvCommunity.getBackground();
        if (style == Style.GREY) {
            color = R.color.text_black;
            background.setAlpha(0);
        } else {
            color = R.color.text_white;
            background.setAlpha(255);
        }

        tvCommunity.setTextColor(ContextCompat.getColor(mContext, color));

        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(mContext, color));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvCommunity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Style.WHITE, Style.GREY})
    public @interface Style {
        int WHITE = 0;
        int GREY = 1;
    }

    /**
     * Ignores clicks when no listener was given, and otherwise dispatches by the clicked view's
     * id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (mListener == null) {
                return;
            }

            if (v.getId() == R.id.tv_community_name) {
                mListener.onCommunityClick();

            } else if (v.getId() == R.id.iv_avatar) {
                mListener.onAvatarClick();

            }
        }
    };

}
