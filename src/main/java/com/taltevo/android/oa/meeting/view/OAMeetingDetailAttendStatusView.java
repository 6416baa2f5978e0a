/*
 * Renders a row of attendance-status cells, each showing a name and a count. The row is inflated
 * into a card container that the caller supplies. initView must run before setData or setTitle,
 * because those methods use views it looks up. Each setData call rebuilds the cells from the new
 * list and places thin dividers between them. Taps on a cell pass that cell's DTO to the listener,
 * and a tap on the card as a whole passes the first DTO.
 */
package com.taltevo.android.oa.meeting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingDetailAttendStatusHolder;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OAMeetingDetailAttendStatusView {

    private Context mContext;
    private final LayoutInflater mInflater;
    private final int mDisplayWidth;

    private View mView;
    private TextView mTvTitle;
    private LinearLayout mllContainer;

    private OAMeetingDetailAttendStatusHolder.OnClickListener listener;

    private List<MeetingAttendStatusDTO> list;

    private final int mDp80;
    private final int mDp32;

    /**
     * Screen width and the 80dp and 32dp pixel sizes are computed once here, so each rebuild of
     * the row can reuse them.
     */
    public OAMeetingDetailAttendStatusView(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDisplayWidth = DensityUtils.displayWidth(context);
        mDp80 = DensityUtils.dp2px(context, 80);
        mDp32 = DensityUtils.dp2px(context, 32);
    }

    public View initView(ViewGroup cardRoot) {
        // The layout is inflated with cardRoot only for its layout params. cardRoot is then
        // cleared so that this view becomes its only child.
        mView = mInflater.inflate(R.layout.layout_oa_meeting_attend_meeting_status, cardRoot, false);
        cardRoot.removeAllViews();
        cardRoot.addView(mView);
        initialize();
        return mView;
    }

    private void initialize() {
        mTvTitle = mView.findViewById(R.id.tv_meeting_attend_status_title);
        mllContainer = mView.findViewById(R.id.ll_container);
        mView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A tap anywhere on the card forwards the first status entry, and does nothing
                // when no listener is set or the list is empty.
                if (listener != null && CollectionUtils.isNotEmpty(list)) {
                    listener.onItemClick(list.get(0));
                }
            }
        });
    }

    public void setData(List<MeetingAttendStatusDTO> list) {
        this.list = list;
        updateUI();
    }

    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    private void updateUI() {
        // Every update starts from an empty container, so calling setData again replaces the cells
        // instead of adding more.
        mllContainer.removeAllViews();

        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                View view = mInflater.inflate(R.layout.view_oa_meeting_detail_attend_status_item, mllContainer, false);
                TextView tv_attend_name = view.findViewById(R.id.tv_attend_name);
                TextView tv_attend_num = view.findViewById(R.id.tv_attend_num);

                final MeetingAttendStatusDTO dto = list.get(i);
                String name = dto.getName();
                // A null count is shown as 0.
                Integer count = dto.getCount() == null ? 0: dto.getCount();

                tv_attend_name.setText(name);
                tv_attend_num.setText(String.valueOf(count));
                // Each cell is getItemSize() wide and 80dp tall.
                mllContainer.addView(view, new LinearLayout.LayoutParams(getItemSize(), mDp80));
                view.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(dto);
                        }
                    }
                });

                // A 1px by 32dp divider follows every cell except the last, so n cells get n-1
                // dividers.
                if (i < list.size() - 1) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setBackgroundResource(R.color.sdk_color_147);
                    mllContainer.addView(imageView, new LinearLayout.LayoutParams(1, mDp32));
                }
            }
        }

    }

    /**
     * This is called only from inside the non-empty loop, so the list here is never empty and the
     * division is never by zero.
     */
    private int getItemSize() {
        // Fewer than four cells share the screen width evenly; four or more each take a quarter.
        // With a width of 1080, 3 cells get 360 px each, while 6 cells get 270 px each, making the
        // row 1620 px wide plus dividers.
        if (list != null && list.size() < 4) {
            return mDisplayWidth / list.size();
        }

        return mDisplayWidth / 4;
    }

    public void setOnClickListener(OAMeetingDetailAttendStatusHolder.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(MeetingAttendStatusDTO dto);
    }
}
