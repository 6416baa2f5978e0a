/*
 * An Android screen that lists local image folders and hands the picked folder to
 * ImageChooserGridActivity, then returns that screen's selection to its own caller. onCreate reads
 * the launch extras first, since the click listener and the result handler read the fields they
 * set. The folder list is built on the app thread pool, and the listener attached to that job
 * shows either the list or an empty page. In "json" launch mode the returned images are turned
 * into a JSON string on the thread pool before the result is set. Otherwise the returned intent is
 * passed through unchanged.
 */
package com.taltevo.android.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.gallery.util.ImageGalleryUtils;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.multiimagechooser.AlbumMediaListAdapter;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;
import com.taltevo.android.sdk.widget.multiimagechooser.Util;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.OnRecyclerItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 相册文件夹列表， 多图上传
 *
 */
public class ImageChooserActivity extends BaseFragmentActivity {

    private static final String TAG = ImageChooserActivity.class.getSimpleName();

    /**
     * Intent extra keys read in parseArgument; KEY_FILES also names the parcelable list read from
     * the returned intent.
     */
    public final static String IMG_REQUEST_NUM = "img_request_num";
    public final static String IMG_SIZE_LIMIT = "img_size_limit";
    public static final String KEY_FILES = "files";
    public final static String KEY_SHOW_ORIGINAL_BTN = "key_show_original_btn";
    public static final String KEY_EDITABLE = "editable";

    /**
     * Only results carrying this request code are handled in onActivityResult; any other code just
     * reaches super.
     */
    private final static int REQUEST_CODE_ALBUM = 10003;


    private int imgNum;
    private FrameLayout mFlcontainer;
    private RecyclerView mRecyclerView;
    private List<FileTraversal> mList;
    private UiProgress mProgress;
    private AlbumMediaListAdapter mAdapter;

    /**
     * Default of 10 * 1024 * 1024 = 10485760 bytes; only the non-JSON branch of parseArgument can
     * replace it, so JSON launches always pass this default on.
     */
    private int mImgSizeLimit = 10 * 1024 * 1024;
    /**
     * Set only when the "launch-mode" extra equals "json" ignoring case; it switches
     * onActivityResult to building JSON.
     */
    private boolean isJsonMode;
    private boolean withThumbnail;
    private boolean isShowOriginalBtn;

