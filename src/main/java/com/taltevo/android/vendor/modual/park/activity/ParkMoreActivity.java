/*
 * Shows one parking function for a single parking lot: monthly-card recharge, vehicle search or
 * vehicle lock, chosen by the caller. It takes a licence plate through a custom on-screen keyboard
 * and sends the matching request through a ParkHandler. The launching intent carries the function
 * code, plus the lot and an optional list of known plates as JSON. parseArgument must run before
 * initView and initData, because they read the fields it sets. The keyboard helper exists only
 * after the code view reports its inputs loaded. Request state changes drive the confirm button,
 * and onRequestComplete turns each response into a follow-up screen or dialog.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.oa.base.mmkv.ParkHelper;
import com.taltevo.android.oa.base.utils.OAViewUtils;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomUiDialog;
import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.adapter.CardAdapter;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.vendor.modual.park.search.SearchCarActivity;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.parking.rest.parking.GetParkingCardsCommand;
import com.taltevo.parking.rest.parking.ParkingCarLocationDTO;
import com.taltevo.parking.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingCarVerificationStatus;
import com.taltevo.parking.rest.parking.ParkingCardDTO;
import com.taltevo.parking.rest.parking.ParkingCardStatus;
import com.taltevo.parking.rest.parking.ParkingConfigFlag;
import com.taltevo.parking.rest.parking.ParkingFunctionEnum;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.parking.ParkingGetCarLocationRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingCarLockInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingCardsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also receives plate-completion callbacks from KeyboardNumberUtil, which switch the confirm
 * button between enabled and disabled.
 */
public class ParkMoreActivity extends BaseFragmentActivity implements KeyboardNumberUtil.OnCodeFinishListener {

    /**
     * Function code from the intent; it picks both the header resources in initData and the
     * request sent in onConfirm.
     */
    private Byte mType;
    /**
     * Known plates passed by the caller; stays null when the caller had none, which hides the
     * switch-plate label and makes initBottomDialog return without a dialog.
     */
    private List<ParkingCarVerificationDTO> mList;

    //查询条件，下个页面内容所需要的参数：
    private ParkingLotDTO mParkingLotDTO;
    /**
     * Plate read from the keyboard at confirm time, or taken from a plate-change event;
     * toChargeCard, searchVehicle and lockVehicle send it as the request argument.
     */
    private String mPlateNumber;
    private String mUserName;
    /**
     * True only when the lot has a non-null month-card flag equal to the SUPPORT code; decides
     * which dialog appears when no card is found for the plate.
     */
    private boolean isSupportApplyCard;

    /**
     * Icons here and labels in resStrIds are both ordered recharge, search, lock, and both are
     * indexed by the offset of mType from the MONTH_RECHARGE code.
     */
    private int[] resDrawableIds = new int[]{
            R.drawable.parking_recharge_for_othersr_icon,
            R.drawable.parking_find_car_icon, R.drawable.parking_lock_car_icon};


    private int[] resStrIds = new int[]{R.string.generation_of_charge_card,
            R.string.search_vehicle, R.string.lock_vehicle};
    private RelativeLayout mRlContainer;
    private LinearLayout mllContainer;
    private SubmitMaterialButton mSmbConfirm;
    private VerificationCodeView mVerificationCodeView;//车牌键盘
    private TextView mTvSwitchPlateNumber;
    private TextView mTvFunctionName;
    private ImageView mIvFunction;
    private KeyboardNumberUtil mKeyboardUtil;
    private NumberKeyboardView mKeyboardView;

    /**
     * Built on first need and then reused, so repeated empty search results show the same dialog
     * instead of creating a new one each time.
     */
    private AlertDialog mNotSearchedDialog;


