/*
 * Lets the user pick contacts from a company organization tree and its private label groups. In
 * single mode one tapped contact is returned at once; in multi mode a bottom bar collects the
 * picks. On start the member tree is fetched and written into the department, contact and label
 * caches by a background task. Each screen of rows is then built from those caches for the last
 * entry of pathList, the breadcrumb that finish() pops before the screen really closes. Picks are
 * held in mSelectedList, and results and preset lists move through static ListUtils fields instead
 * of Intent extras.
 */
package com.taltevo.android.oa.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OAContactLabelCache;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.adapter.OAContactSelectAdapter;
import com.taltevo.android.oa.contacts.adapter.OAContactsLevelAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactSearchSelectFinishEvent;
import com.taltevo.android.oa.contacts.bean.OAContactsLevelPath;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.bean.OADepartmentTitle;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.view.OAContactsMultiSelectBottom;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeResponse;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.neworganization.OrganizationMemberTreeDataType;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公司通讯录：选择联系人界面
 */
public class OAContactsSelectActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {
    private static final String TAG = OAContactsSearchActivity.class.getSimpleName();
    private BaseToolbar mBaseToolbar;
    private LinearLayout mllParentContainer;
    private FrameLayout mFlContainer;
    private UiProgress mProgress;
    /**
     * Ids stamped on the two outgoing requests, so that onRestError and onRestStateChanged can
     * tell the member-tree fetch apart from the watermark lookup.
     */
    private static final int FETCH_ORGANIZATION_MEMBER_TREE = 1;
    private static final int GET_RELEVANT_CONTACT_INFO_REQUEST = 2;

    /**
     * 启动一个 Activity.
     *
     * @param activity 启动来源
     */
    public static void actionActivityForResult(Activity activity, OAContactsSelectParamenter oaContactsSelectParamenter) {
        Intent intent = new Intent(activity, OAContactsSelectActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in parseArgument; a renamed key silently falls
        // back to that method's defaults.
        bundle.putLong("organizationId", oaContactsSelectParamenter.getOrganizationId());
        bundle.putLong("appId", oaContactsSelectParamenter.getAppId());
        bundle.putInt("oa_contacts_select_type", oaContactsSelectParamenter.getSelectType());
        bundle.putBoolean("can_choose_un_signup", oaContactsSelectParamenter.isCanChooseUnSignup());
        //这里要转换
        ListUtils.contactsMultipleStaticList = ListUtils.getOAContactsOAContactsMultipleItem(oaContactsSelectParamenter.getPreprocessList());
        // The preprocess list is not put in the Bundle: it is converted and parked in the static
        // ListUtils.contactsMultipleStaticList before startActivityForResult, so parseArgument can
        // pick it up when the new screen starts.
        bundle.putInt("max_limit_count", oaContactsSelectParamenter.getMaxSelectNum());
        bundle.putString("displayName", oaContactsSelectParamenter.getTitle());
        bundle.putInt("mode", oaContactsSelectParamenter.getMode());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, oaContactsSelectParamenter.getRequestCode());
    }

    /**
     * 启动一个 Activity.
     *
     * @param fragment 启动来源
     */
    public static void actionActivityForResult(Fragment fragment, OAContactsSelectParamenter oaContactsSelectParamenter) {
        // Same extras and static hand-off as the Activity overload, but started from the fragment,
        // so the fragment's onActivityResult gets the parameter's request code.
        Intent intent = new Intent(fragment.getContext(), OAContactsSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", oaContactsSelectParamenter.getOrganizationId());
        bundle.putLong("appId", oaContactsSelectParamenter.getAppId());
        bundle.putInt("oa_contacts_select_type", oaContactsSelectParamenter.getSelectType());
        bundle.putBoolean("can_choose_un_signup", oaContactsSelectParamenter.isCanChooseUnSignup());
        //这里要转换
        ListUtils.contactsMultipleStaticList = ListUtils.getOAContactsOAContactsMultipleItem(oaContactsSelectParamenter.getPreprocessList());
        bundle.putInt("max_limit_count", oaContactsSelectParamenter.getMaxSelectNum());
        bundle.putString("displayName", oaContactsSelectParamenter.getTitle());
        bundle.putInt("mode", oaContactsSelectParamenter.getMode());
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, oaContactsSelectParamenter.getRequestCode());
    }

    /**
     * 1 is single select and 2 is multi select; a value of 2 is what makes initView create the
     * bottom bar.
     */
    private int mSelectType = 1;
    /**
     * Placeholder until parseArgument reads the organizationId extra. Cache lookups, the request
     * commands and the root of the breadcrumb all use this id.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mAppId;
    private int mMaxCount;// 最大选择数
    private boolean allowIsEmpty; //控制确定按钮可勾选状态
    private boolean mCanChooseUnSignup;//是否能选择未注册用户
    private List<OAContactsMultipleItem> mSelectedList = new ArrayList<>();//已选联系人列表
    /**
     * Breadcrumb of visited levels. Each entry has type 1 for a department or 2 for a label group,
     * and the last entry is the level on screen. initOAContactsMultiPleItem reads its last
     * element, so it must hold at least one entry before any rendering.
     */
    private List<OAContactsLevelPath> pathList = new ArrayList<>();
    /**
     * Department whose children and members are shown while the last breadcrumb entry is a
     * department. It is kept in step with that entry on every navigation.
     */
    private long mDepartmentId = WorkbenchHelper.getOrgId();

