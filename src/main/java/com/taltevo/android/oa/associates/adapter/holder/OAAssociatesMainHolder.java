/*
 * Binds one moment card in the feed: creator avatar and name, location row, tag row, text body
 * with a collapse and expand toggle, and a picture grid. The likes, edits and comments row is
 * handed to OperationBindView. The constructor wires every click listener once, and those
 * listeners read the dto, disposeDTO, apiKey, mUrlList and isExpand stored by the latest bindData.
 * Clicks therefore act on the most recently bound item, and bindData must run before any click.
 * The operation listener reaches OperationBindView only inside bindData, so setOnOperationListener
 * must be called before binding for it to take effect.
 */
package com.taltevo.android.oa.associates.adapter.holder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.associates.activity.AssociatesImgViewerActivity;
import com.taltevo.android.oa.associates.bean.MomentDisposeDTO;
import com.taltevo.android.oa.associates.event.OAAssociateToDetailEvent;
import com.taltevo.android.oa.associates.utils.CustomMovementMethod;
import com.taltevo.android.oa.associates.utils.OAAssociateUtils;
import com.taltevo.android.oa.associates.view.NineGridView;
import com.taltevo.android.oa.associates.view.OperationBindView;
import com.taltevo.android.oa.associates.view.adapter.NineImageAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.zlimageview.GlideApp;
import com.taltevo.android.sdk.widget.zlimageview.GlideIgnoreParametersUrl;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * <ul>
 * <li>item爱办公-个性化-协同圈</li>
 * </ul>
 */

public class OAAssociatesMainHolder extends RecyclerView.ViewHolder {

    private OperationBindView.OnOperationListener operationListener;

    private final TextView mTvName;
    private final ImageView mIvAvatar;
    private final LinearLayout mllAssociatesLocation;
    private final TextView mTvAddressName;
    private final LinearLayout mllAssociatesTag;
    private final TextView mTvTagName;
    private final LinearLayout mllAssociatesContent;
    private final TextView mTvContent;
    private final TextView mTvExpand;
    private final NineGridView mNineGridView;
    //=============点赞、编辑、评论=============
    private final OperationBindView mOperationBindView;

    private DrawableTransitionOptions mDrawableTransitionOptions;
    private RequestOptions mRequestOptions;
    private RequestOptions mCircleOptions;
    private int mAvatarSize;
    private OnItemClickListener listener;
    /**
     * This value is read once, when the holder is created, not on each bind.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private BaseFragmentActivity mActivity;
    private MomentDTO dto;
    private String apiKey;
    /**
     * Records whether the text body is currently expanded; the expand link reads it to decide
     * which way to toggle.
     */
    private boolean isExpand;
    private final int mColorTransparent;
    private final int mColor002;
    private final int mPaddingWidth;
    private final int mPaddingHeight;
    private List<String> mUrlList;

    /**
     * The editable flag and the creator ids are captured in updateAvatarUI, so the avatar click
     * can use them later.
     */
    private boolean isEditAble;
    private Long mCreatorUid;
    private Long mCreatorDetailId;
    private MomentDisposeDTO disposeDTO;

