/*
 * Shows a grid of image paths, lets the user tick up to a limit, numbers the ticks in the order
 * they were made, and returns the ticked images as an activity result. Callers start it through
 * activeActivity, which sends the path list either in the Intent extras or through a static field.
 * Selection state lives on the GridItem objects, which mGridItems and mSelectedItems share. Ticks
 * come from the adapter callback or from a CheckImageEvent posted on EventBus. Preview and
 * thumbnail taps open ImageViewerActivity with request code 100, and an OK result from it is
 * passed straight back as this screen's result.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.event.CheckImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.gallery.util.ImageGalleryUtils;
import com.taltevo.android.gallery.widget.MediaGridInset;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.multiimagechooser.AlbumMediaAdapter;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;
import com.taltevo.android.sdk.widget.multiimagechooser.GridItem;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageChooserGridActivity extends BaseFragmentActivity {
    private static final String IMG_SIZE_LIMIT = "img_size_limit";
    private static final String IMG_REQUEST_NUM = "img_request_num";
    private static final String KEY_SHOW_ORIGINAL_BTN = "key_show_original_btn";
    private static final String KEY_DATA = "data";
    private static final String KEY_EDITABLE = "editable";
    /**
     * The caller gets this screen's result under this request code, either a "files" list built in
     * confirm or the data the viewer returned.
     */
    private static final int REQUEST_CODE_ALBUM = 10003;

    /**
     * Shared by every instance of this screen. setFileTraversal writes it, getFileTraversal reads
     * it, and onDestroy clears it once the screen is finishing.
     */
    private static FileTraversal mStaticFileTraversal = null;

    private RecyclerView mRecyclerView;// 图片列表
    private GridLayoutManager mGridLayoutManager; // 图片列表layoutmanager
    private ArrayList<GridItem> mGridItems = new ArrayList<>();// 图片列表数据
    /**
     * Holds the same GridItem instances as mGridItems, in the order they were ticked, so preview
     * and confirm list images in tick order.
     */
    private ArrayList<GridItem> mSelectedItems = new ArrayList<>();// 已选图片列表
    private AlbumMediaAdapter mAdapter;// 图片浏览适配器

    private TextView mButtonPreview; //预览按钮
    private TextView mButtonApply;//完成按钮

    private LinearLayout mOriginalLayout;//原图区域
    private CheckBox mOriginal;//原图开关
    private TextView mTvOrigin;//原图

    private Bundle mBundle;
    private FileTraversal mFileTraversal;

    private int mItemWidth; //每张图片宽度
    private int imgNum;//限制图片张数
    /**
     * Compared in bytes against File.length() (10 * 1024 * 1024 = 10485760), and only while the
     * original toggle is on or being turned on.
     */
    private int mImgSizeLimit = 10 * 1024 * 1024;// 图片大小限制
    private boolean editable;//图片是否允许编辑
    private boolean isShowOriginalBtn;//是否显示原图按钮

    /**
     * The extras set here are read back in onCreate and initData. If fileTraversal is null,
     * neither the Bundle nor the static field is set, and getFileTraversal falls back to a new
     * empty FileTraversal.
     */
    public static void activeActivity(final Activity activity, int imgRequestNum, int imgSizeLimit,
                                      boolean isShowOriginalBtn,boolean editable, final FileTraversal fileTraversal) {
        Intent intent = new Intent(activity, ImageChooserGridActivity.class);
        intent.putExtra(IMG_REQUEST_NUM, imgRequestNum);
        intent.putExtra(IMG_SIZE_LIMIT, imgSizeLimit);
        intent.putExtra(KEY_SHOW_ORIGINAL_BTN, isShowOriginalBtn);
        intent.putExtra(KEY_EDITABLE, editable);
        Bundle bundle = new Bundle();
        setFileTraversal(fileTraversal,bundle);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * The threshold is strict: a list of exactly 100 paths still goes into the Bundle, while 101
     * or more use the static field.
     */
    private static void setFileTraversal(FileTraversal fileTraversal,Bundle bundle){
        if (fileTraversal != null) {
            List<String> filecontent = fileTraversal.filecontent;
            // Lists over 100 paths travel through a static field instead of the Bundle, so a large
            // list never goes into the Intent extras. Only the last such list is kept; a second
            // launch while the first screen is open overwrites it.
            if (filecontent != null && filecontent.size() > 100) {// 图片过多时改用静态变量传递，不放入Bundle
                mStaticFileTraversal = fileTraversal;
            } else {
                bundle.putParcelable(KEY_DATA, fileTraversal);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_multi_chooser_grid);

        // The guard prevents a second registration of the same instance, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These two extras are read before initView because initView uses isShowOriginalBtn.
        // initView must run before initListener and initData, since both use its views and
        // initData needs mItemWidth.
        isShowOriginalBtn = getIntent().getBooleanExtra(KEY_SHOW_ORIGINAL_BTN, true);
        mImgSizeLimit = getIntent().getIntExtra(IMG_SIZE_LIMIT, 10 * 1024 * 1024);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every cell on return, because CheckImageEvents delivered while the viewer was on
        // top may have changed checks and numbering.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        mRecyclerView.setVisibility(View.GONE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A recreation for a configuration change is not finishing, so the static list survives
        // for the new instance. It is dropped only when the screen leaves for good.
        if (isFinishing()) {
            mStaticFileTraversal = null;
        }
        super.onDestroy();
    }

    private void initView() {
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);

        // item width is computed from the display width, at least 4 columns
        int screenWidth = DensityUtils.displayWidth(this) - spacing * 2;
        int numColumns = screenWidth / DensityUtils.dp2px(this, 120);
        if (numColumns < 4) {
            numColumns = 4;
        }
        // Example: a 1080px display with 4px spacing gives screenWidth 1072. At density 3, 120dp
        // is 360px, so 1072 / 360 = 2 columns, raised to 4, and the item width is (1072 - 4 * 3) /
        // 4 = 265.
        mItemWidth = (screenWidth - spacing * (numColumns - 1)) / numColumns;
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mGridLayoutManager = new GridLayoutManager(this, numColumns);

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new MediaGridInset(numColumns, spacing, false));

        mButtonPreview = findViewById(R.id.button_preview);
        mButtonApply = findViewById(R.id.button_apply);

        mOriginalLayout = findViewById(R.id.originalLayout);
        mOriginalLayout.setVisibility(isShowOriginalBtn ? View.VISIBLE:View.GONE);
        mOriginal = findViewById(R.id.original);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.image_edit_preview_original_selector);
        if (drawable != null) {
            mOriginal.setButtonDrawable(TintUtils.tintDrawableStateList(drawable, ContextCompat.getColorStateList(this, R.color.image_edit_preview_original_statelist)));
        }
        mTvOrigin = findViewById(R.id.tv_original);


        // Tapping anywhere in the row toggles the checkbox, which runs the size check in its
        // change listener.
        mOriginalLayout.setOnClickListener(mMildClickListener);
    }

    private void initData() {

        editable = getIntent().getBooleanExtra(KEY_EDITABLE, true);
        imgNum = getIntent().getIntExtra(IMG_REQUEST_NUM, 9);//默认最多9张
        mBundle = getIntent().getExtras();
        mFileTraversal = getFileTraversal();

        // Items start unticked with index Integer.MIN_VALUE. That value can never be greater than
        // a selected index, so the renumbering loop in onCheckViewClicked always skips unselected
        // items.
        mGridItems = initContainer(mFileTraversal.filecontent);
        mAdapter = new AlbumMediaAdapter(this, mGridItems, mItemOptionsListener);
        mAdapter.setItemWidth(mItemWidth);
        mRecyclerView.setAdapter(mAdapter);
        // With a count of 0 this disables preview, apply and the original toggle until something
        // is ticked.
        updateBottomToolbar(getSelectedCount());

        if (mFileTraversal != null && !Utils.isNullString(mFileTraversal.filename)) {
            setTitle(mFileTraversal.filename);
        }
    }

    /**
     * The Bundle copy takes precedence. Otherwise the static list's name and paths are copied into
     * a fresh FileTraversal with its own ArrayList, so later changes here do not touch the shared
     * object.
     */
    private FileTraversal getFileTraversal() {
        FileTraversal fileTraversal = mBundle.getParcelable(KEY_DATA);
        if (fileTraversal == null) { // 未放入Bundle时从静态变量取
            fileTraversal = new FileTraversal();
            if (mStaticFileTraversal != null) {
                List<String> fileContent = mStaticFileTraversal.filecontent;
                fileTraversal.filename = mStaticFileTraversal.filename;
                if (CollectionUtils.isNotEmpty(fileContent)) {
                    fileTraversal.filecontent = new ArrayList<>(fileContent);
                }
                // The static hand-off is kept until this screen finishes (see onDestroy), so a
                // recreation after rotation reads the same large list again.
            }
        }
        return fileTraversal;
    }

    private ArrayList<GridItem> initContainer(List<String> fileContents) {
        ArrayList<GridItem> gridItems = new ArrayList<>();
        for (String path : fileContents) {
            GridItem item = new GridItem();
            item.isChecked = false;
            item.path = path;
            item.index = Integer.MIN_VALUE;
            gridItems.add(item);
        }
        return gridItems;
    }


    private int getSelectedCount() {
        if (mSelectedItems == null) {
            return 0;
        }
        return mSelectedItems.size();
    }


    /**
     * For each ticked item, the edited copy from ImageGalleryUtils.mEditImageMaps is used if its
     * file still exists on disk, otherwise the original path. needCompress reflects the original
     * toggle at the moment of the call.
     */
    private ArrayList<Image> getAllSelectedItems() {
        ArrayList<Image> images = new ArrayList<Image>();
        for (GridItem item : mSelectedItems) {
            Image image = new Image();
            String editPath = ImageGalleryUtils.mEditImageMaps.get(item.path);
            if (!Utils.isNullString(editPath) && new File(editPath).exists()) {
                image.urlPath = editPath;
            } else {
                image.urlPath = item.path;
            }
            image.isChecked = item.isChecked;
            image.index = item.index;
            // 未勾选原图时需要压缩
            image.needCompress = !mOriginal.isChecked();

            images.add(image);
        }
        return images;
    }

    /**
     * Builds the same conversion for every grid item, so viewer positions line up with adapter
     * positions.
     */
    private ArrayList<Image> getAllItems() {
        ArrayList<Image> images = new ArrayList<Image>();
        for (GridItem item : mGridItems) {
            Image image = new Image();
            String editPath = ImageGalleryUtils.mEditImageMaps.get(item.path);
            if (!Utils.isNullString(editPath) && new File(editPath).exists()) {
                image.urlPath = editPath;
            } else {
                image.urlPath = item.path;
            }
            image.isChecked = item.isChecked;
            image.index = item.index;
            image.needCompress = !mOriginal.isChecked();

            images.add(image);
        }
        return images;
    }

    /**
     * A count of 0 also unchecks the original toggle. That fires its listener with false, which
     * does nothing.
     */
    private void updateBottomToolbar(int selectCount) {

        if (selectCount == 0) {
            mButtonPreview.setEnabled(false);
            mOriginalLayout.setEnabled(false);
            mOriginal.setAlpha(0.5f);
            mOriginal.setChecked(false);
            mOriginal.setEnabled(false);
            mTvOrigin.setEnabled(false);
            mButtonApply.setEnabled(false);
            mButtonApply.setText(R.string.confirm_image_multi_chooser);
            return;
        }

        mButtonPreview.setEnabled(true);
        mOriginalLayout.setEnabled(true);
        mOriginal.setAlpha(1);
        mOriginal.setEnabled(true);
        mTvOrigin.setEnabled(true);
        mButtonApply.setEnabled(true);
        // The apply label takes the count as a format argument, so 3 ticks show the finish text
        // with 3.
        String txButton = getString(R.string.finish_image_multi_chooser, selectCount);
        mButtonApply.setText(txButton);
    }

    private void initListener() {
        mButtonPreview.setOnClickListener(mMildClickListener);
        mButtonApply.setOnClickListener(mMildClickListener);
        mButtonPreview.setEnabled(false);
        mButtonApply.setEnabled(false);

        // Only switching on is checked. The first selected file over the limit shows a toast with
        // that item's tick number and switches the box back off. The change back off re-enters
        // this listener with false and stops there.
        mOriginal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (GridItem item : mSelectedItems) {
                    File f = new File(item.path);
                    if (f.length() > mImgSizeLimit) {
                        ToastManager.showToastShort(ImageChooserGridActivity.this, getString(R.string.toast_image_size_exceed_the_limit_with_index, item.index));
                        mOriginal.setChecked(false);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Dispatches by view id to confirm, the original toggle, or preview.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.button_apply) {
                confirm();
            } else if (v.getId() == R.id.originalLayout) {
                mOriginal.setChecked(!mOriginal.isChecked());
            } else if (v.getId() == R.id.button_preview) {
                // Preview shows only the ticked images, starting at the first in tick order.
                ImageViewerActivity.Param param = new ImageViewerActivity.Param();
                param.images = getAllSelectedItems();
                param.index = 0;
                param.actionType = ImageViewerActivity.ACTION_CHECK;
                param.isShowOriginalBtn = isShowOriginalBtn;
                param.sizeLimit = mImgSizeLimit;
                param.originalEnable = mOriginal.isChecked();
                param.editable = editable;
                // Request code 100 is the one onActivityResult forwards as this screen's result.
                param.requestCode = 100;
                ImageViewerActivity.activeActivity(ImageChooserGridActivity.this, param);
            }
        }
    };

    /**
     * Returns the ticked images as a ParcelableArrayList under "files". finish then leads to
     * onDestroy, which clears the static list.
     */
    private void confirm() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        ArrayList<Image> files = getAllSelectedItems();
        bundle.putParcelableArrayList("files", files);
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private AlbumMediaAdapter.OnMediaGridClickListener mItemOptionsListener = new AlbumMediaAdapter.OnMediaGridClickListener() {
        @Override
        public void onThumbnailClicked(int position, String url) {
            ImageViewerActivity.Param param = new ImageViewerActivity.Param();
            // The full list is passed so that position indexes the same image the user tapped.
            param.images = getAllItems();
            param.index = position;// position 图片列表里的位置
            param.selectLimit = imgNum;
            param.sizeLimit = mImgSizeLimit;
            param.actionType = ImageViewerActivity.ACTION_CHECK;
            param.isShowOriginalBtn = isShowOriginalBtn;
            param.requestCode = 100;
            param.originalEnable = mOriginal.isChecked();
            param.editable = editable;
            ImageViewerActivity.activeActivity(ImageChooserGridActivity.this, param);
        }

        // Ticking assigns the next number: with two items ticked (1 and 2), a third gets 3.
        // Unticking shifts every higher number down by one: ticks 1, 2, 3 with 2 removed leave the
        // old 3 as 2, and the removed item goes back to MIN_VALUE.
        @Override
        public void onCheckViewClicked(int position) {//图片勾选
            int selectedCount = getSelectedCount();
            GridItem item = mGridItems.get(position);
            if (!item.isChecked) {
                File file = new File(item.path);
                // The size check runs only while the original toggle is on. It comes before the
                // count limit, so an oversized image shows the size toast even when the limit is
                // also reached.
                if (mOriginal.isChecked() && file.length() > mImgSizeLimit) {
                    ToastManager.showToastShort(ImageChooserGridActivity.this, R.string.toast_image_size_exceed_the_limit);
                    return;
                }

                if (selectedCount >= imgNum) { //超过上限
                    ToastManager.showToastShort(ImageChooserGridActivity.this, getString(R.string.toast_image_multi_chooser, imgNum));
                    return;
                }

                item.isChecked = true;
                // The pre-increment stores count + 1 as the tick number and also passes the new
                // count to updateBottomToolbar below.
                item.index = ++selectedCount;
                mSelectedItems.add(item);
            } else {
                item.isChecked = false;
                --selectedCount;
                for (GridItem gridItem : mGridItems) {
                    if (gridItem.index > item.index) {
                        --gridItem.index;
                    }
                }
                item.index = Integer.MIN_VALUE;
                mSelectedItems.remove(item);
            }

            // A full refresh is needed because renumbering can change the number shown on any
            // cell, not just the tapped one.
            mAdapter.notifyDataSetChanged();
            updateBottomToolbar(selectedCount);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result from the viewer ends this screen with the viewer's data. Cancelled or
        // other results leave the grid open with its selection kept.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Events from the viewer go through the same toggle path as a grid tap, so the limits and
     * numbering rules apply. Positions outside the list are ignored, but the original state is
     * still applied, and turning it on reruns the size check in the checkbox listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckImageEvent(CheckImageEvent checkImageEvent) {
        if (checkImageEvent.position >= 0 && checkImageEvent.position < mGridItems.size()) {
            mItemOptionsListener.onCheckViewClicked(checkImageEvent.position);
        }
        mOriginal.setChecked(checkImageEvent.originalEnable);
    }
}
