/*
 * Shop card: newInstance puts the shop number into the arguments, and onViewCreated writes it as
 * decimal text into the shop number label.
 */
package com.taltevo.android.vendor.modual.communitymap.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;

/**
 * The card of a shop found on the community map (a shop not yet open in business, by its number).
 */
public class ShopDetailFragment extends Fragment {
    private static final String KEY_SHOP_NO = "shopNo";

    public static ShopDetailFragment newInstance(long shopNo) {
        ShopDetailFragment fragment = new ShopDetailFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_SHOP_NO, shopNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_map_shop_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No arguments means number 0; for example shop 1024 shows "1024", and a fragment without
        // arguments shows "0".
        long shopNo = getArguments() == null ? 0L : getArguments().getLong(KEY_SHOP_NO);
        ((TextView) view.findViewById(R.id.tv_shop_no)).setText(String.valueOf(shopNo));
    }
}
