/*
 * Vehicle management screen for a parking lot: it lists the user's car verifications in a banner,
 * and lets the user add, delete, set a default car, change brand and series, or open the
 * verification flow. All server calls go through the ParkHandler in mHandler. Results come back
 * through onRequestComplete, which updates the shared list mDTOs and then redraws the banner and
 * the add/full indicators. Write requests (add, update) end by reloading the whole list, so the
 * server's list replaces any local change. Event-bus events (brand picked, attestation status
 * changed) feed back into the same request paths.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.BrandActivity;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.android.vendor.modual.park.rest.DeleteCarVerificationRequest;
import com.taltevo.android.vendor.modual.park.view.VehicleManagementBanner;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.officeauto.rest.archives.ListArchivesContactsResponse;
import com.taltevo.officeauto.rest.officeauto.archives.ArchivesListArchivesContactsRestResponse;
import com.taltevo.parking.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingCarVerificationStatus;
import com.taltevo.parking.rest.parking.ParkingCarVerificationType;
import com.taltevo.parking.rest.parking.ParkingFlowConstant;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCarVerificationsRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingRequestCarVerificationRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowUserType;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆管理主页
 * */
public class VehicleManagerActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * Set from the launch intent, and 0 when the caller passed none; sent with every list and add
     * request.
     */
    private Long mParkingLotId;
    /**
     * Starts as the cached nickname; replaced by the first archives contact name when that lookup
     * succeeds, and sent as the applicant name when a vehicle is added.
     */
    private String username;
    /**
     * Defaults to the current community id, and is overridden in parseArgument only when the
     * intent carries an owner id.
     */
    private Long mOwnerId = CommunityHelper.getCommunityId();

    private UiProgress mProgress;
    private FrameLayout mFlContainer;
    private RelativeLayout mRlContainer;
    private TextView mTvIsAddFull;
    private TextView mTvAddVehicle;
    private LinearLayout mllBannerContainer;

    /**
     * Besides drawing the cars, the banner tracks the selected DTO, which delete and update
     * requests read through getSelectDto.
     */
    private VehicleManagementBanner mBanner;

    /**
     * These three fields are written only by onGetBrandEvent and hold the last brand and series
     * picked.
     */
    private String mCarBrand;
    private String mCarSeriesName;
    private long mCarSeriesId;

    /**
     * Local copy of the verification list; every change to it is followed by updateBannerData so
     * the banner and buttons stay in step with it.
     */
    private List<ParkingCarVerificationDTO> mDTOs = new ArrayList<>();

    /**
     * Both ids are optional; a null id leaves its extra out, and parseArgument then falls back to
     * its defaults.
     */
    public static void actionActivity(Context context, Long parkingLotId, Long parkingLotOwnerId) {
        Intent intent = new Intent(context, VehicleManagerActivity.class);
        if (parkingLotId != null) {
            intent.putExtra("parkingLotId", parkingLotId);
        }
        if (parkingLotOwnerId != null) {
            intent.putExtra("parking_lot_owner_id", parkingLotOwnerId);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_manager);
        // The arguments must be parsed before initData, because the list request uses
        // mParkingLotId and mOwnerId; initView must run before initListener, which attaches
        // listeners to mBanner and mTvAddVehicle.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // The contact lookup runs only for authorized users; without it, username stays the cached
        // nickname.
        if (RentalUtils.isAuth(VehicleManagerActivity.this)) {
            mHandler.listArchivesContact();
        }
        listParkingCarVerifications();
    }

    private void parseArgument() {
        Intent intent = getIntent();
        mParkingLotId = intent.getLongExtra("parkingLotId", 0);
        mOwnerId = intent.getLongExtra("parking_lot_owner_id",mOwnerId);
        username = UserInfoCache.getUserInfo().getNickName();
    }

    private void initView() {
        // 初始化titlebar
        initToolbar();
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        mllBannerContainer = (LinearLayout) findViewById(R.id.ll_banner_container);
        mTvAddVehicle = (TextView) findViewById(R.id.tv_add_vehicle);
        mTvIsAddFull = (TextView) findViewById(R.id.tv_is_add_full);

        mBanner = new VehicleManagementBanner(VehicleManagerActivity.this);
        mBanner.getView(mllBannerContainer);
        // Bound with null so the banner draws its no-data state until the first list response
        // arrives.
        mBanner.bindData(null);

        mProgress = new UiProgress(this, this);
        // The progress helper switches between the container views to show loading, network and
        // success states for the list request.
        mProgress.attach(mFlContainer, mRlContainer, 8);
    }

    private void initToolbar() {
        int color = getResources().getColor(R.color.bg_park_vehicle_manage);
        ImmersionBar.with(this)
                .statusBarColorInt(color)
                .init();

        BaseActionBar actionBar = getBaseActionBar();
        // Without an action bar, only the status bar colour is applied.
        if (null == actionBar) {
            return;
        }
        actionBar.setType(1);
        actionBar.setBackgroundColor(color);
    }


    private void initListener() {
        mBanner.setOnItemClickListener(new VehicleManagementBanner.OnItemClickListener() {

            @Override
            public void onMoreClick(ParkingCarVerificationDTO dto) {
                // 处理删除，以及设为默认,非默认车辆才显示
                boolean isDefaultCar = dto.getDefaultCarFlag() != null && dto.getDefaultCarFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
                String plateNumber = dto.getPlateNumber() ;
                showMoreDialog(isDefaultCar, plateNumber);
            }

            @Override
            public void onAttestationClick(ParkingCarVerificationDTO dto) {
                // A verification with no status ignores the click.
                if (dto.getStatus() == null) {
                    return;
                }
                // Cars under review or already verified open the existing flow case, using id 0
                // when there is none; failed or unauthorized cars reopen the upload screen with
                // the DTO as JSON, so it can be resubmitted. Any other status does nothing.
                switch (ParkingCarVerificationStatus.fromCode(dto.getStatus())) {
                    case AUDITING:
                    case SUCCEED:
                        Bundle bundle = FlowCaseDetailActivity.getFlowCaseDetailBundle(
                                dto.getFlowCaseId() == null ? 0L : dto.getFlowCaseId(), FlowUserType.APPLIER.getCode(),
                                ParkingFlowConstant.PARKING_RECHARGE_MODULE, (byte) 0, (byte) 0, (byte) 0);
                        FlowCaseDetailActivity.actionActivityForResult(VehicleManagerActivity.this, bundle);
                        break;
                    case FAILED:
                    case UN_AUTHORIZED:
                        UploadVehicleActivity.actionActivity(VehicleManagerActivity.this, GsonHelper.toJson(dto));
                        break;
                }
            }

            @Override
            public void onVehicleTypeClick(ParkingCarVerificationDTO dto) {
                // The chosen brand comes back as a GetBrandEvent, handled in onGetBrandEvent.
                BrandActivity.actionActivity(VehicleManagerActivity.this);
            }

            @Override
            public void onAddVehicleClick(ParkingCarVerificationDTO dto) {
                addVehicle();
            }
        });

        mTvAddVehicle.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                addVehicle();
            }
        });

    }

    private void addVehicle() {
        // The add screen receives the whole current list as JSON.
        AddVehicleActivity.actionActivity(VehicleManagerActivity.this, GsonHelper.toJson(mDTOs));
    }

    private void showMoreDialog(boolean isDefaultCar, String plateNumber) {
        ArrayList<BottomDialogItem>  list = new ArrayList<>();
        // Item id 0 ("set default") is offered only for non-default cars; item id 1 (delete) is
        // always offered. These ids must match the switch below.
        if (!isDefaultCar) {
            list.add(new BottomDialogItem(0, R.string.setting_default_vehicle, 0));
        }
        list.add(new BottomDialogItem(1, R.string.delete_vehicle, 1));
        BottomDialog dialog = new BottomDialog(this, list, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                switch (item.getId()) {
                    case 0:
                        setDefaultVehicle();
                        break;
                    case 1:
                        deleteVehicle();
                        break;
                }
            }
        });
        dialog.setMessage(plateNumber);
        dialog.show();

    }

    private void setDefaultVehicle() {
        // The null brand and series arguments make updateCarInfo keep the selected car's current
        // values, so only the default flag changes, to 1.
        updateCarInfo(null, null, null, (byte) 1);
    }

    private void deleteVehicle() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.park_delete_vehicle_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress(getString(R.string.is_delete_loading));
                        // The delete targets the banner's current selection, not the DTO passed to
                        // onMoreClick, so it relies on the banner having selected the car whose
                        // menu was opened.
                        mHandler.deleteCarVerification(mBanner.getSelectDto());
                    }
                })
                .create();
        dialog.show();

    }

    /**
     * Handles the response for each request type by its id; the progress and error states are
     * handled in mHandler.onStateChanged and onError.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        Integer id = request.getId();
        switch (id) {
            case ParkHandler.REST_REQUEST_CAR_VERIFICATION:
                ParkingCarVerificationDTO dto = ((ParkingRequestCarVerificationRestResponse) response).getResponse();
                // The new car is put first and shown at once, then a full reload follows, which
                // clears mDTOs and replaces it with the server's list.
                mDTOs.add(0, dto);
                updateBannerData();
                listParkingCarVerifications();
                break;
            case ParkHandler.REST_LIST_PARKING_CAR_VERIFICATIONS:
                ListParkingCarVerificationsResponse listResponse = ((ParkingListParkingCarVerificationsRestResponse) response).getResponse();
                // Cleared before filling, so a null or empty response leaves an empty list and the
                // banner shows no cars, while the page still reports loading success.
                mDTOs.clear();
                if (listResponse != null && CollectionUtils.isNotEmpty(listResponse.getRequests())) {
                    List<ParkingCarVerificationDTO> dtos = listResponse.getRequests();
                    mDTOs.addAll(dtos);
                }
                updateBannerData();
                mProgress.loadingSuccess();
                break;

            case ParkHandler.REST_LIST_ARCHIVES_CONTACT:
                ListArchivesContactsResponse listArchivesContactsResponse = ((ArchivesListArchivesContactsRestResponse) response).getResponse();
                if (listArchivesContactsResponse != null && CollectionUtils.isNotEmpty(listArchivesContactsResponse.getContacts())) {
                    List<ArchivesContactDTO> contacts = listArchivesContactsResponse.getContacts();
                    // Only the first contact is used, and only when its name is not empty;
                    // otherwise the nickname stays.
                    if (!Utils.isNullString(contacts.get(0).getContactName())) {
                        this.username = contacts.get(0).getContactName();
                    }
                }
                break;

            case ParkHandler.REST_DELETE_CAR_VERIFICATION:
            {
                // The DTO is read back from the delete request itself, which carries the object
                // taken from the banner selection; remove matches it against mDTOs by equals.
                ParkingCarVerificationDTO dto1 = ((DeleteCarVerificationRequest)request).getParkingCarVerificationDTO();
                mDTOs.remove(dto1);
                updateBannerData();
            }
            break;

            case ParkHandler.REST_UPDATE_CAR_INFO:
                // After an update, the list is reloaded instead of patched locally.
                listParkingCarVerifications();
        }
    }

    private void updateBannerData() {
        mBanner.bindData(mDTOs);
        updateAddButtonUI();
    }

    private void updateAddButtonUI() {
        // The add button shows only for 1 to 4 cars, and the "full" label only from 5 on; with 0
        // cars both are hidden. For example, 3 cars show the add button, and 5 cars show the
        // label.
        mTvAddVehicle.setVisibility(!CollectionUtils.isEmpty(mDTOs) && mDTOs.size() < 5 ?  View.VISIBLE : View.GONE);
        mTvIsAddFull.setVisibility(CollectionUtils.isNotEmpty(mDTOs) && mDTOs.size() >= 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; other results go straight to the
        // superclass.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            String plateNumber = data.getStringExtra("plateNumber");
            String carBrand = data.getStringExtra("carBrand");
            String carSeriesName = data.getStringExtra("carSeriesName");
            long carSeriesId = data.getLongExtra("carSeriesId", 0);
            // With an empty plate number no request is sent; otherwise a verification is filed as
            // UN_AUTHORIZED with the current username and owner id.
            if (!Utils.isNullString(plateNumber)) {
                mHandler.requestCarVerification(mParkingLotId, plateNumber, this.username, null,
                        ParkingCarVerificationType.UN_AUTHORIZED.getCode(), carBrand, carSeriesName, carSeriesId, mOwnerId);
            }


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Works on the banner's selected car: each empty or null argument falls back to that car's
     * stored value, so callers pass only what changes. For example, setDefaultVehicle passes
     * (null, null, null, 1), which sends the car's own brand, series name and series id with flag
     * 1.
     */
    private void updateCarInfo(String carBrand, String carSeriesName, Long carSeriesId, Byte defaultCarFlag ) {
        ParkingCarVerificationDTO dto = mBanner.getSelectDto();
        Long id = dto.getId();
        carBrand = TextUtils.isEmpty(carBrand) ? dto.getCarBrand() : carBrand;
        carSeriesName = TextUtils.isEmpty(carSeriesName) ? dto.getCarSerieName() : carSeriesName;
        carSeriesId = carSeriesId == null ? dto.getCarSerieId() : carSeriesId;
        defaultCarFlag = defaultCarFlag == null ? dto.getDefaultCarFlag() : defaultCarFlag;
        mHandler.updateCarInfo(id, defaultCarFlag, carSeriesId, carBrand, carSeriesName);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        mCarBrand = event.carBrand;
        mCarSeriesName = event.name;
        // The event's long id is boxed into a non-null Long, so the picked series id always
        // replaces the stored one; the null default flag keeps the car's current flag.
        mCarSeriesId = event.id;
        updateCarInfo(mCarBrand, mCarSeriesName, mCarSeriesId, null);
    }


    @Override
    public void todoAfterError() {
        // After a list error, the retry reloads the list.
        listParkingCarVerifications();
    }

    /**
     * An empty list needs no action, because the banner already draws the empty state.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        listParkingCarVerifications();
    }
    /**
     * Another screen posts this event when a verification changes; the list is reloaded to show
     * the new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttestationStatus(AttestationStatusEvent event) {
        listParkingCarVerifications();
    }

    private void listParkingCarVerifications() {
        // Each call replaces mDTOs with the server's list in onRequestComplete.
        mHandler.listParkingCarVerifications(mParkingLotId, mOwnerId);
    }

    /**
     * Created with the instance, before onCreate, so initData can use it. Requests run through the
     * activity's executeRequest and executeCancel; the handler's own progress and
     * request-for-result hooks do nothing here, because the activity shows its own progress in
     * onStateChanged.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestId) {

        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState fsmState) {
            // The list request drives the full-page progress states, while add, delete and update
            // use the modal progress dialog. On DONE the list needs nothing here, because
            // onRequestComplete calls loadingSuccess.
            switch (fsmState) {
                case RUNNING :
                    Integer id = request.getId();
                    switch (id) {
                        case REST_LIST_PARKING_CAR_VERIFICATIONS:
                            mProgress.loading();
                            break;
                        case REST_REQUEST_CAR_VERIFICATION:
                            showProgress(getString(R.string.adding));
                            break;
                        case REST_DELETE_CAR_VERIFICATION:
                            showProgress(getString(R.string.deleting));
                            break;
                        case REST_UPDATE_CAR_INFO:
                            showProgress(getString(R.string.updating));
                            break;
                    }
                    break;
                case DONE:
                    id = request.getId();
                    switch (id) {
                        case REST_DELETE_CAR_VERIFICATION:
                        case REST_REQUEST_CAR_VERIFICATION:
                        case REST_UPDATE_CAR_INFO:
                            hideProgress();
                            break;
                    }
                    break;
                // QUIT turns the list page into the no-network state and closes the dialog for the
                // other requests.
                case QUIT:
                    id = request.getId();
                    switch (id) {
                        case REST_LIST_PARKING_CAR_VERIFICATIONS:
                            mProgress.networkNo();
                            break;
                        case REST_DELETE_CAR_VERIFICATION:
                        case REST_REQUEST_CAR_VERIFICATION:
                        case REST_UPDATE_CAR_INFO:
                            hideProgress();
                            break;
                    }
                    break;

            }
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // Every request error, including add, delete and update, puts the page into the
            // network-blocked state with the error code. Returning true reports the error as
            // handled here.
            mProgress.networkblocked(errorCode);
            return true;
        }
    };
}
