/*
 * Shows a full-screen pager of images whose URLs arrive in the launching intent, with a page
 * counter and a save button. activeActivity packs the URL list and the starting index into extras.
 * onCreate then parses them, builds the pager and loader, selects the starting page and wires the
 * listeners, in that order because each step reads fields set by the one before. Paging updates
 * the counter and tapping an image closes the screen. Saving copies the current image into the
 * download-picture folder on the app thread pool and reports the result with a toast, and
 * onDestroy detaches drawables from the view tree.
 */
package com.taltevo.android.oa.associates.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.ImageLoader;
import com.taltevo.android.oa.associates.utils.OAAssociateUtils;
import com.taltevo.android.oa.filemanager.utils.Md5Utils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageviewer.HackyViewPager;
import com.taltevo.android.sdk.widget.zlimageview.ZlImageView;
import com.taltevo.android.utils.FileConstants;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.util.ArrayList;

public class AssociatesImgViewerActivity extends BaseFragmentActivity {
    /**
     * These extra keys are shared by activeActivity and parseArgument, so an intent built by hand
     * must use the same keys.
     */
    public static final String ACTION_IMAGES = "images";
    public static final String ACTION_IMAGE_INDEX = "image_index";

    private ColorDrawable mBackground;
    private HackyViewPager mViewer;
    private TextView mTvCountLimit;
    private TextView mTvSave;
    private ArrayList<String> mImages;
    /**
     * Holds the starting page, 0 when the extra is absent. Paging does not update it, so later
     * code reads the current page from mViewer instead.
     */
    private int imageIndex;
    private ImageLoader mImageLoader;
    /**
     * The longer side of the screen in pixels, used as ImageLoader's size bound; a 1080x2340
     * display gives 2340.
     */
    private int mMaxImageSize;

    /**
     * Launches the viewer with the URL list and the page to open first; parseArgument reads both
     * back.
     */
    public static void activeActivity(Context context, ArrayList<String> images, int imageIndex) {
        Intent intent = new Intent(context, AssociatesImgViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ACTION_IMAGES, images);
        bundle.putInt(ACTION_IMAGE_INDEX, imageIndex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be dropped before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_associates_image_viewer);
        parseArgument();
        initViews();
        initData();
        initListener();
    }

    private void parseArgument() {
        mMaxImageSize = Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);

        Bundle bundle = getIntent().getExtras();
        // Without extras, mImages stays null. The adapter then reports zero pages and updateTitle
        // shows an empty counter.
        if (null != bundle) {
            imageIndex = bundle.getInt(ACTION_IMAGE_INDEX, 0);
            mImages = bundle.getStringArrayList(ACTION_IMAGES);
        }
        mBackground = new ColorDrawable(getResources().getColor(R.color.bg_associate_image_viewer));
    }

    public void initViews() {
        mViewer = (HackyViewPager) findViewById(R.id.pager);
        mTvCountLimit = (TextView) findViewById(R.id.tv_count_limit);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mViewer.setAdapter(new ViewerPagerAdapter());
        // The loader is created after parseArgument so that mMaxImageSize is already set, and its
        // current index is seeded with the starting page.
        mImageLoader = new ImageLoader(this, mMaxImageSize);
        mImageLoader.setCurrentIndex(imageIndex);
        // background
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundDrawable(mBackground);
        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
    }

    public void initData() {
        mViewer.setCurrentItem(imageIndex);
        updateTitle(imageIndex);
    }

    /**
     * Shows a 1-based "current/total" counter only when there are two or more images. For example,
     * selected 0 of 3 reads "1/3", and a single image shows nothing.
     */
    private void updateTitle(int selected) {
        if (null != mImages && mImages.size() > 1) {
            mTvCountLimit.setText(String.format("%1$d/%2$d", selected + 1, mImages.size()));
        } else {
            mTvCountLimit.setText("");
        }
    }

    public void initListener() {
        mTvSave.setOnClickListener(mMildClickListener);
        mViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the counter from the pager's current item and asks for the options
                // menu to be rebuilt for the new page.
                updateTitle(mViewer.getCurrentItem());
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears drawable callbacks and empties the view tree before the activity is torn down,
        // then requests a garbage collection.
        unbindDrawables(findViewById(R.id.image_viewer_main_layout));
        System.gc();
        super.onDestroy();
    }

    private void saveOutImage() {
        // Creates the download-picture folder on demand. The result of mkdirs is not checked, so a
        // folder that cannot be created shows up as the save-failed toast.
        File f = new File(FileConstants.PATH_DOWNLOAD_PICTURE);
        if (!f.exists()) {
            f.mkdirs();
        }

        String fileUrl = mImages.get(mViewer.getCurrentItem());
        // The file name is the MD5-based name of the URL plus ".jpg", so the same URL always maps
        // to the same file. An empty URL falls back to the current time in milliseconds.
        String fileName = Md5Utils.getMd5FileNameByUri(TextUtils.isEmpty(fileUrl) ? String.valueOf(System.currentTimeMillis()) : fileUrl) + ".jpg";
        final String savePath = f.getPath() + "/" + fileName;
        showWaitingDialog();
        ThreadPool.Job<Integer> job = new ThreadPool.Job<Integer>() {
            @Override
            public Integer run(ThreadPool.JobContext jc) {
                File file = new File(savePath);
                // An existing file is not fetched again. Success is judged only by whether the
                // file exists afterwards, so saving the same image twice reports success at once.
                if (!file.exists()) {
                    mImageLoader.saveOut(fileUrl, file.getAbsolutePath());
                }

                if (file.exists()) {
                    // The job returns the toast string resource id itself, and the listener
                    // compares that id with toast_save_success.
                    return R.string.toast_save_success;
                } else {
                    return R.string.toast_save_fail;
                }
            }
        };
        TaltevoApp.getThreadPool().submit(job, new ThreadPool.JobListener<Integer>() {
            @Override
            public void onJobResult(Future<Integer> job) {
                // On success the saved file is registered with the media store and its path is
                // shown. Any other result shows the returned string id as a short toast.
                hideProgressDialog();
                if (R.string.toast_save_success == job.get()) {
                    OAAssociateUtils.updateMediaStore(new File(savePath), AssociatesImgViewerActivity.this);
                    ToastManager.showToastLong(AssociatesImgViewerActivity.this, getString(R.string.qrcode_save_to, savePath));
                } else {
                    ToastManager.showToastShort(AssociatesImgViewerActivity.this, job.get());
                }
            }
        }, true);
    }

    /**
     * Each page is a freshly inflated item that is added to the container and returned as its own
     * key. isViewFromObject matches it by identity and destroyItem removes it.
     */
    private class ViewerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (null == mImages) ? 0 : mImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View root = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_associates_image_viewer, container, false);
            ZlImageView ziv = root.findViewById(R.id.ziv_picture);
            ziv.setConfig(new ZlImageView.Config(3));
            ziv.setMultiple(1.5F);
            ziv.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Tapping an image closes the viewer.
                    finish();
                }
            });
            String url = mImages.get(position);
            ziv.setImageUrl(url);
            container.addView(root);
            return root;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Walks the tree depth-first, clearing each background drawable's callback, and empties each
     * group only after its children have been processed.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Dispatches by view id. Only tv_save is handled, and it is the only view this listener is set
     * on.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_save:
                    saveOutImage();
                    break;
            }
        }
    };
}
