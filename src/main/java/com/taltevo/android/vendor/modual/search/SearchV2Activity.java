/*
 * Hosts a search screen whose top bar (search box, clear icon, back arrow and cancel) is shared by
 * a stack of search fragments in R.id.layout_fragment_content. The static launchers do nothing
 * when AccessController.verify rejects Access.AUTH; otherwise they put the filter values into the
 * intent and start the screen with a slide-up animation. onCreate reads those extras and, on a
 * fresh start, adds the first fragment to the back stack. Fragments report back through
 * searchV2Callback, which records the visible one as currentFragment, copies its keyword into the
 * box and shows the back arrow only when more than one back-stack entry exists. Text typed in the
 * box goes to currentFragment through textWatcher, and the keyboard's search action asks it to run
 * the search.
 */
package com.taltevo.android.vendor.modual.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.gyf.immersionbar.ImmersionBar;

public class SearchV2Activity extends BaseFragmentActivity implements SearchConstant {

    private View ivBack;
    private EditText editSearch;
    private View ivClear;
    private LinearLayout layoutSearch;
    /**
     * Set only by onCurrentFragmentShow, so text changes and search actions are dropped while it
     * is still null.
     */
    private BaseSearchV2Fragment currentFragment;
    /**
     * Mirrors the box text: textWatcher writes it on each edit, and onCurrentFragmentShow replaces
     * it with the shown fragment's keyword.
     */
    private String keyword;
    private String typeName;
    private String contentType;
    private Long layoutId;
    private Byte pageType;

    // Default when the intent carries no community id
    private Long communityId = CommunityHelper.getCommunityId();

