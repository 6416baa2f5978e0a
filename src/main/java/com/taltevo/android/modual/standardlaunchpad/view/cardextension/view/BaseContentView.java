/*
 * Base for card-extension content: a subclass supplies the view and implements refresh and
 * destroy, and reports through OnContentViewListener when its content should be shown or hidden.
 * It also exposes the card background colour and whether the title is shown, which a subclass sets
 * through the protected fields, and stores the appearance style and the CardExtension config for
 * the subclass to read.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.rest.launchpadbase.groupinstanceconfig.CardExtension;

/**
 * The content of a card-extension block. Every subclass keeps the constructor
 * (Context, Bundle, LayoutInflater) that CardExtensionViewMapping looks up by reflection; the
 * bundle holds the query parameters of the card's route.
 */
public abstract class BaseContentView {

    public interface OnContentViewListener {
        void onViewShowed();

        void onViewHided();
    }

    protected Context mContext;
    protected Bundle mExtras;
    protected LayoutInflater mInflater;
    protected CardExtension mCardExtension;
    /**
     * Stored by updateAppearanceStyle only; subclasses read it when they draw.
     */
    protected int mAppearanceStyle;
    /** The card's background colour for this content; null keeps the card's own colour. */
    protected Integer mContentBackgroundColor;
    /** Whether the card shows its title bar above this content. */
    protected boolean mTitleEnable = true;
    /**
     * Starts as a listener that does nothing, so subclasses can call it without checking for null.
     */
    protected OnContentViewListener mOnContentViewListener = new OnContentViewListener() {
        @Override
        public void onViewShowed() {
        }

        @Override
        public void onViewHided() {
        }
    };

    public BaseContentView(Context context, Bundle extras, LayoutInflater inflater) {
        mContext = context;
        // Never null, so subclasses can read route parameters without a check.
        mExtras = extras == null ? new Bundle() : extras;
        mInflater = inflater;
    }

    public abstract View getView();

    public abstract void refresh();

    public abstract void destroy();

    public void updateAppearanceStyle(int appearanceStyle) {
        mAppearanceStyle = appearanceStyle;
    }

    /**
     * A null argument is ignored and the current listener is kept.
     */
    public void setOnContentViewListener(OnContentViewListener onContentViewListener) {
        if (onContentViewListener != null) {
            mOnContentViewListener = onContentViewListener;
        }
    }

    public Integer getContentBackgroundColor() {
        return mContentBackgroundColor;
    }

    public boolean isTitleEnable() {
        return mTitleEnable;
    }

    public void setCardExtension(CardExtension cardExtension) {
        mCardExtension = cardExtension;
    }
}
