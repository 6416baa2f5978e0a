/*
 * Presents an action sheet inside a half-screen panel dialog. Builder.show packs the title, the
 * list items, the confirm item and the dismiss flag into a Bundle. It then opens a non-draggable
 * PanelHalfDialog that names ActionPanelFragment as its panel class. The click listener is not put
 * in the Bundle; it reaches the fragment through the on-show hook. ActionPanelFragment reads the
 * Bundle back in initViews, builds one centred text row per item, list items first and the confirm
 * item last, and sends taps to closeDialog and the listener.
 */
package com.taltevo.android.sdk.widget.panel.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An action sheet as a half-screen panel: an optional title, a list of actions (list-type items)
 * and/or one confirm action (shown in normal or warning colour), and a cancel row. A tapped item
 * goes to the {@link OnActionPanelItemClickListener}; with dismissAfterClick the panel closes
 * first.
 */
public class ActionPanelDialog {

    /**
     * Serializable so items can be put in the panel's argument Bundle; the fields are set only by
     * the two factory methods below.
     */
    public static class Item implements Serializable {

        /**
         * Affects only the text colour: WARN rows use the warning colour.
         */
        public enum OperationStyle {
            NORMAL, WARN
        }

        private long id;
        private String title;
        private String subTitle;
        private String iconUrl;
        /**
         * 0 means no icon.
         */
        private int iconRes;
        private OperationStyle style = OperationStyle.NORMAL;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getIconRes() {
            return iconRes;
        }

        public OperationStyle getStyle() {
            return style;
        }
    }

    /**
     * List items keep their id, subtitle and icons, and their style stays NORMAL.
     */
    public static Item createListTypeItem(long id, String title, String subTitle, String iconUrl, int iconRes) {
        Item item = new Item();
        item.id = id;
        item.title = title;
        item.subTitle = subTitle;
        item.iconUrl = iconUrl;
        item.iconRes = iconRes;
        return item;
    }

    /**
     * Confirm items carry only a title and a style: the id is 0 and there is no subtitle or icon;
     * a null style becomes NORMAL.
     */
    public static Item createConfirmTypeItem(String title, Item.OperationStyle style) {
        Item item = new Item();
        item.title = title;
        item.style = style == null ? Item.OperationStyle.NORMAL : style;
        return item;
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * An ArrayList is kept because putSerializable needs a Serializable value, and ArrayList
         * is one.
         */
        private ArrayList<Item> listTypeItems = new ArrayList<>();
        private Item confirmTypeItem;
        private boolean dismissAfterClick;
        private OnActionPanelItemClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListTypeItems(List<Item> items) {
            // The caller's list is copied, so later changes to it do not reach the sheet; null
            // gives an empty list and no list rows.
            this.listTypeItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
            return this;
        }

        public Builder setConfirmTypeItem(Item item) {
            this.confirmTypeItem = item;
            return this;
        }

        /** Whether tapping an item closes the panel. */
        public Builder setDismissAfterClick(boolean dismissAfterClick) {
            this.dismissAfterClick = dismissAfterClick;
            return this;
        }

        public Builder setItemClickListener(OnActionPanelItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * Every call opens a new dialog built from the current settings.
         */
        public void show() {
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putSerializable("listTypeItems", listTypeItems);
            // A null confirm item is stored as null, and initViews then adds no confirm row.
            args.putSerializable("confirmTypeItem", confirmTypeItem);
            args.putBoolean("dismissAfterClick", dismissAfterClick);
            // Captured in a final local, so the lambda keeps the listener held at show time even
            // if the Builder is changed later.
            final OnActionPanelItemClickListener listener = itemClickListener;
            new PanelHalfDialog.Builder(context)
                    .setDraggable(false)
                    .setOutsideTouchable(true)
                    .setPanelFragmentBuilder(new BasePanelHalfFragment.Builder()
                            .setPanelClassName(ActionPanelFragment.class.getName())
                            .setPanelArguments(args))
                    .setOnShowPanelFragmentListener(panelFragment -> {
                        // The hook receives any shown panel fragment, so only an
                        // ActionPanelFragment gets the listener; it is set again each time the
                        // fragment is shown.
                        if (panelFragment instanceof ActionPanelFragment) {
                            ((ActionPanelFragment) panelFragment).itemClickListener = listener;
                        }
                    })
                    .show();
        }
    }

    /** The panel page of the action sheet. */
    public static class ActionPanelFragment extends BasePanelHalfFragment {

        /**
         * Package-private so Builder.show can set it; it is not in the arguments, so it is null
         * until the on-show hook sets it.
         */
        OnActionPanelItemClickListener itemClickListener;

        @Override
        protected int getContentLayoutResId() {
            return R.layout.layout_action_panel;
        }

        @Override
        protected PanelTitleView createPanelTitleView() {
            // No title bar: the sheet shows its title as text inside its own content layout.
            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initViews() {
            // Missing arguments fall back to an empty Bundle, which gives no title and no rows
            // instead of an exception.
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            TextView tvTitle = (TextView) findViewById(R.id.action_panel_title);
            LinearLayout layoutItems = (LinearLayout) findViewById(R.id.action_panel_items);
            String title = args.getString("title");
            tvTitle.setText(title);
            // A null or empty title hides the title row.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            // The unchecked cast holds because show stores an ArrayList of Item under this key.
            List<Item> items = (List<Item>) args.getSerializable("listTypeItems");
            if (items != null) {
                for (Item item : items) {
                    layoutItems.addView(createItemView(item));
                }
            }
            Item confirm = (Item) args.getSerializable("confirmTypeItem");
            if (confirm != null) {
                // The confirm row is added after every list row.
                layoutItems.addView(createItemView(confirm));
            }
            // Cancel only closes the dialog; the item listener is not told.
            findViewById(R.id.action_panel_cancel).setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    closeDialog();
                }
            });
        }

        private View createItemView(final Item item) {
            Context context = requireContext();
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // 15 dp padding in pixels: at density 2.0 that is 30 px on every side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // With a subtitle the row has two lines, title then subtitle; without one it shows the
            // title alone.
            textView.setText(TextUtils.isEmpty(item.getSubTitle()) ? item.getTitle() : item.getTitle() + "\n" + item.getSubTitle());
            textView.setTextColor(ContextCompat.getColor(context, item.getStyle() == Item.OperationStyle.WARN
                    ? R.color.bottom_dialog_warning : R.color.bottom_dialog_text));
            if (item.getIconRes() != 0) {
                // A relative start drawable, so the icon sits on the left in left-to-right layouts
                // and on the right in right-to-left ones.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            }
            textView.setBackgroundResource(R.drawable.bottom_dialog_item_background);
            textView.setOnClickListener(v -> {
                Bundle args = getArguments();
                // The close is requested before the listener runs, so the listener is called while
                // the dialog is already closing.
                if (args != null && args.getBoolean("dismissAfterClick")) {
                    closeDialog();
                }
                // OnActionPanelItemClickListener.onClick drops a repeat tap that comes within its
                // gap time.
                if (itemClickListener != null) {
                    itemClickListener.onClick(item);
                }
            });
            return textView;
        }

        /**
         * Left empty: this page has nothing to update when it is shown or hidden.
         */
        @Override
        protected void show() {
        }

        @Override
        protected void hide() {
        }
    }
}
