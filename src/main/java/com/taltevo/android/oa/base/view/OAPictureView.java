/*
 * Shows a labelled grid of up to nine images for a form field whose value is JSON holding a list
 * of image URLs. getView inflates the layout once and sets up a four-column grid with spacing
 * decoration. After the grid's first layout, its measured width sets the square cell size and the
 * adapter rebinds. bindData sets the key text, appends the parsed URLs to mUrlList (which the
 * adapter reads directly), then shows either the grid or a "none" text. Tapping a cell opens a
 * preview over every stored URL, not only the nine shown.
 */
package com.taltevo.android.oa.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

/**
 * 图片展示
 */

public class OAPictureView extends OABaseItemView {

    private static final String TAG = OAPictureView.class.getSimpleName();

    private TextView mTvKey;
    private TextView mTvContent;
    private ArrayList<String> mUrlList = new ArrayList<>();
    private NestedRecyclerView mRecyclerView;
    private PictureViewAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Pixel gap between cells: spread across columns by the decoration and added in full above
     * every row after the first.
     */
    private int mItemSpace = StaticUtils.dpToPixel(8); //item之间的间隙
    /**
     * Cell edge length in pixels. It stays 0 until calculateWidth's layout callback measures the
     * grid, so cells bound before then get 0x0 params until the rebind that follows.
     */
    private int mImageViewSize;     //图片的尺寸大小
    /**
     * Column count shared by the layout manager, the decoration and the cell-size formula. The
     * decoration divides by this minus one, so it has to stay above 1.
     */
    private int mHorizontalCount = 4;  //每行item个数

    public OAPictureView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Built only once; later calls return the same view, so the decoration and layout listener
        // below are attached a single time.
        if (null == mView) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.oa_picture_view, null);
            mTvKey = (TextView) mView.findViewById(R.id.tv_keyname);
            mTvContent = (TextView) mView.findViewById(R.id.content);
            mRecyclerView = (NestedRecyclerView) mView.findViewById(R.id.recycler_view);
            // Nested scrolling is turned off so scroll gestures are handled by the enclosing
            // scrolling parent rather than by the grid.
            mRecyclerView.setNestedScrollingEnabled(false);
            mGridLayoutManager = new GridLayoutManager(mContext, mHorizontalCount);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mAdapter = new PictureViewAdapter();
            mRecyclerView.setAdapter(mAdapter);

            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemPosition = parent.getChildAdapterPosition(view);
                    // Each column is shifted right by a multiple of mItemSpace/(count-1). For
                    // example, a 24 px gap gives column = 8, so a cell at position 6 (column 2)
                    // gets a left offset of 16. First-row cells get no top offset; later rows get
                    // a full mItemSpace.
                    int column = mItemSpace / (mHorizontalCount - 1);
                    outRect.left = itemPosition % mHorizontalCount * column;
                    if (itemPosition / mHorizontalCount == 0) {
                        outRect.top = 0;
                    } else {
                        outRect.top = mItemSpace;
                    }
                }
            });

            calculateWidth();
        }
        return mView;
    }

    private void calculateWidth() {
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself at once, so the size comes from the first layout only and later
                // width changes do not resize cells.
                mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = mRecyclerView.getWidth();
                // Subtracts the three gaps between four cells and splits the rest evenly. For
                // example, a width of 1000 px with 24 px gaps gives (1000 - 72) / 4 = 232 px per
                // cell.
                mImageViewSize = (width - (mHorizontalCount - 1) * mItemSpace) / mHorizontalCount;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * bindData only ever appends to the list, so this is the only way to drop earlier URLs.
     */
    public void clearData() {
        mUrlList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindData(GeneralFormFieldDTO dto) {
        // A null dto leaves the view as it is. A blank field name shows the "none" string instead.
        if (dto == null) {
            return;
        }
        String key = dto.getFieldName();
        String value = dto.getFieldValue();

        if(!Utils.isNullString(key)) {
            mTvKey.setText(key);
        }else {
            mTvKey.setText(R.string.none);
        }

        if (!TextUtils.isEmpty(value)) {
            // The value is parsed as GeneralFormImageValue, and its URLs are added after whatever
            // the list already holds.
            GeneralFormImageValue imageValue = GsonHelper.fromJson(value, GeneralFormImageValue.class);
            List<String> urls = imageValue.getUrls();
            if (urls != null) {
                mUrlList.addAll(urls);
            }
        }

        // With no URLs at all, the grid is hidden and the "none" text takes its place.
        if (mUrlList.size() <= 0) {
            if (mTvContent != null) {
                mTvContent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mTvContent.setText(R.string.none);
            }
        } else {
            if (mAdapter != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            } else {
                getView();
            }
        }
    }

    public class PictureViewAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            NetworkImageView networkImageView = new NetworkImageView(mContext);
            networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new PictureViewHolder(networkImageView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            PictureViewHolder holder = (PictureViewHolder) viewHolder;
            // Params are reset on every bind so each cell uses the current mImageViewSize,
            // including on the rebind after measuring.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(mImageViewSize, mImageViewSize);
            holder.mNetworkImageView.setLayoutParams(params);
            holder.bindData(mUrlList.get(position));
            // The preview receives every stored URL wrapped as an Image, with the tapped position
            // as the start index, so it can page past the ninth image the grid hides.
            holder.mNetworkImageView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    int size = mUrlList.size();
                    ArrayList<Image> urls = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        urls.add(new Image(mUrlList.get(i)));
                    }
                    AlbumPreviewActivity.activeActivity(mContext, urls, position);
                }
            });
        }


        @Override
        public int getItemCount() {
            int size = mUrlList.size();
            // Caps the grid at nine cells; for example, twelve URLs show nine.
            return size > 9 ? 9 : size;
        }
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder{

        private NetworkImageView mNetworkImageView;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            mNetworkImageView = (NetworkImageView)itemView;
        }

        /**
         * Null or empty URLs leave the image view as it is; otherwise the URL is loaded through
         * RequestManager.applyPortrait.
         */
        public void bindData(String value) {
            if (value == null) {
                return;
            }
            if (!TextUtils.isEmpty(value)) {
                RequestManager.applyPortrait(mNetworkImageView, value);
            }
        }
    }
}