    /**
     * Every preset item whose status was not 1. These contacts are never added by a department or
     * label bulk pick, and their stored status wins when rows are coloured.
     */
    private List<OAContactsMultipleItem> mUnEditList = new ArrayList<>();//不可编辑列表
    /**
     * The subset of preset items with status 3. They are prepended to the result in setResult only
     * when allowIsEmpty is true.
     */
    private List<OAContactsMultipleItem> mSelectedUnEditList = new ArrayList<>();// 不可编辑的已选列表
    private LinearLayout mllContainer;
    private LinearLayout mllSearchBar;
    private LinearLayout mllLevel;
    private RecyclerView mRvLevel;
    private RecyclerView mRvContact;
    private OAContactsLevelAdapter levelAdapter;
    private OAContactSelectAdapter selectAdapter;
    private OAContactsMultiSelectBottom multiSelectBottom;
    private LinearLayout mllEmpty;
    private TextView mTvEmptyDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_selecte);
        // Arguments must be parsed before the views are built, because initView reads mSelectType,
        // allowIsEmpty and mActionBarTitle. Listeners must come after initView, because they
        // attach to its adapters and bottom bar.
        initialize();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * Reads the launch extras. Without a Bundle every field keeps its initializer and no preset
     * list is applied.
     */
    private void parseArgument() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mAppId = bundle.getLong("appId", mAppId);
            // The launchers shown never put department_id, so this resolves to the organization id
            // just read unless another caller supplies it.
            mDepartmentId = bundle.getLong("department_id", mOrganizationId);
            mSelectType = bundle.getInt("oa_contacts_select_type", 1);
            // Integer.MAX_VALUE means no limit; setTitleBySelectSize only shows the counter
            // subtitle when the value is below it.
            mMaxCount = bundle.getInt("max_limit_count", Integer.MAX_VALUE);
            mCanChooseUnSignup = bundle.getBoolean("can_choose_un_signup", false);
            mActionBarTitle = bundle.getString("displayName");
            // Mode 1 turns allowIsEmpty on; initPreprocessList can also turn it on later if any
            // preset item is already selected.
            allowIsEmpty = 1 == bundle.getInt("mode", 0);
            // Consumes the static list written by actionActivityForResult; it must be set before
            // this screen starts or no preset selection appears.
            initPreprocessList(ListUtils.contactsMultipleStaticList);
        }
    }

    /**
     * 根据预处理列表初始化mSelectedList、mUnEditList、mSelectedUnEditList
     *
     * @param list list
     */
    private void initPreprocessList(List<OAContactsMultipleItem> list) {
        // An empty or null preset list returns before the clears, so the three lists keep their
        // initial empty state.
        if (list == null || list.isEmpty()) {
            return;
        }
        mUnEditList.clear();
        mSelectedUnEditList.clear();
        mSelectedList.clear();
        for (OAContactsMultipleItem oaContactsMultipleItem : list) {
            if (oaContactsMultipleItem == null) {
                continue;
            }
            // Status 1 items become normal, removable picks. Every other status is treated as not
            // editable here: for example, statuses 0, 2 and 3 all go to mUnEditList, and only 3
            // also goes to mSelectedUnEditList.
            int status = oaContactsMultipleItem.getSelectStatus();
            //1已选择
            if (status == 1) {
                mSelectedList.add(oaContactsMultipleItem);
                // Having any pre-selected item forces allowIsEmpty on, whatever mode was passed.
                allowIsEmpty = true;
            } else {
                //3是不可编辑状态的已选
                if (status == 3) {
                    mSelectedUnEditList.add(oaContactsMultipleItem);
                }
                mUnEditList.add(oaContactsMultipleItem);
            }
        }
    }

    /**
     * Builds the breadcrumb strip (horizontal list), the contact list, the optional bottom bar and
     * the progress overlay; the data itself is filled in later by initOAContactsMultiPleItem.
     */
    private void initView() {
        mllParentContainer = (LinearLayout) findViewById(R.id.ll_parent_container);
        initToolbar();
        if (!Utils.isNullString(mActionBarTitle)) {
            mBaseToolbar.setTitle(mActionBarTitle);
        }
        mFlContainer = findViewById(R.id.fl_container);
        mllContainer = findViewById(R.id.ll_container);
        mllSearchBar = findViewById(R.id.ll_search_bar);
        mllLevel = findViewById(R.id.ll_level);
        mRvLevel = findViewById(R.id.rv_level);
        mRvContact = findViewById(R.id.rv_contact);
        mllEmpty = findViewById(R.id.ll_empty_hint);
        mTvEmptyDes = mllEmpty.findViewById(R.id.tv_desc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLevel.setLayoutManager(linearLayoutManager);

        levelAdapter = new OAContactsLevelAdapter();
        mRvLevel.setAdapter(levelAdapter);

        LinearLayoutManager ll = new LinearLayoutManager(this);
        mRvContact.setLayoutManager(ll);
        selectAdapter = new OAContactSelectAdapter(mSelectType);
        mRvContact.setAdapter(selectAdapter);

        //如果是多选则显示底部栏
        if (mSelectType == 2) {
            // Only multi select gets a bottom bar. Elsewhere a non-null multiSelectBottom is the
            // test for multi-select behaviour, such as adding type 6 rows and refreshing the
            // selection counter.
            multiSelectBottom = new OAContactsMultiSelectBottom(this, allowIsEmpty);
            View v = multiSelectBottom.getView(mllContainer);
            mllContainer.addView(v);
        }
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initToolbar() {
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mllParentContainer);
        mBaseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
        // Default title only; initView replaces it with mActionBarTitle when a title was passed,
        // and initOAContactsMultiPleItem sets it again on each render.
        mBaseToolbar.setTitle(getString(R.string.oa_contacts_select_contacts));
    }

    private void initListener() {
        // Breadcrumb tap: jumps back to an earlier level by cutting the adapter's list down to the
        // tapped position and re-rendering.
        levelAdapter.setOnItemClickListener((oaContactsLevelPath, position) -> {
            List<OAContactsLevelPath> list = levelAdapter.getList();
            int count = list.size();
            int index = count - 1;
            // Tapping the last crumb is the current level, so nothing is reloaded.
            boolean isLast = position == (index);
            if (isLast) {
                return;
            }
            mDepartmentId = oaContactsLevelPath.getId();
            // Removes from the end back to position; with 4 crumbs and position 1, indices 3 and 2
            // are removed, leaving 2.
            while (index > position) {
                list.remove(index);
                index--;
            }
            initOAContactsMultiPleItem();
        });

        selectAdapter.setOnItemClickListener(new OAContactSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final OAContactsMultipleItem oaContactsMultipleItem, int index) {

                //多选
                if (mSelectType == 2) {
                    // Any status other than 1 counts as unselected, so tapping a partly selected
                    // (4) or unselected (0) department row selects all its eligible members, while
                    // tapping a fully selected row clears them.
                    boolean isSelected = oaContactsMultipleItem.getSelectStatus() == 1;
                    isSelected = !isSelected;
                    updateSelectedList(oaContactsMultipleItem, isSelected);
                    // The row's own status is set after the list update, but notifySelectedData
                    // recomputes every row's status from the lists right after.
                    oaContactsMultipleItem.setSelectStatus(isSelected ? 1 : 0);
                    notifySelectedData();
                }

                //单选
                else if (mSelectType == 1) {
                    // In single mode, department and label rows open that level (like
                    // onNextClick), and only a contact row (type 2) ends the screen.
                    int type = oaContactsMultipleItem.getType();
                    if (type == 1) {
                        OrganizationDTO organizationDTO = oaContactsMultipleItem.getOrganizationDTO();
                        //data里的我的部门需要特殊处理
                        if (oaContactsMultipleItem.isMyDepartment()) {
                            // The my-department shortcut is not a direct child of the current
                            // level, so its full chain is rebuilt from its path, and the deepest
                            // id becomes the department to show.
                            List<OAContactsLevelPath> oaContactsLevelPathList = getOAContactsLevelPathList(organizationDTO, 1);
                            if (oaContactsLevelPathList != null && !oaContactsLevelPathList.isEmpty()) {
                                mDepartmentId = oaContactsLevelPathList.get(oaContactsLevelPathList.size() - 1).getId();
                                appendLevelPath(oaContactsLevelPathList);
                            }
                        } else {
                            mDepartmentId = organizationDTO.getId();
                            // A normal child department is one level deeper, so one crumb is
                            // appended.
                            pathList.add(new OAContactsLevelPath(organizationDTO.getId(), 1, organizationDTO.getName()));
                        }
                        initOAContactsMultiPleItem();
                    } else if (type == 4) {
                        //分组标签
                        LabelDTO labelDTO = oaContactsMultipleItem.getLabelDTO();
                        // A missing label id or name becomes 0 or "" so the breadcrumb entry can
                        // still be built.
                        long id = labelDTO.getId() == null ? 0 : labelDTO.getId();
                        String name = labelDTO.getName() == null ? "" : labelDTO.getName();
                        pathList.add(new OAContactsLevelPath(id, 2, name));
                        initOAContactsMultiPleItem();
                    } else if (oaContactsMultipleItem.getType() == 2) {
                        OrganizationMemberDetailDTO dto = oaContactsMultipleItem.getContactDTO();
                        // A contact counts as unregistered when it has no DTO or a targetId that
                        // is null or not positive; unless unregistered picks are allowed, a dialog
                        // is shown and nothing is returned.
                        if (!mCanChooseUnSignup && (dto == null || dto.getTargetId() == null || dto.getTargetId() <= 0)) {
                            AlertDialog alertDialog = new AlertDialog.Builder(OAContactsSelectActivity.this).setMessage(R.string.contacts_unregister_hint).setPositiveButton(R.string.contacts_i_know, null).create();
                            alertDialog.show();
                        } else {
                            // Single select replaces any previous pick, so exactly one contact is
                            // handed back through ListUtils.selectedStaticList.
                            mSelectedList.clear();
                            mSelectedList.add(oaContactsMultipleItem);
                            ListUtils.selectedStaticList = ListUtils.getSelectedListByOAContactsMultipleItem(mSelectedList);
                            setResult();
                        }
                    }
                }

            }

            @Override
            public void onNextClick(OAContactsMultipleItem oaContactsMultipleItem, int index) {
                // The arrow on a department or label row opens that level in both modes, using the
                // same path rules as a single-mode tap; other row types just re-render the current
                // level.
                int type = oaContactsMultipleItem.getType();
                if (type == 1) {
                    OrganizationDTO organizationDTO = oaContactsMultipleItem.getOrganizationDTO();
                    //data里的我的部门需要特殊处理
                    if (oaContactsMultipleItem.isMyDepartment()) {
                        List<OAContactsLevelPath> oaContactsLevelPathList = getOAContactsLevelPathList(organizationDTO, 1);
                        if (oaContactsLevelPathList != null && !oaContactsLevelPathList.isEmpty()) {
                            mDepartmentId = oaContactsLevelPathList.get(oaContactsLevelPathList.size() - 1).getId();
                            appendLevelPath(oaContactsLevelPathList);
                        }
                    } else {
                        mDepartmentId = organizationDTO.getId();
                        pathList.add(new OAContactsLevelPath(organizationDTO.getId(), 1, organizationDTO.getName()));
                    }
                } else if (type == 4) {
                    //分组标签
                    LabelDTO labelDTO = oaContactsMultipleItem.getLabelDTO();
                    long id = labelDTO.getId() == null ? 0 : labelDTO.getId();
                    String name = labelDTO.getName() == null ? "" : labelDTO.getName();
                    pathList.add(new OAContactsLevelPath(id, 2, name));
                }
                initOAContactsMultiPleItem();
            }

            @Override
            public void onMoreClick(OAContactsMultipleItem oaContactsMultipleItem, int index) {
                // Sets labelType to 0 on every label row in the current list and redraws the list.
                List<OAContactsMultipleItem> dataList = selectAdapter.getList();
                for (OAContactsMultipleItem item : dataList) {
                    if (item.getType() == 4) {
                        item.setLabelType(0);
                    }
                }
                selectAdapter.notifyDataSetChanged();
            }
        });

        //如果是多选则显示底部栏
        if (multiSelectBottom != null) {
            // Wired only in multi mode, since the bottom bar exists only then.
            multiSelectBottom.setOnMoreClickListener(new OAContactsMultiSelectBottom.OnMoreClickListener() {
                @Override
                public void onMoreClick() {
                    List<OAContactsMultipleItem> oaContactsSelectedList = new ArrayList<>();
                    // When allowIsEmpty is on, the not-editable picks are shown on the
                    // selected-list screen too; onActivityResult strips them out again on return.
                    if (allowIsEmpty) {
                        oaContactsSelectedList.addAll(mSelectedUnEditList);
                    }
                    oaContactsSelectedList.addAll(mSelectedList);
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByOAContactsMultipleItem(oaContactsSelectedList);
                    // Request code 10001 is matched in onActivityResult, which rebuilds
                    // mSelectedList from ListUtils.selectedStaticList.
                    OAContactsSelectedActivity.actionActivityForResult(OAContactsSelectActivity.this, mOrganizationId, 10001);
                }

                @Override
                public void onSureClick() {
                    // The limit is checked only here, on confirm. Selection beyond the limit is
                    // allowed meanwhile and only flagged in the subtitle, so with a limit of 5 and
                    // 6 picks a toast appears and the screen stays open.
                    if (mSelectedList.size() > mMaxCount) {
                        ToastManager.show(OAContactsSelectActivity.this, getString(R.string.oa_contacts_choose_up_num_people_format, mMaxCount));
                        return;
                    }
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByOAContactsMultipleItem(mSelectedList);
                    setResult();
                }

                @Override
                public void onDeleteClick(int position) {
                    // The position comes from the bottom bar and is used as an index into
                    // mSelectedList; the rows and counter are then refreshed.
                    mSelectedList.remove(position);
                    notifySelectedData();
                }
            });
        }

        mllSearchBar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Both the removable picks and the not-editable presets are converted for the
                // search screen, so it can show the same selection state.
                List<OAContactsSearchItem> oaContactsSearchItemList = ListUtils.getSearchListByOAContactsMultipleItem(mSelectedList, mSelectType);
                List<OAContactsSearchItem> oaContactsSearchUnEditItemList = ListUtils.getSearchListByOAContactsMultipleItem(mUnEditList, mSelectType);
                OAContactsSearchParamenter oaContactsSearchParamenter = new OAContactsSearchParamenter();
                oaContactsSearchParamenter.setOrganizationId(mOrganizationId);
                oaContactsSearchParamenter.setAppId(mAppId);
                oaContactsSearchParamenter.setSelectType(mSelectType);
                oaContactsSearchParamenter.setSearchType(3);
                oaContactsSearchParamenter.setPreprocessList(oaContactsSearchItemList);
                oaContactsSearchParamenter.setUnEditList(oaContactsSearchUnEditItemList);
                oaContactsSearchParamenter.setMaxSelectNum(mMaxCount);
                // 10003 is the code checked in onActivityResult and by the search-finish event
                // subscriber.
                oaContactsSearchParamenter.setRequestCode(10003);
                oaContactsSearchParamenter.setAllowIsEmpty(allowIsEmpty);
                OAContactsSearchActivity.actionActivityForResult(OAContactsSelectActivity.this, oaContactsSearchParamenter);
            }
        });
    }

    /**
     * Adds a path rebuilt from the root to the breadcrumb; when the breadcrumb already ends at the
     * path's first level, that level is dropped first so it is not listed twice.
     */
    private void appendLevelPath(List<OAContactsLevelPath> levelPathList) {
        // Needs a non-empty pathList and levelPathList; both callers check that the list is
        // non-empty. Example: pathList [A] and levelPathList [A, B, C] leave [A, B, C], not [A, A,
        // B, C].
        long currentId = pathList.get(pathList.size() - 1).getId();
        if (levelPathList.get(0).getId() == currentId) {
            pathList.remove(pathList.size() - 1);
        }
        pathList.addAll(levelPathList);
    }

    /**
     * 通过OrganizationDTO的path和fullPathName获得selectList
     */
    private List<OAContactsLevelPath> getOAContactsLevelPathList(@NotNull OrganizationDTO organizationDTO, int type) {
        // Turns the department's path of ids into breadcrumb entries, taking each name from the
        // department cache; fullPathName is only checked for being non-empty.
        String path = organizationDTO.getPath();
        String nameSplit = organizationDTO.getFullPathName();
        List<OAContactsLevelPath> oaContactsSelectList = new ArrayList<>();
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(nameSplit)) {
            // A path such as "/1/5/9" splits into "", "1", "5" and "9"; getStringList drops the
            // empty parts, leaving three ids.
            String[] split = path.split("/");
            List<String> strings = getStringList(split);
            //部门缓存里某个部门数据不存在时会引发异常
            try {
                for (int i = 0; i < strings.size(); i++) {
                    Long id = Long.valueOf(strings.get(i));
                    OrganizationDTO organizationDTOCache = OAOrganizationCache.query(this, mOrganizationId, id);
                    String name = organizationDTOCache.getName();
                    oaContactsSelectList.add(new OAContactsLevelPath(id, type, name));
                }
            } catch (Exception e) {
                return oaContactsSelectList;
            }

        }
        return oaContactsSelectList;
    }

    /**
     * Keeps only non-empty pieces, in their original order; a null or empty array gives an empty
     * list.
     */
    private List<String> getStringList(@NotNull String[] split) {
        List<String> stringList = new ArrayList<>();
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (!TextUtils.isEmpty(s)) {
                    stringList.add(s);
                }
            }
        }
        return stringList;
    }


    /**
     * Callers must assign ListUtils.selectedStaticList first; here the not-editable presets are
     * placed ahead of the user's picks when allowIsEmpty is on.
     */
    private void setResult() {
        if (allowIsEmpty && CollectionUtils.isNotEmpty(mSelectedUnEditList)) {
            List<OAContactsSelected> oaContactsSelectedList = ListUtils.getSelectedListByOAContactsMultipleItem(mSelectedUnEditList);
            ListUtils.selectedStaticList.addAll(0, oaContactsSelectedList);
        }
        setResult(RESULT_OK);
        // pathList is cleared first so that the overridden finish() closes the screen instead of
        // treating the call as a step back up the breadcrumb.
        pathList.clear();
        finish();
    }


    private void setTitleBySelectSize() {
        int selectCount = mSelectedList.size();
        //如果小于最大值（即限制了选择数量）
        if (mMaxCount < Integer.MAX_VALUE) {
            // Shows the limit and the current count; a count over the limit switches the subtitle
            // to the other colour, and onSureClick refuses to confirm.
            String s = getString(R.string.oa_contacts_choose_people_format, mMaxCount, selectCount);
            mBaseToolbar.setSubtitle(s);
            if (selectCount > mMaxCount) {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(OAContactsSelectActivity.this, R.color.sdk_color_016));
            } else {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(OAContactsSelectActivity.this, R.color.sdk_color_008));
            }
        }
    }

    /**
     * Both requests are sent at once and handled independently in onRestComplete: the member tree
     * fills the list, and the contact info only adds a watermark.
     */
    private void initData() {
        fetchOrganizationMemberTreeRequest();
        getCurrentContactRealInfo();
    }

    private void fetchOrganizationMemberTreeRequest() {
        // Puts the overlay in its loading state; it stays there until onRestComplete, onRestError
        // or a QUIT state replaces it.
        mProgress.loading();
        FetchOrganizationMemberTreeCommand fetchOrganizationMemberTreeCommand = new FetchOrganizationMemberTreeCommand();
        fetchOrganizationMemberTreeCommand.setTopOrganizationId(mOrganizationId);
        fetchOrganizationMemberTreeCommand.setAppId(mAppId);
        fetchOrganizationMemberTreeCommand.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);
        List<String> dataTypeList = new ArrayList<>();
        // Asks for the department tree and the private label groups; the labels come back in the
        // response's getMyLabels and are cached for the root screen.
        dataTypeList.add(OrganizationMemberTreeDataType.ORGANIZATION.getCode());
        dataTypeList.add(OrganizationMemberTreeDataType.LABEL_GROUP_PRIVATE.getCode());
        fetchOrganizationMemberTreeCommand.setDataTypes(dataTypeList);
        FetchOrganizationMemberTreeRequest fetchOrganizationMemberTreeRequest = new FetchOrganizationMemberTreeRequest(this, fetchOrganizationMemberTreeCommand);
        // The id set here is what onRestError and onRestStateChanged switch on.
        fetchOrganizationMemberTreeRequest.setId(FETCH_ORGANIZATION_MEMBER_TREE);
        fetchOrganizationMemberTreeRequest.setRestCallback(this);
        executeRequest(fetchOrganizationMemberTreeRequest.call());
    }

    protected void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand command = new GetRelevantContactInfoCommand();
        command.setOrganizationId(mOrganizationId);
        // Uses the application context; the response sets the watermark text on mllContainer.
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), command);
        request.setId(GET_RELEVANT_CONTACT_INFO_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterError() {
        // Retry from the progress view only refetches the member tree, not the watermark request.
        fetchOrganizationMemberTreeRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        fetchOrganizationMemberTreeRequest();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Tree responses are cached and rendered asynchronously, so loadingSuccess is shown before
        // the rows exist; the list appears when the background task's callback runs
        // initOAContactsMultiPleItem.
        if (response instanceof FetchOrganizationMemberTreeRestResponse) {
            FetchOrganizationMemberTreeCommand cmd = (FetchOrganizationMemberTreeCommand) request.getCommand();
            toCacheOrganizationMemberTree(((FetchOrganizationMemberTreeRestResponse) response).getResponse(), cmd);
            mProgress.loadingSuccess();
        } else if (response instanceof UserGetRelevantContactInfoRestResponse) {
            SceneContactV2DTO dto = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
            // A null watermark DTO just leaves the container without a watermark.
            if (dto != null) {
                String text = ContactHelper.parseWaterMarkText(dto);
                ContactHelper.setWaterMarkText(text, mllContainer);
            }
        }
        // Returns true for every response type.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restResponseString) {
        // Only a failed tree fetch shows the error state; a failed watermark lookup is ignored.
        switch (request.getId()) {
            case FETCH_ORGANIZATION_MEMBER_TREE:
                mProgress.error();
                break;
            default:
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A QUIT state on the tree request shows the network-blocked view, whose retry calls
        // fetchOrganizationMemberTreeRequest again.
        switch (state) {
            case QUIT:
                if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
                    mProgress.networkblocked();
                }
                break;

        }
    }

    /**
     * Back and every other finish call first pop one breadcrumb level; only at the root level, or
     * after setResult cleared the path, does the Activity really close.
     */
    @Override
    public void finish() {
        //如果路径列表大于1个，点返回的时候就返回上层
        if (pathList != null && pathList.size() > 1) {
            // Example: [root, sales, east] becomes [root, sales] and mDepartmentId becomes the
            // sales id.
            pathList.remove(pathList.size() - 1);
            if (!pathList.isEmpty()) {
                mDepartmentId = pathList.get(pathList.size() - 1).getId();
            } else {
                // Only reachable if pathList held nothing after the pop, which the size check
                // above excludes; the root id is the fallback.
                mDepartmentId = mOrganizationId;
            }
            initOAContactsMultiPleItem();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results come back through static fields in ListUtils; the Intent data is not read.
        if (resultCode == RESULT_OK) {
            //从已选页面返回时同步已选列表
            if (10001 == requestCode) {
                // A null list means everything was removed on the selected-list screen, so the
                // selection is emptied.
                List<OAContactsSelected> oaContactsSelectedList = ListUtils.selectedStaticList;
                if (oaContactsSelectedList != null) {
                    mSelectedList = ListUtils.getOAContactsOAContactsMultipleItem(oaContactsSelectedList, 1);
                    // Iterates backwards so that index removals do not shift the items still to be
                    // checked; not-editable presets that onMoreClick added are removed so they do
                    // not become removable picks.
                    for (int i = mSelectedList.size() - 1; i >= 0; i--) {
                        OrganizationMemberDetailDTO dto = mSelectedList.get(i).getContactDTO();
                        if (dto != null && ListUtils.indexOf(dto, mSelectedUnEditList) >= 0) {
                            mSelectedList.remove(i);
                        }
                    }
                } else {
                    mSelectedList = new ArrayList<>();
                }
                notifySelectedData();
            } else if (10003 == requestCode) {
                // The search screen's picks replace the whole current selection rather than being
                // merged with it.
                List<OAContactsSearchItem> oaContactsSearchItemList = ListUtils.contactsSearchStaticList;
                if (oaContactsSearchItemList != null) {
                    mSelectedList = ListUtils.getMultipleItemSelectItemBySearchList(oaContactsSearchItemList);
                } else {
                    mSelectedList = new ArrayList<>();
                }
                //单选时直接返回结果
                if (mSelectType == 1) {
                    // In single mode a pick from search ends this screen with that result, just as
                    // a tap on a contact row would.
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByOAContactsMultipleItem(mSelectedList);
                    setResult();
                } else {
                    notifySelectedData();
                }


            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void toCacheOrganizationMemberTree(FetchOrganizationMemberTreeResponse response,
                                               final FetchOrganizationMemberTreeCommand command) {
        // A null response leaves the caches untouched and nothing is rendered, so the list stays
        // empty behind the success state.
        if (response == null) {
            return;
        }

        // Flattening and caching run in the first lambda on the app thread pool; the second lambda
        // receives the task and does the list update, with the final true argument passed to
        // submit.
        TaltevoApp.getThreadPool().submit(task -> {
            OrganizationDTO organizationDTO = null;
            // Only a fetch flag of 1 fills the caches; any other flag returns null, which the
            // callback reports with a toast.
            if (command.getFetchMemberFlag() != null && command.getFetchMemberFlag().byteValue() == 1) {
                organizationDTO = response.getOrganizationTree();
                OrganizationDTO myOrganizationDTO = response.getMyDepartmentTree();
                List<LabelDTO> labelDTOList = response.getMyLabels();
                if (organizationDTO == null) {
                    return null;
                }
                ArrayList<OrganizationDTO> list = new ArrayList<>();
                //这个只用于缓存联系人
                List<OrganizationMemberDetailDTO> tempList = new ArrayList<>();
                ListUtils.getOrganizationDTO(organizationDTO, list, tempList);
                // The tree is flattened into a list of all departments and a list of all members;
                // both caches are keyed by the tree root's id.
                Long oId = organizationDTO.getId();
                //这个是缓存所有的部门
                OAOrganizationCache.updateAll(OAContactsSelectActivity.this, oId, list);
                OAContactsCache.updateAll(OAContactsSelectActivity.this, oId, tempList);
                // The my-department tree is written with 1 as its last argument, and
                // initOAContactsMultiPleItem reads it back with query(..., 1) for the root
                // shortcut row.
                OAOrganizationCache.update(OAContactsSelectActivity.this, oId, myOrganizationDTO, 1);
                //缓存所有标签
                OAContactLabelCache.updateAll(OAContactsSelectActivity.this, mOrganizationId, labelDTOList);

                //已选的联系人如果没有头像从获取到的联系人里取
                //直接修改列表里的
                if (CollectionUtils.isNotEmpty(mSelectedList)) {
                    // Selected items that have no avatar take one from the matching fetched
                    // member. The DTO is changed in place, so the bottom bar shows the avatar
                    // without the list being rebuilt.
                    for (OAContactsMultipleItem multipleItem : mSelectedList) {
                        OrganizationMemberDetailDTO detailDTO = multipleItem.getContactDTO();
                        if (detailDTO != null && TextUtils.isEmpty(detailDTO.getAvatar())) {
                            int index = ListUtils.indexOf1(detailDTO, tempList);
                            if (index >= 0) {
                                detailDTO.setAvatar(tempList.get(index).getAvatar());
                            }
                        }
                    }
                }
                return organizationDTO;
            }
            return organizationDTO;
        }, task -> {
            // A null result, from an empty tree or an unexpected flag, shows a toast and leaves
            // pathList unchanged.
            if (task == null || task.get() == null) {
                ToastManager.showToastShort(this, R.string.oa_contacts_failed_initialize_contact_tip);
            } else {
                OrganizationDTO organizationDTO = task.get();
                //第一次进来设置路径列表为一级部门
                pathList.clear();
                // Every successful fetch resets the breadcrumb to the root department before
                // rendering, including after a retry.
                pathList.add(new OAContactsLevelPath(organizationDTO.getId(), 1, organizationDTO.getName()));
                initOAContactsMultiPleItem();
            }

        }, true);

    }

    /**
     * 这个函数的作用就是给mSelectedList赋值
     */
    private void updateSelectedList(OAContactsMultipleItem oaContactsMultipleItem, boolean isSelect) {
        // Applies a multi-select toggle to mSelectedList. A contact adds or removes itself; a
        // department, label or select-all row adds or removes each eligible member one by one.
        int type = oaContactsMultipleItem.getType();
        //联系人
        if (type == 2) {
            OrganizationMemberDetailDTO dto = oaContactsMultipleItem.getContactDTO();
            // The lookup is by contact, so a contact already picked from another department or
            // label is not added twice.
            int uIndex = ListUtils.indexOf(dto, mSelectedList);

            //未选中 并且已存在，从已选中除删除联系人
            if (!isSelect && uIndex > -1) {
                mSelectedList.remove(uIndex);
            } else if (isSelect && uIndex < 0) {
                //选中并且不存在，添加到已选；
                mSelectedList.add(oaContactsMultipleItem);
            }
        } else if (type == 1) {//部门
            //添加和删除部门下所有员工或员工列表
            List<OrganizationMemberDetailDTO> all = getContactsListByOrganization(oaContactsMultipleItem.getOrganizationDTO());
            // A department with no members anywhere below it changes nothing.
            if (all == null || all.isEmpty()) {
                return;
            }
            for (OrganizationMemberDetailDTO item : all) {
                // A member is eligible to add only when it is not yet picked, is not a preset in
                // mUnEditList, and is either registered (targetId > 0) or unregistered picks are
                // allowed. Deselecting removes any member that is picked.
                long targetId = item.getTargetId() == null ? 0 : item.getTargetId();
                boolean isRegistered = targetId > 0;
                int uIndex = ListUtils.indexOf(item, mSelectedList);
                int cIndex = ListUtils.indexOf(item, mUnEditList);
                //未选中 并且已存在，从已选中除删除联系人
                if (!isSelect && uIndex > -1) {
                    mSelectedList.remove(uIndex);
                } else if (isSelect && uIndex < 0 && cIndex < 0 && (isRegistered || mCanChooseUnSignup)) {
                    //选中并且不存在，添加到已选；
                    OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                    // Each added member gets a new type 2 row with status 1, the same shape as a
                    // directly tapped contact.
                    multipleItem.setContactDTO(item);
                    multipleItem.setType(2);
                    multipleItem.setSelectStatus(1);
                    mSelectedList.add(multipleItem);
                }
            }
        } else if (type == 4) {
            //添加和删除分组下所有员工或员工列表
            List<OrganizationMemberDetailDTO> all = oaContactsMultipleItem.getLabelDTO().getMembers();
            // A label with no member list changes nothing.
            if (all == null || all.isEmpty()) {
                return;
            }
            for (OrganizationMemberDetailDTO item : all) {
                long targetId = item.getTargetId() == null ? 0 : item.getTargetId();
                boolean isRegistered = targetId > 0;
                int uIndex = ListUtils.indexOf(item, mSelectedList);
                int cIndex = ListUtils.indexOf(item, mUnEditList);
                //未选中 并且已存在，从已选中除删除联系人
                if (!isSelect && uIndex > -1) {
                    mSelectedList.remove(uIndex);
                } else if (isSelect && uIndex < 0 && cIndex < 0 && (isRegistered || mCanChooseUnSignup)) {
                    //选中并且不存在，添加到已选；
                    OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                    multipleItem.setContactDTO(item);
                    multipleItem.setType(2);
                    multipleItem.setSelectStatus(1);
                    mSelectedList.add(multipleItem);
                }
            }
        } else if (type == 6) {
            //添加和删除部门或分组下所有员工
            OrganizationDTO organizationDTO = oaContactsMultipleItem.getOrganizationDTO();
            // A select-all row carries either the current department or the current label (see
            // initOAContactsMultiPleItem); the department is checked first.
            LabelDTO labelDTO = oaContactsMultipleItem.getLabelDTO();
            if (organizationDTO != null) {
                List<OrganizationMemberDetailDTO> all = getContactsListByOrganization(organizationDTO);
                if (all == null || all.isEmpty()) {
                    return;
                }
                for (OrganizationMemberDetailDTO item : all) {
                    long targetId = item.getTargetId() == null ? 0 : item.getTargetId();
                    boolean isRegistered = targetId > 0;
                    int uIndex = ListUtils.indexOf(item, mSelectedList);
                    int cIndex = ListUtils.indexOf(item, mUnEditList);
                    //未选中 并且已存在，从已选中除删除联系人
                    if (!isSelect && uIndex > -1) {
                        mSelectedList.remove(uIndex);
                    } else if (isSelect && uIndex < 0 && cIndex < 0 && (isRegistered || mCanChooseUnSignup)) {
                        //选中并且不存在，添加到已选；
                        OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                        multipleItem.setContactDTO(item);
                        multipleItem.setType(2);
                        multipleItem.setSelectStatus(1);
                        mSelectedList.add(multipleItem);
                    }
                }
            } else if (labelDTO != null) {
                // Same member rules as a label row, applied to the label shown on this level.
                List<OrganizationMemberDetailDTO> all = labelDTO.getMembers();
                if (all == null || all.isEmpty()) {
                    return;
                }
                for (OrganizationMemberDetailDTO item : all) {
                    long targetId = item.getTargetId() == null ? 0 : item.getTargetId();
                    boolean isRegistered = targetId > 0;
                    int uIndex = ListUtils.indexOf(item, mSelectedList);
                    int cIndex = ListUtils.indexOf(item, mUnEditList);
                    //未选中 并且已存在，从已选中除删除联系人
                    if (!isSelect && uIndex > -1) {
                        mSelectedList.remove(uIndex);
                    } else if (isSelect && uIndex < 0 && cIndex < 0 && (isRegistered || mCanChooseUnSignup)) {
                        //选中并且不存在，添加到已选；
                        OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                        multipleItem.setContactDTO(item);
                        multipleItem.setType(2);
                        multipleItem.setSelectStatus(1);
                        mSelectedList.add(multipleItem);
                    }
                }
            }
        }
    }

    /**
     * Collects members depth-first, with a department's own members before its children's. A
     * member listed in two departments appears twice, but the index check in updateSelectedList
     * stops a double add or double removal.
     */
    private List<OrganizationMemberDetailDTO> getContactsListByOrganization(OrganizationDTO organizationDTO) {
        List<OrganizationMemberDetailDTO> list = new ArrayList<>();
        List<OrganizationMemberDetailDTO> all = organizationDTO.getMemberList();
        List<OrganizationDTO> children = organizationDTO.getChildrens();
        if (all != null && !all.isEmpty()) {
            list.addAll(all);
        }
        if (children != null && !children.isEmpty()) {
            for (OrganizationDTO item : children) {
                // The recursion returns an empty list, never null, so the check is only defensive.
                List<OrganizationMemberDetailDTO> childrenList = getContactsListByOrganization(item);
                if (childrenList != null && !childrenList.isEmpty()) {
                    list.addAll(childrenList);
                }
            }
        }

        return list;
    }

    /**
     * Rebuilds the visible rows for the last breadcrumb entry from the caches, then recomputes
     * every row's selection status through notifySelectedData.
     */
    private void initOAContactsMultiPleItem() {
        List<OAContactsMultipleItem> oaContactsMultipleItemList = new ArrayList<>();
        OAContactsLevelPath oaContactsLevelPath = pathList.get(pathList.size() - 1);
        List<OrganizationMemberDetailDTO> all = null;
        List<OrganizationDTO> organizationDTOS = null;
        String titleName = "";
        // With one entry, the screen is the root; the breadcrumb strip is then hidden and the
        // extra root rows are added.
        boolean isRoot = pathList != null && pathList.size() == 1;
        mllLevel.setVisibility(isRoot ? View.GONE : View.VISIBLE);
        int type = oaContactsLevelPath.getType();
        // Tells the adapter whether the rows belong to a department level (1) or a label level
        // (2).
        selectAdapter.setCurrentType(type);
        //路径类型：1部门，2分组标签
        if (type == 2) {
            // A label level shows only the label's members, plus a select-all row in multi mode.
            LabelDTO labelDTO = OAContactLabelCache.query(this, mOrganizationId, oaContactsLevelPath.getId());
            all = labelDTO.getMembers();
            titleName = labelDTO.getName();
            //多选显示底部栏并为列表初始化布局
            if (multiSelectBottom != null) {
                // The type 6 row stands for the whole label; notifySelectedData sets its status
                // from the rows that follow it.
                OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
                multipleItem.setType(6);
                multipleItem.setLabelDTO(labelDTO);
                oaContactsMultipleItemList.add(multipleItem);
            }
        } else if (type == 1) {
            // The my-department tree cached by toCacheOrganizationMemberTree, read with the same 1
            // argument.
            OrganizationDTO myDepartment = OAOrganizationCache.query(this, mOrganizationId, 1);
            OrganizationDTO contactsDepartmentTree = OAOrganizationCache.query(this, mOrganizationId, mDepartmentId);
            List<LabelDTO> labelList = OAContactLabelCache.queryAll(this, mOrganizationId);
            // If the current department is not cached, the method returns before any view is
            // updated, so the old rows stay on screen.
            if (contactsDepartmentTree == null) {
                return;
            }
            organizationDTOS = contactsDepartmentTree.getChildrens();
            // Root order: a type 7 item (only if a shortcut or label row exists), the
            // my-department shortcut, the label rows, then a type 3 title row with the department
            // name and description.
            if (isRoot) {
                if (myDepartment != null) {
                    OAContactsMultipleItem oaContactsMultipleItem = new OAContactsMultipleItem();
                    oaContactsMultipleItem.setMyDepartment(true);
                    oaContactsMultipleItem.setOrganizationDTO(myDepartment);
                    oaContactsMultipleItem.setType(1);
                    oaContactsMultipleItemList.add(oaContactsMultipleItem);
                }
                if (labelList != null && !labelList.isEmpty()) {
                    oaContactsMultipleItemList.addAll(ListUtils.getMultipleItemListByLabel(labelList));
                }
                if (!oaContactsMultipleItemList.isEmpty()) {
                    // Inserted at index 0 so it sits ahead of the shortcut and label rows added
                    // above.
                    OAContactsMultipleItem oaContactsMultipleItem = new OAContactsMultipleItem();
                    oaContactsMultipleItem.setType(7);
                    oaContactsMultipleItemList.add(0, oaContactsMultipleItem);
                }
                OAContactsMultipleItem oaContactsMultipleItemTitle = new OAContactsMultipleItem();
                oaContactsMultipleItemTitle.setDepartmentTitle(new OADepartmentTitle(contactsDepartmentTree.getName(), contactsDepartmentTree.getDescription()));
                oaContactsMultipleItemTitle.setType(3);
                oaContactsMultipleItemList.add(oaContactsMultipleItemTitle);
            }
            all = contactsDepartmentTree.getMemberList();
            titleName = contactsDepartmentTree.getName();
            boolean hasDepartment = organizationDTOS != null && !organizationDTOS.isEmpty();
            boolean hasContact = all != null && !all.isEmpty();
            //多选显示底部栏并为列表初始化布局
            if (multiSelectBottom != null && (hasDepartment || hasContact)) {
                // The select-all row is added only when the department has a child department or a
                // direct member. It goes after the root extras and before the child departments
                // and contacts, which is why notifySelectedData walks the list backwards.
                OAContactsMultipleItem oaContactsMultipleItem = new OAContactsMultipleItem();
                oaContactsMultipleItem.setType(6);
                oaContactsMultipleItem.setOrganizationDTO(contactsDepartmentTree);
                oaContactsMultipleItemList.add(oaContactsMultipleItem);
            }


            if (hasDepartment) {
                oaContactsMultipleItemList.addAll(ListUtils.getMultipleItemListByOrganization(organizationDTOS));
            }
        }
        // Contacts always come last, after any child departments.
        if (all != null && !all.isEmpty()) {
            oaContactsMultipleItemList.addAll(ListUtils.getMultipleItemListByContact1(all));
        }
        selectAdapter.setData(oaContactsMultipleItemList);
        levelAdapter.setList(pathList);
        // A title passed in by the caller stays fixed; otherwise the title is built from the
        // current level's name, using "" when the name is null.
        String title = Utils.isNullString(mActionBarTitle) ? getString(R.string.oa_contacts_select_format, titleName == null ? "" : titleName) : mActionBarTitle;
        mBaseToolbar.setTitle(title);
        // notifySelectedData runs only when there are rows; an empty level shows the no-members
        // hint instead.
        if (!oaContactsMultipleItemList.isEmpty()) {
            notifySelectedData();
            mllEmpty.setVisibility(View.GONE);
            mRvContact.setVisibility(View.VISIBLE);
        } else {
            mllEmpty.setVisibility(View.VISIBLE);
            mTvEmptyDes.setText(R.string.oa_contacts_no_members_yet);
            mRvContact.setVisibility(View.GONE);
        }
    }

    /**
     * 这个函数的作用是数据改变时处理订制数据的显示和选中状态
     */
    private void notifySelectedData() {

        // In multi mode the bottom bar and the counter subtitle are refreshed first, from the
        // picks and the not-editable presets.
        if (multiSelectBottom != null) {
            multiSelectBottom.setListContact(mSelectedList, mSelectedUnEditList);
            setTitleBySelectSize();
        }
        List<OAContactsMultipleItem> oaContactsMultipleItemList = selectAdapter.getList();
        if (oaContactsMultipleItemList != null && !oaContactsMultipleItemList.isEmpty()) {
            //组装所有的已选列表
            List<OAContactsMultipleItem> all = new ArrayList<>();
            // Presets come first, so a contact in both lists is matched to its preset entry and
            // shows the preset's status.
            if (mUnEditList != null && !mUnEditList.isEmpty()) {
                all.addAll(mUnEditList);
            }
            if (mSelectedList != null && !mSelectedList.isEmpty()) {
                all.addAll(mSelectedList);
            }
            //汇总列表中各项的状态，用于全选项
            int allStatus = -1;
            // Walks from the last row to the first. By the time the type 6 row is reached,
            // allStatus has merged every row below it; rows above it, such as the root extras, do
            // not affect it.
            for (int i = oaContactsMultipleItemList.size() - 1; i >= 0; i--) {
                OAContactsMultipleItem oaContactsMultipleItem = oaContactsMultipleItemList.get(i);
                int type = oaContactsMultipleItem.getType();
                // Rows that are not departments, labels or contacts (title, type 7 and select-all
                // rows) count as 2, which getStatusByChild ignores.
                int status = 2;
                if (type == 1) {
                    status = getDepartmentStatus(oaContactsMultipleItem.getOrganizationDTO(), all, mCanChooseUnSignup);
                } else if (type == 4) {
                    LabelDTO labelDTO = oaContactsMultipleItem.getLabelDTO();
                    List<OrganizationMemberDetailDTO> organizationMemberDetailDTOList = labelDTO.getMembers();
                    if (organizationMemberDetailDTOList == null || organizationMemberDetailDTOList.isEmpty()) {
                        status = 2;
                    } else {
                        // A label's status is folded from its members; a label with no members
                        // stays at 2, which cannot be picked.
                        status = getLabelStatus(labelDTO, all, mCanChooseUnSignup);
                    }

                } else if (type == 2) {
                    OrganizationMemberDetailDTO dto = oaContactsMultipleItem.getContactDTO();
                    // A contact shows the status of its entry in the combined list; an unlisted
                    // contact is 0 if pickable, or 2 if unregistered while unregistered picks are
                    // not allowed.
                    int index = ListUtils.indexOf(dto, all);
                    if (index >= 0) {
                        OAContactsMultipleItem oaContactsMultipleItemSelect = all.get(index);
                        status = oaContactsMultipleItemSelect.getSelectStatus();
                    } else if (mCanChooseUnSignup || (dto.getTargetId() != null && dto.getTargetId() > 0)) {
                        status = 0;
                    } else {
                        status = 2;
                    }
                }
                oaContactsMultipleItem.setSelectStatus(status);
                // Example: contact rows with statuses 1, 0 and 2 fold to 4, so the select-all row
                // shows a partial state.
                allStatus = getStatusByChild(allStatus, status);
                // The select-all row takes the summary instead of its own placeholder 2.
                if (type == 6) {
                    oaContactsMultipleItem.setSelectStatus(allStatus);
                }
            }
            // Called on both branches, so the adapter redraws even when the row list is empty.
            selectAdapter.notifyDataSetChanged();
        } else {
            selectAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 部门及其子部门下是否没有成员
     */
    private boolean isEmptyDepartment(OrganizationDTO organizationDTO) {
        // Returns true only when neither this department nor any department below it has a member;
        // a null child list counts as no children.
        List<OrganizationMemberDetailDTO> allList = organizationDTO.getMemberList();
        List<OrganizationDTO> children = organizationDTO.getChildrens();
        if (allList != null && !allList.isEmpty()) {
            return false;
        }
        if (children != null) {
            for (OrganizationDTO item : children) {
                if (!isEmptyDepartment(item)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 分组下是否所有员工都在已选列表里
     */
    private boolean isLabelSelected(LabelDTO labelDTO, List<OAContactsMultipleItem> unSelectList) {
        // Returns true only when each member of the label is found in the given list; a label with
        // an empty member list gives true.
        List<OrganizationMemberDetailDTO> allList = labelDTO.getMembers();
        for (OrganizationMemberDetailDTO item : allList) {
            int index = ListUtils.indexOf(item, unSelectList);
            if (index < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 递归获取部门状态
     */
    private int getDepartmentStatus(OrganizationDTO organizationDTO, List<OAContactsMultipleItem> unSelectList, boolean isCanChooseUnSignup) {
        // Folds each direct member's status, then each child department's folded status, into one
        // value. For example, one picked member plus one pickable unpicked member give 4.
        List<OrganizationDTO> oaDepartmentList = organizationDTO.getChildrens();
        List<OrganizationMemberDetailDTO> oaContactList = organizationDTO.getMemberList();
        //判空后返回就好
        if (isEmptyDepartment(organizationDTO)) {
            // A department with no members in its whole subtree is shown as not pickable (2),
            // without walking the children.
            return 2;
        }
        //如果有成员，遍历成员状态,如果都选中则部门选中，
        int status = -1;
        // A member found in the list uses that entry's status (1 for a pick, or a preset's status
        // such as 3); otherwise it is 0 if pickable, or 2 if unregistered while unregistered picks
        // are not allowed.
        if (oaContactList != null) {
            for (OrganizationMemberDetailDTO item : oaContactList) {
                int index = ListUtils.indexOf(item, unSelectList);
                int unStatus;
                if (index >= 0) {
                    OAContactsMultipleItem unEditItem = unSelectList.get(index);
                    unStatus = unEditItem.getSelectStatus();
                } else if (isCanChooseUnSignup || (item.getTargetId() != null && item.getTargetId() > 0)) {
                    unStatus = 0;
                } else {
                    unStatus = 2;
                }

                status = getStatusByChild(status, unStatus);
            }
        }


        //再遍历子部门
        if (oaDepartmentList != null && !oaDepartmentList.isEmpty()) {
            for (OrganizationDTO departmentDTO : oaDepartmentList) {
                int departmentStatus = getDepartmentStatus(departmentDTO, unSelectList, isCanChooseUnSignup);
                status = getStatusByChild(status, departmentStatus);
            }

        }
        // Can still be -1 when nothing was folded, for example when the members and children lists
        // are null.
        return status;
    }

    private int getLabelStatus(LabelDTO labelDTO, List<OAContactsMultipleItem> unSelectList, boolean isCanChooseUnSignup) {
        // Same member rules as getDepartmentStatus, with no child levels; null members give -1,
        // but the only caller passes labels with members.
        List<OrganizationMemberDetailDTO> organizationMemberDetailDTOS = labelDTO.getMembers();
        //如果有成员，遍历成员状态,如果都选中则分组选中，
        int status = -1;
        if (organizationMemberDetailDTOS != null) {
            for (OrganizationMemberDetailDTO item : organizationMemberDetailDTOS) {
                int index = ListUtils.indexOf(item, unSelectList);
                int unStatus;
                if (index >= 0) {
                    OAContactsMultipleItem oaContactsMultipleItem = unSelectList.get(index);
                    unStatus = oaContactsMultipleItem.getSelectStatus();
                } else if (isCanChooseUnSignup || (item.getTargetId() != null && item.getTargetId() > 0)) {
                    unStatus = 0;
                } else {
                    unStatus = 2;
                }
                status = getStatusByChild(status, unStatus);
            }
        }
        return status;
    }


    /**
     * Search completion can also arrive as an event. Request code 10003 is consumed here and stops
     * further delivery, then the search picks become the result and the screen closes in either
     * mode.
     */
    @Subscribe
    public void getOAContactSearchSelectFinishEvent(OAContactSearchSelectFinishEvent oaContactSearchSelectFinishEvent) {
        if (10003 == oaContactSearchSelectFinishEvent.getRequestCode()) {
            EventBus.getDefault().cancelEventDelivery(oaContactSearchSelectFinishEvent);
            List<OAContactsSearchItem> oaContactsSearchItemList = ListUtils.contactsSearchStaticList;
            if (oaContactsSearchItemList != null) {
                mSelectedList = ListUtils.getMultipleItemSelectItemBySearchList(oaContactsSearchItemList);
            } else {
                mSelectedList = new ArrayList<>();
            }
            // The result is rebuilt from the search picks only; setResult then prepends the
            // not-editable presets if allowIsEmpty is on.
            ListUtils.selectedStaticList = ListUtils.getSelectedListByOAContactsMultipleItem(mSelectedList);
            setResult();
        }
    }

    /**
     * 合并父节点当前状态和子节点状态
     * 状态：0未选，1已选，2不可选，3不可编辑的已选，4部分选中
     */
    public int getStatusByChild(int cStatus, int oStatus) {
        // -1 is the empty seed used by the callers, so the first child's status is taken as it is.
        if (cStatus == -1) {
            return oStatus;
        }
        // Worked folds: 1 then 0 gives 4; 0 then 1 gives 4; 3 then 2 stays 3; 2 then 3 gives 3; 1
        // then 3 stays 1.
        switch (oStatus) {
            case 0:
                if (cStatus == 1 || cStatus == 4) {
                    cStatus = 4;
                } else {
                    cStatus = 0;
                }
                break;
            case 1:
                if (cStatus == 0 || cStatus == 4) {
                    cStatus = 4;
                } else {
                    cStatus = 1;
                }
                break;
            // A child that cannot be picked leaves the summary unchanged, so a mix of 2 and 1
            // shows as 1.
            case 2:
                //不可选的子节点对父节点没影响
                break;
            // A not-editable pick only sets the summary when the summary so far is 3 or 2; with 0
            // or 1 it leaves the summary as it was.
            case 3:
                if (cStatus == 3 || cStatus == 2) {
                    cStatus = 3;
                }
                break;
            // Any partly selected child makes the parent partly selected, whatever the other
            // children are.
            case 4:
                cStatus = 4;
                break;
        }
        return cStatus;
    }


}
