/*
 * Hosts a panel fragment inside a dialog as a bottom sheet driven by BottomSheetBehavior2.
 * onCreate reads the arguments Bundle to pick the theme and sizing. onViewCreated inflates the
 * layout, binds the behavior to the content frame, lets the subclass add the top panel fragment,
 * and then applies drag settings and listeners. The sheet starts collapsed, expands on the
 * dialog's first window focus, and dismisses the dialog whenever it returns to collapsed, so
 * outside taps and closeDialog close by collapsing. onStart sizes the window and starts keyboard
 * tracking, which onDestroyView stops; child panels call back through the shared callback field.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MaxHeightFrameLayout;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ScreenUtils;
import com.google.android.material.animation.ArgbEvaluatorCompat;

import java.util.List;

/**
 * Abstract base: a subclass fixes isFullPanel and adds the first panel fragment in initTopPanel,
 * which initViews calls.
 */
public abstract class  PanelBaseDialogFragment extends DialogFragment implements PanelConstants, KeyboardHeightObserver {

    /**
     * Its top is moved on every pre-draw by onPreDrawListener so it follows the sheet's current
     * top.
     */
    private View panelBgView;   //panel container 背景 view(主要用于实现 半面下拉到全屏时，背景色的变化效果)
    protected BottomSheetBehavior2 behavior;
    protected CoordinatorLayout coordinatorLayout;
    private MaxHeightFrameLayout layoutPanelContent;
    private FrameLayout layoutTitleContainer;
    private FrameLayout layoutPanelFragment;

    protected String panelClassName;
    protected Bundle panelArguments;   //panelFragment arguments
    protected boolean draggable;       //是否需要支持 拖动 功能 (支持下拉退出、半屏上拉全屏操作) (默认 false)
    protected boolean outsideTouchable;    //点击 dialog 边缘区域是否允许退出面板 (默认 true)
    protected int minHeight;   //动态配置高度  最小值 (获取的时候 需要动态转化)  0 为未使用
    protected int maxHeight;    //动态配置高度  最大值 (获取的时候 需要动态转化)  0 为未使用
    protected int fixedHeight;  //动态配置高度 固定值 (获取的时候 需要动态转化)  0 为未使用
    /**
     * Uses the application context because getContext() is not yet available when fields
     * initialise; parseData replaces the value from the "backgroundColor" argument.
     */
    protected int mPanelBackgroundColor = ContextCompat.getColor(TaltevoApp.getContext(), android.R.color.white);
    protected DialogCallback dialogCallback;  //dialog 显示、退出 callback

    /**
     * Left as 0 by the Builders unless set; parseData then picks a theme from isFullPanel.
     */
    private int dialogStyle; //设置 dialog 主题样式
    private KeyboardHeightProvider keyboardHeightProvider;

