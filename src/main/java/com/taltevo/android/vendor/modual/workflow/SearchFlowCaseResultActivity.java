/*
 * Shows flow-case search results for one search type inside a TaskFragment and lets the user
 * re-run the query. Callers start it through either actionActivity overload, which put the
 * keyword, search type, service type, source type and module id into extras. onCreate reads them
 * back in parseArguments and then builds the toolbar and the fragment in initView. Every query is
 * a Bundle with the same keys handed to the same fragment: the first through newInstance, later
 * ones through setRequestCondition. Later queries come from the keyboard search action, which
 * sends the typed keyword, or from the type popup, which changes mSearchType before re-querying.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.user.UserInfo;

/**
 * 工作流 搜索结果 activity
 */
public class SearchFlowCaseResultActivity extends BaseFragmentActivity{

    private static final String EXTRA_SEARCHTYPE = "search_type";
    private static final String EXTRA_KEYWORD = "keyword";
    private static final String EXTRA_SERVICE_TYPE = "service_type";
    private static final String EXTRA_SOURCE_TYPE = "source_type";    //代表是从搜索点击进入还是审批分栏点击进入
    private static final String EXTRA_MODULE_ID = "module_id";

    /**
     * Starts the screen for a typed keyword. The context is cast to Activity for the open
     * transition, so callers must pass an Activity.
     */
    public static void actionActivity(Context context, String keyword, byte searchType,
                                      String serviceType, int sourceType, long moduleId) {
        Intent intent = new Intent(context, SearchFlowCaseResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_SEARCHTYPE, searchType);
        intent.putExtra(EXTRA_SERVICE_TYPE, serviceType);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_MODULE_ID, moduleId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }


