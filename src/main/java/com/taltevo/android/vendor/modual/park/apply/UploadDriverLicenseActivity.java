/*
 * Collects front and back photos of a driving licence, uploads both, then submits a parking card
 * application built from the extras of earlier steps. Tapping either side records the active side
 * in mRequestCode, opens a bottom dialog, assigns a temp file path for that side and launches the
 * picker, asking for camera or storage permission first when it is missing. onActivityResult
 * previews whichever file exists at that path. Next step starts two UploadRequests whose results
 * reach onUploadComplete, which counts them down with imgCount, turns every attachment into a
 * descriptor and calls requestParkingCard; the handler's onComplete then opens the success screen,
 * broadcasts a finish notice and closes this one.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkConstants;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.model.UploadAttachment;
import com.taltevo.android.vendor.modual.park.widget.StepsLineView;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.AttachmentDescriptor;
import com.taltevo.parking.rest.parking.ParkingConfigFlag;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingRequestContentType;
import com.taltevo.parking.rest.parking.parking.ParkingRequestParkingCardRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 上传驾驶证
 */

public class UploadDriverLicenseActivity extends BaseFragmentActivity
		implements PermissionUtils.PermissionListener, UploadRestCallback {
	private static final String TAG = UploadDriverLicenseActivity.class.getSimpleName();
	private LinearLayout mFrontContainer;
	private LinearLayout mBackContainer;
	private ImageView mImgFront;
	private TextView mTvFront;
	private ImageView mImgBack;
	private TextView mTvBack;
	private SubmitMaterialButton mBtnNextStep;
	private BottomDialog mFrontBottomDialog;
	private BottomDialog mBackBottomDialog;
	private static final int REQUEST_CODE_FRONT_IMAGE = 0;
	private static final int REQUEST_CODE_BACK_IMAGE = 1;
	/**
	 * Side currently being picked, 0 for front or 1 for back; set before the dialog opens and read
	 * by the dialog listener, the permission callback and the picker launch, so each result lands
	 * in the matching path field.
	 */
	private int mRequestCode;
	private ParkingLotDTO mParkingLotDTO;
	/**
	 * Temp file paths assigned when a dialog option is chosen; the next step button only checks
	 * that these are non-empty.
	 */
	private String mFrontImagePath;
	private String mBackImagePath;

	/**
	 * Filled once both uploads finish, from every entry in attachments, and passed whole to the
	 * parking card request.
	 */
	private List<AttachmentDescriptor> mAttachmentDescriptors = new ArrayList<>();
	private Intent intent;
	//上传的图片集合
	private ArrayList<UploadAttachment> attachments = new ArrayList<>();

	private static final int INDEX_CAMERA = 0;
	private static final int INDEX_ALBUM = 1;


	private StepsLineView mStepsLineView;
	/**
	 * Index of the highlighted step in mStepsLineView; onCreate raises it from 3 to 4 when the lot
	 * supports a business license, because that adds a leading entry to mTimeline.
	 */
	private int mCurrent = 3; //当前步骤
	private List<String> mTimeline = new ArrayList<>();

	//上传图片数量
	private int imgCount = 2;

	/**
	 * Routes REST results for the parking card request: errors reset the upload counter and hide
	 * progress, completions go to onRequestComplete, and call and cancel delegate to the
	 * activity's request execution.
	 */
	private ParkHandler mHandler = new ParkHandler(this) {
		@Override
		public boolean onError(RestRequestBase request, int error, String message) {
			// Restores the number of pending uploads so a later tap of next step can count two new
			// uploads down to zero again.
			imgCount = 2;
			hideProgress();
			return false;
		}

		@Override
		public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

		}

		@Override
		public void progressShow() {

		}

		@Override
		public void progressHide() {

		}

		@Override
		public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

		}

		@Override
		public void onComplete(RestRequestBase request, RestResponseBase response) {
			onRequestComplete(request, response);
		}

		@Override
		public void call(Request request) {
			executeRequest(request);
		}

		@Override
		public void cancel(Request request) {
			executeCancel(request);
		}
	};

	/**
	 * Starts this screen with the previous steps' extras, which carry the parking lot as json and
	 * the applicant fields read in onUploadComplete, plus the attachments gathered so far under
	 * the key attachments.
	 */
	public static void actionActivity(Context context, Bundle bundle, ArrayList<UploadAttachment> attachments) {
		Intent intent = new Intent(context, UploadDriverLicenseActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("attachments", attachments);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_driver_license);
		initView();
		initListener();
		intent = getIntent();
		// Replaces the empty default list with the caller's attachments, so the licence photos are
		// appended after them.
		attachments = intent.getParcelableArrayListExtra("attachments");
		mParkingLotDTO = GsonHelper.fromJson(intent.getStringExtra("json"), ParkingLotDTO.class);
		// Example: with business license support the timeline has five entries and step 4 is
		// current; without it, four entries with step 3 current.
		if (mParkingLotDTO.getBusinessLicenseFlag() == ParkingConfigFlag.SUPPORT.getCode()) {
			mCurrent += 1;
			mTimeline.add(getString(R.string.activity_verify_info_text_0));
		}
		mTimeline.add(getString(R.string.activity_verify_info_text_1));
		mTimeline.add(getString(R.string.activity_verify_info_text_2));
		mTimeline.add(getString(R.string.activity_verify_info_text_3));
		mTimeline.add(getString(R.string.button_done));
		mStepsLineView.setup(mTimeline, mCurrent);
	}

	private void initView() {
		mFrontContainer = findViewById(R.id.front_container);
		mBackContainer = findViewById(R.id.back_container);
		mTvFront = findViewById(R.id.tv_front);
		mTvBack = findViewById(R.id.tv_back);
		mImgFront = findViewById(R.id.img_front);
		mImgBack = findViewById(R.id.img_back);
		mBtnNextStep = findViewById(R.id.btn_next_step);
		mStepsLineView = findViewById(R.id.stepsline_view);
	}

	private void initListener() {
		// 驾驶证正面
		mFrontContainer.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				mRequestCode = REQUEST_CODE_FRONT_IMAGE;
				// Each side's dialog is built once and reused; both share AvatarListener, which
				// reads mRequestCode to tell the sides apart.
				if (null == mFrontBottomDialog) {
					List<BottomDialogItem> items = new ArrayList<>();
					items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
					items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
					mFrontBottomDialog = new BottomDialog(UploadDriverLicenseActivity.this, items, new AvatarListener());
				}
				mFrontBottomDialog.show();
			}
		});

		// 驾驶证反面
		mBackContainer.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				mRequestCode = REQUEST_CODE_BACK_IMAGE;
				if (null == mBackBottomDialog) {
					List<BottomDialogItem> items = new ArrayList<>();
					items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
					items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
					mBackBottomDialog = new BottomDialog(UploadDriverLicenseActivity.this, items, new AvatarListener());
				}
				mBackBottomDialog.show();
			}
		});

		// 下一步
		mBtnNextStep.setOnClickListener(new MildClickListener() {

			@Override
			public void onMildClick(View v) {
				if (Utils.isNullString(mFrontImagePath)) {
					ToastManager.show(UploadDriverLicenseActivity.this, getString(R.string.park_upload_driving_license_home_tip));
					return;
				}
				if (Utils.isNullString(mBackImagePath)) {
					ToastManager.show(UploadDriverLicenseActivity.this, getString(R.string.park_upload_driving_license_vice_tip));
					return;
				}
				//上传驾驶证的两张照片
				showProgress(getString(R.string.uploading));
				//照片上传1
				UploadRequest uploadRequest1 = new UploadRequest(UploadDriverLicenseActivity.this, mFrontImagePath,
						UploadDriverLicenseActivity.this);
				// Both uploads start together with no ordering between them, so their completions
				// may arrive in either order and onUploadComplete only counts them.
				uploadRequest1.setNeedCompress(false);
				uploadRequest1.call();
				//照片上传2
				UploadRequest uploadRequest2 = new UploadRequest(UploadDriverLicenseActivity.this, mBackImagePath,
						UploadDriverLicenseActivity.this);
				uploadRequest2.setNeedCompress(false);
				uploadRequest2.call();
			}
		});
	}

	@Override
	public void onPermissionGranted(int requestCode) {
		switch (requestCode) {
			// Code 2 is the one AvatarListener uses when requesting storage permission for the
			// album option, so a grant resumes the album pick for the current side.
			case 2:
				//选择图片
				String path = (mRequestCode == REQUEST_CODE_FRONT_IMAGE) ? mFrontImagePath : mBackImagePath;
				PicturePicker.action(UploadDriverLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM,
						600, 400, 3, 2, path);
				break;
			// Code 4 matches the camera permission request, so a grant resumes the camera capture
			// for the current side.
			case 4:
				//拍照
				String path2 = (mRequestCode == REQUEST_CODE_FRONT_IMAGE) ? mFrontImagePath : mBackImagePath;
				PicturePicker.action(UploadDriverLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA,
						600, 400, 3, 2, path2);
				break;
		}
	}

	@Override
	public void onPermissionDenied(int requestCode) {
		PermissionUtils.showPermissionDialog(R.string.flavor_app_name, UploadDriverLicenseActivity.this, requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, UploadDriverLicenseActivity.this)) {
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case REQUEST_CODE_FRONT_IMAGE:
				// The picker was given this path; the preview appears only if a file now exists
				// there, decoded against the display width and height, and the placeholder text is
				// hidden.
				if (null != mFrontImagePath && new File(mFrontImagePath).exists()) {
					Bitmap bmp = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(),
							new File(mFrontImagePath));
					mImgFront.setImageBitmap(bmp);
					mImgFront.setVisibility(View.VISIBLE);
					mTvFront.setVisibility(View.GONE);
				}
				break;
			case REQUEST_CODE_BACK_IMAGE:
				if (null != mBackImagePath && new File(mBackImagePath).exists()) {
					Bitmap bmp = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(),
							new File(mBackImagePath));
					mImgBack.setImageBitmap(bmp);
					mImgBack.setVisibility(View.VISIBLE);
					mTvBack.setVisibility(View.GONE);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
		// A null response hides progress but leaves imgCount unchanged.
		if (response == null) {
			hideProgress();
			return;
		}

		//上传图片的uri和url
		String url = response.getResponse().getUrl();
		String uri = response.getResponse().getUri();
		UploadAttachment uploadAttachment = new UploadAttachment();
		uploadAttachment.type = ParkingRequestContentType.DRIVING_LICENSE.getCode();
		uploadAttachment.url = url;
		uploadAttachment.uri = uri;

		// Each upload decrements imgCount from 2, and only the second completion sends the
		// request. Example: with one attachment passed in, attachments holds three after both
		// uploads, giving three descriptors, each marked as an image and keeping its own
		// information type.
		attachments.add(uploadAttachment);
		--imgCount;
		ELog.d(TAG,"imgCount:"+imgCount);
		if (imgCount == 0) {
			int len = attachments.size();
			for (int i = 0; i < len; i++) {
				UploadAttachment attachment = attachments.get(i);
				AttachmentDescriptor descriptor = new AttachmentDescriptor();
				descriptor.setContentUri(attachment.uri);
				descriptor.setContentUrl(attachment.url);
				descriptor.setContentType(PostContentType.IMAGE.getCode());
				descriptor.setInformationType(attachment.type);
				mAttachmentDescriptors.add(descriptor);
			}
			//认证图片上传完毕之后调用认证接口
			mHandler.requestParkingCard(mParkingLotDTO.getId(),
					intent.getStringExtra("plateNumber"),
					intent.getStringExtra("name"),
					intent.getLongExtra("carSeriesId", 0L),
					intent.getStringExtra("carSeriesName"),
					intent.getStringExtra("carBrand"),
					intent.getStringExtra("carColor"),
					intent.getStringExtra("cardTypeId"),
					intent.getLongExtra("organizationId", 0L),
					intent.getStringExtra("organizationName"),
					(Long) intent.getSerializableExtra("addressId"),
					intent.getStringExtra("addressName"),
					(Long) intent.getSerializableExtra("invoiceType"),
					mAttachmentDescriptors,
					intent.getStringExtra("identityCard"),
					mParkingLotDTO.getOwnerId(),
					intent.getLongExtra("referId", 0L),
					intent.getStringExtra("phone"));
		}
	}

	@Override
	public void onUploadFailed(UploadRequest request, String errorString) {
		// Hides progress and shows a toast; the other upload may still report on its own.
		hideProgress();
		ToastManager.show(UploadDriverLicenseActivity.this, R.string.upload_failed);
	}

	private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {
		@Override
		public void onClick(BottomDialogItem item) {
			// 取消项
			if (item.id == 65536) {
				return;
			}
			// A fresh timestamped temp file is created for every choice, so picking again for the
			// same side replaces the stored path rather than reusing the earlier file.
			File imageFile = FileManager.getTempFile(TaltevoApp.getContext(),
					"parking_tmp_" + System.currentTimeMillis() + ".jpg");
			switch (mRequestCode) {
				case REQUEST_CODE_FRONT_IMAGE:
					mFrontImagePath = imageFile.toString();
					break;
				case REQUEST_CODE_BACK_IMAGE:
					mBackImagePath = imageFile.toString();
					break;
				default:
					break;
			}
			// When permission is missing, the request codes 4 and 2 used below are what
			// onPermissionGranted switches on to resume the same picker launch.
			if (item.id == INDEX_CAMERA) {
				if (!PermissionUtils.hasPermissionForCamera(UploadDriverLicenseActivity.this)) {
					PermissionUtils.requestPermissions(UploadDriverLicenseActivity.this, PermissionUtils.PERMISSION_CAMERA,
							4);
					return;
				}
				PicturePicker.action(UploadDriverLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA,
						600, 400, 3, 2, mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
			} else if (item.id == INDEX_ALBUM) {
				if (!PermissionUtils.hasPermissionForStorage(UploadDriverLicenseActivity.this)) {
					PermissionUtils.requestPermissions(UploadDriverLicenseActivity.this, PermissionUtils.PERMISSION_STORAGE,
							2);
					return;
				}
				PicturePicker.action(UploadDriverLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM,
						600, 400, 3, 2, mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
			}
		}
	}

	private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
		hideProgress();
		// Stays null for any request other than the parking card, in which case the success screen
		// receives no flowCaseId extra.
		Long flowCaseId = null;
		// 2000: 申请月卡请求
		if (request.getId() == ParkHandler.REST_REQUEST_PARKING_CARD) {
			ParkingRequestParkingCardRestResponse restResponse = (ParkingRequestParkingCardRestResponse) response;
			flowCaseId = restResponse.getResponse().getFlowCaseId();
		}
		// Forwards this screen's launch extras with visible set to 0, so the success screen may
		// show its step line.
		UploadSuccessActivity.actionActivity(UploadDriverLicenseActivity.this, intent.getExtras(), 0, flowCaseId);
		// Declared after the success screen is started, this local shadows the field, so the call
		// above still used the launch intent.
		Intent intent = new Intent(ParkConstants.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}


}
