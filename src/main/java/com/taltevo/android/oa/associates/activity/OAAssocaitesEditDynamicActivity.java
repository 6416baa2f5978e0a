/*
 * Lets the user compose and publish a moment made of text up to 2000 characters, up to 9 images,
 * an optional tag, an optional location and a visible-range department. Startup reads the launch
 * extras, binds the views and asks the server for the tag list. Picked or captured images go into
 * an id-to-attachment map that the grid container displays. On publish, images with only a local
 * path are uploaded one after another, each finished upload starting the next. The create request
 * is sent once the pending count reaches zero, or at once if nothing needs uploading. A location
 * switch starts a repeating locate loop, and success either returns the moment as JSON to the
 * caller or opens the main moments screen.
 */
package com.taltevo.android.oa.associates.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.contacts.ContactConstants;
import com.taltevo.android.contacts.activity.DepartmentChooseActivity;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.associates.rest.CreateMomentRequest;
import com.taltevo.android.oa.associates.rest.ListTagsRequest;
import com.taltevo.android.oa.base.utils.RegexUtils;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.LocationPoi;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.GridImageContainer;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.tagflow.FlowLayout;
import com.taltevo.android.sdk.widget.tagflow.TagAdapter;
import com.taltevo.android.sdk.widget.tagflow.TagFlowLayout;
import com.taltevo.android.support.camera.ZlCameraActivity;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterprisemoment.CreateMomentCommand;
import com.taltevo.officeauto.rest.enterprisemoment.ListTagsCommand;
import com.taltevo.officeauto.rest.enterprisemoment.ListTagsResponse;
import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;
import com.taltevo.officeauto.rest.enterprisemoment.MomentScopeDTO;
import com.taltevo.officeauto.rest.enterprisemoment.MomentTagDTO;
import com.taltevo.officeauto.rest.enterprisemoment.MommentAttachmentDTO;
import com.taltevo.officeauto.rest.enterprisemoment.ScopeType;
import com.taltevo.officeauto.rest.officeauto.enterprisemoment.EnterprisemomentCreateMomentRestResponse;
import com.taltevo.officeauto.rest.officeauto.enterprisemoment.EnterprisemomentListTagsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.organization.OrganizationDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the callback for grid changes, permission results, uploads, REST requests
 * and location results, so each result arrives in a method of this class and is routed by request
 * id or request code.
 */
