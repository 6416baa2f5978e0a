/*
 * Shows one news item as a row with a title, date, cover image and divider line, and styles the
 * first row by its position. The click handler is set once in the constructor and reads the dto
 * and listener fields at tap time. A click therefore reports whatever item was bound last, and it
 * does nothing until setOnItemClickListener has supplied a listener.
 */
package com.taltevo.android.vendor.modual.newsfeed.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.comment.adapter.ViewHolder;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.base.OAMildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.utils.TimeUtils;
import com.taltevo.android.vendor.modual.newsfeed.adapter.MyNewsFeedAdapter;
import com.taltevo.rest.news.BriefNewsDTO;

import java.sql.Timestamp;

public class MyNewsFeedViewHolder extends ViewHolder {

    private final TextView mTvTitle;
    private final ImageView mIvLine;
    private final TextView mTvDate;
    private final RoundedNetworkImageView mRnivPic;
    /**
     * Top padding for the first row, read once in pixels from the padding_large dimension.
     */
    private final int mPaddingLarge;

    private BriefNewsDTO dto;

    private MyNewsFeedAdapter.OnItemClickListener listener;

    public MyNewsFeedViewHolder(Context context, View itemView) {
        super(context, itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mIvLine = itemView.findViewById(R.id.iv_line);
        mTvDate = itemView.findViewById(R.id.tv_date);
        mRnivPic = itemView.findViewById(R.id.rniv_pic);

        itemView.setOnClickListener(new OAMildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Without a listener the tap is dropped.
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });

        mPaddingLarge = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_large);
    }

    /**
     * Row 0 hides its divider with INVISIBLE, which keeps its space, and gets mPaddingLarge on
     * top. Every other row sets the divider visible and the top padding to 0, because a recycled
     * view may still carry row 0's settings.
     */
    public void bindData(BriefNewsDTO dto, long position) {
        this.dto = dto;
        String title = dto.getTitle();
        Timestamp createTime = dto.getCreateTime();
        // A missing creation time falls back to 0 ms, which is still passed to the date formatter.
        long millis = 0;
        if (createTime != null) {
            millis = createTime.getTime();
        }
        String imageUrl = dto.getCoverUri();

        // title
        mTvTitle.setText(title);
        // time
        mTvDate.setText(TimeUtils.getDisplayWithOutHourMinutes(TaltevoApp.getContext(), millis));
        // line
        mIvLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // pic
        RequestManager.applyPortrait(mRnivPic, imageUrl);
        // padding
        itemView.setPadding(0, position == 0 ? mPaddingLarge : 0, 0, 0);
    }

    public void setOnItemClickListener(MyNewsFeedAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
