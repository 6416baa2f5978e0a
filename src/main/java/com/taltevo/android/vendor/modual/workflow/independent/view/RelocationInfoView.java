/*
 * Shows a relocation request attached to a flow case, and for some users a QR code with a share
 * action. The details cover applicant, times, company, item thumbnails with a total quantity,
 * request number, phone and remarks. getView inflates the layout once, wires the click handlers
 * and registers with EventBus. bindData parses the case's custom JSON into mRequestDTO, which the
 * click handlers later read. Status updates for the same case arrive through EventBus to recolour
 * the header and hide the QR code, and onDestroy unregisters. mStatus, mBundle and mContainer come
 * from the base view.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.oa.base.OAMildClickListener;
import com.taltevo.android.sdk.widget.dialog.ShareBottomDialog;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.workflow.MyTaskUtil;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.android.vendor.modual.workflow.fragment.RelocationGoodsListFragment;
import com.taltevo.android.vendor.modual.workflow.independent.view.adapter.RelocationAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;
import com.taltevo.rest.relocation.AttachmentDescriptor;
import com.taltevo.rest.relocation.RelocationRequestDTO;
import com.taltevo.rest.relocation.RelocationRequestItemDTO;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//搬迁运单任务信息
public class RelocationInfoView extends BaseCaseInfoView {
    private static final String TAG = RelocationInfoView.class.getSimpleName();
    /**
     * Submission time is shown with hours and minutes; the relocation date with the day only.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private Context mContext;
    /**
     * Compared with the PROCESSOR code in getView and bindData; a processor never sees the QR
     * block or has a share URL read.
     */
    private String mFlowUserType;
    private View mStatusBackground;
    private TextView mTvApplyName;
    private TextView mTvApplyTime;
    private TextView mTvMoveTime;
    private TextView mTvCompanyName;
    private TextView mTvCompanyAddress;
    private LinearLayout mllReleaseGoods;
    private LinearLayout mllGoodsSum;
    private TextView mTvGoodsSum;
    private RecyclerView mRvList;

    private TextView mTvRequestNo;
    private TextView mTvPhone;
    private TextView mTvRemarks;
    private LinearLayout mllHead;
    private TextView mAddressTitle;
    private TextView mTvShareQr;
    private Bitmap qrBitmap;
    private RelocationAdapter mAdapter;
    private RelocationRequestDTO mRequestDTO;
    /**
     * Set only by bindData, so status events that arrive before the first bind are ignored.
     */
    private Long mFlowCaseId;
    private View mQRContainer;
    private ImageView mQRCode;
    /**
     * Read from the request only when the QR branch of bindData runs; otherwise it keeps its
     * earlier value, null at first, and that value goes to the share dialog.
     */
    private String mShareUrl;

    public RelocationInfoView(Context context, Bundle bundle) {
        super(context, bundle);
        mContext = context;
        // Read once, so the user type is fixed for the life of this view.
        mFlowUserType = mBundle.getString("flowUserType");
    }



    /**
     * Runs on the main thread because it changes views. Only the case last bound is matched. A
     * real status change recolours the status background and hides the QR block, whatever the new
     * status is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowCaseStatusUpdatedEvent(FlowCaseStatusUpdatedEvent event) {
        if (mFlowCaseId != null && mFlowCaseId == event.flowCaseId) {
            if (mStatus != event.status) {
                mStatus = event.status;
                mStatusBackground.setBackgroundColor(MyTaskUtil.getFlowCaseStatusColor(mStatus));
                mQRContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getView() {
        // Built once; later calls return the same container, which is why bindData can call this
        // to make sure the views exist.
        if (null == mContainer) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_relocation_info, null);
            mQRContainer = mContainer.findViewById(R.id.rl_qr_container);
            mQRCode = (ImageView) mContainer.findViewById(R.id.img_qr);
            // Processors, and cases no longer in progress, start with the QR block hidden;
            // bindData decides again when data arrives.
            if (FlowUserType.PROCESSOR.getCode().equals(mFlowUserType) || !isProcess(mStatus)) {
                mQRContainer.setVisibility(View.GONE);
            }
            mTvShareQr = (TextView) mContainer.findViewById(R.id.tv_share_qr);
            mTvApplyName = mContainer.findViewById(R.id.tv_apply_name);
            mTvApplyTime = mContainer.findViewById(R.id.tv_apply_time);
            mTvMoveTime = mContainer.findViewById(R.id.tv_move_time);
            mTvCompanyName = mContainer.findViewById(R.id.tv_company_name);
            mTvCompanyAddress = mContainer.findViewById(R.id.tv_company_address);
            mllReleaseGoods = mContainer.findViewById(R.id.ll_release_goods);
            mRvList = mContainer.findViewById(R.id.rv_list);
            mllGoodsSum = mContainer.findViewById(R.id.ll_goods_sum);
            mTvGoodsSum = mContainer.findViewById(R.id.tv_goods_sum);
            mTvRequestNo = mContainer.findViewById(R.id.tv_request_no);
            mTvPhone = mContainer.findViewById(R.id.tv_phone);
            mTvRemarks = mContainer.findViewById(R.id.tv_remarks);
            mStatusBackground = mContainer.findViewById(R.id.status_background);
            mllHead = mContainer.findViewById(R.id.ll_head_container);
            mAddressTitle = mContainer.findViewById(R.id.tv_company_address_title);
            mAdapter = new RelocationAdapter();
            mRvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mRvList.setAdapter(mAdapter);

            // 状态背景高度为头部高度的一半
            mllHead.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams layoutParams = mStatusBackground.getLayoutParams();
            // Integer division: a measured header of 241 px gives a 120 px status background.
            layoutParams.height = mllHead.getMeasuredHeight()/2;
            mStatusBackground.setLayoutParams(layoutParams);

            mStatusBackground.setBackgroundColor(MyTaskUtil.getFlowCaseStatusColor(mStatus));

            Drawable drawable = TintUtils.tintDrawableRes(mContext, R.drawable.moving_out_detail_share_icon, R.color.sdk_color_theme);
            mTvShareQr.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            initListener();
            // EventBus throws if the same subscriber registers twice, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        return mContainer;
    }

    /**
     * Every status except finished, aborted and suspended counts as in progress, including any
     * code not listed here.
     */
    private boolean isProcess(byte status) {
        if (status == FlowCaseStatus.FINISHED.getCode()) {
            return false;
        }
        if (status == FlowCaseStatus.ABSORTED.getCode()) {
            return false;
        }
        if (status == FlowCaseStatus.SUSPEND.getCode()) {
            return false;
        }
        return true;
    }

    /**
     * Both goods rows open the goods list with the request parsed by bindData. The share row
     * builds a dialog from the request id, with a null id treated as 0. The dialog is shown only
     * when the context is a FragmentActivity.
     */
    private OAMildClickListener mildClickListener = new OAMildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_release_goods || v.getId() == R.id.ll_goods_sum) { //发布货物
                RelocationGoodsListFragment.actionActivity(mContext,mRequestDTO);
            }else if (v.getId() == R.id.tv_share_qr){  //分享
                ShareBottomDialog dialog = ShareBottomDialog.newInstance((int) (mRequestDTO.getId()==null?0:mRequestDTO.getId()),null,
                        mContext.getString(R.string.relocation_share_title),mContext.getString(R.string.relocation_share_content),
                        mShareUrl,"");
                FragmentManager manger =getFragmentManager();
                if (null != manger) {
                    dialog.show(manger, "share");
                }

            }
        }
    };

    private void initListener(){
        mllReleaseGoods.setOnClickListener(mildClickListener);
        mllGoodsSum.setOnClickListener(mildClickListener);
        mTvShareQr.setOnClickListener(mildClickListener);
        // Every item becomes an Image, indexed in list order so that indexes match adapter
        // positions. Items without an attachment URL still get an entry with no urlPath, so the
        // tapped position still points at the right item. For example, with items A, B (no
        // attachment) and C, tapping C at position 2 opens the preview on the third entry.
        mAdapter.setOnItemClickListener((view, position) -> {
            List<RelocationRequestItemDTO> list = mAdapter.getList();
            ArrayList<Image> images = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(list)){
                int count = 0;
                for (RelocationRequestItemDTO dto:list) {
                    Image image = new Image();
                    image.fileName = dto.getItemName();
                    image.index = count++;
                    AttachmentDescriptor attachment = dto.getAttachment();
                    if (attachment != null && !TextUtils.isEmpty(attachment.getContentUrl())) {
                        image.urlPath = attachment.getContentUrl();
                    }
                    images.add(image);
                }
            }
            AlbumPreviewActivity.activeActivity(mContext, images, position);
        });
    }

    /**
     * Returns null when the context is not a FragmentActivity, and callers must check for that.
     */
    private FragmentManager getFragmentManager() {
        FragmentManager manager = null;
        if (mContext instanceof FragmentActivity) {
            manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        }
        return manager;
    }


    @Override
    public void bindData(Object caseObject, GeneralFormValueDTO formValueDTO) {
        // Makes sure the views exist first; after that, a null case leaves them unchanged.
        if (null == mContainer) {
            getView();
        }
        if (null == caseObject) {
            return;
        }

        String customObject = null;
        if (caseObject instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO flowCaseBriefDTO = (FlowCaseBriefDTO) caseObject;
            customObject = flowCaseBriefDTO.getCustomObject();
            mFlowCaseId  = flowCaseBriefDTO.getId();
        } else {
            FlowCaseDetailDTOV2 flowCaseDetail = (FlowCaseDetailDTOV2) caseObject;
            customObject = flowCaseDetail.getCustomObject();
            mFlowCaseId  = flowCaseDetail.getId();
        }

        // Hidden first so that a rebind never keeps an old code. It is shown again only when four
        // things hold: the user is not a processor, the case is in progress, the QR URL is
        // non-empty and the encoder returns a bitmap.
        mQRContainer.setVisibility(View.GONE);
        if (!Utils.isNullString(customObject)) {
            // With an empty custom object nothing below runs, so the previous request and texts
            // stay on screen.
            mRequestDTO = GsonHelper.fromJson(customObject, RelocationRequestDTO.class);
            if (!FlowUserType.PROCESSOR.getCode().equals(mFlowUserType) && isProcess(mStatus)) {
                String qrcodeUrl = mRequestDTO.getQrCodeUrl();
                mShareUrl = mRequestDTO.getShareUrl();
                if (!Utils.isNullString(qrcodeUrl)) {
                    //生成二维码图片
                    qrBitmap = Encoder.createQRCodeBitmap(qrcodeUrl, mContext, false);
                    if (null != mQRCode && null != qrBitmap) {
                        mQRCode.setImageBitmap(qrBitmap);
                        mQRContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Each text defaults to the localised none string, and remarks to "--"; a default is
            // replaced only by a non-empty value from the request.
            String str_tv = mContext.getString(R.string.none);
            String applyName = str_tv;
            String applyTime = str_tv;
            String moveTime = str_tv;
            String companyName = str_tv;
            String address = str_tv;
            String no = str_tv;
            String phone = str_tv;
            String remarks = "--";

            if (!TextUtils.isEmpty(mRequestDTO.getRequestorName())) {
                applyName = mRequestDTO.getRequestorName();
            }
            Timestamp createTime = mRequestDTO.getCreateTime();//订单提交时间
            Timestamp relocationDate = mRequestDTO.getRelocationDate();//搬迁时间

            if (!TextUtils.isEmpty(mRequestDTO.getRequestorEnterpriseName())) {
                companyName = mRequestDTO.getRequestorEnterpriseName();
            }
            if (!TextUtils.isEmpty(mRequestDTO.getRequestorEnterpriseAddress())) {
                address = mRequestDTO.getRequestorEnterpriseAddress();
            }
            if (!TextUtils.isEmpty(mRequestDTO.getRequestNo())) {
                no = mRequestDTO.getRequestNo();
            }
            if (!TextUtils.isEmpty(mRequestDTO.getContactPhone())) {
                phone = mRequestDTO.getContactPhone();
            }
            if (!TextUtils.isEmpty(mRequestDTO.getRemark())) {
                remarks = mRequestDTO.getRemark();
            }
            List<RelocationRequestItemDTO> items = mRequestDTO.getItems();//详情信息
            Long requestorEnterpriseId = mRequestDTO.getRequestorEnterpriseId();
            // Total item quantity for the summary line, which can differ from the number of
            // thumbnails.
            int size = getSize(items);

            if (createTime != null) {
                applyTime = mContext.getString(R.string.view_relocation_info_text_6, SIMPLE_DATE_FORMAT.format(createTime));
            }
            if (relocationDate != null) {
                moveTime = DATE_FORMAT.format(relocationDate);
            }

            mTvApplyName.setText(applyName);
            mTvApplyTime.setText(applyTime);
            mTvMoveTime.setText(moveTime);

            mTvCompanyName.setText(companyName);
            mTvCompanyAddress.setText(address);

            mAdapter.setList(items);
            mTvGoodsSum.setText(mContext.getString(R.string.relocation_goods_sum_format, size));

            mTvRequestNo.setText(mContext.getString(R.string.relocation_apply_oder_number, no));
            mTvPhone.setText(phone);
            mTvRemarks.setText(remarks);

            // A positive enterprise id labels the address as a company address. A null, zero or
            // negative id labels it as a building number; the address text is the same either way.
            if (requestorEnterpriseId != null && requestorEnterpriseId > 0) {
                mAddressTitle.setText(R.string.relocation_company_address);
            } else {
                mAddressTitle.setText(R.string.relocation_building_number);
            }

        }

    }

    /**
     * Adds up item quantities, counting a null quantity as 0: quantities 2, null and 3 give 5, and
     * a null or empty list gives 0.
     */
    private int getSize(List<RelocationRequestItemDTO> items) {
        int size = 0;
        if (CollectionUtils.isNotEmpty(items)) {
            for (RelocationRequestItemDTO dto : items) {
                size += dto.getItemQuantity() == null ? 0 : dto.getItemQuantity();
            }
        }
        return size;
    }




    @Override
    public void onDestroy() {
        // Balances the registration done in getView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
