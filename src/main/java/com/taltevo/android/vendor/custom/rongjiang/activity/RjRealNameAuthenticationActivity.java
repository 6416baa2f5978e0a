/*
 * Collects a name, ID card number and phone number, then opens RjPhoneVerifyCodeActivity with all
 * three once the phone passes LoginUtils.checkPhone. All three fields share one watcher logic that
 * re-reads every field on each edit. It swaps each field's left icon between plain and tinted, and
 * enables the next button only when no field is empty. A focus listener recolours the divider
 * under whichever field gains or loses focus. The page type from the launching intent decides what
 * back does, and a public static field exposes the live instance between onCreate and onDestroy.
 */
package com.taltevo.android.vendor.custom.rongjiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.TintUtils;

public class RjRealNameAuthenticationActivity extends BaseFragmentActivity {

    /**
     * Page type codes read from the KEY_TYPE_PAGE extra; INFO is also the default when the extra
     * is absent.
     */
    public static final int KEY_TYPE_PAGE_CODE_INFO = 0;
    /**
     * MAIN is only distinguished in onBackPressed by being neither PROFILE nor INFO: it logs out
     * like INFO but sets no result.
     */
    public static final int KEY_TYPE_PAGE_CODE_MAIN = 1;
    public static final int KEY_TYPE_PAGE_CODE_PROFILE = 2;
    public static final String KEY_TYPE_PAGE = "pageType";

    private EditText mEtName;
    private View mViewNameDivider;
    private EditText mEtIdcard;
    private View mViewIdcardDivider;
    private EditText mEtPhone;
    private View mViewPhoneDivider;
    private SubmitMaterialButton mBtnNext;

    /**
     * Set in onCreate and nulled in onDestroy, so if two instances ever overlap, destroying either
     * one clears it.
     */
    public static RjRealNameAuthenticationActivity mActivity;

    /**
     * Plain icons are shown while a field is empty, and the tinted variants once it has text.
     */
    private Drawable drawableName, drawableNamePressed;
    private Drawable drawableIdentity, drawableIdentityPressed;
    private Drawable drawablePhone, drawablePhonePressed;
    private int mPageType;

    /**
     * Started for result so the caller receives the isRealName extra set by onBackPressed or
     * finishIsRealname.
     */
    public static void actionActivity(Activity context, int requestCode, int pageType) {
        Intent intent = new Intent(context, RjRealNameAuthenticationActivity.class);
        intent.putExtra(KEY_TYPE_PAGE, pageType);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rongjiang_realname_authentication);
        mActivity = this;

