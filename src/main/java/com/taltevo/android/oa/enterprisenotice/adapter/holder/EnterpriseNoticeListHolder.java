/*
 * Holds the views of one row in the notice RecyclerView. The constructor inflates the row layout
 * itself and finds each child view once. bindData then fills those views from a notice DTO plus
 * the adapter-wide unread count, putting a default in place of each missing field. A null DTO
 * leaves the row as it was.
 */
package com.taltevo.android.oa.enterprisenotice.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.officeauto.rest.notice.MyEnterpriseNoticeDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EnterpriseNoticeListHolder extends RecyclerView.ViewHolder {

    private static final String TAG = EnterpriseNoticeListHolder.class.getSimpleName();

    /**
     * Formats the row date as year-month-day; each holder has its own instance.
     */
    private SimpleDateFormat YYYY_MM_YY = new SimpleDateFormat("yyyy-MM-dd");

    private TextView mTvEnterpriseNoticeSecret;
    private TextView mTvEnterpriseNoticeTitle;
    private TextView mTvEnterpriseNoticeContent;
    private TextView mTvEnterpriseNoticeTime;
    private TextView mTvEnterpriseNoticeAuthor;
    private final TextView mTvStickLabel;
    private View mLayoutEnterpriseNoticeDivider;
    private final ImageView mIvRightMargin;
    private final ImageView mIvUnread;

    public EnterpriseNoticeListHolder(Context context){
        super(inflateView(context));

        mTvEnterpriseNoticeSecret = itemView.findViewById(R.id.tv_enterprise_notice_secret);
        mTvEnterpriseNoticeTitle = itemView.findViewById(R.id.tv_enterprise_notice_title);
        mTvEnterpriseNoticeContent = itemView.findViewById(R.id.tv_enterprise_notice_content);
        mTvEnterpriseNoticeTime = itemView.findViewById(R.id.tv_enterprise_notice_time);
        mTvEnterpriseNoticeAuthor = itemView.findViewById(R.id.tv_enterprise_notice_publisher);
        mTvStickLabel = (TextView) itemView.findViewById(R.id.tv_enterprise_notice_stick_label);
        mLayoutEnterpriseNoticeDivider = itemView.findViewById(R.id.layout_enterprise_notice_divider);
        mIvRightMargin = itemView.findViewById(R.id.iv_right_margin);
        mIvUnread = itemView.findViewById(R.id.iv_unread);
    }

    private static View inflateView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_notice_list, null);
        return view;
    }

    public void bindData(MyEnterpriseNoticeDTO dto, long unReadCount) {
        if (dto == null){
            return;
        }

        // Null flags count as 0, which hides the secret label and the stick label.
        byte secretFlag = (byte) (dto.getSecretFlag() == null ? 0 : dto.getSecretFlag());
        byte stickFlag = (byte) (dto.getStickFlag() == null ? 0 : dto.getStickFlag());
        String title = dto.getTitle() == null ? "" : dto.getTitle();
        String content = dto.getSummary() == null ? "" : dto.getSummary();
        String author = dto.getPublisher() == null ? "" : dto.getPublisher();
        // With no update time the row shows the current date.
        Date publishTime = dto.getUpdateTime() == null ? new Date() : dto.getUpdateTime();
        // True only when the read flag is present and equals 0, and that is the one case that
        // shows mIvUnread.
        boolean readFlag = dto.getReadFlag() != null && dto.getReadFlag() == 0;


        long time = publishTime.getTime();

        // With an unread count of 0 or less, the dot and the right margin image leave the layout.
        // Otherwise a row without the dot uses INVISIBLE and keeps the dot's space, so rows stay
        // aligned; with unReadCount 2 and read flag 1, the dot is INVISIBLE and the margin
        // VISIBLE.
        boolean noUnread = unReadCount <= 0;
        mTvEnterpriseNoticeSecret.setVisibility(secretFlag > 0 ? View.VISIBLE : View.GONE);
        mIvRightMargin.setVisibility(noUnread ? View.GONE : View.VISIBLE);
        mIvUnread.setVisibility(readFlag ? View.VISIBLE : (noUnread ? View.GONE : View.INVISIBLE));
        mTvEnterpriseNoticeTitle.setText(title);
        mTvEnterpriseNoticeContent.setText(content);
        mTvEnterpriseNoticeTime.setText(YYYY_MM_YY.format(new Date(time)));
        mTvEnterpriseNoticeAuthor.setText(author);

        // Only the value 1 shows the stick label; any other value hides it.
        mTvStickLabel.setVisibility(stickFlag == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE keeps the divider's space; bindData never changes the divider.
     */
    public void showDivider(boolean show) {
        if (show) {
            mLayoutEnterpriseNoticeDivider.setVisibility(View.VISIBLE);
        } else {
            mLayoutEnterpriseNoticeDivider.setVisibility(View.INVISIBLE);
        }
    }
}
