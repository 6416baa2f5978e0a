/*
 * Shows the user's parking recharge cards in a list and routes each card's actions. On create it
 * sets up the toolbar, views and listeners, then requests the card list through mParkHandler. The
 * response fills the adapter and switches between the list and an empty add-card panel, while
 * UiProgress shows loading, error and network-blocked pages whose retries call initData again.
 * Tapping charge checks a chain of lot and card flags to pick a tip dialog or a recharge, renewal
 * or apply screen, and the more menu offers plate change and deletion. A finished deletion posts a
 * MyChargeCardEvent, and receiving that event reloads the list.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.adapter.MyRechargeCardAdapter;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.vendor.modual.park.bean.PlateChangeParameter;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.ParkingCardDTO;
import com.taltevo.parking.rest.parking.ParkingCardStatus;
import com.taltevo.parking.rest.parking.ParkingConfigFlag;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingOwnerCardDTO;
import com.taltevo.parking.rest.parking.parking.ParkingListOwnerCardsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的充值卡
 */
public class MyChargeCardActivity extends BaseFragmentActivity implements UiProgress.Callback{
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private LinearLayout mllRechargeCardEmptyAdd;
    private ImageView mIvAddCard;
    private RecyclerView mRvList;
    private MyRechargeCardAdapter mAdapter;
    /**
     * Replaced by a new dialog each time showMoreDialog runs, so it only ever refers to the most
     * recently opened menu.
     */
    private BottomDialog mBottomDialog;
    /**
     * Drives the loading, success, error and network-blocked states for the card list request;
     * deletion uses the activity's own progress instead.
     */
    private UiProgress mProgress;

    /**
     * Passes no extras, because the screen fetches all of its data itself in initData.
     */
    public static void actionActivity(Context activity) {
        Intent intent = new Intent(activity, MyChargeCardActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_charge_card);
        initialize();
    }

    /**
     * Order matters: initView creates mAdapter, mIvAddCard and mProgress, which initListener and
     * initData use right after.
     */
    private void initialize() {
        initToolbar();
        initView();
        initListener();
        initData();
    }

    private void initToolbar() {
        BaseActionBar actionBar = getBaseActionBar();
        if (actionBar != null) {
            actionBar.setShowDivide(false);
            actionBar.setTitle("");
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mllRechargeCardEmptyAdd = (LinearLayout) findViewById(R.id.ll_recharge_card_empty_add);
        mIvAddCard = (ImageView) findViewById(R.id.iv_add_card);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyRechargeCardAdapter();
        mRvList.setAdapter(mAdapter);
        mProgress = new UiProgress(this, this);
        // Binds the progress states to both containers, so the later loading, error and
        // networkblocked calls act on this layout.
        mProgress.attach(mFlContainer,mllContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
    }

    private void initListener() {
        // Each row forwards its more button to showMoreDialog and its charge button to
        // onClickCharge, passing that row's card.
        mAdapter.setOnItemClickListener(new MyRechargeCardAdapter.OnItemClickListener() {
            @Override
            public void onMoreClick(ParkingOwnerCardDTO parkingOwnerCardDTO) {
                showMoreDialog(parkingOwnerCardDTO);
            }

            @Override
            public void onChargeClick(ParkingOwnerCardDTO parkingOwnerCardDTO) {
                onClickCharge(parkingOwnerCardDTO);
            }
        });
        mIvAddCard.setOnClickListener(mildClickListener);
        mllRechargeCardEmptyAdd.setOnClickListener(mildClickListener);
    }
    /**
     * A field initializer, so it already exists when initListener attaches it during onCreate.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            // The add icon above the list and the empty-state panel both open the same add-card
            // screen; showEmptyTip ensures only one of them is visible.
            if(view.getId() == R.id.iv_add_card || view.getId() == R.id.ll_recharge_card_empty_add){
                AddChargeCardActivity.actionActivity(MyChargeCardActivity.this);
            }
        }
    };
    private void onClickCharge(ParkingOwnerCardDTO parkingOwnerCardDTO) {
        // Only a status equal to the TRUE code counts as bound; null or any other value takes the
        // unbound branch below.
        boolean isPlateBinded = TrueOrFalseFlag.TRUE.getCode().equals(parkingOwnerCardDTO.getStatus()); //是否车辆认证
        ParkingLotDTO parkingLotDTO = parkingOwnerCardDTO.getParkingLotDTO();
        ParkingCardDTO parkingCardDTO = parkingOwnerCardDTO.getParkingCardDTO();
        // If the card lacks either its lot or its card data, the tap does nothing.
        if(parkingLotDTO != null && parkingCardDTO != null){
            // A null monthCardFlag counts as unsupported, but a null monthRechargeFlag on the next
            // lines counts as open. For example, a lot with both flags null skips the
            // closed-recharge tip and, for an unbound plate, shows the apply-offline tip.
            boolean isSupportMonthCard = parkingLotDTO.getMonthCardFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getMonthCardFlag(); // 是否支持月卡
            Byte monthRechargeFlag = parkingLotDTO.getMonthRechargeFlag();//是否开通在线缴费 默认为支持缴费
            boolean isOpenMonthRecharge = (monthRechargeFlag == null || ParkingConfigFlag.SUPPORT.getCode() == monthRechargeFlag);
            Byte cardStatus = parkingCardDTO.getCardStatus();//卡状态(正常NORMAL, 过期EXPIRED)
            //1.关闭了在线充值，给个提示
            if(!isOpenMonthRecharge){
                showTipDialog(getString(R.string.park_has_close_recharge_function), getString(R.string.if_double_contract_management), getString(R.string.know_the));
                return;
            }

            if(!isPlateBinded){ //认证未审核通过，(1)若没有开通月卡，则提示去园区开卡；(2)若开通月卡，则跳转去申请开卡
                if(isSupportMonthCard){
                    applyCardDialog(parkingLotDTO);
                    return;
                }else{
                    showTipDialog(getString(R.string.dialog_title_hint), getString(R.string.car_is_not_card_please_apply_offline), getString(R.string.dialog_ok_button_text));
                    return;
                }
            }

            // Checked only after the recharge and binding checks pass. A status that fromCode
            // cannot map, or that is none of the three cases, leaves the tap with no effect.
            ParkingCardStatus cardStatusEnum = ParkingCardStatus.fromCode(cardStatus);
            if (cardStatusEnum != null) switch (cardStatusEnum){
                case NORMAL:
                    // Both the recharge and renewal screens get the card, the lot's invoice type
                    // flag and the lot itself.
                    CardRechargeActivity.actionActivity(this, parkingCardDTO, parkingLotDTO.getInvoiceTypeFlag(), parkingLotDTO);
                    break;
                case EXPIRED: //已过期，提示去停车场缴费
                    showTipDialog(getString(R.string.card_has_expried), getString(R.string.to_parking_lot_charge), getString(R.string.know_the));
                    break;
                case SUPPORT_EXPIRED_RECHARGE: //过期可缴费
                    CardRenewalActivity.actionActivity(this, parkingCardDTO, parkingLotDTO.getInvoiceTypeFlag(), parkingLotDTO);
                    break;

            }
        }
    }

    /**
     * Confirming opens the card application flow for this lot; the cancel button has no listener
     * and only dismisses.
     */
    private void applyCardDialog(final ParkingLotDTO parkingLot) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_open_card_msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_open_card_confirm_tips, (dialogInterface, i) ->
                        ApplyCardChooseActivity.actionActivity(MyChargeCardActivity.this, parkingLot))
                .create()
                .show();
    }

