/*
 * Shows an image form field as a label over a four-column grid of up to nine thumbnails, parsed
 * from a JSON list of URLs. getView builds the grid, its spacing decoration and its adapter. It
 * also registers a one-time layout listener that derives the square cell size from the measured
 * grid width. bindData appends parsed URLs to the list the adapter reads, and tapping a thumbnail
 * previews every stored URL from that position.
 */
package com.taltevo.android.modual.activity.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormImageValue;

import java.util.ArrayList;
import java.util.List;

public class ActivityPictureView extends ActivityBaseItemView {

    private static final String TAG = ActivityPictureView.class.getSimpleName();

    private PictureViewAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;
    private NestedRecyclerView mRecyclerView;
    private TextView mTvKey;

    /**
     * Backing list for the adapter and the preview; bindData only appends to it, and clearData
     * empties it.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    /**
     * Side of each square cell in pixels; zero until the first layout pass computes it.
     */
    private int mImageViewSize;
    private TextView mTvContent;
    private int mItemSpace = StaticUtils.dpToPixel(8);
    private int mHorizontalCount = 4;

    public ActivityPictureView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.activity_picture_view, null);
            mTvKey = (TextView) mView.findViewById(R.id.tv_keyname);
            mTvContent = (TextView) mView.findViewById(R.id.content);
            mRecyclerView = (NestedRecyclerView) mView.findViewById(R.id.recycler_view);
            mRecyclerView.setNestedScrollingEnabled(false);
            mGridLayoutManager = new GridLayoutManager(mContext, mHorizontalCount);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int position = parent.getChildAdapterPosition(view);
                    /**
                     * (position % count) * (space / (count - 1))
                     */
                    int itemSpace = mItemSpace / (mHorizontalCount - 1);
                    // Each column shifts left by its column index times mItemSpace divided by
                    // three. If mItemSpace were 24 px, itemSpace is 8, and columns 0 to 3 get 0,
                    // 8, 16 and 24 px.
                    outRect.left = (position % mHorizontalCount) * itemSpace;
                    // The first row gets no top gap; every later row is pushed down by the full
                    // mItemSpace.
                    if (position / mHorizontalCount == 0) {
                        outRect.top = 0;
                    }
                    else {
                        outRect.top = mItemSpace;
                    }
                }
            });

            mAdapter = new PictureViewAdapter();
            mRecyclerView.setAdapter(mAdapter);

            // Sizing needs the real width, which exists only after layout, so it is deferred to a
            // listener.
            calculateWidth();
        }

        return mView;
    }

    @Override
    public void bindData(GeneralFormFieldDTO dto) {

        if (dto == null) {
            return;
        }

        String key = dto.getFieldName();

        String value = dto.getFieldValue();

        // A null-string key falls back to the none string.
        if(!Utils.isNullString(key)) {
            mTvKey.setText(key);
        }
        else {
            mTvKey.setText(R.string.none);
        }

        // URLs are added to what is already stored, so binding the same value twice lists its URLs
        // twice unless clearData runs in between.
        if (!TextUtils.isEmpty(value)) {
            GeneralFormImageValue imageValue = GsonHelper.fromJson(value, GeneralFormImageValue.class);
            List<String> urls = imageValue.getUrls();
            if (urls != null) {
                mUrlList.addAll(urls);
            }
        }

        // With no URLs the grid is hidden and the none text is shown; otherwise the grid is shown
        // and refreshed.
        if (mUrlList.size() <= 0) {

            if(mTvContent != null) {
                mTvContent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mTvContent.setText(R.string.none);
            }
        } else {

            if(mAdapter != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
            else {
                getView();
            }
        }
    }

    private void calculateWidth() {

        final ViewTreeObserver viewTreeObserver = mRecyclerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The listener removes itself on its first call, so the size is computed once,
                // from the first layout.
                mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int recyclerViewWidth = mRecyclerView.getWidth();
                // The width left after three gaps of mItemSpace is split four ways: a 1000 px grid
                // with mItemSpace 24 gives (1000 - 72) / 4 = 232 px cells.
                mImageViewSize = (recyclerViewWidth - mItemSpace * (mHorizontalCount - 1)) / mHorizontalCount;
                // Rebinds the cells so they take the new size instead of the initial zero.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Empties the stored URLs and refreshes the grid; getView must run first, since the adapter is
     * created there.
     */
    public void clearData() {
        mUrlList.clear();
        mAdapter.notifyDataSetChanged();
    }


    public class PictureViewHolder extends RecyclerView.ViewHolder {

        private NetworkImageView mNetworkImageView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            // The item view itself is the image, as created in onCreateViewHolder.
            mNetworkImageView = (NetworkImageView) itemView;
        }

        public void bindData(String url) {

            if (url == null) {
                return;
            }

            // Null and empty URLs load nothing.
            if(!TextUtils.isEmpty(url)) {
                RequestManager.applyPortrait(mNetworkImageView, url);
            }
        }
    }


    public class PictureViewAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NetworkImageView networkImageView = new NetworkImageView(mContext);
            networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PictureViewHolder pictureViewHolder = new PictureViewHolder(networkImageView);
            return pictureViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;

            // Every cell is a square of the current computed size, which is zero before the first
            // layout.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(mImageViewSize, mImageViewSize);
            pictureViewHolder.mNetworkImageView.setLayoutParams(layoutParams);
            pictureViewHolder.bindData(mUrlList.get(position));
            pictureViewHolder.mNetworkImageView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {

                    // The preview gets every stored URL, including any beyond the nine shown,
                    // opened at the tapped position.
                    int size = mUrlList.size();
                    ArrayList<Image> images = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        images.add(new Image(mUrlList.get(i)));
                    }
                    AlbumPreviewActivity.activeActivity(mContext, images, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            int size = mUrlList.size();
            // At most nine cells are shown; for example, twelve URLs show only the first nine.
            int count = size > 9 ? 9 : size;
            return count;
        }
    }
}