    /**
     * Copies every extra from params unchanged, so its keys must be the ones parseData reads; null
     * params starts the screen with no extras.
     */
    public static void actionActivity(Context context, Bundle params) {
        if (!AccessController.verify(context, Access.AUTH)) {
            return;
        }
        Intent intent = new Intent(context, SearchV2Activity.class);
        if (null != params) {
            intent.putExtras(params);
        }
        context.startActivity(intent);

        // The custom open animation is applied only when the caller is an Activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
        }
    }

    public static void actionActivity(Context context) {
        actionActivity(context, null);
    }

    public static void actionActivity(Context context, Long layoutId, Byte pageType, Long communityId) {
        actionActivity(context, null, null, layoutId, pageType, communityId);
    }

    public static void actionActivity(Context context, String typeName, String contentType) {
        actionActivity(context, typeName, contentType, null, null, null);
    }

    /**
     * Null layoutId, pageType or communityId are left out of the intent, so parseData falls back
     * to its defaults for them. typeName and contentType are always put, even when null.
     */
    public static void actionActivity(Context context, String typeName, String contentType, Long layoutId, Byte pageType, Long communityId) {
        if (!AccessController.verify(context, Access.AUTH)) {
            return;
        }
        Intent intent = new Intent(context, SearchV2Activity.class);
        intent.putExtra("typeName", typeName);
        intent.putExtra("contentType", contentType);
        if (layoutId != null) {
            intent.putExtra("layoutId", layoutId);
        }
        if (pageType != null) {
            intent.putExtra("pageType", pageType);
        }
        if (communityId != null) {
            intent.putExtra("communityId", communityId);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        parseData();
        initViews();
        setListener();
        // After a restore the fragment manager recreates the fragments itself, so adding the first
        // fragment again would duplicate it. The callback is not restored with them, so it is set
        // again on each restored fragment.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof BaseSearchV2Fragment) {
                    ((BaseSearchV2Fragment) restored).setCallback(searchV2Callback);
                }
            }
        }
    }

    private void parseData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        typeName = intent.getStringExtra("typeName");
        contentType = intent.getStringExtra("contentType");
        // Missing extras default to layoutId 0 and pageType 1.
        layoutId = intent.getLongExtra("layoutId", 0);
        pageType = intent.getByteExtra("pageType", (byte) 1);
        // The fallback is the field's initial value, or 0 if that is null. For example, with no
        // extra and CommunityHelper returning 42, communityId stays 42.
        communityId = intent.getLongExtra("communityId", communityId != null ? communityId : 0);
    }

    @Override
    public void onBackPressed() {
        hideSoftInputFromWindow();
        // initFragment puts the first fragment on the back stack too, so popping the last entry
        // would leave an empty container; the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Returns early once finishing has started, so repeated calls (cancel, then back) apply
        // the close animation only once.
        if (isFinishing()) {
            return;
        }
        super.finish();
        hideSoftInputFromWindow();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any drag, such as scrolling results, hides the keyboard and drops focus from the box;
        // the event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            hideSoftInputFromWindow();
            editSearch.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initFragment() {
        SearchV2FirstFragment fragment = SearchV2FirstFragment.newInstance(typeName, contentType, layoutId, pageType, communityId);
        fragment.setCallback(searchV2Callback);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_fragment_content, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private void initViews() {
        ImmersionBar.with(this).statusBarColor(R.color.bg_white).statusBarDarkFont(true).init();
        layoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        editSearch = (EditText) findViewById(R.id.edit_search);
        // Opens the keyboard on the box 200 ms after the views are set up.
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                SmileyUtils.showKeyBoard(SearchV2Activity.this, editSearch);
            }
        }, 200);
        ivClear = findViewById(R.id.iv_clear);
        ivBack = findViewById(R.id.iv_back);
    }

    private void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(mildClickListener);
        ivClear.setOnClickListener(mildClickListener);
        ivBack.setOnClickListener(mildClickListener);
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search action is consumed even when the keyword is null or blank (for
                // example "   "), but in that case nothing is searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索
                    if (keyword != null && !TextUtils.isEmpty(keyword.trim())) {
                        hideSoftInputFromWindow();
                        if (currentFragment != null) {
                            currentFragment.onSearchRequest();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private BaseSearchV2Fragment.Callback searchV2Callback = new BaseSearchV2Fragment.Callback() {
        @Override
        public void onCurrentFragmentShow(BaseSearchV2Fragment fragment) {
            // The first fragment counts as one entry, so the back arrow appears only for a
            // fragment pushed on top of it.
            boolean isTwoLevel = getSupportFragmentManager().getBackStackEntryCount() > 1;
            changeLayoutSearch(isTwoLevel);
            currentFragment = fragment;
            keyword = fragment.getKeyword();
            // The watcher is detached while the text is replaced, so the fragment's own keyword is
            // not sent back to it as an edit.
            editSearch.removeTextChangedListener(textWatcher);
            editSearch.setText(keyword);
            // Puts the cursor at the end of the text; a null keyword gives position 0.
            editSearch.setSelection(keyword == null ? 0 : keyword.length());
            editSearch.addTextChangedListener(textWatcher);
        }

        @Override
        public void hideKeyboard() {
            hideSoftInputFromWindow();
        }

    };

    private void changeLayoutSearch(boolean showBackBtn) {
        ivBack.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);
        // Animates the bar's children to their new bounds over 200 ms as the back arrow appears or
        // disappears.
        Transition transition = new ChangeBounds();
        transition.setDuration(200);
        TransitionManager.beginDelayedTransition(layoutSearch, transition);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable edt) {
            // The clear icon is shown only while the box holds text.
            ivClear.setVisibility(TextUtils.isEmpty(edt) ? View.GONE : View.VISIBLE);
            keyword = edt.toString();
            if (currentFragment != null) {
                currentFragment.onEditTextChange(keyword);
            }
        }
    };

    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                finish();
            } else if (id == R.id.iv_clear) {
                // Clearing the text fires textWatcher, which hides the clear icon and sends an
                // empty keyword to currentFragment.
                editSearch.setText(null);
                SmileyUtils.showKeyBoard(SearchV2Activity.this, editSearch);
            } else if (id == R.id.iv_back) {
                // The back arrow takes the same path as the system back key: the top fragment is
                // popped, or the activity finishes when only the first fragment is left.
                onBackPressed();
            }
        }
    };
}
