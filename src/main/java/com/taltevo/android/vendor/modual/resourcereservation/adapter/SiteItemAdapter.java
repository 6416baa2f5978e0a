/*
 * List adapter for the optional extra items of a reservation, one row per item. mSelectedCounts
 * keeps the user's chosen count per position. The plus and minus buttons go through change(),
 * which enforces the count range and reports the price difference to the listener.
 * getUserSelectedSiteItems turns the counts into item copies that carry the chosen quantity.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.resourcereservation.OnChangeListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.SiteItemDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra items of a reservation (name, price, stock) with a count the user sets with +/-;
 * every change tells the listener the price difference it makes.
 */
public class SiteItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<SiteItemDTO> mList;
    /**
     * Chosen count per list position. countAt grows it lazily with zeros, so it may be shorter
     * than the item list.
     */
    private final List<Integer> mSelectedCounts = new ArrayList<>();
    private OnChangeListener mListener;

    public SiteItemAdapter(Context context, List<SiteItemDTO> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(OnChangeListener listener) {
        mListener = listener;
    }

    /** Copies of the items the user chose, with the chosen count. */
    public List<SiteItemDTO> getUserSelectedSiteItems() {
        List<SiteItemDTO> selected = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            int count = countAt(i);
            if (count > 0) {
                // A JSON round trip makes a separate DTO, so setCounts changes only the copy. The
                // listed item's counts field is read as stock in change() and must keep that
                // value.
                SiteItemDTO copy = GsonHelper.fromJson(GsonHelper.toJson(mList.get(i)), SiteItemDTO.class);
                copy.setCounts(count);
                selected.add(copy);
            }
        }
        return selected;
    }

    private int countAt(int position) {
        // Pads with zeros up to the requested position. This lets set() in change() and get() here
        // index any position without bounds errors.
        while (mSelectedCounts.size() <= position) {
            mSelectedCounts.add(0);
        }
        return mSelectedCounts.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SiteItemDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reservation_site_item, parent, false);
        }
        final SiteItemDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dto.getItemName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(dto.getItemPrice() == null ? "" : dto.getItemPrice().toPlainString());
        final TextView tvCount = convertView.findViewById(R.id.tv_count);
        tvCount.setText(String.valueOf(countAt(position)));
        // Listeners are bound again on every call because convertView may be a recycled row from
        // another position. Each lambda captures this call's position and count view.
        convertView.findViewById(R.id.iv_minus).setOnClickListener(v -> change(position, -1, tvCount));
        convertView.findViewById(R.id.iv_plus).setOnClickListener(v -> change(position, 1, tvCount));
        return convertView;
    }

    private void change(int position, int delta, TextView tvCount) {
        SiteItemDTO dto = getItem(position);
        int count = countAt(position) + delta;
        // A null stock means no limit. For example, with stock 2 and count 2, a plus makes 3,
        // which is over stock and ignored. With count 0, a minus makes -1, which is also ignored,
        // and nothing is reported.
        int stock = dto.getCounts() == null ? Integer.MAX_VALUE : dto.getCounts();
        if (count < 0 || count > stock) {
            return;
        }
        mSelectedCounts.set(position, count);
        tvCount.setText(String.valueOf(count));
        if (mListener != null) {
            double price = dto.getItemPrice() == null ? 0 : dto.getItemPrice().doubleValue();
            // Sends the price change of this single step, not the line total. With price 12.5, a
            // plus sends 12.5 and a minus sends -12.5, so a listener keeping a running sum stays
            // correct. A null price counts as 0.
            mListener.onChange(price * delta, count, position);
        }
    }
}
