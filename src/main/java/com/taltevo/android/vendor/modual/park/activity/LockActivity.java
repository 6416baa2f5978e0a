/*
 * Shows a parked car's plate and lock state, and toggles the lock on the server. The state starts
 * from the lock info passed as JSON, where lock status 1 means locked. Each tap asks the server
 * for the opposite of the current state. On success the handler flips the local flag, refreshes
 * the status text and button, and shows a toast; the response itself is not read.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.rest.RestResponseBase;

/**
 * Locks or unlocks the user's parked car (json: the car's lock info).
 */
public class LockActivity extends BaseFragmentActivity {
    private ParkingCarLockInfoDTO mInfo;
    /**
     * The last known state; after start it changes only when a lock request completes.
     */
    private boolean mLocked;
    private TextView mTvStatus;
    private TextView mBtnLock;

    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, LockActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_lock);
        mInfo = GsonHelper.fromJson(getIntent().getStringExtra("json"), ParkingCarLockInfoDTO.class);
        mTvStatus = findViewById(R.id.tv_status);
        mBtnLock = findViewById(R.id.btn_lock);
        ((TextView) findViewById(R.id.tv_plate_number)).setText(mInfo == null ? "" : mInfo.getPlateNumber());
        // The null check comes first because unboxing an absent status would throw; any value
        // other than 1, or no info at all, reads as unlocked.
        mLocked = mInfo != null && mInfo.getLockStatus() != null && mInfo.getLockStatus() == 1;
        updateUi();
        mBtnLock.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With no parsed info the button does nothing.
                if (mInfo != null) {
                    // Sends the wanted state, so from locked (true) it asks for false, an unlock.
                    mHandler.lockParkingCar(mInfo.getParkingLotId(), mInfo.getPlateNumber(), mInfo.getOwnerId(), !mLocked);
                }
            }
        });
    }

    private void updateUi() {
        mTvStatus.setText(mLocked ? R.string.park_car_locked : R.string.park_car_unlocked);
        mBtnLock.setText(mLocked ? R.string.park_unlock_car : R.string.park_lock_car);
    }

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
            // Flipped locally rather than read from the response, so the shown state is right only
            // if each completion answers a request for the opposite of the state at that moment.
            mLocked = !mLocked;
            updateUi();
            ToastManager.show(LockActivity.this, mLocked ? R.string.park_car_locked : R.string.park_car_unlocked);
        }
    };
}
