/*
 * Lets the user pick organization labels from label groups fetched from the server, in
 * single-select (type 1) or multi-select (type 2) mode. actionActivityForResult puts the arguments
 * in the bundle and hands the preselected items over through the static
 * ListUtils.contactsLabelStaticList. onCreate reads them back, sorts the items into editable and
 * uneditable lists, builds the views and sends two requests. The tree response fills the adapter
 * with group rows. Group rows expand into label rows, and checking a label row changes the
 * selection. The result goes back through the static ListUtils.selectedStaticList before the
 * activity finishes with RESULT_OK.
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
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.adapter.OAContactsLabelSelectAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.view.OAContactsMultiSelectBottom;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeResponse;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.LabelGroupDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.neworganization.OrganizationMemberTreeDataType;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @description 标签选择
 */
public class OAContactsLabelSelectActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {
    private BaseToolbar mBaseToolbar;
    private RecyclerView mRvList;
    private OAContactsLabelSelectAdapter mAdapter;
    /**
     * Switches the list area between loading, error and network-blocked states; its Callback
     * methods below re-send the tree request on retry.
     */
    private UiProgress mProgress;

    /**
     * Created only when mSelectType is 2, so the null checks on it elsewhere also limit the
     * bottom-bar logic to multi-select.
     */
    private OAContactsMultiSelectBottom multiSelectBottom;
    /**
     * The current workbench organization is the default; a bundle that carries "organizationId"
     * replaces it.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * 1 finishes on the first checked label, 2 keeps a running selection with a bottom bar, as
     * handled in initView and onCheckClick.
     */
    private int mSelectType = 1;

    /**
     * Labels the user selected and can still deselect; only these count against mMaxCount.
     */
    private List<OAContactsSelectLabel> mSelectedList = new ArrayList<>();
    /**
     * 不可编辑列表
     */
    private List<OAContactsSelectLabel> mUnEditList = new ArrayList<>();
    /**
     * 选中的不可编辑列表
     */
    private List<OAContactsSelectLabel> mSelectedUnEditList = new ArrayList<>();
    /**
     * Integer.MAX_VALUE stands for no limit; setTitleBySelectSize shows the count subtitle only
     * below it.
     */
    private int mMaxCount = Integer.MAX_VALUE;
    /**
     * 应用ID，从上个界面传递过来
     */
    private long mAppId;

    /**
     * 是否允许0条选中内容
     */
    private boolean allowIsEmpty;

    /**
     * Request ids that the RestCallback methods use to tell the two requests apart; only the tree
     * request drives mProgress.
     */
    private static final int FETCH_ORGANIZATION_MEMBER_TREE = 1;
    private static final int GET_RELEVANT_CONTACT_INFO_REQUEST = 2;
    private LinearLayout mllParentContainer;
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;

    /**
     * 启动标签选择界面
     *
     * @param activity
     * @param paramenter
     */
    public static void actionActivityForResult(Activity activity, OAContactsSelectParamenter paramenter) {
        Intent intent = new Intent(activity, OAContactsLabelSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", paramenter.getOrganizationId());
        bundle.putLong("appId", paramenter.getAppId());
        bundle.putInt("oa_contacts_select_type", paramenter.getSelectType());
        bundle.putInt("max_limit_count", paramenter.getMaxSelectNum());
        bundle.putInt("mode", paramenter.getMode());
        // The preselected items do not go into the bundle; parseArgument reads this static field
        // back after launch.
        ListUtils.contactsLabelStaticList = ListUtils.getOAContactsSelectLabelList(paramenter.getPreprocessList());

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, paramenter.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_label_select);
        initialize();
    }

