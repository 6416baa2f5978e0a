/*
 * Shows the final confirmation after a parking application upload and, when a flow case id is
 * known, opens that flow case's detail on confirm. actionActivity adds progress_visible and an
 * optional flowCaseId to the caller's bundle before starting; onCreate parses those extras first,
 * because initView, initListener and initData all depend on them.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.vendor.modual.park.widget.StepsLineView;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingFlowConstant;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.rest.flow.FlowUserType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class UploadSuccessActivity extends BaseFragmentActivity {
    private StepsLineView mStepsLineView;
    private SubmitMaterialButton mBtnConfirm;

    private List<String> mTimeline = new ArrayList<>();

    private Intent data;
    private String mJson;
    private int visible;
    private Long flowCaseId;

    private ArrayList<String> mLicenses;
    private ParkingLotDTO mParkingLotDTO;

    public static void actionActivity(Context context, Bundle bundle, int visible, Long flowCaseId) {
        Intent intent = new Intent(context, UploadSuccessActivity.class);
        // With no bundle the screen is never started.
        if (bundle == null) {
            return;
        }
        bundle.putInt("progress_visible", visible);
        if (flowCaseId != null) {
            bundle.putLong("flowCaseId",flowCaseId);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_success);
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // The step line is shown only when visible is 0 and more than one license code was passed.
        // Example: two codes give up to two names plus done, with step 3 current; codes that map
        // to no type add no name.
        if (visible == 0 && !CollectionUtils.isEmpty(mLicenses) && mLicenses.size() > 1) {
            for(String licenses : mLicenses) {
                UploadLicenseType type = UploadLicenseType.fromCode(licenses);
                if (type != null) {
                    mTimeline.add(type.getName());
                }
            }
            mTimeline.add(getString(R.string.button_done));
            mStepsLineView.setup(mTimeline, mLicenses.size() + 1);
            mStepsLineView.setVisibility(View.VISIBLE);
        } else {
            mStepsLineView.setVisibility(View.GONE);
        }
    }

    private void parseArgument() {
        data = getIntent();
        // getLongExtra returns a primitive defaulting to 0, so flowCaseId is never null here and a
        // missing extra reads as 0.
        flowCaseId = data.getLongExtra("flowCaseId", 0);
        mJson = data.getStringExtra("json");
        mParkingLotDTO = GsonHelper.fromJson(mJson, ParkingLotDTO.class);
        visible = data.getIntExtra("progress_visible", 0);
        mLicenses = data.getStringArrayListExtra("licenses");

    }

    private void initView() {
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mStepsLineView = findViewById(R.id.stepsline_view);
    }

    private void initListener() {
        //确定
        mBtnConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                // A zero id skips the detail screen; either way this screen finishes.
                if (flowCaseId != null && flowCaseId > 0) {
                    Bundle chargeBundle = FlowCaseDetailActivity.getFlowCaseDetailBundle(flowCaseId,
                            FlowUserType.APPLIER.getCode(), ParkingFlowConstant.PARKING_RECHARGE_MODULE, (byte) 0,
                            (byte) 0, (byte) 0);
                    FlowCaseDetailActivity.actionActivityForResult(UploadSuccessActivity.this, chargeBundle);
                }

                finish();
            }
        });
    }

}
