/*
 * Shows a confirmation after a parking application, with a hint built from the waiting-people text
 * passed in. Its back button opens the applier's flow case detail when a positive flow case id was
 * passed, then closes this page in either case.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.parking.rest.parking.ParkingFlowConstant;
import com.taltevo.rest.flow.FlowUserType;

public class ParkApplyResultActivity extends BaseFragmentActivity {

    private static final String EXTRA_NAME = "waitingPeople";
    private TextView mTvSuccessTips;
    private TextView mBtnBack;
    private AppCompatImageView mTickBg;
    private Long mFlowCaseId;

    public static void actionActivity(Context context, String waitingPeople,Long flowCaseId){
        Intent intent = new Intent(context, ParkApplyResultActivity.class);
        intent.putExtra(EXTRA_NAME, waitingPeople);
        // The id travels as a Long extra, and loadData reads it back with a default of 0.
        intent.putExtra("flowCaseId", flowCaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_apply_result);
        initView();
        initListener();
        loadData();
    }

    private void initView(){
        mTvSuccessTips = (TextView) findViewById(R.id.tv_success_tips);
        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mTickBg = (AppCompatImageView) findViewById(R.id.tick_bg);
        // Tints the tick background with the theme color taken from resources.
        TintUtils.tintViewBackground(mTickBg, ContextCompat.getColor(getApplicationContext(), R.color.sdk_color_theme));
    }

    private void initListener(){
        mBtnBack.setOnClickListener(mMildClickListener);
    }

    private void loadData(){
        Intent intent = getIntent();
        String waitingPeople = intent.getStringExtra(EXTRA_NAME);
        // A missing id reads as 0, so mFlowCaseId is never null after this line; the back button
        // then only closes the page.
        mFlowCaseId = intent.getLongExtra("flowCaseId", 0L);
        // The waiting-people text is formatted into the success hint resource; a missing extra
        // passes null to the format.
        mTvSuccessTips.setText(getString(R.string.success_apply_hint, waitingPeople));
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.btn_back:
                    // Opens the case as its applier under the parking recharge module. finish
                    // follows, so the detail page is left in place of this one.
                    if(mFlowCaseId!=null&&mFlowCaseId>0) {
                        Bundle bundle = FlowCaseDetailActivity.getFlowCaseDetailBundle(mFlowCaseId, FlowUserType.APPLIER.getCode(),
                                ParkingFlowConstant.PARKING_RECHARGE_MODULE, (byte) 0, (byte) 0, (byte) 0);
                        FlowCaseDetailActivity.actionActivityForResult(ParkApplyResultActivity.this, bundle);
                    }
                    finish();
                    break;
            }
        }
    };

}