    /**
     * Has a single button carrying the caller's text, with no listener, so it only closes the
     * dialog.
     */
    private void showTipDialog(String title, String msg, String btnTxt){
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(btnTxt, null)
                .create()
                .show();
    }

    // 请求id：2042 为充值卡列表，2044 为删除充值卡
    private ParkHandler mParkHandler = new ParkHandler(this) {
        // call and cancel route the handler's requests through the activity's executeRequest and
        // executeCancel.
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int requestCode) {

        }

        // Only deletion shows the activity's progress, from RUNNING until DONE or QUIT. A list
        // request that ends in QUIT shows the network-blocked page, whose retry calls initData.
        @Override
        public void onStateChanged(RestRequestBase target, RestRequestBase.RestState newState) {
            switch (newState) {
                case RUNNING:
                    if(target.getId() == REST_DELETE_OWNER_CARD_REQUEST){
                        showProgress(getString(R.string.is_delete_loading));
                    }
                    break;
                case DONE:
                    if(target.getId() == REST_DELETE_OWNER_CARD_REQUEST){
                        hideProgress();
                    }
                    break;
                case QUIT:
                    if(target.getId() == REST_LIST_OWNER_CARDS_REQUEST){
                        mProgress.networkblocked();
                    }else if(target.getId() == REST_DELETE_OWNER_CARD_REQUEST){
                        hideProgress();
                    }
                    break;
            }
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestConmplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
            // A failed list load replaces the page with an error view and a retry button, while a
            // failed deletion only shows a toast and keeps the list.
            if(request.getId() == REST_LIST_OWNER_CARDS_REQUEST){
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorMessage, getString(R.string.retry));
            }else if(request.getId() == REST_DELETE_OWNER_CARD_REQUEST){
                ToastManager.showToastShort(MyChargeCardActivity.this, errorMessage);
            }
            return true;
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }
    };

    /**
     * The full-page loading state appears only when the adapter is empty, so reloads after a
     * deletion or event keep the current list on screen while the request runs.
     */
    private void initData() {
        if(mAdapter.getItemCount() <= 0){
            mProgress.loading();
        }
        mParkHandler.listOwnerCardsRequest();
    }

    /**
     * 更多弹框
     * @param parkingOwnerCardDTO
     */
    private void showMoreDialog(ParkingOwnerCardDTO parkingOwnerCardDTO) {
        final ParkingLotDTO parkingLotDTO = parkingOwnerCardDTO.getParkingLotDTO();
        final ParkingCardDTO parkingCardDTO = parkingOwnerCardDTO.getParkingCardDTO();
        // Only a flag equal to 1 allows plate change. With the flag null or 0, the menu holds just
        // the delete item.
        boolean isChangePlate = parkingLotDTO.getChangePlateFlag() != null && parkingLotDTO.getChangePlateFlag() == 1;//是否允许车牌变更 默认为不允许车牌更换
        // Item ids 0 and 1 are what the callback below matches on; delete is always added, plate
        // change conditionally.
        List<BottomDialogItem> bottomDialogItems = new ArrayList<>(4);
        if(isChangePlate){
            bottomDialogItems.add(new BottomDialogItem(0,getString(R.string.change_plate_number),0));
        }
        bottomDialogItems.add(new BottomDialogItem(1,getString(R.string.delete_charge_card),1));
         mBottomDialog = new BottomDialog(this, bottomDialogItems, item -> {
            if (item.id ==0) { //变更车牌
                // Copies the card's plate, owner phone, type and end time plus the lot's name, id
                // and owner id into the parameter object for the plate change screen.
                PlateChangeParameter plateChangeParam = new PlateChangeParameter();
                plateChangeParam.setPlateOwnerPhone(parkingCardDTO.getPlateOwnerPhone());

                String cardType = parkingCardDTO.getCardType();
                plateChangeParam.setCardType(cardType);
                plateChangeParam.setPlateNumber(parkingCardDTO.getPlateNumber());
                plateChangeParam.setEndTime(parkingCardDTO.getEndTime());
                plateChangeParam.setParkingLotName(parkingLotDTO.getName());
                plateChangeParam.setParkingLotId(parkingLotDTO.getId());
                plateChangeParam.setOwnerId(parkingLotDTO.getOwnerId());
                PlateChangeActivity.actionActivity(this, plateChangeParam);
            } else if (item.id == 1) { // 删除充值卡
                // Deletion goes through a confirmation dialog rather than sending the request
                // straight from the menu.
                showDeleteDialog(parkingOwnerCardDTO);
            }
        });
        mBottomDialog.show();
    }

    /**
     * 删除充值卡
     * @param parkingOwnerCardDTO
     */
    private void showDeleteDialog(ParkingOwnerCardDTO parkingOwnerCardDTO) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.delete_charge_card));
        builder.setMessage(getString(R.string.park_my_charge_card_delete_tip));
        builder.setNegativeButton(R.string.keep, null);
        // Confirming closes the dialog and sends the delete request with the owner card's id; the
        // keep button only dismisses.
        builder.setPositiveButton(R.string.delete_charge_card, (dialog, which) ->{
                dialog.cancel();
                mParkHandler.deleteOwnerCardRequest(parkingOwnerCardDTO.getId());
        });
        builder.show();
    }

    private void onRequestConmplete(RestRequestBase request, RestResponseBase response) {
        // The response is cast to the list type because this id belongs to the list request.
        if (request.getId() == ParkHandler.REST_LIST_OWNER_CARDS_REQUEST){
            ParkingListOwnerCardsRestResponse cardsRestResponse = (ParkingListOwnerCardsRestResponse) response;
            List<ParkingOwnerCardDTO> parkingOwnerCardDTOList = cardsRestResponse.getResponse().getParkingOwnerCardDTOList();
            // The new list replaces the adapter data before the empty check, so a null or empty
            // result shows the add panel instead of the list.
            mAdapter.setData(parkingOwnerCardDTOList);
            mProgress.loadingSuccess();
            showEmptyTip(CollectionUtils.isEmpty(parkingOwnerCardDTOList));
        }else if(request.getId() == ParkHandler.REST_DELETE_OWNER_CARD_REQUEST){
            // Deletion does not edit the adapter directly; the posted event reaches
            // getMyChargeCardEvent, which reloads the list from the server.
            EventBus.getDefault().post(new MyChargeCardEvent());
        }
    }

    private void showEmptyTip(boolean isEmpty) {
        // For isEmpty true, the add icon and list are GONE and the empty add panel is VISIBLE; for
        // false, the reverse.
        int visibility = isEmpty ? View.GONE: View.VISIBLE;
        int visibility2 = isEmpty ? View.VISIBLE: View.GONE;
        mIvAddCard.setVisibility(visibility);
        mRvList.setVisibility(visibility);
        mllRechargeCardEmptyAdd.setVisibility(visibility2);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
       // The error and network-blocked retry buttons both rerun the full list request.
       initData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        initData();
    }

    /**
     * Whenever the bus delivers a MyChargeCardEvent, such as the one posted after a deletion, the
     * card list is fetched again.
     */
    @Subscribe
    public void getMyChargeCardEvent(MyChargeCardEvent event){
        initData();
    }

}