    /**
     * A single listener shared by the avatar, address, content and expand views; it picks its
     * action from the clicked view's id.
     */
    private MildClickListener mildClickListener=new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.iv_avatar){
                // The contact profile opens only when the moment's editAble flag was 1 at bind
                // time.
                if(isEditAble){
                    ContactInfoFragment.newInstance(mActivity,
                            mCreatorUid, mCreatorDetailId, null,
                            true, mOrganizationId);
                }
            } else if(v.getId() == R.id.tv_address_name) {
                String address = dto.getLocation();
                Double lat = dto.getLatitude();
                Double lng = dto.getLongitude();
                // Navigation needs a non-empty address and both coordinates to be present.
                if (!TextUtils.isEmpty(address) && lat != null && lng != null) {
                    LocateAddressActivity.actionActivity(mActivity, LocateAddressActivity.buildBundle(null, address, lat, lng), true);
                }

            } else if(v.getId() == R.id.tv_content){
                // Long text opens the detail view. For example, contentLines of 12 with a
                // non-empty apiKey posts the detail event with 0. The same condition gives the
                // text its shaded background in updateContentUI.
                if(disposeDTO.getContentLines()>10 && !TextUtils.isEmpty(apiKey)) {
                    //跳转详情
                    EventBus.getDefault().post(new OAAssociateToDetailEvent(dto,0));
                }
            } else if(v.getId() == R.id.tv_expand){
                // Toggles between the two states, and each helper flips isExpand to match.
                if (isExpand) {
                    reduceContentUI();
                } else {
                    expandContentUI();
                }
            }
        }
    };

    /**
     * The Glide options and avatar size come from the caller, so all holders built with the same
     * objects share them.
     */
    public OAAssociatesMainHolder(@NonNull View itemView, BaseFragmentActivity activity, RequestOptions requestOptions,
                                  RequestOptions circleOptions, DrawableTransitionOptions drawableTransitionOptions, int avatarSize) {
        super(itemView);

        mRequestOptions = requestOptions;
        mCircleOptions = circleOptions;
        mDrawableTransitionOptions = drawableTransitionOptions;
        mAvatarSize = avatarSize;
        mActivity = activity;
        //init
        mColorTransparent = mActivity.getResources().getColor(R.color.bg_transparent);
        mColor002 = mActivity.getResources().getColor(R.color.sdk_color_002);
        mPaddingWidth = DensityUtils.dp2px(mActivity,12);
        mPaddingHeight = DensityUtils.dp2px(mActivity,8);
        mTvName = itemView.findViewById(R.id.tv_name);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mllAssociatesLocation = itemView.findViewById(R.id.ll_associates_location);
        mTvAddressName = itemView.findViewById(R.id.tv_address_name);
        mllAssociatesTag = itemView.findViewById(R.id.ll_associates_tag);
        mTvTagName = itemView.findViewById(R.id.tv_tag_name);
        mllAssociatesContent = itemView.findViewById(R.id.ll_associates_content);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mTvExpand = itemView.findViewById(R.id.tv_expand);
        mTvContent.setMovementMethod(CustomMovementMethod.getInstance());
        // 去除手指按住后的背景色
        mTvContent.setHighlightColor(Color.TRANSPARENT);
        mNineGridView = itemView.findViewById(R.id.nine_grid_view);
        // OperationBindView looks up its own views inside this same itemView.
        mOperationBindView=new OperationBindView(itemView,mActivity);

        initListener(itemView,mActivity);
    }

    private void initListener(View itemView,BaseFragmentActivity activity) {
        //item
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener!=null){
                    listener.onItemClick(dto);
                }
            }
        });
        //头像
        mIvAvatar.setOnClickListener(mildClickListener);
        mTvAddressName.setOnClickListener(mildClickListener);
        //全文
        mTvContent.setOnClickListener(mildClickListener);
        mTvExpand.setOnClickListener(mildClickListener);
        //点击事件
        mNineGridView.setOnImageClickListener((position, view) -> {
            // The list is copied when the click happens, so the viewer receives the pictures of
            // the currently bound moment, opened at the tapped position.
            ArrayList<String> urlList = new ArrayList<>(mUrlList);
            //跳转大图浏览
            AssociatesImgViewerActivity.activeActivity(mActivity,urlList,position);
        });
    }

    /**
     * 绑定数据
     */
    public void bindData(final MomentDisposeDTO disposeDTO,String apiKey, boolean updateContent,long moduleId) {
        // These fields must be set first, because the update methods and updateAvatarUI's use of
        // disposeDTO read them.
        this.dto = disposeDTO.getDto();
        this.disposeDTO = disposeDTO;
        this.apiKey = apiKey;

        updateAvatarUI();
        updateLocationUI();
        updateTagUI();
        updateContentUI(disposeDTO,apiKey);
        updatePictureUI(disposeDTO);
        mOperationBindView.bindData(disposeDTO,apiKey,updateContent,moduleId);
        mOperationBindView.setOnOperationListener(operationListener);
    }

    private void updateAvatarUI() {
        String name = dto.getCreatorName()==null?"": dto.getCreatorName();

        // A null editAble, or any value other than 1, leaves avatar clicks inactive.
        isEditAble = dto.getEditAble()==null ? false : dto.getEditAble()==1;
        mCreatorUid = dto.getCreatorUid();
        mCreatorDetailId = dto.getCreatorDetailId();
        mTvName.setText(name);
        String avatar = dto.getCreatorAvatarUrl();
        // The avatar URL is rewritten for a square load of mAvatarSize on each side.
        avatar = OAAssociateUtils.getLoadUrl(avatar, mAvatarSize, mAvatarSize);
        // Clearing the view first cancels any load still pending from the item this recycled view
        // showed before.
        GlideApp.with(mActivity).clear(mIvAvatar);
        GlideApp.with(mActivity)
                .load(new GlideIgnoreParametersUrl(disposeDTO.getIgnoreParameters(),avatar))
                .apply(mCircleOptions.override(mAvatarSize, mAvatarSize))
                .transition(mDrawableTransitionOptions)
                .into(mIvAvatar);
    }

    private void updatePictureUI(final MomentDisposeDTO dto) {
        // A null picture list becomes an empty list, which hides the grid and keeps the image
        // click from copying null. A non-empty list gets a new adapter on each bind.
        mUrlList = dto.getPicUrlList()==null?new ArrayList<>():dto.getPicUrlList();
        if (CollectionUtils.isNotEmpty(mUrlList)) {
            NineImageAdapter adapter = new NineImageAdapter(mActivity, mRequestOptions,mDrawableTransitionOptions, dto);
            mNineGridView.setAdapter(adapter);
            mNineGridView.setVisibility(View.VISIBLE);
        } else {
            mNineGridView.setVisibility(View.GONE);
        }
    }

    private void updateContentUI(MomentDisposeDTO dto,String apiKey) {
        SpannableStringBuilder ssBuilder = dto.getContentSpan();
        float contentLines = dto.getContentLines();
        boolean isShowCheckAll = dto.isShowCheckAll();
        boolean isContentExpand = dto.isContentExpand();
        // The whole content row is hidden when the span's text is empty.
        boolean contentVisibility = !TextUtils.isEmpty(ssBuilder.toString());
        mllAssociatesContent.setVisibility(contentVisibility ? View.VISIBLE : View.GONE);
        mTvContent.setText(ssBuilder);
        // The else branch resets the background and padding, because a recycled holder may still
        // carry the shaded style from a long post.
        if(contentLines> 10 && !TextUtils.isEmpty(apiKey)){
            mTvContent.setBackgroundColor(mColor002);
            mTvContent.setPadding(mPaddingWidth, mPaddingHeight, mPaddingWidth, mPaddingHeight);
        }else {
            mTvContent.setBackgroundColor(mColorTransparent);
            mTvContent.setPadding(0,0,0,0);
        }
        // With an apiKey, the link's visibility follows isShowCheckAll and the stored expand state
        // is restored. For example, isContentExpand false gives 5 lines and the "expand" label.
        // Without an apiKey, the full text shows and no toggle appears.
        if(!TextUtils.isEmpty(apiKey)){
            mTvExpand.setVisibility(isShowCheckAll ? View.VISIBLE : View.GONE);
            if (isContentExpand) {
                expandContentUI();
            } else {
                reduceContentUI();
            }
        }else {
            mTvExpand.setVisibility(View.GONE);
            mTvContent.setMaxLines(Integer.MAX_VALUE);
        }

    }

    /**
     * Collapsing limits the text to 5 lines with an ellipsis at the end.
     */
    private void reduceContentUI() {
        isExpand = false;
        mTvContent.setMaxLines(5);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        mTvExpand.setText(R.string.oa_associates_expand);
    }

    /**
     * Expanding removes the line limit and switches the link's label.
     */
    private void expandContentUI() {
        isExpand = true;
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        mTvExpand.setText(R.string.oa_associates_reduce);
    }

    private void updateTagUI() {
        String tag = dto.getTagName() == null ? "" : dto.getTagName();
        if (!TextUtils.isEmpty(tag)) {
            mTvTagName.setText(tag);
            mllAssociatesTag.setVisibility(View.VISIBLE);
        } else {
            mllAssociatesTag.setVisibility(View.GONE);
        }
    }


    private void updateLocationUI() {
        String address = dto.getLocation()==null?"":dto.getLocation();
        Double lng = dto.getLongitude();
        Double lat = dto.getLatitude();
        // The row is hidden when the address is empty, when either coordinate is null, or when
        // either coordinate equals exactly 0.
        if(TextUtils.isEmpty(address) || lat == null || lng == null || lat == 0 || lng == 0) {
            mllAssociatesLocation.setVisibility(View.GONE);
        }else{
            mTvAddressName.setText(address);
            mllAssociatesLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is only stored here; it is passed to OperationBindView on the next bindData
     * call.
     */
    public void setOnOperationListener(OperationBindView.OnOperationListener operationListener) {
        this.operationListener=operationListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(MomentDTO momentDTO);
    }
}
