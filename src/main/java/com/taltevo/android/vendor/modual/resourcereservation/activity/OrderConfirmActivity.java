/*
 * Runs the confirmation step of a resource reservation. It takes a rental bill passed as JSON
 * through actionActivity, or loads one by order id, fills the summary views, then fetches the
 * site's items and attachment configuration to build the editable sub-form and item list. The pay
 * button runs confirmOrder, which validates input and starts one upload per editor attachment;
 * only after the last upload finishes, or at once when there are none, does it send
 * addRentalItemBill through mHandler. Every request result comes back into onRequestComplete,
 * which branches on request id, and processAddBillResult picks the payment SDK, a pay URL, an
 * approval flow or the order detail screen according to mPayMode. Payment results arrive as
 * PaymentNotifyEvent and are matched against mOrderNo, while mTotal starts from the bill's price
 * and is shifted by the deltas that onChange reports.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.editor.resourcereservation.ResourceReservationEditorOrderConfirm;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.base.mmkv.ReserveHelper;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.router.Router;
import com.taltevo.android.scan.upload.BusinessUploadInfo;
import com.taltevo.android.scan.upload.FileUploadActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.DoubleUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.util.FamilyHelper;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.resourcereservation.OnChangeListener;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.SiteItemAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.model.SiteItemComparable;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.officeauto.rest.archives.ListArchivesContactsResponse;
import com.taltevo.officeauto.rest.officeauto.archives.ArchivesListArchivesContactsRestResponse;
import com.taltevo.parking.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.enterprise.ListUserOrganizationsResponse;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.ListUserOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommandResponse;
import com.taltevo.rest.rentalv2.AddRentalBillItemV3Response;
import com.taltevo.rest.rentalv2.AddRentalItemBillRestResponse;
import com.taltevo.rest.rentalv2.AddRentalItemBillV3RestResponse;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;
import com.taltevo.rest.rentalv2.GroupVisitUseInfoDTO;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalSiteFileDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.RentalV2ResourceType;
import com.taltevo.rest.rentalv2.SiteItemDTO;
import com.taltevo.rest.rentalv2.admin.AdminGetRentalBillRestResponse;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;
import com.taltevo.rest.rentalv2.admin.PayMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资源预约订单确认
 */
public class OrderConfirmActivity extends BaseFragmentActivity implements OnRequest, OnChangeListener, UploadRestCallback, PermissionUtils.PermissionListener, DialogInterface.OnClickListener {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();

    private LinearLayout mLayoutSpecification;
    private LinearLayout mLayoutRentalCount;
    private LinearLayout mLayoutSitePrice;
    private TextView mTvSiteName;
    private TextView mTvSpec;
    private TextView mTvCompanyName;
    private LinearLayout mUserInfoContainer;
    private TextView mTvUserName;
    private TextView mTvMobile;
    private TextView mTvCompanyTitle;
    private TextView mTvInfo, mTvUseInfo;
    private TextView mTvRentalCount;
    private TextView mTvSitePrice;
    private TextView mTvTotalPrice;
    private SubmitButton mTvPay;
    private NoScrollListView mRentalItemsListView;
    private LinearLayout mSubLayout;
    private TextView mTvHint;
    private View mTvCancelRule;
    private LinearLayout mAttachmentContainer;

    /**
     * Bill being confirmed, filled either from the launching intent in parseArguments or from the
     * order-detail response. Nearly every method reads it, so both paths must set it before
     * initData runs.
     */
    private RentalBillDTO mRentalBillDTO;
    /**
     * Stays null until a submit succeeds and returns an order number; onPaymentNotifyEvent ignores
     * every event until then.
     */
    private String mOrderNo; //对应服务器状态推送的order number
    /**
     * Running total shown in the pay bar. initData seeds it from the bill's total price, and each
     * onChange adds a signed delta. A value of exactly 0 on the legacy online-pay response is
     * treated as a free order and skips payment.
     */
    private double mTotal = 0;
    /**
     * Rule ids sent with the bill and used to query site items; replaced wholesale from the intent
     * JSON or from the order-detail rules.
     */
    private List<Long> mRentalSiteRuleIds = new ArrayList<>();
    /**
     * Backing list handed to SiteItemAdapter. It is refilled in place with clear then addAll, so
     * the adapter keeps the same list reference.
     */
    private final List<SiteItemDTO> mSiteItemDTOs = new ArrayList<>();
    /**
     * Rebuilt by addRentalAttachments just before each submit from the editor's current values and
     * from the uploaded attachments.
     */
    private final List<AttachmentDTO> mRentalAttachments = new ArrayList<>();
    /**
     * Attachment configuration from the site-items response. It decides which editor is inflated
     * and which attachment types addRentalAttachments emits; null until that response arrives.
     */
    private List<AttachmentConfigDTO> mConfigDTOs;
    private ResourceReservationEditorOrderConfirm mEditor;
    private Long mAddressId;
    private String username;
    /**
     * Zero means a new order whose data comes from the intent extras; any other value means the
     * bill is loaded from the server by this id.
     */
    private Long mOrderId = 0L;
    /**
     * Compared against PayMode codes both to label the pay button and to route the submit result.
     */
    private Byte mPayMode;
    /**
     * Controls which opening-time, holiday and special-date rows are shown; after an order-detail
     * load it comes from the bill's rules.
     */
    private Byte mRentalType;
    private Long mRentalSiteId;
    /**
     * Number of editor attachment uploads still outstanding. attachTransaction sets it to the
     * batch size, each matched completion decrements it, and reaching 0 triggers the submit.
     */
    private volatile int mAttachmentCount = 0;
    /**
     * Maps each upload request id to the attachment it uploads, so a completion can find its
     * content type and stale callbacks can be told apart.
     */
    private final SparseArray<com.taltevo.rest.forum.AttachmentDTO> mAttachMap = new SparseArray<>();
    /**
     * Server-side results of finished uploads, in completion order; addRentalAttachments turns
     * them into ATTACHMENT entries.
     */
    private final List<com.taltevo.rest.forum.AttachmentDTO> mAttachments = new ArrayList<>();
    /**
     * Drops trailing zeros and keeps at most two decimals: 3.0 prints "3", 12.5 prints "12.5" and
     * 12.456 prints "12.46".
     */
    private static final DecimalFormat sDecimalFormat = new DecimalFormat("#.##");
    private CheckBox mCbAgreement;
    private TextView mTvAgreement;

    private EditText mEtNumberVisitors; // 来访接待 来访人数
    private EditText mEtPurposeVisit; // 来访接待 来访事由
    private EditText mEtRecommendUnit; // 来访接待 推荐单位

    /**
     * Built in confirmOrder only for group-visit bills and sent as JSON with the order; for other
     * resource types it stays null.
     */
    private GroupVisitUseInfoDTO mGroupVisitUseInfoDTO; // 来访接待使用信息

    /**
     * User picked on the contact screen returned with request code 10; sent only when the config
     * contains a RECOMMEND_USER entry.
     */
    private Long mRecommendUserId;
    private SiteItemAdapter mSiteItemAdapter;

    /**
     * Files chosen on FileUploadActivity (request code 100). Null until the first return; it backs
     * both the visible file rows and the RentalSiteFileDTO list sent with the order.
     */
    private List<UploadFileInfo> mUploadFileInfos;

    /**
     * Maximum number of files the upload screen lets the user choose.
     */
    private static final int UPLOAD_LIMIT_COUNT = 9;

