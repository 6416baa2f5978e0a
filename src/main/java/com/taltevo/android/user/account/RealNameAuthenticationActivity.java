/*
 * Lets the user enter a real name and ID card number, or shows the stored ones read-only when
 * started with isRealName true. A caller starts it through one of the request helpers. onCreate
 * reads the extras and must run initViews before initDate, because initDate fills and locks the
 * views. While editing, the shared text watcher switches the submit button's state. Submitting
 * opens a confirmation dialog. Confirming rewrites the ID card entry in mUserInfo and sends a
 * create-identifier request. On completion the cache is saved and RESULT_OK is returned; on error
 * the button is reset. Back navigation depends on the page type extra.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.GetCreateIdentifierRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.CreateIdentifierCommand;
import com.taltevo.rest.user.IdentifierType;
import com.taltevo.rest.user.UserIdentifierDetailInfo;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @class : RealNameAuthenticationActivity.
 * 我的-完善信息
 */
public class RealNameAuthenticationActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Intent extra key holding one of the three KEY_TYPE_PAGE_CODE_* values; onBackPressed decides
     * from it whether leaving the page also signs the user out.
     */
    public static final String KEY_TYPE_PAGE = "pageType";
    public static final int KEY_TYPE_PAGE_CODE_INFO = 0;
    public static final int KEY_TYPE_PAGE_CODE_MAIN = 1;
    public static final int KEY_TYPE_PAGE_CODE_PROFILE = 2;
    /**
     * Boolean extra used in both directions: as input it selects read-only mode, and in the result
     * it reports whether the identifier was created.
     */
    public static final String KEY_IS_REALNAME = "isRealName";
    /**
     * Request id checked in onRestComplete so that only the create-identifier call saves the cache
     * and closes the page.
     */
    private final static int REST_CREATE_IDENTIFIER_CATEGORY = 1;//添加证件号
    private LinearLayout mInfoRealname;
    private LinearLayout mInfoCredentialType;
    private LinearLayout mInfoIdNumber;
    private LinearLayout mLltBtnApply;
    private EditText mEtRealname;
    private EditText mEtIdNumber;
    private TextView mTvRealnameTip;
    private SubmitMaterialButton mBtnSubmit;
    private View mDivider;
    private BottomDialog bottomDialog;

    private int mRequestCode;
    /**
     * Labels of the confirmation dialog buttons; with a single entry, the only item id built is 1,
     * which is the id the dialog listener acts on.
     */
    private String[] mStyles = {TaltevoApp.getContext().getString(R.string.confirm)};
    private UserInfo mUserInfo;
    private int mPageType;
    private Boolean isRealName = false;

    /**
     * Passes no isRealName extra, so onCreate falls back to false and the page opens as an
     * editable form.
     */
    public static void request(Activity activity, int requestCode, int pageType) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, RealNameAuthenticationActivity.class);
        activity.startActivityForResult(intent.putExtra(KEY_TYPE_PAGE, pageType), requestCode);
    }

    public static void request(Activity activity, Boolean isRealName, int requestCode, int pageType) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, RealNameAuthenticationActivity.class);
        activity.startActivityForResult(intent.putExtra(KEY_IS_REALNAME, isRealName).putExtra(KEY_TYPE_PAGE, pageType), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_realname_authentication);
        setSupportHomeButtonFinish(false);
        // The isRegistered guard avoids a second registration, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        isRealName = getIntent().getBooleanExtra(KEY_IS_REALNAME,false);
        mPageType = getIntent().getIntExtra(KEY_TYPE_PAGE, KEY_TYPE_PAGE_CODE_INFO);
        initViews();
        initDate();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initDate() {
        mUserInfo = UserInfoCache.getUserInfo();
        // Starts in state 0 because both fields are empty until the text watcher reports input.
        mBtnSubmit.updateState(0);
        // Read-only mode hides the submit controls and disables both fields, then fills them from
        // the cached identifiers.
        if (isRealName) {
            mLltBtnApply.setVisibility(View.GONE);
            mBtnSubmit.setVisibility(View.GONE);
            mTvRealnameTip.setVisibility(View.GONE);
            mEtRealname.setEnabled(false);
            mEtIdNumber.setEnabled(false);
            mEtIdNumber.setTextColor(getResources().getColor(R.color.sdk_color_gray_light));
            mEtRealname.setTextColor(getResources().getColor(R.color.sdk_color_gray_light));
            List<UserIdentifierDetailInfo> identifiers = mUserInfo.getIdentifiers();
            if (identifiers != null) {
                for (UserIdentifierDetailInfo userIdentifierDetailInfo : identifiers) {
                    // If several ID card entries exist, each overwrites the fields in turn, so the
                    // last one in the list is shown.
                    if (userIdentifierDetailInfo.getIdentifierType() == IdentifierType.ID_CARD.getCode()) {
                        String idCardNum = getIdentifierEncryption(userIdentifierDetailInfo.getIdentifierToken()); //证件号拼接*号
                        mEtIdNumber.setText(idCardNum);
                        //真实姓名
                        if (!Utils.isNullString(userIdentifierDetailInfo.getExtraInfo())) {
                            mEtRealname.setText(userIdentifierDetailInfo.getExtraInfo());
                        }
                    }
                }
            }
        }
    }

    /**
     * Masks every character except the first and last, e.g. "123456" becomes "1****6". Strings of
     * one or two characters come back unchanged, e.g. "AB" stays "AB". A null-or-empty input, as
     * judged by Utils.isNullString, gives "".
     */
    private String getIdentifierEncryption(String idCard) {
        if (!Utils.isNullString(idCard)) {
            StringBuffer idBuffer = new StringBuffer();
            for (int i = 0; i < idCard.length(); i++) {
                if (i == 0 || i == idCard.length() - 1) {
                    idBuffer.append(idCard.charAt(i));
                } else {
                    idBuffer.append("*");
                }
            }
            return idBuffer.toString();
        }
        return "";
    }

    private void initViews() {
        mInfoRealname = (LinearLayout) findViewById(R.id.info_realname);
        mEtRealname = (EditText) findViewById(R.id.et_realname);
        mInfoCredentialType = (LinearLayout) findViewById(R.id.info_credential_type);
        mInfoIdNumber = (LinearLayout) findViewById(R.id.info_id_number);
        mEtIdNumber = (EditText) findViewById(R.id.et_id_number);
        mTvRealnameTip = (TextView) findViewById(R.id.tv_realname_tip);
        mLltBtnApply = (LinearLayout) findViewById(R.id.llt_btn_apply);
        mDivider = (View) findViewById(R.id.divider);
        mBtnSubmit = (SubmitMaterialButton) findViewById(R.id.btn_submit);

        // Both fields share one watcher, and it re-reads both texts, so the button state does not
        // depend on which field changed.
        mBtnSubmit.setOnClickListener(mMildClickListener);
        mEtRealname.addTextChangedListener(textWatcher);
        mEtIdNumber.addTextChangedListener(textWatcher);
    }

    /**
     * 确认后提交实名信息
     */
    private void submitInfo() {
        // The dialog is built once and reused. Its listener reads the fields only when confirm is
        // pressed, so later edits are still picked up.
        if (bottomDialog == null) {
            ArrayList<BottomDialogItem> rightBtnList = new ArrayList<>();
            for (int i = 0; i < mStyles.length; i++) {
                rightBtnList.add(new BottomDialogItem(i + 1, mStyles[i]));
            }
            bottomDialog = new BottomDialog(this, rightBtnList);
            bottomDialog.setOnBottomDialogClickListener(item -> {
                if (item.getId() == 1) {
                    String realName = mEtRealname.getText().toString();
                    String identifierToken = mEtIdNumber.getText().toString();
                    //添加证件号
                    List<UserIdentifierDetailInfo> identifiers = new ArrayList<>();
                    // Keeps every non-ID-card identifier and drops the old ID card entry, so the
                    // list ends with exactly one ID card entry, the new one. This only changes the
                    // in-memory mUserInfo; it is written to the cache in onRestComplete.
                    if (mUserInfo.getIdentifiers() != null) {
                        for (UserIdentifierDetailInfo existing : mUserInfo.getIdentifiers()) {
                            if (existing.getIdentifierType() != IdentifierType.ID_CARD.getCode()) {
                                identifiers.add(existing);
                            }
                        }
                    }
                    UserIdentifierDetailInfo userIdentifierDetailInfo = new UserIdentifierDetailInfo();
                    userIdentifierDetailInfo.setIdentifierToken(identifierToken);
                    userIdentifierDetailInfo.setExtraInfo(realName);
                    userIdentifierDetailInfo.setIdentifierType(IdentifierType.ID_CARD.getCode());
                    identifiers.add(userIdentifierDetailInfo);
                    mUserInfo.setIdentifiers(identifiers);

                    createIdentifier(realName, identifierToken);
                }
            });
            bottomDialog.setMessage(getString(R.string.please_confirm_self_filled));
        }
        bottomDialog.show();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_submit) {
                submitInfo();
            }
        }
    };

    /**
     * Sets state 1 when both fields hold at least one character and 0 otherwise, e.g. a name with
     * an empty ID field gives 0.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String et_idcard = mEtIdNumber.getText().toString();
            String et_realname = mEtRealname.getText().toString();
            if (et_idcard.length() > 0 && et_realname.length() > 0) {
                mBtnSubmit.updateState(1);
            } else {
                mBtnSubmit.updateState(0);
            }
        }
    };

    /**
     * 创建会员证件号
     * **/
    private void createIdentifier(String realName, String identifierToken) {
        CreateIdentifierCommand cmd = new CreateIdentifierCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setUserId(mUserInfo.getId());
        cmd.setExtraInfo(realName);
        cmd.setIdentifierToken(identifierToken);
        cmd.setIdentifierType(IdentifierType.ID_CARD.getCode());
        GetCreateIdentifierRequest request = new GetCreateIdentifierRequest(this, cmd);
        request.setId(REST_CREATE_IDENTIFIER_CATEGORY);
        request.setRestCallback(this);
        executeRequest(request.call());
        mBtnSubmit.updateState(2);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_CREATE_IDENTIFIER_CATEGORY) {
            UserInfoCache.saveUserInfo(mUserInfo);
            Intent data = new Intent();
            data.putExtra(KEY_IS_REALNAME, true);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Puts the button back to state 1 so the user can resubmit; the fields still hold their
        // text.
        if (mBtnSubmit != null) {
            mBtnSubmit.updateState(1);
        }

        // Only error code 500001 gets the verification-failed dialog and returns true; any other
        // code returns false.
        if (errorCode == 500001) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.verify_failed)
                    .setMessage(R.string.please_check_info_filled)
                    .setPositiveButton(R.string.contacts_i_know, null)
                    .create()
                    .show();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mPageType != KEY_TYPE_PAGE_CODE_PROFILE) {
            UserInfoUtils.exitOffline(RealNameAuthenticationActivity.this);
            LogonActivity.actionActivity(RealNameAuthenticationActivity.this);
            if (mPageType == KEY_TYPE_PAGE_CODE_INFO) {
                Intent data = new Intent();
                data.putExtra(KEY_IS_REALNAME, false);
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Sends the toolbar home button through onBackPressed, so it follows the same page-type
        // rules as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
