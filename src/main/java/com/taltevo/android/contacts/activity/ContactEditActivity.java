/*
 * Adds a new organization contact or edits an existing one, depending on the extras it is started
 * with. onCreate reads the extras, binds the views, wires the listeners, then initData picks a
 * mode: 0 adds, 1 edits, 2 adds with a name and phone given by the caller. Mode 1 fills the form
 * from SceneContactV2Cache, or from a fetch whose reply arrives in this activity's RestCallback
 * methods, told apart by request id. The menu action validates the form, may check that the phone
 * is not already a member, then sends AddArchivesContactCommand. Delete sends
 * DeleteArchivesContactsCommand, and both finish with RESULT_OK and an "is_delete" extra.
 */
package com.taltevo.android.contacts.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.cache.SceneContactV2Cache;
import com.taltevo.android.contacts.ContactConstants;
import com.taltevo.android.contacts.bean.ContactEditParameter;
import com.taltevo.android.contacts.rest.AddArchivesContactRequest;
import com.taltevo.android.contacts.rest.DeleteArchivesContactsRequest;
import com.taltevo.android.contacts.rest.GetContactInfoByUserIdRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.rest.VerifyPersonnelByPhoneRequest;
import com.taltevo.android.contacts.widget.view.DepartmentView;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.bean.OAContactNotifyDataSetChangedEvent;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.archives.AddArchivesContactCommand;
import com.taltevo.officeauto.rest.archives.DeleteArchivesContactsCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationJobPositionDTO;
import com.taltevo.rest.organization.OrganizationMemberDTO;
import com.taltevo.rest.organization.VerifyPersonnelByPhoneCommand;
import com.taltevo.rest.organization.admin.OrgVerifyPersonnelByPhoneRestResponse;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ContactEditActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request codes for the region and department pickers; results come back through
     * onActivityResult.
     */
    private static final int REQUEST_CODE_REGION = 101;
    private static final int REQUEST_ORGANIZATION_ID = 102;
    /**
     * Ids set on requests that use this activity as their callback, so onRestComplete, onRestError
     * and onRestStateChanged can tell the replies apart.
     */
    private static final int REST_GET_RELEVANT_CONTACT_INFO = 1;
    private static final int REST_GET_GROUP_USER_INFO = 2;
    private static final int REST_VERIFY_PERSONNEL_BY_PHONE = 3;

    private static final String TAG = "ContactEditActivity";

    /**
     * Extra keys shared with callers. The organization id travels under the literal key
     * "organizationId", which actionActivityForResult and parseArgument both spell out.
     */
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PHONE = "user_phone";
    public static final String KEY_REGION_CODE = "region_code";
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_GENDER = "user_gender";

    /**
     * A positive detail id means edit mode looked up by detail id. Otherwise a positive user id
     * plus a positive organization id means edit mode looked up by user.
     */
    private long mDetailId;
    private long mUserId;
    private String mUserName;
    private String mUserPhone;
    /**
     * 1 shows the male label and 2 the female label; any other value leaves the gender label blank
     * (see setUserGender).
     */
    private byte mUserGender;
    private int mRegionCode;
    /** 设置为 1 为通讯录编辑，设置为 2 为“添加成员”的编辑 */
    private byte mType = 0;

    /**
     * Starts as the workbench organization and is replaced only by a positive "organizationId"
     * extra.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    private FragmentActivity mActivity;
    //name
    private CleanableEditText mEtName;
    //english name
    private CleanableEditText mEtEnglishName;
    //gender
    private TextView mTvGender;
    private PickerView mPickerView;
    //short phone
    private TextView mTvShortPhoneTitle;
    private EditText mEtShortPhone;
    //area code
    private TextView mTvPhoneTitle;
    private LinearLayout mLlRegionCode;
    private TextView mTvAreaCode;
    private ImageView mIvAreaCodeIcon;
    //phone
    private CleanableEditText mEtPhone;
    private TextView mTvIsActived;
    //email
    private CleanableEditText mEtEmail;
    private TextView mTvMotifyMobileHint;
    //department
    private LinearLayout mLinearDepartmentArea;
    private LinearLayout mLinearDepartmentContainer;
    private TextView mTvSettingDepartment;
    /**
     * The single department sent on save. parseDepartment leaves it holding the last list entry,
     * and checkValidity refuses to submit while it is null.
     */
    private OrganizationDTO mOrganizationDTO;
    //private user
    private SwitchCompat mSwitchPrivateProtected;
    private TextView mTvPrivateProtectedHint;
    //delete
    private TextView mTvDeleteContact;
    /**
     * The loaded contact, or null in add modes or before a fetch returns. Delete, the extra fields
     * copied into the edit command, and the back-press comparison all depend on it.
     */
    private SceneContactV2DTO mSceneContactV2DTO;

    /**
     * Submit guard. It is set when the menu action starts and cleared when validation fails or
     * when the phone check or save request ends in success, error or QUIT.
     */
    private boolean isRunning = false;

    /**
     * {@link #KEY_USER_NAME} {@link String} <br>
     * {@link #KEY_USER_PHONE} {@link String}  <br>
     * {@link #KEY_REGION_CODE} {@link Integer}  <br>
     * {@link #KEY_DETAIL_ID} {@link Long} <br>
     * {@link #KEY_USER_ID} {@link Long} <br>
     * {@link #KEY_USER_GENDER} {@link Byte} <br>
     */
    public static void actionActivityForResult(Fragment fragment, ContactEditParameter parameter) {
        // The result is delivered to the fragment's onActivityResult under
        // parameter.getRequestCode(), with RESULT_OK and an "is_delete" flag after a save or
        // delete.
        Intent intent = new Intent(fragment.getContext(), ContactEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_NAME, parameter.getUserName());
        bundle.putString(KEY_USER_PHONE, parameter.getUserPhone());
        bundle.putInt(KEY_REGION_CODE, parameter.getRegionCode());
        bundle.putLong(KEY_DETAIL_ID, parameter.getDetailId() );
        bundle.putLong(KEY_USER_ID, parameter.getUserId());
        // parseArgument ignores a value of 0 or less here and keeps the workbench organization.
        bundle.putLong("organizationId", parameter.getOrganizationId());
        bundle.putByte(KEY_USER_GENDER, parameter.getGender());

        intent.putExtras(bundle);

        // When the flag is set, an instance already on the stack is reused and the activities
        // above it are cleared, instead of a new one being started.
        if(parameter.isFlag()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent , parameter.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contact_edit);
        mActivity = this;
        // The order matters: initData needs both the parsed extras and the bound views, and
        // initListener needs the views before it attaches anything.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, every id stays 0 and the name and phone stay null, so initData falls
        // through to mode 0 (add).
        if (bundle == null) {
            return;
        }

        mUserId = bundle.getLong(KEY_USER_ID);
        mDetailId = bundle.getLong(KEY_DETAIL_ID);
        long organizationId = bundle.getLong("organizationId");
        // For example, an extra of 0 keeps WorkbenchHelper.getOrgId(), while 5 replaces it with 5.
        mOrganizationId = organizationId > 0 ?  organizationId : mOrganizationId;
        mUserName = bundle.getString(KEY_USER_NAME);
        mUserPhone = bundle.getString(KEY_USER_PHONE);
        mRegionCode = bundle.getInt(KEY_REGION_CODE);
        mUserGender = bundle.getByte(KEY_USER_GENDER);
    }

    private void initViews() {
        //name
        mEtName = this.findViewById(R.id.et_name);
        //english name
        mEtEnglishName = this.findViewById(R.id.et_english_name);
        //gender
        mTvGender = this.findViewById(R.id.tv_gender);
        //short phone
        mTvShortPhoneTitle = this.findViewById(R.id.tv_short_phone_title);
        mEtShortPhone = this.findViewById(R.id.et_short_phone);
        //area code and phone
        mTvPhoneTitle = this.findViewById(R.id.tv_phone_title);
        mLlRegionCode = this.findViewById(R.id.linear_region_code);
        mTvAreaCode = this.findViewById(R.id.tv_area_code);
        mIvAreaCodeIcon = this.findViewById(R.id.iv_area_code_icon);
        mEtPhone = this.findViewById(R.id.et_phone);
        mTvIsActived = this.findViewById(R.id.tv_is_actived);
        //email
        mEtEmail = this.findViewById(R.id.et_email);
        mTvMotifyMobileHint = this.findViewById(R.id.tv_motify_mobile_hint);
        //department
        mLinearDepartmentArea = this.findViewById(R.id.linear_department_area);
        mLinearDepartmentContainer = this.findViewById(R.id.linear_department_container);
        mTvSettingDepartment = this.findViewById(R.id.tv_setting_department);
        //private user
        mSwitchPrivateProtected = this.findViewById(R.id.switch_private_protected);
        mTvPrivateProtectedHint = this.findViewById(R.id.tv_private_protected_hint);
        //delete
        mTvDeleteContact = this.findViewById(R.id.tv_delete_contact);
    }

    private void initListener() {
        Resources resources = getResources();
        //gender
        mPickerView = new PickerView(mActivity);
        View pickerView = mPickerView.getView();
        ViewGroup parent = findViewById(android.R.id.content);
        parent.addView(pickerView);

        // Index 0 is the male label and index 1 is the female label. getGenderByText later maps
        // the label text back to 1 or 2.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.male));
        list.add(getString(R.string.female));
        mPickerView.setCancelButtonVisibility(false);
        mPickerView.setPositiveTextColor(resources.getColor(R.color.sdk_color_099));
        mPickerView.setDataList(list);
        // Only the label text changes here, not mUserGender. That is why the save path reads
        // gender from the label.
        mPickerView.setOnPositiveClickListener(position -> {
            String item = mPickerView.getItem(position);
            mTvGender.setText(item == null ? "" : item);
        });
        mTvGender.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The keyboard is hidden first, and the picker opens 300 ms later so the two do
                // not overlap on screen.
                hideSoftInputFromWindow();
                mTvGender.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPickerView.show();
                    }
                }, 300);
            }
        });

        mLlRegionCode.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The chosen region returns as "region_json" under REQUEST_CODE_REGION.
                ChoiceCountryAndRegionActivity.actionActivityForResult(mActivity,REQUEST_CODE_REGION);
            }
        });
        //选择部门
        mTvSettingDepartment.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Passes the current department's path and id, or "" and 0 when none is set, plus
                // the organization. The choice returns under REQUEST_ORGANIZATION_ID.
                DepartmentChooseActivity.actionActivityForResult(mActivity, mOrganizationDTO == null ? "" : mOrganizationDTO.getPath(), mOrganizationDTO == null ? 0 : mOrganizationDTO.getId(), REQUEST_ORGANIZATION_ID, mOrganizationId);
            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the name at 20 characters. Pasting 25 characters keeps the first 20, moves
                // the cursor to the end and shows a toast. The setText call fires this watcher
                // again, but the length is then 20, so it does not loop.
                if (s.length() > 20) {
                    CharSequence subSequence = s.subSequence(0, 20);
                    mEtName.setText(subSequence);
                    mEtName.setSelection(subSequence.length());
                    ToastManager.show(mActivity, getString(R.string.up_to_num_words_format, 20));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtEnglishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same truncation for the English name, capped at 32 characters.
                if (s.length() > 32) {
                    CharSequence subSequence = s.subSequence(0, 32);
                    mEtEnglishName.setText(subSequence);
                    mEtEnglishName.setSelection(subSequence.length());
                    ToastManager.show(mActivity, getString(R.string.up_to_num_words_format, 32));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtShortPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same truncation for the short phone, capped at 10 characters.
                if (s.length() > 10) {
                    CharSequence subSequence = s.subSequence(0, 10);
                    mEtShortPhone.setText(subSequence);
                    mEtShortPhone.setSelection(subSequence.length());
                    ToastManager.show(mActivity, getString(R.string.up_to_num_words_format, 10));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvDeleteContact.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ArrayList<BottomDialogItem> items = new ArrayList<>();
                // The first item is a tip and the second is the delete button. Only the item with
                // id 1 starts the permission check.
                items.add(new BottomDialogItem(0, getString(R.string.contacts_delete_tip), 2));
                items.add(new BottomDialogItem(1, getString(R.string.button_delete), 1));
                BottomDialog bottomDialog = new BottomDialog(mActivity, items, new BottomDialog.OnBottomDialogClickListener() {
                    @Override
                    public void onClick(BottomDialogItem item) {
                        if (item.getId() == 1) {
                            checkDeletePermission();
                        }
                    }
                });
                bottomDialog.show();
            }
        });

    }
    /**
     * 删除时 验证 权限
     */
    private void checkDeletePermission() {
        // Without a loaded contact there is nothing to delete, so the click does nothing.
        if(mSceneContactV2DTO == null) {
            return;
        }
        Byte adminFlag = mSceneContactV2DTO.getAdminFlag();
        // An admin flag of exactly 1 blocks the delete with a dialog; null or any other value
        // sends the delete. The server can still refuse, and that reply is handled in the delete
        // callback.
        if(adminFlag == null || adminFlag != (byte)1) {
            //不是管理员 可删除
            deleteArchivesContactsRequest();
        }else {
            showNotPermissionDialog();
        }
    }
    /**
     * 展示 权限确认提示
     */
    private void showNotPermissionDialog() {
        // Informational only: its single button just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.unable_to_delete_administrator); //设置对话框标题
        builder.setMessage(R.string.need_remove_administrator_privileges_tip);//设置显示的内容
        builder.setCancelable(true);//点击返回键可取消
        builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();//关闭dialog
            }
        });
        builder.show();
    }

    /**
     * Returns true only for non-empty text that ValidatorUtil.isPhoneNumber accepts. checkValidity
     * runs it only for China-region area codes.
     */
    public static boolean checkPhone(EditText editText) {
        boolean isMobile = false;
        String mobiles = editText.getText().toString();
        if (mobiles != null && !"".equals(mobiles)){
            if (ValidatorUtil.isPhoneNumber(mobiles)) {
                isMobile = true;
            }
        }
        return isMobile;
    }

    /**
     * 校验邮箱
     *
     * @return 校验通过返回true，否则返回false
     */
    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
            // A null email makes Pattern.matcher throw; the exception is caught here and the
            // result is false.
            flag = false;
        }
        return flag;
    }

    private void initData() {
        // When foreign phones are supported, the region row is clickable and styled dark with its
        // arrow shown; otherwise it is disabled and greyed out.
        if (TaltevoApp.getBaseConfig().isSupportForeignPhone()) {
            mLlRegionCode.setEnabled(true);
            mIvAreaCodeIcon.setVisibility(View.VISIBLE);
            mTvAreaCode.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Dark_Large);
        } else {
            mLlRegionCode.setEnabled(false);
            mIvAreaCodeIcon.setVisibility(View.GONE);
            mTvAreaCode.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
        }

        // A region code of 0 leaves the label's existing text. Otherwise it is prefixed, so 86
        // becomes "+86".
        if (mRegionCode != 0) {
            mTvAreaCode.setText("+" + mRegionCode);
        }

        // Shows the gender from the extras. initUserInfo may overwrite it once a contact is
        // loaded.
        setUserGender();

        //0 为新增成员，1 为通信录进入，2 为 更换号码
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mUserPhone)) {
            if (mDetailId > 0) {
                mSceneContactV2DTO = SceneContactV2Cache.queryByDetailId(mActivity, mDetailId);
                if (mSceneContactV2DTO == null) {
                    getRelevantContactInfo();
                } else {
                    initUserInfo();
                }
                mType = 1;
                setTitle(R.string.edit_personal_information);
            } else if(mUserId > 0 && mOrganizationId > 0){
                mSceneContactV2DTO = SceneContactV2Cache.queryByUserId(mActivity, mUserId);
                if (mSceneContactV2DTO == null) {
                    getContactInfoByGroupUser();
                } else {
                    initUserInfo();
                }
                mType = 1;
                setTitle(R.string.edit_personal_information);
            } else {
                mType = 0;
                setTitle(R.string.add_members);
            }

        } else {
            mEtName.setText(mUserName);
            mEtPhone.setText(mUserPhone);
            mTvMotifyMobileHint.setText(R.string.notify_mobile_hint);
            mType = 2;
            setTitle(R.string.add_members);
        }

        //0 为新增成员，1 为编辑成员，2 为更换号码
        switch (mType) {
            case 0:
                mTvDeleteContact.setVisibility(View.GONE);
                mTvMotifyMobileHint.setVisibility(View.GONE);
                mTvIsActived.setVisibility(View.GONE);
                mEtName.requestFocus();
                break;
            case 1:
                mTvDeleteContact.setVisibility(View.VISIBLE);
                mTvMotifyMobileHint.setVisibility(View.VISIBLE);
                mTvIsActived.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvDeleteContact.setVisibility(View.GONE);
                mTvMotifyMobileHint.setVisibility(View.VISIBLE);
                mTvIsActived.setVisibility(View.GONE);
                // In mode 2 the phone came from the caller and cannot be edited.
                mEtPhone.setEnabled(false);
                break;
        }
    }

    private void initUserInfo() {
        if (mSceneContactV2DTO == null) {
            return;
        }
        // For a loaded contact, the region picker and phone field are locked and greyed out, so
        // the phone and region cannot change while editing.
        mLlRegionCode.setEnabled(false);
        mTvPhoneTitle.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
        mTvAreaCode.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
        mEtPhone.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
        mEtPhone.setFocusableInTouchMode(false);
        mEtPhone.setFocusable(false);
        mEtName.setText(mSceneContactV2DTO.getContactName());
        mEtEnglishName.setText(mSceneContactV2DTO.getContactEnglishName());
        // A null gender becomes 0, which setUserGender shows as a blank label.
        mUserGender = mSceneContactV2DTO.getGender() == null ? 0 : mSceneContactV2DTO.getGender();
        setUserGender();

        mEtEmail.setText(mSceneContactV2DTO.getWorkEmail());
        mEtShortPhone.setText(mSceneContactV2DTO.getContactShortToken());
        mEtPhone.setText(mSceneContactV2DTO.getContactToken());

        // Normalizes the stored region: null or empty becomes "+86", "44" becomes "+44", and a
        // value already containing '+' is kept as is. onActivityResult applies the same rule.
        String regionCode = mSceneContactV2DTO.getRegionCode();
        if (Utils.isNullString(regionCode)) {
            regionCode = "+86";
        } else {
            if (regionCode.indexOf("+") == -1) {
                regionCode = "+" + regionCode;
            }
        }
        mTvAreaCode.setText(regionCode);
        // This sets mOrganizationDTO to the contact's last department, which the save command and
        // the back-press check then use.
        parseDepartment(mSceneContactV2DTO.getDepartments());

        // A positive visibility flag turns the private switch on; null or a value of 0 or less
        // leaves it off.
        Byte visibleFlag = mSceneContactV2DTO.getVisibleFlag();
        if (visibleFlag == null || visibleFlag <= 0) {
            //公开
            mSwitchPrivateProtected.setChecked(false);
        } else {
            //私密
            mSwitchPrivateProtected.setChecked(true);
        }
    }

    private void setUserGender() {
        if (mUserGender == 1) {
            mTvGender.setText(R.string.male);
        } else if (mUserGender == 2) {
            mTvGender.setText(R.string.female);
        } else {
            mTvGender.setText("");
        }
    }

    /**
     * 设置部门信息
     */
    private void parseDepartment(List<OrganizationDTO> list) {
        // Rebuilds the department rows from scratch. For a null or empty list, the rows are
        // cleared and the area is hidden, but mOrganizationDTO keeps its previous value.
        if(list != null && list.size() > 0) {
            mLinearDepartmentContainer.removeAllViews();
            int size = list.size();
            for(int i = 0; i < size; i++) {
                // Assigned before the null check, so a null last entry leaves mOrganizationDTO
                // null.
                mOrganizationDTO = list.get(i);
                if(mOrganizationDTO == null) {
                    continue;
                }
                DepartmentView departmentView = new DepartmentView(mActivity , mOrganizationDTO, false, mOrganizationId);
                mLinearDepartmentContainer.addView(departmentView.getView());
                // True only at the last index. With 3 entries, index 2 has no divider and indexes
                // 0 and 1 have one.
                if(i >= size - 1) {
                    departmentView.hideDivider();
                }else {
                    departmentView.showDivider();
                }
            }
            mLinearDepartmentArea.setVisibility(View.VISIBLE);
        }else {
            mLinearDepartmentContainer.removeAllViews();
            mLinearDepartmentArea.setVisibility(View.GONE);
        }

    }

    private void deleteArchivesContactsRequest() {
        DeleteArchivesContactsCommand cmd = new DeleteArchivesContactsCommand();
        cmd.setOrganizationId(mOrganizationId);
        List<Long> id = new ArrayList<>();
        // Sends one detail id. checkDeletePermission has already required a loaded contact before
        // this runs.
        id.add(mSceneContactV2DTO != null ? mSceneContactV2DTO.getDetailId() : 0);
        cmd.setDetailIds(id);

        DeleteArchivesContactsRequest request = new DeleteArchivesContactsRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Detaches the callback first, so no later state change reaches this handler
                // again.
                request.setRestCallback(null);
                hideProgress();
                // The event tells contact lists to refresh. "is_delete" set to true lets the
                // caller know the contact is gone.
                EventBus.getDefault().post(new OAContactNotifyDataSetChangedEvent());
                ToastManager.show(mActivity, getString(R.string.delete_success));
                Intent intent = new Intent();
                intent.putExtra("is_delete", true);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                request.setRestCallback(null);
                hideProgress();
                // A server refusal for an administrator shows the same dialog as the local
                // admin-flag check. Any other error shows the server message.
                if (error == ContactConstants.IS_ADMIN_CAN_NOT_DELETE) {
                    showNotPermissionDialog();
                }else {
                    ToastManager.show(mActivity, message);
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // RUNNING shows a progress dialog; QUIT is treated as a failed delete.
                switch (state) {
                    case RUNNING:
                        showProgress(getString(R.string.deleting));
                        break;
                    case QUIT:
                        request.setRestCallback(null);
                        hideProgress();
                        ToastManager.show(mActivity, getString(R.string.delete_failure));
                        break;
                }
            }
        });
        // The request is tagged with this activity's toString() when it is queued in
        // RestRequestManager.
        RestRequestManager.addRequest(request.call() , this.toString());
    }

    private void addArchivesContact() {
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String englishName = mEtEnglishName.getText().toString().trim();
        String areaCode = mTvAreaCode.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String shortPhone = mEtShortPhone.getText().toString().trim();
        // An empty English name is sent as null, while an empty email is sent as "".
        englishName = Utils.isNullString(englishName) ? null : englishName;
        email = Utils.isNullString(email) ? "" : email;
        AddArchivesContactCommand cmd = new AddArchivesContactCommand();
        cmd.setContactName(name);
        cmd.setContactEnName(englishName);
        cmd.setGender(getGenderByText());
        cmd.setContactToken(phone);
        //去掉区号前的 +
        cmd.setRegionCode(areaCode.substring(1));
        cmd.setWorkEmail(email);
        ArrayList<Long> list = new ArrayList<>();
        // Only the single chosen department is sent. checkValidity guarantees it is set before any
        // submit.
        if(mOrganizationDTO != null) {
            list.add(mOrganizationDTO.getId());
        }
        cmd.setDepartmentIds(list);
        // A checked switch sends 1 (private) and an unchecked one sends 0; initUserInfo reads the
        // flag the same way.
        cmd.setVisibleFlag(mSwitchPrivateProtected.isChecked() ? (byte) 1 : (byte) 0);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setContactShortToken(shortPhone);

        // When editing, the detail id (as both update and detail id), job positions, labels,
        // account, job levels and manager are copied from the loaded contact, and the operate type
        // is set to 1. The command then carries them alongside the edited fields.
        if(mSceneContactV2DTO != null) {
            Long detailId = mSceneContactV2DTO.getDetailId();
            if(null != detailId) {
                cmd.setUpdateDetailId(detailId);
                cmd.setDetailId(detailId);
            }
            List<OrganizationJobPositionDTO> jobPositions = mSceneContactV2DTO.getJobPositions();
            if(null != jobPositions && jobPositions.size() > 0) {
                List<Long> positionIds = new ArrayList<>();
                for(int i = 0 ; i < jobPositions.size() ; i++) {
                    OrganizationJobPositionDTO jobPositionDTO = jobPositions.get(i);
                    positionIds.add(jobPositionDTO.getId());
                }
                cmd.setJobPositionIds(positionIds);
            }
            List<LabelDTO> labelDTOS = mSceneContactV2DTO.getLabels();
            if(labelDTOS != null && labelDTOS.size() > 0) {
                List<Long> labelIds = new ArrayList<>();
                for(int i = 0 ; i < labelDTOS.size() ; i++) {
                   LabelDTO labelDTO = labelDTOS.get(i);
                    labelIds.add(labelDTO.getId());
                }
                cmd.setLabelIds(labelIds);
            }
            cmd.setAccount(mSceneContactV2DTO.getAccount());
            cmd.setOperateType((byte) 1);
            List<OrganizationDTO> jobLevelsDTO = mSceneContactV2DTO.getJobLevels();
            if(jobLevelsDTO != null && jobLevelsDTO.size() > 0) {
                List<Long> jobLevels = new ArrayList<>();
                for(int i = 0 ; i < jobLevelsDTO.size() ; i++) {
                    OrganizationDTO jobLevelDTO = jobLevelsDTO.get(i);
                    jobLevels.add(jobLevelDTO.getId());
                }
                cmd.setJobLevelIds(jobLevels);
            }
            cmd.setManagerDetailId(mSceneContactV2DTO.getManagerDetailId());
        }
        AddArchivesContactRequest request = new AddArchivesContactRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                request.setRestCallback(null);
                // The same test initData uses to choose mode 1. It picks save wording over add
                // wording, so mode 2 gets the add wording.
                if (mDetailId > 0 || (mUserId > 0 && mOrganizationId > 0)) {
                    ToastManager.show(mActivity, getString(R.string.toast_save_success));
                } else {
                    ToastManager.show(mActivity, getString(R.string.add_success));
                }
                // On success: refresh event, RESULT_OK with "is_delete" false, finish, and the
                // submit guard released.
                EventBus.getDefault().post(new OAContactNotifyDataSetChangedEvent());
                Intent data = new Intent();
                data.putExtra("is_delete", false);
                setResult(RESULT_OK, data);
                hideProgress();
                finish();
                isRunning = false;
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String message) {
                request.setRestCallback(null);
                // A registered-email error shows its own message; other errors show the server
                // text. Either way the guard is released so the user can retry.
                if (errCode == ContactConstants.THE_EMIAL_IS_REGISTER) {
                    ToastManager.show(mActivity, getString(R.string.mailbox_already_exists));
                } else {
                    ToastManager.show(mActivity, message);
                }
                hideProgress();
                isRunning = false;
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // RUNNING shows progress worded for save or add. QUIT shows the matching failure
                // toast and releases the guard.
                switch (state) {
                    case RUNNING:
                        //添加成员 || 添加成员跳转的编辑（手机号输入等于数据库的数据的跳转）
                        if (mDetailId > 0 || (mUserId > 0 && mOrganizationId > 0)) {
                            showProgress(getString(R.string.in_the_save));
                        } else {
                            showProgress(getString(R.string.add_in_the));
                        }
                        break;
                    case QUIT:
                        request.setRestCallback(null);
                        if (mDetailId > 0 || (mUserId > 0 && mOrganizationId > 0)) {
                            ToastManager.show(mActivity, getString(R.string.toast_save_fail));
                        } else {
                            ToastManager.show(mActivity, getString(R.string.toast_add_failure));
                        }
                        hideProgress();
                        isRunning = false;
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), this.toString());
    }

    /**
     * Reads gender back from the label text rather than from mUserGender, so a pick made in the
     * picker is included. Empty text gives 0, the localized female label gives 2, and any other
     * text gives 1.
     */
    private byte getGenderByText() {
        String gender = mTvGender.getText().toString().trim();
        if (TextUtils.isEmpty(gender)) {
            return 0;
        }

        return getString(R.string.female).equals(gender) ? (byte) 2 : (byte) 1;
    }

    /**
     * 获取通讯录用户信息
     */
    private void getRelevantContactInfo() {
        // The reply comes to this activity's onRestComplete under REST_GET_RELEVANT_CONTACT_INFO,
        // where it fills the form.
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setDetailId(mDetailId);
        cmd.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_RELEVANT_CONTACT_INFO);
        RestRequestManager.addRequest(request.call(), this.toString());
    }

    /**
     * 通过企业ID和用户ID获取通用信息
     */
    private void getContactInfoByGroupUser() {
        // The same flow as getRelevantContactInfo, keyed by user id and organization id, with the
        // reply handled under REST_GET_GROUP_USER_INFO.
        GetContactInfoByUserIdCommand cmd = new GetContactInfoByUserIdCommand();
        cmd.setUserId(mUserId);
        cmd.setOrganizationId(mOrganizationId);
        GetContactInfoByUserIdRequest request = new GetContactInfoByUserIdRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_GROUP_USER_INFO);
        RestRequestManager.addRequest(request.call(), this.toString());
    }

    /**
     * 通过手机号查询 该手机号是否存在于公司内
     */
    private void verifyPersonnelByPhone() {
        VerifyPersonnelByPhoneCommand cmd = new VerifyPersonnelByPhoneCommand();
        cmd.setEnterpriseId(mOrganizationId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // Sends the phone text untrimmed, unlike addArchivesContact, which trims it.
        cmd.setPhone(mEtPhone.getText().toString());
        VerifyPersonnelByPhoneRequest request = new VerifyPersonnelByPhoneRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_VERIFY_PERSONNEL_BY_PHONE);
        RestRequestManager.addRequest(request.call(), this.toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Detaches the callback, then dispatches on the id set when the request was built.
        request.setRestCallback(null);
        switch (request.getId()) {
            case REST_GET_RELEVANT_CONTACT_INFO:
                // Stores and shows the fetched contact. A null response leaves the form empty
                // because initUserInfo returns early.
                mSceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
                initUserInfo();
                break;
            case REST_GET_GROUP_USER_INFO:
                mSceneContactV2DTO = ((UserGetContactInfoByUserIdRestResponse) response).getResponse();
                initUserInfo();
                break;
            case REST_VERIFY_PERSONNEL_BY_PHONE:
                OrganizationMemberDTO organizationMemberDTO = ((OrgVerifyPersonnelByPhoneRestResponse)response).getResponse();
                // A member with a non-null id means the phone is already in the organization, so
                // the save stops and the guard is released. Otherwise the save proceeds, and
                // addArchivesContact's own callbacks release the guard later.
                if(organizationMemberDTO != null && organizationMemberDTO.getId() != null){
                    ToastManager.show(this ,getString(R.string.phone_number_already_exists));
                    isRunning = false;
                }else {
                    addArchivesContact();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String msg) {
        request.setRestCallback(null);
        switch (request.getId()) {
            // Only the phone check is handled here, and it always releases the guard. Error 100010
            // shows the same "already exists" toast and returns true. All other cases fall through
            // and return false.
            case REST_VERIFY_PERSONNEL_BY_PHONE:
                isRunning = false;
                if(errCode == 100010){
                    ToastManager.show(this ,getString(R.string.phone_number_already_exists));
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A QUIT detaches the callback. For the phone check it also releases the guard, since no
        // save will follow.
        switch (request.getId()) {
            case REST_VERIFY_PERSONNEL_BY_PHONE:
                switch (state){
                    case QUIT:
                        request.setRestCallback(null);
                        isRunning = false;
                        break;
                    default:
                        break;
                }
                break;
            default:
                switch (state){
                    case QUIT:
                        request.setRestCallback(null);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_REGION) {
            if (data != null && resultCode == RESULT_OK) {
                String jsonString = data.getStringExtra("region_json");
                // The picker returns the region as JSON. It is decoded and given the same "+"
                // normalization as in initUserInfo.
                RegionCodeDTO regionCodeDTO = GsonHelper.fromJson(jsonString, RegionCodeDTO.class);
                String regionCode = regionCodeDTO.getRegionCode();
                if (Utils.isNullString(regionCode)) {
                    regionCode = "+86";
                } else {
                    if (regionCode.indexOf("+") == -1) {
                        regionCode = "+" + regionCode;
                    }
                }
                mTvAreaCode.setText(regionCode);
            }

        } else if(requestCode == REQUEST_ORGANIZATION_ID) {
            if (data != null && resultCode == RESULT_OK) {
                // An id of 0 is ignored. An id that is not in OrganizationCache gives an empty
                // list, which hides the department area but keeps the previous mOrganizationDTO.
                long organizationId = data.getLongExtra(ContactConstants.KEY_ORGANIZATION_ID, 0);
                if(organizationId != 0) {
                    OrganizationDTO organizationDTO = OrganizationCache.query(mActivity , organizationId);
                    ArrayList<OrganizationDTO> list = new ArrayList<>();
                    if(organizationDTO != null) {
                        // The parent name comes from the cached parent, or from the department's
                        // own name when no parent is cached.
                        OrganizationDTO parent = OrganizationCache.query(mActivity, organizationDTO.getParentId());
                        if(parent != null) {
                            organizationDTO.setParentName(parent.getName());
                        }else {
                            organizationDTO.setParentName(organizationDTO.getName());
                        }
                        list.add(organizationDTO);
                    }
                    parseDepartment(list);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact_edit, menu);
        // Modes 0 and 2 show the add action and mode 1 shows the edit action.
        switch (mType){
            case 0:
            case 2:
                menu.findItem(R.id.menu_action_edit).setVisible(false);
                menu.findItem(R.id.menu_action_add).setVisible(true);
                break;
            case 1:
                menu.findItem(R.id.menu_action_edit).setVisible(true);
                menu.findItem(R.id.menu_action_add).setVisible(false);
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_add) {
            // The guard is checked before and inside the lock, and set before validation, so a
            // second tap during a pending request is ignored. A failed validation clears it right
            // away.
            if (isRunning) {
                return true;
            }

            synchronized (this) {
                if (isRunning) {
                    return true;
                }

                isRunning = true;
                hideSoftInputFromWindow();
                boolean result = checkValidity();
                if (result) {
                    //更换手机号码 无需校验手机号是否存在
                    if (mType == 2) {
                        addArchivesContact();
                    } else {
                        //检验 手机号是否已经存在
                        verifyPersonnelByPhone();
                    }
                } else {
                    isRunning = false;
                }
            }

        } else if (item.getItemId() == R.id.menu_action_edit) {
            if (isRunning) {
                return true;
            }
            synchronized (this) {
                if (isRunning) {
                    return true;
                }

                isRunning = true;
                hideSoftInputFromWindow();
                boolean result = checkValidity();
                if (result) {
                    // Editing saves directly, with no phone check, because the phone field is
                    // locked in mode 1.
                    addArchivesContact();
                } else {
                    isRunning = false;
                }
            }
        } else {
            return super.onOptionsItemMildSelected(item);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // When onBack has opened a discard dialog, the event is consumed; otherwise the
            // default home handling runs.
            if (onBack()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, phone, phone format
     * (China region only), email format (only when an email is filled in), then department.
     */
    private boolean checkValidity() {
        if (Utils.isNullString(mEtName.getText().toString())) {
            ToastManager.show(mActivity, getString(R.string.please_enter_your_name));
            return false;
        }

        if (Utils.isNullString(mEtPhone.getText().toString())) {
            ToastManager.show(mActivity, getString(R.string.toast_sign_in_phone_null));
            return false;
        }

        if (LoginUtils.isChinaRegion(mTvAreaCode.getText().toString())) {
            if (!checkPhone(mEtPhone)) {
                ToastManager.show(mActivity, getString(R.string.toast_sign_in_correct_phone));
                return false;
            }
        }

        if (!Utils.isNullString(mEtEmail.getText().toString())) {
            if (!checkEmail(mEtEmail.getText().toString())) {
                ToastManager.show(mActivity, getString(R.string.mailbox_format_error));
                return false;
            }
        }

        if (mOrganizationDTO == null) {
            ToastManager.show(mActivity, getString(R.string.please_set_up_a_department));
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Goes back immediately only when onBack found no unsaved changes.
        if (onBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns true when changes were found and a discard dialog was shown, whose confirm button
     * finishes the activity. With no loaded contact, the form is compared with blank defaults:
     * empty fields, a blank or male gender, "+86", no department and the switch off. Otherwise
     * each field is compared with the contact, treating null as "".
     */
    private boolean onBack() {
        mPickerView.hide();
        hideSoftInputFromWindow();
        boolean isModified = false;
        if (mSceneContactV2DTO == null) {
            boolean flag1 = Utils.isNullString(mEtName.getText().toString());//是否为空

            boolean flag2 = Utils.isNullString(mEtEnglishName.getText().toString());//是否为空

            boolean flag3 = TextUtils.isEmpty(mTvGender.getText().toString()) || mTvGender.getText().toString().equals(getString(R.string.male));//是否为空或默认值

            boolean flag4 = Utils.isNullString(mEtShortPhone.getText().toString());//是否为空

            boolean flag5 = mTvAreaCode.getText().toString().equals("+86");//是否为默认区号

            boolean flag6 = Utils.isNullString(mEtPhone.getText().toString());//是否为空

            boolean flag7 = Utils.isNullString(mEtEmail.getText().toString());//是否为空

            boolean flag8 = mOrganizationDTO == null;

            boolean flag9 = !mSwitchPrivateProtected.isChecked();//switch

            if(flag1 && flag2 && flag3 && flag4 && flag5 && flag6 && flag7 && flag8 && flag9) {
                isModified = false;
            }else {
                isModified = true;
            }

        } else {
            boolean flag1 = mEtName.getText().toString().equals(mSceneContactV2DTO.getContactName() == null ? "" : mSceneContactV2DTO.getContactName());
            boolean flag2 = mEtEnglishName.getText().toString().equals(mSceneContactV2DTO.getContactEnglishName() == null ? "" : mSceneContactV2DTO.getContactEnglishName());
            boolean flag3 = mTvGender.getText().toString().equals(mSceneContactV2DTO.getGender() == null || mSceneContactV2DTO.getGender() == 0 ? "" : (getString(mSceneContactV2DTO.getGender() == 1 ? R.string.male : R.string.female)));
            boolean flag4 = mEtShortPhone.getText().toString().equals(mSceneContactV2DTO.getContactShortToken() == null ? "" : mSceneContactV2DTO.getContactShortToken());
            // Drops the label's first character before comparing, so "+86" matches a stored "86",
            // or a null stored region.
            boolean flag5 = mTvAreaCode.getText().toString().substring(1, mTvAreaCode.getText().length()).equals(mSceneContactV2DTO.getRegionCode() == null ? "86" : mSceneContactV2DTO.getRegionCode());
            boolean flag6 = mEtPhone.getText().toString().equals(mSceneContactV2DTO.getContactToken() == null ? "" : mSceneContactV2DTO.getContactToken());
            boolean flag7 = mEtEmail.getText().toString().equals(mSceneContactV2DTO.getWorkEmail() == null ? "" : mSceneContactV2DTO.getWorkEmail());

            List<OrganizationDTO> departments = mSceneContactV2DTO.getDepartments();
            // Unchanged when there are no stored departments and none is chosen, or when the
            // chosen id equals the last stored department's id. With stored [A, B], choosing B is
            // unchanged and choosing A counts as modified. Choosing one when none is stored also
            // counts as modified.
            boolean flag8 = (departments != null && departments.size() > 0 || mOrganizationDTO == null) && ((departments == null || departments.size() <= 0) && mOrganizationDTO == null || departments.get(departments.size() - 1).getId().longValue() == mOrganizationDTO.getId().longValue());

            // Unchanged when the switch matches a visibility flag that is non-null and non-zero.
            boolean flag9 = mSwitchPrivateProtected.isChecked() == (mSceneContactV2DTO.getVisibleFlag() != null && mSceneContactV2DTO.getVisibleFlag() != 0);

            if(flag1 && flag2 && flag3 && flag4 && flag5 && flag6 && flag7 && flag8 && flag9) {
                isModified = false;
            }else {
                isModified = true;
            }
        }

        if(isModified) {
            String text = "";
            switch (mType) {
                //添加
                case 0:
                case 2:
                    text = getString(R.string.drop_add_member);
                    break;
                //编辑
                case 1:
                    text = getString(R.string.abandon_edit_member);
                    break;
                default:
                    return false;
            }
            new AlertDialog.Builder(mActivity)
                    .setMessage(text)
                    .setNegativeButton(R.string.cancel ,null)
                    .setPositiveButton(R.string.confirm , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ContactEditActivity.this.finish();
                        }
                    })
                    .create()
                    .show();
        }
        // A true result tells callers not to finish, because the dialog now decides whether the
        // activity closes.
        return isModified;
    }
}
