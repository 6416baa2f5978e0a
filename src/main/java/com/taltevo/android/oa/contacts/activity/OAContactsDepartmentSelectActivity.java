/*
 * Lets the user pick one department or several from an organization tree and returns the choice to
 * the calling screen. Preselected and locked entries arrive through static lists on ListUtils, the
 * tree is fetched over REST and written to local caches on a background task, and each level is
 * then read back from OAOrganizationCache. pathList is the breadcrumb trail: its size decides
 * whether the root view or a child list is shown, and finish() pops one level before really
 * closing. The result leaves through ListUtils.selectedStaticList, which must be filled before
 * setResult() runs and sets RESULT_OK.
 */
package com.taltevo.android.oa.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.adapter.OAContactsDepartmentSelectAdapter;
import com.taltevo.android.oa.contacts.adapter.OAContactsLevelAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactSearchSelectFinishEvent;
import com.taltevo.android.oa.contacts.bean.OAContactsDepartmentSelectItem;
import com.taltevo.android.oa.contacts.bean.OAContactsLevelPath;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.view.OAContactsMultiSelectBottom;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeResponse;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.neworganization.OrganizationMemberTreeDataType;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements UiProgress.Callback so the retry hooks of the error and network-blocked views reach
 * this screen, and RestCallback so both REST requests report back to the same three methods.
 */
public class OAContactsDepartmentSelectActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {
    private BaseToolbar mBaseToolbar;
    private LinearLayout mllParentContainer;
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private LinearLayout mllSearchBar;
    private LinearLayout mllLevel;
    private RecyclerView mRvLevel;
    private RecyclerView mRvDepartments;

    private UiProgress mProgress; // 界面状态

    //保存选中的人员
    private OAContactsMultiSelectBottom multiSelectBottom;

    /**
     * Defaults taken from WorkbenchHelper; parseArgument replaces them only when the intent
     * carries extras.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mAppId;
    /**
     * Breadcrumb trail. After the tree is cached it holds one root entry, onNextClick appends one
     * entry per drill-down, and finish() or a breadcrumb tap trims it.
     */
    private List<OAContactsLevelPath> pathList = new ArrayList<>();
    /**
     * Id of the department whose contents are shown. It starts as the organization id, so the
     * first cache lookup uses the organization id as the department id.
     */
    private long mDepartmentId = WorkbenchHelper.getOrgId();
    private OAContactsLevelAdapter mLevelAdapter;
    private OAContactsDepartmentSelectAdapter mDepartmentAdapter;

    /**
     * Rows last built by initOAContactsMultiPleItem and handed to the department adapter.
     */
    private List<OAContactsDepartmentSelectItem> list;

    /**
     * 2 turns on the multi-select bottom bar and toggling; 1 closes the screen as soon as a row is
     * tapped.
     */
    private int mSelectType;
    //已经选择的人员  mSelectedList都记录选中的从前面Activity传回来的
    private List<OAContactsDepartmentSelectItem> mSelectedList = new ArrayList<>();
    //从上个界面传递过来的id
    private List<OAContactsDepartmentSelectItem> mUnEditList = new ArrayList<>();
    //mSelectedUnEditList 这是上一个界面的不可编辑的que从上个界面传递过来的selectList
    private List<OAContactsDepartmentSelectItem> mSelectedUnEditList = new ArrayList<>();
    /**
     * Integer.MAX_VALUE means no limit: the subtitle count and the confirm check only matter below
     * it.
     */
    private int mMaxCount;
    /**
     * Request ids let the shared callbacks tell the two requests apart; only the tree request
     * drives the progress views.
     */
    private static final int FETCH_ORGANIZATION_MEMBER_TREE = 1;
    private static final int GET_RELEVANT_CONTACT_INFO_REQUEST = 2;
    /**
     * True when the mode extra is 1 or any preselected entry has status 1; it decides whether
     * locked selected entries are sent to the review screen and merged into the result.
     */
    private boolean allowIsEmpty;

