/*
 * Base for one page of a panel dialog. Arguments read in onCreate decide whether the page is
 * top-level, whether it can be dragged, and its height limits. onViewCreated inflates a shared
 * frame, adds an optional title and the subclass content, then reports to the owning dialog
 * through callback. changePanel is the single reporting path: it hides the soft keyboard, passes
 * the content and title views, sets the height and announces the fragment. isShowing is kept in
 * step with the subclass show and hide hooks, both on first view creation and in onHiddenChanged.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

public abstract class BasePanelFragment extends BaseFragment implements PanelConstants {
    private boolean isShowing;
    /**
     * Stays null until setCallback runs; while it is null, changePanel only hides the keyboard.
     */
    PanelBaseDialogFragment.Callback callback;

    private boolean isTopLevelPanel; // 顶层Panel，点击导航按钮时关闭整个对话框
    private boolean draggable;  // 是否可拖动

    private int minHeight;  // 最小高度

    private int maxHeight; // 最大高度

    private int fixedHeight; // 固定高度，非0时优先于最小/最大高度

    protected PanelTitleView panelTitleView;
    protected FrameLayout layoutTitleContainer;

    /**
     * Must be set before the view is created, or the first changePanel never reaches the dialog.
     */
    void setCallback(PanelBaseDialogFragment.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_panel, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initPanelTitleView(view);

        FrameLayout layoutContentContainer = view.findViewById(R.id.layout_fragment_panel_content);
        LayoutInflater.from(getContext()).inflate(getContentLayoutResId(), layoutContentContainer, true);
        // Runs before initViews, so the dialog gets this page's views and heights before subclass
        // views are set up.
        changePanel(null);

        initViews();
        // Set before the show hook so that subclass code inside show already sees true.
        isShowing = true;
        show();
    }

    private void parseData() {
        Bundle args = getArguments();
        if (null != args) {
            isTopLevelPanel = args.getBoolean("isTopLevelPanel", false);
            draggable = args.getBoolean("draggable", false);
            minHeight = args.getInt("minHeight", 0);
            maxHeight = args.getInt("maxHeight", 0);
            fixedHeight = args.getInt("fixedHeight", 0);
            // A maxHeight of 0 skips the check. For example, min 300 with max 0 passes, min 300
            // with max 200 throws, and equal values pass. fixedHeight is never checked.
            if (minHeight > maxHeight && maxHeight != 0) {
                throw new IllegalArgumentException("minHeight must be less than maxHeight");
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initPanelTitleView(View rootView) {
        layoutTitleContainer = rootView.findViewById(R.id.layout_fragment_panel_title_container);

        // 如果有标题View，需要设置导航按钮的点击事件
        panelTitleView = createPanelTitleView();
        if (panelTitleView != null) {
            panelTitleView.setDraggable(draggable);
            panelTitleView.setFullPanel(isFullPanel());
            panelTitleView.setTopLevelPanel(isTopLevelPanel);
            panelTitleView.updateView();
            // A top-level page closes the whole dialog through the callback; a nested page only
            // pops itself off the back stack.
            panelTitleView.setOnClickNavigatorListener(() -> {
                if (isTopLevelPanel) {
                    closeDialog();
                } else {
                    closePanel();
                }
            });
            // 全屏Panel时标题栏独立添加到标题容器中
            if (isFullPanel()) {
                View titleView = panelTitleView.getView();
                if (null == titleView) {
                    return;
                }
                layoutTitleContainer.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * 需要拖动和滚动的内容
     *
     * @return View layoutId
     */
    protected abstract int getContentLayoutResId();

    protected abstract void initViews();

    protected abstract PanelTitleView createPanelTitleView();

    public void setBackgroundColor(int backgroundColor) {
        // Colors only the content container, not the title container, and does nothing when the
        // lookup returns null.
        View content = findViewById(R.id.layout_fragment_panel_content);
        if (null != content) {
            content.setBackgroundColor(backgroundColor);
        }
    }

    protected abstract void show();

    protected abstract void hide();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being unhidden, changePanel runs again, so the dialog takes this page's views and
        // height once more before show is called.
        if (hidden) {
            isShowing = false;
            hide();
        } else {
            isShowing = true;
            changePanel(null);
            show();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the title view and clears the flag, so a later onViewCreated builds a new
        // title.
        super.onDestroyView();
        if (null != panelTitleView) {
            panelTitleView.destroy();
            panelTitleView = null;
        }
        isShowing = false;
    }

    protected void onCreatedNextFragment(BasePanelFragment nextPanelFragment) {

    }

    protected void changePanel(View view) {
        // 隐藏虚拟键盘
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The decor view's window token closes the keyboard whatever view currently has focus.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }

        if (null != callback) {
            View titleView = panelTitleView == null ? null : panelTitleView.getView();
            // With no view passed, this page's content container is used, or null once the
            // fragment's view is gone.
            callback.changePanel(view == null ? (getView() == null ? null : getView().findViewById(R.id.layout_fragment_panel_content)) : view, titleView, isTopLevelPanel);
            // Full panels skip the height change. Otherwise a nonzero fixedHeight such as 400 is
            // sent alone and the min/max pair is ignored; with fixedHeight 0, min 200 and max 600
            // are sent as a pair.
            if (!isFullPanel()) {
                if (fixedHeight == 0) {
                    callback.changeHeight(minHeight, maxHeight);
                } else {
                    callback.changeHeight(fixedHeight);
                }
            }
            // Announced last, after the views and height have been passed on.
            callback.onShowPanelFragment(this);
        }
    }

    public void onSlide(float slideOffset) {

    }

    /**
     * Package-private, so only subclasses in this package can implement it; isFullPanel exposes
     * the result publicly.
     */
    abstract boolean isFull();

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isTopLevelPanel() {
        return isTopLevelPanel;
    }

    public boolean isFullPanel() {
        return isFull();
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * Pops the back stack of the manager that holds this fragment, and does nothing while the
     * activity is missing or finishing. Any exception is printed and swallowed, so a pop in a bad
     * state does not crash.
     */
    public final void closePanel() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the whole panel dialog at once.
     */
    public void dismiss() {
        // Unlike closeDialog, which goes through the callback, this dismisses the parent fragment
        // directly, and only when that parent is a DialogFragment.
        Fragment parent = getParentFragment();
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismissAllowingStateLoss();
        }
    }

    /**
     * Does nothing while no callback has been set.
     */
    public void closeDialog() {
        if (null != callback) {
            callback.closeDialog();
        }
    }

    public void onKeyboardHeightChanged(boolean open, int keyboardHeight) {

    }
}
