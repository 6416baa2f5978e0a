/*
 * Runs a form for filing a vehicle release for a parking lot. loadData asks mHandler for the
 * organization's projects, and onRequestComplete chains the replies: it picks a project (the
 * current community, the only project, or one chosen in a dialog), loads that project's parking
 * lots, picks a lot (the saved one or the first), then checks clearance for it. mProgress covers
 * the form until the clearance check passes, and shows an empty or error view on the other
 * outcomes. Submitting sends the plate, visit date and note through mHandler, and a completed task
 * opens the release record screen. mHandler's state callbacks move the progress dialog and the
 * submit button between states.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.mmkv.ParkHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.selector.SelectorDialog;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.vehiclerelease.adapter.ParkPopupAdapter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingOwnerType;
import com.taltevo.parking.rest.parking.clearance.ParkingClearanceConst;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingLotsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.ProjectDTO;
import com.taltevo.rest.community.ListCommunitiesByOrgIdAndAppIdRestResponse;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.parking.clearance.CheckAuthorityResponse;
import com.taltevo.rest.parking.clearance.CheckAuthorityRestResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class VehicleReleaseActivity extends BaseFragmentActivity implements UiProgress.Callback {
    private final String TAG = VehicleReleaseActivity.class.getSimpleName();
    private TextView mTvTitle;
    private TextView tvCarAreaPrefix, tvCarAreaCode; // 车牌前缀
    private EditText etCarNo; // 车牌号
    private LinearLayout layoutVisitTime;
    private TextView tvVisitTime; // 造访时间
    private EditText etNote; // 备注
    private TextView tvLeftnum; // 剩余字数
    private SubmitButton submitButton;
    private LinearLayout mContentContainer;
    private FrameLayout mRootContainer;
    private FrameLayout layoutRecord;
    private UiProgress mProgress;
    /**
     * Null in the standard app, otherwise the current community id; when it matches one of several
     * returned projects, the project dialog is skipped.
     */
    private Long mCurrentCommunityId;
    private LayoutInflater mInflater;
    private PopupWindow mPopupWindow;
    private ParkPopupAdapter mParkPopupAdapter;
    /**
     * The lot currently chosen, null until a lot list arrives; its id is the ownerId for the
     * record screen and the lot for a new task.
     */
    private ParkingLotDTO parkingLotDTO;
    /**
     * Replaced by each lot list response; the popup adapter is only built from the list of the
     * first response, because initPopupWindow builds the popup only once.
     */
    private List<ParkingLotDTO> parkingLotDTOs = new ArrayList<>();
    private long organizationId;
    private long appId;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Initial time for the date picker; set from every confirmed pick before the date check, so
     * the picker reopens on the last picked day.
     */
    private long mTime = System.currentTimeMillis();
    /**
     * Shared by the default visit date and picked dates; submit parses this yyyy-MM-dd text back
     * into a Date.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Preference key for the id of the last lot picked from the popup; a stored 0 is read as no
     * saved lot.
     */
    private static final String PREF_KEY_LOT_PREFERENCE = "parking_lot";

    /**
     * Routes each request's lifecycle back into this activity, using the request id to tell task
     * creation apart from the three loading requests.
     */
    private VehicleHandler mHandler = new VehicleHandler(this) {

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case QUIT:
                    switch (request.getId()) {
                        case REST_CREATE_NEW_TASK: // 创建放行任务
                            hideProgress();
                            // Button state 1 is set whenever a task creation ends, whether it
                            // quit, finished or failed; state 2 is set only while it runs.
                            submitButton.updateState(1);
                            break;
                        case REST_LIST_PARKING_LOTS: // 停车场列表
                        case REST_CHECK_AUTHORITY: // 权限校验
                        case REST_LIST_PROJECTS: // 项目列表
                            mProgress.error();
                            break;
                    }
                    break;
                // Of the DONE states, only task creation and the project list react here; lot and
                // clearance results are handled in onRequestComplete.
                case DONE:
                    switch (request.getId()) {
                        case REST_CREATE_NEW_TASK: // 创建放行任务
                            hideProgress();
                            submitButton.updateState(1);
                            break;
                        case REST_LIST_PROJECTS: // 项目列表
                            // Empty state with code 0 and a blank message.
                            mProgress.loadingSuccessButEmpty(0,"",null);
                            break;
                    }
                    break;
                // While a task is being created, the progress dialog and button state 2 block a
                // second submission.
                case RUNNING:
                    switch (request.getId()) {
                        case REST_CREATE_NEW_TASK: // 创建放行任务
                            showProgress(getString(R.string.in_operation));
                            submitButton.updateState(2);
                            break;
                    }

                    break;
            }
        }

        @Override
	    public boolean onError(RestRequestBase request, int error, String toastMessage) {
            switch (request.getId()) {
                case REST_CREATE_NEW_TASK: // 创建放行任务
                    hideProgress();
                    submitButton.updateState(1);
                    break;

                case REST_LIST_PARKING_LOTS: // 停车场列表
                    mProgress.error();
                    break;
                case REST_CHECK_AUTHORITY: // 权限校验
                    if (error == 505) {
                        mProgress.loadingSuccessButEmpty(-1, getString(R.string.not_have_clearance_for_parking_lot), null);
                    }
                    break;
            }
	        return false;
	    }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // Passes successful responses to onRequestComplete, which chains the next request.
            VehicleReleaseActivity.this.onRequestComplete(request, response);
        }

        @Override
        public void call(Request call) {
            VehicleReleaseActivity.this.executeRequest(call);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener callback, Intent intent, int requestCode) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void cancel(Request cancel) {
            // Cancellation also goes through the activity, so it works on the same queue
            // executeRequest uses.
            executeCancel(cancel);
        }
    };

    /**
     * Dispatches on the request id and casts the response to the type that matches that request.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case VehicleHandler.REST_CREATE_NEW_TASK: // 创建放行任务
                // After a task is created, opens the record list filtered to this module and lot;
                // ownerId is 0 when no lot is chosen.
                Bundle bundle = new Bundle();
                bundle.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                bundle.putByte("caseStatus", (byte) -1);
                bundle.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
                bundle.putLong("ownerId", parkingLotDTO == null ? 0 : parkingLotDTO.getId());
                VehicleReleaseRecordActivity.actionActivity(this,bundle,getString(R.string.activity_vehicle_release_text_5));
                break;
            case VehicleHandler.REST_LIST_PROJECTS: // 项目列表
                /*
                 * 多个项目时：当前小区在列表中则直接获取其停车场，否则弹框选择项目；
                 * 只有一个项目时直接获取该项目的停车场。
                 * */
                List<ProjectDTO> dtos = ((ListCommunitiesByOrgIdAndAppIdRestResponse) response).getResponse() == null ? null : ((ListCommunitiesByOrgIdAndAppIdRestResponse) response).getResponse().getDtos();
                if (CollectionUtils.isNotEmpty(dtos)) {
                    if (dtos.size() > 1) {
                        // Example: project ids [5, 7] with current community 7 load the lots of 7
                        // directly; with community 9, or null in the standard app, the dialog asks
                        // the user.
                        if (isManagerMyself(mCurrentCommunityId, dtos)) {
                            mHandler.listParkingLots(ParkingOwnerType.COMMUNITY.getCode(), mCurrentCommunityId);
                        }else
                            showProjectSelectDialog(dtos);
                    } else {
                        //返回停车场列表
                        mHandler.listParkingLots(ParkingOwnerType.COMMUNITY.getCode(), dtos.get(0).getProjectId());
                    }
                } else {
                    // With no projects, the title goes back to the plain left-aligned action bar
                    // title with no drawables, and the form is covered by the no-authority empty
                    // view.
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvTitle.setText(mActionBarTitle);
                    Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.LEFT);
                    mTvTitle.setLayoutParams(params);
                    mProgress.loadingSuccessButEmpty(-1, getString(R.string.no_parking_management_authority), null);
                }
                break;
            case VehicleHandler.REST_LIST_PARKING_LOTS: // 停车场列表
                // Each lot list replaces the stored list, and the chosen lot is found again in it
                // below.
                parkingLotDTOs = ((ParkingListParkingLotsRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                    initPopupWindow(parkingLotDTOs);
                    // The id saved by the popup's item click; 0 means the user never picked a lot.
                    long lastSelectParkingId = BasePreferences.getLong(VehicleReleaseActivity.this, PREF_KEY_LOT_PREFERENCE, 0L);
                    if (lastSelectParkingId != 0L) {
                        parkingLotDTO = null;
                        for (ParkingLotDTO p : parkingLotDTOs) {
                            if (p.getId() == lastSelectParkingId) {
                                parkingLotDTO = p;
                                mTvTitle.setText(parkingLotDTO.getName());
                                Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.CENTER);
                                mTvTitle.setLayoutParams(params);
                                mTvTitle.setVisibility(View.VISIBLE);
                                // Only the first lot with the saved id is used, and its clearance
                                // is checked at once.
                                mHandler.checkAuthority(organizationId, parkingLotDTO.getId(), parkingLotDTO.getOwnerId());
                                break;
                            }
                        }
                        // Reached when the saved lot id is not in the new list, so the first lot
                        // is used; parkingLotDTO is cleared before this loop, so a lot left over
                        // from an earlier list does not skip this fallback.
                        if (parkingLotDTO == null) {
                            parkingLotDTO = parkingLotDTOs.get(0);
                            mTvTitle.setText(parkingLotDTO.getName());
                            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.CENTER);
                            mTvTitle.setLayoutParams(params);
                            mTvTitle.setVisibility(View.VISIBLE);
                            mHandler.checkAuthority(organizationId, parkingLotDTO.getId(), parkingLotDTO.getOwnerId());
                        }
                    } else {
                        parkingLotDTO = parkingLotDTOs.get(0);
                        mTvTitle.setText(parkingLotDTO.getName());
                        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.CENTER);
                        mTvTitle.setLayoutParams(params);
                        mTvTitle.setVisibility(View.VISIBLE);
                        mHandler.checkAuthority(organizationId, parkingLotDTO.getId(), parkingLotDTO.getOwnerId());
                    }
                    // Refreshes the plate prefixes for whichever lot was chosen, even before
                    // clearance is known.
                    updatePlateNumber();
                }else {
                    // An empty lot list gets the same plain title as an empty project list, with a
                    // no-lot message.
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvTitle.setText(mActionBarTitle);
                    Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.LEFT);
                    mTvTitle.setLayoutParams(params);
                    mTvTitle.setVisibility(View.VISIBLE);
                    mProgress.loadingSuccessButEmpty(-1, getString(R.string.no_parking_lot_is_available_for_release), null);
                }
                break;
            case VehicleHandler.REST_CHECK_AUTHORITY: // 权限校验
                // The form is shown only when status is 1; a null status counts as 0, and any
                // other value, for example 2, shows the no-clearance view.
                CheckAuthorityResponse checkAuthorityResponse = ((CheckAuthorityRestResponse) response).getResponse();
                if (checkAuthorityResponse != null) {
                    byte b = checkAuthorityResponse.getStatus() == null ? 0 : checkAuthorityResponse.getStatus();
                    if (b == 1) {
                        mProgress.loadingSuccess();
                    } else {
                        mProgress.loadingSuccessButEmpty(-1, getString(R.string.not_have_clearance_for_parking_lot), null);
                    }
                }
                break;
        }
    }

    /**
     * Wraps each project as selector data with its id, name and object; picking one loads that
     * project's lots, and cancelling closes the screen, because nothing can load without a
     * project.
     */
    private void showProjectSelectDialog(List<ProjectDTO> dtos) {
        List<SelectorDialog.Data<ProjectDTO>> data = new ArrayList<>();
        for (ProjectDTO dto : dtos) {
            SelectorDialog.Data<ProjectDTO> bean = new SelectorDialog.Data<>();
            bean.id = dto.getProjectId();
            bean.name = dto.getProjectName();
            bean.dataObject = dto;
            data.add(bean);
        }

        SelectorDialog<SelectorDialog.Data<ProjectDTO>> selectorDialog =
                new SelectorDialog(this, getString(R.string.please_select_project), data, new SelectorDialog.OnItemSelectListener<SelectorDialog.Data<ProjectDTO>>() {

                    @Override
                    public void onItemSelect(int position, SelectorDialog.Data<ProjectDTO> item) {
                        mHandler.listParkingLots(ParkingOwnerType.COMMUNITY.getCode(), item.dataObject.getProjectId());
                    }
                }, new SelectorDialog.OnCancelSelectListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
        selectorDialog.show();
    }

    /**
     * True only when the id is non-null and equals some project's id; equals compares by value,
     * not by reference.
     */
    private boolean isManagerMyself(Long mCurrentCommunityId, List<ProjectDTO> dtos) {
        if (CollectionUtils.isNotEmpty(dtos) && mCurrentCommunityId != null) {
            for (ProjectDTO p : dtos) {
                if (mCurrentCommunityId.equals(p.getProjectId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新车牌信息
     */
    private void updatePlateNumber() {
        // A stored plate is split by position: "AB12345" gives prefix "A", code "B" and number
        // "12345", so the stored value has to be at least two characters long.
        String platePied = ParkHelper.getString("pref_key_plate_number", "");
        //更新车牌信息
        if (!TextUtils.isEmpty(platePied)) {
            tvCarAreaPrefix.setText(platePied.substring(0, 1));
            tvCarAreaCode.setText(platePied.substring(1, 2));
            etCarNo.setText(platePied.substring(2, platePied.length()));
        } else {
            // With no stored plate, the lot's province and city are used when both are present;
            // otherwise the fixed default prefix pair is used.
            if (parkingLotDTO != null && !Utils.isNullString(parkingLotDTO.getProvince()) && !Utils.isNullString(parkingLotDTO.getCity())) {
                tvCarAreaPrefix.setText(parkingLotDTO.getProvince());
                tvCarAreaCode.setText(parkingLotDTO.getCity());
            } else {
                tvCarAreaPrefix.setText("粤");
                tvCarAreaCode.setText("B");
            }
        }
    }

    /**
     * @param context
     * @param bundle  organizationId  appId
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VehicleReleaseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title setup runs before initActionbar, which reads mActionBarTitle, and initView runs
        // before loadData so that mProgress exists before any response arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_release);
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        } else {
            // When no title came in, the default vehicle release string is used and kept for the
            // title resets in onRequestComplete.
            mActionBarTitle = getString(R.string.vehicle_release);
            setTitle(mActionBarTitle);
        }
        initActionbar();
        initView();
        loadData();
    }

    /**
     * A single listener for all clickable views, told apart by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.text_title) {
                // The lot popup opens only after a lot list has built it, and never while it is
                // already showing.
                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // Places the popup just below the toolbar: with a visible frame top of 72, an
                    // action bar height of 168 and a tiny spacing of 8, y is 232.
                    int y = rect.top + getSupportActionBar().getHeight() - getResources().getDimensionPixelSize(R.dimen.sdk_spacing_tiny);
                    if (CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                        // indexOf uses equals, so the current lot is highlighted only if it is in
                        // the latest list.
                        int index = parkingLotDTOs.indexOf(parkingLotDTO);
                        if (index != -1) {
                            mParkPopupAdapter.setHighlight(parkingLotDTOs.indexOf(parkingLotDTO));
                        }
                    }
                    mPopupWindow.showAtLocation(mTvTitle, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
                }
            } else if (v.getId() == R.id.tv_car_area_prefix) {
                showGridDialog(tvCarAreaPrefix, getResources().getStringArray(R.array.car_prefix_items));
            } else if (v.getId() == R.id.tv_car_area_code) {
                showGridDialog(tvCarAreaCode, getResources().getStringArray(R.array.alphabet_items));
            } else if (v.getId() == R.id.layout_time) {
                chooseVisitTime();
            } else if (v.getId() == R.id.btn_submit) {
                submit();
            } else if (v.getId() == R.id.recharge_record_container) {
                // Builds the same record filter that is used after a successful submission.
                Bundle bundle = new Bundle();
                bundle.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                bundle.putByte("caseStatus", (byte) -1);
                bundle.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
                bundle.putLong("ownerId", parkingLotDTO == null ? 0 : parkingLotDTO.getId());
                VehicleReleaseRecordActivity.actionActivity(VehicleReleaseActivity.this,bundle,getString(R.string.activity_vehicle_release_text_5));
            }
        }
    };

    private void initActionbar() {
        // The toolbar's built-in title is hidden; the text_title view acts as the title and as the
        // button that opens the lot selector.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (!Utils.isNullString(mActionBarTitle))
            toolbar.setTitle(mActionBarTitle);
        mTvTitle = (TextView) findViewById(R.id.text_title);
        mTvTitle.setOnClickListener(mMildClickListener);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0f);
        }
    }

    private void initView() {
        // Binds the form views and gives all clickable ones the shared mild-click listener.
        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        tvCarAreaPrefix = (TextView) findViewById(R.id.tv_car_area_prefix);
        tvCarAreaCode = (TextView) findViewById(R.id.tv_car_area_code);
        etCarNo = (EditText) findViewById(R.id.et_car_no);
        layoutVisitTime = (LinearLayout) findViewById(R.id.layout_time);
        tvVisitTime = (TextView) findViewById(R.id.tv_visittime);
        etNote = (EditText) findViewById(R.id.et_note);
        tvLeftnum = (TextView) findViewById(R.id.tv_leftnum); // 剩余字数
        submitButton = (SubmitButton) findViewById(R.id.btn_submit);
        layoutRecord = (FrameLayout) findViewById(R.id.recharge_record_container);

        layoutVisitTime.setOnClickListener(mMildClickListener);
        layoutRecord.setOnClickListener(mMildClickListener);
        submitButton.setOnClickListener(mMildClickListener);
        tvCarAreaPrefix.setOnClickListener(mMildClickListener);
        tvCarAreaCode.setOnClickListener(mMildClickListener);

        // Returning "" drops the whole insertion and null accepts it; "AB-1" passes, while "A B"
        // is rejected because of the space.
        etCarNo.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The counts of the existing text and the inserted text are added, and an
                // insertion that takes the total past 16 is refused.
                if (ValidatorUtil.getCharacterCount(dest.toString()) + ValidatorUtil.getCharacterCount(source.toString()) > 16) {
                    ToastManager.showToastShort(VehicleReleaseActivity.this, getString(R.string.form_most_input_num_format, 16));
                    return "";
                }
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                        ToastManager.showToastShort(VehicleReleaseActivity.this, R.string.park_plate_number_input_abnormal_tip);
                        return "";
                    }
                }
                return null;
            }
        }});
        // The visit date starts as today, in the sdf format.
        tvVisitTime.setText(sdf.format(new Date()));
        // The note is capped at 200, and the watcher below updates the counter after every change.
        ValidatorUtil.lengthFilter(this, etNote, 200, getString(R.string.form_most_input_num_format, 200));
        etNote.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLeftnum.setText(getString(R.string.formater_text_limit, String.valueOf(ValidatorUtil.getCharacterCount(s.toString())), "200"));
            }
        });
        // The form stays covered by the loading view until the clearance check or an error
        // replaces it.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mRootContainer, mContentContainer, 8);
        mProgress.loading();
    }

    /**
     * The popup is built only when mPopupWindow is null, so later lot lists do not rebuild it or
     * its adapter.
     */
    private void initPopupWindow(List<ParkingLotDTO> parkingLotDTOs) {
        if (mPopupWindow == null) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(this);
            }
            View popUpView = mInflater.inflate(R.layout.group_list, null);
            ListView lvGroup = (ListView) popUpView.findViewById(R.id.lv_group);
            mParkPopupAdapter = new ParkPopupAdapter(parkingLotDTOs);
            lvGroup.setAdapter(mParkPopupAdapter);
            mPopupWindow = new PopupWindow(popUpView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            // A ColorDrawable of 0x000000 has zero alpha, so the popup background is fully
            // transparent.
            ColorDrawable cd = new ColorDrawable(0x000000);
            mPopupWindow.setBackgroundDrawable(cd);
            lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a lot saves its id for later visits, retitles the toolbar, checks
                    // clearance again and refreshes the plate prefixes.
                    parkingLotDTO = (ParkingLotDTO) parent.getItemAtPosition(position);
                    BasePreferences.saveLong(VehicleReleaseActivity.this, PREF_KEY_LOT_PREFERENCE, parkingLotDTO.getId());
                    mTvTitle.setText(parkingLotDTO.getName());
                    Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.CENTER);
                    mTvTitle.setLayoutParams(params);
                    mTvTitle.setVisibility(View.VISIBLE);
                    mHandler.checkAuthority(organizationId, parkingLotDTO.getId(), parkingLotDTO.getOwnerId());
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    //更新车牌信息
                    updatePlateNumber();
                }
            });
        }
    }

    /**
     * Shows items in a bottom grid dialog and writes the tapped item into textView.
     */
    private void showGridDialog(final TextView textView, final String[] items) {
        final Dialog dialog = new Dialog(this, R.style.DataSheet);
        GridView gridView = (GridView) mInflater.inflate(R.layout.dialog_car_prefix, null);
        // The very large minimum width makes the grid fill the dialog, and the columns are an
        // eighth of the screen: 1080 px gives 135 px per column.
        gridView.setMinimumWidth(10000);
        gridView.setColumnWidth(getResources().getDisplayMetrics().widthPixels / 8);
        gridView.setOnItemClickListener(new OnMildItemClickListener() {

            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(items[position]);
                dialog.dismiss();
            }
        });
        gridView.setAdapter(new ArrayAdapter<>(this, R.layout.grid_item_car_prefix, items));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Together with BOTTOM gravity, this keeps the sheet at the bottom edge.
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(gridView);
        dialog.show();
    }

    /**
     * The picker is created once and reused; each opening starts at mTime.
     */
    private void chooseVisitTime() {
        if (mTimePickerDialog == null) {
            mTimePickerDialog = new TimePickerDialog(this, TimePickerDialog.PickerType.YYYY_MM_DD);
            mTimePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {

                @Override
                public void onConfirm(String timeText, long milliseconds) {
                    try {
                        mTime = milliseconds;
                        Date date = new Date(milliseconds);
                        String strTime = sdf.format(date);
                        // A day before the value DateUtils.getDayMinTimes gives for now is refused
                        // with a toast, and the shown date stays unchanged.
                        if (milliseconds < DateUtils.getDayMinTimes(System.currentTimeMillis())) {
                            ToastManager.showToastShort(VehicleReleaseActivity.this, R.string.estimated_time_must_not_less_than_current);
                            return;
                        }
                        if (!TextUtils.isEmpty(strTime)) {
                            tvVisitTime.setText(strTime);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.toString());
                    }
                }

                @Override
                public void onClear() {

                }
            });
        }
        mTimePickerDialog.setInitialPickerTime(mTime);
        mTimePickerDialog.show(this);
    }

    private void loadData() {
        Intent intent = getIntent();
        // Missing extras default to 0 and are sent as they are.
        organizationId = intent.getLongExtra("organizationId", 0);
        appId = intent.getLongExtra("appId", 0);
        if (ContextHelper.isStandardApp()) {
            mCurrentCommunityId = null;
        }else
            mCurrentCommunityId = CommunityHelper.getCommunityId();
        // Starts the chain that onRequestComplete continues with lots and clearance.
        mHandler.listCommunitiesByOrgIdRes(organizationId, appId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen clears the plate number and the note, for example after the
        // record screen opened following a submission.
        if (etCarNo != null) {
            etCarNo.setText("");
        }
        if (etNote != null) {
            etNote.setText("");
        }
    }

    private void submit() {
        // The plate number is checked first, then the note; either one empty stops with a toast
        // before any request is sent.
        String carNo = etCarNo.getText().toString().trim();
        if (TextUtils.isEmpty(carNo)) {
            ToastManager.showToastShort(this, R.string.license_plate_number_cannot_empty);
            return;
        }
        // The full plate joins the prefix, code and number: "A", "B" and "12345" give "AB12345".
        String carNum = tvCarAreaPrefix.getText().toString() + tvCarAreaCode.getText().toString() + carNo;
        String note = etNote.getText().toString().trim();
        if (TextUtils.isEmpty(note)) {
            ToastManager.showToastShort(this, R.string.please_describe_visit_information);
            return;
        }
        showProgress();
        // The visit date is read back from the displayed yyyy-MM-dd text rather than from mTime.
        Date date = DateUtils.changeStringToDate(tvVisitTime.getText().toString());
        mHandler.createNewTask(parkingLotDTO == null ? 0 : parkingLotDTO.getId(), parkingLotDTO.getOwnerId(), carNum, date.getTime(),
                note, organizationId);
    }


    @Override
    public void todoAfterEmpty() {
        // Every retry action, whether after an empty view, a blocked network or an error, restarts
        // loading through selectProject with the same organization and app ids.
        mHandler.selectProject(organizationId, appId);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mHandler.selectProject(organizationId, appId);
    }

    @Override
    public void todoAfterError() {
        mHandler.selectProject(organizationId, appId);
    }
}
