/*
 * Takes a plate number typed by the user, checks it, and asks the server to add that plate's
 * monthly card for the current community. The confirm click trims and upper-cases the text and
 * runs both plate checks; only then does it call the handler. The handler's completion posts a
 * MyChargeCardEvent and closes the screen. Requests built by the handler are run and cancelled
 * through this activity's own executeRequest and executeCancel.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds the monthly card of a plate to the user's cards.
 */
public class AddChargeCardActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, AddChargeCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_add_charge_card);
        final EditText etPlate = findViewById(R.id.et_plate_number);
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Trimming and upper-casing come first, so " ab123 " is checked and sent as
                // "AB123".
                String plate = etPlate.getText().toString().trim().toUpperCase();
                // The && stops at the first failing check, so the second check never runs on a
                // plate the first one refused.
                if (ParkUtil.checkPlateNumberValid(AddChargeCardActivity.this, plate) && ParkUtil.checkPlateNumber(AddChargeCardActivity.this, plate)) {
                    mHandler.addOwnerCard(plate, CommunityHelper.getCommunityId());
                }
            }
        });
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the handler
     * already exists when the first click arrives.
     */
    private final ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // Posted before finish, so subscribers hear of the added card even though this screen
            // is closing.
            EventBus.getDefault().post(new MyChargeCardEvent());
            finish();
        }
    };
}
