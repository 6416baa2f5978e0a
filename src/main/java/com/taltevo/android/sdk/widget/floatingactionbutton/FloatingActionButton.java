/*
 * Draws a round image button whose oval background is rebuilt by updateBackground each time either
 * colour changes, so the pressed colour shows only while the button is pressed. Both constructors
 * seed the colours from theme resources and set a 56 dp minimum size before building the first
 * background. show and hide only switch visibility and start the stored animation, if one is set.
 * FloatingActionMenu reads the label text when it adds the button.
 */
package com.taltevo.android.sdk.widget.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * A round floating action button: an icon on a disc of the normal colour (the pressed colour while
 * pressed), with a label that a {@link FloatingActionMenu} shows beside it; {@link #show(boolean)}
 * and {@link #hide(boolean)} run the set animations.
 */
public class FloatingActionButton extends AppCompatImageButton {

    private int mColorNormal;
    private int mColorPressed;
    private String mLabelText;
    private Animation mShowAnimation;
    private Animation mHideAnimation;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColorNormal = ContextCompat.getColor(context, R.color.sdk_color_theme);
        mColorPressed = ContextCompat.getColor(context, R.color.sdk_color_theme_pressed);
        // 56 dp in pixels for the display's density: at density 2 this gives 112, used as both the
        // minimum width and the minimum height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setMinimumWidth(size);
        setMinimumHeight(size);
        setScaleType(ScaleType.CENTER);
        updateBackground();
    }

    public void setColorNormalResId(int colorRes) {
        mColorNormal = ContextCompat.getColor(getContext(), colorRes);
        updateBackground();
    }

    public void setColorPressedResId(int colorRes) {
        mColorPressed = ContextCompat.getColor(getContext(), colorRes);
        updateBackground();
    }

    private void updateBackground() {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        // A ColorStateList takes the first row whose states match. The pressed row comes first,
        // and the empty row matches every state, so the empty row has to stay last or the pressed
        // colour would never show.
        disc.setColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{mColorPressed, mColorNormal}));
        setBackground(disc);
    }

    public void setLabelText(String labelText) {
        mLabelText = labelText;
    }

    public String getLabelText() {
        return mLabelText;
    }

    public void setShowAnimation(Animation showAnimation) {
        mShowAnimation = showAnimation;
    }

    public void setHideAnimation(Animation hideAnimation) {
        mHideAnimation = hideAnimation;
    }

    /**
     * Both INVISIBLE and GONE count as hidden.
     */
    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }

    public void show(boolean animate) {
        // An already visible button returns here, so its show animation is not started again.
        if (!isHidden()) {
            return;
        }
        setVisibility(VISIBLE);
        if (animate && mShowAnimation != null) {
            startAnimation(mShowAnimation);
        }
    }

    public void hide(boolean animate) {
        if (isHidden()) {
            return;
        }
        // The hide animation is started before the visibility changes. INVISIBLE rather than GONE
        // keeps the button's space in the layout.
        if (animate && mHideAnimation != null) {
            startAnimation(mHideAnimation);
        }
        setVisibility(INVISIBLE);
    }
}
