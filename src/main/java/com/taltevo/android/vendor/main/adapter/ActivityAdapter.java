/*
 * Turns the rows of a cursor over cached activity records into RecyclerView cards, building one
 * ActivityDTO per row with ActivityCache.build. Each ViewHolder fills in the cover, tag, subject,
 * address, process status and favorite icon. A shared MildClickListener sends card taps to the
 * item listener, or opens the detail screen when none is set, and sends heart taps to the fav or
 * cancel-fav listener depending on the current flag. Callers toggle a favorite through
 * changeFavStatus, which rewrites the cached JSON through the content resolver. Listeners are read
 * when holders are created, so they must be set before the RecyclerView inflates rows.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.activity.ActivityConstants;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.aspectratioview.NetworkAspectRatioImageView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.business.FavoriteFlagType;
import com.taltevo.rest.common.ActivityListStyleFlag;

public class ActivityAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> implements ActivityConstants {

    private static final String TAG = ActivityAdapter.class.getSimpleName();

    /**
     * 社区活动列表多样化
     */
    private ActivityListStyleFlag mActivityListStyleFlag;

    /**
     * Used for the content resolver in changeFavStatus, for status strings, and as the launch
     * context of the detail screen.
     */
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnFavClickListener mOnFavClickListener;
    private OnCancelFavClickListener mOnCancelFavClickListener;

    public ActivityAdapter(Context context, Cursor cursor) {
        super(cursor);

        // Starting style comes from StaticUtils and can be replaced through setListStyle; bindData
        // later treats a null value as ZUOLIN_COMMON.
        this.mActivityListStyleFlag = ActivityListStyleFlag.fromCode(StaticUtils.getActivityDefaultListStyle());
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ActivityDTO activityDTO);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, ActivityDTO activityDTO);
    }

    public interface OnFavClickListener{
        void onFavClickListener(int position, ActivityDTO activityDTO);
    }

    public interface OnCancelFavClickListener{
        void onCancelFavClickListener(int position, ActivityDTO activityDTO);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.mOnItemLongClickListener = listener;
    }

    public void setOnFavClickListener(OnFavClickListener listener) {
        this.mOnFavClickListener = listener;
    }

    public void setOnCancelFavClickListener(OnCancelFavClickListener listener) {
        this.mOnCancelFavClickListener = listener;
    }

    /**
     * Writes the new flag through the cache for the row under the cursor, then rebinds only that
     * row; the screen's loader, which watches the cache, brings the new flag in with a fresh
     * cursor. The position must be valid for the current cursor.
     */
    public void changeFavStatus(int position, byte flag) {
        Cursor cursor = getCursor();
        // Moves the adapter's own cursor so that the DTO and the _MAIN_ID passed to the update are
        // read from the same record.
        cursor.moveToPosition(position);
        ActivityDTO activityDTO = ActivityCache.build(cursor);
        activityDTO.setFavoriteFlag(flag);
        ContentValues values = new ContentValues();
        values.put(ActivityCache.KEY_JSON, GsonHelper.toJson(activityDTO));
        // The row id from the _MAIN_ID column is appended to the ACTIVITY URI, so only that record
        // is updated; the whole DTO is serialized again, not just the flag.
        mContext.getContentResolver().update(ContentUris.withAppendedId(CacheProvider.CacheUri.ACTIVITY, cursor.getLong(ActivityCache._MAIN_ID)), values, null, null);

        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_activity, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor) {
        // Only holders built by onCreateViewHolder are bound; any other holder type is left
        // untouched.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(ActivityCache.build(cursor));
        }
    }

    @Override
    public int getItemCount() {
        // A null cursor counts as an empty list with 0 items.
        return getCursor() != null ? getCursor().getCount() : 0;
    }

    public void setListStyle(Byte listStyle){
        // A null style leaves the current style in place.
        if(listStyle != null){
            mActivityListStyleFlag = ActivityListStyleFlag.fromCode(listStyle);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
        private LinearLayout mNeighbourContainer;
        private TextView mTvTag;
        private TextView mTvTitleSeparator;
        private NetworkAspectRatioImageView mIvCover;
        private TextView mTvProcessStatus;
        private TextView mTvSubject;
        private TextView mTvAddress;
        public  ImageView mIvFav;

        private ActivityDTO mActivityDTO;

        public ViewHolder(View itemView) {
            super(itemView);
            mNeighbourContainer = (LinearLayout) itemView.findViewById(R.id.neighbour_container);
            mNeighbourContainer.setOnClickListener(mMildClickListener);
            // The long-click handler is attached only if a listener exists when the holder is
            // built; a listener set later does not reach holders that already exist.
            if(mOnItemLongClickListener != null){
                mNeighbourContainer.setOnLongClickListener(this);
            }
            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            mTvTitleSeparator = (TextView) itemView.findViewById(R.id.tv_title_separator);
            mIvCover = (NetworkAspectRatioImageView) itemView.findViewById(R.id.iv_cover);
            mTvProcessStatus = (TextView) itemView.findViewById(R.id.tv_process_status);
            mTvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mIvFav = (ImageView) itemView.findViewById(R.id.iv_fav);
            // The heart gets the click handler if either fav listener is present, and the handler
            // picks the callback from the flag.
            if(mOnFavClickListener != null){
                mIvFav.setOnClickListener(mMildClickListener);
            }
            if(mOnCancelFavClickListener != null){
                mIvFav.setOnClickListener(mMildClickListener);
            }
        }

        public void bindData(ActivityDTO activityDTO) {
            // Stored before the null check, so binding null never leaves the previous row's DTO
            // attached to this holder.
            this.mActivityDTO = activityDTO;

            if (activityDTO == null) {
                return;
            }

            mIvCover.setConfig(new NetworkImageView.Config(3));
            // A missing poster URL is passed as an empty string rather than null.
            RequestManager.applyPortrait(mIvCover, TextUtils.isEmpty(activityDTO.getPosterUrl()) ? "" : activityDTO.getPosterUrl());
            // The tag and its separator are shown or hidden together.
            if(TextUtils.isEmpty(activityDTO.getTag())){
                mTvTag.setVisibility(View.GONE);
                mTvTitleSeparator.setVisibility(View.GONE);
            }else{
                mTvTag.setVisibility(View.VISIBLE);
                mTvTitleSeparator.setVisibility(View.VISIBLE);
                mTvTag.setText(activityDTO.getTag());
            }
            mTvSubject.setText(TextUtils.isEmpty(activityDTO.getSubject()) ? "" : activityDTO.getSubject());
            mTvAddress.setText(!TextUtils.isEmpty(activityDTO.getLocation()) ? activityDTO.getLocation() : "");
            // The icon changes only for the FAVORITE or CANCEL_FAVORITE codes; a null or other
            // flag keeps whatever drawable the recycled view last showed.
            if(activityDTO.getFavoriteFlag() != null && FavoriteFlagType.FAVORITE.getCode() == activityDTO.getFavoriteFlag().byteValue()){
                mIvFav.setImageResource(R.drawable.ic_activity_like_checked);
            }else if(activityDTO.getFavoriteFlag() != null && FavoriteFlagType.CANCEL_FAVORITE.getCode() == activityDTO.getFavoriteFlag().byteValue()){
                mIvFav.setImageResource(R.drawable.ic_activity_like_normal);
            }
            mIvFav.setTag(activityDTO);
            if(activityDTO.getProcessStatus() == null){
                mTvProcessStatus.setVisibility(View.GONE);
            }else {
                mTvProcessStatus.setVisibility(View.VISIBLE);
                // Codes: 2 shows the ongoing text; 1 shows the formatted start time followed by
                // the about_to_begin string; 3 shows the formatted stop time followed by the over
                // string; 0 hides the view. Any other value leaves the view visible with its
                // previous text.
                switch (activityDTO.getProcessStatus()) {
                    case 2:
                        mTvProcessStatus.setText(R.string.ongoing);
                        break;
                    case 1:
                        mTvProcessStatus.setText(DateUtils.changeDate2StringCN(DateUtils.changeStringToDate(activityDTO.getStartTime()))+mContext.getString(R.string.about_to_begin));
                        break;
                    case 3:
                        mTvProcessStatus.setText(DateUtils.changeDate2StringCN(DateUtils.changeStringToDate(activityDTO.getStopTime()))+mContext.getString(R.string.over));
                        break;
                    case 0:
                        mTvProcessStatus.setVisibility(View.GONE);
                        break;
                }
            }

            // The fallback is written back to the adapter field, so every later bind uses
            // ZUOLIN_COMMON until setListStyle changes it.
            if(mActivityListStyleFlag == null){
                mActivityListStyleFlag = ActivityListStyleFlag.ZUOLIN_COMMON;
            }
            // Only OFFICEASY_CUSTOM hides the address; every other style shows it.
            switch (mActivityListStyleFlag) {
                case OFFICEASY_CUSTOM:{
                    //坐标不显示
                    mTvAddress.setVisibility(View.GONE);
                    break;
                }default :{
                    //坐标显示
                    mTvAddress.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        /**
         * One listener per holder, an inner class, so it reads this holder's mActivityDTO and
         * getAdapterPosition at the moment of the click rather than at bind time.
         */
        private MildClickListener mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Card tap: the item listener gets the position and DTO; with no listener, the DTO
                // is serialized to JSON and handed to the detail screen. Heart tap: a
                // CANCEL_FAVORITE flag calls the fav listener, a FAVORITE flag calls the cancel
                // listener, and a null flag does nothing.
                if(v.getId() == R.id.neighbour_container){
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition(), mActivityDTO);
                    }else {
                        ActivityDetailActivity.actionActivity(mContext, GsonHelper.toJson(mActivityDTO));
                    }
                } else if (v.getId() == R.id.iv_fav) {
                    //点击收藏按钮
                    if (mActivityDTO.getFavoriteFlag() != null && FavoriteFlagType.CANCEL_FAVORITE.getCode() == mActivityDTO.getFavoriteFlag().byteValue()) {
                        if (mOnFavClickListener != null) {
                            mOnFavClickListener.onFavClickListener(getAdapterPosition(), mActivityDTO);
                        }
                    } else if (mActivityDTO.getFavoriteFlag() != null && FavoriteFlagType.FAVORITE.getCode() == mActivityDTO.getFavoriteFlag().byteValue()) {
                        if (mOnCancelFavClickListener != null) {
                            mOnCancelFavClickListener.onCancelFavClickListener(getAdapterPosition(), mActivityDTO);
                        }
                    }
                }
            }
        };

        @Override
        public boolean onLongClick(View v) {
            // Returns true, consuming the long press, only when a listener is present.
            if(mOnItemLongClickListener != null){
                mOnItemLongClickListener.onItemLongClick(getAdapterPosition(), mActivityDTO);
                return true;
            }
            return false;
        }
    }
}
