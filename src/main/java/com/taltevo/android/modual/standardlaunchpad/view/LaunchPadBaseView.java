/*
 * Base for every launchpad block: a subclass builds its content once in newView, fills it in
 * bindView and reports load results through updateStatus, while this class owns the frame, the
 * status line, the optional title and the event subscriptions. getView builds the frame lazily,
 * and bindData, setContentBackgroundColor, updateStatus and configAndShowTitleView all call it
 * first, so any of them can be the call that triggers newView. bindData stores the group and then
 * calls bindView; a StandardLaunchpadUpdateEvent for this group leads to updateData, and every
 * finished load reaches the OnDataLoadListener. The EventBus registration made at construction has
 * to be undone with onDestroy.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.events.launchpad.StandardLaunchpadUpdateEvent;
import com.taltevo.android.modual.standardlaunchpad.events.UpdateLaunchPadAppearanceStyleEvent;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.modual.standardlaunchpad.view.title.TitleModel;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One block (item group) of a launchpad page. The block is a vertical frame: an optional title,
 * the content that {@link #newView()} builds, and a status line for loading, error and empty.
 * Status codes: 1 loading, 2 content shown, 3 failed, 4 empty.
 */
public abstract class LaunchPadBaseView {

    /**
     * Told once for every status other than loading, whether the load succeeded, failed or came
     * back empty.
     */
    public interface OnDataLoadListener {
        void onDataLoadFinished(LaunchPadBaseView view);
    }

    protected FragmentActivity mContext;
    protected LayoutInflater mLayoutInflater;
    protected Handler mHandler;
    protected RequestHandler mRequestHandler;

    protected View mView;
    protected LinearLayout mContentLayout;
    protected LaunchPadTitleViewController mLaunchPadTitleViewController;

    /**
     * These fields are set by bindData before bindView runs; until then they hold the Java
     * defaults (0 or null).
     */
    protected int mLaunchPadType;
    protected Long mLayoutId;
    protected ItemGroupDTO mItemGroup;
    protected String mInstanceConfig;
    protected Byte mPageType;
    protected int mAppearanceStyle;
    /**
     * The last status passed to updateStatus; 0 before any status has been set.
     */
    protected int mCurrentStatus;
    /** When true the whole block is hidden while it has nothing to show (status 4). */
    protected boolean mHiddenInEmpty;

    private LinearLayout mRootLayout;
    private FrameLayout mTitleLayout;
    private TextView mTvStatus;
    private OnDataLoadListener mOnDataLoadListener;
    private int mIndicatorBackgroundColor;
    private int mLoadingIndicatorColor;
    private int mLoadingIndicatorTextColor;

