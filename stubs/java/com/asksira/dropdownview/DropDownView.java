/*
 * Stand-in for DropDownView (com.asksira.dropdownview): a header showing the selected item (or the placeholder
 * when none is selected) with an arrow; a tap opens the items in a list below it, and picking one selects it,
 * closes the list and tells the listener.
 */
package com.asksira.dropdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownView extends LinearLayout {
    private final TextView headerText;
    private List<String> items = new ArrayList<>();
    private String placeholderText = "";
    private int selectingPosition = -1;
    private OnDropDownSelectionListener listener;
    private ListPopupWindow popup;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        headerText = new TextView(context);
        headerText.setSingleLine();
        addView(headerText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText("\u25BC");
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                } else {
                    expand();
                }
            }
        });
        updateHeader();
    }

    public void setDropDownListItem(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        if (selectingPosition >= this.items.size()) {
            selectingPosition = -1;
        }
        updateHeader();
    }

    public void setPlaceholderText(String placeholderText) {
        this.placeholderText = placeholderText;
        updateHeader();
    }

    public int getSelectingPosition() {
        return selectingPosition;
    }

    /** Shows the item at position as selected (-1 for none), without calling the listener. */
    public void setSelectingPosition(int position) {
        selectingPosition = position >= 0 && position < items.size() ? position : -1;
        updateHeader();
    }

    public void setOnSelectionListener(OnDropDownSelectionListener listener) {
        this.listener = listener;
    }

    private void updateHeader() {
        headerText.setText(selectingPosition >= 0 ? items.get(selectingPosition) : placeholderText);
    }

    private void expand() {
        if (items.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectingPosition = position;
                updateHeader();
                popup.dismiss();
                if (listener != null) {
                    listener.onItemSelected(DropDownView.this, position);
                }
            }
        });
        popup.show();
    }
}
