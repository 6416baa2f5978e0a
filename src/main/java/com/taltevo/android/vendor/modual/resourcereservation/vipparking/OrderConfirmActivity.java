/*
 * Shows a confirmation screen for a rental bill passed in as JSON, collects the plate number and
 * car-owner details, submits the reservation, and then either reports success at once or hands off
 * to payment. onCreate binds views, then attaches click handling, then fills the screen from the
 * bill. A click on the reserve button runs checkValid, which builds mDTO, and then reserve sends
 * it through mHandler. Handler callbacks switch the submit button's state and pass completed
 * responses to onRequestComplete, which starts payment when the total is nonzero and records
 * mOrderNo. onPaymentNotifyEvent acts on payment results only after mOrderNo is set; username,
 * total and mAddressId are shared between loading, response handling and submission.
 */
package com.taltevo.android.vendor.modual.resourcereservation.vipparking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.oa.base.mmkv.ParkHelper;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoResponse;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoRestResponse;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoV2Response;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoV2RestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.VipParkingUseInfoDTO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseFragmentActivity {

    private TextView mTvParkingLot;
    private TextView mTvCompanyName;
    private TextView mTvUserName;
    private TextView mTvMobile;
    private TextView mTvTime;
    private TextView mTvCarAreaPrefix;
    private EditText mEtCarNo;
    private CleanableEditText mEtCarOwnerName;
    private CleanableEditText mEtCarOwnerMobile;
    private CleanableEditText mEtCarOwnerCompany;
    private View mTvCancelRule;
    private TextView mTvCarAreaCode;
    private TextView mTvPrice;
    private SubmitMaterialButton mTvReserve;
    /**
     * Parking use info rebuilt by checkValid on each successful validation and serialized to JSON
     * by reserve; it stays null until the first valid submit.
     */
    private VipParkingUseInfoDTO mDTO;
    /**
     * Plate number restored from ParkHelper; loadData splits it into a one-character prefix, a
     * one-character code and the remaining digits.
     */
    private String mParkingPlateNumber;
    /**
     * Bill deserialized from the "json" intent extra in loadData; most of the screen and every
     * detail navigation read from it.
     */
    private RentalBillDTO mRentalBillDTO;
    /**
     * The "#.##" pattern prints at most two decimals and drops trailing zeros, so 12.5 shows as
     * "12.5" and 30.0 as "30".
     */
    private final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * Starts as OrganizationHelper's address id; it can be replaced by the first address of
     * response 102 or by onActivityResult, and is sent with the order.
     */
    private Long mAddressId;
    private long mParkingLotId;
    private String mParkingLotName;
    /**
     * Set by the fallback chain in loadData, possibly overwritten by response 101, and sent with
     * the order; it stays "" when every source is empty.
     */
    private String username = "";
    /**
     * Total price as a double, 0.0 when the bill has none; onRequestComplete compares it with 0.0
     * to skip payment entirely.
     */
    private double total = 0.0;
    /**
     * Non-null only after a payment was started, which is the gate onPaymentNotifyEvent checks
     * before reacting.
     */
    private Long mOrderNo;//订单id，支付用

    /**
     * Both dialogs are built on the first matching payment event and reused on later ones.
     */
    private AlertDialog mCancelDialog;
    private AlertDialog mErrorDialog;
    /**
     * Rental type from the intent, 0 when absent; loadData uses it to hide schedule sections after
     * the bill's own flags are applied.
     */
    private byte mRentalType;

    /**
     * Starts this screen with the bill as JSON and the rental type byte; loadData expects the json
     * extra to deserialize into a RentalBillDTO.
     */
    public static void actionActivity(Context context, String json, byte rentalType) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("json", json);//RentalBillDTO
        intent.putExtra("key_rental_type", rentalType);
        context.startActivity(intent);
    }

    /**
     * Absolute scroll offset of the container, carried across layout passes while the keyboard is
     * shown and reset to 0 when it hides.
     */
    private int scrollToPosition = 0;

    /**
     * Listens to every global layout of root and scrolls it so that scrollToView sits at the
     * bottom of the visible window when the keyboard is up. Example: root view height 2000 and
     * visible bottom 1200 give 800 hidden, above the 150 threshold, so the keyboard counts as
     * shown.
     */
    private void autoScrollView(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于150，则键盘显示
                if (rootInvisibleHeight > 150) {
                    //获取scrollToView在窗体的坐标
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    // The measured location already includes the current scroll, so adding the
                    // difference converges. Example: button bottom at 1500 with visible bottom
                    // 1200 adds 300; on the next pass the button bottom is 1200, so nothing more
                    // is added and the position stays 300.
                    scrollToPosition += srollHeight;
                } else {
                    //键盘隐藏
                    scrollToPosition = 0;
                }
                // scrollTo takes an absolute offset, so the reset to 0 in the hidden branch brings
                // the container back to the top.
                root.scrollTo(0, scrollToPosition);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_order_confirm);
        // initView has to run first because initListener and loadData both use the view fields it
        // assigns.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mTvParkingLot = (TextView) findViewById(R.id.tv_parking_lot);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvCarAreaPrefix = (TextView) findViewById(R.id.tv_car_area_prefix);
        mTvCarAreaCode = (TextView) findViewById(R.id.tv_car_area_code);
        mEtCarNo = (EditText) findViewById(R.id.et_car_no);
        // Typed plate characters are upper-cased; setFilters replaces any filters the layout had
        // already set on this field.
        mEtCarNo.setFilters(new InputFilter[]{
                new InputFilter.AllCaps()
        });
        mEtCarOwnerName = (CleanableEditText) findViewById(R.id.et_car_owner_name);
        // Owner name is capped at 16 and company at 32, with a toast tip when the cap is hit.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, mEtCarOwnerName, 16,
                getString(R.string.toast_max_input_tip, 16));
        mEtCarOwnerMobile = (CleanableEditText) findViewById(R.id.et_car_owner_mobile);
        mEtCarOwnerCompany = (CleanableEditText) findViewById(R.id.et_car_owner_company);
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, mEtCarOwnerCompany, 32,
                getString(R.string.toast_max_input_tip, 32));
        mTvCancelRule = findViewById(R.id.tv_cancel_order_rule);
        //如果未审核，显示空，审核通过则显示公司名称
        if (!RentalUtils.isAuth(this)){
            // Hiding the whole container also hides the company name, even when loadData later
            // makes mTvCompanyName itself visible.
            findViewById(R.id.company_container).setVisibility(View.GONE);
        }
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvReserve = (SubmitMaterialButton) findViewById(R.id.tv_reserve);
        // Keeps the reserve button above the soft keyboard while the owner fields are being
        // edited.
        autoScrollView(findViewById(R.id.container), mTvReserve);
    }

    private void initListener() {
        // All four clickable views share one listener, which dispatches by view id.
        mTvCarAreaPrefix.setOnClickListener(mMildClickListener);
        mTvCarAreaCode.setOnClickListener(mMildClickListener);
        mTvReserve.setOnClickListener(mMildClickListener);
        mTvCancelRule.setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        Intent intent = getIntent();
        mRentalBillDTO = GsonHelper.fromJson(intent.getStringExtra("json"), RentalBillDTO.class);
        // A missing extra gives type 0, which matches none of the branches near the end of
        // loadData unless a RentalType code is 0.
        mRentalType = intent.getByteExtra("key_rental_type", (byte) 0);

        // customObject is a JSON string carrying parkingLotId and parkingLotName; when it is empty
        // or fails to parse, the lot id stays 0, the name stays null and the lot label is left as
        // laid out.
        String customObject = mRentalBillDTO.getCustomObject();
        if (!Utils.isNullString(customObject)) {
            try {
                JSONObject jsonObject = new JSONObject(customObject);
                mParkingLotId = jsonObject.optLong("parkingLotId");
                mParkingLotName = jsonObject.optString("parkingLotName");
                mTvParkingLot.setText(mParkingLotName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String userUseDetail = mRentalBillDTO.getUseDetail();
        if (!Utils.isNullString(userUseDetail)) {
            mTvTime.setText(userUseDetail);
        }
        // The company name comes from OrganizationHelper, not from the bill.
        if(!Utils.isNullString(OrganizationHelper.getName())){
            mTvCompanyName.setVisibility(View.VISIBLE);
            mTvCompanyName.setText(OrganizationHelper.getName());
        }else{
            mTvCompanyName.setVisibility(View.GONE);
        }
        // The bill's phone wins over the cached account; when both are empty the view keeps its
        // layout text.
        if (!Utils.isNullString(mRentalBillDTO.getUserPhone())) {
            mTvMobile.setText(mRentalBillDTO.getUserPhone());
        } else if (!Utils.isNullString(UserInfoCache.getAccount())) {
            mTvMobile.setText(UserInfoCache.getAccount());
        }
        // Precedence is the bill's user name as given, then the organization contact name trimmed,
        // then the cached nickname trimmed.
        if (!Utils.isNullString(mRentalBillDTO.getUserName())) {
            username = mRentalBillDTO.getUserName();
        }else if (!Utils.isNullString(OrganizationHelper.getContactName())){
            username = OrganizationHelper.getContactName().trim();
        }else if (UserInfoCache.getUserInfo() != null && !Utils.isNullString(UserInfoCache.getUserInfo().getNickName())){
            username = UserInfoCache.getUserInfo().getNickName().trim();
        }
        mTvUserName.setText(username);
        mAddressId = OrganizationHelper.getAddressId();
        // With no refund tip the rule link is hidden, so showRuleDialog can only be reached when a
        // tip exists.
        if(Utils.isNullString(mRentalBillDTO.getRefundTip())) {
            mTvCancelRule.setVisibility(View.GONE);
        }

        //开门时间
        if (!Utils.isNullString(mRentalBillDTO.getOpenTime())) {
            String openTime = mRentalBillDTO.getOpenTime().trim();
            findViewById(R.id.layout_open_time).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_open_time)).setText(
                    RentalUtils.deleteNewLineSign(openTime));
        } else {
            findViewById(R.id.layout_open_time).setVisibility(View.GONE);
        }
        //周末及节假日是否开放
        if (TrueOrFalseFlag.fromCode(mRentalBillDTO.getHolidayOpenFlag()) == TrueOrFalseFlag.TRUE) {
            findViewById(R.id.layout_vacatioin).setVisibility(View.VISIBLE);
            Byte aByte = mRentalBillDTO.getHolidayType();
            if (aByte.byteValue() == 1) {
                ((TextView) findViewById(R.id.tv_vacation)).setText(R.string.reservation_closed_on_weekends);
            } else {
                ((TextView) findViewById(R.id.tv_vacation)).setText(R.string.reservation_weekends_holidays_not_open);
            }
        } else {
            findViewById(R.id.layout_vacatioin).setVisibility(View.GONE);
        }
        //特殊开放时间
        if (mRentalBillDTO.getSpecialOpenDate() != null && mRentalBillDTO.getSpecialOpenDate().size() > 0) {
            findViewById(R.id.layout_special_open).setVisibility(View.VISIBLE);
            StringBuffer specialOpenBuffer = new StringBuffer();
            // DateFormat.format(Object) treats a Long as epoch milliseconds, so each date prints
            // as yyyy-MM-dd on its own line and null entries are skipped.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            for (int i = 0; i < mRentalBillDTO.getSpecialOpenDate().size(); i++) {
                Long date = mRentalBillDTO.getSpecialOpenDate().get(i);
                if (date != null) {
                    specialOpenBuffer.append(simpleDateFormat.format(date));
                    if (i < mRentalBillDTO.getSpecialOpenDate().size() - 1) {
                        specialOpenBuffer.append("\n");
                    }
                }
            }
            ((TextView) findViewById(R.id.tv_special_open)).setText(specialOpenBuffer.toString());
        } else {
            findViewById(R.id.layout_special_open).setVisibility(View.GONE);
        }

        //特殊关闭日
        if (mRentalBillDTO.getSpecialCloseDate() != null && mRentalBillDTO.getSpecialCloseDate().size() > 0) {
            findViewById(R.id.layout_special_close).setVisibility(View.VISIBLE);
            StringBuffer specialOpenBuffer = new StringBuffer();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            for (int i = 0; i < mRentalBillDTO.getSpecialCloseDate().size(); i++) {
                Long date = mRentalBillDTO.getSpecialCloseDate().get(i);
                if (date != null) {
                    specialOpenBuffer.append(simpleDateFormat.format(date));
                    if (i < mRentalBillDTO.getSpecialCloseDate().size() - 1) {
                        specialOpenBuffer.append("\n");
                    }
                }
            }
            ((TextView) findViewById(R.id.tv_special_close)).setText(specialOpenBuffer.toString());
        } else {
            findViewById(R.id.layout_special_close).setVisibility(View.GONE);
        }

        // Runs after the flag checks, so it overrides them: hourly rentals hide all four schedule
        // sections, half-day and day rentals keep only the open time, and other types keep
        // whatever the flags chose.
        if (mRentalType == RentalType.HOUR.getCode()) {
            findViewById(R.id.layout_open_time).setVisibility(View.GONE);
            findViewById(R.id.layout_vacatioin).setVisibility(View.GONE);
            findViewById(R.id.layout_special_open).setVisibility(View.GONE);
            findViewById(R.id.layout_special_close).setVisibility(View.GONE);
        } else if(mRentalType == RentalType.HALFDAY.getCode() || mRentalType == RentalType.DAY.getCode()) {
            findViewById(R.id.layout_vacatioin).setVisibility(View.GONE);
            findViewById(R.id.layout_special_open).setVisibility(View.GONE);
            findViewById(R.id.layout_special_close).setVisibility(View.GONE);
        }

        total = (mRentalBillDTO.getTotalPrice() == null ?
                0.0d : mRentalBillDTO.getTotalPrice().doubleValue());

        // Builds a two-size price label: the currency sign at 14dp covering index 0 to 1, and the
        // amount at 20dp from index 1 to the end. Example: a total of 30.0 gives the text with the
        // sign followed by "30", with the second span covering indices 1 to 3.
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
        priceBuilder.append("\u00A5");
        priceBuilder.setSpan(new AbsoluteSizeSpan(14, true),
                0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceBuilder.append(DECIMAL_FORMAT.format(total));
        priceBuilder.setSpan(new AbsoluteSizeSpan(20, true),
                1, priceBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPrice.setText(priceBuilder);

        // A stored plate must have at least two characters for the substring calls. For a
        // seven-character value, the first character fills the prefix, the second fills the code,
        // the last five go into the edit field, and the cursor is placed at the end.
        mParkingPlateNumber = ParkHelper.getString("pref_key_plate_number", "");
        if(!Utils.isNullString(mParkingPlateNumber)) {
            mTvCarAreaPrefix.setText(mParkingPlateNumber.substring(0, 1));
            mTvCarAreaCode.setText(mParkingPlateNumber.substring(1,2));
            mEtCarNo.setText(mParkingPlateNumber.substring(2));
            mEtCarNo.setSelection(mEtCarNo.getText().length());
        }else {
            // Without a stored plate, prefix and code come from BasePreferences with built-in
            // defaults, and the number field is cleared.
            String areaPrefix = BasePreferences.getString(this, "plate_number_province", "粤");
            String areaCode =BasePreferences.getString(this, "plate_number_city", "B");
            mTvCarAreaPrefix.setText(areaPrefix);
            mTvCarAreaCode.setText(areaCode);
            mEtCarNo.setText("");
        }
    }

    /**
     * Shows the bill's refund tip; the button has no listener, so tapping it only closes the
     * dialog.
     */
    private void showRuleDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_hint))
                .setMessage(mRentalBillDTO.getRefundTip())
                .setPositiveButton(R.string.known, null)
                .create()
                .show();
    }

    /**
     * Routes clicks by view id: reserve submits, the two plate parts open pickers, and the rule
     * link shows the refund tip.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_reserve) {
                reserve();
            } else if (v.getId() == R.id.tv_car_area_prefix) {
                // RentalUtils.showDialog gets the target TextView together with the choice array
                // for that plate part.
                RentalUtils.showDialog(OrderConfirmActivity.this, mTvCarAreaPrefix,
                        getResources().getStringArray(R.array.car_prefix_items));
            } else if (v.getId() == R.id.tv_car_area_code) {
                RentalUtils.showDialog(OrderConfirmActivity.this, mTvCarAreaCode,
                        getResources().getStringArray(R.array.alphabet_items));
            } else if (v.getId() == R.id.tv_cancel_order_rule) {
                showRuleDialog();
            }
        }
    };

    /**
     * Ties the submit button's state to the lifecycle of both order requests,
     * REST_ADD_RENTAL_ORDER_USING_INFO and id 104, and forwards request execution and completion
     * to this activity.
     */
    private ResourceReserveHandler mHandler = new ResourceReserveHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // RUNNING puts the button in state 2, DONE or QUIT put it back to state 1, and other
            // states are ignored.
            switch (state) {
                case RUNNING:
                    if (request.getId() == REST_ADD_RENTAL_ORDER_USING_INFO || request.getId() == 104) {
                        // 提交中
                        mTvReserve.updateState(2);
                    }
                    break;
                case DONE:
                case QUIT:
                    if (request.getId() == REST_ADD_RENTAL_ORDER_USING_INFO || request.getId() == 104) {
                        // 恢复可点击
                        mTvReserve.updateState(1);
                    }
                    break;
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // Restores the button after a failed order request so the user can submit again.
            if (request.getId() == REST_ADD_RENTAL_ORDER_USING_INFO || request.getId() == 104) {
                mTvReserve.updateState(1);
            }
            return false;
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

        @Override
        public void call(Request request) {
            // call and cancel delegate to the activity's request queue methods, and onComplete
            // routes to onRequestComplete.
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }
    };

    /**
     * Dispatches by request id. Ids 101 and 102 refresh username and mAddressId.
     * REST_ADD_RENTAL_ORDER_USING_INFO and 104 finish the booking, either with a success dialog
     * when total is 0.0 or by starting payment.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 101:
                // Only the first contact is used, and only when its name is nonempty.
                ListOrganizationContactCommandResponse res = ((ListOrganizationContactsRestResponse) response).getResponse();
                if (res != null && CollectionUtils.isNotEmpty(res.getMembers())) {
                    List<OrganizationContactDTO> mContactList = res.getMembers();
                    if (!Utils.isNullString(mContactList.get(0).getContactName())) {
                        username = mContactList.get(0).getContactName();
                        mTvUserName.setText(username);
                    }
                }
                break;
            case 102:
                List<OrgAddressDTO> res2 = ((ListOrganizationAddressesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(res2)) {
                    mAddressId = res2.get(0).getAddressId();
                }
                break;
            case ResourceReserveHandler.REST_ADD_RENTAL_ORDER_USING_INFO:
                // A zero total means there is nothing to pay, so the success dialog leads to the
                // order detail instead of starting payment.
                if (total == 0.0d) {
                    // 如果需要支付金额为0，直接成功
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    OrderDetailActivity.actionActivity(OrderConfirmActivity.this, mRentalBillDTO.getRentalBillId());
                                    finish();
                                    finish();
                                }
                            })
                            .create();
                    // Touching outside cannot dismiss the dialog; the back key still can, and the
                    // cancel listener then closes this screen without opening the detail.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    AddRentalOrderUsingInfoResponse res3 = ((AddRentalOrderUsingInfoRestResponse) response).getResponse();
                    if (res3 != null && res3.getOrderDTO() != null) {
                        CommonOrderDTO order = res3.getOrderDTO();
                        // An empty order number becomes 0, which still makes mOrderNo non-null so
                        // payment events are handled; a nonempty value must parse as a long, for
                        // example "12345" gives 12345.
                        this.mOrderNo = Utils.isNullString(order.getOrderNo()) ? 0 : Long.parseLong(order.getOrderNo());
                        // Copies the payment fields of the order one by one into the payment
                        // request.
                        ZlPayOrderInfoDTO zlPayOrderInfo = new ZlPayOrderInfoDTO();
                        zlPayOrderInfo.orderType = order.getOrderType();
                        zlPayOrderInfo.subject = order.getSubject();
                        zlPayOrderInfo.body = order.getBody();
                        zlPayOrderInfo.totalFee = String.valueOf(order.getTotalFee());
                        zlPayOrderInfo.orderNo = order.getOrderNo();
                        zlPayOrderInfo.signature = order.getSignature();
                        zlPayOrderInfo.appKey = order.getAppKey();
                        zlPayOrderInfo.timestamp = order.getTimestamp();
                        zlPayOrderInfo.randomNum = order.getRandomNum();
                        // Payment runs outside this screen; its result comes back as a
                        // PaymentNotifyEvent.
                        ZlPayManager.getInstance().pay(OrderConfirmActivity.this, zlPayOrderInfo);
                    }
                }
                break;
            case 104:
                // Same zero-total handling as the other order request.
                if (total == 0.0d) {
                    // 如果需要支付金额为0，直接成功
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    OrderDetailActivity.actionActivity(OrderConfirmActivity.this, mRentalBillDTO.getRentalBillId());
                                    finish();
                                    finish();
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    // For id 104 the response carries a PreOrderDTO, whose order id becomes
                    // mOrderNo and which goes to ZlPayManager as is.
                    AddRentalOrderUsingInfoV2Response res4 = ((AddRentalOrderUsingInfoV2RestResponse) response).getResponse();
                    // 使用 PreOrderDTO 发起支付
                    if (res4 != null && res4.getPreOrderDTO() != null) {

                        PreOrderDTO preOrder = res4.getPreOrderDTO();
                        mOrderNo = preOrder.getOrderId();
                        ZlPayManager.getInstance().pay(OrderConfirmActivity.this, preOrder);
                    }
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so views and dialogs can be touched directly; events are
     * ignored until this screen has started a payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (this.mOrderNo != null) {
            switch (event.getStatus()) {
                case 0: // 支付成功
                    // On success the order detail opens and this screen closes.
                    OrderDetailActivity.actionActivity(this, mRentalBillDTO.getRentalBillId());
                    finish();
                    break;
                case -2: // 取消支付
                    if (mCancelDialog == null) {
                        // Cancelling payment still leads to the order detail once the user
                        // acknowledges.
                        mCancelDialog = new AlertDialog.Builder(this).setMessage(R.string.cancelled_payment_tip)
                                .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        OrderDetailActivity.actionActivity(OrderConfirmActivity.this, mRentalBillDTO.getRentalBillId());
                                        finish();
                                    }
                                }).create();
                    }
                    mCancelDialog.show();
                    break;
                case -1: // 支付失败
                    if (mErrorDialog == null) {
                        // On failure the screen stays open with its form intact, so the user can
                        // reserve again.
                        mErrorDialog = new AlertDialog.Builder(this).setMessage(R.string.payment_failed_retry)
                                .setPositiveButton(R.string.known, null).create();
                    }
                    mErrorDialog.show();
                    break;
            }
        }
    }

    /**
     * checkValid must succeed first because it builds the mDTO that is serialized here along with
     * the bill id, rental type, username and mAddressId.
     */
    private void reserve() {
        if (!checkValid()) {
            return;
        }
        mHandler.addRentalOrderUsingInfo(mRentalBillDTO.getRentalBillId(), mRentalType, GsonHelper.toJson(mDTO), username, mAddressId);
    }

    /**
     * Checks the plate, owner name, owner mobile presence and mobile format in that order; the
     * first failure shows a toast and returns false, leaving mDTO unchanged. Only a full pass
     * rebuilds mDTO.
     */
    private boolean checkValid() {

        String plateNumber = mEtCarNo.getText().toString().trim();
        if (Utils.isNullString(plateNumber)) {
            //车牌号不能为空
            ToastManager.showToastShort(this, R.string.license_plate_number_not_null_tips);
            return false;
        }
        String carOwnerName = mEtCarOwnerName.getText().toString().trim();
        if (Utils.isNullString(carOwnerName)) {
            // 车主姓名不能为空
            ToastManager.showToastShort(this, R.string.car_owner_name_not_null_tips);
            return false;
        }
        String carOwnerMobile = mEtCarOwnerMobile.getText().toString().trim();
        if (Utils.isNullString(carOwnerMobile)) {
            // 车主手机号不能为空
            ToastManager.showToastShort(this, R.string.car_owner_mobile_not_null_tips);
            return false;
        }
        if (!ValidatorUtil.isPhoneNumber(carOwnerMobile)) {
            ToastManager.showToastShort(this, R.string.toast_sign_in_correct_phone);
            return false;
        }
        String enterpriseName = mEtCarOwnerCompany.getText().toString().trim();
        String province = mTvCarAreaPrefix.getText().toString().trim();
        String mCity = mTvCarAreaCode.getText().toString().trim();
        // The full plate is prefix plus code plus typed number, e.g. "P", "C" and "12345" give
        // "PC12345".
        String plateNumberNew = province + mCity + plateNumber;

        // 隐藏键盘
        SmileyUtils.hideSoftInput(this, mEtCarOwnerMobile);

        // 组装停车使用信息
        mDTO = new VipParkingUseInfoDTO();
        mDTO.setParkingLotId(mParkingLotId);
        mDTO.setParkingLotName(mParkingLotName);
        mDTO.setPlateNumber(plateNumberNew);
        mDTO.setPlateOwnerName(carOwnerName);
        mDTO.setPlateOwnerPhone(carOwnerMobile);
        // Company is set only when entered; otherwise it keeps the DTO's default.
        if (!Utils.isNullString(enterpriseName)) {
            mDTO.setPlateOwnerEnterpriseName(enterpriseName);
        }
        // The total price falls back to the 0.0 used by the display path in loadData when
        // getTotalPrice() is null.
        mDTO.setPriceStr(mRentalBillDTO.getTotalPrice() == null ?
                String.valueOf(total) : mRentalBillDTO.getTotalPrice().toString());
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 with RESULT_OK replaces the address id with the "id" extra, which is
        // cast to Long.
        if (resultCode == RESULT_OK && requestCode == 100) {
            mAddressId = (Long) data.getSerializableExtra("id");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