    public LaunchPadBaseView(FragmentActivity activity, LayoutInflater layoutInflater, Handler handler, RequestHandler requestHandler) {
        mContext = activity;
        mLayoutInflater = layoutInflater;
        mHandler = handler;
        mRequestHandler = requestHandler;
        // Registers as soon as the object exists, so subscriber methods can fire before bindData;
        // the isRegistered check stops a second registration of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** The apps of this block were edited: reload them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchpadUpdateEvent(StandardLaunchpadUpdateEvent event) {
        // Reloads only when the event's group id equals this block's group id; a block that has no
        // item group, or whose group has no id, never reloads.
        if (event != null && mItemGroup != null && mItemGroup.getGroupId() != null
                && mItemGroup.getGroupId().equals(event.getGroupId())) {
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLaunchPadAppearanceStyleEvent(UpdateLaunchPadAppearanceStyleEvent event) {
        // Matched by layout id, so every block of one layout takes the new style together; blocks
        // of other layouts are not affected.
        if (event != null && event.layoutId != null && event.layoutId.equals(mLayoutId)) {
            setAppearanceStyle(event.appearanceStyle);
        }
    }

    /** Builds the content view of the block; called once, the first time the block is shown. */
    public abstract View newView();

    /** Fills the content view from {@link #mItemGroup}; called on every {@link #bindData}. */
    public abstract void bindView();

    public View getView() {
        // The frame is built only once; newView is called only here, so the content view is
        // created once per block. The children are stacked as title, content, status line.
        if (mRootLayout == null) {
            mRootLayout = new LinearLayout(mContext);
            mRootLayout.setOrientation(LinearLayout.VERTICAL);
            mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTitleLayout = new FrameLayout(mContext);
            mTitleLayout.setVisibility(View.GONE);
            mRootLayout.addView(mTitleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mContentLayout = new LinearLayout(mContext);
            mContentLayout.setOrientation(LinearLayout.VERTICAL);
            mRootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTvStatus = new TextView(mContext);
            mTvStatus.setGravity(Gravity.CENTER);
            mTvStatus.setVisibility(View.GONE);
            // Applies any colours that configLoadingIndicatorStyle set before the frame existed.
            applyIndicatorStyle();
            mRootLayout.addView(mTvStatus, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View content = newView();
            // Only a content view without a parent is added, since adding a view that already has
            // a parent would throw.
            if (content != null && content.getParent() == null) {
                mContentLayout.addView(content);
            }
        }
        return mRootLayout;
    }

    /**
     * Stores every argument before getView, so a newView triggered here already sees the group and
     * its instance config; bindView then runs on every call.
     */
    public void bindData(int launchPadType, Long layoutId, ItemGroupDTO itemGroup, Byte pageType) {
        mLaunchPadType = launchPadType;
        mLayoutId = layoutId;
        mItemGroup = itemGroup;
        // A null group leaves the instance config null, which the title model is then built from.
        mInstanceConfig = itemGroup == null ? null : itemGroup.getInstanceConfig();
        mPageType = pageType;
        getView();
        bindView();
    }

    /** Reloads the data; subclasses fetch again and report through {@link #updateStatus(int)}. */
    public void updateData() {
    }

    public void cancelUpdateData() {
    }

    /**
     * Drops the listener and unregisters, so a destroyed block gets no more events and reports no
     * more loads.
     */
    public void onDestroy() {
        mOnDataLoadListener = null;
        EventBus.getDefault().unregister(this);
    }

    public void setOnDataLoadListener(OnDataLoadListener onDataLoadListener) {
        mOnDataLoadListener = onDataLoadListener;
    }

    public void setAppearanceStyle(int appearanceStyle) {
        mAppearanceStyle = appearanceStyle;
        onAppearanceStyleUpdate();
    }

    /** Called when the appearance style changed. */
    public void onAppearanceStyleUpdate() {
    }

    /**
     * A colour of 0 is taken as unset and leaves the status line's current colour in place.
     */
    public void configLoadingIndicatorStyle(int indicatorBackgroundColor, int loadingIndicatorColor, int loadingIndicatorTextColor) {
        mIndicatorBackgroundColor = indicatorBackgroundColor;
        mLoadingIndicatorColor = loadingIndicatorColor;
        mLoadingIndicatorTextColor = loadingIndicatorTextColor;
        applyIndicatorStyle();
    }

    private void applyIndicatorStyle() {
        if (mTvStatus == null) {
            return;
        }
        // Colours are only applied, never reset, so going back to 0 keeps the last colour shown.
        if (mIndicatorBackgroundColor != 0) {
            mTvStatus.setBackgroundColor(mIndicatorBackgroundColor);
        }
        if (mLoadingIndicatorTextColor != 0) {
            mTvStatus.setTextColor(mLoadingIndicatorTextColor);
        }
    }

    public void setContentBackgroundColor(int color) {
        // Makes sure mContentLayout exists, which can build the frame and call newView early.
        getView();
        mContentLayout.setBackgroundColor(color);
    }

    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    /** Shows the status of the block; every status but loading (1) ends a load. */
    protected void updateStatus(int status) {
        // The new status is stored before the switch runs, so isContentShown sees this status, not
        // the previous one.
        mCurrentStatus = status;
        View root = getView();
        switch (status) {
            case 1:
                mTvStatus.setText(R.string.launchpad_status_loading);
                mTvStatus.setVisibility(mContentLayout.getChildCount() > 0 && isContentShown() ? View.GONE : View.VISIBLE);
                break;
            // A failure always shows the block, even one that an empty result hid before.
            case 3:
                mTvStatus.setText(R.string.launchpad_status_failed);
                mTvStatus.setVisibility(View.VISIBLE);
                root.setVisibility(View.VISIBLE);
                break;
            case 4:
                mTvStatus.setText(R.string.launchpad_status_empty);
                // With mHiddenInEmpty the whole block is hidden, not just the empty text;
                // otherwise the empty message shows under the content.
                mTvStatus.setVisibility(mHiddenInEmpty ? View.GONE : View.VISIBLE);
                root.setVisibility(mHiddenInEmpty ? View.GONE : View.VISIBLE);
                break;
            // Status 2 and any code other than 1, 3 and 4 end up here: the status line is hidden
            // and the block is shown.
            default:
                mTvStatus.setVisibility(View.GONE);
                root.setVisibility(View.VISIBLE);
                break;
        }
        // The listener hears about every non-loading status, including repeats of the same one.
        if (status != 1 && mOnDataLoadListener != null) {
            mOnDataLoadListener.onDataLoadFinished(this);
        }
    }

    /**
     * True only while the stored status is 2.
     */
    private boolean isContentShown() {
        return mCurrentStatus == 2;
    }

    /**
     * Shows the block title that the instance config describes, with the given listener for its
     * "view more" action.
     */
    protected void configAndShowTitleView(LaunchPadTitleViewController.OnClickListener onClickListener) {
        // Builds the frame first so mTitleLayout exists; a new title controller replaces any
        // earlier one on every call.
        getView();
        TitleModel titleModel = TitleModel.fromInstanceConfig(mInstanceConfig);
        mLaunchPadTitleViewController = new LaunchPadTitleViewController(mLayoutInflater, titleModel);
        mLaunchPadTitleViewController.setOnClickListener(onClickListener);
        // Clears the earlier title view so repeated calls don't stack titles.
        mTitleLayout.removeAllViews();
        View titleView = mLaunchPadTitleViewController.getView();
        // The title row is shown only when the model has a non-empty title; otherwise the row is
        // hidden and the controller is kept unused.
        if (titleView != null && !TextUtils.isEmpty(titleModel.title)) {
            mTitleLayout.addView(titleView);
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }
    }
}
