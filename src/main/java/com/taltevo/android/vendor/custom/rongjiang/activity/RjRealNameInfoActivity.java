/*
 * Shows the cached user's avatar, a display name and a masked ID card number. onCreate reads
 * UserInfoCache once, and if no user is cached the views keep their layout contents. The account
 * name is shown first. If UserInfoUtils returns an auth record, that record's name replaces it and
 * its ID number is masked by getIdentifierEncryption.
 */
package com.taltevo.android.vendor.custom.rongjiang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.dingzhi.rongjiang.DingzhiRongjiangUserAuthDTO;
import com.taltevo.rest.user.UserInfo;

public class RjRealNameInfoActivity extends BaseFragmentActivity {
    private TextView mTvName;
    private TextView mTvRealname;
    private TextView mTvIdentity;
    private TextView mTvIdentityCard;
    private CircleImageView mIvPortrait;
    private UserInfo mUserInfo;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, RjRealNameInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rongjiang_realname_info);

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvRealname = (TextView) findViewById(R.id.tv_realname);
        mTvIdentity = (TextView) findViewById(R.id.tv_identity);
        mTvIdentityCard = (TextView) findViewById(R.id.tv_identity_card);
        mIvPortrait = (CircleImageView) findViewById(R.id.iv_portrait);

        mUserInfo = UserInfoCache.getUserInfo();
        if (null != mUserInfo) {
            UserInfoUtils.isRealNameNamespace();

            Drawable drawableName = TintUtils.tintDrawableRes(this, R.drawable.icon_rongjiang_name_normal, R.color.sdk_color_181);
            mTvName.setCompoundDrawables(drawableName, null, null, null);
            Drawable drawableIdentity = TintUtils.tintDrawableRes(this, R.drawable.icon_rongjiang_identity_normal, R.color.sdk_color_134);
            mTvIdentity.setCompoundDrawables(drawableIdentity, null, null, null);

            // Account name acts as a fallback, replaced below when an auth record exists.
            mTvRealname.setText(mUserInfo.getAccountName());
            RequestManager.applyPortrait(mIvPortrait, R.color.bg_transparent, R.drawable.user_avatar_icon, mUserInfo.getAvatarUrl());

            DingzhiRongjiangUserAuthDTO rongjiangUserAuthDTO = UserInfoUtils.getRongjiangUserAuthDTO(mUserInfo);

            // Without an auth record, the ID card view is left as laid out.
            if (null != rongjiangUserAuthDTO){
                mTvRealname.setText(rongjiangUserAuthDTO.getName());
                mTvIdentityCard.setText(getIdentifierEncryption(rongjiangUserAuthDTO.getIdCardNumber()));
            }
        }
    }

    /**
     * Keeps the first and last characters and replaces every other character with '*'. It returns
     * an empty string when Utils.isNullString reports the input. For example, "ABCDEFG" becomes
     * "A**   ***   G".
     */
    private String getIdentifierEncryption(String identity) {
        if (Utils.isNullString(identity)) {
            return "";
        }

        StringBuffer encryption = new StringBuffer();
        for (int i = 0; i < identity.length(); i++) {
            // With a one-character input, index 0 is also the last, so the single character is
            // kept as is.
            if (i == 0 || i == identity.length() - 1) {
                encryption.append(identity.charAt(i));
            } else {
                encryption.append("*");
            }

            // Three spaces after indexes 2, 5, 9 and 13 split the output into groups of 3, 3, 4, 4
            // and the remainder; shorter inputs get only the breaks they reach.
            if (i == 2 || i == 5 || i == 9 || i == 13) {
                encryption.append("   ");
            }
        }

        return encryption.toString();
    }


}
