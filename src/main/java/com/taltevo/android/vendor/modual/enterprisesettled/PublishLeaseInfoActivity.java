/*
 * Lets a user create or edit a building lease listing, then publishes it through a REST create or
 * update command. Launch extras set the mode: a category id means create, and a listing JSON means
 * edit, which pre-fills the form and downloads the listing's existing poster and banner images
 * into a local cache. Two other screens return results: request code 1 supplies the building and
 * address, and code 2 supplies the description and the attachment JSON. On publish the form is
 * validated, the cover image is uploaded before the banners, and counters of pending uploads
 * decide when the command is sent. A successful response sends a local refresh broadcast, then
 * either opens the detail screen (create) or returns the updated JSON to the caller (edit).
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageLoader;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.CreateLeasePromotionRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.UpdateLeasePromotionRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.techpark.expansion.BuildingForRentAttachmentDTO;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.CreateLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.EntryCreateLeasePromotionRestResponse;
import com.taltevo.rest.techpark.expansion.EntryUpdateLeasePromotionRestResponse;
import com.taltevo.rest.techpark.expansion.HouseResourceType;
import com.taltevo.rest.techpark.expansion.LeaseIssuerType;
import com.taltevo.rest.techpark.expansion.LeasePromotionType;
import com.taltevo.rest.techpark.expansion.UpdateLeasePromotionCommand;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the callback for its own REST requests (create and update), its image uploads, and the
 * enter-time switch, so every asynchronous result comes back here and is routed by request id.
 */
