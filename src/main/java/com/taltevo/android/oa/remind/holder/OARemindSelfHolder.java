/*
 * Fills one reminder row in a RecyclerView from an OARemindBean. bindData sets the title, the
 * date, the alert, repeat and share icons, the category and the done state. It then picks one of
 * three modes: a reminder created from a source shows that source's name and icon, the user's own
 * reminder can be toggled, and anyone else's reminder is read-only. check and setRemindDate share
 * the strike-through and colour styling for done and pending rows. Tapping the state area writes
 * the new status back into the bound bean and reports it to the status listener. bindData must run
 * before check(false) or any click, because they read the bound bean.
 */
package com.taltevo.android.oa.remind.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.utils.OARemindDateUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.remind.constants.RemindRepeatType;
import com.taltevo.rest.remind.constants.RemindStatus;

public class OARemindSelfHolder extends RecyclerView.ViewHolder {

    private CheckBox mCbOARemindState;
    private TextView mTvOARemindTitle;
    private TextView mTvOARemindDate;

    private ImageView mIvOARemindAlert;
    private ImageView mIvOARemindRepeat;
    private ImageView mIvOARemindShare;

    private TextView mTvOARemindCategory;
    private ImageView mIvOARemindCategoryColor;
    /**
     * Tappable wrapper around the checkbox. Its enabled flag, set in bindData, decides whether the
     * row can be toggled.
     */
    private final RelativeLayout mRlOARemindState;
    private View mVDivider;

    private final static int ONE_DAY = 1000 * 60 * 60 * 24;

    private OARemindBean mOARemindBean;
    private OARemindSelfHolder.OnItemClickListener mListener;
    private OARemindSelfHolder.OnRemindStatusChangeListener mOnRemindStatusChangeListener;
    /**
     * Empty when the bean has no source type. bindData uses this to tell source-created reminders
     * apart from plain ones.
     */
    private String mSourceType;
    private final NetworkImageView mNivSourceIcon;

    public OARemindSelfHolder(Context context) {
        // The row view is inflated before super so the ViewHolder owns it, and all the lookups
        // below search inside that view.
        super(inflate(context));
        mCbOARemindState = itemView.findViewById(R.id.cb_oa_remind_state);
        mTvOARemindTitle = itemView.findViewById(R.id.tv_oa_remind_title);
        mTvOARemindDate = itemView.findViewById(R.id.tv_oa_remind_date);

        mIvOARemindAlert = itemView.findViewById(R.id.iv_oa_remind_alert);
        mIvOARemindRepeat = itemView.findViewById(R.id.iv_oa_remind_repeat);
        mIvOARemindShare = itemView.findViewById(R.id.iv_oa_remind_share);

        mTvOARemindCategory = itemView.findViewById(R.id.tv_oa_remind_category);
        mIvOARemindCategoryColor = itemView.findViewById(R.id.iv_oa_remind_category_color);

        mRlOARemindState = itemView.findViewById(R.id.rl_oa_remind_state);

        mVDivider = itemView.findViewById(R.id.v_divider);

        mNivSourceIcon = itemView.findViewById(R.id.niv_source_icon);
    }

