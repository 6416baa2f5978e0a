/*
 * Runs the search screen for workflow cases. onCreate reads the search type, source type, module
 * and organization from the intent, builds a search field in the toolbar, then asks the server for
 * service types and shows them as tags. The user can search four ways: the keyboard search key,
 * the search button, a service-type tag or a history tag. Each one opens
 * SearchFlowCaseResultActivity with the current mSearchType, mServiceType, mSourceType and
 * mModuleId. Typed keywords are saved to WorkflowSearchCache on a background task. Background
 * tasks that read or clear that cache fill the shared keywords field and post messages to
 * mHandler, which shows or hides the history views on the main thread.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.WorkflowSearchCache;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.tagflow.FlowLayout;
import com.taltevo.android.sdk.widget.tagflow.TagAdapter;
import com.taltevo.android.sdk.widget.tagflow.TagFlowLayout;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.rest.ListFlowServiceTypesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowServiceTypeDTO;
import com.taltevo.rest.flow.ListFlowServiceTypeResponse;
import com.taltevo.rest.flow.ListFlowServiceTypesRestResponse;
import com.taltevo.rest.flow.SearchFlowCaseCommand;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchFlowCaseActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = SearchFlowCaseActivity.class.getSimpleName();

    /**
     * Source type codes. Only TYPE_SOURCE_NORMAL shows the search-type selector; initView hides it
     * for any other value.
     */
    public static final int TYPE_SOURCE_NORMAL = 0;
    public static final int TYPE_SOURCE_MY_APPLY = 1;

    /**
     * Intent extra keys. parseArguments reads EXTRA_OWNER_TYPE, but neither actionActivity
     * overload writes it, so only a caller-built Bundle passed to the Bundle overload can supply
     * it.
     */
    private static final String EXTRA_SEARCH_TYPE = "searchType";
    private static final String EXTRA_SOURCE_TYPE = "sourceType";
    private static final String EXTRA_MODULE_ID = "module_id";
    private static final String EXTRA_OWNER_TYPE = "ownerType";
    private static final String EXTRA_ORGANIZATION_ID = "organization_id";

    /**
     * Message codes handled by mHandler, sent from background cache tasks to toggle the history
     * section.
     */
    private final int MSG_SHOW_HISTORY = 1;
    private final int MSG_HIDE_HISTORY = 2;

    private LinearLayout mLayoutTitleHistory;
    private View toolbarCustomView;
    private View lineBottom;
    private ImageView mTypeArrow;
    //工作流 不同的的 searchtype
    private TextView mType;
    //工作流不同类型
    private TextView mTvServiceType;
    //历史搜索记录
    private TagFlowLayout mHistoryFlowLayout;
    //工作流不同类型
    private TagFlowLayout mTypeFlowLayout;
    //删除搜索记录
    private ImageView mDeleteHistory;
    //搜索输入框
    private EditText mEditSearch;
    /**
     * Built lazily on the first tap of the type label, then reused for every later tap.
     */
    private PopupWindow mPopupWindow;
    //全局的实例
    public static SearchFlowCaseActivity instance;

    //来源类型：普通或我的申请
    private int mSourceType;
    //不同类型的工作流
    private List<FlowServiceTypeDTO> mTypes;
    /**
     * Holds a FlowCaseSearchType code. It defaults to 0 when the extra is missing and is replaced
     * when the user picks another radio button in the popup.
     */
    private byte mSearchType;
    //选中的serviceType
    private String mServiceType;
    /**
     * A value of 0 means unset, and loadServiceType then leaves the module id out of the command.
     */
    private long mModuleId;
    /**
     * Null when no extras exist, and empty when the extra is absent; loadServiceType skips it in
     * both cases through TextUtils.isEmpty.
     */
    private String mOwnerType;
    /**
     * Seeded in the constructor so that parseArguments can use the workbench organization as its
     * fallback default.
     */
    private long mOrganizationId;
    //缓存的搜索历史
    private List<String> keywords;

    /**
     * Runs before onCreate, so the organization id is available as a default before the intent is
     * parsed.
     */
    public SearchFlowCaseActivity() {
        mOrganizationId = WorkbenchHelper.getOrgId();
    }

    /**
     * Packs the four values under the extra keys and starts the screen; owner type is not set on
     * this path.
     */
    public static void actionActivity(Context context, byte searchType, int sourceType, long moduleId, long organizationId) {
        Bundle bundle = new Bundle();
        bundle.putByte(EXTRA_SEARCH_TYPE, searchType);
        bundle.putInt(EXTRA_SOURCE_TYPE, sourceType);
        bundle.putLong(EXTRA_MODULE_ID, moduleId);
        bundle.putLong(EXTRA_ORGANIZATION_ID, organizationId);
        actionActivity(context, bundle);
    }

    /**
     * context must be an Activity because it is cast to call overridePendingTransition after the
     * start.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SearchFlowCaseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        Activity activity = (Activity) context;
        // Makes the search screen slide in from the bottom instead of using the default
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This order matters: parseArguments must run before initView, which reads mSourceType,
        // and initView must run before initData, which writes to mType.
        setContentView(R.layout.activity_my_task_search);
        instance = this;
        parseArguments();
        initView();
        initData();
    }

    /**
     * Builds the toolbar with a custom header that holds the SearchView, and wires both the
     * keyboard search action and the search button to the same launch-and-cache logic.
     */
    private void initSearchBar() {
        FrameLayout toolbarContainer = findViewById(R.id.layout_toolbar);
        BaseToolbar toolbar = new BaseToolbar(this);
        toolbar.getView(toolbarContainer);
        toolbar.setShowDivide(true);
        toolbarCustomView = LayoutInflater.from(SearchFlowCaseActivity.this).inflate(R.layout.layout_my_task_search_header, toolbarContainer, false);
        toolbar.setCustomView(toolbarCustomView);
        SearchView searchView = toolbarCustomView.findViewById(R.id.searchView);
        searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent)); //搜索框背景透明
        // Expanding the view and turning off iconified mode shows the text field open and focused
        // at once, rather than as a collapsed icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint(getString(R.string.search));
        // Takes the inner EditText by its appcompat id so the IME action and editor listener can
        // be set on it directly.
        mEditSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH); //修改键盘的确认键
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; returning false for other actions leaves them to
                // default processing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The window token comes from the focused view, so the keyboard is hidden only
                    // when some view has focus.
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    String keyword = mEditSearch.getText().toString().trim();
                    // A keyword that is blank after trim, such as "   ", shows a hint toast and
                    // returns false, so nothing is launched and nothing is cached.
                    if (Utils.isNullString(keyword)) {
                        ToastManager.showToastShort(SearchFlowCaseActivity.this, R.string.search_hint);
                        return false;
                    }

                    // mServiceType is the last tapped service-type tag, or null after onResume.
                    // The keyword is cached after the launch, on a background task.
                    SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, keyword, mSearchType, mServiceType, mSourceType, mModuleId);
                    cacheKeyword(keyword);
                    return true;
                }
                return false;
            }
        });
        // Same flow as the keyboard search action: hide the keyboard, reject a blank keyword,
        // launch the result screen, then cache the keyword.
        toolbarCustomView.findViewById(R.id.btn_search).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                String keyword = mEditSearch.getText().toString().trim();
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(SearchFlowCaseActivity.this, R.string.search_hint);
                    return;
                }

                SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, keyword, mSearchType, mServiceType, mSourceType, mModuleId);
                cacheKeyword(keyword);
            }
        });
    }

    /**
     * Looks up the header and body views, wires the type label to the popup and the delete icon to
     * clearing history, and sets the selector visibility from mSourceType.
     */
    private void initView() {
        initSearchBar();
        //左侧工作流那个popwindow弹栏
        mTypeArrow = toolbarCustomView.findViewById(R.id.img_arrow);
        mType = toolbarCustomView.findViewById(R.id.tv_type);
        lineBottom = toolbarCustomView.findViewById(R.id.line_bootom);
        mTvServiceType = findViewById(R.id.tv_service_type);
        mTypeFlowLayout = findViewById(R.id.flowlayout_type);
        //缓存历史记录
        mHistoryFlowLayout = findViewById(R.id.flowlayout_history);
        mLayoutTitleHistory = findViewById(R.id.layout_title_history);
        mDeleteHistory = findViewById(R.id.img_delete);
        mType.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showPopup();
            }
        });
        mDeleteHistory.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Deletes every cached keyword off the main thread, then posts MSG_HIDE_HISTORY so
                // mHandler hides the history views on the main thread.
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
                    @Override
                    protected Object doInBackground(Object myTaskSearchActivity, Object... params) {
                        WorkflowSearchCache.deleteAllItems(SearchFlowCaseActivity.this);
                        mHandler.sendEmptyMessage(MSG_HIDE_HISTORY);
                        return null;
                    }
                });
            }
        });
        // The search-type selector, meaning the arrow and its label, appears only for the normal
        // source.
        if (mSourceType == TYPE_SOURCE_NORMAL) {
            mTypeArrow.setVisibility(View.VISIBLE);
            mType.setVisibility(View.VISIBLE);
        } else {
            mTypeArrow.setVisibility(View.GONE);
            mType.setVisibility(View.GONE);
        }
    }

    /**
     * When there are no extras at all, the fields keep their initial values: organization from the
     * constructor, numeric fields 0 and owner type null.
     */
    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each missing extra falls back to its default, for example the search type to 0 and
            // the organization to the constructor value.
            mSearchType = bundle.getByte(EXTRA_SEARCH_TYPE, (byte) 0);
            mSourceType = bundle.getInt(EXTRA_SOURCE_TYPE, TYPE_SOURCE_NORMAL);
            mModuleId = bundle.getLong(EXTRA_MODULE_ID, 0L);
            mOwnerType = bundle.getString(EXTRA_OWNER_TYPE, "");
            mOrganizationId = bundle.getLong(EXTRA_ORGANIZATION_ID, mOrganizationId);
        }
    }

    /**
     * Starts the service-type request, then sets the label text to match mSearchType.
     */
    private void initData() {
        //load左侧工作流popwindow要展示的具体类型的接口
        loadServiceType();
        switch (FlowCaseSearchType.fromCode(mSearchType)) {
            case TODO_LIST:
                mType.setText(R.string.my_task_todo);
                break;
            case DONE_LIST:
                mType.setText(R.string.my_task_done);
                break;
            case SUPERVISOR:
                mType.setText(R.string.my_task_supervision);
                break;
        }
    }

    private void showPopup() {
        if (mPopupWindow == null) {
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_search_flow_case_select, null);
            RadioGroup group = linearLayout.findViewById(R.id.radiogroup);
            final RadioButton todoRb = linearLayout.findViewById(R.id.rb_todo);
            final RadioButton doneRb = linearLayout.findViewById(R.id.rb_done);
            final RadioButton supervisorRb = linearLayout.findViewById(R.id.rb_supervisor);
            // The radio is checked before the change listener is attached, so this initial
            // selection does not trigger a reload.
            switch (FlowCaseSearchType.fromCode(mSearchType)) {
                case TODO_LIST:
                    todoRb.setChecked(true);
                    break;
                case DONE_LIST:
                    doneRb.setChecked(true);
                    break;
                case SUPERVISOR:
                    supervisorRb.setChecked(true);
                    break;
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Updates the label and mSearchType to the picked type, then reloads the
                    // service types for it.
                    if (todoRb.getId() == checkedId) {
                        mType.setText(R.string.my_task_todo);
                        mSearchType = FlowCaseSearchType.TODO_LIST.getCode();
                    } else if (doneRb.getId() == checkedId) {
                        mType.setText(R.string.my_task_done);
                        mSearchType = FlowCaseSearchType.DONE_LIST.getCode();
                    } else if (supervisorRb.getId() == checkedId) {
                        mType.setText(R.string.my_task_supervision);
                        mSearchType = FlowCaseSearchType.SUPERVISOR.getCode();
                    }
                    loadServiceType();
                    // Hides the service-type section until the new response arrives, because the
                    // old tags belong to the previous search type; onRestComplete shows it again
                    // if the list is non-empty.
                    mTvServiceType.setVisibility(View.GONE);
                    mTypeFlowLayout.setVisibility(View.GONE);
                    mPopupWindow.dismiss();
                }
            });

            // The popup is one third of the display width, for example 360 px on a 1080 px screen.
            // Passing focusable true lets it take input while shown.
            mPopupWindow = new PopupWindow(linearLayout, DensityUtils.displayWidth(this) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            //透明背景
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Guards against showing twice. The popup opens below the header's bottom line, shifted 10
        // px to the left.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(lineBottom, -10, 0);
        }
    }

    /**
     * Builds the command from the user id and the current search type. The organization and module
     * are added only when non-zero, and the owner type only when non-empty.
     */
    private void loadServiceType() {
        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
        cmd.setUserId(UserInfoCache.getUid());
        cmd.setFlowCaseSearchType(mSearchType);
        if (0 != mOrganizationId) {
            cmd.setOrganizationId(mOrganizationId);
        }
        if (0 != mModuleId) {
            cmd.setModuleId(mModuleId);
        }
        if (!TextUtils.isEmpty(mOwnerType)) {
            cmd.setOwnerType(mOwnerType);
        }
        ListFlowServiceTypesRequest request = new ListFlowServiceTypesRequest(this, cmd);
        // This activity is the callback, so the result arrives in onRestComplete or onRestError.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //加载以前的历史搜索记录然后个flowlayout绑定
    private void loadCacheKeyword() {
        // Loads all cached keywords off the main thread into the shared keywords field, which the
        // MSG_SHOW_HISTORY adapter then reads.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object o, Object... params) {
                keywords = WorkflowSearchCache.getAllItems(SearchFlowCaseActivity.this);
                // A null or empty cache hides the history section; otherwise it is shown and
                // bound.
                if (keywords == null || keywords.size() == 0) {
                    mHandler.sendEmptyMessage(MSG_HIDE_HISTORY);
                } else {
                    mHandler.sendEmptyMessage(MSG_SHOW_HISTORY);
                }
                return null;
            }
        });
    }

    //点击搜索的时候把关键字加入本地缓存
    private void cacheKeyword(final String keyword) {
        // An empty keyword is not cached. Callers already reject blank input, so this is a second
        // guard.
        if (TextUtils.isEmpty(keyword)) return;
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object o, Object... params) {
                // Adds the keyword only if it is not already cached, using exact matching through
                // List.contains. For example, "leave" is skipped when "leave" exists, but "Leave"
                // is added. An empty or null cache always gets the keyword.
                List<String> keywords = WorkflowSearchCache.getAllItems(SearchFlowCaseActivity.this);
                if (keywords != null && keywords.size() > 0) {
                    if (!keywords.contains(keyword)) {
                        WorkflowSearchCache.incrementUpdate(SearchFlowCaseActivity.this, keyword);
                    }
                } else {
                    WorkflowSearchCache.incrementUpdate(SearchFlowCaseActivity.this, keyword);
                }
                return null;
            }
        });
    }

    /**
     * Runs again whenever the user returns from the result screen. This reloads history so newly
     * cached keywords appear, and clears mServiceType so the next typed search is not narrowed by
     * an earlier tag tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCacheKeyword();
        mServiceType = null;
    }

    /**
     * State changes of requests are ignored.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * The response is cast to ListFlowServiceTypesRestResponse because loadServiceType is the only
     * request sent with this callback.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListFlowServiceTypeResponse serviceTypeResponse = ((ListFlowServiceTypesRestResponse) response).getResponse();
        if (serviceTypeResponse != null) {
            //根据是待办已办还是我的申请，展示不同的serviceType
            mTypes = serviceTypeResponse.getServiceTypes();
            if (CollectionUtils.isNotEmpty(mTypes)) {
                mTvServiceType.setVisibility(View.VISIBLE);
                mTypeFlowLayout.setVisibility(View.VISIBLE);
                // Binds one tag per service type and shows the service name.
                mTypeFlowLayout.setAdapter(new TagAdapter<FlowServiceTypeDTO>(mTypes) {
                    @Override
                    public View getView(FlowLayout parent, int position, FlowServiceTypeDTO item) {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tagflow_workflow_search, mTypeFlowLayout, false);
                        tv.setText(item.getServiceName());
                        return tv;
                    }

                    // Tapping a tag stores its service name as mServiceType and opens results at
                    // once with the current trimmed keyword. Unlike the typed paths, an empty
                    // keyword is allowed here and nothing is cached.
                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        mServiceType = mTypes.get(position).getServiceName();
                        String keyword = mEditSearch.getText().toString().trim();
                        SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, keyword, mSearchType, mServiceType, mSourceType, mModuleId);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                    }
                });
                return true;
            }
        }
        // Reached when the response body is null or the list is empty; the section stays hidden
        // and false is returned.
        mTvServiceType.setVisibility(View.GONE);
        mTypeFlowLayout.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    /**
     * Created during construction on the thread that builds the activity, so messages from
     * background tasks are handled on that thread's looper, where touching views is allowed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case MSG_SHOW_HISTORY:
                        mLayoutTitleHistory.setVisibility(View.VISIBLE);
                        mHistoryFlowLayout.setVisibility(View.VISIBLE);

                        // The adapter reads the keywords list last loaded by loadCacheKeyword, so
                        // it reflects the cache as it was when MSG_SHOW_HISTORY was sent.
                        mHistoryFlowLayout.setAdapter(new TagAdapter<String>(keywords) {
                            @Override
                            public View getView(FlowLayout parent, int position, String item) {
                                // mTypeFlowLayout is passed only as the parent for layout params;
                                // attachToRoot is false, so the view is not added to it.
                                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tagflow_workflow_search, mTypeFlowLayout, false);
                                tv.setText(item);
                                return tv;
                            }

                            @Override
                            public void onSelected(int position, View view) {
                                super.onSelected(position, view);
                                String keyword = keywords.get(position);
                                // A history search passes null as the service type, so it is never
                                // narrowed by a service-type tag, and the keyword is not cached
                                // again.
                                SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, keyword, mSearchType, null, mSourceType, mModuleId);
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                super.unSelected(position, view);
                            }
                        });
                        break;
                    case MSG_HIDE_HISTORY:
                        mLayoutTitleHistory.setVisibility(View.GONE);
                        mHistoryFlowLayout.setVisibility(View.GONE);
                        break;

                }

            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });
}
