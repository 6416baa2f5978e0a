/*
 * Shows a list of ActivityDTO entries as cards with a poster, tag, subject, location, progress
 * status and favourite icon. Data arrives through setData or addData, and onBindViewHolder passes
 * each entry to ViewHolder.bindData. Within a holder, the item container and the favourite icon
 * share one click listener, which dispatches by view id. Item taps go to the registered item
 * listener, or else open ActivityDetailActivity. Favourite taps go to the fav or cancel-fav
 * listener, chosen by the entry's current favourite flag. Listeners must be set before holders are
 * created, because the holder constructor wires long-click and favourite clicks only when those
 * listeners already exist.
 */
package com.taltevo.android.modual.mine.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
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

import java.util.List;

public class MyActivitySearchAdapter extends RecyclerView.Adapter {
    private static final String TAG = MyActivitySearchAdapter.class.getSimpleName();

    /**
     * Stays null until setData or addData runs; getItemCount treats null as empty. The caller's
     * list object is stored as is, so a later addData appends into that same object.
     */
    private List<ActivityDTO> list;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnFavClickListener mOnFavClickListener;
    private OnCancelFavClickListener mOnCancelFavClickListener;

    /**
     * Read once in the constructor, so a later change to the default list style does not reach
     * this adapter instance. bindData replaces a null value with ZUOLIN_COMMON.
     */
    private ActivityListStyleFlag mActivityListStyleFlag;