    /**
     * Starts this screen; the lot and the list are serialized with Gson because the intent carries
     * them as strings that parseArgument parses back.
     */
    public static void actionActivity(Context context, Byte functionType, ParkingLotDTO item,
                                      List<ParkingCarVerificationDTO> list) {
        Intent intent = new Intent(context, ParkMoreActivity.class);
        intent.putExtra("function_type", functionType);
        intent.putExtra("parkingLotDTO", GsonHelper.toJson(item));
        // A null or empty list adds no extra, so the receiver reads a null string and leaves mList
        // null.
        if (CollectionUtils.isNotEmpty(list)) {
            intent.putExtra("list_parking_car_verification_dto", GsonHelper.toJson(list));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_more);
        initialize();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Intent intent = getIntent();
        // A missing function extra falls back to the monthly-recharge code.
        mType = intent.getByteExtra("function_type", ParkingFunctionEnum.MONTH_RECHARGE.getCode());
        String plateStr = intent.getStringExtra("list_parking_car_verification_dto");

        String parkingLotDTO = intent.getStringExtra("parkingLotDTO");
        if (!TextUtils.isEmpty(parkingLotDTO)) {
            mParkingLotDTO = GsonHelper.fromJson(parkingLotDTO, ParkingLotDTO.class);
            // If the lot extra is missing, mParkingLotDTO stays null and isSupportApplyCard stays
            // false.
            isSupportApplyCard = mParkingLotDTO.getMonthCardFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == mParkingLotDTO.getMonthCardFlag().byteValue();
        }


        if (!TextUtils.isEmpty(plateStr)) {
            mList = GsonHelper.fromJson(plateStr, new TypeToken<List<ParkingCarVerificationDTO>>() {
            }.getType());
        }
    }

    private void initView() {
        mRlContainer = findViewById(R.id.rl_container);
        mllContainer = findViewById(R.id.ll_container);
        mTvSwitchPlateNumber = findViewById(R.id.tv_switch_plate_number);
        mTvFunctionName = findViewById(R.id.tv_function_name);
        mIvFunction = findViewById(R.id.iv_function);
        mVerificationCodeView = findViewById(R.id.verification_code_view);
        mKeyboardView = findViewById(R.id.number_keyboard);
        mSmbConfirm = findViewById(R.id.smb_confirm);
        // Confirm starts disabled until a plate of at least seven characters is present.
        updateState(0);
        initToolbar();
    }

    /**
     * State 0 renders the button disabled and unclickable; states 1 and 2 (2 is set while a
     * request runs) leave it clickable, with the look decided by SubmitMaterialButton.
     */
    private void updateState(int state) {
        mSmbConfirm.updateState(state);
        mSmbConfirm.setClickable(state != 0);
    }