        setSupportHomeButtonFinish(false);
        // A launch without the extra behaves as the INFO page when the user goes back.
        mPageType = getIntent().getIntExtra(KEY_TYPE_PAGE,  KEY_TYPE_PAGE_CODE_INFO);
        // initView must run first, because initData attaches listeners to the views it looks up.
        initView();
        initData();
        // Toolbar back goes through onBackPressed so the page-type handling applies there too.
        getBaseActionBar().setOnToolbarClickListener(new BaseActionBar.OnToolbarClickListener() {
            @Override
            public void onTitleClick(String title) {
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mEtName = (EditText) findViewById(R.id.et_realname_name);
        mViewNameDivider = findViewById(R.id.view_realname_name_divider);
        mEtIdcard = (EditText) findViewById(R.id.et_realname_idcard);
        mViewIdcardDivider = findViewById(R.id.view_realname_idcard_divider);
        mEtPhone = (EditText) findViewById(R.id.et_realname_phone);
        mViewPhoneDivider = findViewById(R.id.view_realname_phone_divider);
        mBtnNext = (SubmitMaterialButton) findViewById(R.id.btn_realname_next);
    }

    private void initData() {
        drawableName = ContextCompat.getDrawable(this, R.drawable.icon_rongjiang_name_normal);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each plain icon is
        // given its minimum size here.
        drawableName.setBounds(0, 0, drawableName.getMinimumWidth(), drawableName.getMinimumHeight());
        drawableNamePressed = TintUtils.tintDrawableRes(this, R.drawable.icon_rongjiang_name_normal, R.color.sdk_color_181);
        drawableIdentity = ContextCompat.getDrawable(this, R.drawable.icon_rongjiang_identity_normal);
        drawableIdentity.setBounds(0, 0, drawableIdentity.getMinimumWidth(), drawableIdentity.getMinimumHeight());
        drawableIdentityPressed = TintUtils.tintDrawableRes(this, R.drawable.icon_rongjiang_identity_normal, R.color.sdk_color_134);
        drawablePhone = ContextCompat.getDrawable(this, R.drawable.icon_rongjiang_phone_normal);
        drawablePhone.setBounds(0, 0, drawablePhone.getMinimumWidth(), drawablePhone.getMinimumHeight());
        drawablePhonePressed = TintUtils.tintDrawableRes(this, R.drawable.icon_rongjiang_phone_normal, R.color.sdk_color_130);
        // Separate watcher instances are used, but each reads all three fields, so an edit in any
        // one refreshes every icon and the button.
        mEtName.addTextChangedListener(new mTextWatcher());
        mEtIdcard.addTextChangedListener(new mTextWatcher());
        mEtPhone.addTextChangedListener(new mTextWatcher());
        mEtName.setOnFocusChangeListener(onFocusChangeListener);
        mEtIdcard.setOnFocusChangeListener(onFocusChangeListener);
        mEtPhone.setOnFocusChangeListener(onFocusChangeListener);

        // Starts in the same state afterTextChanged uses when a field is empty, matching the
        // initially blank fields.
        mBtnNext.updateState(0);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strName = mEtName.getText().toString();
                String strIdCard = mEtIdcard.getText().toString();
                String strPhone = mEtPhone.getText().toString();
                // Only the phone is validated here; when checkPhone returns false the click ends
                // without navigating.
                if (!LoginUtils.checkPhone(mEtPhone, RjRealNameAuthenticationActivity.this)) {
                    return;
                }

                // Request code 2000 identifies the verification screen's result.
                RjPhoneVerifyCodeActivity.actionActivity(RjRealNameAuthenticationActivity.this, strName, strIdCard, strPhone, 2000);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // PROFILE just closes. Every other type logs the user out and opens the logon screen, and
        // INFO also returns isRealName false.
        if (mPageType != KEY_TYPE_PAGE_CODE_PROFILE) {
            UserInfoUtils.exitOffline(this);
            LogonActivity.actionActivity(this);
            if (mPageType == KEY_TYPE_PAGE_CODE_INFO) {
                Intent intent = new Intent();
                intent.putExtra("isRealName", false);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The action bar home item is routed through the same back logic.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Reports a successful verification with isRealName true; the isFinishing check stops a
     * repeated call from setting the result again once finishing has begun.
     */
    public void finishIsRealname() {
        if (!isFinishing()){
            Intent intent = new Intent();
            intent.putExtra("isRealName", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    private class mTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All three fields are read regardless of which one changed, since the button state
            // depends on all of them.
            String strName = mEtName.getText().toString();
            String strIdCard = mEtIdcard.getText().toString();
            String strPhone = mEtPhone.getText().toString();

            if (Utils.isEmpty(strName)) {
                mEtName.setCompoundDrawables(drawableName, null, null, null);
            } else {
                mEtName.setCompoundDrawables(drawableNamePressed, null, null, null);
            }

            if (Utils.isEmpty(strIdCard)) {
                mEtIdcard.setCompoundDrawables(drawableIdentity, null, null, null);
            } else {
                mEtIdcard.setCompoundDrawables(drawableIdentityPressed, null, null, null);
            }

            if (Utils.isEmpty(strPhone)) {
                mEtPhone.setCompoundDrawables(drawablePhone, null, null, null);
            } else {
                mEtPhone.setCompoundDrawables(drawablePhonePressed, null, null, null);
            }

            // For example, with name and ID card filled but phone empty, the button stays in state
            // 0; only three non-empty fields give state 1.
            if (!Utils.isEmpty(strName) && !Utils.isEmpty(strIdCard) && !Utils.isEmpty(strPhone)) {
                mBtnNext.updateState(1);
            } else {
                mBtnNext.updateState(0);
            }

        }
    }

    /**
     * Matches by view id; the focused field's divider takes color 014 and reverts to 107 on losing
     * focus.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.et_realname_name) {
                mViewNameDivider.setBackgroundResource(hasFocus ? R.color.sdk_color_014 : R.color.sdk_color_107);
            } else if (v.getId() == R.id.et_realname_idcard) {
                mViewIdcardDivider.setBackgroundResource(hasFocus ? R.color.sdk_color_014 : R.color.sdk_color_107);
            } else if (v.getId() == R.id.et_realname_phone) {
                mViewPhoneDivider.setBackgroundResource(hasFocus ? R.color.sdk_color_014 : R.color.sdk_color_107);
            }
        }
    };



}
