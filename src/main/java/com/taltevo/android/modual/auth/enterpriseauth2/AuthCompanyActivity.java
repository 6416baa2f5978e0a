/*
 * Screen where the user applies to join an enterprise by entering a name, an optional department
 * and an email. The enterprise arrives as JSON in the "key_enterprise_dto" extra, and the activity
 * finishes at once if that JSON is missing or unparsable. After the views are set up, it asks the
 * server whether this organization requires an email. The answer shows the required marker and
 * decides whether submit can be enabled without an email. Submitting validates the email format
 * and sends the join request. Success starts a data sync, opens the verifying screen and closes
 * this one. A keyboard height observer resizes the content view, and dragging past the touch slop
 * hides the keyboard.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.address.AuthAddressVerifyingActivity;
import com.taltevo.android.modual.address.AuthFinishEvent;
import com.taltevo.android.modual.address.rest.GetUserEmailAuthOrganizationRequest;
import com.taltevo.android.rest.org.ApplyForCompanyRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.panel.base.KeyboardHeightObserver;
import com.taltevo.android.sdk.widget.panel.base.KeyboardHeightProvider;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.organization.ApplyForEnterpriseContactNewCommand;
import com.taltevo.rest.organization.GetUserAuthenticationOrganizationRestResponse;
import com.taltevo.rest.organization.GetUserEmailAuthenticationOrganizationCommand;
import com.taltevo.rest.organization.UserAuthenticationOrganizationDTO;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the REST callback for both of its requests and tells them apart by the id set on each
 * request.
 */
public class AuthCompanyActivity extends BaseFragmentActivity implements RestCallback, KeyboardHeightObserver {

    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Stays false until the email-auth response sets it, so before that reply arrives the button
     * can be enabled without an email.
     */
    private boolean isEmailRequired;

    private FrameLayout layoutToolbar;
    private TextView tvCompany;
    private EditText editTextName;

    private TextView tvDepartmentTitle;
    private EditText editTextDepartment;

    private EditText editTextEmail;
    private View requireFlagEmail;

    private SubmitButton btnSubmit;
    private EnterpriseDTO enterpriseDTO;

    /**
     * Ids set on each request so the shared callbacks can tell the join request from the
     * email-requirement lookup.
     */
    private final int REST_ID_JOIN_ENTERPRISE = 1;
    private final int REST_ID_GET_EMAIL_AUTH = 2;

    /**
     * true:从扫一扫进入
     */
    private boolean isFromScan;

