/*
 * Builds and drives the title bar of a panel page. The Builder collects the title, navigator type,
 * divider flag, optional custom view and menu items. The private constructor inflates the layout,
 * copies these in and adds the menu items in the order they were given. It wires the navigator
 * button to whatever listener is set later, then updateView applies the icon and the divider.
 * After creation, setters change the title, the drop-down arrow and the menu. destroy detaches the
 * bar from its parent and drops the navigator listener.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar of a panel page: a navigator button (back arrow, type 0, or close mark, type 1), a
 * title with an optional drop-down arrow or a custom view in its place, menu items at the end and
 * a divider below. Built with {@link Builder}; the panel fragment sets how the navigator acts.
 */
public class PanelTitleView {

    public static final int NAVIGATOR_BACK = 0;
    public static final int NAVIGATOR_CLOSE = 1;

    public interface OnClickNavigatorListener {
        void onClick();
    }

    private View view;
    private ImageView ivNavigator;
    private LinearLayout layoutTitle;
    private TextView tvTitle;
    private ImageView ivDropDown;
    private LinearLayout layoutMenu;
    private View divider;

    private int navigatorType;
    private boolean showDivider;
    private boolean draggable;
    private boolean fullPanel;
    private boolean topLevelPanel;
    /**
     * Read at tap time, not at construction, so it can be set or replaced after the bar exists;
     * while null, taps on the navigator do nothing.
     */
    private OnClickNavigatorListener onClickNavigatorListener;

    private PanelTitleView(Builder builder) {
        Context context = builder.context;
        // Inflated with no parent, so the root's layout attributes are not applied here; the
        // container that adds the view decides its size.
        view = LayoutInflater.from(context).inflate(R.layout.layout_panel_title_view, null);
        ivNavigator = view.findViewById(R.id.panel_title_navigator);
        layoutTitle = view.findViewById(R.id.panel_title_layout_title);
        tvTitle = view.findViewById(R.id.panel_title_text);
        ivDropDown = view.findViewById(R.id.panel_title_drop_down);
        FrameLayout layoutCustom = view.findViewById(R.id.panel_title_custom);
        layoutMenu = view.findViewById(R.id.panel_title_menu);
        divider = view.findViewById(R.id.panel_title_divider);

        navigatorType = builder.navigatorType;
        showDivider = builder.showDivider;
        // A null title leaves the text empty.
        tvTitle.setText(builder.title);
        // A custom view replaces the whole title group, text and drop-down arrow alike, spanning
        // the full width and centred vertically.
        if (builder.customView != null) {
            layoutTitle.setVisibility(View.GONE);
            layoutCustom.setVisibility(View.VISIBLE);
            layoutCustom.addView(builder.customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        }
        // Builder.addMenuItem fills the two lists in step, so index i pairs each view with its
        // listener.
        for (int i = 0; i < builder.menuViews.size(); i++) {
            addMenuItem(builder.menuViews.get(i), builder.menuListeners.get(i));
        }
        // The listener field is looked up on each tap, so later calls to
        // setOnClickNavigatorListener take effect.
        ivNavigator.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (onClickNavigatorListener != null) {
                    onClickNavigatorListener.onClick();
                }
            }
        });
        // Applies the initial navigator icon and divider visibility.
        updateView();
    }

    public View getView() {
        return view;
    }

    /** Shows the navigator icon of the type and the divider as set. */
    public void updateView() {
        if (view == null) {
            return;
        }
        // Any type other than NAVIGATOR_CLOSE, including unknown values, shows the back arrow.
        ivNavigator.setImageResource(navigatorType == NAVIGATOR_CLOSE
                ? R.drawable.uikit_navigator_close_btn_selector : R.drawable.uikit_navigator_back_btn_selector);
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setFullPanel(boolean fullPanel) {
        this.fullPanel = fullPanel;
    }

    public void setTopLevelPanel(boolean topLevelPanel) {
        this.topLevelPanel = topLevelPanel;
    }

    public void setOnClickNavigatorListener(OnClickNavigatorListener listener) {
        this.onClickNavigatorListener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDropDownBox(boolean show) {
        ivDropDown.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Turns the drop-down arrow up (true, the list is open) or down. */
    public void setDropDownBoxArrow(boolean rotate) {
        ivDropDown.setRotation(rotate ? 180 : 0);
    }

    public void setTitleViewOnClickListener(View.OnClickListener listener) {
        // Covers taps on the title group only; when a custom view has replaced the group, the
        // group is hidden and this listener never fires.
        layoutTitle.setOnClickListener(listener);
    }

    public void addMenuItem(View menuView, View.OnClickListener listener) {
        // A null view is ignored, and its listener with it.
        if (menuView == null) {
            return;
        }
        // A view can have only one parent, so it is detached first; this also lets an item be
        // moved here from elsewhere.
        if (menuView.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
        menuView.setOnClickListener(listener);
        // Items line up in call order, each as wide as it needs and as tall as the bar.
        layoutMenu.addView(menuView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addMenuItem(int iconRes, View.OnClickListener listener) {
        // Builds the same kind of padded icon view as the Builder variant, from the bar's own
        // context.
        addMenuItem(createIconView(view.getContext(), iconRes), listener);
    }

    public void removeAllMenu() {
        // Removes every menu item, including the ones given to the Builder.
        layoutMenu.removeAllViews();
    }

    /** Drops the views; the title view is not used after this. */
    public void destroy() {
        // The listener is cleared so a tap arriving during teardown does nothing.
        onClickNavigatorListener = null;
        // This only detaches the bar; the inner views stay referenced by this object.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static View createIconView(Context context, int iconRes) {
        ImageView imageView = new ImageView(context);
        // 12 dp of side padding converted to pixels: at density 3.0 that is 36 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, 0, padding, 0);
        // CENTER draws the icon at its own size, centred, without scaling.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(iconRes);
        return imageView;
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * Without setters, the bar has a back arrow and a visible divider.
         */
        private int navigatorType = NAVIGATOR_BACK;
        private boolean showDivider = true;
        private View customView;
        private final List<View> menuViews = new ArrayList<>();
        private final List<View.OnClickListener> menuListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 0 a back arrow, 1 a close mark. */
        public Builder setNavigatorType(int navigatorType) {
            this.navigatorType = navigatorType;
            return this;
        }

        public Builder setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        /** A view shown instead of the title (e.g. a search field). */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder addMenuItem(View menuView, View.OnClickListener listener) {
            menuViews.add(menuView);
            menuListeners.add(listener);
            return this;
        }

        public Builder addMenuItem(int iconRes, View.OnClickListener listener) {
            // The icon view is created right away with the Builder's context, not when
            // createTitleView runs.
            return addMenuItem(createIconView(context, iconRes), listener);
        }

        public PanelTitleView createTitleView() {
            return new PanelTitleView(this);
        }
    }
}