    /**
     * Starts the screen from a bundle with its own key names, such as "flowCaseSearchType". The
     * keyword is empty and the source type is 1, so the type selector stays hidden. A missing
     * search type or module id becomes 0.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SearchFlowCaseResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD, "");
        intent.putExtra(EXTRA_SEARCHTYPE, bundle.getByte("flowCaseSearchType", (byte) 0));
        intent.putExtra(EXTRA_SERVICE_TYPE, bundle.getString("serviceType"));
        intent.putExtra(EXTRA_SOURCE_TYPE, 1);
        intent.putExtra(EXTRA_MODULE_ID, bundle.getLong("moduleId", 0));
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }


    private SearchView mSearchView;
    private EditText mEditSearch;
    private TextView mType;
    private ImageView mTypeArrow;
    private View lineBottom;

    private PopupWindow mPopupWindow;

    private byte mSearchType;
    private String mKeyword;
    private String mServiceType;
    private View toolbarCustomView;
    private int mSourceType;
    private long mModuleId;

    private TaskFragment mTaskFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flow_case_result);
        parseArguments();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results delivered to this activity are passed on to the task list. mTaskFragment is null
        // only before initView has run.
        super.onActivityResult(requestCode, resultCode, data);
        if (mTaskFragment!=null){
            mTaskFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void parseArguments() {
        Bundle extras = getIntent().getExtras();
        // Without extras every field keeps its default: type 0, null keyword and service type,
        // source type 0 (selector shown) and module id 0.
        if (extras != null) {
            mSearchType = extras.getByte(EXTRA_SEARCHTYPE, (byte) 0);
            mKeyword = extras.getString(EXTRA_KEYWORD);
            mServiceType = extras.getString(EXTRA_SERVICE_TYPE);
            mSourceType = extras.getInt(EXTRA_SOURCE_TYPE, 0);
            mModuleId = extras.getLong(EXTRA_MODULE_ID, 0);
        }
    }

    private void initView() {
        // Must run first, because initSearchBar inflates toolbarCustomView and finds mEditSearch,
        // and both are read below.
        initSearchBar();
        mType = (TextView) toolbarCustomView.findViewById(R.id.tv_type);
        mTypeArrow = (ImageView) toolbarCustomView.findViewById(R.id.img_arrow);
        lineBottom = toolbarCustomView.findViewById(R.id.line_bootom);

        if (!TextUtils.isEmpty(mKeyword)) {
            mEditSearch.setHint(mKeyword);
        }

        // The initial query and the later re-queries all include moduleId.
        Bundle bundle = new Bundle();
        bundle.putByte("searchType", mSearchType);
        bundle.putString("serviceType", mServiceType);
        bundle.putString("searchKeyword", mKeyword);
        bundle.putLong("moduleId", mModuleId);

        // userId is added only when a cached user with a non-null id exists; otherwise the key is
        // absent from the query.
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null) {
            // The id is a boxed Long, so it is checked before unboxing. The other query builders
            // do the same.
            if (userInfo.getId() != null) {
                bundle.putLong("userId", userInfo.getId());
            }
        }

        // The fragment gets this first query as its arguments, and later queries reuse the same
        // instance.
        mTaskFragment = TaskFragment.newInstance(bundle);
        // Added once to R.id.container with the tag "TaskFragment". commitAllowingStateLoss lets
        // the commit go through even if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mTaskFragment , "TaskFragment").show(mTaskFragment).commitAllowingStateLoss();

        mType.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                showPopup();
            }
        });

        // Source type 0 shows the type selector. Any other value, such as the 1 set by the Bundle
        // overload, hides it, so the popup can't be opened.
        if (mSourceType == 0){
            mTypeArrow.setVisibility(View.VISIBLE);
            mType.setVisibility(View.VISIBLE);
        }else {
            mTypeArrow.setVisibility(View.GONE);
            mType.setVisibility(View.GONE);
        }

        // Labels the selector with the current type. A code outside the three listed types leaves
        // the layout's own text.
        switch (FlowCaseSearchType.fromCode(mSearchType)){
            case TODO_LIST:
                mType.setText(R.string.my_task_todo);
                break;
            case DONE_LIST:
                mType.setText(R.string.my_task_done);
                break;
            case SUPERVISOR:
                mType.setText(R.string.my_task_supervision);
                break;
            default:
                break;
        }

    }

    private void initSearchBar() {
        FrameLayout layoutToolBar = (FrameLayout) findViewById(R.id.layout_toolbar);
        // The toolbar is built in code into R.id.layout_toolbar. Its custom view is the search
        // header layout, which also holds the type label, arrow, divider line and cancel button
        // used elsewhere.
        BaseToolbar mToolBar = new BaseToolbar(this);
        mToolBar.getView(layoutToolBar);
        mToolBar.setShowDivide(true);

        //ToolBar
        toolbarCustomView = LayoutInflater.from(this).inflate(R.layout.layout_my_task_search_result_header, layoutToolBar, false);
        mToolBar.setCustomView(toolbarCustomView);

        mSearchView = (SearchView) toolbarCustomView.findViewById(R.id.searchView);
        //设置搜索框内部的背景:
        View searchPlateView = mSearchView.findViewById(R.id.search_plate);
        searchPlateView.getBackground().setColorFilter(0xFFC8C7CC, PorterDuff.Mode.MULTIPLY);
        searchPlateView.setBackgroundColor(0);
        mSearchView.onActionViewExpanded();     //设置为展开模式
        mSearchView.setIconified(false);    //直接设置为输入框而不是一个图标

        mSearchView.setQueryHint(getString(R.string.search));

        // search_src_text is the EditText inside the AppCompat SearchView; the keyboard and
        // keyword handling below work on it directly.
        mEditSearch = (EditText) mSearchView.findViewById(R.id.search_src_text);

        if (!TextUtils.isEmpty(mKeyword)) {
            // Prefills the keyword and puts the cursor after its last character, e.g. at index 5
            // for a five-letter keyword.
            mEditSearch.setText(mKeyword);
            mEditSearch.setSelection(mKeyword.length());
        }

        //点击键盘回车键
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the search action is handled, and the keyboard is hidden first. A blank trimmed
        // entry shows a toast and is not consumed. Any other text replaces the fragment's query
        // with the new keyword under the current type.
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ((InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String str = mEditSearch.getText().toString().trim();
                if (Utils.isNullString(str)) {
                    ToastManager.showToastShort(this, R.string.search_hint);
                    // Returning false leaves the action unconsumed and the previous results in
                    // place.
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putByte("searchType", mSearchType);
                bundle.putString("serviceType", mServiceType);
                bundle.putString("searchKeyword", str);
                bundle.putLong("moduleId", mModuleId);

                UserInfo userInfo = UserInfoCache.getUserInfo();
                if (userInfo != null) {
                    // getId() is checked for null before unboxing, as in initView.
                    if (userInfo.getId() != null) {
                        bundle.putLong("userId", userInfo.getId());
                    }
                }

                // Re-queries the existing fragment instead of adding a new one.
                mTaskFragment.setRequestCondition(bundle);
                return true;
            }

            return false;
        });

        // Submit returns false and leaves the SearchView's default handling; searches run from the
        // editor action listener above.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Once the box is emptied the hint is cleared as well, so the keyword set as hint
                // in initView stops showing.
                if(TextUtils.isEmpty(s)){
                    mEditSearch.setHint("");
                }
                return false;
            }
        });

        (toolbarCustomView.findViewById(R.id.btn_cancel)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Also closes the search entry screen through its static instance, when one is
                // set, so cancelling leaves both screens.
                if (SearchFlowCaseActivity.instance != null) {
                    SearchFlowCaseActivity.instance.finish();
                }
                finish();
            }
        });
    }

    /**
     * Re-runs the query after a type change. Unlike the keyboard path it accepts an empty keyword
     * and sends it as "", so switching type on an empty box still sends a query.
     */
    private void searchData() {
        String str = mEditSearch.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putByte("searchType", mSearchType);
        bundle.putString("serviceType", mServiceType);
        bundle.putString("searchKeyword", TextUtils.isEmpty(str) ? "" : str);
        bundle.putLong("moduleId", mModuleId);

        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null) {
            if (userInfo.getId() != null) {
                bundle.putLong("userId", userInfo.getId());
            }
        }

