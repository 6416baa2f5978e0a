/*
 * Hosts SubCategoryFragment, which shows the series of one car brand, with the brand as the title.
 * The extra keys are defined by the fragment, so the starter and the fragment share them. A
 * progress indicator is shown when the fragment is added and hidden when either load event
 * arrives.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.apply.event.CategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.fragment.SubCategoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The series of the car brand picked on the brand list, titled with the brand.
 */
public class BrandCategoryActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long parentId, String carBrand) {
        Intent intent = new Intent(context, BrandCategoryActivity.class);
        // A null parent id is stored as 0L, so getLongExtra reads back a number.
        intent.putExtra(SubCategoryFragment.KEY_PARENT_ID, parentId == null ? 0L : parentId);
        intent.putExtra(SubCategoryFragment.KEY_CAR_BRAND, carBrand);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_category);
        String carBrand = getIntent().getStringExtra(SubCategoryFragment.KEY_CAR_BRAND);
        setTitle(carBrand);
        // Runs only on first creation. After a recreation the fragment manager restores the
        // fragment, so it is not added twice and the progress indicator is not shown again.
        if (savedInstanceState == null) {
            showProgress();
            // replace swaps out whatever fragment is already in the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, SubCategoryFragment.newInstance(getIntent().getLongExtra(SubCategoryFragment.KEY_PARENT_ID, 0L), carBrand))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryLoadedEvent(CategoryLoadedEvent event) {
        // Either load event ends the waiting; hiding progress that is already hidden is harmless
        // here.
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubCategoryLoadedEvent(SubCategoryLoadedEvent event) {
        hideProgress();
    }
}
