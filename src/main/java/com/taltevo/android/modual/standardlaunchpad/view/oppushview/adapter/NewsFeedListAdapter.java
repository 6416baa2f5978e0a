/*
 * Adapts a cursor of push cards into a RecyclerView list of news rows. Each row inflates the style
 * v2 news layout once in onCreateViewHolder. onBindViewHolderCursor then builds an OPPushCard from
 * the cursor and hands it to the holder, which spreads the card's positional properties over the
 * cover, subject, pin label, time and view count. A tap on a row redirects through OPPushUtils
 * using whichever card the holder bound last, so binding and click handling share that one field.
 */
package com.taltevo.android.modual.standardlaunchpad.view.oppushview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.cache.LaunchPadOPPushCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.standardlaunchpad.view.oppushview.OPPushUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.main.adapter.CursorRecyclerAdapter;
import com.taltevo.android.vendor.modual.newsfeed.NewsFeedUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.launchpadbase.OPPushCard;

import java.util.List;

/**
 * 新闻列表样式 样式2
 */
public class NewsFeedListAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private Long mModuleId;

    /**
     * The context is kept for click redirects, and the inflater is reused for every row.
     */
    public NewsFeedListAdapter(Context context, LayoutInflater inflater, Cursor cursor) {
        super(cursor);
        this.mContext = context;
        this.mInflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_item_oppush_newsfeed_style_v2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor) {
        ((ViewHolder) holder).bindView(LaunchPadOPPushCache.build(cursor));
    }

    @Override
    public int getItemCount() {
        // A null cursor counts as an empty list, so the adapter can exist without data and report
        // zero rows.
        return getCursor() == null ? 0 : getCursor().getCount();
    }

    public void setmModuleId(Long mModuleId) {
        this.mModuleId = mModuleId;
    }


    /**
     * This is a non-static inner class so its click listener can reach the adapter's mContext.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the card from the latest bindView call. The click listener reads it at tap time,
         * so a recycled holder redirects to the card it currently shows.
         */
        private OPPushCard opPushCard;

        private NetworkImageView ivCover;

        private TextView tvSubject;

        private TextView tvStick;

        private TextView tvTime;

        private TextView tvLikeCount;

        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                OPPushUtils.itemRedirect(mContext, opPushCard);
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            // One listener is attached per holder at creation, not on each bind. It stays correct
            // across rebinds because it reads opPushCard only when tapped.
            itemView.setOnClickListener(mildClickListener);

            ivCover = (NetworkImageView) itemView.findViewById(R.id.iv_cover);
            ivCover.setConfig(new NetworkImageView.Config(3));
            tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            tvStick = (TextView) itemView.findViewById(R.id.tv_stick);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
        }

        public void bindView(OPPushCard opPushCard) {
            // The card is stored before the validity check, so even an empty or null card replaces
            // the previous one as the click target.
            this.opPushCard = opPushCard;

            // With no card or no properties, every view is reset to a blank state. Otherwise a
            // recycled holder would keep the previous row's text, cover and pin label.
            if (opPushCard == null || opPushCard.getProperties() == null || opPushCard.getProperties().size() <= 0) {
                RequestManager.applyPortrait(ivCover, R.drawable.default_bg, "");
                tvSubject.setText("");
                tvStick.setVisibility(View.GONE);
                tvTime.setText("");
                tvLikeCount.setText("0");

                return;
            }

            /**
             * 0-cover
             * 1-subject
             * 2-is_stick
             * 3-time
             * 4-view_num
             */
            List<Object> properties = opPushCard.getProperties();
            RequestManager.applyPortrait(ivCover, R.drawable.default_bg, (String) properties.get(0));
            // Each property after the cover is optional, and a list too short for an index resets
            // that view. For example, three properties show the cover, subject and pin state, but
            // an empty time and a count of "0".
            if (properties.size() >= 2) {
                tvSubject.setText((String) properties.get(1));
            } else {
                tvSubject.setText("");
            }
            if (properties.size() >= 3) {
                String isStick = (String) properties.get(2);
                // Only the exact string "1" shows the pin label; null, "0" or any other value
                // hides it.
                tvStick.setVisibility(isStick != null && isStick.equals("1") ? View.VISIBLE : View.GONE);
            } else {
                tvStick.setVisibility(View.GONE);
            }
            if (properties.size() >= 4) {
                tvTime.setText((String) properties.get(3));
            } else {
                tvTime.setText("");
            }
            if (properties.size() >= 5) {
                String viewNum = (String) properties.get(4);
                // The raw count is reformatted through NewsFeedUtils only when it parses as a
                // long. If parsing fails, for example on "1.2k", the original string is shown
                // unchanged.
                try {
                    viewNum = NewsFeedUtils.getNewsViewNumStr(Long.parseLong(viewNum));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvLikeCount.setText(viewNum);
            } else {
                tvLikeCount.setText("0");
            }
        }
    }

}
