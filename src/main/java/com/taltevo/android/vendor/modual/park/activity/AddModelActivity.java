/*
 * Lets the user type a car brand and model that the list lacks. It hands them on as a
 * GetBrandEvent, the same event a picked entry produces, and then closes. Only the brand is
 * required; an empty model is passed on as an empty string.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A car brand and model the list does not have, typed by the user; posted like a picked one
 * (series id 0).
 */
public class AddModelActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, AddModelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_add_model);
        final EditText etBrand = findViewById(R.id.et_brand);
        final EditText etModel = findViewById(R.id.et_model);
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                String brand = etBrand.getText().toString().trim();
                String model = etModel.getText().toString().trim();
                // Trimming comes before the check, so a brand of only spaces counts as empty and
                // stops here with a toast.
                if (TextUtils.isEmpty(brand)) {
                    ToastManager.show(AddModelActivity.this, R.string.park_add_model_brand_empty);
                    return;
                }
                // The series id is 0 because a typed model has no entry in the list to take an id
                // from.
                EventBus.getDefault().post(new GetBrandEvent(brand, model, 0L));
                finish();
            }
        });
    }
}