    /**
     * The preprocess list does not travel in the bundle: it is stored in
     * ListUtils.contactsDepartmentStaticList before the launch, and parseArgument reads it back.
     * No department_id is put, so the screen opens at the organization level.
     */
    public static void actionActivityForResult(Activity activity, OAContactsSelectParamenter paramenter) {
        Intent intent = new Intent(activity, OAContactsDepartmentSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", paramenter.getOrganizationId());
        bundle.putLong("appId", paramenter.getAppId());
        bundle.putInt("oa_contacts_select_type", paramenter.getSelectType());
        ListUtils.contactsDepartmentStaticList = ListUtils.getOAContactsDepartmentSelectItem(ListUtils.getItemTypeList(1, paramenter.getPreprocessList()));
        bundle.putInt("max_limit_count", paramenter.getMaxSelectNum());
        bundle.putInt("mode", paramenter.getMode());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, paramenter.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_department_select);
        // initialize runs in this order because initView reads mSelectType and allowIsEmpty,
        // initListener needs the adapters and the bottom bar, and initData starts requests whose
        // callbacks touch the views.
        initialize();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mAppId = bundle.getLong("appId", 0);
            // The launcher never sets this key, so it falls back to the organization id.
            mDepartmentId = bundle.getLong("department_id", mOrganizationId);
            mSelectType = bundle.getInt("oa_contacts_select_type", 1);
            mMaxCount = bundle.getInt("max_limit_count", Integer.MAX_VALUE);
            // Read before initPreprocessList, which may still switch allowIsEmpty to true.
            allowIsEmpty = bundle.getInt("mode", 0) == 1;
            initPreprocessList(ListUtils.contactsDepartmentStaticList);
        }
    }

    /**
     * 初始化 mUnEditList mSelectedList mSelectedUnEditList
     */
    private void initPreprocessList(List<OAContactsDepartmentSelectItem> list) {
        // A null or empty list leaves all three lists untouched. Otherwise entries are sorted by
        // status: 1 goes to mSelectedList, 3 goes to both mSelectedUnEditList and mUnEditList, and
        // any other status goes only to mUnEditList. For example, entries A(1), B(3), C(2) give
        // selected [A], uneditable [B, C] and locked-selected [B].
        if (list == null || list.isEmpty()) return;
        mUnEditList.clear();
        mSelectedList.clear();
        mSelectedUnEditList.clear();
        for (OAContactsDepartmentSelectItem item : list) {
            if (item == null) continue;
            final int selectedStatus = item.getSelectedStatus();
            if (1 == selectedStatus) {
                mSelectedList.add(item);
                // Any preselected editable entry forces allowIsEmpty on, even when mode was 0.
                allowIsEmpty = true;
            } else if (3 == selectedStatus) {
                mSelectedUnEditList.add(item);
                mUnEditList.add(item);
            } else {
                mUnEditList.add(item);
            }
        }

    }

    private void initView() {
        mllParentContainer = findViewById(R.id.ll_parent_container);
        mFlContainer = findViewById(R.id.fl_container);
        mllContainer = findViewById(R.id.ll_container);
        mllSearchBar = findViewById(R.id.ll_search_bar);
        mllLevel = findViewById(R.id.ll_level);
        mRvLevel = findViewById(R.id.rv_level);
        mRvDepartments = findViewById(R.id.rv_departments);
        initToolbar();
        mLevelAdapter = new OAContactsLevelAdapter();
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        // The breadcrumb row scrolls horizontally; the department list below uses a vertical
        // manager.
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLevel.setLayoutManager(linearManager);
        mRvLevel.setAdapter(mLevelAdapter);

        linearManager = new LinearLayoutManager(this);
        mRvDepartments.setLayoutManager(linearManager);
        mDepartmentAdapter = new OAContactsDepartmentSelectAdapter(mSelectType);
        mRvDepartments.setAdapter(mDepartmentAdapter);

        // The bottom bar exists only in multi-select mode. Its null check is how
        // updateSelectedList, notifySelectedData and initListener tell the modes apart.
        if (mSelectType == 2) {
            multiSelectBottom = new OAContactsMultiSelectBottom(this, allowIsEmpty);
            View bottomView = multiSelectBottom.getView(mllContainer);
            mllContainer.addView(bottomView);
        }

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initToolbar() {
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mllParentContainer);
        mBaseToolbar.setTitle(getString(R.string.oa_contacts_choose_department));
        mBaseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
    }

    private void initListener() {
        mLevelAdapter.setOnItemClickListener((item, position) -> {
            List<OAContactsLevelPath> mLevelList = mLevelAdapter.getList();
            int size = mLevelList.size();
            // Tapping the last crumb means staying at the current level, so nothing happens.
            if (position == size - 1) return;
            mDepartmentId = item.getId();
            // Crumbs after the tapped one are dropped from the list the adapter returns. Example:
            // with 4 crumbs and a tap at position 1, formPosition is 2, indices 2 and 3 are
            // removed, and the view reloads for crumb 1's id.
            int formPosition = position + 1; // 指示从哪里把后面的全部清除，不包括此位置。
            if (size > formPosition) {
                mLevelList.subList(formPosition, size).clear();
            }
            initOAContactsMultiPleItem();
        });
        mDepartmentAdapter.setOnItemClikcListern(new OAContactsDepartmentSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OAContactsDepartmentSelectItem item, int position) {
                if (mSelectType == 2) {
                    // Toggle: status 1 becomes 0 and any other status becomes 1.
                    // updateSelectedList then syncs mSelectedList, and notifySelectedData redraws
                    // every row's mark from the lists.
                    final int selectedStatus = (item.getSelectedStatus() == 1) ? 0 : 1;
                    item.setSelectedStatus(selectedStatus);
                    updateSelectedList(item, selectedStatus != 0);
                    notifySelectedData();
                } else if (mSelectType == 1) {
                    // In single-select mode the tap ends the screen at once, so the list is
                    // cleared first and holds only the tapped entry.
                    mSelectedList.clear();
                    mSelectedList.add(item);
                    // setResult reads selectedStaticList, so the list is converted before the
                    // call.
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByDepartment(mSelectedList);
                    setResult();
                }
            }

            @Override
            public void onNextClick(OAContactsDepartmentSelectItem item, int position) {
                // Drilling down pushes a crumb with the department's id and name, then rebuilds
                // the view from the local cache without a new request.
                OrganizationDTO dto = item.getOrganizationDTO();
                OAContactsLevelPath path = new OAContactsLevelPath(dto.getId(), 1, dto.getName());
                pathList.add(path);
                mDepartmentId = dto.getId();
                initOAContactsMultiPleItem();
            }
        });
        if (multiSelectBottom != null) {
            multiSelectBottom.setOnMoreClickListener(new OAContactsMultiSelectBottom.OnMoreClickListener() {
                @Override
                public void onMoreClick() {
                    // Opens the review screen with request code 10001. When allowIsEmpty is set,
                    // the locked selected entries are placed first; onActivityResult drops them
                    // again on return.
                    List<OAContactsDepartmentSelectItem> selectList = new ArrayList<>();
                    if (allowIsEmpty) {// 处理empty=true的情况
                        selectList.addAll(mSelectedUnEditList);
                    }
                    selectList.addAll(mSelectedList);
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByDepartment(selectList);
                    OAContactsSelectedActivity.actionActivityForResult(OAContactsDepartmentSelectActivity.this, mOrganizationId, 10001);

                }

                @Override
                public void onSureClick() {
                    // The limit is enforced only here; before this, setTitleBySelectSize just
                    // recolors the subtitle once the count passes it.
                    if (mSelectedList.size() > mMaxCount) {
                        ToastManager.show(OAContactsDepartmentSelectActivity.this, getString(R.string.oa_contacts_choose_up_num_people_format, mMaxCount));
                        return;
                    }
                    // setResult appends nothing here; it prepends the locked selected entries
                    // itself when allowIsEmpty is set.
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByDepartment(mSelectedList);
                    setResult();
                }

                @Override
                public void onDeleteClick(int position) {
                    // Removes by position from mSelectedList, then redraws the bar, subtitle and
                    // row marks.
                    mSelectedList.remove(position);
                    notifySelectedData();
                }
            });
        }
        mllSearchBar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Both lists are converted into search items so the search screen can show current
                // picks and locked entries. Its answer comes back with request code 10004, either
                // through onActivityResult or through the finish event.
                List<OAContactsSearchItem> selectList = ListUtils.getSearchListByDepartmentSelectItem(mSelectedList, mSelectType);
                List<OAContactsSearchItem> unEditList = ListUtils.getSearchListByDepartmentSelectItem(mUnEditList, mSelectType);
                OAContactsSearchParamenter paramenter = new OAContactsSearchParamenter();
                paramenter.setOrganizationId(mOrganizationId);
                paramenter.setAppId(mAppId);
                paramenter.setSelectType(mSelectType);
                paramenter.setSearchType(2);
                paramenter.setPreprocessList(selectList);
                paramenter.setUnEditList(unEditList);
                paramenter.setMaxSelectNum(mMaxCount);
                paramenter.setRequestCode(10004);
                paramenter.setAllowIsEmpty(allowIsEmpty);
                OAContactsSearchActivity.actionActivityForResult(OAContactsDepartmentSelectActivity.this, paramenter);
            }
        });
    }

    /**
     * The subtitle only appears when a limit is set. Example: with a limit of 5 and 6 picks, the
     * subtitle shows both numbers in the over-limit color; at 5 or fewer it uses the normal color.
     */
    private void setTitleBySelectSize() {
        final int selectListSize = mSelectedList.size();
        if (mMaxCount < Integer.MAX_VALUE) {//显示最多限制人数
            mBaseToolbar.setSubtitle(getString(R.string.oa_contacts_selected_department_format, mMaxCount, selectListSize));
            if (selectListSize > mMaxCount) {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.sdk_color_016));
            } else {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.sdk_color_008));
            }
        }
    }

    /**
     * Matching uses indexOf and so the item's equals. Selecting an entry already present, or
     * deselecting one that is absent, leaves the list unchanged.
     */
    private void updateSelectedList(OAContactsDepartmentSelectItem item, boolean isSelect) {
        int index = mSelectedList != null ? mSelectedList.indexOf(item) : -1;
        if (!isSelect && index > -1) {
            mSelectedList.remove(index);

        } else if (isSelect && index == -1) {
            mSelectedList.add(item);
        }
        if (multiSelectBottom != null) {
            multiSelectBottom.setListDepartment(mSelectedList, mUnEditList);
            setTitleBySelectSize();
        }
    }

    /**
     * The two requests run side by side: the tree result builds the list, while the contact info
     * only sets a watermark.
     */
    private void initData() {
        fetchOrganizationMemberTreeRequest();
        getCurrentContactRealInfo();
    }

    private void fetchOrganizationMemberTreeRequest() {
        // Shows the loading view; onRestComplete, onRestError and onRestStateChanged move it on
        // for this request only.
        mProgress.loading();
        // 请求组织架构信息
        FetchOrganizationMemberTreeCommand command = new FetchOrganizationMemberTreeCommand();
        command.setTopOrganizationId(mOrganizationId);
        command.setAppId(mAppId);
        // The cache step in toCacheOrganizationMemberTree only runs when this flag reads back as
        // 1.
        command.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);
        List<String> types = new ArrayList<>();
        // Only organization nodes are requested, matching a screen that lists departments.
        types.add(OrganizationMemberTreeDataType.ORGANIZATION.getCode());
        command.setDataTypes(types);
        FetchOrganizationMemberTreeRequest request = new FetchOrganizationMemberTreeRequest(this, command);
        request.setRestCallback(this);
        request.setId(FETCH_ORGANIZATION_MEMBER_TREE);
        executeRequest(request.call());
    }


    protected void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        // Built with the application context, unlike the tree request, which gets the activity.
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setId(GET_RELEVANT_CONTACT_INFO_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The retry hooks of the error and network-blocked views both re-run only the tree request.
     */
    @Override
    public void todoAfterError() {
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
        // Responses are told apart by type. Both branches return true.
        if (response instanceof FetchOrganizationMemberTreeRestResponse) {
            FetchOrganizationMemberTreeCommand command = (FetchOrganizationMemberTreeCommand) request.getCommand();
            FetchOrganizationMemberTreeResponse rsp = ((FetchOrganizationMemberTreeRestResponse) response).getResponse();
            toCacheOrganizationMemberTree(rsp, command);
            // Success is shown as soon as caching is scheduled; the rows appear later, when the
            // background task posts back.
            mProgress.loadingSuccess();
        } else if (response instanceof UserGetRelevantContactInfoRestResponse) {
            SceneContactV2DTO dto = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
            if (dto != null) {
                // The watermark text parsed from the contact info is drawn over the department
                // list.
                ContactHelper.setWaterMarkText(ContactHelper.parseWaterMarkText(dto), mRvDepartments);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Failures of the contact-info request leave the progress state alone.
        if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
            mProgress.error();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                // A QUIT state of the tree request shows the network-blocked view, whose retry
                // calls fetchOrganizationMemberTreeRequest again.
                if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
                    mProgress.networkblocked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 缓存数据至数据库
     */
    private void toCacheOrganizationMemberTree(FetchOrganizationMemberTreeResponse response, FetchOrganizationMemberTreeCommand command) {
        // A null response skips caching, so no rows are built although loadingSuccess still runs.
        if (response == null) {
            return;
        }
        // The cache writes run off the main thread; WeakAsyncTask is given the activity.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {

            @Override
            protected Object doInBackground(Object o, Object... objects) {

                Byte fetchMemberFlag = command.getFetchMemberFlag();
                if (fetchMemberFlag != null && fetchMemberFlag.byteValue() == 1) {
                    OrganizationDTO organizationDTO = response.getOrganizationTree();
                    OrganizationDTO myDepartmentDto = response.getMyDepartmentTree();
                    response.getMyLabels();
                    response.getLabelGroups();
                    if (organizationDTO != null) {
                        List<OrganizationDTO> childerns = new ArrayList<>();
                        List<OrganizationMemberDetailDTO> members = new ArrayList<>();

                        // Fills childerns and members from the returned tree so both caches can be
                        // replaced in one call each.
                        ListUtils.getOrganizationDTO(organizationDTO, childerns, members);

                        Long orgId = organizationDTO.getId();

                        //缓存部门
                        OAOrganizationCache.updateAll(OAContactsDepartmentSelectActivity.this, orgId, childerns);

                        //缓存成员
                        OAContactsCache.updateAll(OAContactsDepartmentSelectActivity.this, orgId, members);

                        //更新我的部门
                        OAOrganizationCache.update(OAContactsDepartmentSelectActivity.this, orgId, myDepartmentDto, 1);

                        // View work is posted back to the main thread. The trail is reset to a
                        // single root crumb, which makes initOAContactsMultiPleItem show the root
                        // view.
                        mFlContainer.post(() -> {
                            pathList.clear();
                            OAContactsLevelPath path = new OAContactsLevelPath(mOrganizationId, 1, getString(R.string.oa_contacts_organizational_structure));
                            pathList.add(path);
                            initOAContactsMultiPleItem();
                        });

                    }

                }
                return null;
            }
        });
    }

    /**
     * Rebuilds the rows for mDepartmentId from the cache only; it is called after caching, after a
     * drill-down, after a breadcrumb tap and by finish().
     */
    private void initOAContactsMultiPleItem() {
        //查询根部门，添加 “部门”
        OrganizationDTO rootDepart = OAOrganizationCache.query(this, mOrganizationId, 1);
        //根据部门id查询部门下面的子部门和员工
        OrganizationDTO currDepart = OAOrganizationCache.query(this, mOrganizationId, mDepartmentId);

        // If the department is not cached, the rows, crumbs and title all keep their previous
        // values.
        if (currDepart == null) return;

        List<OrganizationDTO> childrens = currDepart.getChildrens();

        // 返回数据封装
        list = new ArrayList<>();
        // With exactly one crumb, the breadcrumb bar is hidden and the rows are the cached root
        // entry marked as type 1 plus the current department itself. Deeper levels list only child
        // departments. Example: the trail [Org] gives those two rows; after drilling into one
        // department the trail has 2 crumbs and its children are shown.
        boolean isRootDepart = pathList != null && pathList.size() == 1;
        mllLevel.setVisibility(isRootDepart ? View.GONE : View.VISIBLE);
        if (isRootDepart) {
            if (rootDepart != null) {
                OAContactsDepartmentSelectItem rootItem = new OAContactsDepartmentSelectItem(rootDepart);
                rootItem.setType(1);
                list.add(rootItem);
            }
            OAContactsDepartmentSelectItem currItem = new OAContactsDepartmentSelectItem(currDepart);
            list.add(currItem);
        } else {
            if (childrens != null && !childrens.isEmpty()) {
                List<OAContactsDepartmentSelectItem> departItems = ListUtils.getOAContactsDepartmentSelectItems(childrens);
                list.addAll(departItems);
            }
        }
        // The adapter gets a fresh list each time, so marks must be reapplied below.
        mDepartmentAdapter.setList(list);
        mLevelAdapter.setList(pathList);

        String departTitle = currDepart.getName() == null ? "" : currDepart.getName();
        // At the root the title names departments in general; deeper, it uses the current
        // department's name, or an empty string when the name is null.
        String title = getString(R.string.oa_contacts_select_format, isRootDepart ? getString(R.string.oa_contacts_department) : departTitle);
        mBaseToolbar.setTitle(title);
        // Copies selection states onto the newly built rows.
        notifySelectedData();

    }

    /**
     * Back and other finish() calls first step one level up the trail: the last crumb is popped
     * and the previous crumb's department is shown. Only with one crumb or none does the activity
     * really close, which is why setResult clears pathList first.
     */
    @Override
    public void finish() {
        if (pathList != null && pathList.size() > 1) {
            pathList.remove(pathList.size() - 1);
            if (!pathList.isEmpty()) {
                OAContactsLevelPath path = pathList.get(pathList.size() - 1);
                mDepartmentId = path.getId();
            } else {
                mDepartmentId = mOrganizationId;
            }
            initOAContactsMultiPleItem();
            return;
        }
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, or with other request codes, go to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) {
                List<OAContactsSelected> list = ListUtils.selectedStaticList;
                if (list != null) {
                    // The result screen may have removed entries, so the whole local selection is
                    // replaced by what it returns, without the locked entries sent to it.
                    List<OAContactsSelected> editableList = new ArrayList<>();
                    for (OAContactsSelected selected : list) {
                        // Status 3 marks the locked entries sent to the review screen. They stay
                        // in mSelectedUnEditList and are merged again by setResult, so they are
                        // kept out of the editable selection.
                        if (selected.getSelectStatus() != 3) {
                            editableList.add(selected);
                        }
                    }
                    // The review screen may have removed entries, so its list replaces the
                    // selection as a whole.
                    mSelectedList = ListUtils.getOAContactsDepartmentSelectItem(editableList, 1);
                } else {
                    mSelectedList = new ArrayList<>();
                }
                notifySelectedData();
                return;
            } else if (requestCode == 10004) {
                List<OAContactsSearchItem> searchList = ListUtils.contactsSearchStaticList;
                if (searchList != null) {
                    // The search screen's list replaces the whole selection.
                    mSelectedList = ListUtils.getDepartmentSelectItemBySearchList(searchList);
                } else {
                    mSelectedList = new ArrayList<>();
                }
                //如果是单选，直接调用
                if (mSelectType == 1) {
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByDepartment(mSelectedList);
                    setResult();
                    return;
                }
                notifySelectedData();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expects selectedStaticList to be set already. With allowIsEmpty, locked selected entries are
     * put in front: locked [B] and chosen [A, C] give [B, A, C].
     */
    private void setResult() {
        if (allowIsEmpty && CollectionUtils.isNotEmpty(mSelectedUnEditList)) {
            //从上个界面传递过来的人员
            List<OAContactsSelected> unEditSelectList = ListUtils.getSelectedListByDepartment(mSelectedUnEditList);
            //统一放到最终的sleectList
            ListUtils.selectedStaticList.addAll(0, unEditSelectList);
        }
        setResult(Activity.RESULT_OK);
        // Emptying the trail makes the following finish() close the activity instead of stepping
        // back a level.
        pathList.clear();
        finish();
    }

    /**
     * The bottom bar is refreshed before the early return, so it updates even when no rows are
     * shown. Each row then takes the status of its first match in mUnEditList followed by
     * mSelectedList, so an entry in both keeps its uneditable status; rows found in neither become
     * 0.
     */
    private void notifySelectedData() {
        if (multiSelectBottom != null) {
            multiSelectBottom.setListDepartment(mSelectedList, mUnEditList);
            setTitleBySelectSize();
        }
        List<OAContactsDepartmentSelectItem> itemList = mDepartmentAdapter.getList();

        List<OAContactsDepartmentSelectItem> allList = new ArrayList<>();
        if (mUnEditList != null && !mUnEditList.isEmpty()) {
            allList.addAll(mUnEditList);
        }
        if (mSelectedList != null && !mSelectedList.isEmpty()) {
            allList.addAll(mSelectedList);
        }
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        for (OAContactsDepartmentSelectItem item : itemList) {
            if (allList.isEmpty()) {
                item.setSelectedStatus(0);
            } else {
                int index = allList.indexOf(item);
                if (index > -1) {
                    OAContactsDepartmentSelectItem contactsItem = allList.get(index);
                    item.setSelectedStatus(contactsItem.getSelectedStatus());
                    continue;
                }
                item.setSelectedStatus(0);
            }
        }
        mDepartmentAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void getOAContactSearchSelectFinishEvent(OAContactSearchSelectFinishEvent event){
        if(10004 == event.getRequestCode()){
            EventBus.getDefault().cancelEventDelivery(event);
            List<OAContactsSearchItem> searchList = ListUtils.contactsSearchStaticList;
            if (searchList != null) {
                mSelectedList = ListUtils.getDepartmentSelectItemBySearchList(searchList);
            } else {
                mSelectedList = new ArrayList<>();
            }
            ListUtils.selectedStaticList = ListUtils.getSelectedListByDepartment(mSelectedList);
            setResult();
        }
    }
}
