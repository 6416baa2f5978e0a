/*
 * Shows one contact's profile card and lets the viewer dial, copy, message, save to the device's
 * address book, or edit the entry. The static launchers put the ids, watermark and flags into the
 * arguments, onCreateView parses them and binds the views, and every onStart fires two requests:
 * the contact lookup and the admin check. The lookup goes by detail id or by user id, and both
 * routes meet in onRestComplete, which hands the returned SceneContactV2DTO to
 * parseRelevantContactInfo to fill the fields and show or hide each row. The admin check sets
 * mIsAdmin and the edit menu item. Both responses end in updatePrivateInfo because they may arrive
 * in either order.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.activity.ContactEditActivity;
import com.taltevo.android.contacts.bean.ContactEditParameter;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetContactInfoByUserIdRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.view.DepartmentView;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationJobPositionDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoFragment extends BaseFragment implements RestCallback, UiProgress.Callback {

    private static final String TAG = ContactInfoFragment.class.getSimpleName();

    /**
     * Argument keys that the newInstance variants write and parseArgument reads back. The
     * organization id uses the literal key "organizationId" in both places instead.
     */
    private static String KEY_DETAIL_ID = "detail_id";
    private static String KEY_WATER_MASK = "water_mask";
    private static String KEY_USER_ID = "user_id";
    private static String KEY_DEPARTMENT_CLICKABLE = "key_department_clickable";
    /**
     * Ids set on the two lookup requests so onRestComplete can tell which response type to cast.
     * Both ids lead to parseRelevantContactInfo.
     */
    private static final int REST_GET_RELEVANT_CONTACT_INFO = 1;
    private static final int REST_GET_GROUP_USER_INFO = 2;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. They are a separate
     * namespace from the REST ids above, even where the values coincide.
     */
    private static final int REQUEST_CODE_ADD_TO_NEW_CONTACT = 1;
    private static final int REQUEST_CODE_ADD_TO_EXIST_CONTACT = 2;
    private static final int REQUEST_CODE_EDIT_CONTACT_PHONE = 3;
    private static final int REQUEST_CODE_EDIT_CONTACT_INFO = 4;

    private LinearLayout mLlCompany;
    private CircleImageView mCivHeader;
    private TextView mTvName;
    private TextView mTvEnglishName;
    private TextView mTvPrivateProtected;
    private TextView mTvIsSign;
    private TextView mTvIsAdmin;
    private TextView mTvJobPosition;
    private ScrollView mSvContainer;
    private LinearLayout mLlShortPhone;
    private LinearLayout mLlPhone;
    private LinearLayout mLlEmail;
    private LinearLayout mLlDepartment;
    private TextView mTvSendMessage;
    private RelativeLayout mRlContactInfo;
    private LinearLayout mLlMoreInfo;
    private TextView mTvShortPhone;
    private TextView mTvPhone;
    private TextView mTvEmail;
    private LinearLayout mLlDepartmentContainer;
    private TextView mTvCompany;
    private CardView mCvContactInfo;
    private View mDivider0;
    private View mDivider1;
    private View mDivider2;
    private FrameLayout mContainer;

    private UiProgress mProgress;

    private View mView;
    /**
     * Null until checkContactAdmin answers, then 0 or the server value. A non-zero value shows the
     * edit item, and 0 or less lets updatePrivateInfo mask the phone.
     */
    private Byte mIsAdmin;
    /**
     * Stays null when no detail id was passed, which sends the first load down the user-id route.
     * Each response overwrites it, so reloads normally use the detail-id route.
     */
    private Long mDetailId;
    /**
     * Starts as the argument, or 0 when the key is absent because Bundle.getLong defaults to 0. It
     * is then replaced by the response's user id, which decides the send-message button, the
     * unregistered label and the own-profile check.
     */
    private Long mUserId;
    /**
     * Field default, used only when there are no arguments. parseArgument otherwise replaces it
     * with the argument or the same workbench fallback.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    private String mWaterMaskString;

    private String mShortPhoneNumber;
    /**
     * Starts empty and is reset to "" when the response has no number. This keeps hidePhoneNumber
     * and the phone lookup from receiving null.
     */
    private String mPhoneNumber = "";
    /**
     * Masked form of mPhoneNumber, shown on the phone row and in the confirm dialog. Dialing and
     * copying use the full number instead.
     */
    private String mPhoneHideNumber;
    private String mEmail;
    private List<OrganizationDTO> mDepartments;

    /**
     * Filled by parseContactInfoByPhoneNumber when the device address book has a match. The
     * edit-current-contact action reads them afterwards.
     */
    private int contactId = 0;
    private String displayName = "";

    private String mName;
    private Byte mGender;
    private String mCompany;
    private String mJobPosition;
    private String mEnglishName;
    private Byte mVisibleFlag;
    /**
     * Holds the result of getCurrentContactRealInfo, which is used only to build watermark text.
     */
    private SceneContactV2DTO mSceneContactV2DTO;
    private String mRegionCode;
    /**
     * Kept so a late admin-check response can still toggle the edit item after the menu was
     * created.
     */
    private Menu mMenu;
    private boolean mDepartmentClickable = true;
    /**
     * The short-phone, phone and create/add dialogs are built on first use and reused. The
     * edit-contact dialog is rebuilt on every use because its text carries the matched name.
     */
    private BottomDialog mHandleShortPhoneBottomDialog, mHandlePhoneBottomDialog, mHandleContactBottomDialog, mEditContactBottomDialog;

    /**
     * Passes organization id 0, which parseArgument treats as "use the workbench organization".
     */
    public static void newInstance(Fragment fragment, Long userId, Long detailId, String waterMask, int code) {
        newInstance(fragment, userId, detailId, waterMask, code, 0);
    }

    /**
     * Launches for a result with department rows always clickable. userId and detailId are unboxed
     * by putLong, so both must be non-null here.
     */
    public static void newInstance(Fragment fragment, Long userId, Long detailId, String waterMask, int code, long organizationId) {
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putLong(KEY_DETAIL_ID, detailId);
        args.putString(KEY_WATER_MASK, waterMask);
        args.putBoolean(KEY_DEPARTMENT_CLICKABLE, true);
        args.putLong("organizationId", organizationId);
        FragmentLaunch.launchForResult(fragment, ContactInfoFragment.class.getName(), args, code);
    }

    /**
     * @param departmentClickable 部门是否可点击
     */
    @Deprecated
    public static void newInstance(Context context, Long userId, Long detailId, String waterMask, boolean departmentClickable) {
        // Forwards with organization id 0, so the workbench organization is used.
        newInstance(context, userId, detailId, waterMask, departmentClickable, 0);
    }

    /**
     * Null ids are simply not written. An absent detail id leaves mDetailId null, which makes the
     * first load look the contact up by user id within the organization.
     */
    public static void newInstance(Context context, Long userId, Long detailId, String waterMask, boolean departmentClickable, long organizationId) {
        Bundle args = new Bundle();
        if (userId != null) {
            args.putLong(KEY_USER_ID, userId);
        }
        if (detailId != null) {
            args.putLong(KEY_DETAIL_ID, detailId);
        }
        args.putString(KEY_WATER_MASK, waterMask);
        args.putBoolean(KEY_DEPARTMENT_CLICKABLE, departmentClickable);
        args.putLong("organizationId", organizationId);
        FragmentLaunch.launch(context, ContactInfoFragment.class.getName(), args);
    }

    /**
     * Writes no detail id, so the load always takes the user-id route. Department rows default to
     * clickable. Both Long ids are unboxed and must be non-null.
     */
    public static void newInstanceByOrganizationUser(Context context, Long userId, Long organizationId, String waterMask) {
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putLong("organizationId", organizationId);
        args.putString(KEY_WATER_MASK, waterMask);
        FragmentLaunch.launch(context, ContactInfoFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and initialize runs here, so the arguments are parsed and the views
        // bound before onStart sends any request.
        mView = inflater.inflate(R.layout.fragment_contact_info, null);
        initialize();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so returning from the dialer, the address book or the editor
        // reloads the contact and the admin state.
        initRequest();
    }

    private void initialize(){
        // Arguments come first, and initViews must precede initListener because the listeners
        // attach to the views it looks up.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    /**
     * Without arguments every field keeps its default, so mDetailId and mUserId stay null.
     */
    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey(KEY_DETAIL_ID)) {
            // Set only when the key exists, so null keeps meaning "no detail id" for the routing
            // in getRelevantContactInfo().
            mDetailId = bundle.getLong(KEY_DETAIL_ID);
        }
        mWaterMaskString = bundle.getString(KEY_WATER_MASK, null);
        mUserId = bundle.getLong(KEY_USER_ID);
        mOrganizationId = bundle.getLong("organizationId", 0);
        // A missing, zero or negative argument falls back to the workbench organization. For
        // example, 0 becomes WorkbenchHelper.getOrgId().
        mOrganizationId = mOrganizationId > 0 ? mOrganizationId : WorkbenchHelper.getOrgId();
        mDepartmentClickable = bundle.getBoolean(KEY_DEPARTMENT_CLICKABLE, true);
    }

    private void initViews() {
        mContainer = (FrameLayout) mView.findViewById(R.id.container);
        mSvContainer = (ScrollView) mView.findViewById(R.id.sv_container);
        mCvContactInfo = (CardView) mView.findViewById(R.id.cv_contact_info);
        mRlContactInfo = (RelativeLayout) mView.findViewById(R.id.relative_contact_info);
        mLlCompany = (LinearLayout) mView.findViewById(R.id.linear_company);
        mTvCompany = (TextView) mView.findViewById(R.id.tv_company);
        mCivHeader = (CircleImageView) mView.findViewById(R.id.civ_header);
        mCivHeader.setConfig(new NetworkImageView.Config(1));
        mTvName = (TextView) mView.findViewById(R.id.tv_name);
        mTvEnglishName = (TextView) mView.findViewById(R.id.tv_english_name);
        mTvPrivateProtected = (TextView) mView.findViewById(R.id.tv_private_protected);
        mTvIsSign = (TextView) mView.findViewById(R.id.tv_issign);
        mTvIsAdmin = (TextView) mView.findViewById(R.id.tv_is_admin);
        mTvJobPosition = (TextView) mView.findViewById(R.id.tv_job_position);
        mLlMoreInfo = (LinearLayout) mView.findViewById(R.id.linear_more_info);
        mLlShortPhone = (LinearLayout) mView.findViewById(R.id.linear_short_phone);
        mTvShortPhone = (TextView) mView.findViewById(R.id.tv_short_phone);
        mDivider0 = mView.findViewById(R.id.divider_0);
        mLlPhone = (LinearLayout) mView.findViewById(R.id.linear_phone);
        mTvPhone = (TextView) mView.findViewById(R.id.tv_phone);
        mDivider1 = mView.findViewById(R.id.divider_1);
        mLlEmail = (LinearLayout) mView.findViewById(R.id.linear_email);
        mTvEmail = (TextView) mView.findViewById(R.id.tv_email);
        mDivider2 = mView.findViewById(R.id.divider_2);
        mLlDepartment = (LinearLayout) mView.findViewById(R.id.linear_department);
        mLlDepartmentContainer = (LinearLayout) mView.findViewById(R.id.linear_department_container);
        mTvSendMessage = (TextView) mView.findViewById(R.id.tv_send_message);
        // Progress must exist before onStart, because getRelevantContactInfo(Long) calls loading()
        // on it straight away.
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mContainer, mSvContainer);
    }

    private void initData() {
        setTitle(getString(R.string.personal_information));
    }

    private void initRequest() {
        // The two requests are independent and not ordered. The privacy mask therefore has to be
        // reapplied by whichever response lands last.
        getRelevantContactInfo();
        checkContactAdmin();
    }

    private void initListener() {
        // The dialog is built on the first tap. Its items read mShortPhoneNumber at click time, so
        // they follow the latest load even though the dialog is reused.
        mLlShortPhone.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (null == mHandleShortPhoneBottomDialog) {
                    List<BottomDialogItem> itemList = new ArrayList<>();
                    itemList.add(new BottomDialogItem(0, getString(R.string.dial)));
                    itemList.add(new BottomDialogItem(1, R.string.copy));
                    mHandleShortPhoneBottomDialog = new BottomDialog(getContext(), itemList, new BottomDialog.OnBottomDialogClickListener() {
                        @Override
                        public void onClick(BottomDialogItem item) {
                            switch (item.getId()) {
                                case 0:
                                    DeviceUtils.call(getContext(), mShortPhoneNumber);
                                    break;
                                case 1:
                                    // Uses the application context for the clipboard, unlike the
                                    // phone and email rows, which use the activity.
                                    ClipboardManager clipboardManager = (ClipboardManager) TaltevoApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setText(mShortPhoneNumber);
                                    ToastManager.show(getContext(), R.string.copied);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                mHandleShortPhoneBottomDialog.show();
            }
        });

        // The phone dialog adds a third item, which saves the number to the device's address book.
        mLlPhone.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (null == mHandlePhoneBottomDialog) {
                    List<BottomDialogItem> itemList = new ArrayList<>();
                    itemList.add(new BottomDialogItem(0, getString(R.string.dial)));
                    itemList.add(new BottomDialogItem(1, R.string.copy));
                    itemList.add(new BottomDialogItem(2, getString(R.string.add_to_contacts)));
                    mHandlePhoneBottomDialog = new BottomDialog(getContext(), itemList, new BottomDialog.OnBottomDialogClickListener() {
                        @Override
                        public void onClick(BottomDialogItem item) {
                            switch (item.getId()) {
                                case 0:
                                    // Dials the full number held in mPhoneNumber, not the masked
                                    // text shown on the row.
                                    DeviceUtils.call(getContext(), mPhoneNumber);
                                    break;
                                case 1:
                                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setText(mPhoneNumber);
                                    ToastManager.show(getContext(), R.string.copied);
                                    break;
                                case 2:
                                    // The dialog is hidden first so the follow-up dialog or
                                    // permission prompt is not stacked over it.
                                    mHandlePhoneBottomDialog.hide();
                                    if (PermissionUtils.hasPermissionForContacts(getContext())) {
                                        showHandlePhoneBottomDialog();
                                    } else {
                                        // Request code 5 is matched in onRequestPermissionsResult,
                                        // which opens the same follow-up dialog once access is
                                        // granted.
                                        requestPermissions(PermissionUtils.PERMISSION_CONTACTS, 5);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                mHandlePhoneBottomDialog.show();
            }
        });

        // Tapping the email row copies the address straight away, with no dialog in between.
        mLlEmail.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(mEmail);
                ToastManager.show(getContext(), R.string.copied);
            }
        });

        mTvSendMessage.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only a positive user id means a registered account. Contacts without one get an
                // explanatory dialog instead of a conversation.
                if (mUserId != null && mUserId > 0) {
                    ConversationActivity.actionConversation(getActivity(), 5, mUserId);
                } else {
                    new AlertDialog.Builder(ContactInfoFragment.this.getContext()).setMessage(R.string.contacts_unregister_hint).setPositiveButton(R.string.contacts_i_know, null).create().show();
                }
            }
        });
    }

    /**
     * Looks up the number in the device's address book and branches on the result. A match asks
     * whether the found entry is the same person and offers to edit it. No match offers to create
     * a new contact or add the number to an existing one.
     */
    private void showHandlePhoneBottomDialog() {
        //查看手机通讯录中是否存在该人,如果存在询问是否是当前联系人，点击编辑当前联系人
        if (parseContactInfoByPhoneNumber(mPhoneNumber)) {
            List<BottomDialogItem> itemList = new ArrayList<>();
            // The first row shows the matched display name and the masked number. Only item 1 has
            // an action.
            itemList.add(new BottomDialogItem(0, getString(R.string.is_your_contact_format, displayName, mPhoneHideNumber), 2));
            itemList.add(new BottomDialogItem(1, getString(R.string.edit_current_contact)));
            mEditContactBottomDialog = new BottomDialog(getContext(), itemList, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    switch (item.getId()) {
                        case 1:
                            // Builds the system contact URI from the id the lookup found, so the
                            // editor opens that exact entry.
                            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                            Intent intent = new Intent(Intent.ACTION_EDIT);
                            intent.setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                            ContactInfoFragment.this.startActivityForResult(intent, REQUEST_CODE_EDIT_CONTACT_PHONE);
                        default:
                            break;
                    }
                }
            });
            mEditContactBottomDialog.show();
        } else {
            if (null == mHandleContactBottomDialog) {
                List<BottomDialogItem> itemList = new ArrayList<>();
                itemList.add(new BottomDialogItem(0, getString(R.string.create_a_new_contact)));
                itemList.add(new BottomDialogItem(1, getString(R.string.add_to_an_existing_contact)));
                mHandleContactBottomDialog = new BottomDialog(getContext(), itemList, new BottomDialog.OnBottomDialogClickListener() {
                    @Override
                    public void onClick(BottomDialogItem item) {
                        switch (item.getId()) {
                            case 0:
                                // Prefills a new entry with the loaded name, company, email, job
                                // title and full number, typed as mobile.
                                Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                                intent.setType("vnd.android.cursor.dir/person");
                                intent.setType("vnd.android.cursor.dir/contact");
                                intent.setType("vnd.android.cursor.dir/raw_contact");
                                intent.putExtra(ContactsContract.Intents.Insert.NAME, mName);
                                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, mCompany);
                                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, mEmail);
                                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, mJobPosition);
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, mPhoneNumber);
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                ContactInfoFragment.this.startActivityForResult(intent, REQUEST_CODE_ADD_TO_NEW_CONTACT);
                                break;
                            case 1:
                                // Insert-or-edit lets the user pick an existing entry. Only the
                                // number is prefilled.
                                Intent in = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                                in.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                                in.putExtra(ContactsContract.Intents.Insert.PHONE, mPhoneNumber);
                                in.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                ContactInfoFragment.this.startActivityForResult(in, REQUEST_CODE_ADD_TO_EXIST_CONTACT);
                            default:
                                break;
                        }
                    }
                });
            }
            mHandleContactBottomDialog.show();
        }
    }

    /**
     * 查看手机通讯录中是否存在该人
     */
    private boolean parseContactInfoByPhoneNumber(String phoneNumber) {
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon().appendPath(phoneNumber).build(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 电话号码隐藏手机号中间四位
     */
    private String hidePhoneNumber(String phoneNumber) {
        // Masks positions 3 to 6. For example, "13812345678" gives "138" + "****" + "5678", and
        // "12345678" gives "123****8". Numbers shorter than 8 characters come back unchanged.
        if (phoneNumber.length() >= 8) {
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
        }
        return phoneNumber;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add and edit branches show their toast whatever resultCode the address book returns.
        switch (requestCode) {
            case REQUEST_CODE_ADD_TO_NEW_CONTACT:
            case REQUEST_CODE_ADD_TO_EXIST_CONTACT:
                ToastManager.show(getContext(), getString(R.string.add_success));
                break;

            case REQUEST_CODE_EDIT_CONTACT_PHONE:
                ToastManager.show(getContext(), getString(R.string.edit_success));
                break;
            case REQUEST_CODE_EDIT_CONTACT_INFO:
                // The launcher is told something changed. An is_delete extra closes the screen
                // because the entry is gone, and any other reply reloads it. With null data only
                // the result is set.
                getActivity().setResult(Activity.RESULT_OK);
                if (null != data) {
                    boolean isDelete = data.getBooleanExtra("is_delete", false);
                    if (isDelete) {
                        getActivity().finish();
                    } else {
                        getRelevantContactInfo();
                    }
                }
                break;
        }
    }

    private void getRelevantContactInfo(){
        // With no detail id but an organization, the lookup goes by user id. Otherwise it goes by
        // detail id. After the first response, mDetailId usually holds the server's value.
        if(mDetailId == null && mOrganizationId != null){
            getContactInfoByGroupUser();
        }else{
            getRelevantContactInfo(mDetailId);
        }
    }

    /**
     * 判断是否有编辑通讯录权限
     */
    private void checkContactAdmin(){
        // Uses its own callback rather than the fragment's, so its response never goes through
        // onRestComplete. A missing isAdmin is stored as 0, which counts as "not admin" both for
        // the menu and for masking.
        CheckContactAdminCommand cmd = new CheckContactAdminCommand();
        cmd.setOrganizationId(mOrganizationId);
        CheckContactAdminRequest request = new CheckContactAdminRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback(){
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response){
                CheckContactAdminResponse result = ((UserCheckContactAdminRestResponse) response).getResponse();

                if(result != null){
                    mIsAdmin = result.getIsAdmin();
                    if(mIsAdmin == null){
                        mIsAdmin = 0;
                    }
                    // The menu may not exist yet. In that case onCreateOptionsMenu applies
                    // mIsAdmin when it is built.
                    if (mMenu != null) {
                        if (mIsAdmin != null && mIsAdmin != 0) {
                            mMenu.findItem(R.id.menu_action_edit).setVisible(true);
                        } else {
                            mMenu.findItem(R.id.menu_action_edit).setVisible(false);
                        }
                    }
                    updatePrivateInfo();
                }
                return true;
            }
            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state){
                switch (state){
                    case DONE:
                        break;
                    default:
                        break;
                }
            }
            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription){
                return false;
            }
        });
        executeRequest(request.call());
    }

    /**
     * 获取联系人当前真实信息
     */
    protected void getCurrentContactRealInfo() {
        // Same request type as the detail load but without a detail id and without the fragment
        // callback. The result is used only to derive watermark text for the two panels.
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback(){
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response){
                mSceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse) response).getResponse();

                // A null body leaves the panels without a watermark. Errors are swallowed by
                // returning true.
                if(mSceneContactV2DTO != null){
                    String waterMarkText = ContactHelper.parseWaterMarkText(mSceneContactV2DTO);
                    ContactHelper.setWaterMarkText(waterMarkText, mRlContactInfo);
                    ContactHelper.setWaterMarkText(waterMarkText, mLlMoreInfo);
                }
                return false;
            }
            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state){
                switch (state){
                    case DONE:
                        break;
                    default:
                        break;
                }
            }
            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription){
                return true;
            }
        });
        executeRequest(request.call());
    }

    private void getRelevantContactInfo(Long detailId) {
        // Only this route shows the loading state. The user-id route starts without it.
        mProgress.loading();
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setDetailId(detailId);
        cmd.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest getRelevantContactInfoRequest = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        getRelevantContactInfoRequest.setRestCallback(this);
        getRelevantContactInfoRequest.setId(REST_GET_RELEVANT_CONTACT_INFO);
        executeRequest(getRelevantContactInfoRequest.call());
    }

    private void getContactInfoByGroupUser() {
        GetContactInfoByUserIdCommand cmd = new GetContactInfoByUserIdCommand();
        cmd.setUserId(mUserId);
        cmd.setOrganizationId(mOrganizationId);

        GetContactInfoByUserIdRequest getContactInfoByUserIdRequest = new GetContactInfoByUserIdRequest(TaltevoApp.getContext(), cmd);
        getContactInfoByUserIdRequest.setRestCallback(this);
        getContactInfoByUserIdRequest.setId(REST_GET_GROUP_USER_INFO);
        executeRequest(getContactInfoByUserIdRequest.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both response types carry a SceneContactV2DTO, so both cases end in the same parser.
        // Unknown ids return false.
        switch (request.getId()) {
            case REST_GET_RELEVANT_CONTACT_INFO:
                SceneContactV2DTO dto = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
                parseRelevantContactInfo(dto);
                return true;
            case REST_GET_GROUP_USER_INFO:
                SceneContactV2DTO sceneContactV2DTO = ((UserGetContactInfoByUserIdRestResponse) response).getResponse();
                parseRelevantContactInfo(sceneContactV2DTO);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mProgress.error();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            // QUIT is the only state acted on, and it shows the network-blocked view.
            case QUIT:
                mProgress.networkblocked();
                break;
            default:
                break;
        }
    }

    private void parseRelevantContactInfo(final SceneContactV2DTO sceneContact) {
        // A detached fragment has no activity, and the code skips all view work in that case.
        if (getActivity() == null) {
            return;
        }
        // A successful reply with no body shows the empty state and leaves the previous fields
        // untouched.
        if (sceneContact == null) {
            mProgress.loadingSuccessButEmpty();
            return;
        }
        mProgress.loadingSuccess();
        mDetailId = sceneContact.getDetailId();
        mName = sceneContact.getContactName();
        mGender = sceneContact.getGender();
        mEnglishName = sceneContact.getContactEnglishName();
        // Joins the non-null position names with commas. For example, [Engineer, entry without a
        // name, Lead] gives "Engineer,Lead", because index 1 is skipped and index 2 is last. An
        // empty or null list keeps the previous mJobPosition.
        List<OrganizationJobPositionDTO> positionDTOS = sceneContact.getJobPositions();
        if (positionDTOS != null && positionDTOS.size() > 0) {
            int jobPositionControlSize = positionDTOS.size();
            StringBuffer sbJobPositionDTOName = new StringBuffer();
            for (int i = 0; i < jobPositionControlSize; i++) {
                OrganizationJobPositionDTO organizationJobPositionDTO = positionDTOS.get(i);
                if (organizationJobPositionDTO != null && organizationJobPositionDTO.getName() != null) {
                    sbJobPositionDTOName.append(organizationJobPositionDTO.getName());
                    if (i != jobPositionControlSize - 1) {
                        sbJobPositionDTOName.append(",");
                    }
                }
            }
            mJobPosition = sbJobPositionDTOName.toString();
        }
        mCompany = sceneContact.getEnterpriseName();
        mShortPhoneNumber = sceneContact.getContactShortToken();
        mPhoneNumber = sceneContact.getContactToken();
        // Normalizing to "" before masking keeps hidePhoneNumber from receiving null.
        mPhoneNumber = Utils.isNullString(mPhoneNumber) ? "" : mPhoneNumber;
        mRegionCode = sceneContact.getRegionCode();
        mPhoneHideNumber = hidePhoneNumber(mPhoneNumber);
        mEmail = sceneContact.getWorkEmail();
        mDepartments = sceneContact.getDepartments();
        mVisibleFlag = sceneContact.getVisibleFlag();
        // This is the contact's own admin flag and drives the badge. mIsAdmin, from the check
        // request, drives editing and masking.
        boolean isAdmin = sceneContact.getAdminFlag() != null && sceneContact.getAdminFlag() == 1 ? true : false;
        // Overwrites the launch user id, so later send-message and own-profile checks use the
        // server's value, which may be null.
        mUserId = sceneContact.getUserId();

        // Clears any earlier watermark background and lets the panel grow to its content before
        // the new watermark is applied after layout.
        mLlMoreInfo.setBackgroundDrawable(null);
        ViewGroup.LayoutParams layoutParams = mLlMoreInfo.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLlMoreInfo.setLayoutParams(layoutParams);

        mTvName.setText(mName);
        // Gender 1 shows the male icon and 2 the female icon. Null or non-positive clears the
        // icon, and other positive values leave the existing one. Bounds are set because
        // setCompoundDrawables uses them as given.
        if (null != mGender && mGender > 0) {
            if (mGender == 1) {
                Drawable male = TaltevoApp.getContext().getResources().getDrawable(R.drawable.ic_gender_male);
                male.setBounds(0, 0, male.getMinimumWidth(), male.getMinimumHeight());
                mTvName.setCompoundDrawables(null, null, male, null);
            } else if (mGender == 2) {
                Drawable female = TaltevoApp.getContext().getResources().getDrawable(R.drawable.ic_gender_female);
                female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
                mTvName.setCompoundDrawables(null, null, female, null);
            }
        } else {
            mTvName.setCompoundDrawables(null, null, null, null);
        }
        if (TextUtils.isEmpty(mEnglishName)) {
            mTvEnglishName.setVisibility(View.GONE);
        } else {
            mTvEnglishName.setText(mEnglishName);
            mTvEnglishName.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mJobPosition)) {
            mTvJobPosition.setVisibility(View.GONE);
        } else {
            mTvJobPosition.setText(mJobPosition);
            mTvJobPosition.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mCompany)) {
            mTvCompany.setVisibility(View.GONE);
        } else {
            mTvCompany.setText(mCompany);
            mTvCompany.setVisibility(View.VISIBLE);
        }
        if (null != mVisibleFlag && mVisibleFlag > 0) {
            mTvPrivateProtected.setVisibility(View.GONE);
        } else {
            mTvPrivateProtected.setVisibility(View.GONE);
        }
        mTvIsAdmin.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        // The unregistered label shows when the contact has no positive user id.
        if (null != mUserId && mUserId > 0) {
            mTvIsSign.setVisibility(View.GONE);
        } else {
            mTvIsSign.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mShortPhoneNumber)) {
            mLlShortPhone.setVisibility(View.GONE);
            mDivider0.setVisibility(View.GONE);
        } else {
            mTvShortPhone.setText(mShortPhoneNumber);
            mLlShortPhone.setVisibility(View.VISIBLE);
            mDivider0.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mPhoneNumber)) {
            mLlPhone.setVisibility(View.GONE);
            mDivider1.setVisibility(View.GONE);
        } else {
            String tail = "";
            if (!Utils.isNullString(mRegionCode)) {
                // Prefixes the region code with "+" unless it already contains one. For example,
                // "86" with "13812345678" shows "+86 138****5678", and "+86" is used as is.
                tail = (mRegionCode.indexOf("+") == -1 ? "+" + mRegionCode : mRegionCode) + " ";
            }
            mTvPhone.setText(tail + mPhoneHideNumber);
            mLlPhone.setVisibility(View.VISIBLE);
            mDivider1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mEmail)) {
            mLlEmail.setVisibility(View.GONE);
            mDivider2.setVisibility(View.GONE);
        } else {
            mTvEmail.setText(mEmail);
            mLlEmail.setVisibility(View.VISIBLE);
            mDivider2.setVisibility(View.VISIBLE);
        }
        if (mDepartments != null && mDepartments.size() > 0) {
            mLlDepartment.setVisibility(View.VISIBLE);
            // Old rows are removed first so that a reload does not duplicate departments. Rows get
            // the organization id and the clickable flag from the launch.
            mLlDepartmentContainer.removeAllViews();
            int controlSize = mDepartments.size();
            for (int i = 0; i < controlSize; i++) {
                OrganizationDTO organizationDTO = mDepartments.get(i);
                if (organizationDTO != null) {
                    DepartmentView departmentView = new DepartmentView(getActivity(), organizationDTO, mDepartmentClickable,mOrganizationId);
                    mLlDepartmentContainer.addView(departmentView.getView());
                    // The last index hides its divider, so the list ends without a trailing line.
                    if (i >= controlSize - 1) {
                        departmentView.hideDivider();
                    } else {
                        departmentView.showDivider();
                    }
                }
            }
        } else {
            mLlDepartment.setVisibility(View.GONE);
        }
        // The send-message button is hidden on the viewer's own profile.
        if (null != mUserId && mUserId == UserInfoCache.getUid()) {
            mTvSendMessage.setVisibility(View.GONE);
        } else {
            mTvSendMessage.setVisibility(View.VISIBLE);
        }
        RequestManager.applyPortrait(mCivHeader, R.drawable.user_avatar_icon, sceneContact.getContactAvatar());
        // Avatar preview opens only when an avatar URL exists. Otherwise the placeholder icon from
        // applyPortrait stays without a tap action.
        if (!Utils.isNullString(sceneContact.getContactAvatar())) {
            mCivHeader.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    AlbumPreviewActivity.activeActivity(getContext(), sceneContact.getContactAvatar());
                }
            });
        }
        // Applied here as well as in the admin callback, because either response may be the last
        // to arrive.
        updatePrivateInfo();
        // The watermark waits for the next layout pass so the panels have their final size. A
        // watermark passed at launch is used directly, and otherwise the text is fetched.
        mLlMoreInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLlDepartment.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if(!Utils.isNullString(mWaterMaskString)){
                    ContactHelper.setWaterMarkText(mWaterMaskString, mRlContactInfo);
                    ContactHelper.setWaterMarkText(mWaterMaskString, mLlMoreInfo);
                }else{
                    getCurrentContactRealInfo();
                }
            }
        });
    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoWhileNetworkBlocked() {

    }

    @Override
    public void todoWhileSceneChanged() {

    }

    @Override
    public void todoWhileReconnect() {
        // Reloads on reconnect unless the progress state is already 2, by the same path as the
        // first load.
        if (mProgress.getProgress() != 2) {
            getRelevantContactInfo();
        }
    }

    @Override
    public void todoAfterError() {
        // Retrying after an error takes the same path as the first load: the detail-id lookup
        // when mDetailId is set, otherwise the user-id lookup.
        getRelevantContactInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 5 is the contacts permission asked for by the phone dialog. A denial, or any other
        // request code, shows the app's permission dialog.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showHandlePhoneBottomDialog();
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, android.view.MenuInflater inflater) {
        // The menu is kept so checkContactAdmin can toggle the edit item later. Here the item is
        // visible only if admin rights are already known.
        mMenu = menu;
        inflater.inflate(R.menu.menu_contact_info, menu);
        if (null != mIsAdmin && mIsAdmin != 0) {
            menu.findItem(R.id.menu_action_edit).setVisible(true);
        } else {
            menu.findItem(R.id.menu_action_edit).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        //显示编辑界面
        if (item.getItemId() == R.id.menu_action_edit) {
            ContactEditParameter contactEditParameter = new ContactEditParameter();
            // Null ids are passed as 0. The editor's result returns under
            // REQUEST_CODE_EDIT_CONTACT_INFO and is handled in onActivityResult.
            contactEditParameter.setDetailId(mDetailId == null ? 0 : mDetailId);
            contactEditParameter.setOrganizationId(mOrganizationId == null ? 0 : mOrganizationId);
            contactEditParameter.setRequestCode(REQUEST_CODE_EDIT_CONTACT_INFO);
            contactEditParameter.setFlag(true);
            ContactEditActivity.actionActivityForResult(this, contactEditParameter);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void updatePrivateInfo() {
        // Masks the phone row with privacy text only when the admin check has returned 0 or less,
        // the contact's visible flag is positive, and the profile is not the viewer's own. For
        // example, mIsAdmin 0, mVisibleFlag 1 and another user's id mask it, while a null mIsAdmin
        // leaves the row as is until the check answers.
        boolean ownOrNot = null != mUserId && mUserId == UserInfoCache.getUid() ? true : false;
        if ((null != mIsAdmin && mIsAdmin <= 0) && null != mVisibleFlag && mVisibleFlag > 0 && !ownOrNot) {
            String message = getString(R.string.privacy_protection);
            int privateProtectionTextColor = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_106);
            // The row is made unclickable, so the dial and copy dialog cannot expose the hidden
            // number.
            mTvPhone.setText(message);
            mTvPhone.setTextColor(privateProtectionTextColor);
            mLlPhone.setClickable(false);
        }
    }

}
