/*
 * Collects a member's real name for a chosen building and apartment, then sends a claim-address
 * request. Community id, building id and names arrive as intent extras. The submit button is
 * enabled only when the text is non-blank, and while the request runs it shows a loading state. On
 * success it starts an address sync, opens the verifying screen and closes. The content view
 * shrinks to fit above the soft keyboard, and dragging anywhere hides the keyboard.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.rest.address.ClaimAddressRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.panel.base.KeyboardHeightObserver;
import com.taltevo.android.sdk.widget.panel.base.KeyboardHeightProvider;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ClaimAddressCommand;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthBuildingActivity extends BaseFragmentActivity
        implements RestCallback, KeyboardHeightObserver {

    private static final String KEY_COMMUNITY_ID = "communityId";
    private static final String KEY_BUILDING_ID= "buildingId";
    private static final String KEY_BUILDING_NAME = "buildingName";
    private static final String KEY_APARTMENT_NAME = "apartmentName";

    /**
     * Boxed so that a missing extra stays null, and null is what goes into the claim command.
     */
    private Long communityId;
    private Long buildingId;
    private String buildingName;
    private String apartmentName;

    private FrameLayout layoutToolbar;
    private TextView tvBuilding;
    private EditText editTextName;
    private SubmitButton btnSubmit;

    private KeyboardHeightProvider keyboardHeightProvider;

    /**
     * Minimum drag distance, read in initView, before dispatchTouchEvent treats a gesture as a
     * move.
     */
    private int touchSlop;

    /**
     * The ids are added only when non-null, which lets parseData tell an absent id from a real one
     * through hasExtra.
     */
    public static void actionActivity(Context context, Long communityId, Long buildingId, String buildingName, String apartmentName) {
        Intent intent = new Intent(context, AuthBuildingActivity.class);
        if(communityId != null){
            intent.putExtra(KEY_COMMUNITY_ID, communityId);
        }
        if(buildingId != null){
            intent.putExtra(KEY_BUILDING_ID, buildingId);
        }

        intent.putExtra(KEY_BUILDING_NAME, buildingName);
        intent.putExtra(KEY_APARTMENT_NAME, apartmentName);
        context.startActivity(intent);
    }

    /**
     * Closes this form when an AuthFinishEvent arrives on the main thread, unless it is already
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        if(event == null){
            return;
        }
        if(!isFinishing()){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_building);
        parseData();
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
        initView();
        // setListener creates keyboardHeightProvider, which onResume, onWindowFocusChanged,
        // onPause and onDestroy all use without a null check.
        setListener();
    }

    /**
     * Position of the last ACTION_DOWN, used to measure how far a later move has travelled.
     */
    float x = 0f, y = 0f;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - x;
                float dy = ev.getY() - y;
                // A drag of touchSlop or more on either axis hides the keyboard, which can repeat
                // on every later move event. The event is still passed on in all cases.
                if(Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop){
                    hideSoftKeyBoard();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Started only once the window has focus; the observer is attached in onResume and
            // detached in onPause, so callbacks arrive only while resumed.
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
        keyboardHeightProvider.close();
    }

    private void parseData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if(intent.hasExtra(KEY_COMMUNITY_ID)){
            communityId = intent.getLongExtra(KEY_COMMUNITY_ID, 0);
        }
        if(intent.hasExtra(KEY_BUILDING_ID)){
            buildingId = intent.getLongExtra(KEY_BUILDING_ID, 0);
        }
        buildingName = intent.getStringExtra(KEY_BUILDING_NAME);
        apartmentName = intent.getStringExtra(KEY_APARTMENT_NAME);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the window goes away on every exit path.
        hideSoftKeyBoard();
        super.finish();
    }

    private void initView() {
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        layoutToolbar = findViewById(R.id.layout_toolbar);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(layoutToolbar);
        mBaseToolbar.setShowDivide(false);
        super.setTitle("");
        mBaseToolbar.setTitle("");
        tvBuilding = findViewById(R.id.tv_building);
        // The label is built as "building/apartment", for example "B2/1203", and the claim is sent
        // with these names.
        tvBuilding.setText(buildingName + "/" + apartmentName);
        editTextName = findViewById(R.id.name_edit_text);
        btnSubmit = findViewById(R.id.btn_submit);
        // 0: default (disabled) state
        btnSubmit.updateState(0);
    }

    private void setListener(){
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        btnSubmit.setOnClickListener(mildClickListener);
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
        // Caps the name at 32 characters and shows the length error text when the cap is hit.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, editTextName, 32, getString(R.string.info_editor_error_length_32));
    }

    private void updateBtnSubmitState(){
        // 0: disabled, 1: enabled
        btnSubmit.updateState(tvBuilding.getText() == null || TextUtils.isEmpty(tvBuilding.getText().toString().trim()) || editTextName.getText() == null || TextUtils.isEmpty(editTextName.getText().toString().trim()) ? 0 : 1);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            hideSoftKeyBoard();
            if (view.getId() == R.id.btn_submit) {
                claimAddress();
            }
        }
    };

    public void claimAddress() {
        ClaimAddressCommand cmd = new ClaimAddressCommand();
        cmd.setCommunityId(communityId);
        cmd.setBuildingName(buildingName);
        cmd.setApartmentName(apartmentName);
        cmd.setBuildingId(buildingId);
        // The name is trimmed, matching the check that enabled the button.
        cmd.setMemberRealName(editTextName.getText().toString().trim());
        ClaimAddressRequest request = new ClaimAddressRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideSoftKeyBoard();
        // 2: sync addresses
        DataSync.startService(this, 2);
        // Opens the verifying screen with false and closes this form; returning true marks the
        // response as handled here.
        AuthAddressVerifyingActivity.actionActivity(this, false);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorMessage) {
        hideProgress();
        // 10007: already waiting for approval, 10006: already active
        if (errorCode == 10007) {
            showTopTip(getString(R.string.auth_address_waiting));
            return true;
        } else if (errorCode == 10006) {
            showTopTip(getString(R.string.auth_address_active));
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case RUNNING:
                // While running, the button shows its loading state (2) and a progress dialog is
                // up.
                showProgress(getString(R.string.committing));
                // 2: loading
                btnSubmit.updateState(2);
                break;
            case DONE:
            case QUIT:
                hideProgress();
                // After the request ends or is abandoned the button goes back to enabled (1),
                // whatever the name field holds.
                btnSubmit.updateState(1);
                break;
        }
    }

    private void hideSoftKeyBoard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // Uses the decor view's token, so the keyboard closes no matter which view holds
            // focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        Rect visibleRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        View container = findViewById(Window.ID_ANDROID_CONTENT);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // A height of zero or less means the keyboard is gone, so the content takes the full
        // visible height, and the name field loses focus after 50 ms.
        if(height <= 0){
            layoutParams.height = visibleRect.bottom;
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editTextName.clearFocus();
                }
            }, 50L);
        }else {
            // Leaves room for the keyboard: with a visible bottom of 1920 and a keyboard of 700,
            // the content becomes 1220 pixels tall.
            layoutParams.height = visibleRect.bottom - height;
        }
        container.setLayoutParams(layoutParams);
    }
}
