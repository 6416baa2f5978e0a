/*
 * ArrayAdapter of Items in which type 0 is a letter header and any other type is a brand. It
 * declares two view types, so a recycled header view is never handed to a brand row, and headers
 * are not clickable. getPositionForSection scans the list for the header that starts with a given
 * letter.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.model.Item;

import java.util.List;

/**
 * The car brands under their letter headers; finds the header of a letter for the side index.
 */
public class BrandAdapter extends ArrayAdapter<Item> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BRAND = 1;

    public BrandAdapter(Context context, int resource, List<Item> items) {
        super(context, resource, items);
    }

    /** The position of the header of a letter; -1 when the list has none. */
    public int getPositionForSection(int section) {
        // Linear scan, first match wins. The section is a character code: 'b' (98) matches a
        // header beginning "B", because both sides are upper-cased.
        for (int i = 0; i < getCount(); i++) {
            Item item = getItem(i);
            if (item != null && item.type == TYPE_HEADER && item.text != null && !item.text.isEmpty()
                    && Character.toUpperCase(item.text.charAt(0)) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        // Any item that is not type 0, including a null item, is treated as a brand row.
        return item != null && item.type == TYPE_HEADER ? TYPE_HEADER : TYPE_BRAND;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only brand rows are enabled, so header rows cannot be clicked.
        return getItemViewType(position) == TYPE_BRAND;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        boolean header = getItemViewType(position) == TYPE_HEADER;
        if (convertView == null) {
            // convertView comes from the pool of the same view type, so its layout already matches
            // the row.
            convertView = LayoutInflater.from(getContext()).inflate(header ? R.layout.item_brand_header : R.layout.item_brand, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).text);
        return convertView;
    }
}
