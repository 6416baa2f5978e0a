/*
 * Shows a titled list of floors in a bottom sheet and reports the tapped floor to a listener. The
 * constructor builds the whole view once: a padded title sits above a list whose rows are the
 * floor names, in the same order as the given list. Because of that order, a row's position
 * indexes straight back into the list. A tap closes the sheet and then reports the position and
 * its floor. show and dismiss only forward to the sheet.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltevo.aclink.rest.aclink.FloorDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet listing the floors of an elevator group under its name; tapping a floor reports
 * it and closes the sheet.
 */
public class BottomListViewDialog {
    private final BottomSheetDialog dialog;

    public interface OnItemClickListener {
        void onItemClick(int position, FloorDTO floorDTO);
    }

    public BottomListViewDialog(Context context, String title, List<FloorDTO> floors, OnItemClickListener listener) {
        dialog = new BottomSheetDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        // 16 dp in pixels; at density 2.0 this is 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(title);
        layout.addView(titleView);
        List<String> names = new ArrayList<>();
        for (FloorDTO floor : floors) {
            // A floor with no name still gets an empty row, so rows and floors stay paired by
            // position.
            names.add(floor.getFloor() == null ? "" : floor.getFloor());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The sheet closes on every tap, even when no listener was given.
            dialog.dismiss();
            if (listener != null) {
                // The lambda holds the list that was passed in, so the row at this position is its
                // floor only while that list keeps the order the names were built from.
                listener.onItemClick(position, floors.get(position));
            }
        });
        layout.addView(listView);
        dialog.setContentView(layout);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