    private void initToolbar() {
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mllContainer);
        if (mBaseToolbar != null) {
            mBaseToolbar.setTitle("");
            mBaseToolbar.setShowDivide(false);
        }
        initStatusBackground();
    }

    /**
     * The status bar is made transparent with dark icons, so the toolbar gets a top margin of the
     * status-bar height to keep it from drawing underneath.
     */
    private void initStatusBackground() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        OAViewUtils.setMargins(mBaseToolbar.getToolbar(), 0, statusBarHeight, 0, 0);
    }


    private void initListener() {
        mSmbConfirm.setOnClickListener(mildClickListener);
        mTvSwitchPlateNumber.setOnClickListener(mildClickListener);
        // Runs once the code view's edit texts exist; the keyboard helper needs that list, which
        // is why it is built here rather than in initView.
        mVerificationCodeView.setOnEtLoadEndListener(() -> {
            updateState(0);
            ArrayList<KeyBoardEdtiText> listEditText = mVerificationCodeView.getListEditText();
            mKeyboardUtil = new KeyboardNumberUtil(this, mKeyboardView, listEditText, mVerificationCodeView);
            mKeyboardUtil.setOnCodeFinishListener(this);
            // A stored plate is preferred, and one of seven or more characters enables confirm at
            // once. Only when none is stored is the field prefilled with the lot's province plus
            // city, and only if both are non-empty. That prefix alone leaves confirm disabled.
            String plateNum = ParkHelper.getString("pref_key_plate_number","");
            if (!Utils.isNullString(plateNum)){
                mKeyboardUtil.setText(plateNum);
                if (plateNum.length() >= 7){
                    updateState(1);
                }
            }else {
                if (!Utils.isNullString(mParkingLotDTO.getProvince()) && !Utils.isNullString(mParkingLotDTO.getCity())){
                    mKeyboardUtil.setText(mParkingLotDTO.getProvince()+mParkingLotDTO.getCity());
                }
            }
        });
        // Touching the background or the confirm button closes the keyboard; returning false lets
        // the touch continue, so the confirm click still fires.
        mRlContainer.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });
        mSmbConfirm.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });

    }

    /**
     * Checks for null because touches and back presses can arrive before the code view has
     * finished loading and the helper has been created.
     */
    private void hideKeyboard(){
        if (mKeyboardUtil != null && mKeyboardUtil.isShow()){
            mKeyboardUtil.hideKeyboard();
        }
    }

    /**
     * One listener serves both the confirm button and the switch-plate label and routes by view
     * id.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.smb_confirm) {
                onConfirm();
            } else if (v.getId() == R.id.tv_switch_plate_number) {
                //切换车牌号
                initBottomDialog();
            }
        }
    };

    private void initBottomDialog() {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        // The current plate is read before the empty-list check so each dialog item can be marked
        // selected when it equals the entered text.
        mPlateNumber = mKeyboardUtil.toString().trim();
        if (CollectionUtils.isEmpty(mList)) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            ParkingCarVerificationDTO bean = mList.get(i);
            String plateNumber = bean.getPlateNumber() == null ? "" : bean.getPlateNumber();
            // Item ids are the 1-based list position; for example, the third plate gets id 3, and
            // the click handler subtracts one to find it again.
            BottomDialogItem item = new BottomDialogItem(i + 1, plateNumber);
            item.setSelect(plateNumber.equals(mPlateNumber));
            items.add(item);
        }
        BottomUiDialog bottomUiDialog = new BottomUiDialog(this, items);
        bottomUiDialog.setOnBottomDialogClickListener(new BottomUiDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                int size = item.getId();
                // Maps the id back to mList; an empty plate, or a keyboard helper not yet created,
                // leaves the field unchanged.
                String plateNumber = mList.get(size - 1).getPlateNumber();
                if (!Utils.isNullString(plateNumber) && mKeyboardUtil != null) {
                    mKeyboardUtil.setText(plateNumber);
                    // Same seven-character threshold as onCodeFinishComplete; a shorter chosen
                    // plate leaves the button in its current state.
                    if (plateNumber.length() >= 7){
                        updateState(1);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });

        bottomUiDialog.setMessage(getString(R.string.switch_plate_number));
        bottomUiDialog.show();
    }


    /**
     * Reads the plate untrimmed and stops if either ParkUtil check rejects it. Otherwise it stores
     * the plate for next time and then dispatches by function type.
     */
    private void onConfirm() {
        mPlateNumber = mKeyboardUtil.toString();
        if (!ParkUtil.checkPlateNumberValid(this, mPlateNumber) || !ParkUtil.checkPlateNumber(this, mPlateNumber)) {
            return;
        }

        //保存本次车牌号
        ParkUtil.savePlateNumber(this, mPlateNumber);

        ParkingFunctionEnum functionEnum = ParkingFunctionEnum.fromCode(mType);
        // A code that fromCode cannot map is treated as monthly recharge; an enum value other than
        // the three listed matches no case, and nothing is sent.
        functionEnum = functionEnum == null ? ParkingFunctionEnum.MONTH_RECHARGE : functionEnum;
        switch (functionEnum) {
            case SEARCH_CAR:
                searchVehicle();
                break;
            case LOCK_CAR:
                lockVehicle();
                break;
            case MONTH_RECHARGE:
                //月卡充值
                toChargeCard();
                break;
        }
    }

    /**
     * Asks for this plate's cards in the lot; the result comes back to onRequestComplete under
     * REST_GET_PARKING_CARDS.
     */
    private void toChargeCard() {
        mHandler.getParkingCards(mParkingLotDTO.getId(),mPlateNumber,mParkingLotDTO.getOwnerId());
    }


    private void initData() {
        Byte startIndex = ParkingFunctionEnum.MONTH_RECHARGE.getCode();
        // With mType equal to the MONTH_RECHARGE code the index is 0, giving the recharge label
        // and icon. Offsets 1 and 2 give the search and lock resources, and any offset outside
        // 0..2 throws ArrayIndexOutOfBoundsException.
        mTvFunctionName.setText(getString(resStrIds[mType - startIndex]));
        mIvFunction.setImageResource(resDrawableIds[mType - startIndex]);
        // INVISIBLE rather than GONE keeps the label's space in the layout when there is no plate
        // list.
        mTvSwitchPlateNumber.setVisibility(CollectionUtils.isNotEmpty(mList) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Called by the keyboard helper with the current text; seven or more characters enables
     * confirm, and anything shorter disables it again.
     */
    @Override
    public void onCodeFinishComplete(String mText) {
        if (mText.length() >= 7) {
            updateState(1);
        } else {
            updateState(0);
        }
    }

    //=========================== 网络请求start=========================
    private ParkHandler mHandler = new ParkHandler(this) {
        // Handler callbacks forward request execution and cancellation to the base activity and
        // pass finished responses to onRequestComplete.
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void call(Request request) {
            executeRequest(request);

        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        // Errors are shown as a short toast carrying the message the handler received.
        @Override
        public boolean onError(RestRequestBase request, int errorCode, String msg) {
            ToastManager.showToastShort(ParkMoreActivity.this, msg);
            return true;
        }

        // For the three requests this screen sends, RUNNING sets the button to state 2 and DONE or
        // QUIT returns it to state 1; other request ids leave it untouched.
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState nextState) {
            switch (nextState) {
                case RUNNING:
                    switch (request.getId()) {
                        case REST_GET_PARKING_CAR_LOCK_INFO:
                        case REST_GET_CAR_LOCATION:
                        case REST_GET_PARKING_CARDS:
                            updateState(2);
                            break;
                        default:
                            break;
                    }
                    break;
                case DONE:
                case QUIT:
                    switch (request.getId()) {
                        case REST_GET_PARKING_CAR_LOCK_INFO:
                        case REST_GET_CAR_LOCATION:
                        case REST_GET_PARKING_CARDS:
                            updateState(1);
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }
    };

    /**
     * Casts each response to the class matching its request id, so each id must only be paired
     * with that response type.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase restResponse) {
        switch (request.getId()) {
            case ParkHandler.REST_GET_CAR_LOCATION:
                ParkingGetCarLocationRestResponse parkingGetCarLocationRestResponse = (ParkingGetCarLocationRestResponse) restResponse;
                ParkingCarLocationDTO locationDTO = parkingGetCarLocationRestResponse.getResponse();
                // A null location means the car was not found and shows the cached dialog;
                // otherwise the location JSON opens the search result screen.
                if (locationDTO != null) {
                    SearchCarActivity.actionActivity(this, GsonHelper.toJson(locationDTO));
                } else {
                    showNotSearchedDialog();
                }
                break;
            case ParkHandler.REST_GET_PARKING_CAR_LOCK_INFO:
                ParkingGetParkingCarLockInfoRestResponse infoRestResponse = (ParkingGetParkingCarLockInfoRestResponse) restResponse;
                ParkingCarLockInfoDTO infoDTO = infoRestResponse.getResponse();
                GetParkingCarLockInfoCommand command = (GetParkingCarLockInfoCommand) request.getCommand();
                if (infoDTO != null) {
                    // The plate number from the request command is copied in only when the
                    // response carries no plate number.
                    if (Utils.isNullString(infoDTO.getPlateNumber())) {
                        infoDTO.setPlateNumber(command.getPlateNumber());
                    }

                    // With a null verification flag, no dialog or screen follows. An unauthorized
                    // plate offers vehicle management, a plate under audit offers the flow case,
                    // and any other status opens the lock screen with the info as JSON.
                    if (infoDTO.getCarVerificationFlag() != null) {
                        ParkingCarVerificationStatus status = ParkingCarVerificationStatus.fromCode(infoDTO.getCarVerificationFlag());
                        switch (status) {
                            case UN_AUTHORIZED:
                                unAuthorizedDialog(command.getPlateNumber());
                                break;
                            case AUDITING:
                                auditingDialog(infoDTO);
                                break;
                            default:
                                LockActivity.actionActivity(this, GsonHelper.toJson(infoDTO));
                        }
                    }
                } else {
                    vehicleNotInParkLotDialog();
                }
                break;
            case ParkHandler.REST_GET_PARKING_CARDS:
                ParkingGetParkingCardsRestResponse cardsRestResponse = (ParkingGetParkingCardsRestResponse) restResponse;
                List<ParkingCardDTO> parkingCardDTOs = cardsRestResponse.getResponse();
                // A single card is routed by its status, several cards show a picker, and none
                // leads to the apply or not-supported dialog.
                if (CollectionUtils.isNotEmpty(parkingCardDTOs)) {
                    if (parkingCardDTOs.size() == 1) {
                        ParkingCardDTO dto = parkingCardDTOs.get(0);
                        if (dto.getCardStatus() != null) {
                            Byte cardStatus = dto.getCardStatus();
                            ParkingCardStatus parkingCardStatus = ParkingCardStatus.fromCode(cardStatus);
                            // A null or unmapped status, or a status other than these three, leads
                            // to no action.
                            if (parkingCardStatus != null) switch (parkingCardStatus){
                                case NORMAL:
                                    CardRechargeActivity.actionActivity(this, dto, mParkingLotDTO.getInvoiceTypeFlag(), mParkingLotDTO);
                                    break;
                                case EXPIRED:
                                    new AlertDialog.Builder(this)
                                            .setTitle(R.string.dialog_title_hint)
                                            .setMessage(getString(R.string.card_has_expired_please_contact_manager))
                                            .setNegativeButton(R.string.button_confirm, null)
                                            .create()
                                            .show();
                                    break;
                                case SUPPORT_EXPIRED_RECHARGE:
                                    CardRenewalActivity.actionActivity(this, dto, mParkingLotDTO.getInvoiceTypeFlag(), mParkingLotDTO);
                                    break;
                            }
                        }

                    } else {
                        showCardListDialog(this, parkingCardDTOs);
                    }
                } else {
                    // The plate is taken from the sent command, so it matches the request even if
                    // mPlateNumber has changed since.
                    GetParkingCardsCommand getParkingCardsCommand = (GetParkingCardsCommand) request.getCommand();
                    showConfirmDialog(this, getParkingCardsCommand.getPlateNumber());
                }
                break;
            default:
                break;
        }
    }

    private void vehicleNotInParkLotDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(getString(R.string.vehicle_not_in_park_lot_tip))
                .setPositiveButton(R.string.dialog_ok_button_text, null)
                .create()
                .show();
    }

    /**
     * The detail button opens the flow case URL through Router only when the response carries one;
     * otherwise the dialog simply closes.
     */
    private void auditingDialog(ParkingCarLockInfoDTO infoDTO) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(getString(R.string.plate_number_is_auditing_tip))
                .setPositiveButton(getString(R.string.looking_detail), (dialog, which) -> {
                    if (!Utils.isNullString(infoDTO.getFlowCaseUrl())) {
                        Router.open(ParkMoreActivity.this, infoDTO.getFlowCaseUrl());
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * The authorize button dismisses the dialog and opens vehicle management for this lot and
     * owner.
     */
    private void unAuthorizedDialog(String plateNumber) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(getString(R.string.unauthorized_tip))
                .setPositiveButton(getString(R.string.to_authorize), (dialog, which) -> {
                    dialog.dismiss();
                    VehicleManagerActivity.actionActivity(this, mParkingLotDTO.getId(), mParkingLotDTO.getOwnerId());
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show();
    }

    private void showNotSearchedDialog() {
        if (mNotSearchedDialog == null) {
            mNotSearchedDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(getString(R.string.not_search_vehicle_tip))
                    .setPositiveButton(R.string.dialog_ok_button_text, null)//确认
                    .create();
        }
        mNotSearchedDialog.show();
    }

    /**
     * The result comes back under REST_GET_CAR_LOCATION.
     */
    private void searchVehicle() {
        mHandler.getCarLocation(mParkingLotDTO.getId(), mPlateNumber,mParkingLotDTO.getOwnerId());
    }


    /**
     * Argument order differs from the other two requests: the plate comes first, then the lot id
     * and owner id.
     */
    private void lockVehicle() {
        mHandler.getParkingCarLockInfo(mPlateNumber, mParkingLotDTO.getId(),mParkingLotDTO.getOwnerId());
    }

    /**
     * Lists the cards in a dialog; the confirm text launches recharge for each checked position
     * and dismisses the dialog each time.
     */
    private void showCardListDialog(final Context context, List<ParkingCardDTO> parkingCardDTOs) {
        Dialog dialog = new Dialog(context, R.style.WaitingDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_card_list, null);

        ListView listView = view.findViewById(R.id.list);
        TextView textView = view.findViewById(R.id.text_confirm);
        textView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only entries whose value is true are checked; keyAt gives the list position,
                // which indexes parkingCardDTOs directly.
                SparseBooleanArray booleanArray = listView.getCheckedItemPositions();
                int size = booleanArray.size();
                for (int index = 0; index < size; index++) {
                    if (booleanArray.valueAt(index)) {
                        ParkingCardDTO carDto = parkingCardDTOs.get(booleanArray.keyAt(index));
                        CardRechargeActivity.actionActivity(context, carDto, mParkingLotDTO.getInvoiceTypeFlag(), mParkingLotDTO);
                        dialog.dismiss();
                    }
                }
            }
        });

        CardAdapter mCardAdapter = new CardAdapter(parkingCardDTOs);
        listView.setAdapter(mCardAdapter);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Offers to apply for a month card when the lot supports it; otherwise shows a single-button
     * notice that opening a card is unavailable.
     */
    private void showConfirmDialog(Activity activity, final String plateNumber) {
        AlertDialog dialog;
        if (isSupportApplyCard){
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.dialog_open_card_msg)
                    .setNegativeButton(R.string.button_cancel, null)//取消
                    .setPositiveButton(R.string.dialog_open_card_confirm_tips, (dialog1, which) -> ApplyCardChooseActivity.actionActivity(this,mParkingLotDTO))
                    .create();
        }else {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.dialog_disabled_open_card_msg)
                    .setPositiveButton(R.string.button_confirm, null)
                    .create();
        }

        dialog.show();
    }

    @Subscribe
    public void getChangePlateNumberEvent(ChangePlateNumberEvent event) {
        mPlateNumber = event.plateNumber;
        mKeyboardUtil.setText(mPlateNumber);
    }

    /**
     * A back press first closes an open keyboard and only leaves the screen when the keyboard is
     * already hidden.
     */
    @Override
    public void onBackPressed() {
        if (mKeyboardUtil != null && mKeyboardUtil.isShow()){
            mKeyboardUtil.hideKeyboard();
        }else {
            super.onBackPressed();
        }
    }
}
