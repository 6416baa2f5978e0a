/*
 * Shows a swipeable full-screen set of images and lets the user load a full-resolution version,
 * save the current image to external storage, or read a QR code from it. Images arrive either as a
 * parcelable list plus start index from the static launchers, or as a JSON argument when the
 * launch-mode extra is json. Each page first asks Glide for the unscaled image from cache only. On
 * a miss it falls back to a screen-fitted URL and shows the view-original button, whose click
 * reloads the full image into that page's view kept in mPhotoViews. Network loads register a
 * progress listener keyed by the Glide cache key and remove it when the load finishes or fails.
 */
package com.taltevo.android.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageviewer.HackyViewPager;
import com.taltevo.android.sdk.widget.imageviewer.PhotoViewCompat;
import com.taltevo.android.sdk.widget.zlimageview.GlideIgnoreParametersUrl;
import com.taltevo.android.sdk.widget.zlimageview.ProgressInterceptor;
import com.taltevo.android.sdk.widget.zlimageview.ProgressListener;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CodeUtils;
import com.taltevo.android.support.qrcode.Decoder;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.VolleyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns the pager and the per-position state lists, and builds the bottom dialog lazily. initData
 * sizes every list to mImages before the adapter is set.
 */
public class AlbumPreviewActivity extends BaseFragmentActivity {
	
	/**
	 * These bundle keys are written by activeActivity and read back in initData's non-JSON branch.
	 */
	public static final String ACTION_IMAGES = "images";
	public static final String ACTION_IMAGE_INDEX = "image_index";

	private HackyViewPager mViewer;
	private int imageIndex;
	private ArrayList<Image> mImages;
	private TextView mTvViewOriginalImage;
	/**
	 * Holds one flag per image position; true means the shown image is already the original, so
	 * the view-original button stays hidden. Every flag starts true, and loadThumbnailImage
	 * overwrites it for network images.
	 */
	private ArrayList<Boolean> mIsOriginImageLoaded;
	private BottomDialog mBottomDialog;// 保存图片/扫描二维码 对话框
	private ImageLoader mImageLoader;
	/**
	 * Caches decoded QR text by page position, so scanning the same page again skips loading and
	 * decoding.
	 */
	private SparseArray<String> mQrCodeList = new SparseArray<>();
	/**
	 * Holds the page view for each position, filled by instantiateItem. An entry stays null for
	 * GIF pages and for pages not yet created, and the view-original path returns early on null.
	 */
	private ArrayList<PhotoViewCompat> mPhotoViews;
	/**
	 * Created with the activity on the main thread, so posted runnables move Glide listener work
	 * back onto the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Holds the larger screen dimension in pixels, e.g. 2400 on a 1080x2400 display, and is passed
	 * to ImageLoader.
	 */
	private int mMaxImageSize;

