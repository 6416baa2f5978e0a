/*
 * Shows a multi-choice list of camera names above Reset and Confirm buttons, in a focusable popup
 * as wide as the screen. The names are reloaded from the camera list each time showAsDropDown is
 * called. Ticks are kept in the ListView's choice state by position, so reported positions index
 * the camera list as it stood when the popup was shown. Reset clears the ticks and notifies its
 * listener. Confirm collects the ticked positions and passes them on without closing the popup.
 * Both listeners are optional and are set after construction.
 */
package com.taltevo.android.vendor.module.aclink.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taltevo.aclink.rest.aclink.AclinkCameraDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down filter of cameras: any number can be ticked; Reset clears the ticks, Confirm reports
 * the ticked positions in the camera list.
 */
public class FilterPopupWindow extends PopupWindow {
    /**
     * Kept as given, so cameras added to this list before the next show are listed.
     */
    private final List<AclinkCameraDTO> mCameras;
    private final ListView mListView;
    private final ArrayAdapter<String> mAdapter;
    private OnResetButtonClickListener mOnResetButtonClickListener;
    private OnConfirmButtonClickListener mOnConfirmButtonClickListener;

    public interface OnResetButtonClickListener {
        void onResetButtonClick();
    }

    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick(List<Integer> positions);
    }

    public FilterPopupWindow(Context context, List<AclinkCameraDTO> cameras) {
        super(context);
        mCameras = cameras;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mListView = new ListView(context);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Starts empty; refresh fills it each time the popup is shown.
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        // Height 0 with weight 1 lets the list take the room left above the buttons.
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        Button reset = new Button(context);
        // The reset button uses the platform's cancel label, and confirm uses its OK label.
        reset.setText(android.R.string.cancel);
        reset.setOnClickListener(v -> {
            // clearChoices alone does not redraw visible rows, so the adapter is notified as well.
            mListView.clearChoices();
            mAdapter.notifyDataSetChanged();
            if (mOnResetButtonClickListener != null) {
                mOnResetButtonClickListener.onResetButtonClick();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            List<Integer> positions = new ArrayList<>();
            // Every row is checked in order, so positions come out ascending. With no row ticked
            // the listener is still called, with an empty list.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mListView.isItemChecked(i)) {
                    positions.add(i);
                }
            }
            if (mOnConfirmButtonClickListener != null) {
                mOnConfirmButtonClickListener.onConfirmButtonClick(positions);
            }
        });
        buttons.addView(reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // PopupWindow needs a background drawable for a focusable popup to close on an outside
        // touch or the back key. A transparent one adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Lists the cameras as they are now (the list is read when shown, so later additions appear). */
    private void refresh() {
        // Cleared before refilling, so showing the popup twice doesn't list the names twice.
        mAdapter.clear();
        for (AclinkCameraDTO camera : mCameras) {
            // A camera with no name gets an empty row, so positions keep matching the camera list.
            mAdapter.add(camera.getName() == null ? "" : camera.getName());
        }
    }

    @Override
    public void showAsDropDown(android.view.View anchor) {
        // The list is refreshed before showing, so the popup lists the cameras as they are at that
        // moment.
        refresh();
        super.showAsDropDown(anchor);
    }

    public void setOnResetButtonClickListener(OnResetButtonClickListener listener) {
        mOnResetButtonClickListener = listener;
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        mOnConfirmButtonClickListener = listener;
    }
}