    /**
     * Blocks a second submit while one is running. It is cleared on resume, on pause and when the
     * submit request with id 20 fails.
     */
    private volatile boolean mIsPosting;
    /**
     * One-shot callback saved by onRequest and used for any activity result that is not code 10 or
     * 100.
     */
    private OnRequestListener mOnRequestListener;
    /**
     * True only when the bill's file flag equals ParkingConfigFlag.SUPPORT; confirmOrder then
     * refuses to submit without at least one chosen file.
     */
    private Boolean isFileFlag;

    /**
     * One listener shared by the pay button, the cancel-rule link, the upload entry, each file
     * row's delete icon and the agreement link; it dispatches on the clicked view's id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_pay) {
                confirmOrder();
            } else if (v.getId() == R.id.tv_cancel_order_rule) {
                showRuleDialog();
            } else if (v.getId() == R.id.upload_tv) {
                BusinessUploadInfo businessUploadInfo = new BusinessUploadInfo();
                businessUploadInfo.setTitle(getString(R.string.resercation_upload_attachments));
                businessUploadInfo.setLimitCount(UPLOAD_LIMIT_COUNT);
                // Passes the current selection so the upload screen opens with the files already
                // chosen; the edited list comes back in onActivityResult with request code 100.
                businessUploadInfo.setInfos(mUploadFileInfos == null ? new ArrayList<UploadFileInfo>() : mUploadFileInfos);
                Intent commentBack = new Intent(OrderConfirmActivity.this, FileUploadActivity.class);
                commentBack.putExtra("jsonString", GsonHelper.toJson(businessUploadInfo));
                startActivityForResult(commentBack, 100);
            } else if (v.getId() == R.id.accessory_list_item_icon_iv) {
                // The delete icon's tag is its row view, and the row's tag is its UploadFileInfo;
                // addAttachmentItem sets up both.
                removeAttachmentItem(mUploadFileInfos, mAttachmentContainer, v);
            } else if (v.getId() == R.id.tv_reservation_agreement) {
                // Opens the agreement text carried by the bill in a plain text preview screen.
                TextPreviewActivity.actionActivity(OrderConfirmActivity.this, getString(R.string.reservation_protocol), mRentalBillDTO.getAgreementText());
            }
        }
    };

    /**
     * Turns ResourceReserveHandler requests into this activity's work: call and cancel pass
     * requests to the base activity's queue, state changes drive the progress dialog and pay
     * button, and every completion goes into onRequestComplete.
     */
    private ResourceReserveHandler mHandler = new ResourceReserveHandler(this) {

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    // A running request shows the committing progress dialog, whatever the request
                    // is.
                    showProgress(getString(R.string.committing));
                    break;
                case QUIT:
                case DONE:
                    // 116: 获取订单详情
                    if (request.getId() != REST_GET_RENTAL_BILL_H5) {
                        // The order-detail request leaves progress visible; its completion moves
                        // straight on to initData and the site-items request, whose own DONE hides
                        // it.
                        hideProgress();
                    }
                    if(mTvPay != null){
                        // Puts the pay button back to state 1, the value used whenever a request
                        // ends, as opposed to 2, which is set while submitting.
                        mTvPay.updateState(1);
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            int id = request.getId();

            // A failed submit with id 20 re-enables the button, clears the posting flag and drops
            // all attachment collections, so the next tap uploads again from scratch.
            if (id == 20) {
                mTvPay.updateState(1);
                mIsPosting = false;
                resetAll();
            } else if (id == 5) {
                // A failed request with id 5 leaves the screen through the base back handling, the
                // same as its success branch.
                OrderConfirmActivity.super.onBackPressed();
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
    };


    /**
     * Entry point for a new order. The bill and rule ids travel as JSON strings, and a null value
     * is sent as an empty string instead of being left out.
     */
    public static void actionActivity(Context context, RentalBillDTO rentalBillDTO, ArrayList<Long> rentalSiteRuleIds, Long rentalSiteId, Byte payMode, Byte rentalType) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("key_rental_bill_json", rentalBillDTO == null ? "" : GsonHelper.toJson(rentalBillDTO));
        intent.putExtra("key_rental_site_rule_ids", rentalSiteRuleIds == null ? "" : GsonHelper.toJson(rentalSiteRuleIds));
        intent.putExtra("key_rental_site_id", rentalSiteId);
        intent.putExtra("key_pay_mode", payMode);
        intent.putExtra("key_rental_type", rentalType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the focused editor field visible above the soft keyboard without resizing
        // the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_confirm);
        // Registers with AppManager so finishAllActivity on success or on dialog dismissal also
        // closes this screen.
        AppManager.addActivity(this);

        initView();
        // 通过订单Id进入
        mOrderId = getIntent().getLongExtra("orderId", 0L);
        // Without an order id the intent already holds the bill, so the screen renders at once.
        // With one, everything waits for the order-detail response, which runs the same initData,
        // initListener and site-items steps.
        if (mOrderId == 0L) {
            // initData must run before initListener, because initListener attaches this activity
            // to mSiteItemAdapter, which initData creates.
            parseArguments();
            initData();
            initListener();
            findRentalSiteItemsAndAttachments();
        } else {
            getRentalBill();
        }
        // The archives-contact lookup runs on both paths, and its response can overwrite the user
        // name shown.
        mHandler.listArchivesContact();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from payment or another screen re-enables submitting.
        mIsPosting = false;
    }

    private void parseArguments() {
        Intent intent = getIntent();
        // Assumes the extra holds a valid bill JSON; the next line dereferences the result.
        mRentalBillDTO = GsonHelper.fromJson(intent.getStringExtra("key_rental_bill_json"), RentalBillDTO.class);
        // A missing file flag means files are optional; only the SUPPORT code makes them required.
        isFileFlag = mRentalBillDTO.getFileFlag() == null ? false : ParkingConfigFlag.SUPPORT.getCode() == (mRentalBillDTO.getFileFlag().byteValue()) ? true : false;
        // Missing extras fall back to online payment and hourly rental.
        mPayMode = intent.getByteExtra("key_pay_mode", PayMode.ONLINE_PAY.getCode());
        mRentalType = intent.getByteExtra("key_rental_type", RentalType.HOUR.getCode());
        String rentalSiteRuleIdsJson = intent.getStringExtra("key_rental_site_rule_ids");
        if(!Utils.isNullString(rentalSiteRuleIdsJson)) {
            // The TypeToken keeps the Long element type; a plain List parse would make Gson
            // produce Double values.
            mRentalSiteRuleIds = new Gson().fromJson(rentalSiteRuleIdsJson, new TypeToken<List<Long>>() {
            }.getType());
        }
        // Zero when the extra is absent; this id and the rule ids form the site-items query.
        mRentalSiteId = intent.getLongExtra("key_rental_site_id", 0L);
    }

    private void initView() {
        /**
         * 控件初始化
         */
        mLayoutSpecification = (LinearLayout) findViewById(R.id.layout_specification);
        // Only looks up views. Listeners and content come later, because on the order-id path the
        // bill is not known yet.
        mLayoutRentalCount = (LinearLayout) findViewById(R.id.layout_rental_count);
        mLayoutSitePrice = (LinearLayout) findViewById(R.id.layout_site_price);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvCompanyTitle = (TextView) findViewById(R.id.tv_company_title);
        mTvSiteName = (TextView) findViewById(R.id.tv_site_name);
        mTvSpec = (TextView) findViewById(R.id.tv_specification);
        mUserInfoContainer = (LinearLayout) findViewById(R.id.layout_user_info);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvUseInfo = (TextView) findViewById(R.id.tv_use_info);
        mTvRentalCount = (TextView) findViewById(R.id.tv_rental_count);
        mTvSitePrice = (TextView) findViewById(R.id.tv_site_price);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mTvPay = (SubmitButton) findViewById(R.id.tv_pay);
        mRentalItemsListView = (NoScrollListView) findViewById(R.id.rental_items);
        mSubLayout = (LinearLayout) findViewById(R.id.subLayout);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvCancelRule = findViewById(R.id.tv_cancel_order_rule);
        mAttachmentContainer = (LinearLayout) findViewById(R.id.upload_file_item_container);
        mCbAgreement = (CheckBox) findViewById(R.id.cb_reservation_agreement);
        mTvAgreement = (TextView) findViewById(R.id.tv_reservation_agreement);
    }

    private void initListener() {
        /**
         * 监听器设置
         */
        mTvPay.setOnClickListener(mMildClickListener);

        // Lets the item adapter report price changes back through onChange.
        mSiteItemAdapter.setListener(this);

        // Tapping an item opens its detail bottom sheet; the mild listener type is used for
        // debounced taps.
        mRentalItemsListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                SiteItemDTO siteItemDTO = (SiteItemDTO) parent.getItemAtPosition(position);
                showSiteItemDialog(siteItemDTO);
            }
        });

