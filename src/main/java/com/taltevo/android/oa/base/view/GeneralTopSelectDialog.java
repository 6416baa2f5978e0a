/*
 * A full-width popup whose content is a vertical list of text rows, rebuilt from scratch whenever
 * the list or the selected position changes. The selected row is drawn in the highlight color. A
 * click passes the row's index to the listener; the popup neither closes nor changes the selection
 * on a click, so the caller decides both.
 */
package com.taltevo.android.oa.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down list of options under a title bar; the chosen row's position goes to the listener
 * and the current position is drawn highlighted.
 */
public class GeneralTopSelectDialog extends PopupWindow {

    public interface OnDateSelectListener {
        void onSelect(int position);
    }

    private final Context mContext;
    private final LinearLayout mContainer;
    /**
     * Held by reference: changes the caller makes to the list appear only after the next setList
     * or setSelectPosition.
     */
    private List<String> mList;
    /**
     * Starts at 0, so the first row is highlighted until set; an index outside the list highlights
     * no row.
     */
    private int mSelectPosition;
    private OnDateSelectListener mListener;

    public GeneralTopSelectDialog(Context context) {
        super(context);
        mContext = context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(0xFFFFFFFF);
        setContentView(mContainer);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with focusability, this lets a touch outside the content close the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x7F000000));
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        mListener = listener;
    }

    public void setList(List<String> list) {
        mList = list;
        render();
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        render();
    }

    private void render() {
        mContainer.removeAllViews();
        if (mList == null) {
            return;
        }
        // 48 dp converted to pixels for this display, e.g. 144 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mContext.getResources().getDisplayMetrics());
        for (int i = 0; i < mList.size(); i++) {
            // Copied into a final local so each click lambda captures its own row index.
            final int position = i;
            TextView row = new TextView(mContext);
            row.setText(mList.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextColor(i == mSelectPosition ? 0xFF3F7EF5 : 0xFF333333);
            row.setOnClickListener(v -> {
                if (mListener != null) mListener.onSelect(position);
            });
            mContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
