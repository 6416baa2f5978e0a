/*
 * Wraps a two-panel layout showing the initiator side and the accepter side of a punch exchange,
 * each with a name, a date-plus-classes line and an indicator image. getView inflates the layout
 * once, looks up the child views, wires one click listener to both panels and resolves three
 * colors. Every setter writes into those views, so getView must run before any setter is called.
 * Text is drawn as a hint, as normal text, or in the theme color, and a classes line set in the
 * theme color moves the indicator to that side. Taps on either panel are passed to an optional
 * OnPunchExchangeListener.
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;

public class PunchExchangeView {

    /**
     * Null until the first getView call; that null check is what triggers the one-time lookup of
     * child views and colors.
     */
    private View mView;

    private LinearLayout mllInitialor;

    private LinearLayout mllAccepter;

    private Context mContext;

    private TextView mTvInitiatorName;

    private TextView mTvInitiatorClasses;

    private TextView mTvAccepterName;

    private TextView mTvAccepterClasses;

    private ImageView mIvInitiator;

    private ImageView mIvAccpter;


    /**
     * Color for the *Hint setters; stays 0 until getView runs initData.
     */
    private int mColor106;

    /**
     * Color for the plain setters; also 0 until initData runs.
     */
    private int mColor104;

    // 选中后的颜色
    private int mColorTheme;

    public PunchExchangeView(Context context) {
        this.mContext = context;
    }

    public View getView() {
        if (mView == null) {
            // Inflated without a parent, so the caller must add the returned view to its own
            // container.
            mView = LayoutInflater.from(mContext).inflate(R.layout.view_punch_exchanged, null);
            mllInitialor = (LinearLayout) mView.findViewById(R.id.ll_initialor);
            mllAccepter = (LinearLayout) mView.findViewById(R.id.ll_accepter);
            mTvInitiatorName = (TextView) mView.findViewById(R.id.tv_initiator_name);
            mTvInitiatorClasses = (TextView) mView.findViewById(R.id.tv_initiator_classes);
            mTvAccepterName = (TextView) mView.findViewById(R.id.tv_accepter_name);
            mTvAccepterClasses = (TextView) mView.findViewById(R.id.tv_accepter_classes);
            mIvInitiator = (ImageView) mView.findViewById(R.id.iv_initiator);
            mIvAccpter = (ImageView) mView.findViewById(R.id.iv_accepter);
            // Listener wiring and color loading sit inside the null check, so repeated getView
            // calls return the same view without redoing either.
            initListener();
            initData();
        }
        return mView;
    }

    private void initListener() {
        mllInitialor.setOnClickListener(mildClickListener);
        mllAccepter.setOnClickListener(mildClickListener);
    }

    /**
     * Shared by both panels and told apart by view id; a tap is dropped when no listener has been
     * set.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_initialor) {
                if (listener != null) {
                    listener.onPunchInitiator();
                }
            } else if (v.getId() == R.id.ll_accepter) {
                if (listener != null) {
                    listener.onPunchAccpter();
                }
            }
        }
    };

    private OnPunchExchangeListener listener;

    private void initData() {
        // All three colors are resolved once here; the private classes setters compare against
        // mColorTheme by value to decide which side is selected.
        mColor104 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_104);
        mColor106 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_106);
        mColorTheme = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme);
    }

    public interface OnPunchExchangeListener {
        void onPunchInitiator();

        void onPunchAccpter();
    }

    public void setInitiatorNameHint(String name) {
        setInitiatorName(name, mColor106);
    }

    public void setAccepterNameHint(String name) {
        setAccepterName(name, mColor106);
    }

    public void setInitiatorName(String name) {
        setInitiatorName(name, mColor104);
    }

    public void setAccepterName(String name) {
        setAccepterName(name, mColor104);
    }

    public void setInitiatorClassesHint(String classes) {
        setInitiatorClasses(classes, mColor106);
    }

    /**
     * Builds "<month-day> <classes>" in the normal color. Classes is cut to its first two
     * characters, so "ABCD" becomes "AB", and null becomes an empty string, leaving the date
     * followed by a space. Both *ClassesSelect(long, String) overloads and
     * setAccepterClasses(long, String) repeat this formatting.
     */
    public void setInitiatorClasses(long time, String classes) {
        String month_day = DateUtils.changeMonthDayStrCN(time);
        if (classes == null) {
            classes = "";
        }
        if (classes.length() > 2) {
            classes = classes.substring(0, 2);
        }
        classes = month_day + " " + classes;
        setInitiatorClasses(classes, mColor104);
    }

    public void setAccepterClassesHint(String classes) {
        setAccepterClasses(classes, mColor106);
    }

    public void setAccepterClasses(long time, String classes) {
        String month_day = DateUtils.changeMonthDayStrCN(time);
        if (classes == null) {
            classes = "";
        }
        if (classes.length() > 2) {
            classes = classes.substring(0, 2);
        }
        classes = month_day + " " + classes;
        setAccepterClasses(classes, mColor104);
    }

    /**
     * For names the theme color changes only the text color; the indicators are left alone.
     */
    public void setInitiatorNameSelect(String name) {
        setInitiatorName(name, mColorTheme);
    }

    public void setAccepterNameSelect(String name) {
        setAccepterName(name, mColorTheme);
    }

    /**
     * Same formatting as setInitiatorClasses(long, String), but in the theme color, which marks
     * the initiator as the selected side.
     */
    public void setInitiatorClassesSelect(long time, String classes) {
        String month_day = DateUtils.changeMonthDayStrCN(time);
        if (classes == null) {
            classes = "";
        }
        if (classes.length() > 2) {
            classes = classes.substring(0, 2);
        }
        classes = month_day + " " + classes;
        setInitiatorClasses(classes, mColorTheme);
    }

    public void setInitiatorClassesSelect(String classes) {
        setInitiatorClasses(classes, mColorTheme);
    }

    public void setAccepterClassesSelect(long time, String classes) {
        String month_day = DateUtils.changeMonthDayStrCN(time);
        if (classes == null) {
            classes = "";
        }
        if (classes.length() > 2) {
            classes = classes.substring(0, 2);
        }
        classes = month_day + " " + classes;
        setAccepterClasses(classes, mColorTheme);
    }

    public void setAccepterClassesSelect(String classes) {
        setAccepterClasses(classes, mColorTheme);
    }

    /**
     * Selection is decided by comparing the color value with mColorTheme. A theme-colored line
     * shows the initiator indicator and hides the accepter one. Any other color only hides the
     * initiator indicator and leaves the accepter's as it was.
     */
    private void setInitiatorClasses(String classes, int colorRes) {
        mTvInitiatorClasses.setText(classes);
        mTvInitiatorClasses.setTextColor(colorRes);
        if (colorRes == mColorTheme) {
            mIvAccpter.setVisibility(View.INVISIBLE);
            mIvInitiator.setVisibility(View.VISIBLE);
        } else {
            mIvInitiator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the initiator indicator directly, outside the color-based rule; a later classes call
     * can override it.
     */
    public void setInitiatorBottomUI(boolean isVisable) {
        mIvInitiator.setVisibility(isVisable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setAccepterBottomUI(boolean isVisable) {
        mIvAccpter.setVisibility(isVisable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBootomUI(boolean isVisable) {
        setInitiatorBottomUI(isVisable);
        setAccepterBottomUI(isVisable);
    }

    /**
     * Mirror of the initiator version: the theme color marks the accepter and clears the initiator
     * indicator.
     */
    private void setAccepterClasses(String classes, int colorRes) {
        mTvAccepterClasses.setText(classes);
        mTvAccepterClasses.setTextColor(colorRes);
        if (colorRes == mColorTheme) {
            mIvInitiator.setVisibility(View.INVISIBLE);
            mIvAccpter.setVisibility(View.VISIBLE);
        } else {
            mIvAccpter.setVisibility(View.INVISIBLE);
        }
    }

    private void setInitiatorName(String name, int colorRes) {
        mTvInitiatorName.setText(name);
        mTvInitiatorName.setTextColor(colorRes);
    }

    private void setAccepterName(String name, int colorRes) {
        mTvAccepterName.setText(name);
        mTvAccepterName.setTextColor(colorRes);
    }


    public void setOnPunchExchageListener(OnPunchExchangeListener listener) {
        this.listener = listener;
    }
}