    /**
     * The bundle should carry the enterprise JSON under "key_enterprise_dto" and, optionally,
     * "key_from_scan". Without the enterprise, the new activity finishes during onCreate.
     */
    public static void actionActivity(Context context, Bundle bundle) {

        Intent intent = new Intent(context, AuthCompanyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Closes this screen when an AuthFinishEvent is delivered on the main thread. The isFinishing
     * check avoids a second finish call and the keyboard hiding it triggers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent authFinishEvent){
        if (null == authFinishEvent){
            return;
        }

        if (!isFinishing()){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_company);
        // parseData may call finish() when no enterprise is given; onCreate then stops here,
        // since initView reads enterpriseDTO.getName() and would throw on null.
        parseData();
        if (null == this.enterpriseDTO) {
            return;
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_white)
                .autoStatusBarDarkModeEnable(true,0.2f)
                .init();
        this.initView();
        this.setListener();
        // Runs after initView because the response handler writes to requireFlagEmail and the
        // submit button.
        getUserEmailAuthRequest();
    }

    /**
     * touchSlop is filled in initView. x and y hold the ACTION_DOWN position, which later moves
     * are compared against.
     */
    private int touchSlop;
    float x = 0;
    float y = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a touchSlop of 24 px and a down at (100,200), a move to
                // (100,230) differs by 30 ≥ 24 and hides the keyboard. The event is still passed
                // to super either way.
                if (Math.abs(ev.getX() - x) >= touchSlop || Math.abs(ev.getY() - y) >= touchSlop) {
                    hideSoftKeyBoard();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is attached only while resumed, and onPause detaches it, so resize
        // callbacks do not reach a paused screen.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            // start is called every time the window regains focus, which can happen several times
            // during the activity's life.
            keyboardHeightProvider.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check because onCreate returns before setListener creates the provider when no
        // enterprise was given.
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
    }

    private void parseData(){
        // A null or blank extra leaves enterpriseDTO null, and so does a Gson result of null. Any
        // of these leads to finish.
        String data = getIntent().getStringExtra("key_enterprise_dto");
        if (!Utils.isNullString(data)) {
            this.enterpriseDTO = GsonHelper.fromJson(data, EnterpriseDTO.class);
        }
        if (null == this.enterpriseDTO){
            finish();
        }

        // Read even when finishing. After a successful join it is forwarded to the verifying
        // screen.
        isFromScan = getIntent().getBooleanExtra("key_from_scan", false);
    }

    @Override
    public void finish() {
        // Every way of closing, including the event and the success path, hides the soft keyboard
        // first.
        this.hideSoftKeyBoard();
        super.finish();
    }

    private void initView() {
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        layoutToolbar = (FrameLayout) this.findViewById(R.id.layout_toolbar);
        this.mBaseToolbar = new BaseToolbar(this);
        this.mBaseToolbar.getView(layoutToolbar);
        this.mBaseToolbar.setShowDivide(false);

        this.setTitle("");
        this.mBaseToolbar.setTitle("");

        tvCompany = (TextView) this.findViewById(R.id.tv_company);
        tvCompany.setText(enterpriseDTO.getName());

        editTextName = (EditText) this.findViewById(R.id.name_edit_text);

        tvDepartmentTitle = (TextView) this.findViewById(R.id.tv_department_title);
        editTextDepartment = (EditText) this.findViewById(R.id.department_edit_text);

        editTextEmail = (EditText) this.findViewById(R.id.email_edit_text);
        requireFlagEmail = this.findViewById(R.id.require_flag_email);
        btnSubmit = (SubmitButton) this.findViewById(R.id.btn_submit);

        // In this file the button states are 0 for not submittable, 1 for submittable and 2 while
        // the join request runs.
        btnSubmit.updateState(0);
    }

    private void setListener() {
        keyboardHeightProvider = new KeyboardHeightProvider(this);

        btnSubmit.setOnClickListener(mildClickListener);
        // Name and email changes recompute the button state. The department is optional and does
        // not affect it, so it has no watcher.
        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnSubmitState();
            }
        });

        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnSubmitState();
            }
        });

        // The name is limited to 32 through ValidatorUtil with the given error text. The
        // department is capped at 32 characters and the email at 64, and setFilters replaces any
        // filters the fields already had.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(AuthCompanyActivity.this, editTextName, 32,
                getString(R.string.info_editor_error_length_32));
        editTextDepartment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        editTextEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
    }

    /**
     * 邮箱地址是否属于公司邮箱域名
     */
    private boolean checkEmailDomain(){
        if (editTextEmail.getText() == null
                || TextUtils.isEmpty(editTextEmail.getText().toString().trim())){
            return true;
        }
        if (enterpriseDTO != null){
            boolean guessed = false;
            String emailDomains = enterpriseDTO.getEmailDomain();
            if (emailDomains != null){
                String[] emailDomainArray = emailDomains.split(",");
                for(String domain : emailDomainArray){
                    if (domain != null && editTextEmail.getText().toString().trim()
                            .toLowerCase().endsWith(domain.trim().toLowerCase())){
                        guessed = true;
                        break;
                    }
                }
            }
            return guessed;
        }else{
            return true;
        }
    }

    /**
     * Only the submit button id is handled, and the keyboard is hidden before the request is sent.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            hideSoftKeyBoard();
            switch (v.getId()) {
                case R.id.btn_submit:
                    apply();
                    break;
            }
        }
    };

    /**
     * 提交按钮是否可点击
     */
    private void updateBtnSubmitState() {
        // The button needs a non-blank company label and name. The email is needed only when
        // isEmailRequired is set. For example, with isEmailRequired false, name "Li" and an empty
        // email, the state becomes 1.
        boolean canSubmit = false;
        if (tvCompany.getText() != null && !TextUtils.isEmpty(tvCompany.getText().toString().trim())
                && editTextName.getText() != null && !TextUtils.isEmpty(editTextName.getText().toString().trim())
                && ((editTextEmail.getText() != null
                    && !TextUtils.isEmpty(editTextEmail.getText().toString().trim())) || !isEmailRequired)) {
            canSubmit = true;
        }

        btnSubmit.updateState(canSubmit ? 1 : 0);
    }

    private void getUserEmailAuthRequest() {
        if(enterpriseDTO == null){
            return;
        }
        // Sends the enterprise's community id, the app namespace and the organization id. The
        // reply is handled under REST_ID_GET_EMAIL_AUTH in onRestComplete.
        GetUserEmailAuthenticationOrganizationCommand cmd = new GetUserEmailAuthenticationOrganizationCommand();
        cmd.setCommunityId(enterpriseDTO.getCommunityId());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOrganizationId(enterpriseDTO.getId());
        GetUserEmailAuthOrganizationRequest req = new GetUserEmailAuthOrganizationRequest(this, cmd);
        req.setId(REST_ID_GET_EMAIL_AUTH);
        req.setRestCallback(this);
        executeRequest(req.call());
    }

    private void apply() {
        if(enterpriseDTO == null){
            return;
        }
        // The email is optional, so only a non-blank value is checked. A bad format shows a toast
        // and sends nothing.
        if(editTextEmail.getText() != null && !TextUtils.isEmpty(editTextEmail.getText().toString().trim())
                && !ValidatorUtil.isEmail(editTextEmail.getText())) {
            ToastManager.show(this, R.string.email_format_error);
            return;
        }

        ApplyForEnterpriseContactNewCommand cmd = new ApplyForEnterpriseContactNewCommand();
        cmd.setOrganizationId(enterpriseDTO.getId());
        // apply does not recheck the name. It relies on the button being enabled only when the
        // trimmed name is non-blank.
        cmd.setContactName(editTextName.getText().toString().trim());
        // The department and email are set on the command only when non-blank, so blank fields
        // stay unset rather than being sent as empty strings.
        if(editTextDepartment.getText() != null && !TextUtils.isEmpty(editTextDepartment.getText().toString().trim())) {
            cmd.setContactDescription(editTextDepartment.getText().toString().trim());
        }
        if(editTextEmail.getText() != null && !TextUtils.isEmpty(editTextEmail.getText().toString().trim())) {
            cmd.setEmail(editTextEmail.getText().toString().trim());
        }
        ApplyForCompanyRequest req = new ApplyForCompanyRequest(this, cmd);
        req.setRestCallback(this);
        req.setId(REST_ID_JOIN_ENTERPRISE);
        executeRequest(req.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int i = request.getId();
        if (i == REST_ID_JOIN_ENTERPRISE) {
            // On join success the keyboard is hidden and a data sync is started. The verifying
            // screen is then opened with the scan flag, and this activity closes.
            hideSoftKeyBoard();
            DataSync.startService(this, 2);
            AuthAddressVerifyingActivity.actionActivity(this, isFromScan);
            finish();
        } else if (i == REST_ID_GET_EMAIL_AUTH) {
            // The cast depends on the email-auth request producing this response type.
            GetUserAuthenticationOrganizationRestResponse res = (GetUserAuthenticationOrganizationRestResponse)response;
            UserAuthenticationOrganizationDTO userOrganizationDTO = res.getResponse();
            if(userOrganizationDTO != null) {
                // An auth flag of TRUE makes the email required. The marker and button state are
                // refreshed because an empty email may now block submit. A null DTO leaves the
                // defaults in place.
                isEmailRequired = TrueOrFalseFlag.fromCode(userOrganizationDTO.getAuthFlag()) == TrueOrFalseFlag.TRUE;
                requireFlagEmail.setVisibility(isEmailRequired ? View.VISIBLE : View.GONE);
                updateBtnSubmitState();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Progress is hidden for every error. Error 900039 on the join request shows a top tip and
        // returns true, while all other errors return false.
        this.hideProgress();
        if (request.getId() == REST_ID_JOIN_ENTERPRISE && errorCode == 900039) {
            showTopTip(this.getString(R.string.auth_address_email_is_exist));
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        int i = request.getId();
        if (i == REST_ID_JOIN_ENTERPRISE) {
            // While the join runs, progress is shown and the button is put into state 2. DONE and
            // QUIT hide progress and always restore state 1.
            switch (state) {
                case RUNNING:
                    showProgress(this.getString(R.string.committing));
                    btnSubmit.updateState(2);
                    break;
                case DONE:
                case QUIT:
                    hideProgress();
                    btnSubmit.updateState(1);
                    break;
            }
        } else if (i == REST_ID_GET_EMAIL_AUTH) {
            switch (state) {
                // The email lookup only shows or hides the plain progress indicator and leaves the
                // button alone.
                case RUNNING:
                    showProgress();
                    break;
                case DONE:
                case QUIT:
                    hideProgress();
                    break;
            }
        }
    }

    private void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Uses the decor view's window token, so the keyboard is hidden whichever field has
            // focus.
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        Rect r = new Rect();
        // r.bottom is the bottom of the visible window area. A height of 0 or less means the
        // keyboard is hidden, and the content is sized to r.bottom.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        View view = this.findViewById(android.R.id.content);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (height <= 0) {
            layoutParams.height = r.bottom;
            // 50 ms later, focus is cleared from all three fields on the content view's queue.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editTextDepartment.clearFocus();
                    editTextName.clearFocus();
                    editTextEmail.clearFocus();
                }
            }, 50);
        } else {
            // The content shrinks by the keyboard height. For example, r.bottom 2000 and height
            // 800 give 1200.
            layoutParams.height = r.bottom - height;
        }
        view.setLayoutParams(layoutParams);
    }
}