public class PublishLeaseInfoActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = PublishLeaseInfoActivity.class.getSimpleName();

    /**
     * Request ids tell onRestComplete and onUploadComplete which request finished. Cover and
     * banner uploads share one callback, and only this id tells them apart.
     */
    private static final int CREATE_LEASE_PROMOTION_REQUEST_ID = 2004;
    private static final int UPDATE_LEASE_PROMOTION_REQUEST_ID = 2005;
    private static final int UPLOAD_COVER_REQUEST_ID = 1004;
    private static final int UPLOAD_BANNER_REQUEST_ID = 1005;

    private RelativeLayout mBuildingContainer;
    private TextView mTvDoorNo;
    private CleanableEditText mEtArea;
    private CleanableEditText mEtOrientation;
    private CleanableEditText mEtRentAmount;
    private SwitchCompat mSwitchEnterTimeFlag;
    private CleanableEditText mEtContacts;
    private CleanableEditText mEtContactPhone;
    private TextView mTvDetail;
    private SubmitButton mTvPublish;
    private TimePickerDialog mTimePickerDialog;
    private CheckBox mCbRent;
    private CheckBox mCbSell;

    /**
     * True when the launch intent carries "json". It picks updateLeasePromotion over
     * createLeasePromotion once the form is ready to send.
     */
    private boolean isEdit;
    private BuildingForRentDTO buildingForRentDTO;
    /**
     * Read from the intent only in create mode. It is passed to the building chooser and sent only
     * when it is neither null nor 0.
     */
    private Long mCategoryId;
    private Long mBuildingId;
    private String mBuildingName;
    private Long mAddressId;
    /**
     * These defaults are replaced in onCreate by the launch extras, and become null if an extra is
     * missing. Every later use of the two flags goes through these fields.
     */
    private Byte mRentAmountFlag = TrueOrFalseFlag.TRUE.getCode();
    private Byte mAreaSearchFlag = TrueOrFalseFlag.TRUE.getCode();
    /**
     * Set only in edit mode from the listing. updateLeasePromotion sends it as the building name.
     */
    private String mRentPosition;
    /**
     * In edit mode it starts as the listing's raw string and is tested with contains to tick the
     * checkboxes. Before each send it is rebuilt as a JSON array string from the checkbox states.
     */
    private String mHouseResourceType;

    /**
     * Local folder for downloaded listing images. Each file is named from the MD5 of its remote
     * URL, so the same URL always maps to the same file.
     */
    private File mDir;
    /**
     * Compression choices returned by the detail editor. Both default to true when the result
     * omits them, and the cover flag is applied to the cover upload.
     */
    private boolean coverNeedCompress;
    private boolean bannerNeedCompress;
    private ImageLoader mCoverImageLoader;
    private ImageLoader mBannerImageLoader;

    /**
     * Server-side descriptors built from upload responses. The first cover entry becomes the
     * poster URI and the banner list is sent as attachments. Both are cleared before each upload
     * round.
     */
    private List<BuildingForRentAttachmentDTO> mCoverAttachmentDescriptors = new ArrayList<>();
    private List<BuildingForRentAttachmentDTO> mBannerAttachmentDescriptors = new ArrayList<>();
    /**
     * Local images parsed from coverAttachments and bannerAttachments at publish time. Each
     * entry's content URI is the file path that gets uploaded.
     */
    private List<AttachmentDTO> coverAttachmentDTOs = new ArrayList<>();
    private List<AttachmentDTO> bannerAttachmentDTOs = new ArrayList<>();
    /**
     * Number of uploads still outstanding. Each successful upload decrements its counter, and
     * reaching 0 moves on to the next step.
     */
    private int coverImgCount = 0;
    private int bannerImgCount = 0;
    /**
     * Set once the cover completion has started the banner uploads.
     */
    private boolean isUploadBanner;

    /**
     * Snapshot of the form read on each publish click. In edit mode it is first seeded from the
     * listing being edited.
     */
    private String area;
    private String orientation;
    private String rentAmount;
    private String contacts;
    private String contactPhone;
    private String desc;
    /**
     * JSON lists of attachments exchanged with the detail editor. They are also where publish
     * reads the images to upload.
     */
    private String coverAttachments;
    private String bannerAttachments;
    /**
     * Enter time in epoch milliseconds, set by the date picker or taken from the edited listing.
     * It is sent only while the switch is on.
     */
    private long endDate;

    /**
     * Starts the screen in create mode with no result expected. The category id is read back in
     * onCreate only when no "json" extra is present.
     */
    public static void actionActivity(Context context, Byte rentAmountFlag, Byte areaSearchFlag, Long categoryId) {
        Intent intent = new Intent(context, PublishLeaseInfoActivity.class);
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    /**
     * Starts the screen in edit mode with request code 99. The Context must be an Activity because
     * of the cast. A successful update returns RESULT_OK with the updated listing under "json".
     */
    public static void actionActivity(Context context, Byte rentAmountFlag, Byte areaSearchFlag, String json) {
        Intent intent = new Intent(context, PublishLeaseInfoActivity.class);
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra("json", json);
        ((Activity) context).startActivityForResult(intent, 99);
    }

    /**
     * Binds views, applies the flag-driven input rules, then fills the form either from the user
     * cache (create) or from the listing JSON (edit). Text watchers are attached after
     * pre-filling, so their digit rules do not act on the initial values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_lease_info);

        // Cache folder under the external storage root. mkdirs also creates any missing parent
        // folders.
        mDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + FileManager.PATH_ROOT + "/pic/");
        if (!mDir.exists()) {
            mDir.mkdirs();
        }

        final Intent intent = getIntent();
        // Read as Serializable because a Byte object passed to putExtra is stored through the
        // Serializable overload.
        mRentAmountFlag = (Byte) intent.getSerializableExtra("rentAmountFlag");
        mAreaSearchFlag = (Byte) intent.getSerializableExtra("areaSearchFlag");

        mBuildingContainer = (RelativeLayout) findViewById(R.id.building_container);
        mTvDoorNo = (TextView) findViewById(R.id.tv_door_no);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mEtArea = (CleanableEditText) findViewById(R.id.et_area);
        mEtOrientation = (CleanableEditText) findViewById(R.id.et_orientation);
        mEtRentAmount = (CleanableEditText) findViewById(R.id.et_rent_amount);
        mSwitchEnterTimeFlag = (SwitchCompat) findViewById(R.id.switch_enter_time_flag);
        mEtContacts = (CleanableEditText) findViewById(R.id.et_contacts);
        mEtContactPhone = (CleanableEditText) findViewById(R.id.et_contact_phone);
        mTvPublish = (SubmitButton) findViewById(R.id.tv_publish);
        mCbRent = (CheckBox) findViewById(R.id.cb_rent);
        mCbSell = (CheckBox) findViewById(R.id.cb_sell);

        // When rent is not collected, the rent row and its divider are hidden. The publish checks
        // and the command builders skip rent under the same flag.
        if (mRentAmountFlag == TrueOrFalseFlag.FALSE.getCode()) {
            findViewById(R.id.divider).setVisibility(View.GONE);
            findViewById(R.id.rent_amount_container).setVisibility(View.GONE);
        }

        // With area search on, the area field takes decimal numbers only. The same flag adds the
        // two-decimal watcher below and the greater-than-zero check on publish. Otherwise area is
        // free text.
        if (mAreaSearchFlag != null && mAreaSearchFlag.equals(TrueOrFalseFlag.TRUE.getCode())) {
            mEtArea.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        } else {
            mEtArea.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        ValidatorUtil.lengthFilter(this, mEtOrientation, 16, "最多输入8个汉字");
        mEtOrientation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Removes newlines typed or pasted into the orientation field and keeps the cursor at
            // the end. The setText call fires this watcher again, but the new text has no newline,
            // so it stops there. Example: "South\nEast" becomes "SouthEast" with the cursor at 9.
            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if(string.contains("\n")){
                    string = string.replaceAll("\n","");
                    mEtOrientation.setText(string);
                    mEtOrientation.setSelection(string.length());
                }
            }
        });

        // One shared listener routes the clicks by view id.
        mBuildingContainer.setOnClickListener(mMildClickListener);
        mTvDetail.setOnClickListener(mMildClickListener);
        mTvPublish.setOnClickListener(mMildClickListener);
        mSwitchEnterTimeFlag.setOnCheckedChangeListener(this);

        // Create mode defaults the contact fields to the signed-in account's nickname and account.
        // Edit mode overwrites them below with the listing's values.
        contactPhone = UserInfoCache.getAccount();
        mEtContacts.setText(UserInfoCache.getUserInfo().getNickName());
        mEtContactPhone.setText(UserInfoCache.getAccount());

        if (intent.hasExtra("json")) {
            isEdit = true;
            setTitle("修改招租");

            String json = intent.getStringExtra("json");
            // From here the listing copy is the source for the snapshot fields, the ids and the
            // widget contents.
            buildingForRentDTO = GsonHelper.fromJson(json, BuildingForRentDTO.class);
            area = buildingForRentDTO.getRentAreas();
            orientation = buildingForRentDTO.getOrientation();
            rentAmount = String.valueOf(buildingForRentDTO.getRentAmount());
            contacts = buildingForRentDTO.getContacts();
            contactPhone = buildingForRentDTO.getContactPhone();
            desc = buildingForRentDTO.getDescription();
            if (!Utils.isNullString(desc)) {
                mTvDetail.setText("已编辑");
            }
            // Keeps the listing's enter time so that reopening the picker or re-sending preserves
            // it.
            if (buildingForRentDTO.getEnterTime() != null) {
                this.endDate = buildingForRentDTO.getEnterTime().getTime();
            }

            mRentPosition = buildingForRentDTO.getRentPosition();
            mBuildingId = buildingForRentDTO.getBuildingId();
            mAddressId = buildingForRentDTO.getAddressId();
            mBuildingName = buildingForRentDTO.getBuildingName();
            // The door label joins building name and apartment name with no separator.
            mTvDoorNo.setText(mBuildingName + buildingForRentDTO.getApartmentName());
            if (!Utils.isNullString(area)) {
                mEtArea.setText(area);
            }
            if (!Utils.isNullString(orientation)) {
                mEtOrientation.setText(orientation);
            }

            mEtRentAmount.setText(rentAmount);
            // The listener is detached while the switch is set from the listing, so pre-filling
            // does not open the date picker. It is re-attached right after.
            mSwitchEnterTimeFlag.setOnCheckedChangeListener(null);
            mSwitchEnterTimeFlag.setChecked(buildingForRentDTO.getEnterTimeFlag() != null && buildingForRentDTO.getEnterTimeFlag().equals(TrueOrFalseFlag.TRUE.getCode()));
            mSwitchEnterTimeFlag.setOnCheckedChangeListener(this);
            mEtContacts.setText(contacts);
            mEtContactPhone.setText(contactPhone);

            // Each checkbox is ticked if its type code occurs anywhere in the stored string. A
            // value holding both codes ticks both boxes, and an empty value clears both.
            if (!Utils.isNullString(buildingForRentDTO.getHouseResourceType())) {
                mHouseResourceType = buildingForRentDTO.getHouseResourceType();
                if (mHouseResourceType.contains(HouseResourceType.RENT_HOUSE.getCode())) {
                    mCbRent.setChecked(true);
                } else {
                    mCbRent.setChecked(false);
                }
                if (mHouseResourceType.contains(HouseResourceType.SELL_HOUSE.getCode())) {
                    mCbSell.setChecked(true);
                } else {
                    mCbSell.setChecked(false);
                }
            } else {
                mCbRent.setChecked(false);
                mCbSell.setChecked(false);
            }

            // Presents the existing poster as a one-item attachment list. The remote URL is paired
            // with the local file path it is being downloaded to, so the detail editor and publish
            // treat it like a picked image.
            if (!Utils.isNullString(buildingForRentDTO.getPosterUrl())) {
                mCoverImageLoader = new ImageLoader(this, 1);
                Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
                String coverSaveFileName = md5FileNameGenerator.generate(buildingForRentDTO.getPosterUrl());
                List<BuildingForRentAttachmentDTO> list = new ArrayList<>();
                BuildingForRentAttachmentDTO coverAttachmentDTO = new BuildingForRentAttachmentDTO();
                coverAttachmentDTO.setContentUrl(buildingForRentDTO.getPosterUrl());
                // Same path that saveOutImage writes to (mDir/<md5 name>.jpg), so the URI points
                // at the downloaded copy.
                coverAttachmentDTO.setContentUri(mDir.getPath() + "/" + coverSaveFileName + ".jpg");
                list.add(coverAttachmentDTO);
                coverAttachments = GsonHelper.toJson(list);
                saveOutImage(mCoverImageLoader, buildingForRentDTO.getPosterUrl(), coverSaveFileName);
            }

            // Each existing banner gets the same URL-to-cache-file pairing as the poster.
            // Downloads start per image, and the list is serialized into bannerAttachments
            // afterwards.
            if (CollectionUtils.isNotEmpty(buildingForRentDTO.getAttachments())) {
                List<BuildingForRentAttachmentDTO> list = new ArrayList<>(buildingForRentDTO.getAttachments().size());
                mBannerImageLoader = new ImageLoader(this, list.size());
                for (BuildingForRentAttachmentDTO dto : buildingForRentDTO.getAttachments()) {
                    Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
                    String bannerSaveFileName = md5FileNameGenerator.generate(dto.getContentUrl());
                    BuildingForRentAttachmentDTO bannerAttachmentDTO = new BuildingForRentAttachmentDTO();
                    bannerAttachmentDTO.setContentUrl(dto.getContentUrl());
                    bannerAttachmentDTO.setContentUri(mDir.getPath() + "/" + bannerSaveFileName + ".jpg");
                    list.add(bannerAttachmentDTO);
                    saveOutImage(mBannerImageLoader, dto.getContentUrl(), bannerSaveFileName);
                }
                bannerAttachments = GsonHelper.toJson(list);
            }

        } else {
            isEdit = false;
            // Create mode has no listing, so the ids and the snapshot fields stay unset until the
            // user chooses a building and edits the details.
            mCategoryId = (Long) getIntent().getSerializableExtra("categoryId");
        }


        if (mAreaSearchFlag != null && mAreaSearchFlag.equals(TrueOrFalseFlag.TRUE.getCode())) {
            mEtArea.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Cuts the text to two digits after the point. Example: "12.345" has its point
                    // at index 2 and length 6, and 6-1-2=3 is more than 2, so it becomes "12.34".
                    if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtArea.setText(s);
                        mEtArea.setSelection(s.length());
                    }

                    // A lone point becomes "0." with the cursor after it.
                    if (".".equals(s.toString().trim())) {
                        s = "0" + s;
                        mEtArea.setText(s);
                        mEtArea.setSelection(2);
                    }

                    // A leading zero followed by anything other than a point collapses to "0".
                    // Example: "05" becomes "0", while "0.5" is kept.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mEtArea.setText(s.subSequence(0, 1));
                            mEtArea.setSelection(1);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


        // Rent gets the same two-decimal, lone-point and leading-zero rules as area. This watcher
        // is attached whether or not rent is shown.
        mEtRentAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    mEtRentAmount.setText(s);
                    mEtRentAmount.setSelection(s.length());
                }

                if (".".equals(s.toString().trim())) {
                    s = "0" + s;
                    mEtRentAmount.setText(s);
                    mEtRentAmount.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtRentAmount.setText(s.subSequence(0, 1));
                        mEtRentAmount.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the phone field, the lowest input, arranges for the form to scroll above the
        // soft keyboard.
        mEtContactPhone.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                autoScrollView(findViewById(R.id.container), mEtContactPhone);
            }
        });
    }

    /**
     * 自动上滑ScrollView
     */
    private void autoScrollView(final View rootView, final View lastView) {
        // Each layout pass measures how much of the root view the window frame covers. A gap over
        // 150 px is taken as the keyboard, and the root scrolls by how far the target view's
        // bottom lies below the visible frame. Example: root height 2000 and frame bottom 1200
        // give a gap of 800; a target at y=1150 with height 100 adds 50 to scrollToPosition.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 当键盘弹出隐藏的时候会 调用此方法。
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootView.getRootView().getHeight();
                        int heightDifference = screenHeight - r.bottom;
                        if (heightDifference > 150) { // 被遮挡高度大于150时，判断为键盘弹起．
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标，并且赋值给location数组
                            lastView.getLocationInWindow(location);
                            // 计算root滚动高度，使scrollToView在可见区域
                            int srollHeight = (location[1] + lastView.getHeight())
                                    - r.bottom;
                            scrollToPosition += srollHeight;
                        } else {
                            scrollToPosition = 0;
                        }
                        rootView.scrollTo(0, scrollToPosition);
                    }
                });
    }


    /**
     * Scroll offset shared across layout callbacks. It grows while the keyboard stays up and
     * returns to 0 once the gap is 150 px or less.
     */
    private int scrollToPosition = 0;


    /**
     * Turns an image URL into a stable file name. The 16-byte MD5 of the URL's default-charset
     * bytes is read as a signed BigInteger, made non-negative, and written in base 36. The result
     * is at most 25 characters, because 2^127 is less than 36^25.
     */
    public class Md5FileNameGenerator {
        /**
         * Base 36 means digits 0-9 followed by a-z.
         */
        private static final int RADIX = 10 + 26; // 10 digits + 26 letters
        private static final String HASH_ALGORITHM = "MD5";

        public String generate(String imageUri) {
            byte[] md5 = getMD5(imageUri.getBytes());
            BigInteger bi = new BigInteger(md5).abs();
            return bi.toString(RADIX);
        }

        private byte[] getMD5(byte[] data) {
            byte[] hash = null;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);
                messageDigest.update(data);
                hash = messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
            }
            return hash;
        }
    }

    /**
     * Downloads one remote image to mDir/<fileName>.jpg on the application thread pool. A waiting
     * dialog is shown before the job is submitted, and the completion listener hides a dialog when
     * the job finishes. Each call pairs one show with one hide.
     */
    private void saveOutImage(final ImageLoader imageLoader, final String urlPath, final String fileName) {
        final String outPath = mDir.getPath() + "/" + fileName + ".jpg";
        showWaitingDialog();
        ThreadPool.Job<Integer> job = new ThreadPool.Job<Integer>() {

            @Override
            public Integer run(ThreadPool.JobContext jc) {
                File file = new File(outPath);
                imageLoader.saveOut(urlPath, file.getAbsolutePath());
                return 1;
            }
        };

        TaltevoApp.getThreadPool().submit(job, new FutureListener<Integer>() {
            @Override
            public void onFutureDone(Future<Integer> future) {
                hideProgressDialog();
            }
        }, true);

    }


    /**
     * Routes the three clickable views: building chooser, detail editor and publish.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.building_container) {
                // Building choices come back through onActivityResult under request code 1 and set
                // the building id, address id and name.
                ChooseBuildingActivity.actionActivity(PublishLeaseInfoActivity.this, mCategoryId == null ? null : mCategoryId);
            } else if (v.getId() == R.id.tv_detail) {
                // Passes the current description and attachment JSON, so the editor opens with
                // what is already set, including images cached from an edited listing.
                LeaseDetailEditorActivity.actionActivity(PublishLeaseInfoActivity.this, desc, coverAttachments, bannerAttachments);
            } else if (v.getId() == R.id.tv_publish) {

                // Takes a fresh snapshot of the inputs. Unlike the other fields, the phone number
                // is not trimmed.
                area = mEtArea.getText().toString().trim();
                orientation = mEtOrientation.getText().toString().trim();
                rentAmount = mEtRentAmount.getText().toString().trim();
                contacts = mEtContacts.getText().toString().trim();
                contactPhone = mEtContactPhone.getText().toString();

                // Checks run in a fixed order (building, address, area, area above zero, house
                // type, rent, description, contact, phone, phone format). The first failure shows
                // a toast and stops the publish.
                if (mBuildingId == null) {
                    ToastManager.show(PublishLeaseInfoActivity.this, "招租楼栋不可为空");
                    return;
                }
                if (mAddressId == null) {
                    ToastManager.show(PublishLeaseInfoActivity.this, "招租楼栋门牌不可为空");
                    return;
                }
                if (Utils.isNullString(area)) {
                    ToastManager.show(PublishLeaseInfoActivity.this, "招租面积不可为空");
                    return;
                }
                // The greater-than-zero area check applies only when area is a numeric field.
                if (mAreaSearchFlag != null && mAreaSearchFlag.equals(TrueOrFalseFlag.TRUE.getCode()) && Double.parseDouble(area) <= 0) {
                    ToastManager.show(PublishLeaseInfoActivity.this, "招租面积应大于0");
                    return;
                }

                if (mCbRent.isChecked() == false && mCbSell.isChecked() == false) {
                    ToastManager.show(PublishLeaseInfoActivity.this, "请选择房源类型");
                    return;
                }

                // Rent is required and must be above zero only when the rent flag is TRUE.
                if (mRentAmountFlag != null && mRentAmountFlag.equals(TrueOrFalseFlag.TRUE.getCode()) ) {
                    if( Utils.isNullString(rentAmount) ){
                        ToastManager.show(PublishLeaseInfoActivity.this, "租金不可为空");
                        return;
                    } else if( Double.parseDouble(rentAmount) <= 0){
                        ToastManager.show(PublishLeaseInfoActivity.this, "租金应大于0");
                        return;
                    }
                }

                if (Utils.isNullString(desc)) {
                    ToastManager.show(PublishLeaseInfoActivity.this, "详细信息不可为空");
                    return;
                }

                if (Utils.isNullString(contacts)) {
                    ToastManager.show(PublishLeaseInfoActivity.this, "联系人不可为空");
                    return;
                }

                if (Utils.isNullString(contactPhone)) {
                    ToastManager.show(PublishLeaseInfoActivity.this, "联系电话不可为空");
                    return;
                }

                if (!ValidatorUtil.isPhoneNumber(contactPhone)) {
                    ToastManager.show(PublishLeaseInfoActivity.this, R.string.toast_sign_in_correct_phone);
                    return;
                }

                // Re-parses the cover JSON into local attachments, rejects more than one, and sets
                // the pending cover count from the list size.
                if (!Utils.isNullString(coverAttachments)) {
                    coverAttachmentDTOs = new Gson().fromJson(coverAttachments, new TypeToken<List<AttachmentDTO>>() {
                    }.getType());
                    coverImgCount = coverAttachmentDTOs.size();
                    if (coverImgCount > 1) {
                        ToastManager.show(PublishLeaseInfoActivity.this, "封面图最多1张");
                        return;
                    }
                }

                // Banners are capped at 9, and their count becomes the number of banner uploads to
                // wait for.
                if (!Utils.isNullString(bannerAttachments)) {
                    bannerAttachmentDTOs = new Gson().fromJson(bannerAttachments, new TypeToken<List<AttachmentDTO>>() {
                    }.getType());
                    bannerImgCount = bannerAttachmentDTOs.size();
                    if (bannerImgCount > 9) {
                        ToastManager.show(PublishLeaseInfoActivity.this, "轮播图片最多9张");
                        return;
                    }
                }

                mTvPublish.updateState(1);
                // With no images to upload, the command is sent at once with empty descriptor
                // lists, which gives a null poster and no attachments.
                if (CollectionUtils.isEmpty(coverAttachmentDTOs) && CollectionUtils.isEmpty(bannerAttachmentDTOs)) {//没有上传封面图和轮播图图片
                    if (!isEdit) {
                        createLeasePromotion();
                    } else {
                        updateLeasePromotion();
                    }
                } else {
                    // Clearing first keeps a retried publish from appending to descriptors left
                    // over from an earlier round.
                    mCoverAttachmentDescriptors.clear();
                    mBannerAttachmentDescriptors.clear();
                    // When a cover exists, only the cover is uploaded here. Banner uploads start
                    // from onUploadComplete once the cover count reaches 0, so the cover
                    // descriptor is always collected before any banner one.
                    if (CollectionUtils.isNotEmpty(coverAttachmentDTOs)) {
                        showProgress(getString(R.string.uploading));
                        String coverPath = coverAttachmentDTOs.get(0).getContentUri();
                        UploadRequest uploadRequest = new UploadRequest(PublishLeaseInfoActivity.this, coverPath, PublishLeaseInfoActivity.this);
                        uploadRequest.setNeedCompress(coverNeedCompress);
                        uploadRequest.setId(UPLOAD_COVER_REQUEST_ID);
                        uploadRequest.call();
                    } else {//只有轮播图没上传
                        // Banner-only case: every banner upload starts together, and the last
                        // completion, when the count reaches 0, sends the command.
                        if (!isUploadBanner && CollectionUtils.isNotEmpty(bannerAttachmentDTOs)) {
                            showProgress(getString(R.string.uploading));
                            for (AttachmentDTO dto : bannerAttachmentDTOs) {
                                UploadRequest uploadRequest = new UploadRequest(PublishLeaseInfoActivity.this, dto.getContentUri(), PublishLeaseInfoActivity.this);
                                uploadRequest.setNeedCompress(bannerNeedCompress);
                                uploadRequest.setId(UPLOAD_BANNER_REQUEST_ID);
                                uploadRequest.call();
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Builds the create command from the publish snapshot and the uploaded descriptors, then
     * issues it as an ordinary promotion from a normal user. Its response returns to
     * onRestComplete under CREATE_LEASE_PROMOTION_REQUEST_ID.
     */
    private void createLeasePromotion() {
        CreateLeasePromotionCommand command = new CreateLeasePromotionCommand();

        command.setCommunityId(CommunityHelper.getCommunityId());
        command.setBuildingId(this.mBuildingId);
        command.setBuildingName(this.mBuildingName);
        command.setRentType(LeasePromotionType.ORDINARY.getCode());

        // Sends the server URI returned by the cover upload, not the local file path.
        command.setPosterUri(CollectionUtils.isEmpty(mCoverAttachmentDescriptors) ? null : mCoverAttachmentDescriptors.get(0).getContentUri());
        command.setRentAreas(area);
        command.setContacts(contacts);
        command.setContactPhone(contactPhone);

        command.setDescription(desc);
        // The enter time goes out only while the switch is on. The flag is always sent, as TRUE or
        // FALSE.
        if (mSwitchEnterTimeFlag.isChecked()) {
            command.setEnterTime(endDate);
        }
        command.setEnterTimeFlag((mSwitchEnterTimeFlag.isChecked() ? TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE).getCode());
        command.setAddressId(this.mAddressId);
        if (!Utils.isNullString(orientation)) {
            command.setOrientation(orientation);
        }
        // Rent is included only when rent is collected. BigDecimal keeps the typed scale, so
        // "12.50" is sent with two decimals.
        if (mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode()) {
            if (this.rentAmount != null) {
                command.setRentAmount(new BigDecimal(rentAmount));
            }
        }
        command.setIssuerType(LeaseIssuerType.NORMAL_USER.getCode());
        command.setAttachments(mBannerAttachmentDescriptors);
        // Sets the category id only when one was passed and it is not 0.
        if (mCategoryId != null && mCategoryId != 0) {
            command.setCategoryId(mCategoryId);
        }

        // Encodes the checked types as a JSON array string. Validation requires at least one box
        // to be checked, so the final branch covers both being checked. Example: rent only gives
        // ["<rent code>"].
        if (mCbRent.isChecked() && !mCbSell.isChecked()) {
            mHouseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\"]";
        } else if (!mCbRent.isChecked() && mCbSell.isChecked()) {
            mHouseResourceType = "[\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
        } else {
            mHouseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\",\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
        }
        if (!Utils.isNullString(mHouseResourceType)) {
            command.setHouseResourceType(mHouseResourceType);
        }

        CreateLeasePromotionRequest createLeasePromotionRequest = new CreateLeasePromotionRequest(this, command);
        createLeasePromotionRequest.setId(CREATE_LEASE_PROMOTION_REQUEST_ID);
        createLeasePromotionRequest.setRestCallback(this);
        executeRequest(createLeasePromotionRequest.call());
    }

    /**
     * Mirrors createLeasePromotion for an existing listing. It uses the listing's id and sends
     * mRentPosition as the building name, and it sets no community, rent type, issuer or category.
     * Its response returns under UPDATE_LEASE_PROMOTION_REQUEST_ID.
     */
    private void updateLeasePromotion() {
        UpdateLeasePromotionCommand command = new UpdateLeasePromotionCommand();

        command.setId(buildingForRentDTO.getId());
        command.setBuildingId(this.mBuildingId);
        command.setBuildingName(this.mRentPosition);

        command.setPosterUri(CollectionUtils.isEmpty(mCoverAttachmentDescriptors) ? null : mCoverAttachmentDescriptors.get(0).getContentUri());
        command.setRentAreas(area);
        command.setContacts(contacts);
        command.setContactPhone(contactPhone);

        command.setDescription(desc);
        if (mSwitchEnterTimeFlag.isChecked()) {
            command.setEnterTime(endDate);
        }
        command.setEnterTimeFlag((mSwitchEnterTimeFlag.isChecked() ? TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE).getCode());
        command.setAddressId(this.mAddressId);
        if (!Utils.isNullString(orientation)) {
            command.setOrientation(orientation);
        }
        if (mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode()) {
            if (this.rentAmount != null) {
                command.setRentAmount(new BigDecimal(rentAmount));
            }
        }
        command.setAttachments(mBannerAttachmentDescriptors);

        if (mCbRent.isChecked() && !mCbSell.isChecked()) {
            mHouseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\"]";
        } else if (!mCbRent.isChecked() && mCbSell.isChecked()) {
            mHouseResourceType = "[\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
        } else {
            mHouseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\",\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
        }
        if (!Utils.isNullString(mHouseResourceType)) {
            command.setHouseResourceType(mHouseResourceType);
        }

        UpdateLeasePromotionRequest createLeasePromotionRequest = new UpdateLeasePromotionRequest(this, command);
        createLeasePromotionRequest.setId(UPDATE_LEASE_PROMOTION_REQUEST_ID);
        createLeasePromotionRequest.setRestCallback(this);
        executeRequest(createLeasePromotionRequest.call());
    }

    /**
     * On success, broadcasts the saved listing locally with isEdit and isRemove flags so list
     * screens can refresh. Create then opens the detail screen, and update hands the JSON back to
     * the caller; both close this screen. A null response body leaves the screen open. Unknown
     * request ids return false.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        Intent broadcastIntent = new Intent(Constant.EH_LOCAL_ACTION_REFRESH_RENT_LIST);
        switch (request.getId()) {
            case CREATE_LEASE_PROMOTION_REQUEST_ID:
                final BuildingForRentDTO createResponseDTO = ((EntryCreateLeasePromotionRestResponse) response).getResponse();
                if (createResponseDTO != null) {
                    String json = GsonHelper.toJson(createResponseDTO);
                    broadcastIntent.putExtra("json", json);
                    broadcastIntent.putExtra("isEdit", false);
                    broadcastIntent.putExtra("isRemove", false);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                    BuildingSpaceDetailActivity.actionActivity(this, json, mRentAmountFlag, mAreaSearchFlag);
                    finish();
                }
                break;
            case UPDATE_LEASE_PROMOTION_REQUEST_ID:
                final BuildingForRentDTO updateResponseDTO = ((EntryUpdateLeasePromotionRestResponse) response).getResponse();
                if (updateResponseDTO != null) {
                    String json = GsonHelper.toJson(updateResponseDTO);
                    broadcastIntent.putExtra("json", json);
                    broadcastIntent.putExtra("isEdit", true);
                    broadcastIntent.putExtra("isRemove", false);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                    // The launch intent is reused as the result, so the caller of the edit
                    // launcher reads the updated listing under "json".
                    Intent intent = getIntent();
                    intent.putExtra("json", json);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        hideProgress();
        mTvPublish.updateState(1);
        return false;
    }

    /**
     * The button shows state 2 only while a request is RUNNING and state 1 in every other state.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case IDEL:
                mTvPublish.updateState(1);
                break;
            case RUNNING:
                mTvPublish.updateState(2);
                break;
            case QUIT:
            case DONE:
                mTvPublish.updateState(1);
                break;
        }
    }

    /**
     * Non-OK results are ignored, so cancelling either screen keeps the current form values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case 1://选楼栋返回

                // Takes the building id and the chosen address. The address's area size, when
                // present, replaces whatever area was typed.
                mBuildingId = (Long) data.getSerializableExtra("buildingId");
                String json = data.getStringExtra("addressDTO_json");
                AddressDTO addressDTO = GsonHelper.fromJson(json, AddressDTO.class);
                mAddressId = addressDTO.getId();
                mBuildingName = addressDTO.getBuildingName();
                mTvDoorNo.setText(addressDTO.getAddress());
                if (addressDTO.getAreaSize() != null) {
                    area = String.valueOf(addressDTO.getAreaSize());
                    mEtArea.setText(area);
                }
                break;


            case 2:
                //填写招租详情返回
                desc = data.getStringExtra("desc");
                coverAttachments = data.getStringExtra("cover_attachments");
                bannerAttachments = data.getStringExtra("banner_attachments");
                coverNeedCompress = data.getBooleanExtra("cover_need_compress", true);
                bannerNeedCompress = data.getBooleanExtra("banner_need_compress", true);

                mCoverAttachmentDescriptors.clear();
                mBannerAttachmentDescriptors.clear();
                coverAttachmentDTOs.clear();
                bannerAttachmentDTOs.clear();


                mTvDetail.setText("已编辑");
                break;
        }
    }

    /**
     * Collects the server descriptor for each finished upload and decrements the matching counter.
     * The step that empties a counter drives the next stage. A null response only hides the
     * progress indicator, so no command is sent.
     */
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (response == null) {
            hideProgress();
            return;
        }

        // The URL and the URI of the uploaded file both go into the descriptor.
        // createLeasePromotion and updateLeasePromotion send the URI as the poster.
        String contentUrl = response.getResponse().getUrl();
        String contentUri = response.getResponse().getUri();

        switch (request.getId()) {
            // Cover done: when the count reaches 0, any banners start uploading, otherwise the
            // command is sent. Example: one cover and three banners make cover 1→0, then three
            // uploads bring the banner count 3→2→1→0, and the last one sends.
            case UPLOAD_COVER_REQUEST_ID:
                BuildingForRentAttachmentDTO coverAttachmentDescriptor = new BuildingForRentAttachmentDTO();
                coverAttachmentDescriptor.setContentUrl(contentUrl);
                coverAttachmentDescriptor.setContentUri(contentUri);
                mCoverAttachmentDescriptors.add(coverAttachmentDescriptor);
                ELog.d("aaa", "coverImgCount:" + coverImgCount);
                coverImgCount--;
                ELog.d("aaa", "coverImgCount:" + coverImgCount);
                if (coverImgCount == 0) {
                    if (CollectionUtils.isNotEmpty(bannerAttachmentDTOs)) {
                        isUploadBanner = true;
                        showProgress(getString(R.string.uploading));
                        for (AttachmentDTO dto : bannerAttachmentDTOs) {
                            UploadRequest uploadRequest = new UploadRequest(PublishLeaseInfoActivity.this, dto.getContentUri(), PublishLeaseInfoActivity.this);
                            request.setNeedCompress(true);
                            uploadRequest.setId(UPLOAD_BANNER_REQUEST_ID);
                            uploadRequest.call();
                        }
                    } else {
                        if (!isEdit) {
                            createLeasePromotion();
                        } else {
                            updateLeasePromotion();
                        }
                    }
                }

                break;
            // Banner descriptors are appended in the order their uploads finish. The completion
            // that brings the count to 0 sends the command.
            case UPLOAD_BANNER_REQUEST_ID:
                BuildingForRentAttachmentDTO bannerAttachmentDescriptor = new BuildingForRentAttachmentDTO();
                bannerAttachmentDescriptor.setContentUri(contentUri);
                bannerAttachmentDescriptor.setContentUrl(contentUrl);
                mBannerAttachmentDescriptors.add(bannerAttachmentDescriptor);
                bannerImgCount--;
                ELog.d("aaa", "bannerImgCount:" + bannerImgCount);
                if (bannerImgCount == 0) {
                    if (!isEdit) {
                        createLeasePromotion();
                    } else {
                        updateLeasePromotion();
                    }
                }
                break;
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorDescription) {
        mTvPublish.updateState(1);
        hideProgress();
        ToastManager.show(this, R.string.upload_failed);

    }

    /**
     * Only switching on opens the picker. Switching off keeps endDate but stops it from being
     * sent. The dialog is created once and reused, and confirming stores the picked time in
     * endDate.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (mTimePickerDialog == null) {
                mTimePickerDialog = new TimePickerDialog(PublishLeaseInfoActivity.this, TimePickerDialog.PickerType.YYYY_MM_DD);
                mTimePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                    @Override
                    public void onConfirm(String dateText, long time) {
                        endDate = time;
                    }

                    @Override
                    public void onClear() {

                    }
                });
            }
            // A negative endDate opens the picker at the current time; any other value, 0
            // included, is used as the start date.
            long initialTime = this.endDate < 0 ? System.currentTimeMillis() : this.endDate;
            mTimePickerDialog.setInitialPickerTime(initialTime);
            mTimePickerDialog.show(PublishLeaseInfoActivity.this);
        }
    }
}
