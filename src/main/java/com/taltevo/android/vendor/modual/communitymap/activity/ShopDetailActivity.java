/*
 * Opens a shop card: the shop number travels as an intent extra, with null sent as 0. On first
 * creation only, onCreate places a ShopDetailFragment built from that number in the container;
 * this screen sets no title of its own.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.communitymap.fragment.ShopDetailFragment;

/**
 * A shop of the park found in the search, shown as its card.
 */
public class ShopDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long shopNo) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shopNo", shopNo == null ? 0L : shopNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_map_detail);
        // Skipped on recreation, when the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, ShopDetailFragment.newInstance(getIntent().getLongExtra("shopNo", 0L)))
                    .commit();
        }
    }
}