    public MyActivitySearchAdapter() {
        mActivityListStyleFlag = ActivityListStyleFlag.fromCode(StaticUtils.getActivityDefaultListStyle());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Must be called before any ViewHolder is created, because the holder constructor attaches its
     * long-click handler only if this listener is already non-null.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * Like the cancel-fav setter, this only takes effect for holders created after the call, since
     * the holder constructor checks the listener once.
     */
    public void setOnFavClickListener(OnFavClickListener listener){
        mOnFavClickListener = listener;
    }

    public void setOnCancelFavClickListener(OnCancelFavClickListener listener){
        mOnCancelFavClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself; the parent
        // is passed only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_activity, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ActivityDTO activityDTO = list.get(position);
            ((ViewHolder) holder).bindData(activityDTO);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<ActivityDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * When nothing has been loaded yet, the given page becomes the whole list. Otherwise it is
     * appended and the entire list is redrawn rather than just the new range. The argument must be
     * non-null in the append case, since addAll is called on it.
     */
    public void addData(List<ActivityDTO> list){
        if (this.list == null) {
            setData(list);
        } else {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it show only after a
     * notify call.
     */
    public List<ActivityDTO> getList() {
        return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private LinearLayout mNeighbourContainer;
        private TextView        mTvTag;
        private TextView    mTvTitleSeparator;
        private NetworkAspectRatioImageView mIvCover;
        private TextView    mTvProcessStatus;
        private TextView    mTvSubject;
        private TextView    mTvAddress;

        public ImageView mIvFav;

        /**
         * The entry last bound to this holder; the click and long-click handlers read it instead
         * of looking up the list by position.
         */
        private ActivityDTO mActivityDTO;

        public ViewHolder(View itemView) {
            super(itemView);
            mNeighbourContainer = (LinearLayout) itemView.findViewById(R.id.neighbour_container);
            // mMildClickListener is a field initializer, so it is already assigned here: instance
            // initializers run right after super() and before the rest of the constructor.
            mNeighbourContainer.setOnClickListener(mMildClickListener);
            if (null != mOnItemLongClickListener) {
                mNeighbourContainer.setOnLongClickListener(this);
            }
            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            mTvTitleSeparator = (TextView) itemView.findViewById(R.id.tv_title_separator);
            mIvCover = (NetworkAspectRatioImageView) itemView.findViewById(R.id.iv_cover);
            mTvProcessStatus = (TextView) itemView.findViewById(R.id.tv_process_status);
            mTvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mIvFav = (ImageView) itemView.findViewById(R.id.iv_fav);
            // Both branches attach the same listener. Which callback runs is decided at click time
            // from the favourite flag.
            if (null != mOnFavClickListener) {
                mIvFav.setOnClickListener(mMildClickListener);
            }
            if (null != mOnCancelFavClickListener) {
                mIvFav.setOnClickListener(mMildClickListener);
            }
        }

        public void bindData(ActivityDTO activityDTO) {
            mActivityDTO = activityDTO;
            if (null != activityDTO) {
                mIvCover.setConfig(new NetworkImageView.Config(3));
                // An empty or null poster URL is passed on as an empty string rather than null.
                RequestManager.applyPortrait(mIvCover, TextUtils.isEmpty(activityDTO.getPosterUrl()) ? "" : activityDTO.getPosterUrl());

                // The tag and its separator are shown or hidden together, so no separator is left
                // dangling when there is no tag.
                if (TextUtils.isEmpty(activityDTO.getTag())) {
                    mTvTag.setVisibility(View.GONE);
                    mTvTitleSeparator.setVisibility(View.GONE);
                } else {
                    mTvTag.setVisibility(View.VISIBLE);
                    mTvTitleSeparator.setVisibility(View.VISIBLE);
                    mTvTag.setText(activityDTO.getTag());
                }
                mTvSubject.setText(TextUtils.isEmpty(activityDTO.getSubject()) ? "" : activityDTO.getSubject());
                mTvAddress.setText(!TextUtils.isEmpty(activityDTO.getLocation()) ? activityDTO.getLocation() : "");

                // FAVORITE shows the checked icon and CANCEL_FAVORITE shows the normal one. A null
                // or any other flag leaves whatever drawable the recycled view already had.
                if (null != activityDTO.getFavoriteFlag() && FavoriteFlagType.FAVORITE.getCode() == activityDTO.getFavoriteFlag()) {
                    mIvFav.setImageResource(R.drawable.ic_activity_like_checked);
                } else if (null != activityDTO.getFavoriteFlag() && FavoriteFlagType.CANCEL_FAVORITE.getCode() == activityDTO.getFavoriteFlag()) {
                    mIvFav.setImageResource(R.drawable.ic_activity_like_normal);
                }
                mIvFav.setTag(activityDTO);

                // Null or 0 hides the label. For example, 1 shows the formatted start time plus
                // the about_to_begin text, 2 shows ongoing, and 3 shows the formatted stop time
                // plus the over text. Any other value keeps the label visible with the text from
                // the previous binding.
                if (null == activityDTO.getProcessStatus()) {
                    mTvProcessStatus.setVisibility(View.GONE);
                } else {
                    mTvProcessStatus.setVisibility(View.VISIBLE);
                    switch (activityDTO.getProcessStatus()) {
                        case 0:
                            mTvProcessStatus.setVisibility(View.GONE);
                            break;
                        case 1:
                            mTvProcessStatus.setText(DateUtils.changeDate2StringCN(DateUtils.changeStringToDate(activityDTO.getStartTime())) + itemView.getContext().getString(R.string.about_to_begin));
                            break;
                        case 2:
                            mTvProcessStatus.setText(R.string.ongoing);
                            break;
                        case 3:
                            mTvProcessStatus.setText(DateUtils.changeDate2StringCN(DateUtils.changeStringToDate(activityDTO.getStopTime())) + itemView.getContext().getString(R.string.over));
                            break;
                    }
                }

                if (mActivityListStyleFlag == null){
                    mActivityListStyleFlag = ActivityListStyleFlag.ZUOLIN_COMMON;
                }

                // Only OFFICEASY_CUSTOM hides the address line; every other style shows it.
                switch (mActivityListStyleFlag) {
                    case OFFICEASY_CUSTOM:
                        mTvAddress.setVisibility(View.GONE);
                        break;
                    case ZUOLIN_COMMON:
                    default:
                        mTvAddress.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Consumes the long press only when a listener exists; returning false lets the system
            // handle it normally.
            if (null != mOnItemLongClickListener) {
                mOnItemLongClickListener.onItemLongClick(getAdapterPosition(), mActivityDTO);
                return true;
            }
            return false;
        }

        /**
         * Shared by the container and the favourite icon, and tells them apart by view id.
         */
        private MildClickListener mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    case R.id.neighbour_container:
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onItemClick(getAdapterPosition(), mActivityDTO);
                        } else {
                            // With no item listener set, the whole DTO is serialised to JSON
                            // through GsonHelper and handed to the detail screen.
                            ActivityDetailActivity.actionActivity(itemView.getContext(), GsonHelper.toJson(mActivityDTO));
                        }
                        break;
                    case R.id.iv_fav:
                        // CANCEL_FAVORITE means the item is not yet liked, so the tap goes to the
                        // fav listener; FAVORITE goes to the cancel listener, and a null flag does
                        // nothing. The DTO's flag is not changed here, so the caller must update
                        // it and rebind before the icon and the next tap reflect the new state.
                        if (mActivityDTO.getFavoriteFlag() != null && FavoriteFlagType.CANCEL_FAVORITE.getCode() == mActivityDTO.getFavoriteFlag())  {
                            if (null != mOnFavClickListener) {
                                mOnFavClickListener.onFavClickListener(getAdapterPosition(), mActivityDTO);
                            }
                        } else if (mActivityDTO.getFavoriteFlag() != null && FavoriteFlagType.FAVORITE.getCode() == mActivityDTO.getFavoriteFlag()) {
                            if (null != mOnCancelFavClickListener){
                                mOnCancelFavClickListener.onCancelFavClickListener(getAdapterPosition(), mActivityDTO);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Each position comes from getAdapterPosition, which can be RecyclerView.NO_POSITION if the
     * holder is no longer bound to an adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ActivityDTO activityDTO);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, ActivityDTO activityDTO);
    }

    public interface OnFavClickListener {
        void onFavClickListener(int position, ActivityDTO activityDTO);
    }

    public interface OnCancelFavClickListener {
        void onCancelFavClickListener(int position, ActivityDTO activityDTO);
    }
}