    private boolean editable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_multi_chooser);
        parseArgument();

        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The map is static and shared, so it is cleared here to keep edited-path entries from
        // reaching a later chooser session.
        ImageGalleryUtils.mEditImageMaps.clear();
        super.onDestroy();
    }

    private void parseArgument() {
        isShowOriginalBtn = getIntent().getBooleanExtra(KEY_SHOW_ORIGINAL_BTN, true);
        editable = getIntent().getBooleanExtra(KEY_EDITABLE, true);

        String launchMode = getIntent().getStringExtra("launch-mode");
        if ("json".equalsIgnoreCase(launchMode)) {//arg  {maxCount: 1, withThumbnail: true}
            isJsonMode = true;
            try {
                JSONObject argJson = new JSONObject(getIntent().getStringExtra("arg"));
                // maxCount defaults to 1 and a negative value is forced to 1; zero is kept as
                // given.
                imgNum = argJson.getInt("maxCount", 1);
                if (imgNum < 0) {
                    imgNum = 1;
                }
                withThumbnail = argJson.getBoolean("withThumbnail", false);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastManager.showToastShort(this, "输入参数错误");
                finish();
            }
        } else {
            // Without JSON mode the count defaults to 9 and the size limit to 10485760 bytes.
            imgNum = getIntent().getIntExtra(IMG_REQUEST_NUM, 9);
            mImgSizeLimit = getIntent().getIntExtra(IMG_SIZE_LIMIT, 10 * 1024 * 1024);
        }
    }

    private void initView() {
        mFlcontainer = findViewById(R.id.fl_container);

        mRecyclerView = findViewById(R.id.image_multi_chooser_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                1,
                getResources().getDrawable(R.drawable.layer_list_divider_with_margin_xl), false));
        mRecyclerView.setHasFixedSize(true);

        mProgress = new UiProgress(this, null);
        // The progress view sits in the container over the list and stays in loading state until
        // the listener in initData picks success or empty.
        mProgress.attach(mFlcontainer, mRecyclerView);
        mProgress.loading();
    }

    private void initListener() {
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position indexes mList directly, since initData builds the adapter
                // rows from mList in the same order.
                ImageChooserGridActivity.activeActivity(ImageChooserActivity.this, imgNum, mImgSizeLimit, isShowOriginalBtn, editable, mList.get(vh.getAdapterPosition()));
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });

    }

    private void initData() {
        // 获取到图片文件列表
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<HashMap<String, String>>>() {
            @Override
            public List<HashMap<String, String>> run(ThreadPool.JobContext jc) {
                // mList is assigned inside the background job, so click handling depends on it
                // being set before the list is shown.
                mList = new Util(TaltevoApp.getContext()).localImgFileList();
                List<HashMap<String, String>> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(mList)) {
                    for (FileTraversal traversal : mList) {
                        HashMap<String, String> map = new HashMap<>(3);
                        // One row per folder holds its file count, its first file as cover image
                        // and its folder name; for a folder with 12 files, file_count is "12".
                        map.put("file_count", String.valueOf(traversal.filecontent.size()));// 文件列表个数
                        map.put("img_path", traversal.filecontent.get(0));
                        map.put("file_name", traversal.filename);
                        list.add(map);
                    }
                }
                return list;
            }
        }, new FutureListener<List<HashMap<String, String>>>() {
            @Override
            public void onFutureDone(Future<List<HashMap<String, String>>> future) {
                // An empty or null result shows the empty page with its icon and message instead
                // of setting an adapter.
                List<HashMap<String, String>> list = future.get();
                if (CollectionUtils.isNotEmpty(list)) {
                    mAdapter = new AlbumMediaListAdapter(ImageChooserActivity.this, list);
                    mRecyclerView.setAdapter(mAdapter);
                    mProgress.loadingSuccess();

                } else {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无可选择的图片", null);

                }
            }
        }, true);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results return here before super.onActivityResult is reached.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                // The selection goes to the caller as returned; only JSON mode rewrites it.
                if (!isJsonMode) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showProgressDialog(7);
                    TaltevoApp.getThreadPool().submit(new ThreadPool.Job<String>() {
                        @Override
                        public String run(ThreadPool.JobContext jc) {
                            // Entries that are null are skipped, so the "images" array can be
                            // shorter than the returned list.
                            ArrayList<Image> files = data.getParcelableArrayListExtra(KEY_FILES);
                            JSONArray jsonArray = new JSONArray();
                            int size = files.size();
                            for (int i = 0; i < size; i++) {
                                String path;
                                Image image = files.get(i);
                                if (image != null) {
                                    // When the shared edit map gives a usable path for this
                                    // image's urlPath, the edited file is described instead of the
                                    // original.
                                    if (Utils.isNullString(ImageGalleryUtils.mEditImageMaps.get(image.urlPath))) {
                                        path = image.urlPath;
                                    } else {
                                        path = ImageGalleryUtils.mEditImageMaps.get(image.urlPath);
                                    }

                                    JSONObject item = new JSONObject();
                                    item.put("url", "file://" + path);
                                    // Decoding bounds only fills outWidth and outHeight without
                                    // loading pixels; a file that cannot be decoded reports -1 for
                                    // both.
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    opts.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(path, opts);
                                    item.put("width", opts.outWidth);
                                    item.put("height", opts.outHeight);
                                    // File.length gives the byte size, or 0 when the file does not
                                    // exist.
                                    item.put("size", new File(path).length());

                                    if (withThumbnail) {
                                        // The decoded thumbnail supplies both the thumbnail size
                                        // fields and the bitmap written to the temp file.
                                        Bitmap thumbBmp = ImageUtils.decodeThumbnail(path, 200);
                                        item.put("thumbnailWidth", thumbBmp.getWidth());
                                        item.put("thumbnailHeight", thumbBmp.getHeight());

                                        try {
                                            // The temp name is built from the path's hashCode, so
                                            // the same path always maps to the same file, for
                                            // example "thumbnail-1234.jpg" when the hash is
                                            // negative.
                                            File thumbFile = FileManager.getTempFile(ImageChooserActivity.this, "thumbnail" + path.hashCode() + ".jpg");
                                            item.put("thumbnailUrl", "file://" + thumbFile.getAbsolutePath());

                                            FileOutputStream fos = new FileOutputStream(thumbFile);
                                            thumbBmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                                            fos.flush();
                                            fos.close();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    jsonArray.put(item);
                                }
                            }

                            // The final shape is {"images":[{url, width, height, size, and when
                            // thumbnails are requested thumbnailWidth, thumbnailHeight,
                            // thumbnailUrl}]}.
                            JSONObject object = new JSONObject();
                            object.put("images", jsonArray);
                            return object.toString();
                        }
                    }, new FutureListener<String>() {
                        @Override
                        public void onFutureDone(Future<String> future) {
                            hideProgressDialog();
                            // The JSON is added to the intent that came back, so the caller gets
                            // both the original extras and "resultJson".
                            data.putExtra("resultJson", future.get());
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }, true);
                }
                break;
        }
        // Reached after a handled or unmatched request code, but not after an early return for a
        // non-OK result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