    //首次获得窗口焦点时展开面板
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setStyle, because dialogStyle is only known after the arguments are
        // read.
        parseData();
        setStyle(STYLE_NORMAL, dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initViews creates behavior and adds the panel, setConfig needs behavior
        // and fetches layoutTitleContainer, and setListener needs coordinatorLayout and behavior.
        initViews(view);
        setConfig(view);
        setListener();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        isFirst = true;
        InnerDialog dialog = new InnerDialog(requireContext(), getTheme());
        // Dialog-level outside cancel is off; outside taps go to the coordinatorLayout click
        // listener, which collapses the sheet so the exit slides instead of cutting off.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCallback(new InnerDialog.Callback() {
            @Override
            public void onBackPressed() {
                // With two or more entries the current panel closes itself; with one the whole
                // dialog closes; with zero the press does nothing, since InnerDialog never calls
                // the default back handling.
                int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();

                if (backStackEntryCount > 1) {  //栈中存在 至少两个 panelFragment 时，才走这里，其他则直接退出
                    BasePanelFragment curPanelFragment = getCurPanelFragment();
                    if (curPanelFragment != null) {
                        curPanelFragment.closePanel();
                    }
                } else if (backStackEntryCount == 1) {
                    //只剩一个时，直接退出
                    BasePanelFragment curPanelFragment = getCurPanelFragment();
                    if (curPanelFragment != null) {
                        curPanelFragment.closeDialog();
                    }
                }
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // The sheet was collapsed (hidden) in initViews; the first focus gain slides it up
                // to expanded, and later focus gains leave the state alone.
                if (isFirst && hasFocus) {
                    isFirst = false;
                    behavior.setState(BottomSheetBehavior2.STATE_EXPANDED); //展开
                }
            }
        });
        return dialog;
    }

    private void parseData() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its Java default: draggable and outsideTouchable
        // stay false, and dialogStyle stays 0.
        if (bundle == null) {
            return;
        }

        draggable = bundle.getBoolean("draggable", false);
        outsideTouchable = bundle.getBoolean("outsideTouchable", true);
        panelClassName = bundle.getString("panelClassName");
        panelArguments = bundle.getBundle("panelArguments");
        minHeight = bundle.getInt("minHeight", 0);
        maxHeight = bundle.getInt("maxHeight", 0);
        fixedHeight = bundle.getInt("fixedHeight", 0);
        dialogStyle = bundle.getInt("dialogStyle", 0);
        // Neither Builder changes dialogStyle from 0 unless setDialogStyle is called, so this
        // default theme is the usual path.
        if (dialogStyle == 0) {
            dialogStyle = isFullPanel() ? R.style.DialogFull_PanelFull : R.style.DialogFull_PanelHalf;
        }
        // The half Builder writes no "backgroundColor" key, so half panels get white here.
        mPanelBackgroundColor = bundle.getInt("backgroundColor", ContextCompat.getColor(getContext(), android.R.color.white));
    }

    @Override
    public void onStart() {
        // Registered before super.onStart shows the dialog; it runs once after the next layout,
        // then removes itself, and only then is the window sized.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Window window = getDialog().getWindow();
                window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
                int fullActivityHeight = ScreenUtils.getFullActivityHeight(getActivity());
                int statusBarHeight = DensityUtils.getStatusBarHeight(getActivity());
                // Window height is the activity height minus the status bar, minus the navigation
                // bar only on all-screen devices with it shown; e.g. 2340 − 96 − 0 = 2244 px.
                int navBarHeight = ScreenUtils.isAllScreenDevice(getContext()) && ScreenUtils.isOpenNavigationBar(getActivity()) ? DensityUtils.getNavigationBarHeight(getActivity()) : 0;
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, fullActivityHeight - statusBarHeight - navBarHeight);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // No system dim; the coordinatorLayout background tinted in onSlide supplies the
                // dimming instead.
                attributes.dimAmount = 0.0f;
                // Bottom gravity pins the shortened window to the bottom edge, leaving the status
                // bar area uncovered.
                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(attributes);
            }
        });
        super.onStart();
        // Paired with the setKeyboardHeightObserver(null) and close calls in onDestroyView.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
        keyboardHeightProvider.start();
        layoutPanelContent.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // dialogCallback is set directly by the Builders' create(), not stored in the arguments
        // Bundle.
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (behavior != null) {
            behavior.onRecycle();
        }

        // Undoes the keyboard observer and pre-draw listener registered in onStart.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
        keyboardHeightProvider.close();
        layoutPanelContent.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            int targetTop = panelBgView.getTop();
            // The 13dp shift applies under the same condition that shows the drag indicator, so
            // the background starts below the indicator. Example: bg top 500, content top 400,
            // indicator shown at 3x density (39 px) gives 439, deltaY −61, so the background moves
            // up 61 px.
            int currTop = layoutPanelContent.getTop() + (draggable && !isFullPanel() ? StaticUtils.dpToPixel(13) : 0);

            int deltaY = currTop - targetTop;
            if (deltaY != 0) {
                ViewCompat.offsetTopAndBottom(panelBgView, deltaY);
            }
            // Returning true lets the frame draw; the listener only repositions.
            return true;
        }
    };

    private void initViews(View view) {
        layoutPanelContent = view.findViewById(R.id.layout_panel_content);
        coordinatorLayout = view.findViewById(R.id.coordinator_layout);

        behavior = BottomSheetBehavior2.from(layoutPanelContent);
        // With peek 0 and collapsed skipped, the collapsed state is fully hidden and the only
        // resting states are hidden and expanded.
        behavior.setPeekHeight(0);
        behavior.setSkipCollapsed(true);
        // With peek 0 the collapsed state is off-screen, so the dialog first shows an empty window
        // until the focus callback expands the sheet.
        behavior.setState(BottomSheetBehavior2.STATE_COLLAPSED);

        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());

        panelBgView = view.findViewById(R.id.panel_bg_view);

        panelBgView.setBackgroundColor(mPanelBackgroundColor);
        //init
        boolean isSuccess = initTopPanel();
        if (!isSuccess) {  //初始化失败 main panel
            dismissAllowingStateLoss();
        }
    }

    protected final void setConfig(View view) {
        // The starting drag setting; changePanel recomputes it for each panel shown.
        behavior.setDraggable(draggable);
        behavior.setFullPanel(isFullPanel());

        ViewGroup.LayoutParams layoutParams = layoutPanelContent.getLayoutParams();
        // Full panels fill the sheet; half panels wrap their content within the min and max limits
        // that changeHeight sets on the MaxHeightFrameLayout.
        if (isFullPanel()) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        layoutPanelContent.setLayoutParams(layoutParams);

        //是否显示拖动指示条
        view.findViewById(R.id.view_draggable).setVisibility(draggable && !isFullPanel() ? View.VISIBLE : View.GONE);

        layoutTitleContainer = view.findViewById(R.id.layout_title_container);
        layoutPanelFragment = view.findViewById(R.id.layout_panel_fragment);
    }

    private void setListener() {

        //点击边缘区域
        coordinatorLayout.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                if (outsideTouchable && behavior.getState() == BottomSheetBehavior2.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior2.STATE_COLLAPSED);
                }
            }
        });

        behavior.setBottomSheetCallback(new BottomSheetBehavior2.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Collapsed means hidden here, so reaching it dismisses. The keyboard is hidden
                // first, and also at drag start, so it does not stay over a moving sheet. onShow
                // fires on every transition into expanded, not just the first.
                switch (newState) {
                    case BottomSheetBehavior2.STATE_DRAGGING: //拖动中
                        hideSoftKeyBoard();
                        break;
                    case BottomSheetBehavior2.STATE_EXPANDED: //展开
                        if (dialogCallback != null) {
                            dialogCallback.onShow();
                        }
                        break;
                    case BottomSheetBehavior2.STATE_COLLAPSED: //收起
                        hideSoftKeyBoard();
                        dismissAllowingStateLoss();
                        break;
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                BasePanelFragment basePanelFragment = getCurPanelFragment();
                if (null != basePanelFragment) {
                    basePanelFragment.onSlide(slideOffset);
                }

                // slideOffset 0 gives bg_transparent and 1 gives sdk_color_098, with each ARGB
                // channel interpolated in between, e.g. 0.5 lands halfway.
                int color = ArgbEvaluatorCompat.getInstance().evaluate(slideOffset,
                        ContextCompat.getColor(getContext(), R.color.bg_transparent),
                        ContextCompat.getColor(getContext(), R.color.sdk_color_098));
                coordinatorLayout.setBackgroundColor(color);
            }
        });
    }

    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the dialog window's token because the focused input lives in the dialog window,
            // not the activity's.
            imm.hideSoftInputFromWindow(getDialog().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        BasePanelFragment basePanelFragment = getCurPanelFragment();
        if (basePanelFragment != null) {
            // Only whether the keyboard is up (height > 0) and its height are passed on;
            // orientation is ignored.
            basePanelFragment.onKeyboardHeightChanged(height > 0, height);
        }
    }

    /**
     * Returns the first child BasePanelFragment, in fragment manager order, that reports
     * isShowing, or null if none does; every caller null-checks.
     */
    private BasePanelFragment getCurPanelFragment() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BasePanelFragment) {
                BasePanelFragment basePanelFragment = (BasePanelFragment) fragment;
                if (basePanelFragment.isShowing()) {
                    return basePanelFragment;
                }
            }
        }

        return null;
    }

    /**
     * Package-private, so only subclasses in this package can supply these.
     */
    abstract boolean isFullPanel(); //是否全屏dialog

    abstract boolean initTopPanel();  //初始化 顶层 panel

    /**
     * The dialog-side listener handed to the Builders; onShowPanelFragment is relayed through
     * callback.onShowPanelFragment.
     */
    public interface DialogCallback {
        void onShowPanelFragment(BasePanelFragment basePanelFragment);   //panel fragment 开始显示时会回调
        void onShow();     //dialog 开始显示时会回调
        void onDismiss();  //dialog 开始关闭时会回调
    }

    /**
     * Plain Dialog whose back press never reaches the default cancel; it forwards back and focus
     * events to the single Callback set by onCreateDialog.
     */
    private static class InnerDialog extends Dialog {

        private Callback callback;

        public InnerDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onBackPressed() {
            if (callback != null) {
                callback.onBackPressed();
            }
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            if (callback != null) {
                callback.onWindowFocusChanged(hasFocus);
            }
        }

        interface Callback {
            void onBackPressed();

            void onWindowFocusChanged(boolean hasFocus);
        }
    }

    /**
     * The channel panel fragments use to reach the dialog; initTopPanel passes the callback field
     * below through setCallback.
     */
    public interface Callback {
        void changePanel(View panelChildFragmentView, View titleView, boolean draggable); //通过标题栏 换 panel

        void changeHeight(int minHeight, int maxHeight); //动态修改高度 (用于取消 fixedHeight)

        void changeHeight(int fixedHeight); //动态修改高度 (用于固定高度修改)

        void closeDialog();  //外部通知 关闭 dialog

        void onShowPanelFragment(BasePanelFragment fragment);   //panel fragment 开始显示时会回调
    }

    protected Callback callback = new Callback() {

        @Override
        public void changePanel(View panelChildFragmentView, View titleView, boolean draggable) {

            // Dragging is allowed only if the dialog allows it and either the panel asks for it or
            // the dialog is half-height. Example: a draggable full dialog showing a panel with
            // draggable false cannot be dragged, while a draggable half dialog always can.
            behavior.setDraggable(PanelBaseDialogFragment.this.draggable && (draggable || !isFullPanel()));
            behavior.setCurPanelView(panelChildFragmentView); //更新 可滚动 view
            // Full panels never swap titles; only dragging and the scroll target are updated.
            if (isFullPanel()) {
                return;
            }

            if (layoutTitleContainer.getChildCount() != 0) {
                View oldView = layoutTitleContainer.getChildAt(0);
                Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_title_fade_out);

                behavior.setNeedHeightChangeAnimation(true); //打开高度变化动画

                if (oldView.getParent() != null) {
                    oldView.startAnimation(outAnim);
                }
                layoutTitleContainer.removeView(oldView);

                // A null title, or one already attached elsewhere, leaves the container empty
                // after the old title is removed.
                if (null == titleView || titleView.getParent() != null) {
                    return;
                }

                behavior.setNeedHeightChangeAnimation(true);
                Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_title_fade_in);
                layoutTitleContainer.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleView.startAnimation(inAnim);
            } else {
                if (titleView == null) {
                    return;
                }
                behavior.setNeedHeightChangeAnimation(true); //打开高度变化动画
                layoutTitleContainer.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        @Override
        public void changeHeight(final int minHeight, final int maxHeight) {
            behavior.setNeedHeightChangeAnimation(true); //打开高度变化动画

            // Deferred to the next layout pass of the content frame; the listener removes itself
            // so it runs once per call.
            layoutPanelContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    behavior.setNeedHeightChangeAnimation(true); //打开高度变化动画

                    layoutPanelContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // A zero min becomes 250dp and a zero max becomes 87.5% of display height, and
                    // any max is capped there. Example: a 2000 px display with max 1900 gives
                    // 1750; min 0 at 3x density gives 750 px.
                    int minHeightCal = minHeight;
                    if (minHeightCal == 0) {
                        minHeightCal = StaticUtils.dpToPixel(250);
                    }
                    int maxHeightCal = maxHeight;
                    if (maxHeightCal == 0) {
                        maxHeightCal = (int) (DensityUtils.displayHeight(getContext()) * 0.875F);
                    }
                    maxHeightCal = (int) Math.min(maxHeightCal, DensityUtils.displayHeight(getContext()) * 0.875F);

                    layoutPanelContent.setMaxHeight(maxHeightCal);
                    layoutPanelContent.setMinimumHeight(minHeightCal);

                    ViewGroup.MarginLayoutParams lpPanelContent = (ViewGroup.MarginLayoutParams) layoutPanelContent.getLayoutParams();
                    lpPanelContent.topMargin = 0;
                    lpPanelContent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutPanelContent.setLayoutParams(lpPanelContent);
                }
            });

        }

        @Override
        public void changeHeight(int fixedHeight) {
            behavior.setNeedHeightChangeAnimation(true); //打开高度变化动画

            // Clears any minimum left by the other changeHeight so the fixed value alone decides
            // the height.
            layoutPanelContent.setMinimumHeight(0);
            ViewGroup.MarginLayoutParams lpPanelContent = (ViewGroup.MarginLayoutParams) layoutPanelContent.getLayoutParams();
            lpPanelContent.topMargin = 0;
            // Floor of 250dp: at 3x density, a request of 300 px becomes 750 px.
            lpPanelContent.height = Math.max(fixedHeight, StaticUtils.dpToPixel(250));
            layoutPanelContent.setLayoutParams(lpPanelContent);
        }

        @Override
        public void onShowPanelFragment(BasePanelFragment fragment) {
            if (dialogCallback != null) {
                dialogCallback.onShowPanelFragment(fragment);
            }
        }

        @Override
        public void closeDialog() {
            // Ignored while dragging or settling; from expanded, the collapse dismisses through
            // onStateChanged.
            if (behavior.getState() == BottomSheetBehavior2.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior2.STATE_COLLAPSED);
            }
        }
    };

}