        mTaskFragment.setRequestCondition(bundle);
    }

    private void showPopup() {
        // The popup is built once and cached. Later calls reuse it, so its radio selection carries
        // over between openings.
        if (mPopupWindow == null) {
            LayoutInflater inflater = this.getLayoutInflater();
            LinearLayout pWindowRoot = (LinearLayout) inflater.inflate(R.layout.layout_search_flow_case_select, null);
            RadioGroup radiogroup = (RadioGroup) pWindowRoot.findViewById(R.id.radiogroup);
            final RadioButton rbTodo = (RadioButton) pWindowRoot.findViewById(R.id.rb_todo);
            final RadioButton rbDone = (RadioButton) pWindowRoot.findViewById(R.id.rb_done);
            final RadioButton rbSupervisor = (RadioButton) pWindowRoot.findViewById(R.id.rb_supervisor);

            // The current type is checked before the change listener is attached, so this setup
            // does not trigger a search.
            switch (FlowCaseSearchType.fromCode(mSearchType)){
                case TODO_LIST:
                    rbTodo.setChecked(true);
                    break;
                case DONE_LIST:
                    rbDone.setChecked(true);
                    break;
                case SUPERVISOR:
                    rbSupervisor.setChecked(true);
                    break;
                default:
                    break;
            }

            // Picking a type updates the label and mSearchType, re-queries through searchData and
            // closes the popup. mPopupWindow is read only when the listener fires, and by then it
            // has been assigned below.
            radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (rbTodo.getId() == checkedId) {
                    mType.setText(R.string.my_task_todo);
                    mSearchType = (byte) FlowCaseSearchType.TODO_LIST.getCode();
                } else if (rbDone.getId() == checkedId) {
                    mType.setText(R.string.my_task_done);
                    mSearchType = (byte) FlowCaseSearchType.DONE_LIST.getCode();
                } else if (rbSupervisor.getId() == checkedId){
                    mType.setText(R.string.my_task_supervision);
                    mSearchType = (byte) FlowCaseSearchType.SUPERVISOR.getCode();
                }
                searchData();
                mPopupWindow.dismiss();
            });

            // The popup is one third of the display width, e.g. 360 px on a 1080 px wide screen.
            // The last argument makes it focusable.
            mPopupWindow = new PopupWindow(pWindowRoot, DensityUtils.displayWidth(this)/3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            // Touches outside the window dismiss it; the transparent background drawable set below
            // goes with this.
            mPopupWindow.setOutsideTouchable(true);
            // 设置动画
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            // 设置背景颜色
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Guards against showing the window twice. It drops below the divider line, shifted 10 px
        // to the left.
        if (!mPopupWindow.isShowing()) {
            // 以下拉方式显示popupwindow
            mPopupWindow.showAsDropDown(lineBottom, -10, 0);
        }

    }

}
