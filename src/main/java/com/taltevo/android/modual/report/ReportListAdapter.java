/*
 * Lists report reasons from a string array, one text row each, for an AdapterView. The row's check
 * mark starts hidden when the row is inflated, and the screen is left to show it for the picked
 * row.
 */
package com.taltevo.android.modual.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The reasons a report can give, one a row; the row picked shows a check mark (select_item_iv),
 * set by the screen.
 */
public class ReportListAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mItems;

    public ReportListAdapter(Context context, String[] items) {
        this.mContext = context;
        // A null array becomes an empty one, so getCount returns 0 and no row is built.
        this.mItems = items == null ? new String[0] : items;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.list_item_report, parent, false);
        TextView tvItem = view.findViewById(R.id.tv_report_item);
        tvItem.setText(mItems[position]);
        // Only a newly inflated row hides its check mark; a reused row keeps the visibility the
        // screen last gave it.
        if (convertView == null) {
            view.findViewById(R.id.select_item_iv).setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