    public void bindData(OARemindBean oaRemindBean) {
        mOARemindBean = oaRemindBean;
        // Null source fields become empty strings so the TextUtils.isEmpty check below and the
        // image request always get a non-null value.
        mSourceType = mOARemindBean.getSourceType() == null ? "" : mOARemindBean.getSourceType();
        String sourceName = mOARemindBean.getSourceName() == null ? "" : mOARemindBean.getSourceName();
        String sourceIconUrl = mOARemindBean.getSourceIconUrl() == null ? "" : mOARemindBean.getSourceIconUrl();
        //标题
        setRemindTitle(oaRemindBean.getPlanDescription());

        //提醒时间
        this.setRemindDate(oaRemindBean.getPlanDate(), oaRemindBean.getPlanTime());

        //提醒图标
        if (oaRemindBean.getRemindDisplayName() != null) {
            this.showAlert(true);
        } else {
            this.showAlert(false);
        }

        //重复提醒图标
        if (oaRemindBean.getRepeatType() != null && oaRemindBean.getRepeatType() != RemindRepeatType.NONE.getCode()) {
            this.showRepeat(true);
        } else {
            this.showRepeat(false);
        }

        //分享资源图标
        if (oaRemindBean.getShareCount() != null && oaRemindBean.getShareCount() > 0) {
            this.showShare(true);
        } else {
            this.showShare(false);
        }

        //目录
        this.setCategoryName(oaRemindBean.getDisplayCategoryName());
        // The category name and colour set here may be replaced below. A source-created reminder
        // overwrites the name with sourceName.
        this.setCategoryColor(oaRemindBean.getDisplayColour());

        //选中状态
        if (oaRemindBean.getStatus() == RemindStatus.DONE.getCode()) {//已完成
            this.check(true);
            this.mCbOARemindState.setChecked(true);
        } else {//未完成
            this.check(false);
            this.mCbOARemindState.setChecked(false);
        }

        // A source-created reminder swaps the checkbox for the source icon and disables both
        // toggle views, so its status can't be changed from this row.
        if (!TextUtils.isEmpty(mSourceType)) {//由资源创建的提醒事件
            this.setCategoryName(sourceName);
            RequestManager.applyPortrait(mNivSourceIcon, R.drawable.schedule_meeting_default_icon, sourceIconUrl);
            mCbOARemindState.setVisibility(View.INVISIBLE);
            mNivSourceIcon.setVisibility(View.VISIBLE);
            mRlOARemindState.setEnabled(false);
            mCbOARemindState.setEnabled(false);
        } else {
            if (isSelfRemind()) {//自己的提醒
                mCbOARemindState.setVisibility(View.VISIBLE);
                mNivSourceIcon.setVisibility(View.INVISIBLE);
                mCbOARemindState.setEnabled(true);
                mRlOARemindState.setEnabled(true);
            } else {
                mCbOARemindState.setVisibility(View.VISIBLE);
                mNivSourceIcon.setVisibility(View.INVISIBLE);
                mCbOARemindState.setEnabled(false);
                mRlOARemindState.setEnabled(false);
                mIvOARemindAlert.setVisibility(View.GONE);
                mIvOARemindRepeat.setVisibility(View.GONE);
                mIvOARemindShare.setVisibility(View.GONE);
            }
        }

        //点击事件
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mOARemindBean);
                }
            }
        });

        mRlOARemindState.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The new state is the inverse of what the box shows now. For example, an
                // unchecked box gives checked true, which stores the DONE code and strikes the
                // text through.
                boolean checked = !mCbOARemindState.isChecked();
                //更改提醒实体状态值
                mOARemindBean.setStatus(checked ? RemindStatus.DONE.getCode() : RemindStatus.UNDO.getCode());
                //更改选中状态视图
                mCbOARemindState.setChecked(checked);
                //修改文本状态视图
                OARemindSelfHolder.this.check(checked);

                if (mOnRemindStatusChangeListener != null) {
                    mOnRemindStatusChangeListener.onRemindStatusChange(mOARemindBean, checked);
                }
            }
        });
    }


    /**
     * Both paints get fresh flags rather than OR-ed ones, so any other paint flag on these
     * TextViews is cleared. Done rows turn the title and date the lighter colour. Pending rows
     * restore the title colour and call setRemindDate again so the date gets its time-based colour
     * back.
     */
    public void check(boolean isChecked) {

        TextPaint paintTitle = this.mTvOARemindTitle.getPaint();
        TextPaint paintDate = this.mTvOARemindDate.getPaint();
        paintTitle.setAntiAlias(true);//抗锯齿
        paintDate.setAntiAlias(true);
        if (isChecked) {//完成
            //添加中划线
            paintTitle.setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
            paintDate.setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
            int checkedColor = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light_opaque_more);
            this.mTvOARemindTitle.setTextColor(checkedColor);
            this.mTvOARemindDate.setTextColor(checkedColor);
        } else {//未完成
            //去中划线
            paintTitle.setFlags(Paint.ANTI_ALIAS_FLAG);
            paintDate.setFlags(Paint.ANTI_ALIAS_FLAG);
            int checkedColor = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light);
            this.mTvOARemindTitle.setTextColor(checkedColor);
            //修改提醒时间视图
            setRemindDate(mOARemindBean.getPlanDate(), mOARemindBean.getPlanTime());
        }
    }


    public void setRemindTitle(String planDescription) {
        this.mTvOARemindTitle.setText(planDescription);
    }

    /**
     * planTime defaults to 0, so only planDate decides the date colour when there is no time. For
     * example, planDate 1,000,000 and planTime 500 give 1,000,500, which is grey if it is at or
     * after the current millis and red if it is earlier. A null or non-positive planDate hides the
     * date view.
     */
    public void setRemindDate(Long planDate, Long planTime) {
        if (planTime == null) {
            planTime = 0L;
        }
        if (planDate == null || planDate <= 0) {//内容无日期
            this.mTvOARemindDate.setVisibility(View.GONE);
        } else {//内容有日期
            this.mTvOARemindDate.setVisibility(View.VISIBLE);
            String planDateStr = OARemindDateUtil.formatRemindTime(planDate, planTime);
            this.mTvOARemindDate.setText(planDateStr);
            Long remindTime = planDate + planTime;
            if (remindTime >= System.currentTimeMillis()) {//日期时间在当前时间之后
                this.mTvOARemindDate.setTextColor(TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_099));
            } else {//在当前日期之前的时间，文本赤红
                this.mTvOARemindDate.setTextColor(TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_red));
            }
        }
    }

    public void showAlert(boolean isAlert) {
        if (isAlert) {
            this.mIvOARemindAlert.setVisibility(View.VISIBLE);
        } else {
            this.mIvOARemindAlert.setVisibility(View.GONE);
        }
    }

    public void showRepeat(boolean isRepeat) {
        if (isRepeat) {
            this.mIvOARemindRepeat.setVisibility(View.VISIBLE);
        } else {
            this.mIvOARemindRepeat.setVisibility(View.GONE);
        }
    }

    public void showShare(boolean isShare) {
        if (isShare) {
            this.mIvOARemindShare.setVisibility(View.VISIBLE);
        } else {
            this.mIvOARemindShare.setVisibility(View.GONE);
        }
    }

    public void setCategoryName(String name) {
        this.mTvOARemindCategory.setText(name);
    }

    /**
     * Color.parseColor throws for strings it can't read. The catch turns that into a hidden
     * swatch, so a bad colour value never breaks the bind. An empty colour also hides the swatch,
     * keeping its space through INVISIBLE.
     */
    public void setCategoryColor(final String colour) {
        if (TextUtils.isEmpty(colour)) {
            this.mIvOARemindCategoryColor.setVisibility(View.INVISIBLE);
        } else {
            try {
                int color = Color.parseColor(colour);
                this.mIvOARemindCategoryColor.setBackgroundColor(color);
                this.mIvOARemindCategoryColor.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                this.mIvOARemindCategoryColor.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        }
    }


    public void showDivider(boolean showStatus) {
        if (showStatus) {
            this.mVDivider.setVisibility(View.VISIBLE);
        } else {
            this.mVDivider.setVisibility(View.INVISIBLE);
        }
    }

    private static View inflate(Context context) {
        // With a null parent, the layout_* attributes of the item's root are ignored and the
        // RecyclerView supplies the row's layout params.
        return LayoutInflater.from(context).inflate(R.layout.item_oa_remind_self, null);
    }

    /**
     * Receives the bean bound at the time of the tap, not the one bound when the listener was set.
     */
    public interface OnItemClickListener {
        void onItemClick(OARemindBean oaRemindBean);
    }

    public void setOnRemindStatusChangeListener(OnRemindStatusChangeListener onRemindStatusChangeListener) {
        this.mOnRemindStatusChangeListener = onRemindStatusChangeListener;
    }

    public interface OnRemindStatusChangeListener {
        /**
         * 完成状态改变
         */
        void onRemindStatusChange(OARemindBean oaRemindBean, boolean status);
    }

    /**
     * 判断是不是自己的日常提醒
     */
    public boolean isSelfRemind() {
        // With no bean bound yet, the row is treated as the user's own.
        if (mOARemindBean == null) {
            return true;
        }

        // Compares the bean's owner id with the cached id of the logged-in user. The result
        // chooses between the editable and the read-only branch in bindData.
        return mOARemindBean.getOwnerUserId() == UserInfoCache.getUid();

    }

    /**
     * 设置是否显示目录
     */
    public void setShowCategory(boolean showStatus) {
        // Shows or hides both the category text and its swatch together. Showing them makes the
        // swatch visible even when setCategoryColor had hidden it for an empty colour.
        if (showStatus) {
            this.mTvOARemindCategory.setVisibility(View.VISIBLE);
            this.mIvOARemindCategoryColor.setVisibility(View.VISIBLE);
        } else {
            this.mTvOARemindCategory.setVisibility(View.GONE);
            this.mIvOARemindCategoryColor.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}