public class OAAssocaitesEditDynamicActivity extends BaseFragmentActivity implements
        GridImageContainer.OnImageKeeperChanged, PermissionUtils.PermissionListener,
        UploadRestCallback, RestCallback, LocateResultListener {

    /**
     * Request codes for startActivityForResult, handled in onActivityResult. REQUEST_CODE_ALBUM is
     * also the permission request code for storage, so onPermissionGranted can resume album
     * picking; the camera permission uses the literal 4 instead.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ZLCAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    /**
     * Ids of the bottom dialog items, switched on in AttachMediaChoosenListener.onClick.
     */
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_AUDIO = 1;
    private static final int ATTACH_ALBUM = 2;
    /**
     * Ids set on REST requests; onRestComplete, onRestError and onRestStateChanged branch on them.
     */
    private static final int LIST_TAG_REQEUST = 1;
    private static final int CREATE_MOMENT_REQUEST = 2;
    /**
     * Character limit enforced in the text watcher's afterTextChanged.
     */
    private static final int DESCRIPTION_LIMIT_NUM = 2000;
    /**
     * Request code for DepartmentChooseActivity; its result is applied through parseDepartment.
     */
    private static final int REQUEST_ORGANIZATION_ID = 102;
    //定位状态
    private static final int LOCATION_LOADING = 0;
    /**
     * Status values for updateLocationUI; the last one is kept in mlocationStatus so the dots
     * animation can redraw the same state.
     */
    private static final int LOCATION_SUCCESS = 1;
    private static final int LOCATION_FAILURE = 2;
    /**
     * path, departmentId and departmentName describe the chosen visible range; they start as the
     * whole organization in parseArgument and change only through parseDepartment.
     */
    private String path;
    private long departmentId;
    private String departmentName;
    private GridImageContainer mGridImageContainer;
    private EditText mEtContent;
    private ImageView mMediaTypeChooserView;//上传图片的imageButton
    private LinearLayout mllTag;
    private TagFlowLayout mTypeFlowLayout;
    private SwitchCompat mScLocation;
    private TextView mTvLocation;
    private TextView mTvVisibeRange;
    private AlertDialog mAlertDialog;
    private Handler mHandler;
    private Timer mTimer;
    private MapHelper mMapHelper;
    private TimerTask mTimerTask;
    /**
     * Default organization, replaced by the "organizationId" extra when one is passed.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Both colors are loaded in initData; 106 colors the locating text and 104 the resolved place
     * or the switched-off prompt.
     */
    private int mColor106;
    private int mColor104;
    /**
     * Becomes true after the first locate result and false again when the relocate runnable finds
     * the switch off; it decides whether turning the switch on calls startLocation and whether
     * onStart restarts the loop.
     */
    private boolean mMapInitialized;
    /**
     * Chooses, after a successful publish, between returning the moment through setResult and
     * opening the main moments screen.
     */
    private boolean isActivityForResult;
    /**
     * Set to a fresh file path before the camera is launched, then replaced by the "output_path"
     * the camera returns.
     */
    private String currentPicturePath;//获取相机拍照放到sd上的路径
    private long mAppId;
    /**
     * Null means no tag; the tag adapter sets it on selection and clears it on deselection.
     */
    private Long mTagId;
    /**
     * Coordinates and place name from the latest locate result; they go into the create command
     * only if the switch is on at publish time.
     */
    private Double mLongitude;
    private Double mLatitude;
    private String mLocationName;
    /**
     * Shared click handler for the standalone add-image button and the visible-range text.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.media_type_chooser) {//点击了上传图片的button
                mGridImageContainer.requestFocus();
                // The dialog is built on first use and reused on later clicks.
                if (mMediaBottomDialog == null) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
                    items.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
                    mMediaBottomDialog = new BottomDialog(v.getContext(), items, mAttachMediaChoosenListener);
                }
                mMediaBottomDialog.show();
            } else if (v.getId() == R.id.tv_visibe_range) {//点击可见范围
                // Passes the current path and id so the chooser can start from the current
                // selection; the pick comes back with REQUEST_ORGANIZATION_ID.
                DepartmentChooseActivity.actionActivityForResult(OAAssocaitesEditDynamicActivity.this,path,departmentId,REQUEST_ORGANIZATION_ID,mOrganizationId);
            }
        }
    };
    private BottomDialog mMediaBottomDialog;//是否拍照Dialog
    /**
     * Maximum number of images per moment; each picker launch is capped at this limit minus the
     * current count.
     */
    private int mAttachmentNumLimit = 9;
    /**
     * Handles a choice from either bottom dialog. If the permission is missing it only requests
     * it, and onPermissionGranted repeats the same launch once the permission is granted.
     */
    private class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            int itemId = item.id;
            // Count read when the item is clicked, so images removed while the dialog was open are
            // taken into account.
            int mediaCount = getImageCount();
            final Activity activity = OAAssocaitesEditDynamicActivity.this;
            switch (itemId) {
                case ATTACH_CAMERA:
                    if (!PermissionUtils.hasPermissionForCamera(activity)) {
                        PermissionUtils.requestPermissions(activity, PermissionUtils.PERMISSION_CAMERA, 4);
                    } else {
                        // With 9 images already present the camera is not opened and a toast names
                        // the limit.
                        if (mediaCount < mAttachmentNumLimit) {
                            currentPicturePath = FileManager.createImagePath(activity);

                            Intent cameraIntent = new Intent();
                            cameraIntent.setClass(OAAssocaitesEditDynamicActivity.this, ZlCameraActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("output_path", currentPicturePath);
                            cameraIntent.putExtras(bundle);
                            startActivityForResult(cameraIntent, REQUEST_CODE_ZLCAMERA);
                        } else {
                            ToastManager.showToastShort(activity, getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                        }
                    }
                    break;
                case ATTACH_ALBUM:
                    if (!PermissionUtils.hasPermissionForStorage(activity)) {
                        PermissionUtils.requestPermissions(activity, PermissionUtils.PERMISSION_STORAGE, REQUEST_CODE_ALBUM);
                    } else {
                        if (mediaCount < mAttachmentNumLimit) {
                            Intent intent = new Intent(OAAssocaitesEditDynamicActivity.this, ImageChooserActivity.class);
                            // Example: with 7 images present the chooser is told it may return 9 -
                            // 7 = 2 more.
                            intent.putExtra("img_request_num", mAttachmentNumLimit - mediaCount);
                            startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        } else {
                            ToastManager.showToastShort(activity, getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Time of the last publish tap, used by the one-second debounce in onOptionsItemMildSelected.
     */
    private long lastTimes = 0L;

    // 跳转页面
    public static void actionActivityForResult(Activity activity, int requestCode, long organizationId, long appId) {
        Intent intent = new Intent(activity, OAAssocaitesEditDynamicActivity.class);

        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("appId", appId);
        bundle.putBoolean("is_activity_for_result", true);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the editor without expecting a result; after publishing it opens
     * OAAssociatesMainActivity with the same organization and app ids.
     */
    public static void actionActivity(Context context, long organizationId, long appId) {
        Intent intent = new Intent(context, OAAssocaitesEditDynamicActivity.class);

        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("appId", appId);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    // 系统回调
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_assocaites_edit_dynamic);
        initialize();
    }

    /**
     * parseArgument must run before initView, because updateDepartmentUI compares the organization
     * and department ids it sets; initListener needs the views bound by initView.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * Without extras the default organization and an app id of 0 are kept.
     */
    private void parseArgument() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mOrganizationId = extras.getLong("organizationId", mOrganizationId);
            mAppId = extras.getLong("appId", mAppId);
            isActivityForResult = extras.getBoolean("is_activity_for_result",false);
        }
        // Visible range starts as the whole organization, which updateDepartmentUI shows as all
        // personnel.
        departmentId = mOrganizationId;
        path = String.valueOf(departmentId);
        departmentName = WorkbenchHelper.getCompanyName();
    }

    private void initView() {
        mGridImageContainer = (GridImageContainer) findViewById(R.id.image_showcase);
        mEtContent = (EditText) findViewById(R.id.edit_dynamic_content);
        mMediaTypeChooserView = (ImageView) findViewById(R.id.media_type_chooser);
        mllTag = (LinearLayout) findViewById(R.id.ll_oa_associate_tag);
        mTypeFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout_type);
        mScLocation = (SwitchCompat) findViewById(R.id.sc_oa_associates_location);
        mTvLocation = (TextView) findViewById(R.id.tv_oa_assocaites_location);
        mTvVisibeRange = (TextView) findViewById(R.id.tv_visibe_range);

        // The grid shows this map and reports removals and add-tile clicks back through
        // OnImageKeeperChanged.
        mGridImageContainer.setImageMap(imageMap, this);//图片和gridview
        mMediaTypeChooserView.setLayoutParams(this.getDefaultLayoutParams());//设置大小，添加图片ImageButton大小。gridview修改的话，这里也需要同步修改
        mTypeFlowLayout.setAdapter(mTagAdapter);

        updateDepartmentUI();

        // Clears the title only when an action bar is present.
        if(getSupportActionBar() != null){
            setTitle("");
        }
    }

    private void initListener() {
        mMediaTypeChooserView.setOnClickListener(mildClickListener);//添加图片点击事件
        mTvVisibeRange.setOnClickListener(mildClickListener);    //可见范围更改事件
        mScLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The map is started when the switch is turned on while the relocate loop is
                    // not running. While it runs, results keep arriving through the four-second loop.
                    if(!mMapInitialized){//地点信息暂未初始化
                        startLocation();
                    }
                }
                // Runs for both states: when the switch is off updateLocationUI ignores the status
                // and shows the default prompt, and when it is on the locating text appears at
                // once.
                updateLocationUI(LOCATION_LOADING);
            }
        });
        mEtContent.addTextChangedListener(mTwContent);
    }

    /**
     * Locating runs only if the GPS provider is enabled; otherwise a dialog points to the settings
     * screen and the switch is turned back off. The handler, map helper and timer are created
     * lazily and kept for the activity's lifetime.
     */
    private void startLocation() {
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gpsAvailable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(gpsAvailable) {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            if (mMapHelper == null) {
                mMapHelper = new MapHelper(TaltevoApp.getContext());
            }
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // The task field is never cleared, so the 500 ms dots animation is scheduled only once
            // and keeps ticking until onDestroy cancels the timer.
            if (mTimerTask == null) {
                //定位中的省略号动画
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's thread, so the view update is posted to
                        // the UI thread.
                        mTvLocation.post(mLocatingRunnable);
                    }
                };
                mTimer.schedule(mTimerTask, 0, 500);
            }
            // Releases any earlier locate session on the helper before starting a new one.
            mMapHelper.release();
            mMapHelper.locate(this);
        }else{
            // The dialog is built once and shown again on later failures.
            if (mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.oa_punch_get_location_information_failure)
                        .setMessage(getString(R.string.oa_punch_open_location_service_format,getString(R.string.flavor_app_name)))
                        .setNegativeButton(R.string.cancel,null)
                        .setPositiveButton(R.string.oa_punch_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                try {
                                    startActivity(intent);
                                }catch (ActivityNotFoundException exception1){
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    try{
                                        startActivity(intent);
                                    }catch (Exception ignore){}
                                }
                                mAlertDialog.dismiss();
                            }
                        }).create();
            }
            mAlertDialog.show();
            // Turning the switch off fires its listener, which shows the switched-off prompt.
            mScLocation.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        // Lifecycle calls are forwarded only once a helper exists, that is after locating has been
        // started.
        if (mMapHelper != null) {
            mMapHelper.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapHelper != null) {
            mMapHelper.onPause();
        }
    }


    /**
     * Cycles the suffix "" to "." to ".." to "..." and back to "" on each 500 ms tick; for example
     * a length of 3 resets it to "". It then redraws the stored status, so the dots only show
     * while loading or after a failure.
     */
    private Runnable mLocatingRunnable = new Runnable() {
        @Override
        public void run() {
            int pointIndex = mPointStr.length();
            if (pointIndex == 0) {
                mPointStr = ".";
            } else if (pointIndex == 1) {
                mPointStr = "..";
            } else if (pointIndex == 2) {
                mPointStr = "...";
            } else {
                mPointStr = "";
            }
            updateLocationUI(mlocationStatus);
        }
    };
    /**
     * Status last applied while the switch was on.
     */
    private int mlocationStatus = LOCATION_LOADING;
    private String mPointStr = "";
    /**
     * Trimmed editor text; drives publish enablement and is sent as the moment content.
     */
    private String inputContent;
    /**
     * Read by onPrepareOptionsMenu to enable or disable the publish item.
     */
    private boolean editEnable;
    private TextWatcher mTwContent = new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming makes whitespace-only input count as empty for enablement.
            inputContent = mEtContent.getText().toString().trim();
            updateCommitStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtContent.getSelectionStart();
            editEnd = mEtContent.getSelectionEnd();
            //输入文本超过限制
            if (temp.length() > DESCRIPTION_LIMIT_NUM) {
                String toast = getString(R.string.form_most_input_num_format,DESCRIPTION_LIMIT_NUM);
                ToastManager.show(OAAssocaitesEditDynamicActivity.this, toast);
                //去除多余字符
                s.delete(editStart - 1, editEnd);
                // The watcher is detached during setText so the change does not re-enter these
                // callbacks, then reattached.
                mEtContent.removeTextChangedListener(mTwContent);
                mEtContent.setText(s);
                mEtContent.addTextChangedListener(mTwContent);
                // setText moves the cursor, so it is put back where editing happened.
                mEtContent.setSelection(editStart);
            }
        }
    };
    /**
     * Publish is enabled when there is non-blank text or at least one image; invalidating the menu
     * makes onPrepareOptionsMenu apply the new flag.
     */
    private void updateCommitStatus() {
        boolean contentEmpty =  TextUtils.isEmpty(inputContent);
        ArrayList<AttachmentDTO> attachments = getAttachments();
        boolean attachmentsEmpty = CollectionUtils.isEmpty(attachments);
        editEnable = !contentEmpty || !attachmentsEmpty;
        invalidateOptionsMenu();
    }

    private void initData() {
        mColor106 = ContextCompat.getColor(this, R.color.sdk_color_106);
        mColor104 = ContextCompat.getColor(this, R.color.sdk_color_104);
        // The tag section stays hidden until a non-empty tag list arrives.
        updateTagUI(false);
        listTagsRequest();
    }

    private void listTagsRequest() {
        ListTagsCommand cmd = new ListTagsCommand();
        //获取标签列表
        cmd.setOrganizationId(mOrganizationId);
        cmd.setTagOnlyFlag((byte) 1);
        ListTagsRequest request = new ListTagsRequest(this,cmd);
        // The id routes the response to the tag branch of onRestComplete and onRestError.
        request.setId(LIST_TAG_REQEUST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Initial backing list for the tag adapter; server tags replace it through setData.
     */
    private List<MomentTagDTO> list = new ArrayList<>();
    private TagAdapter<MomentTagDTO> mTagAdapter = new TagAdapter<MomentTagDTO>(list) {
        @Override
        public View getView(FlowLayout parent, int position, MomentTagDTO t) {
            TextView tv = (TextView) LayoutInflater.from(OAAssocaitesEditDynamicActivity.this).inflate(R.layout.item_tagflow_oa_associates_dynamic, parent, false);
            // A tag without a name is shown as empty text.
            String name = t.getName() == null ? "" : t.getName();
            tv.setText(name);
            return tv;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            // Only one tag id is kept, so the latest selection wins and a deselection clears it.
            mTagId = mTagAdapter.getItem(position).getId();
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            mTagId = null;
        }
    };

    /**
     * Must run only after attachTransaction and every upload have finished, because the attachment
     * list is filled by them. The content type is always "text", even when images are attached.
     */
    private void createMomentRequest() {
        CreateMomentCommand cmd = new CreateMomentCommand();
        //所属组织
        cmd.setOrganizationId(mOrganizationId);
        //发布内容
        cmd.setContent(inputContent);
        //可见范围
        cmd.setScopes(getMomentScopes());
        //文本消息
        cmd.setContentType("text");
        //标签
        cmd.setTagId(mTagId);
        //位置信息
        if (mScLocation.isChecked()) {
            cmd.setLongitude(mLongitude);//经度
            cmd.setLatitude(mLatitude);//纬度
            cmd.setLocation(mLocationName);//地址
        }
        //附件内容
        cmd.setAttachments(mCommentAttachments);

        CreateMomentRequest request = new CreateMomentRequest(this,cmd);
        request.setId(CREATE_MOMENT_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Always a single scope of organization type whose source is the chosen department; with no
     * change that is the publishing organization itself.
     */
    private List<MomentScopeDTO> getMomentScopes(){
        List<MomentScopeDTO> list = new ArrayList<>();
        MomentScopeDTO momentScopeDTO = new MomentScopeDTO();
        momentScopeDTO.setSourceType(ScopeType.ORGANIZATION.getCode());
        momentScopeDTO.setSourceId(departmentId);
        list.add(momentScopeDTO);
        return list;
    }

    /**
     * 添加图片按钮的布局参数，按每行4个计算大小
     * @return 动态的图片大小
     */
    @NonNull
    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        int imageView = (StaticUtils.getDisplayWidth() - StaticUtils.dpToPixel(16) - StaticUtils.dpToPixel(10)
                * 4) / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageView,
                imageView);
        layoutParams.setMargins(StaticUtils.dpToPixel(16), StaticUtils.dpToPixel(10), StaticUtils.dpToPixel(10)
                , StaticUtils.dpToPixel(10));
        return layoutParams;
    }

    // 图片操作
    private LinkedHashMap<Integer, AttachmentDTO> imageMap = new LinkedHashMap<Integer, AttachmentDTO>();
    /**
     * 为每张图片设置点击预览
     */
    private void refreshImageClick() {
        ArrayList<AttachmentDTO> attachments = getAttachments();
        if(attachments == null || attachments.size() <= 0)
            return;
        int childCount = attachments.size();
        for(int i = 0 ; i < childCount ; i++){
            final int position = i;
            View childAt = mGridImageContainer.getChildAt(position);
            ImageView mImageView = childAt.findViewById(R.id.preview);
            mImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The list is rebuilt at touch time, so the viewer sees the images present
                        // now, not those present when the listener was attached.
                        ArrayList<AttachmentDTO> tempList = getAttachments();
                        int len = tempList.size();
                        AttachmentDTO attachmentDTO = null;
                        ArrayList<Image> imageList = new ArrayList<Image>();
                        for (int i = 0; i < len; i++) {
                            attachmentDTO = tempList.get(i);
                            String contentUri = attachmentDTO.getContentUri();
                            String contentUrl = attachmentDTO.getContentUrl();
                            String fileName = attachmentDTO.getFileName();
                            Image image = new Image();
                            image.fileName = fileName;
                            image.uri = contentUri;
                            image.needCompress = AttachmentUtils.isNeedCompress(attachmentDTO);
                            // A remote URL is preferred over the local path; an entry with neither
                            // is left out of the viewer list.
                            if (!TextUtils.isEmpty(contentUrl)) {
                                image.urlPath = contentUrl;
                                imageList.add(image);
                            } else if (!TextUtils.isEmpty(contentUri)) {
                                image.urlPath = contentUri;
                                imageList.add(image);
                            }
                        }
                        ImageViewerActivity.activeActivity(view.getContext(), imageList, position, 2);
                    }
                    // Returns true for every touch, so the preview never passes touches on.
                    return true;
                }
            });
        }
    }
    /**
     * Turns an Image from a delete event back into an attachment. A URL path becomes contentUrl
     * with image.uri kept as contentUri, while a local path becomes contentUri. A null image
     * yields an attachment with only the image content type.
     */
    private AttachmentDTO getAttachmentDTO(Image image) {
        AttachmentDTO attachmentDTO = new AttachmentDTO();
        if (image != null) {
            String uri = image.urlPath;
            boolean isUrl = RegexUtils.isURL(uri);
            String filename = image.fileName;
            // 网络图片
            if (isUrl) {
                attachmentDTO.setContentUrl(uri);
                attachmentDTO.setContentUri(image.uri);
            } else {// 本地图片
                attachmentDTO.setContentUri(uri);
            }
            attachmentDTO.setFileName(filename);
            AttachmentUtils.setNeedCompress(attachmentDTO, image.needCompress);
        }
        attachmentDTO.setContentType(PostContentType.IMAGE.getCode());
        return attachmentDTO;
    }

    /**
     * Also reassigns imageMap to the grid's current map, so later code sees what the grid holds;
     * the returned list is a new copy of its values.
     */
    public ArrayList<AttachmentDTO> getAttachments() {
        imageMap = mGridImageContainer.getRealImageMap();
        ArrayList<AttachmentDTO> arrayList = new ArrayList<>(imageMap.values());

        return arrayList;
    }

    // menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_oa_assocaites_edit_dynamic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemEdit = menu.findItem(R.id.menu_oa_asscociates_edit);
        menuItemEdit.setEnabled(editEnable);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_oa_asscociates_edit) {//发布菜单
            long times = System.currentTimeMillis();
            boolean consume = times - lastTimes > 1000l;//防止重复点击
            if(consume){
                commitMoment();
            }
            lastTimes = times;
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Progress is hidden again by onUploadFailed, onRestError or the QUIT state; if no upload was
     * started, the create request is sent directly.
     */
    private void commitMoment() {
        showProgress(getString(R.string.oa_associates_statement));
        boolean needAttachTransaction = attachTransaction();//内部开启请求
        if (!needAttachTransaction) {
            createMomentRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results return before super.onActivityResult is called.
        if(resultCode != RESULT_OK){
            return;
        }
        switch(requestCode){
            case REQUEST_CODE_CAMERA:
            {
                ArrayList<Image> imageList = new ArrayList<Image>();
                imageList.add(new Image(currentPicturePath));
                addImages(imageList);
            }
            break;
            case REQUEST_CODE_ZLCAMERA:
            {
                if (data == null) {
                    break;
                }
                // The path returned by the camera replaces the one chosen before launch.
                currentPicturePath = data.getStringExtra("output_path"); //AttachMediaChoosenListener中设置的
                ArrayList<Image> imageList = new ArrayList<Image>();
                imageList.add(new Image(currentPicturePath));
                addImages(imageList);
            }
            break;
            case REQUEST_CODE_ALBUM:
            {
                if (data == null) {
                    break;
                }
                // A null list is ignored by addImages.
                ArrayList<Image> imageList = data.getParcelableArrayListExtra("files");//所有选中的图片信息
                addImages(imageList);
            }
            break;
            case REQUEST_ORGANIZATION_ID:
                if (null != data) {
                    // Defaults to 0 when the extra is missing, and only positive ids are applied.
                    long organizationId = data.getLongExtra(ContactConstants.KEY_ORGANIZATION_ID, 0L);
                    if (organizationId > 0L) {
                        parseDepartment(organizationId);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up the organization in the local cache; unknown ids and the currently chosen id change
     * nothing.
     */
    private void parseDepartment(long organizationId) {
        if (organizationId > 0L) {
            OrganizationDTO dto = OrganizationCache.query(this, organizationId);
            if (dto != null) {
                if(departmentId != dto.getId()) {
                    departmentId = dto.getId();
                    departmentName = dto.getName();
                    path = dto.getPath();
                    updateDepartmentUI();
                }
            }
        }
    }

    /**
     * Shows the all-personnel label while the selection equals the publishing organization,
     * otherwise the department name, with null shown as empty.
     */
    private void updateDepartmentUI() {
        String name = departmentName == null ? "":departmentName;
        if(mOrganizationId == departmentId){
            mTvVisibeRange.setText(R.string.oa_associates_all_personnel);
        }else {
            mTvVisibeRange.setText(name);
        }
    }

    /**
     * When the switch is off the status is neither shown nor stored. Failure shows the same
     * locating text and color as loading.
     */
    private void updateLocationUI(int locationStatus) {
        if(mScLocation.isChecked()){
            mlocationStatus = locationStatus;
            switch (locationStatus){
                case LOCATION_SUCCESS:
                    String locationName = TextUtils.isEmpty(mLocationName) ? "" : mLocationName;
                    mTvLocation.setText(locationName);
                    mTvLocation.setTextColor(mColor104);
                    break;
                case LOCATION_LOADING:
                case LOCATION_FAILURE:
                    mTvLocation.setText(String.format("%s%s",getString(R.string.address_locating),mPointStr));
                    mTvLocation.setTextColor(mColor106);
                    break;
            }
        }else {
            mTvLocation.setTextColor(mColor104);
            mTvLocation.setText(R.string.activity_oa_associates_edit_dynamic_text_2);
        }
    }

    // 图片
    @Override
    public void onImageKeeperChanged() {
        updateCommitStatus();
        if (getImageCount() == 0) {
            updateImageUI(false);
        }
    }

    //gridview添加图标点击
    @Override
    public void onImageKeeperAddClicked() {
        if (bottomDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
            items.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
            bottomDialog = new BottomDialog(this, items, mAttachMediaChoosenListener);
        }
        bottomDialog.show();
    }
    private BottomDialog bottomDialog;
    private AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();

    /**
     * Returns 0 before the grid is bound.
     */
    private int getImageCount(){
        return mGridImageContainer == null ? 0 : mGridImageContainer.getRealMapSize();
    }


    /**
     * Each image gets a random key; on a collision with an existing key that image is skipped.
     * Click listeners are attached after notifyImageChanged because they need the grid's child
     * views.
     */
    protected void addImages(final ArrayList<Image> files) {
        if(files == null || files.size() == 0)
            return;
        int size = files.size();
        for(int i = 0 ; i < size ; i++){
            Image image = files.get(i);
            if(image != null){
                String path = image.urlPath;
                int hash = UUID.randomUUID().hashCode();
                if(!imageMap.containsKey(hash)){
                    AttachmentDTO dto = new AttachmentDTO();
                    dto.setContentUri(path);
                    dto.setContentType(PostContentType.IMAGE.getCode());
                    AttachmentUtils.setNeedCompress(dto, image.needCompress);
                    imageMap.put(hash, dto);
                }
            }
        }
        updateImageUI(true);
        mGridImageContainer.notifyImageChanged();
        refreshImageClick();
        updateCommitStatus();
    }

    /**
     * Resumes the action the permission was asked for: REQUEST_CODE_ALBUM opens the album, 4 opens
     * the camera; the count is read again because it may have changed.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                if (getImageCount() < mAttachmentNumLimit) {
                    Intent intent = new Intent(this, ImageChooserActivity.class);
                    intent.putExtra("img_request_num", mAttachmentNumLimit - getImageCount());
                    startActivityForResult(intent, REQUEST_CODE_ALBUM);
                } else {
                    ToastManager.showToastShort(this, getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                }
                break;
            case 4:
                if (getImageCount() < mAttachmentNumLimit) {
                    currentPicturePath = FileManager.createImagePath(this);

                    Intent cameraIntent = new Intent();
                    cameraIntent.setClass(this, ZlCameraActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("output_path", currentPicturePath);
                    cameraIntent.putExtras(bundle);
                    startActivityForResult(cameraIntent, REQUEST_CODE_ZLCAMERA);
                } else {
                    ToastManager.showToastShort(this, getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name,
                this, requestCode);
    }


    // 附件上传
    private int mAttachmentCount;
    /**
     * Attachments for the create command, filled with already-remote images first and then with
     * uploads in completion order.
     */
    private List<MommentAttachmentDTO> mCommentAttachments = new ArrayList<>();
    /**
     * Both maps are keyed by the random upload id, so an upload response can be matched to its
     * source attachment and file name.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<Integer, AttachmentDTO>(); // 该map存储id和AttachmentDTO的映射关系(便于根据id取出对应的AttachmentDTO对象)
    private Map<Integer, String> mFileNames = new HashMap<Integer, String>(); // 该map存储id和文件名的映射关系
    /**
     * Uploads not yet started; they are called one at a time.
     */
    private List<UploadRequest> mUploadRequestList = new ArrayList<UploadRequest>();
    /**
     * Resets all upload state, then sorts each attachment: one with a remote URL is added directly
     * and taken off the count, a local one is queued for upload. Example: 3 images, 1 remote,
     * gives a count of 2 and two queued uploads, the first started at once. Returns true only if
     * an upload was queued.
     */
    public boolean attachTransaction() {
        boolean needAttachTransaction = false;
        List<Boolean> ifAttach = new ArrayList<>();
        mCommentAttachments.clear();
        mAttachMap.clear();
        mFileNames.clear();
        mUploadRequestList.clear();
        mAttachmentCount = 0;
        ArrayList<AttachmentDTO> attachmentDTOs = getAttachments();//所有选中的图片
        if (CollectionUtils.isNotEmpty(attachmentDTOs)) {//有选中图片时
            mAttachmentCount += attachmentDTOs.size();
            int id = 0;
            for (AttachmentDTO attachmentDTO : attachmentDTOs) {
                String contentUrl = attachmentDTO.getContentUrl();//在线地址
                // A fresh random id per attachment links the upload request to mAttachMap and
                // mFileNames.
                id = UUID.randomUUID().hashCode(); // 对于每一个上传动作，生成唯一的id
                String uri = attachmentDTO.getContentUri();//Local地址
                if (!TextUtils.isEmpty(contentUrl)) {
                    synchronized (this) {
                        mAttachmentCount--;
                    }
                    MommentAttachmentDTO attachmentDto = getCommentAttachmentDTO(attachmentDTO);
                    mCommentAttachments.add(attachmentDto);
                    ifAttach.add(false);
                } else {//Local地址
                    UploadRequest request = new UploadRequest(this, uri, this);
                    request.setNeedCompress(isNeedCompress(attachmentDTO));
                    request.setId(id);
                    mAttachMap.put(id, attachmentDTO);
                    File attachFile = new File(uri);
                    String fileName = attachFile.getName();
                    mFileNames.put(id, fileName);
                    mUploadRequestList.add(request);
                    ifAttach.add(true);
                }
            }
            // Only the first upload starts here; each completion starts the next.
            if (mUploadRequestList.size() > 0) {//先发起第一个上传，其余在上传完成后依次发起
                mUploadRequestList.remove(0).call();
            }
        } else {
            ifAttach.add(false);
        }

        if (ifAttach.contains(true)) {
            needAttachTransaction = true;
        }
        return needAttachTransaction;
    }

    /**
     * Copies name, type, uri, url and size for an image that is already on the server.
     */
    private MommentAttachmentDTO getCommentAttachmentDTO(AttachmentDTO attachmentDTO) {
        MommentAttachmentDTO dto = new MommentAttachmentDTO();
        dto.setContentName(attachmentDTO.getFileName());
        dto.setContentType(attachmentDTO.getContentType());
        dto.setContentUri(attachmentDTO.getContentUri());
        dto.setContentUrl(attachmentDTO.getContentUrl());
        dto.setSize(attachmentDTO.getSize());
        return dto;
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (null != mAttachMap
                && mAttachMap.containsKey(request.getId())) {
            if (mUploadRequestList.size() > 0) {
                mUploadRequestList.remove(0).call();
            }
            synchronized (this) {
                mAttachmentCount--;
            }
            AttachmentDTO dto = mAttachMap.get(request.getId());
            MommentAttachmentDTO attachmentDTO = new MommentAttachmentDTO();
            attachmentDTO.setContentName(mFileNames.get(request.getId()));
            attachmentDTO.setContentType(dto.getContentType());
            // The server's uri and url replace the local path.
            attachmentDTO.setContentUri(response.getResponse().getUri());
            attachmentDTO.setContentUrl(response.getResponse().getUrl());
            mCommentAttachments.add(attachmentDTO);

            if(mAttachmentCount == 0 ){
                createMomentRequest();
            }
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String response) {
        hideProgress();
        ToastManager.showToastShort(this, R.string.picture_upload_failed_tip);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if(request.getId() == LIST_TAG_REQEUST){
            if(response instanceof EnterprisemomentListTagsRestResponse){
                ListTagsResponse tagsResponse = ((EnterprisemomentListTagsRestResponse) response).getResponse();
                List<MomentTagDTO> tags = tagsResponse.getTags() == null?new ArrayList<MomentTagDTO>():tagsResponse.getTags();
                if(!tags.isEmpty()){
                    mTagAdapter.setData(tags);
                    updateTagUI(true);
                }
            }
        }else if(request.getId() == CREATE_MOMENT_REQUEST){
            if(response instanceof EnterprisemomentCreateMomentRestResponse){
                ToastManager.showToastShort(this, R.string.oa_associates_published_successfully);
                MomentDTO momentDTO = ((EnterprisemomentCreateMomentRestResponse) response).getResponse();
                String momentJson = "";
                if(momentDTO != null){
                    momentJson = GsonHelper.newGson().toJson(momentDTO);
                }
                if (isActivityForResult) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("momentDto", momentJson);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    OAAssociatesMainActivity.actionActivity(this,mOrganizationId,mAppId);
                    finish();
                }
            }
        }
        // Every response is reported as handled.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        if (request.getId() == LIST_TAG_REQEUST) {
            updateTagUI(false);
            return true;
        }
        if (request.getId() == CREATE_MOMENT_REQUEST) {
            hideProgress();
            ToastManager.showToastShort(this, message);
            return true;
        }

        return false;
    }

    private void updateTagUI(boolean isVisible) {
        mllTag.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                if (request.getId() == LIST_TAG_REQEUST) {
                    updateTagUI(false);
                } else if (request.getId() == CREATE_MOMENT_REQUEST) {
                    hideProgress();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        boolean locateSuccess = false;
        if(locationMsg != null){
            mLongitude = locationMsg.getLongitude();
            mLatitude = locationMsg.getLatitude();
            String address = locationMsg.getAddress();
            List<LocationPoi> poiList = locationMsg.getPoiList();
            if(poiList != null && !poiList.isEmpty()){
                LocationPoi locationPoi = poiList.get(0);
                if(locationPoi != null){
                    mLocationName = locationPoi.getPoiName();
                    locateSuccess = true;
                }
            }else if(TextUtils.isEmpty(address)){
                mLongitude = null;
                mLatitude = null;
                mLocationName = null;
                if(mScLocation.isChecked()){
                    mScLocation.setChecked(false);
                    ToastManager.showToastShort(this, R.string.oa_associates_location_failure_tip);
                }
            }else{
                mLocationName = address;
                locateSuccess = true;
            }
        }
        updateLocationUI(locateSuccess ? LOCATION_SUCCESS : LOCATION_FAILURE);
        mMapInitialized = true;
        // Four seconds after each result, the helper is released and, while the switch is on,
        // replaced with a new one that locates again. Because locateResult posts the next run each
        // time, locating repeats every four seconds until the switch is off, the screen stops or
        // onDestroy removes the callback.
        mHandler.postDelayed(mMapRunnable, 4 * 1000L);
    }

    /**
     * Tears down the current helper, then either ends the loop by clearing mMapInitialized when
     * the switch is off, or starts a fresh helper whose result reschedules this runnable.
     */
    private Runnable mMapRunnable = new Runnable() {
        @Override
        public void run() {
            if(mMapHelper != null){
                mMapHelper.onStop();
                mMapHelper.release();
                mMapHelper = null;
            }
            if(!mScLocation.isChecked()){
                mMapInitialized = false;
                return;
            }
            mMapHelper = new MapHelper(TaltevoApp.getContext());
            mMapHelper.locate(OAAssocaitesEditDynamicActivity.this);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, OAAssocaitesEditDynamicActivity.this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        // After the screen returns, the loop restarts at once, but only if a location had been
        // obtained before.
        super.onStart();
        if (mHandler != null && mMapInitialized) {
            mHandler.removeCallbacks(mMapRunnable);
            mHandler.post(mMapRunnable);
        }
    }

    @Override
    protected void onStop() {
        // Cancels the pending relocate so no locating runs while the screen is stopped.
        if (mHandler != null) {
            mHandler.removeCallbacks(mMapRunnable);
        }
        if (mMapHelper != null) {
            mMapHelper.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears images, stops the relocate loop, releases the helper and cancels the dots timer.
        imageMap.clear();
        if (mHandler != null) {
            mHandler.removeCallbacks(mMapRunnable);
        }
        if (mMapHelper != null) {
            mMapHelper.release();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
        if(event == null){
            return;
        }
        ArrayList<Image> list;
        if (event.getImages() == null) {
            list = new ArrayList<Image>();
        } else {
            list = event.getImages();
        }

        LinkedHashMap<Integer, AttachmentDTO> copyMap = mGridImageContainer.getRealImageMap();
        int size = list.size();
        copyMap.clear();

        if(size > 0){
            int index = 0;
            for(; index < size ; index++){
                Image image = list.get(index);
                if(image != null){
                    AttachmentDTO dto = getAttachmentDTO(image);
                    copyMap.put(index, dto);
                }
            }
            imageMap = copyMap;
        }else{
            updateImageUI(false);
        }
        mGridImageContainer.notifyImageChanged();
        refreshImageClick();
    }

    /**
     * The grid and the standalone add button are shown alternately: the grid while there are
     * images, the button when there are none.
     */
    private void updateImageUI(boolean isVisible) {
        mGridImageContainer.setVisibility(isVisible?View.VISIBLE:View.GONE);
        mMediaTypeChooserView.setVisibility(isVisible?View.GONE:View.VISIBLE);
    }

    private boolean isNeedCompress(AttachmentDTO attachmentDTO) {
        return AttachmentUtils.isNeedCompress(attachmentDTO);
    }
}