	/**
	 * Starts the viewer at index within images. The other two overloads wrap one image into a
	 * one-element list at index 0.
	 */
	public static void activeActivity(Context context, ArrayList<Image> images, int index) {
		Intent intent = new Intent(context, AlbumPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(ACTION_IMAGES, images);
		bundle.putInt(ACTION_IMAGE_INDEX, index);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	public static void activeActivity(Context context, String url){
		Image image = new Image(url);
		activeActivity(context, image);
	}

	public static void activeActivity(Context context, Image image){
		ArrayList<Image> images = new ArrayList<>(1);
		images.add(image);
		activeActivity(context, images, 0);
	}

	private static final String TAG = AlbumPreviewActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		setContentView(R.layout.activity_album_preview);
		
		// Order matters: initData needs mViewer from initViews, and initListener reads the lists
		// created in initData.
		initViews();
		initData();
		initListener();
	}

	public void initViews(){
		mViewer = (HackyViewPager) findViewById(R.id.pager);
		mTvViewOriginalImage = (TextView) findViewById(R.id.tv_view_original_image);
	}

	public void initData(){
		Intent intent = getIntent();
		// The json launch mode reads an argument object with a url, a group array of URLs and an
		// index, instead of the parcelable extras.
		String launchMode = intent.getStringExtra("launch-mode");
		if("json".equalsIgnoreCase(launchMode)) {
			String arg = intent.getStringExtra("arg");
			try {
				JSONObject obj = new JSONObject(arg);
				
				mImages = new ArrayList<Image>();
				String url = obj.getString("url", null);
				JSONArray jarr = obj.getJSONArraySecurity("group");
				// Each group string becomes one page, in order.
				for(int i=0, size=jarr.length(); i<size; i++) {
					mImages.add(new Image(jarr.getString(i)));
				}
				// With an empty group, url alone becomes the only page, e.g. an object holding
				// just a url yields one image at index 0.
				if(mImages.size() == 0 && url != null) {
					mImages.add(new Image(url));
				}
				// When "url" is given and differs from the entry at "index", the index is looked
				// up again by matching each entry's urlPath.
				imageIndex = obj.getInt("index", 0);
				// Example: group [a,b,c], index 0, url c. Entry 0 is a, so the scan sets
				// imageIndex to 2, while url d would leave -1. An index outside the list skips the
				// scan and keeps its value.
				if(url != null) {
					if(imageIndex >= 0 && imageIndex < mImages.size() && !url.equals(mImages.get(imageIndex).urlPath)) {
						imageIndex = -1;
						for(int i=0; i<mImages.size(); i++) {
							if(url.equals(mImages.get(i).urlPath)) {
								imageIndex = i;
								break;
							}
						}
					}
				}
				// The lookup leaves -1 when the url is not in the list. In that case the parameters
				// are rejected and the activity closes.
				if(imageIndex < 0) {
					ToastManager.showToastShort(this, R.string.toast_wrong_params);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastManager.showToastShort(this, R.string.toast_wrong_params);
				finish();
			}
			
		} else {
			// Non-JSON launches, including activeActivity, read the parcelable list. A missing
			// extra gives null, which is replaced with an empty list below.
			mImages = intent.getParcelableArrayListExtra(ACTION_IMAGES);
			imageIndex = intent.getIntExtra(ACTION_IMAGE_INDEX, 0);
		}
		
		if(mImages == null){
			mImages = new ArrayList<>();
		}

		// Both lists are pre-filled to the image count, so set(position, ...) in the adapter and
		// loaders stays in range. For example, 3 images give [null,null,null] and
		// [true,true,true].
		mPhotoViews = new ArrayList<>(Collections.nCopies(mImages.size(), (PhotoViewCompat) null));
		mIsOriginImageLoaded = new ArrayList<>(Collections.nCopies(mImages.size(), true));
		mViewer.setAdapter(new ViewerPagerAdapter());
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		mMaxImageSize = Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
		mImageLoader = new ImageLoader(this, mMaxImageSize);
		mImageLoader.setCurrentIndex(imageIndex);
		// The pager only has items to select because the adapter was set above.
		mViewer.setCurrentItem(imageIndex);

	}

	public void initListener(){
		mViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The bounds check guards the flag list. A null or true flag hides the
				// view-original button, and false shows it.
				if(position >= 0 && position < mIsOriginImageLoaded.size()) {
					Boolean b = mIsOriginImageLoaded.get(position);
					mTvViewOriginalImage.setVisibility(b != null && b ? View.GONE : View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mTvViewOriginalImage.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View view) {
				// Loads the full-size version of the current page through transformPath. Nothing
				// happens when the position is out of range or has no stored view.
				int currentItem = mViewer.getCurrentItem();

				if(mImages!=null && mPhotoViews!=null && currentItem>=0 && currentItem<mImages.size() && currentItem<mPhotoViews.size()){
					Image image = mImages.get(currentItem);
					if(image!=null){
						loadOriginalImagel(transformPath(image.urlPath), mPhotoViews.get(currentItem));
					}
				}
			}
		});
	}

	/**
	 * Checks the scheme case-insensitively. Anything else is treated as a local path and loaded
	 * through FileProviderUtil.
	 */
	private boolean isValidNetworkUrl(String url) {
		return url != null && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
	}

	// 请求原图时,显示进度条
	private void loadOriginalImagel(String imgUrl, final PhotoViewCompat photoView){
		if(photoView==null){
			return;
		}

		// The cache key of this wrapper identifies the progress listener registered below and
		// removed again in both result callbacks.
		final GlideIgnoreParametersUrl glideUrl = new GlideIgnoreParametersUrl(this, imgUrl);

		if (isValidNetworkUrl(imgUrl)) {
			// Each progress callback shows the spinner and reports progress out of 100.
			ProgressInterceptor.addListener(TaltevoApp.getApplication(), glideUrl.getCacheKey(), new ProgressListener() {
				@Override
				public void onProgress(int progress) {
					photoView.setLoading(true);
					photoView.setProgress(progress, 100);
				}
			});
		}

		// The button shows the loading label while the request runs. On success it shows the done
		// label and hides 200 ms later.
		mTvViewOriginalImage.setText(R.string.imageviewer_loading);

		// The page's current drawable serves as placeholder, so the smaller image stays visible
		// until the full one arrives. Both callbacks return false, so Glide still applies its
		// default handling to the target.
		Glide.with(AlbumPreviewActivity.this)
				.load(isValidNetworkUrl(imgUrl) ? glideUrl : FileProviderUtil.fromFile(this, imgUrl))
				.placeholder(photoView == null ? new ColorDrawable() : photoView.getDrawable())
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// Listener work is posted to mHandler, so views are touched on the main
						// thread.
						mHandler.post(() -> {
							ToastManager.show(AlbumPreviewActivity.this, R.string.load_error);
							mTvViewOriginalImage.setText(R.string.imageviewer_loading);

							if (isValidNetworkUrl(glideUrl.getCacheKey())) {
								ProgressInterceptor.removeListener(glideUrl.getCacheKey());
							}
						});

						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						mHandler.post(() -> {
							mTvViewOriginalImage.setText(R.string.imageviewer_done);

							if (isValidNetworkUrl(glideUrl.getCacheKey())) {
								ProgressInterceptor.removeListener(glideUrl.getCacheKey());
								photoView.setLoading(false);
							}

							mHandler.postDelayed(() -> {
								mTvViewOriginalImage.setVisibility(View.GONE);
							}, 200);
						});

						return false;
					}
				})
				.into(photoView);
	}
	
	// 加载适配屏幕尺寸的图片，与原图地址不同时显示查看原图按钮
	private void loadThumbnailImage(final int position, String imgUrl, final PhotoViewCompat photoView){
		if(photoView==null){
			return;
		}

		// A null URL becomes empty, which fails the network check and takes the local-file branch.
		if(imgUrl==null){
			imgUrl = "";
		}

		GlideIgnoreParametersUrl glideUrl = null;

		// For network URLs, VolleyUtils returns a screen-fitted variant. It is fitted to display
		// width unless the pxw/pxh query parameters describe a portrait image.
		if(isValidNetworkUrl(imgUrl)) {
			Uri uri = Uri.parse(imgUrl);
			int pxw = 0, pxh = 0;
			// Example: pxw=800 and pxh=1200 give pxh > pxw, so the URL is refitted to display
			// height. Missing parameters leave both at 0 and keep the width fit.
			if (uri != null && uri.getQueryParameter("pxw") != null && uri.getQueryParameter("pxh") != null) {
				String width = uri.getQueryParameter("pxw");
				String height = uri.getQueryParameter("pxh");
				pxw = Integer.parseInt(width);
				pxh = Integer.parseInt(height);
			}
			String url = VolleyUtils.fitImageDisplay(this, imgUrl, new NetworkImageView.Config(1), DensityUtils.displayWidth(this), null);
			if (pxh > pxw) {
				url = VolleyUtils.fitImageDisplay(this, imgUrl, new NetworkImageView.Config(1), null, DensityUtils.displayHeight(this));
			}
			// If fitting returns the same URL, the original is what loads, so the flag becomes
			// true and the button hides. Otherwise the flag records that a smaller version is
			// shown.
			if (url.equals(imgUrl)) {
				mTvViewOriginalImage.setVisibility(View.GONE);
				mIsOriginImageLoaded.set(position, true);
			} else {
				mTvViewOriginalImage.setVisibility(View.VISIBLE);
				mIsOriginImageLoaded.set(position, false);
			}

			imgUrl = url;

			// The progress listener is keyed on the fitted URL, because that is the URL actually
			// requested.
			glideUrl = new GlideIgnoreParametersUrl(this, imgUrl);
			ProgressInterceptor.addListener(TaltevoApp.getApplication(), glideUrl.getCacheKey(), new ProgressListener() {
				@Override
				public void onProgress(int progress) {
					photoView.setLoading(true);
					photoView.setProgress(progress, 100);
				}
			});
		}

		// This final copy lets the lambdas use the wrapper. It stays null on the local-file path,
		// which is why both callbacks check it.
		final GlideIgnoreParametersUrl finalGlideUrl = glideUrl;
		Glide.with(AlbumPreviewActivity.this)
				.load(isValidNetworkUrl(imgUrl) ? glideUrl : FileProviderUtil.fromFile(this, imgUrl))
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// A failed fitted load hides the view-original button.
						mHandler.post(() -> {
							mTvViewOriginalImage.setVisibility(View.GONE);

							if (finalGlideUrl != null && isValidNetworkUrl(finalGlideUrl.getCacheKey())) {
								ProgressInterceptor.removeListener(finalGlideUrl.getCacheKey());
								photoView.setLoading(false);
							}
						});

						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						mHandler.post(() -> {
							if (finalGlideUrl != null && isValidNetworkUrl(finalGlideUrl.getCacheKey())) {
								ProgressInterceptor.removeListener(finalGlideUrl.getCacheKey());
								photoView.setLoading(false);
							}
						});

						return false;
					}
				})
				.into(photoView);
	}

	@Override
	protected void onDestroy() {
		// Clears mImageLoader's cache, then detaches background callbacks and empties every
		// ViewGroup under the root layout before teardown.
		mImageLoader.clearCache();
		unbindDrawables(findViewById(R.id.image_viewer_main_layout));
		System.gc();
		super.onDestroy();
	}

	/**
	 * A new page view is created for each position and removed in destroyItem; no views are
	 * recycled.
	 */
	private class ViewerPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return mImages==null ? 0 : mImages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Image image;
			image = mImages.get(position);
			// Page URLs pass through transformPath, so a thumbnail name is swapped for the
			// full-size one before loading.
			String imgUrl = transformPath(image.urlPath);
			PhotoViewCompat photoView = new PhotoViewCompat(AlbumPreviewActivity.this);
			// A tap anywhere on the photo closes the viewer.
			photoView.setOnPhotoTapListener((view1, x, y) -> AlbumPreviewActivity.this.finish());
			// GIF pages get their own loader and a long-press with isGif true. They return before
			// being stored in mPhotoViews.
			if(isGifImage(image)){
				photoView.setOnLongClickListener(v -> {
					handleSave(true);
					return true;
				});

				container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
				loadGif(photoView, imgUrl);
				return photoView;
			}

			// An empty URL leaves a blank page with no long-press and no load.
			if (!Utils.isNullString(imgUrl)) {
				photoView.setOnLongClickListener(v -> {
					handleSave(false);
					return true;
				});

				// onlyRetrieveFromCache plus an Integer.MIN_VALUE override (Glide's original-size
				// value), applied below, asks for the cached image without resizing. Only a cache
				// miss leads to a network request.
				final GlideIgnoreParametersUrl glideUrl = new GlideIgnoreParametersUrl(AlbumPreviewActivity.this, imgUrl);
				if (isValidNetworkUrl(imgUrl)) {
					ProgressInterceptor.addListener(TaltevoApp.getApplication(), glideUrl.getCacheKey(), new ProgressListener() {
						@Override
						public void onProgress(int progress) {
							photoView.setLoading(true);
							photoView.setProgress(progress, 100);
						}
					});
				}

				// 先只从缓存加载原图，失败时再加载适配尺寸的图片
				Glide.with(AlbumPreviewActivity.this)
						.load(isValidNetworkUrl(imgUrl) ? glideUrl : FileProviderUtil.fromFile(AlbumPreviewActivity.this, imgUrl))
						.listener(new RequestListener<Drawable>() {
							// A cache miss lands here: the progress listener is dropped and
							// loadThumbnailImage starts the fitted network load.
							@Override
							public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								mHandler.post(() -> {
									if (isValidNetworkUrl(glideUrl.getCacheKey())) {
										ProgressInterceptor.removeListener(glideUrl.getCacheKey());
									}

									loadThumbnailImage(position, imgUrl, photoView);
								});

								return false;
							}

							@Override
							public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								// A cache hit means the original is already shown, so the button
								// hides and the position's flag keeps its initial true.
								mHandler.post(() -> {
									mTvViewOriginalImage.setVisibility(View.GONE);

									if (isValidNetworkUrl(glideUrl.getCacheKey())) {
										ProgressInterceptor.removeListener(glideUrl.getCacheKey());
										photoView.setLoading(false);
									}
								});

								return false;
							}
						})
						.onlyRetrieveFromCache(true)
						.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
						.into(photoView);
			}

			// Stored so the view-original click can find this page's view by position.
			mPhotoViews.set(position, photoView);
			container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This matches because instantiateItem returns the view itself as the page key.
			return view == object;
		}
	}
	
	/**
	 * Builds the two-item dialog on first long-press and shows it. Item id 0 saves the current
	 * image and id 1 scans it for a QR code.
	 */
	private void handleSave(final boolean isGif){
		if(null == mBottomDialog){
			List<BottomDialogItem> dialogItems = new ArrayList<>();
			BottomDialogItem item1 = new BottomDialogItem(0, R.string.button_save_img, 0);
			BottomDialogItem item2 = new BottomDialogItem(1, R.string.button_scan_qrcode, 0);
			dialogItems.add(item1);
			dialogItems.add(item2);
			mBottomDialog = new BottomDialog(this, dialogItems, item -> {
				switch (item.id){
					case 0:
						saveOutImage(isGif);
						break;
					case 1:
						scanQrCode();
						break;
				}
			});
		}
		mBottomDialog.show();
	}

	/**
	 * Only http URLs containing .thumbnail. are rewritten; e.g. …/a.thumbnail.jpg becomes …/a.jpg.
	 * replaceAll treats the pattern as a regex, so each dot matches any character. Null and local
	 * paths pass through unchanged.
	 */
	private String transformPath(String sourcePath){
		String targetPath = sourcePath;

		if(sourcePath==null){
			return targetPath;
		}

		if(sourcePath.startsWith("http") && sourcePath.contains(".thumbnail.")){
			targetPath = sourcePath.replaceAll(".thumbnail.", ".");
		}
		return targetPath;
	}
	
	// 处理识别后的码
	private void handleQRCode(int position, String info){
		// Remembers the raw text, then routes the decoded text. Router URLs open in-app, other
		// URLs go to UrlHandler, and anything else goes to Decoder with the raw text. Empty info
		// shows a failure toast, and text Decoder does not handle shows an unsupported toast.
		if(!Utils.isNullString(info)) {
			
			mQrCodeList.append(position, info);
			
			String afterDecode =decodeQrCodeInfo(info);
			
			if (CaptureActivity.isRouterUrl(afterDecode)) {
				Router.open(this, afterDecode);
			}else if(CaptureActivity.isUrl(afterDecode)){
				UrlHandler.redirect(this,afterDecode);
			}else{
				if(!Decoder.getInstance().handleResult(this, info)){
					ToastManager.show(this, R.string.unsupport_qrcode);
				}
			}

		}else{
			ToastManager.showToastShort(this, R.string.scan_qrcode_fail);
		}
	}
	
	private void scanQrCode(){
		// The position is captured now, so the result is stored and handled for the page that was
		// current when the scan began.
		final int position = mViewer.getCurrentItem();
		if(mQrCodeList.get(position)!=null){
			handleQRCode(position, mQrCodeList.get(position));
		}else{
			final String imgUrl = transformPath(mImages.get(position).urlPath);
			// Loads the full-size bitmap through a custom target and decodes it when ready. Load
			// failures produce no message.
			Glide.with(this).asBitmap().load(imgUrl).into(new Target<Bitmap>() {
				@Override
				public void onLoadStarted(@Nullable Drawable placeholder) {

				}

				@Override
				public void onLoadFailed(@Nullable Drawable errorDrawable) {

				}

				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {  //解码
					String info = Decoder.getInstance().handleQRCodeFormPhoto(resource);
					handleQRCode(position, info);
				}

				@Override
				public void onLoadCleared(@Nullable Drawable placeholder) {

				}

				@Override
				public void getSize(@NonNull SizeReadyCallback cb) {
					// Reporting SIZE_ORIGINAL on both axes makes Glide decode the bitmap without
					// downscaling.
					cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
				}

				@Override
				public void removeCallback(@NonNull SizeReadyCallback cb) {

				}

				@Override
				public void setRequest(@Nullable Request request) {

				}

				@Nullable
				@Override
				public Request getRequest() {
					return null;
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onStop() {
				}

				@Override
				public void onDestroy() {
				}
			});
		}
	}
	
	// 解析二维码内容，若为base64编码则先解码
	private String decodeQrCodeInfo(String qrCodeImage){
		String afterDecode = null;
		
		afterDecode = qrCodeImage;
		
		ELog.d(TAG, "decodeQrCodeInfo, String = " + qrCodeImage);
		// An IllegalArgumentException from the base64 check or decode is logged, and the input
		// string is returned as is.
		try {
			// 先判断是否是base64编码的
			if(CodeUtils.isBase64String(qrCodeImage)){
				afterDecode = CodeUtils.base64ToString(qrCodeImage);
				ELog.d(TAG, "isBase64String = true, afterDecode = " + afterDecode);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return afterDecode;
	}
	
	private void saveOutImage(boolean isGif) {
		// The target is a pic folder under FileManager.PATH_ROOT on external storage, created if
		// missing. The file is named by the current time in milliseconds with a gif or jpg
		// extension.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FileManager.PATH_ROOT + "/pic/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String fileName = System.currentTimeMillis() + (isGif ? ".gif" : ".jpg");
		final String fullFilePath = dir.getPath() + "/" + fileName;

		showWaitingDialog();
		// The job reads the current page when it runs on the pool. Success is judged only by the
		// file existing afterwards, and a saved file is announced to the media scanner.
		ThreadPool.Job<Integer> job = new ThreadPool.Job<Integer>(){
			@Override
			public Integer run(ThreadPool.JobContext jc) {
				File file = new File(fullFilePath);
				int position = mViewer.getCurrentItem();
				String imgUrl = transformPath(mImages.get(position).urlPath);
				mImageLoader.saveOut(imgUrl, file.getAbsolutePath());
				int res;
				if(file.exists()){
					res = R.string.toast_save_success;
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(FileProviderUtil.fromFile(AlbumPreviewActivity.this, file));
					sendBroadcast(intent);
				}else{
					res = R.string.toast_save_fail;
				}

				return res;
			}
		};

		// The completion callback hides the waiting dialog. It shows the saved path on success, or
		// toasts the string id the job returned.
		TaltevoApp.getThreadPool().submit(job, future -> {
			hideProgressDialog();
			int res = future.get();
			if(R.string.toast_save_success == res){
				ToastManager.showToastLong(AlbumPreviewActivity.this, getString(R.string.qrcode_save_to, fullFilePath));
			}else{
				ToastManager.showToastShort(this, future.get());
			}
		}, true);
	}
	
	/**
	 * Works recursively: clears each view's background callback, visits the children, then removes
	 * all children from every ViewGroup.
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
	 * A .gif suffix, checked case-insensitively, on fileName first and then on urlPath marks an
	 * image as GIF. A null image is not a GIF.
	 */
	private boolean isGifImage(Image image){
		if(image != null){
			if(!Utils.isNullString(image.fileName)){
				if(image.fileName.toLowerCase().endsWith(".gif")){
					return true;
				}
			}
			if(!Utils.isNullString(image.urlPath)){
				if(image.urlPath.toLowerCase().endsWith(".gif")){
					return true;
				}
			}
		}
		return false;
	}
	
	private void loadGif(final PhotoViewCompat targetView, final String url){
		// Uses the application context, and DiskCacheStrategy.DATA keeps the source bytes on disk.
		// The custom target toggles the loading spinner and starts the animation once the drawable
		// is ready.
		Glide.with(getApplicationContext())
				.asGif()
				.load(url)
				.apply(new RequestOptions()
						.diskCacheStrategy(DiskCacheStrategy.DATA)
						.override(Integer.MIN_VALUE, Integer.MIN_VALUE))
				.into(new Target<GifDrawable>() {
					@Override
					public void onLoadStarted(@Nullable Drawable placeholder) {
						targetView.setLoading(true);
					}

					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						targetView.setLoading(false);
					}

					@Override
					public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
						targetView.setLoading(false);
						targetView.setImageDrawable(resource);
						resource.start();
					}

					@Override
					public void onLoadCleared(@Nullable Drawable placeholder) {

					}

					@Override
					public void getSize(@NonNull SizeReadyCallback cb) {

					}

					@Override
					public void removeCallback(@NonNull SizeReadyCallback cb) {

					}

					@Override
					public void setRequest(@Nullable Request request) {

					}

					@Nullable
					@Override
					public Request getRequest() {
						return null;
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onStop() {

					}

					@Override
					public void onDestroy() {

					}
				});
	}

}