    private void initialize() {
        // The order matters: initView needs mSelectType and allowIsEmpty from parseArgument,
        // initListener needs the adapter and bottom bar that initView creates, and initData comes
        // last because its responses touch mProgress and the adapter.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each missing key falls back to the field's current value or a fixed default, so a
            // launch without extras keeps the workbench organization and an unlimited,
            // single-select setup.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mSelectType = bundle.getInt("oa_contacts_select_type", 1);
            mMaxCount = bundle.getInt("max_limit_count", Integer.MAX_VALUE);
            mAppId = bundle.getLong("appId", mAppId);
            // Mode 1 allows confirming with nothing selected; initPreprocessList may still set
            // this to true.
            allowIsEmpty = 1 == bundle.getInt("mode", 0);
            // The static list is read only when extras exist, so a launch without a bundle starts
            // with empty selection lists.
            initPreprocessList(ListUtils.contactsLabelStaticList);
        }
    }

    /**
     * Sorts the preselected items by status: 1 goes into mSelectedList, any other status into
     * mUnEditList, and status 3 also into mSelectedUnEditList. For example, statuses [1, 3, 0]
     * give selected [a], uneditable [b, c] and selected-uneditable [b]. A null or empty input
     * leaves all three lists as they are.
     */
    private void initPreprocessList(List<OAContactsSelectLabel> preprocessList) {
        if (null == preprocessList || preprocessList.isEmpty()) {
            return;
        }
        mUnEditList.clear();
        mSelectedList.clear();
        mSelectedUnEditList.clear();
        for (OAContactsSelectLabel item : preprocessList) {
            if (item == null) {
                continue;
            }
            int select = item.getSelectStatus();

            if (select == 1) {
                mSelectedList.add(item);
                // Once any editable item comes preselected, empty results are allowed, so the user
                // can deselect everything.
                allowIsEmpty = true;
            } else {
                if (select == 3) {
                    mSelectedUnEditList.add(item);
                }
                mUnEditList.add(item);
            }
        }
    }

    private void initView() {
        mllParentContainer = findViewById(R.id.ll_parent_container);
        mFlContainer = findViewById(R.id.fl_container);
        mllContainer = findViewById(R.id.ll_container);
        mRvList = findViewById(R.id.rv_list);
        initToolbar();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAContactsLabelSelectAdapter(mSelectType);
        mRvList.setAdapter(mAdapter);
        // Type 1 needs no extra view; type 2 adds the bottom bar into mllContainer before the
        // progress view wraps it.
        switch (mSelectType) {
            case 1:
                break;
            case 2:
                //-----------------多选时初始化底部控件----------------------
                multiSelectBottom = new OAContactsMultiSelectBottom(this, allowIsEmpty);
                View multiSelectView = multiSelectBottom.getView(mllContainer);
                mllContainer.addView(multiSelectView);

                break;
        }
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initToolbar() {
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mllParentContainer);
        mBaseToolbar.setTitle(getString(R.string.oa_contacts_select_the_label));
        mBaseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new OAContactsLabelSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OAContactsSelectLabel item) {
                // Taps on an item that is no longer in the adapter list are ignored.
                int position = ListUtils.indexOf(item, mAdapter.getlist());
                if (position < 0) {
                    return;
                }

                int type = item.getType();
                // Type 1 rows are label groups that expand and collapse; type 2 rows are single
                // labels.
                if (type == 1) {
                    //展示分组内容
                    boolean isExpand = !item.isExpand();
                    item.setExpand(isExpand);
                    LabelGroupDTO groupDTO = item.getGroupDTO();
                    List<LabelDTO> labelDTOS = groupDTO.getLabels();
                    // The child count comes from the group's labels and is taken before the rows
                    // change; collapsing removes that many rows after the group row. A group with
                    // 3 labels at position 2 loses rows 3 to 5.
                    int size = 0;
                    if (labelDTOS != null) {
                        size = labelDTOS.size();
                    }
                    mAdapter.notifyItemChanged(position);
                    if (isExpand) {
                        // New child rows take the status of a matching entry in getStatusList, so
                        // labels that are already selected or uneditable reappear in the same
                        // state after a group is expanded again.
                        List<OAContactsSelectLabel> labelList = ListUtils.getOAContactsSelectLabel(groupDTO);
                        List<OAContactsSelectLabel> allList = getStatusList();
                        for (OAContactsSelectLabel item2 : labelList) {
                            int index = ListUtils.indexOf(item2, allList);
                            if (index > -1) {
                                item2.setSelectStatus(allList.get(index).getSelectStatus());
                            }
                        }
                        if (!labelList.isEmpty()) {
                            mAdapter.addData(labelList, position + 1);
                        }
                    } else {
                        mAdapter.removeData(position + 1, size);
                    }

                } else if (type == 2) {
                    //二级列表分组内容
                    LabelDTO labelDTO = item.getLabelDTO();
                    // The title is empty when the label has no name; otherwise it is the label
                    // name in the members-of format. The label's members open in a list screen.
                    String title = labelDTO.getName() == null ? "" : getString(R.string.oa_contacts_members_of_the_format, labelDTO.getName());
                    List<OrganizationMemberDetailDTO> memberList = labelDTO.getMembers();
                    OAContactsListActivity.actionActivity(OAContactsLabelSelectActivity.this, mOrganizationId, title, memberList, false);
                }
            }

            @Override
            public void onCheckClick(OAContactsSelectLabel item) {
                int position = ListUtils.indexOf(item, mAdapter.getlist());
                if (position < 0) {
                    return;
                }
                // Status 1 becomes 0, and any other status, 3 included, becomes 1.
                boolean selected = item.getSelectStatus() == 1;
                int targetSelectStatus = selected ? 0 : 1;
                int type = item.getType();
                // Group rows have no check action.
                if (type == 1) {
                    return;
                } else if (type == 2) {
                    if (mSelectType == 1) {
                        //单选直接回传
                        mSelectedList.clear();
                        mSelectedList.add(item);
                        setResult();
                    } else if (mSelectType == 2) {
                        //多选更改当前view状态
                        item.setSelectStatus(targetSelectStatus);
                        // Status changes first so that the selected list and the redrawn row
                        // agree; updateSelectedList keeps the list free of duplicate label ids.
                        updateSelectedList(targetSelectStatus != 0, item);
                        //多选更改底部信息
                        mAdapter.notifyItemChanged(position);
                        if (multiSelectBottom != null) {
                            multiSelectBottom.setList(mSelectedList, mSelectedUnEditList);
                            setTitleBySelectSize();
                        }
                    }
                }
            }
        });
        if (multiSelectBottom != null) {
            multiSelectBottom.setOnMoreClickListener(new OAContactsMultiSelectBottom.OnMoreClickListener() {
                @Override
                public void onMoreClick() {
                    // Shows the current selection in a separate screen under request code 10001.
                    // Selected uneditable labels are listed first, and only when empty results are
                    // allowed.
                    List<OAContactsSelectLabel> labelList = new ArrayList<>();
                    if (allowIsEmpty) {
                        labelList.addAll(mSelectedUnEditList);
                    }
                    labelList.addAll(mSelectedList);
                    ListUtils.selectedStaticList = ListUtils.getSelectedListByLabel(labelList);
                    OAContactsSelectedActivity.actionActivityForResult(OAContactsLabelSelectActivity.this, mOrganizationId, 10001);
                }

                @Override
                public void onSureClick() {
                    // Only editable selections count; with a limit of 5 and 6 labels checked, a
                    // toast appears and the screen stays open.
                    if (mSelectedList.size() > mMaxCount) {
                        ToastManager.show(OAContactsLabelSelectActivity.this, getString(R.string.oa_contacts_choose_up_num_people_format, mMaxCount));
                        return;
                    }
                    setResult();
                }

                @Override
                public void onDeleteClick(int position) {
                    // Removes the entry at that index of mSelectedList, then resyncs the bottom
                    // bar, subtitle and row checks.
                    mSelectedList.remove(position);
                    notifySelectedData();
                }
            });
        }
    }

    private void setResult() {
        // The result travels in ListUtils.selectedStaticList, not in the result Intent. Selected
        // uneditable labels go in front when empty results are allowed and any exist, followed by
        // the editable selections.
        ListUtils.selectedStaticList = ListUtils.getSelectedListByLabel(mSelectedList);
        if (allowIsEmpty && CollectionUtils.isNotEmpty(mSelectedUnEditList)) {
            List<OAContactsSelected> labelList = ListUtils.getSelectedListByLabel(mSelectedUnEditList);
            ListUtils.selectedStaticList.addAll(0, labelList);
        }
        // The int overload of Activity.setResult, distinct from this no-argument helper.
        setResult(RESULT_OK);
        OAContactsLabelSelectActivity.this.finish();
    }

    private void setTitleBySelectSize() {
        int selectSize = mSelectedList.size();
        // The subtitle appears only when a real limit exists. Its color switches once the count
        // passes the limit, e.g. limit 5 with 6 selected uses sdk_color_016, and with 5 selected
        // uses sdk_color_008.
        if (mMaxCount < Integer.MAX_VALUE) {
            mBaseToolbar.setSubtitle(getString(R.string.oa_contacts_select_label_format, mMaxCount, selectSize));
            if (selectSize > mMaxCount) {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.sdk_color_016));
            } else {
                mBaseToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.sdk_color_008));
            }
        }
    }

    /**
     * Adds or removes a label row by its label id, not by object identity. Adding an id already
     * present and removing an absent one do nothing, so repeated toggles never duplicate entries.
     */
    private void updateSelectedList(boolean isAdd, OAContactsSelectLabel item) {
        if (item.getType() != 2) {
            return;
        }
        int index = -1;
        if (mSelectedList != null && !mSelectedList.isEmpty()) {
            for (int i = 0; i < mSelectedList.size(); i++) {
                OAContactsSelectLabel data = mSelectedList.get(i);
                if (data.getType() == 2 && data.getLabelDTO().getId().equals(item.getLabelDTO().getId())) {
                    //存在
                    index = i;
                    break;
                }
            }
        }

        if (!isAdd && index > -1) {
            //删除已选列表的内容
            mSelectedList.remove(index);
        } else if (isAdd && index == -1) {
            //增加已选项
            mSelectedList.add(item);
        }
    }

    /**
     * Asks for all label groups of the top organization for this app and shows the loading state
     * first; errors and quits for this id move mProgress to the error or blocked state.
     */
    private void fetchOrganizationMemberTreeRequest() {
        mProgress.loading();
        FetchOrganizationMemberTreeCommand cmd = new FetchOrganizationMemberTreeCommand();
        cmd.setTopOrganizationId(mOrganizationId);
        cmd.setAppId(mAppId);
        List<String> treeDataTypes = new ArrayList<>();
        treeDataTypes.add(OrganizationMemberTreeDataType.LABEL_GROUP_ALL.getCode());
        cmd.setDataTypes(treeDataTypes);
        cmd.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);

        FetchOrganizationMemberTreeRequest request = new FetchOrganizationMemberTreeRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(FETCH_ORGANIZATION_MEMBER_TREE);
        executeRequest(request.call());
    }

    /**
     * Fetches contact info only to draw a watermark over the list; its failures leave mProgress
     * untouched.
     */
    protected void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setId(GET_RELEVANT_CONTACT_INFO_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void initData() {
        // Both requests go out together, and the callbacks tell the responses apart by type or id,
        // not by arrival order.
        fetchOrganizationMemberTreeRequest();
        getCurrentContactRealInfo();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retrying sends only the tree request; the watermark request is not repeated.
        fetchOrganizationMemberTreeRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        fetchOrganizationMemberTreeRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Responses are told apart by class; mProgress reports success even when the tree payload
        // is null and nothing is loaded.
        if (response instanceof FetchOrganizationMemberTreeRestResponse) {
            FetchOrganizationMemberTreeCommand cmd = (FetchOrganizationMemberTreeCommand) request.getCommand();
            FetchOrganizationMemberTreeResponse restResponse = ((FetchOrganizationMemberTreeRestResponse) response).getResponse();
            toCacheOrganizationMemberTree(restResponse, cmd);
            mProgress.loadingSuccess();
        } else if (response instanceof UserGetRelevantContactInfoRestResponse) {
            SceneContactV2DTO sceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
            if (sceneContactV2DTO != null) {
                ContactHelper.setWaterMarkText(ContactHelper.parseWaterMarkText(sceneContactV2DTO), mRvList);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only tree request errors show the error state; returning true marks the error as handled
        // here.
        if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
            mProgress.error();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState newState) {
        switch (newState) {
            case QUIT:
                // A request that quits shows the network-blocked state, whose retry sends the tree
                // request again.
                if (request.getId() == FETCH_ORGANIZATION_MEMBER_TREE) {
                    mProgress.networkblocked();
                }
                break;
            default:
                break;
        }
    }

    private void toCacheOrganizationMemberTree(FetchOrganizationMemberTreeResponse restResponse, FetchOrganizationMemberTreeCommand cmd) {
        if (restResponse == null) {
            return;
        }
        // The background task only reads the label groups; building rows, setting the adapter and
        // syncing statuses are posted to the main thread through mFlContainer, because adapter
        // changes must happen there.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {

            @Override
            protected Object doInBackground(Object ref, Object... params) {
                List<LabelGroupDTO> labelGroupDTOS = restResponse.getLabelGroups();
                if (labelGroupDTOS != null) {
                    // 在主线程刷新列表
                    mFlContainer.post(() -> {
                        List<OAContactsSelectLabel> labelList = ListUtils.getOAContactsSelectLabel(labelGroupDTOS);
                        mAdapter.setList(labelList);
                        notifySelectedData();
                    });
                }
                return null;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilds mSelectedList from what the selected-items screen left in the static list,
        // skipping status 3 entries so that the uneditable ones stay only in mSelectedUnEditList.
        // A null list clears the selection.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            List<OAContactsSelected> list = ListUtils.selectedStaticList;
            if (list != null) {
                List<OAContactsSelected> editableList = new ArrayList<>();
                for (OAContactsSelected selected : list) {
                    if (selected.getSelectStatus() != 3) {
                        editableList.add(selected);
                    }
                }
                mSelectedList = ListUtils.getOAContactsSelectLabelList(editableList, 1);
            } else {
                mSelectedList = new ArrayList<>();
            }
            notifySelectedData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 刷新已选数据
     */
    private void notifySelectedData() {
        if (multiSelectBottom != null) {
            multiSelectBottom.setList(mSelectedList, mSelectedUnEditList);
            setTitleBySelectSize();
        }
        //状态初始化
        List<OAContactsSelectLabel> list = mAdapter.getlist();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (OAContactsSelectLabel item : list) {
            if (item.getType() != 2) {
                continue;
            }
            Long id = item.getLabelDTO().getId();
            // The combined list is rebuilt for every label row, because it is a fresh copy of
            // mUnEditList and mSelectedList.
            List<OAContactsSelectLabel> allList = this.getStatusList();
            if (!allList.isEmpty()) {
                for (int i = 0; i < allList.size(); i++) {
                    OAContactsSelectLabel object = allList.get(i);
                    if (id.equals(object.getLabelDTO().getId())) {
                        //选中状态
                        item.setSelectStatus(object.getSelectStatus());
                        break;
                    } else {
                        if (i == allList.size() - 1) {
                            //不在列表里
                            item.setSelectStatus(0);
                        }
                    }
                }
            } else {
                item.setSelectStatus(0);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<OAContactsSelectLabel> getStatusList() {
        // Uneditable entries come before selected ones, so in notifySelectedData a label id found
        // in both lists takes the uneditable entry's status.
        List<OAContactsSelectLabel> list = new ArrayList<>();
        if (mUnEditList != null && !mUnEditList.isEmpty()) {
            list.addAll(mUnEditList);
        }
        if (mSelectedList != null && !mSelectedList.isEmpty()) {
            list.addAll(mSelectedList);
        }
        return list;
    }
}