        mTvCancelRule.setOnClickListener(mMildClickListener);
        mTvAgreement.setOnClickListener(mMildClickListener);
    }


    private void initData() {
        /**
         * 赋init值
         */
        //如果没有取消/退款规则提示 就隐藏
        if (Utils.isNullString(mRentalBillDTO.getRefundTip())) {
            // The link stays hidden when the bill has no refund tip, because showRuleDialog shows
            // exactly that text.
            mTvCancelRule.setVisibility(View.GONE);
        }

        // Only fills the name if no contact response has set it already. Preference is the bill's
        // user name first, then the cached nickname, trimmed.
        if (Utils.isNullString(username)) {
            if (!Utils.isNullString(mRentalBillDTO.getUserName())) {
                username = mRentalBillDTO.getUserName();
            } else if(UserInfoCache.getUserInfo() != null && !Utils.isNullString(UserInfoCache.getUserInfo().getNickName())) {
                username = UserInfoCache.getUserInfo().getNickName().trim();
            }
            mTvUserName.setText(username);
        }

        // Phone number prefers the bill's value and falls back to the cached account.
        if(!Utils.isNullString(mRentalBillDTO.getUserPhone())){
            mTvMobile.setText(mRentalBillDTO.getUserPhone());
        } else if(!Utils.isNullString(UserInfoCache.getAccount())){
            mTvMobile.setText(UserInfoCache.getAccount());
        }

        mTvCompanyTitle.setText(R.string.reservation_company_name);

        // With a family id the row is titled as an apartment address and shows the family name;
        // otherwise it shows the organization name. Either way the row is hidden when the name is
        // empty.
        if (FamilyHelper.getFamilyId() != null) {
            mTvCompanyTitle.setText(R.string.reservation_apartment_address);
            if (!Utils.isNullString(FamilyHelper.getName())) {
                findViewById(R.id.company_container).setVisibility(View.VISIBLE);
                mTvCompanyName.setText(FamilyHelper.getName());
            } else {
                findViewById(R.id.company_container).setVisibility(View.GONE);
            }
        } else {
            if (!Utils.isNullString(OrganizationHelper.getName())) {
                findViewById(R.id.company_container).setVisibility(View.VISIBLE);
                mTvCompanyName.setText(OrganizationHelper.getName());
            } else
                findViewById(R.id.company_container).setVisibility(View.GONE);
        }

        // Default address id sent with the order; the user-organizations response (id 114) can
        // replace it.
        mAddressId = OrganizationHelper.getAddressId();

        if( this.mRentalBillDTO == null){
            return;
        }

        // Site name, spec and use detail each hide their row when empty, so the card shrinks to
        // the available data.
        mTvSiteName.setText(Utils.isNullString(mRentalBillDTO.getSiteName())? "" : mRentalBillDTO.getSiteName());
        //规格
        if (!Utils.isNullString(mRentalBillDTO.getSpec())) {
            mLayoutSpecification.setVisibility(View.VISIBLE);
            mTvSpec.setText(mRentalBillDTO.getSpec());
        } else {
            //如果为空 隐藏规格
            mLayoutSpecification.setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mRentalBillDTO.getUseDetail())) {
            mTvUseInfo.setText(mRentalBillDTO.getUseDetail());
            mUserInfoContainer.setVisibility(View.VISIBLE);
        } else {
            mUserInfoContainer.setVisibility(View.GONE);
        }

        //数量不大于1时不显示数量
        if (mRentalBillDTO.getRentalCount() != null && mRentalBillDTO.getRentalCount() > 1) {
            mLayoutRentalCount.setVisibility(View.VISIBLE);
            mTvRentalCount.setText(sDecimalFormat.format(mRentalBillDTO.getRentalCount()));
        } else {
            mLayoutRentalCount.setVisibility(View.GONE);
        }

        // Any non-negative total, including 0, shows the site-price row; a null price leaves the
        // row as the layout defines it.
        if (mRentalBillDTO.getTotalPrice() != null && mRentalBillDTO.getTotalPrice().compareTo(BigDecimal.ZERO) >= 0) {
            mLayoutSitePrice.setVisibility(View.VISIBLE);
            mTvSitePrice.setText(getString(R.string.price, sDecimalFormat.format(mRentalBillDTO.getTotalPrice())));
        }

        // With no confirmation prompt, both spacer views around the hint are hidden too, so no
        // blank gap is left.
        if (!Utils.isNullString(mRentalBillDTO.getConfirmationPrompt())) {
            mTvHint.setText(mRentalBillDTO.getConfirmationPrompt());
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);
            findViewById(R.id.space).setVisibility(View.GONE);
            findViewById(R.id.space2).setVisibility(View.GONE);
        }

        // Line-break markers are stripped from the opening time by RentalUtils before display.
        if(!Utils.isNullString(mRentalBillDTO.getOpenTime())) {
            String openTime = mRentalBillDTO.getOpenTime().trim();
            findViewById(R.id.layout_open_time).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_open_time)).setText(RentalUtils.deleteNewLineSign(openTime));
        } else {
            findViewById(R.id.layout_open_time).setVisibility(View.GONE);
        }

        // 只有周租，月租才显示节假日是否开放
        if(mRentalType.byteValue() == RentalType.WEEK.getCode() || mRentalType.byteValue() == RentalType.MONTH.getCode()) {
            findViewById(R.id.layout_vacatioin).setVisibility(View.VISIBLE);
            if (TrueOrFalseFlag.fromCode(mRentalBillDTO.getHolidayOpenFlag()) == TrueOrFalseFlag.TRUE) {
                ((TextView) findViewById(R.id.tv_vacation)).setText(R.string.open);
            } else {
                if (mRentalBillDTO.getHolidayType().byteValue() == 1) {
                    ((TextView) findViewById(R.id.tv_vacation)).setText(R.string.reservation_closed_on_weekends);
                } else {
                    ((TextView) findViewById(R.id.tv_vacation)).setText(R.string.reservation_weekends_holidays_not_open);
                }
            }
        } else {
            findViewById(R.id.layout_vacatioin).setVisibility(View.GONE);
        }

        // Special open dates are millisecond timestamps shown one per line as yyyy-MM-dd; null
        // entries are skipped.
        if(mRentalBillDTO.getSpecialOpenDate() != null && mRentalBillDTO.getSpecialOpenDate().size() > 0){
            findViewById(R.id.layout_special_open).setVisibility(View.VISIBLE);
            StringBuilder str = new StringBuilder();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            for(int i = 0; i < mRentalBillDTO.getSpecialOpenDate().size(); i++){
                Long date = mRentalBillDTO.getSpecialOpenDate().get(i);
                if(date != null){
                    str.append(simpleDateFormat.format(date));
                    if(i < mRentalBillDTO.getSpecialOpenDate().size()-1) {
                        str.append("\n");
                    }
                }
            }
            ((TextView)findViewById(R.id.tv_special_open)).setText(str.toString());
        } else {
            findViewById(R.id.layout_special_open).setVisibility(View.GONE);
        }

        // Special close dates are formatted the same way as the open dates above.
        if(mRentalBillDTO.getSpecialCloseDate() != null && mRentalBillDTO.getSpecialCloseDate().size() > 0){
            findViewById(R.id.layout_special_close).setVisibility(View.VISIBLE);
            StringBuilder str = new StringBuilder();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            for(int i = 0; i < mRentalBillDTO.getSpecialCloseDate().size(); i++){
                Long date = mRentalBillDTO.getSpecialCloseDate().get(i);
                if(date != null){
                    str.append(simpleDateFormat.format(date));
                    if(i < mRentalBillDTO.getSpecialCloseDate().size()-1) {
                        str.append("\n");
                    }
                }
            }
            ((TextView)findViewById(R.id.tv_special_close)).setText(str.toString());
        } else {
            findViewById(R.id.layout_special_close).setVisibility(View.GONE);
        }

        // Applied last, so it overrides the rows set above: hourly rentals hide all four rows, and
        // half-day or day rentals keep only the opening time.
        if(mRentalType.byteValue() == RentalType.HOUR.getCode()) {
            findViewById(R.id.layout_open_time).setVisibility(View.GONE);
            findViewById(R.id.layout_vacatioin).setVisibility(View.GONE);
            findViewById(R.id.layout_special_open).setVisibility(View.GONE);
            findViewById(R.id.layout_special_close).setVisibility(View.GONE);
        }else if(mRentalType.byteValue() == RentalType.HALFDAY.getCode() || mRentalType.byteValue() == RentalType.DAY.getCode()){
            findViewById(R.id.layout_vacatioin).setVisibility(View.GONE);
            findViewById(R.id.layout_special_open).setVisibility(View.GONE);
            findViewById(R.id.layout_special_close).setVisibility(View.GONE);
        }

        // Online payment labels the button as booking now; offline and approval-then-pay label it
        // as placing the order. Other codes keep the idle text from the layout.
        switch (PayMode.fromCode(mPayMode)) {
            case ONLINE_PAY:
                mTvPay.setIdleText(getString(R.string.book_now));
                break;
            case OFFLINE_PAY:
            case APPROVE_ONLINE_PAY:
                mTvPay.setIdleText(getString(R.string.resource_reservation_order_immediately));
                break;
            default:
                break;
        }

        // Only the "screen" resource type offers the file-upload section, and only then is the
        // upload click wired.
        if ("screen".equalsIgnoreCase(mRentalBillDTO.getResourceType())) {
            findViewById(R.id.upload_container).setVisibility(View.VISIBLE);
            findViewById(R.id.upload_tv).setOnClickListener(mMildClickListener);
        } else {
            findViewById(R.id.upload_container).setVisibility(View.GONE);
        }

        // Created here, before initListener, and backed by mSiteItemDTOs, which the site-items
        // response fills later.
        mSiteItemAdapter = new SiteItemAdapter(this, mSiteItemDTOs);
        mRentalItemsListView.setAdapter(mSiteItemAdapter);
        // Seeds the running total from the bill's price, so item deltas from onChange are added on
        // top of it.
        mTotal = mRentalBillDTO.getTotalPrice() == null? 0.0 : mRentalBillDTO.getTotalPrice().doubleValue();

        // For group visits the visitor form is inflated from its stub. After inflation the stub id
        // no longer resolves, so the null check also prevents a second inflation.
        if (RentalV2ResourceType.GROUP_VISIT.getCode().equalsIgnoreCase(mRentalBillDTO.getResourceType())) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_visiting_service_container);
            if (viewStub != null) {
                viewStub.inflate();
                initVisitingService();
            }
        }

        // When the bill requires an agreement, the row is shown with a checkbox drawn in the theme
        // colour.
        if (TrueOrFalseFlag.fromCode(mRentalBillDTO.getAgreementFlag()) == TrueOrFalseFlag.TRUE) {
            findViewById(R.id.llt_reservation_agreement).setVisibility(View.VISIBLE);

            // 如果用户同意过当前版本的协议，默认勾选
            String updateTimeId = ReserveHelper.getString("pref_agreement_updatetime_id","");

            Drawable unloadDra = getResources().getDrawable(R.drawable.checkbox_checked);
            // mutate gives this screen its own copy, so tinting does not change the shared checked
            // drawable elsewhere in the app.
            unloadDra = unloadDra.mutate();
            TintUtils.tintDrawable(unloadDra, ContextCompat.getColor(this, R.color.theme));
            StateListDrawable sd = new StateListDrawable();
            sd.addState(new int[]{android.R.attr.state_checked},
                    unloadDra);
            sd.addState(new int[]{},
                    ContextCompat.getDrawable(this, R.drawable.checkbox_normal));
            mCbAgreement.setButtonDrawable(sd);

            // Pre-ticks the box only if the stored time equals this bill's agreement update time,
            // so a changed agreement must be accepted again.
            if (mRentalBillDTO.getAgreementUpdateTime() != null
                    && mRentalBillDTO.getAgreementUpdateTime().toString().equals(updateTimeId)) {
                mCbAgreement.setChecked(true);
            }
        }

        // Shows the seeded total immediately, before any item changes arrive.
        refreshPayLayoutUI();
    }

    /**
     * These fields are set only for group-visit bills, and confirmOrder reads them only in that
     * case.
     */
    private void initVisitingService() {
        mEtNumberVisitors = (EditText) findViewById(R.id.et_number_visitors);
        mEtPurposeVisit = (EditText) findViewById(R.id.et_purpose_visit);
        mEtRecommendUnit = (EditText) findViewById(R.id.et_recommend_unit);
    }

    private void findRentalSiteItemsAndAttachments(){
        // The result arrives as request id 1 in onRequestComplete, which builds the editor and the
        // item list.
        mHandler.findRentalSiteItemsAndAttachments(mRentalSiteId, mRentalSiteRuleIds);
    }

    private void getRentalBill() {
        // The result arrives as the order-detail response, which restores the bill, rules and pay
        // mode before the screen is initialised.
        mHandler.getRentalBillH5(mOrderId);
    }

    /**
     * Picks an editor for this bill and config and inflates it into mSubLayout. Until this runs
     * mEditor is null, which is why the submit path null-checks it.
     */
    private void inflateSubLayout( List<AttachmentConfigDTO> attachments){
        mEditor = ResourceReservationEditorOrderConfirm.getEditor(this, mRentalBillDTO, attachments);
        mEditor.inflateSubLayout(this, getLayoutInflater(), mSubLayout);
    }

    private void showSiteItemDialog(SiteItemDTO siteItemDTO){
        // Shows one site item in a transparent bottom-anchored dialog with image, stock, price,
        // name and description.
        final Dialog dlg = new Dialog(this, R.style.DataSheet_Transparent);
        @SuppressLint("InflateParams") final FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_site_item, null);
        final LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);
        layout.setMinimumWidth(10000);

        RequestManager.applyPortrait((RoundedNetworkImageView)layout.findViewById(R.id.img), siteItemDTO.getImgUrl());
        ((TextView)layout.findViewById(R.id.sold_count)).setText(getString(R.string.resource_reservation_stock, siteItemDTO.getCounts() == null ? 0 : siteItemDTO.getCounts()));
        TextView priceTv = ((TextView)layout.findViewById(R.id.price));
        // A null or zero item price is shown as free instead of a formatted amount.
        if(siteItemDTO.getItemPrice() == null || siteItemDTO.getItemPrice().doubleValue() == 0){
            priceTv.setText(R.string.resource_reservation_free);
        } else {
            priceTv.setText(getString(R.string.price, sDecimalFormat.format(siteItemDTO.getItemPrice())));
        }
        ImageView deleteIv = (ImageView)layout.findViewById(R.id.ic_delete);
        TextView nameTv = (TextView)layout.findViewById(R.id.name);
        if(!Utils.isNullString(siteItemDTO.getItemName())) {
            nameTv.setText(siteItemDTO.getItemName().trim());
        }
        TextView desc = (TextView)layout.findViewById(R.id.desc);
        if(!Utils.isNullString(siteItemDTO.getDescription())) {
            desc.setText(siteItemDTO.getDescription().trim());
        } else {
            // An empty description shows the placeholder text, so the field is never blank.
            desc.setText(R.string.none2);
        }

        // Sizes the clamp: on a 1920 px screen at density 3, half the height is 960 and 25 dp is
        // 75 px, so the clamped sheet gets a minimum height of 1035.
        int screenHeight = DensityUtils.displayHeight(OrderConfirmActivity.this);
        final int halfScreenHeight = screenHeight/2;
        final int dp17 = DensityUtils.dp2px(OrderConfirmActivity.this, 25);
        final int paddingBottom = DensityUtils.dp2px(OrderConfirmActivity.this, 16);
        final int height = halfScreenHeight + dp17;

        // 描述过长时，限制弹窗高度为半屏
        desc.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                desc.getLocationOnScreen(location);
                int t = screenHeight - location[1] - paddingBottom;
                if(desc.getHeight() >= t) {
                    container.getLayoutParams().height = halfScreenHeight;
                    layout.setMinimumHeight(height);
                    desc.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });

        deleteIv.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The close icon is the explicit way out; tapping outside also dismisses, as set
                // below.
                dlg.dismiss();
            }
        });

        android.view.WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = -1000;
        // Anchors the dialog window to the bottom edge with the given offsets before the content
        // is attached.
        attributes.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(attributes);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
    }

    private void addSiteItemViews() {
        // Notifies first so the adapter redraws even when the list turned empty, then the list
        // view is hidden in that case.
        mSiteItemAdapter.notifyDataSetChanged();

        if(CollectionUtils.isEmpty(mSiteItemDTOs)) {
            mRentalItemsListView.setVisibility(View.GONE);
            return;
        }
        mRentalItemsListView.setVisibility(View.VISIBLE);
        // Clearing focus keeps the list from taking focus after it is refilled.
        mRentalItemsListView.clearFocus();
    }

    private void refreshPayLayoutUI() {
        // Formats the running total into the reserve_price string and draws its first character at
        // 14 dp, whatever character the resource string starts with.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                getString(R.string.reserve_price, sDecimalFormat.format(mTotal)));
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTotalPrice.setText(spannableStringBuilder);
    }

    private void showRuleDialog(){
        // Shows the bill's refund tip with a single dismiss button; it is only reachable when that
        // tip is non-empty.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_hint))
                .setMessage(mRentalBillDTO.getRefundTip())
                .setPositiveButton(R.string.known, null)
                .create()
                .show();
    }

    /**
     * Adds one removable row per chosen file, with an icon chosen from the file name.
     */
    private void addAttachmentItem(UploadFileInfo info, ViewGroup viewGroup) {
        if (info == null || viewGroup == null)
            return;

        View item = getLayoutInflater().inflate(R.layout.layout_event_detail_accessory_list_item, null);
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView ivIcon = (ImageView) item.findViewById(R.id.accessory_list_item_iv);
        TextView tvName = (TextView) item.findViewById(R.id.accessory_list_item_tv);
        ImageView ivOption = (ImageView) item.findViewById(R.id.accessory_list_item_icon_iv);
        View bottom = item.findViewById(R.id.accessory_list_divider);
        ivIcon.setImageResource(FileUtils.getFileImageResourceId(info.getFileName()));
        tvName.setText(info.getFileName());
        ivOption.setImageResource(R.drawable.ic_delete_dark);

        bottom.setVisibility(View.GONE);

        // The row keeps its UploadFileInfo and the delete icon keeps the row, so the shared click
        // listener can find both without an index.
        item.setTag(info);
        ivOption.setTag(item);
        ivOption.setOnClickListener(mMildClickListener);
        viewGroup.addView(item);
    }

    /**
     * Undoes addAttachmentItem through the tag chain, removing the row and its entry from the list
     * passed in, so later submits send only the remaining files.
     */
    private void removeAttachmentItem(List<UploadFileInfo> infos, ViewGroup viewGroup, View view) {
        if (CollectionUtils.isEmpty(infos) || viewGroup == null)
            return;

        View item = (View) view.getTag();
        UploadFileInfo info = (UploadFileInfo) item.getTag();
        viewGroup.removeView(item);

        infos.remove(info);
    }

    @Override
    protected void onPause() {
        // Leaving the screen clears the posting flag and interrupts the editor's ongoing work.
        mIsPosting = false;
        if(mEditor != null) {
            mEditor.interrupt();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The editor is released only if the site-items response ever created it.
        if(mEditor != null){
            mEditor.destroy();
        }
        super.onDestroy();
    }

    /**
     * Synchronized with mIsPosting so a repeated tap cannot start a second submit. Checks run in
     * order — editor validity, visitor count, required files, agreement — and the first failure
     * shows its message and returns.
     */
    private synchronized void confirmOrder() {
        if(mIsPosting) {
            return;
        }

        // The editor does its own validation and messaging; a false result stops the submit.
        if(mEditor != null && !mEditor.checkValid()) {
            return;
        }

        if (RentalV2ResourceType.GROUP_VISIT.getCode().equalsIgnoreCase(mRentalBillDTO.getResourceType())) {
            // For group visits the visitor count is the one required field of the visitor form.
            if (TextUtils.isEmpty(mEtNumberVisitors.getText())) {
                ToastManager.show(this, R.string.resource_reservation_blank_tips);
                return ;
            }
        }

        if (isFileFlag) {
            // When the bill requires files, an empty or never-set file list stops the submit.
            if (!CollectionUtils.isNotEmpty(mUploadFileInfos)) {
                ToastManager.show(this, R.string.resource_reservation_blank_attachments);
                return;
            }
        }

        //判断是否同意预约协议
        if (TrueOrFalseFlag.fromCode(mRentalBillDTO.getAgreementFlag()) == TrueOrFalseFlag.TRUE && !mCbAgreement.isChecked()) {
            // A bill with an agreement cannot be submitted until the box is ticked.
            ToastManager.show(this, R.string.resource_reservation_greement_tip);
            return;
        } else if (TrueOrFalseFlag.fromCode(mRentalBillDTO.getAgreementFlag()) == TrueOrFalseFlag.TRUE) {
            if (!mCbAgreement.isChecked()) {
                ToastManager.show(this, R.string.resource_reservation_greement_tip);
                return;
            } else {
                // Acceptance is saved as the agreement's update time, so the box is pre-ticked
                // next time for the same agreement version.
                if (mRentalBillDTO.getAgreementUpdateTime() != null)
                    ReserveHelper.saveString("pref_agreement_updatetime_id", mRentalBillDTO.getAgreementUpdateTime().toString());
            }
        }
        // Converts chosen files to RentalSiteFileDTO with the size as a string; stays null when no
        // files were chosen. onUploadComplete builds the same list for the deferred path.
        List<RentalSiteFileDTO> rentalSiteFiles = null;
        if(CollectionUtils.isNotEmpty(mUploadFileInfos)) {
            rentalSiteFiles = new ArrayList<>();
            for(UploadFileInfo item : mUploadFileInfos) {
                RentalSiteFileDTO fileDTO = new RentalSiteFileDTO();
                fileDTO.setName(item.getFileName());
                fileDTO.setUri(item.getUri());
                fileDTO.setUrl(item.getUrl());
                fileDTO.setSize(item.getSize().toString());
                rentalSiteFiles.add(fileDTO);
            }
        }

        // Builds the visitor info from the form: the count is parsed as an integer, and the reason
        // and recommending unit are added only when typed.
        if (RentalV2ResourceType.GROUP_VISIT.getCode().equalsIgnoreCase(mRentalBillDTO.getResourceType())) {

            mGroupVisitUseInfoDTO = new GroupVisitUseInfoDTO();
            // 必填
            mGroupVisitUseInfoDTO.setVisitorSpec(Integer.valueOf(mEtNumberVisitors.getText().toString().trim()));
            if (!TextUtils.isEmpty(mEtPurposeVisit.getText())) {
                mGroupVisitUseInfoDTO.setVisitReason(mEtPurposeVisit.getText().toString());
            }
            if (!TextUtils.isEmpty(mEtRecommendUnit.getText())) {
                mGroupVisitUseInfoDTO.setRecommandOrg(mEtRecommendUnit.getText().toString());
            }
        }

        // attachTransaction returns true when editor attachments are uploading, in which case
        // onUploadComplete submits after the last one. Otherwise the order is sent here right
        // away.
        if(!attachTransaction()) { // 无附件需要上传时直接提交订单
            mIsPosting = true;
            mTvPay.updateState(2);
            // Must run before addRentalItemBill, because it fills mRentalAttachments, which is
            // passed to the request.
            addRentalAttachments();
            mHandler.addRentalItemBill(mRentalBillDTO.getRentalBillId(),
                    mSiteItemAdapter != null ? mSiteItemAdapter.getUserSelectedSiteItems() : null,
                    mRentalAttachments, mRentalType, username, mAddressId, rentalSiteFiles,
                    GsonHelper.toJson(mGroupVisitUseInfoDTO), mRentalSiteRuleIds);
        }
    }

    /**
     * Starts one compressed upload per editor attachment and reports whether any upload was
     * started.
     */
    private boolean attachTransaction() {
        List<com.taltevo.rest.forum.AttachmentDTO> attachments = mEditor == null ? null : mEditor.getAttachments();
        if (CollectionUtils.isEmpty(attachments)) {
            return false;
        }
        showProgress(getString(R.string.uploading));
        mTvPay.updateState(2);
        // Clears the previous attempt's results and map so only this batch's callbacks are
        // counted.
        mAttachments.clear();
        // Set before any upload is started, so every completion counts down from the full batch
        // size.
        mAttachmentCount = attachments.size();
        mAttachMap.clear();
        for (com.taltevo.rest.forum.AttachmentDTO attachment : attachments) {
            // A random UUID hash serves as the request id and map key; onUploadComplete uses it to
            // match the response to its attachment.
            int key = UUID.randomUUID().hashCode();
            mAttachMap.put(key, attachment);
            UploadRequest uploadRequest = new UploadRequest(this, attachment.getContentUri(), this);
            uploadRequest.setNeedCompress(true);
            uploadRequest.setId(key);
            uploadRequest.call();
        }

        return true;
    }

    /**
     * Turns the editor's values into typed AttachmentDTO entries in the order of the config list;
     * config entries with unknown codes are skipped.
     */
    private void addRentalAttachments() {
        mRentalAttachments.clear();
        if(CollectionUtils.isNotEmpty(mConfigDTOs)){
            for(AttachmentConfigDTO attachmentConfigDTO : mConfigDTOs){
                AttachmentType attachmentType = AttachmentType.fromCode(attachmentConfigDTO.getAttachmentType());
                if(attachmentType == null){
                    continue;
                }
                switch (attachmentType){
                    case TEXT_REMARK:
                        if(mEditor != null) {
                            // An empty remark adds nothing.
                            if (!Utils.isNullString(mEditor.getRemark())) {
                                AttachmentDTO attachmentDTO = new AttachmentDTO();
                                attachmentDTO.setAttachmentType(AttachmentType.TEXT_REMARK.getCode());
                                attachmentDTO.setContent(mEditor.getRemark());
                                mRentalAttachments.add(attachmentDTO);
                            }
                        }
                        break;
                    case LICENSE_NUMBER:
                        if(mEditor != null) {
                            // Each licence number becomes its own entry.
                            if (CollectionUtils.isNotEmpty(mEditor.getLicenseNumber())) {
                                for (String licensNum : mEditor.getLicenseNumber()) {
                                    AttachmentDTO attachmentDTO = new AttachmentDTO();
                                    attachmentDTO.setAttachmentType(AttachmentType.LICENSE_NUMBER.getCode());
                                    attachmentDTO.setContent(licensNum);
                                    mRentalAttachments.add(attachmentDTO);
                                }
                            }
                        }
                        break;
                    case SHOW_CONTENT:
                        if(mEditor != null) {
                            if (!Utils.isNullString(mEditor.getShowContent())) {
                                AttachmentDTO attachmentDTO = new AttachmentDTO();
                                attachmentDTO.setAttachmentType(AttachmentType.SHOW_CONTENT.getCode());
                                attachmentDTO.setContent(mEditor.getShowContent());
                                mRentalAttachments.add(attachmentDTO);
                            }
                        }
                        break;
                    case ATTACHMENT:
                        // Uses the uploaded URIs collected in mAttachments, so this only carries
                        // content after uploads have finished.
                        if(mEditor != null && CollectionUtils.isNotEmpty(mAttachments)){
                            for(com.taltevo.rest.forum.AttachmentDTO attachment : mAttachments){
                                AttachmentDTO attachmentDTO = new AttachmentDTO();
                                attachmentDTO.setAttachmentType(AttachmentType.ATTACHMENT.getCode());
                                attachmentDTO.setContent(attachment.getContentUri());
                                mRentalAttachments.add(attachmentDTO);
                            }
                        }
                        break;
                    case GOOD_ITEM:
                        if(mEditor != null) {
                            if (CollectionUtils.isNotEmpty(mEditor.getGoods())) {
                                AttachmentDTO attachmentDTO = new AttachmentDTO();
                                attachmentDTO.setAttachmentType(AttachmentType.GOOD_ITEM.getCode());
                                // All selected goods go into a single entry.
                                attachmentDTO.setGoodItems(mEditor.getGoods());
                                mRentalAttachments.add(attachmentDTO);
                            }
                        }
                        break;
                    case RECOMMEND_USER:
                        // Sent only after a contact was picked through the request-code-10 result.
                        if(mEditor != null && mRecommendUserId != null) {
                            AttachmentDTO attachmentDTO = new AttachmentDTO();
                            attachmentDTO.setAttachmentType(AttachmentType.RECOMMEND_USER.getCode());
                            List<Long> recommendUserId = new ArrayList<>();
                            recommendUserId.add(mRecommendUserId);
                            attachmentDTO.setRecommendUsers(recommendUserId);
                            mRentalAttachments.add(attachmentDTO);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // respond to menu item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Dispatches each finished request by id and casts the response to the type that request
     * returns.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();

        if (id == 1) {
            // 场所物品及附件配置
            FindRentalSiteItemsAndAttachmentsResponse publicResponse = ((FindRentalSiteItemsAndAttachmentsRestResponse) response).getResponse();

            // A null payload leaves the editor unbuilt and the item list empty.
            if (publicResponse == null) {
                return;
            }

            mConfigDTOs = publicResponse.getAttachments();

            // The editor is built from the config before the item list is filled.
            inflateSubLayout(mConfigDTOs);

            mSiteItemDTOs.clear();
            // Items are replaced with the sorted server list and the list view is refreshed.
            mSiteItemDTOs.addAll(sortByOrder(publicResponse.getSiteItems()));

            addSiteItemViews();

        }else if(id == 2 || id == 20){
            // 提交订单
            processAddBillResult(response);
        }else if(id == 5){
            // Request id 5 leaves the screen on success, as it does on error.
            super.onBackPressed();

        }else if(id == 116){
            // 订单详情
            this.mRentalBillDTO = ((AdminGetRentalBillRestResponse) response).getResponse();
            // Restores what the intent extras would have supplied, then runs the same init
            // sequence as a new order.
            if(mRentalBillDTO != null){
                mRentalSiteId = mRentalBillDTO.getRentalResourceId();
                List<RentalSiteRulesDTO> rentalSiteRulesDTOs = mRentalBillDTO.getRentalSiteRules();
                mRentalSiteRuleIds = new ArrayList<>();
                // Each rule adds its site id to the rule-id list and overwrites mRentalType, so
                // with rules of different types the last one decides.
                for(RentalSiteRulesDTO siteRulesDTO : rentalSiteRulesDTOs){
                    mRentalSiteRuleIds.add(siteRulesDTO.getRentalSiteId());
                    mRentalType = siteRulesDTO.getRentalType();
                }
                mPayMode = mRentalBillDTO.getPayMode();
                isFileFlag = mRentalBillDTO.getFileFlag() == null ? false : ParkingConfigFlag.SUPPORT.getCode() == (mRentalBillDTO.getFileFlag().byteValue()) ? true : false;
                initData();
                initListener();
                findRentalSiteItemsAndAttachments();
            }
        }else if (id == 20036) {
            // 档案联系人
            ListArchivesContactsResponse getListArchivesContactsResponse = ((ArchivesListArchivesContactsRestResponse) response).getResponse();
            // Uses the first archives contact's name, when present, as the submitting user's name.
            if(getListArchivesContactsResponse == null || CollectionUtils.isEmpty(getListArchivesContactsResponse.getContacts())) {
                return;
            }
            List<ArchivesContactDTO> phoneListDtos = getListArchivesContactsResponse.getContacts();
            if (!Utils.isNullString(phoneListDtos.get(0).getContactName())) {
                username = phoneListDtos.get(0).getContactName();
                mTvUserName.setText(username);
            }
        } else if (id == 114) {
            // 用户所属企业
            ListUserOrganizationsResponse listUserOrganizationsResponse = ((ListUserOrganizationsRestResponse) response).getResponse();
            // Uses the first organization's contact as the user name and that organization's
            // address id, but only when the contact is non-empty.
            if(listUserOrganizationsResponse == null || CollectionUtils.isEmpty(listUserOrganizationsResponse.getDtos())) {
                return;
            }
            List<OrganizationDTO> organizationDTOs = listUserOrganizationsResponse.getDtos();
            if (!Utils.isNullString(organizationDTOs.get(0).getContact())) {
                username = organizationDTOs.get(0).getContact();
                mTvUserName.setText(username);
                mAddressId = organizationDTOs.get(0).getAddressId();
            }
        } else if (id == 101) {
            // 企业通讯录
            ListOrganizationContactCommandResponse listOrgContactCommandResponse = ((ListOrganizationContactsRestResponse) response).getResponse();
            // Uses the first organization contact's name, when present.
            if(listOrgContactCommandResponse == null || CollectionUtils.isEmpty(listOrgContactCommandResponse.getMembers())) {
                return;
            }

            List<OrganizationContactDTO> dtos = listOrgContactCommandResponse.getMembers();
            if (!Utils.isNullString(dtos.get(0).getContactName())) {
                username = dtos.get(0).getContactName();
                mTvUserName.setText(username);
            }
        }
    }

    /**
     * Routes a successful submit by pay mode and by which of the two response types the server
     * returned.
     */
    private void processAddBillResult(RestResponseBase response){
        switch (PayMode.fromCode(mPayMode)) {
            case ONLINE_PAY:
                // The button is reset before checking the status, so it is usable even if the
                // status check fails.
                mTvPay.updateState(1);
                if(response instanceof AddRentalItemBillRestResponse) {
                    AddRentalBillItemCommandResponse resp = ((AddRentalItemBillRestResponse) response).getResponse();
                    if (resp == null) {
                        return;
                    }
                    // RentalUtils checks the returned status; the activity is also passed as the
                    // dialog listener, whose onClick closes all activities.
                    if (RentalUtils.isRentFlag(this, resp.getStatus(), this)) {
                        // A zero running total skips payment and opens the order detail, closing
                        // the booking flow.
                        if(mTotal == 0){
                            //免费订单直接跳转到订单详情
                            OrderDetailActivity.actionActivity(this, mRentalBillDTO.getRentalBillId());
                            AppManager.finishAllActivity();
                            return;
                        }
                        // Stored before starting payment, so the PaymentNotifyEvent for this order
                        // can be recognised.
                        mOrderNo = resp.getOrderNo();
                        ZlPayOrderInfoDTO orderInfoDTO = new ZlPayOrderInfoDTO();
                        orderInfoDTO.orderType = resp.getOrderType();
                        orderInfoDTO.subject = resp.getName();
                        orderInfoDTO.body = resp.getDescription();
                        orderInfoDTO.totalFee = resp.getAmount().toString();
                        orderInfoDTO.orderNo = resp.getOrderNo();
                        orderInfoDTO.signature = resp.getSignature();
                        orderInfoDTO.appKey = resp.getAppKey();
                        orderInfoDTO.timestamp = resp.getTimestamp();
                        orderInfoDTO.randomNum = resp.getRandomNum();
                        ZlPayManager.getInstance().pay(this, orderInfoDTO);
                    }
                }else if(response instanceof AddRentalItemBillV3RestResponse){
                    AddRentalBillItemV3Response resp = ((AddRentalItemBillV3RestResponse) response).getResponse();
                    // The V3 response carries a pay URL; without one the order goes straight to
                    // detail, otherwise the URL is opened and the flow is closed.
                    if (RentalUtils.isRentFlag(this, resp.getStatus(), this)) {
                        ToastManager.show(this, R.string.toast_commit_success);
                        String payUrl = resp.getPayUrl();
                        if(TextUtils.isEmpty(payUrl)){
                            OrderDetailActivity.actionActivity(this, mRentalBillDTO.getRentalBillId());
                            AppManager.finishAllActivity();
                            return;
                        }
                        UrlHandler.redirect(this, payUrl);
                        AppManager.finishAllActivity();
                    }
                }
                break;
            case OFFLINE_PAY:
            case APPROVE_ONLINE_PAY:
                // For offline or approval modes the legacy response confirms the booking and still
                // opens the cashier with the same order fields.
                if(response instanceof AddRentalItemBillRestResponse) {
                    AddRentalBillItemCommandResponse resp = ((AddRentalItemBillRestResponse) response).getResponse();
                    if (resp != null && RentalUtils.isRentFlag(this, resp.getStatus(), this)) {
                        // 提示预约成功并进入收银台
                        ToastManager.show(this, R.string.booking_success);
                        mOrderNo = resp.getOrderNo();
                        ZlPayOrderInfoDTO orderInfoDTO = new ZlPayOrderInfoDTO();
                        orderInfoDTO.orderType = resp.getOrderType();
                        orderInfoDTO.subject = resp.getName();
                        orderInfoDTO.body = resp.getDescription();
                        orderInfoDTO.totalFee = resp.getAmount().toString();
                        orderInfoDTO.orderNo = resp.getOrderNo();
                        orderInfoDTO.signature = resp.getSignature();
                        orderInfoDTO.appKey = resp.getAppKey();
                        orderInfoDTO.timestamp = resp.getTimestamp();
                        orderInfoDTO.randomNum = resp.getRandomNum();
                        ZlPayManager.getInstance().pay(this, orderInfoDTO);
                    }
                }else if(response instanceof AddRentalItemBillV3RestResponse){
                    // 发送订单成功之后, 跳转到审批。
                    AddRentalBillItemV3Response res = ((AddRentalItemBillV3RestResponse) response).getResponse();
                    // The V3 response opens the approval flow URL when one is given and closes the
                    // flow; without a URL the screen stays open.
                    if (RentalUtils.isRentFlag(OrderConfirmActivity.this, res.getStatus(), this)) {
                        if(!Utils.isNullString(res.getFlowCaseUrl())) {
                            Router.open(this, res.getFlowCaseUrl());
                            AppManager.finishAllActivity();
                        }
                    }
                }
                // Re-enables the button after either response type in these modes.
                mTvPay.updateState(1);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread. Events for any order other than the one just created are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (Utils.isNullString(mOrderNo)) {
            return;
        }

        if (!mOrderNo.equals(event.getOrderNo())) {
            return;
        }

        // Status 0 opens order detail and closes the flow. The cancel dialog also leads to detail,
        // while the failure dialog keeps the user here to retry.
        if (event.getStatus() == 0) {
            OrderDetailActivity.actionActivity(this, mRentalBillDTO.getRentalBillId());
            AppManager.finishAllActivity();
        } else if (event.getStatus() == -2) {
            //用户取消支付
            new AlertDialog.Builder(this)
                    .setMessage(R.string.cancelled_payment_tip)
                    .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderDetailActivity.actionActivity(OrderConfirmActivity.this, mRentalBillDTO.getRentalBillId());
                            AppManager.finishAllActivity();
                        }
                    })
                    .create()
                    .show();
        } else if (event.getStatus() == -1) {
            //支付失败
            new AlertDialog.Builder(this)
                    .setMessage(R.string.payment_failed_retry)
                    .setPositiveButton(R.string.known, null)
                    .create()
                    .show();
        }
    }

    /**
     * Drops all attachment state after a failed submit, so the next attempt rebuilds it from the
     * editor.
     */
    private void resetAll() {
        mAttachMap.clear();
        mAttachments.clear();
        mRentalAttachments.clear();
    }

    private List<SiteItemDTO> sortByOrder(List<SiteItemDTO> siteItemDTOs){
        // Converts the items to SiteItemComparable wrappers and back, applying whatever order that
        // conversion defines.
        return SiteItemComparable.toSiteItemDTOs(SiteItemComparable.toSiteItemsComparable(siteItemDTOs));
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response only hides progress; it does not decrement the pending count.
        if (response == null) {
            hideProgress();
            return;
        }

        // Ignores callbacks from a batch already cleared by a failure, or from ids not in this
        // batch.
        if(mAttachMap == null || mAttachMap.size() == 0) {
            return;
        }
        if (mAttachMap.indexOfKey(request.getId()) < 0) {
            return;
        }

        // The decrement is synchronized because several upload callbacks can finish close
        // together.
        synchronized (this) {
            mAttachmentCount--;
        }
        // Keeps the original content type and takes the server's URI and URL for the uploaded
        // copy.
        com.taltevo.rest.forum.AttachmentDTO attachmentDTO = new com.taltevo.rest.forum.AttachmentDTO();
        attachmentDTO.setContentType(mAttachMap.get(request.getId()).getContentType());
        attachmentDTO.setContentUri(response.getResponse().getUri());
        attachmentDTO.setContentUrl(response.getResponse().getUrl());
        mAttachments.add(attachmentDTO);

        List<RentalSiteFileDTO> rentalSiteFiles = null;
        if(CollectionUtils.isNotEmpty(mUploadFileInfos)) {
            rentalSiteFiles = new ArrayList<>();
            for(UploadFileInfo item : mUploadFileInfos) {
                RentalSiteFileDTO fileDTO = new RentalSiteFileDTO();
                fileDTO.setName(item.getFileName());
                fileDTO.setUri(item.getUri());
                fileDTO.setUrl(item.getUrl());
                fileDTO.setSize(item.getSize().toString());
                rentalSiteFiles.add(fileDTO);
            }
        }

        // 全部附件上传完成后提交订单
        if (mAttachmentCount == 0) {
            addRentalAttachments();
            mHandler.addRentalItemBill(mRentalBillDTO.getRentalBillId(),
                    mSiteItemAdapter != null ? mSiteItemAdapter.getUserSelectedSiteItems() : null,
                    mRentalAttachments, mRentalType, username, mAddressId, rentalSiteFiles, GsonHelper.toJson(mGroupVisitUseInfoDTO), mRentalSiteRuleIds);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String reason) {
        // One failure abandons the whole batch. Clearing the map makes later callbacks from the
        // same batch return early, and the button is re-enabled for a new attempt.
        hideProgress();

        mAttachMap.clear();
        mAttachments.clear();
        mAttachmentCount = 0;
        mTvPay.updateState(1);
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 returns a picked contact, whose id is kept for RECOMMEND_USER and whose name is
        // shown in the editor.
        if (requestCode == 10) {
            if(resultCode == Activity.RESULT_OK) {
                // 选择近期联系人之后
                mRecommendUserId = (Long)data.getSerializableExtra("id");
                String name = data.getStringExtra("user_name");
                if(!Utils.isNullString(name)){
                    mEditor.setRecommendUser(name);
                }
            }
        } else if (requestCode == 100) {
            // Code 100 rebuilds the file rows from the list the upload screen returned; the rows
            // are cleared first so none are duplicated.
            if (mAttachmentContainer != null)
                mAttachmentContainer.removeAllViews();
            if (data != null) {
                String stringResult = data.getStringExtra("jsonString");
                if (!Utils.isNullString(stringResult)) {
                    mUploadFileInfos = GsonHelper.newGson().fromJson(stringResult, new TypeToken<ArrayList<UploadFileInfo>>() {
                    }.getType());
                    if (CollectionUtils.isNotEmpty(mUploadFileInfos)) {
                        for (UploadFileInfo info : mUploadFileInfos)
                            addAttachmentItem(info, mAttachmentContainer);
                    }
                }
            }
        } else {
            // Any other code goes to the one-shot listener saved by onRequest, which is then
            // cleared; in that case the base handler is not called.
            if (mOnRequestListener != null) {
                mOnRequestListener.onActivityResult(requestCode, resultCode, data);
                mOnRequestListener = null;
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the caller's listener, then starts the intent, unless storage and camera permission
     * are both missing; then it requests permissions with code 1 and returns without starting it.
     */
    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        mOnRequestListener = listener;
        if (!PermissionUtils.hasPermissionForStorage(this) &&
                !PermissionUtils.hasPermissionForCamera(this)) {
            // API 15 requests write storage and camera; newer versions also request read storage.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                PermissionUtils.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, 1);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                PermissionUtils.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, 1);
            }
            return;
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onChange(double price, Integer count, int requestCode) {
        // Only the price is used, as a signed delta: a total of 20 with a +15 change becomes 35,
        // and a later -15 returns it to 20.
        mTotal = DoubleUtils.add(mTotal, price);
        refreshPayLayoutUI();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 交给PermissionUtils处理
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // A granted permission is passed to the editor's attachment component; it expects mEditor
        // to exist by then.
        mEditor.getEditAttachments().onPermissionGranted(requestCode);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // A denial shows the permission explanation dialog titled with the app name.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Used as the dialog listener in RentalUtils.isRentFlag calls; any button closes all
        // tracked activities.
        AppManager.finishAllActivity();
    }
}
