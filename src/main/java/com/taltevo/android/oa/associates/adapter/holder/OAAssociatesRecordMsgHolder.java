/*
 * Binds one like or comment on a moment into a RecyclerView row. The constructor looks up the
 * views and resolves three colors once. bindData swaps null DTO fields for defaults, then fills
 * the operator avatar, name and date. It then picks the like or comment display, and a deleted,
 * picture, text or placeholder preview of the moment. Row clicks go to an optional
 * OnItemClickListener, while avatar and name clicks open the operator's contact page.
 */
package com.taltevo.android.oa.associates.adapter.holder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.officeauto.rest.enterprisemoment.MessageType;
import com.taltevo.officeauto.rest.enterprisemoment.MomentMessageDTO;

import java.util.Date;

public class OAAssociatesRecordMsgHolder extends RecyclerView.ViewHolder {
    private final CircleImageView mCivPic;
    private final TextView mTvName;
    private final TextView mTvContent;
    private final TextView mTvDate;
    private final TextView mTvPostContent;
    private final RoundedNetworkImageView mRnivPic;
    private final ImageView mIvLike;

    /**
     * Resolved once per holder instead of on every bind: 106 is used for deleted and placeholder
     * notices, 104 for comment text and 008 for moment text.
     */
    private final int mColor106;
    private final int mColor104;
    private final int mColor008;

    public OAAssociatesRecordMsgHolder(View itemView) {
        super(itemView);
        mCivPic = itemView.findViewById(R.id.civ_pic);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mTvDate = itemView.findViewById(R.id.tv_date);
        mTvPostContent = itemView.findViewById(R.id.tv_post_content);
        mRnivPic = itemView.findViewById(R.id.rniv_content_pic);
        mIvLike = itemView.findViewById(R.id.iv_like);

        mColor106 = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_106);
        mColor104 = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_104);
        mColor008 = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_008);
    }

    /**
     * Each branch below sets the visibility of both views it toggles, so a recycled holder never
     * keeps the layout of the row it showed before.
     */
    public void bindData(final MomentMessageDTO dto, long organizationid){
        String picUrl = dto.getOperatorAvatarUrl();
        if(picUrl == null){picUrl = "";}else{ picUrl = dto.getOperatorAvatarUrl();}
        String name = dto.getOperatorName();
        if(name == null){name = "";}else{ name = dto.getOperatorName();}
        // A missing uid becomes 0, and that 0 is still passed to the contact page on an avatar or
        // name click.
        final Long uid = dto.getOperatorUid() == null ? 0l : dto.getOperatorUid();
        String comment = dto.getMessage();
        if(comment == null){comment = "";}else{ comment = dto.getMessage();}
        // A null type is shown as a like. For example, a DTO with no type and a source delete flag
        // of 1 shows the heart icon, and the deleted-comment notice is never reached.
        Byte messageType = dto.getMessageType() == null ? MessageType.DO_FAVOURITE.getCode() : dto.getMessageType();
        String pictureUrl = dto.getMomentAttachmentUrl();
        if(pictureUrl == null){pictureUrl = "";}else{ pictureUrl = dto.getMomentAttachmentUrl();}
        String dynamicComment = dto.getMomentContent();
        if(dynamicComment == null){dynamicComment = "";}else{ dynamicComment = dto.getMomentContent();}
        // A null time falls back to the current clock, so the row shows the time of binding.
        Long time = dto.getOperateTime() == null ? System.currentTimeMillis() : dto.getOperateTime();
        // Both flags are unboxed and compared with 1 below. Null becomes 0, and every value other
        // than 1 counts as not deleted.
        Byte commentEnableFlag = dto.getSourceDeleteFlag() == null ? 0 : dto.getSourceDeleteFlag();
        Byte momentEnableFlag = dto.getMomentDeleteFlag() == null ? 0 : dto.getMomentDeleteFlag();
        RequestManager.applyPortrait(mCivPic, R.drawable.user_avatar_icon, picUrl);
        mTvName.setText(name);
        mTvDate.setText(DateUtils.changeDate2String3(new Date(time)));

        //点赞
        if (messageType.equals(MessageType.DO_FAVOURITE.getCode())) {
            mIvLike.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.GONE);
        }else {
            //评论
            if (commentEnableFlag == 1) {
                mIvLike.setVisibility(View.GONE);
                mTvContent.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpanUtils()
                        .append(itemView.getContext().getString(R.string.oa_associates_comment_is_deleted))
                        .setForegroundColor(mColor106)
                        .setStrikethrough()
                        .create();
                mTvContent.setText(builder);
            }else {
                mIvLike.setVisibility(View.GONE);
                mTvContent.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpanUtils()
                        .append(comment)
                        .setForegroundColor(mColor104)
                        .create();
                mTvContent.setText(builder);
            }
        }

        // The preview is chosen in this order: deleted notice, attachment picture, moment text,
        // placeholder. A moment with both a picture and text shows only the picture.
        if (momentEnableFlag == 1) {
            mTvPostContent.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the view's space, so the preview slot keeps its size
            // whichever view is shown.
            mRnivPic.setVisibility(View.INVISIBLE);
            mTvPostContent.setText(new SpanUtils()
                    .append(itemView.getContext().getString(R.string.oa_associates_dynamic_deleted))
                    .setForegroundColor(mColor106)
                    .setStrikethrough()
                    .create());
        }else {
            if (!TextUtils.isEmpty(pictureUrl)) {
                RequestManager.applyPortrait(mRnivPic,  pictureUrl);
                mTvPostContent.setVisibility(View.INVISIBLE);
                mRnivPic.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(dynamicComment)) {
                mTvPostContent.setVisibility(View.VISIBLE);
                mRnivPic.setVisibility(View.INVISIBLE);
                mTvPostContent.setText(new SpanUtils()
                        .append(dynamicComment)
                        .setForegroundColor(mColor008)
                        .create());
            }else {
                mTvPostContent.setVisibility(View.VISIBLE);
                mRnivPic.setVisibility(View.INVISIBLE);
                mTvPostContent.setText(new SpanUtils()
                        .append(mTvPostContent.getContext().getString(R.string.none))
                        .setForegroundColor(mColor106)
                        .create());
            }
        }

        // The listener field is read at click time, so setOnItemClickListener may run before or
        // after bindData, and a null listener makes the click do nothing.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });

        // Uses the uid and organization id captured from the current bindData call.
        mCivPic.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ContactInfoFragment.newInstance(itemView.getContext(), uid, null, null, true, organizationid);
            }
        });

        mTvName.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ContactInfoFragment.newInstance(itemView.getContext(), uid, null, null, true, organizationid);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(MomentMessageDTO dto);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
