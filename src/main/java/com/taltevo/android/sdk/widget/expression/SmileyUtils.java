/*
 * Static helpers for the soft keyboard and for window geometry of an Activity. Sizes come from
 * comparing the default display's pixel height with the window's visible display frame: the frame
 * top is taken as the status bar, the frame height as the visible app area, and the rest as the
 * keyboard. A nonzero keyboard height is kept in default SharedPreferences under
 * "default_keyboard_height" and read back while the keyboard is hidden. The Activity-based methods
 * return 0 or false for a null or finishing activity.
 */
package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * EditText表情处理工具类
 * 
 */
public class SmileyUtils {

    /**
     * 隐藏软键盘
     * @param context
     * @param editText
     */
	public static void hideSoftInput(Context context, View editText){
		if(editText == null || null == context){
			return;
		}
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

    /**
     * 点开软键盘
     * @param context
     * @param editText 输入框节点
     */
    public static void showKeyBoard(final Context context, final View editText){
        if (null == context){
            return;
        }
        // Focus is requested first, and the show call is posted so that it runs later on the UI
        // thread, after the focus change has been handled.
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        });

    }


    /**
     * 获取状态栏高度
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return 0;
        }
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.top;
    }

    /**
     * 获取标题栏高度
     * @param activity
     * @return
     */
    public static int getActionBarHeight(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return 0;
        }
        int dpTopBar = 48;
        int[] attribute = new int[]{android.R.attr.actionBarSize};
        TypedArray array = activity.obtainStyledAttributes(attribute);
        // If the theme does not resolve actionBarSize, 48dp is used instead; at density 3 that is
        // 144 px. The TypedArray must not be read after recycle.
        int actionBarSize = array.getDimensionPixelSize(0, dp2Px(activity, dpTopBar));
        array.recycle();
        return actionBarSize;
    }

    /**
     * 获取应用程序可见区域高度(不包括状态栏和键盘)
     * @param activity
     * @return
     */
    public static int getAppHeight(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return 0;
        }
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.height();
    }
    
    /**
     * 获取应用内容高度(不包括状态栏,不包括键盘)
     * @param activity
     * @return
     */
    public static int getAppContentHeight(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return 0;
        }
        // Subtracts status bar, action bar and keyboard from the full display height;
        // getKeyboardHeight may write preferences as a side effect.
        return getDisplayHeight(activity)
                - getStatusBarHeight(activity)
                - getActionBarHeight(activity)
                - getKeyboardHeight(activity);
    }
    
    
    /**
     * 获取键盘高度
     * @param activity
     * @return
     */
    public static int getKeyboardHeight(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return 0;
        }
        // Example: display 1920, frame top 60 and frame height 1100 give 760, which is then saved.
        // With the keyboard hidden the frame fills the rest and the result is 0.
        int keyboardHeight = getDisplayHeight(activity) - getStatusBarHeight(activity) - getAppHeight(activity);
        if (keyboardHeight == 0) {
            // Keyboard hidden: use the last nonzero height that was stored.
            keyboardHeight = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getInt("default_keyboard_height", 0);
            if(keyboardHeight == 0){
                DisplayMetrics metric = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(metric);
                int margin = dp2Px(activity, 18);
                // With nothing stored, the height is estimated from the screen width, using entry
                // 0 of EXPRESSION_COLUMNS_ROWS_DEFAULT as divisor and entry 1 as multiplier, plus
                // 18dp per step and 10dp overall. If the entries were 7 and 3 on a 1050 px screen
                // at density 3, this gives (150 + 54) * 3 + 30 = 654. The estimate is not stored.
                int keyboard = (int)(((metric.widthPixels / ExpressionConstant.EXPRESSION_COLUMNS_ROWS_DEFAULT[0]) + margin)
                                * ExpressionConstant.EXPRESSION_COLUMNS_ROWS_DEFAULT[1] + metric.density * 10);
                keyboardHeight = keyboard;
            }
        } else {
            saveKeyboardHeight(activity, keyboardHeight);
        }
        return keyboardHeight;
    }

    /**
     * 存储键盘高度
     * @param context
     * @param height
     */
    public static void saveKeyboardHeight(Context context, int height) {
        if (null == context) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("default_keyboard_height", height);
        // apply writes asynchronously, so the caller does not wait on disk.
        editor.apply();
    }
    
    /**
     * 判断键盘是否显示
     * @param activity
     * @return
     */
    public static boolean isKeyBoardShow(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return false;
        }
        // Uses the same gap as getKeyboardHeight, but with no fallback and no saving.
        return getDisplayHeight(activity) - getStatusBarHeight(activity) - getAppHeight(activity) > 0;
    }


    public static void unlockContainerHeightDelayed(LinearLayout linearLayout) {
        if (null == linearLayout) {
            return;
        }
        // Throws ClassCastException unless the layout sits in a LinearLayout. The params are
        // changed in place and take effect on the next layout pass, and the height set by
        // lockContainerHeight stays.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        params.weight = 1.0F;
    }

    public static void lockContainerHeight(LinearLayout linearLayout, int height) {
        if (null == linearLayout) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        params.height = height;
        // Weight 0 stops the parent from resizing the container through its weight, so the pixel
        // height holds.
        params.weight = 0.0F;
    }


    /**
     * 将 dp 转换成 像素
     * @param context
     * @param dpValue
     * @return
     */
    private static int dp2Px(Activity context, int dpValue) {
        // Returns the dp value unscaled for a null or finishing activity. Example: 18dp at density
        // 2.75 gives Math.round(49.5) = 50.
        int pixelValue = dpValue;
        if (null == context || context.isFinishing()) {
            return pixelValue;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        pixelValue = Math.round(dpValue * metrics.density);
        return pixelValue;
    }

    /**
     * 获取屏幕高度
     * @param activity
     * @return
     */
    private static int getDisplayHeight(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 判断软键盘是否打开
     * @param view
     * @return true 打开，false 关闭
     */
    public static boolean isKeyboardShown(View view) {
        if(view == null){
            return false;
        }
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // The view's bottom is compared with the bottom of the visible frame; a positive gap means
        // something covers the lower part of the window.
        int heightDiff = view.getBottom() - r.bottom;
        return heightDiff > 0;
    }
}
