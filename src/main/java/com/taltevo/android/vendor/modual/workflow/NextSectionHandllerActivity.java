/*
 * Lets the user pick the handlers for the next step of a workflow case from a two-level list in
 * one RecyclerView. The top level shows selection entries from the button-processor request,
 * grouped by type. Tapping an entry loads its users into the same list and shows a breadcrumb bar.
 * The chosen users live in selectedList, which the list adapter, the bottom bar, the search panel
 * and the selected-items panel all share. Confirming posts the list as JSON in a
 * FlowUserSelectionEvent and closes the screen, while back and finish first leave an open
 * sub-level; REST results come back through onRestComplete and onRestError, keyed by request id.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.GetContactInfoByUserIdRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.view.OAContactsMultiSelectBottom;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserLevelAdapter;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSelectionAdapter;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSelectionCallback;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemGroupNode;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;
import com.taltevo.android.vendor.modual.workflow.event.FlowUserChangeSelectedEvent;
import com.taltevo.android.vendor.modual.workflow.event.FlowUserSelectionEvent;
import com.taltevo.android.vendor.modual.workflow.fragment.FlowUserSearchFragment;
import com.taltevo.android.vendor.modual.workflow.fragment.FlowUserSelectedFragment;
import com.taltevo.android.vendor.modual.workflow.rest.ListButtonProcessorSelectionsRequest;
import com.taltevo.android.vendor.modual.workflow.rest.ListSelectUsersRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowUserSelectionDTO;
import com.taltevo.rest.flow.FlowUserSelectionType;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsCommand;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsRestResponse;
import com.taltevo.rest.flow.ListFlowUserSelectionResponse;
import com.taltevo.rest.flow.ListSelectUsersCommand;
import com.taltevo.rest.flow.ListSelectUsersResponse;
import com.taltevo.rest.flow.ListSelectUsersRestResponse;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.user.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NextSectionHandllerActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra keys; parseParams reads them back with the same strings, so both sides must
     * change together.
     */
    private static final String EXTRA_DATA = "data";
    private static final String BUTTON_ID = "buttonId";
    private static final String FLOW_CASE_ID = "flow_case_id";
    private static final String FLOW_USER_TYPE = "flowUserType";
    private static final String POSITION = "position";

    private RecyclerView mRVUser;
    private LinearLayoutManager linearLayoutManager;
    private FlowUserSelectionAdapter flowUserAdapter;
    private UiProgress uiProgress;
    /**
     * Top-level group nodes, kept after entering a sub-level so onBack can show them again without
     * a new request.
     */
    private List<BaseNode> flowUsers = new ArrayList<>();
    /**
     * User nodes of the entry currently opened; cleared and rebuilt on each sub-level response.
     */
    private List<BaseNode> nextFlowUsers = new ArrayList<>();
    /**
     * Stays -1 when the extra is missing, and listButtonProcessorSelections then leaves the button
     * id unset in the command.
     */
    private long mButtonId;
    private long mFlowCaseId;
    private String mFlowUserType;
    /**
     * Non-null exactly while a sub-level is shown; retries, back handling, the search source and
     * response handling all branch on it.
     */
    private FlowUserItemNode currentSelectedUserItem;
    /**
     * Breadcrumb labels: the group type name, then the opened entry's title.
     */
    private List<String> paths = new ArrayList<>();
    private FlowUserLevelAdapter levelAdapter;
    private RecyclerView rvLevel;
    private LinearLayout llLevel;
    /**
     * Shared by reference with the adapter and the panels, so it is only changed in place (add,
     * remove, clear) and never reassigned.
     */
    private List<FlowUserItemNode> selectedList = new ArrayList<>();
    private String mJsonData;
    private OAContactsMultiSelectBottom multiSelectBottom;

    /**
     * Scroll state of the top level, saved on entering a sub-level and restored by onBack.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;

    /**
     * The position extra is clamped so negatives become 0. The screen is started with
     * startActivity, and the selection comes back through a FlowUserSelectionEvent rather than an
     * activity result.
     */
    public static void actionActivityForResult(Activity activity, long buttonId, long flowCaseId, String flowUserType, int position, String data) {
        Intent intent = new Intent(activity, NextSectionHandllerActivity.class);
        intent.putExtra(BUTTON_ID, buttonId);
        intent.putExtra(FLOW_CASE_ID, flowCaseId);
        intent.putExtra(FLOW_USER_TYPE, flowUserType);
        intent.putExtra(POSITION, position < 0 ? 0 : position);
        intent.putExtra(EXTRA_DATA, data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_next_section_handler);
        init();
        setWaterMark();
    }

    @Override
    public void onBackPressed() {
        // When onBack only closed a sub-level, the system back action is swallowed.
        if (!onBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Any finish() call while a sub-level is open only pops that level; onSureClick calls
        // super.finish() to close for real.
        if (!onBack()) {
            return;
        }
        super.finish();
    }

    // Returns to the top-level selection list if a sub-level is open; true means nothing was handled.
    private boolean onBack() {
        // Puts the adapter back on flowUsers and drops the select-all header. loadingSuccess
        // clears any empty or error overlay the sub-level request left behind.
        if (currentSelectedUserItem != null) {
            currentSelectedUserItem = null;
            llLevel.setVisibility(View.GONE);
            uiProgress.loadingSuccess();
            flowUserAdapter.removeSelectAllView();
            flowUserAdapter.setParent(null);
            flowUserAdapter.setList(flowUsers);
            // Must run after setList, because the saved position refers to the top-level rows.
            restorePosition();
            return false;
        }
        return true;
    }

    private void init() {
        // Order matters: selectedList must be filled before initData hands it to the adapter, and
        // the views must exist before initData wires them and starts the first request.
        parseParams();
        initView();
        initData();
    }

    private void initView() {
        mRVUser = findViewById(R.id.rv_user);
        linearLayoutManager = new LinearLayoutManager(this);
        mRVUser.setLayoutManager(linearLayoutManager);
        // Every retry path reloads whichever level is showing: the opened entry's users if one is
        // open, otherwise the top-level selections.
        uiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                if (currentSelectedUserItem != null) {
                    listSelectUsersRequest();
                } else {
                    listButtonProcessorSelections();
                }
            }

            @Override
            public void todoAfterError() {
                if (currentSelectedUserItem != null) {
                    listSelectUsersRequest();
                } else {
                    listButtonProcessorSelections();
                }
            }

            @Override
            public void todoAfterNetworkBlocked() {
                if (currentSelectedUserItem != null) {
                    listSelectUsersRequest();
                } else {
                    listButtonProcessorSelections();
                }
            }
        });
        LinearLayout llContainer = findViewById(R.id.ll_container);
        // The progress overlay covers fl_container and manages llContainer, which holds the list
        // and the bottom bar.
        uiProgress.attach((ViewGroup) findViewById(R.id.fl_container), llContainer);
        llLevel = findViewById(R.id.ll_level);
        rvLevel = findViewById(R.id.rv_level);
        multiSelectBottom = new OAContactsMultiSelectBottom(this, false);
        // The bottom bar that shows and confirms selectedList is appended inside the same
        // container.
        llContainer.addView(multiSelectBottom.getView(llContainer));
        findViewById(R.id.ll_search_bar).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The search panel gets the nodes currently listed, the shared selected list and
                // the opened entry, which is null at the top level.
                PanelFullDialog.Builder builder = new PanelFullDialog.Builder(NextSectionHandllerActivity.this)
                        .setDraggable(false)
                        .setDialogStyle(R.style.DialogFull_PanelHalf)
                        .setPanelFragmentBuilder(FlowUserSearchFragment.newBuilder(getSourceList(), selectedList, currentSelectedUserItem));
                builder.show();
            }
        });
    }

    /**
     * Builds the flat node list that search works on. At the top level the adapter holds group
     * nodes, so their children are gathered; for example, groups of 3 and 2 entries give 5 nodes.
     * In a sub-level the adapter data is cast node by node.
     */
    private List<FlowUserItemNode> getSourceList() {
        List<FlowUserItemNode> nodeList = new ArrayList<>();
        List<BaseNode> dataList = flowUserAdapter.getData();
        if (currentSelectedUserItem == null) {
            for (BaseNode node : dataList) {
                if (node instanceof FlowUserItemGroupNode) {
                    List<BaseNode> childNodes = node.getChildNode();
                    if (CollectionUtils.isNotEmpty(childNodes)) {
                        for (BaseNode baseNode : childNodes) {
                            nodeList.add((FlowUserItemNode) baseNode);
                        }
                    }
                }
            }
        } else {
            for (BaseNode node : dataList) {
                nodeList.add((FlowUserItemNode) node);
            }
        }
        return nodeList;
    }

    private void parseParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing button id defaults to -1, which marks it as unset; a missing case id defaults
        // to 0.
        mButtonId = intent.getLongExtra(BUTTON_ID, -1);
        mFlowCaseId = intent.getLongExtra(FLOW_CASE_ID, 0);
        mFlowUserType = intent.getStringExtra(FLOW_USER_TYPE);
        mJsonData = intent.getStringExtra(EXTRA_DATA);
        // Previously chosen nodes arrive as JSON and preload selectedList; a null or empty parse
        // result leaves it empty.
        List<FlowUserItemNode> list = GsonHelper.fromJson(mJsonData, new TypeToken<List<FlowUserItemNode>>(){}.getType());
        if (CollectionUtils.isNotEmpty(list)) {
            selectedList.addAll(list);
        }
    }

    private void initData() {
        // The adapter gets the shared selectedList so each row can show whether it is selected.
        flowUserAdapter = new FlowUserSelectionAdapter(selectedList, new FlowUserSelectionCallback() {
            @Override
            public void onNext(FlowUserItemNode node) {
                // The scroll is recorded before the request starts, while the top-level rows are
                // still attached. paths is filled in this same call, before the response is
                // handled and passed to the level adapter.
                currentSelectedUserItem = node;
                recordPosition();
                listSelectUsersRequest();
                paths.clear();
                // The first breadcrumb is the display name of the entry's group type, the second
                // the entry title.
                paths.add(FlowUserItemGroupNode.getTypeName(FlowUserItemGroupNode.change2Type(node.getSelectionType())));
                paths.add(node.getTitle());
            }

            @Override
            public void onChangeSelected() {
                // Runs after the adapter toggles a row, so the bottom bar mirrors selectedList.
                multiSelectBottom.setListFlowUserSelected(selectedList);
            }
        });
        mRVUser.setAdapter(flowUserAdapter);
        rvLevel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        levelAdapter = new FlowUserLevelAdapter(this);
        levelAdapter.setCallback(new FlowUserLevelAdapter.Callback() {
            @Override
            public void onClick() {
                // Tapping the breadcrumb goes back to the top level in the same way the back key
                // does.
                onBack();
            }
        });
        rvLevel.setAdapter(levelAdapter);
        multiSelectBottom.setOnMoreClickListener(new OAContactsMultiSelectBottom.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                PanelFullDialog.Builder builder = new PanelFullDialog.Builder(NextSectionHandllerActivity.this)
                        .setDraggable(false)
                        .setPanelFragmentBuilder(FlowUserSelectedFragment.newBuilder(selectedList));
                builder.show();
            }

            @Override
            public void onSureClick() {
                // The whole selected list, from every entry visited, goes out as one JSON string.
                // super.finish() skips the onBack check so the screen closes even inside a
                // sub-level.
                FlowUserSelectionEvent event = new FlowUserSelectionEvent(GsonHelper.toJson(selectedList));
                EventBus.getDefault().post(event);
                NextSectionHandllerActivity.super.finish();
            }

            @Override
            public void onDeleteClick(int position) {
                // The position indexes the bottom bar's list, which is selectedList itself. The
                // adapter is refreshed afterwards so the row's selected state clears.
                selectedList.remove(position);
                multiSelectBottom.setListFlowUserSelected(selectedList);
                flowUserAdapter.notifyDataSetChanged();
            }
        });
        listButtonProcessorSelections();
    }

    private void setWaterMark() {
        // A cached watermark text is drawn at once; otherwise the contact info request runs and
        // its handler reads the cache again.
        String mWaterMarkText = ContactHelper.getWaterMarkText(this);
        if (!Utils.isNullString(mWaterMarkText)) {
            ContactHelper.setWaterMarkText(mWaterMarkText, mRVUser);
        } else {
            getContactInfoByGroupUser();
        }
    }

    private void recordPosition() {
        // Saves the adapter position of the first attached row and its top in pixels, which is
        // negative when partly scrolled off. For example, row 12 at top -40 is restored as row 12
        // at -40. An empty list resets both to 0.
        View topView = linearLayoutManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = linearLayoutManager.getPosition(topView);
        } else {
            lastPosition = 0;
            lastOffset = 0;
        }
    }

    private void restorePosition() {
        linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
    }

    /**
     * Request ids set on each request and switched on in onRestComplete and onRestError.
     */
    private static final int REST_LIST_BUTTON_PROCESSOR_SELECTIONS = 0;
    private static final int REST_LIST_SELECT_USER = 1;
    private static final int REST_GET_GROUP_USER_INFO = 2;

    private void listButtonProcessorSelections() {
        ListButtonProcessorSelectionsCommand cmd = new ListButtonProcessorSelectionsCommand();
        if (mButtonId >= 0) {
            cmd.setButtonId(mButtonId);
        }
        // The loading state is shown before the request starts, so the overlay covers the list
        // until a result or error arrives.
        uiProgress.loading();
        cmd.setFlowUserType(mFlowUserType);
        ListButtonProcessorSelectionsRequest request = new ListButtonProcessorSelectionsRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_LIST_BUTTON_PROCESSOR_SELECTIONS);
        executeRequest(request.call());
    }

    private void listSelectUsersRequest() {
        // Nothing is fetched without an opened entry.
        if (currentSelectedUserItem == null) {
            return;
        }
        uiProgress.loading();
        ListSelectUsersCommand cmd = new ListSelectUsersCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        // The users are asked for by selection entity: the entry id with the belong type it got
        // from mFlowUserType when built.
        cmd.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
        cmd.setFlowUserType(currentSelectedUserItem.getBelongType());
        cmd.setEntityId(currentSelectedUserItem.getId());
        ListSelectUsersRequest request = new ListSelectUsersRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_LIST_SELECT_USER);
        executeRequest(request.call());
    }

    private void getContactInfoByGroupUser() {
        GetContactInfoByUserIdCommand cmd = new GetContactInfoByUserIdCommand();
        cmd.setUserId(UserInfoCache.getUid());
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        // Uses the application context rather than the activity.
        GetContactInfoByUserIdRequest request = new GetContactInfoByUserIdRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_GROUP_USER_INFO);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST_BUTTON_PROCESSOR_SELECTIONS:
                // Rebuilds the top level: each selection becomes a node, nodes are grouped by
                // type, groups are sorted, and the result is shown.
                ListFlowUserSelectionResponse actualResponse = ((ListButtonProcessorSelectionsRestResponse) response).getResponse();
                // Cleared first so a retry or reload does not append duplicate groups.
                flowUsers.clear();
                if (actualResponse != null) {
                    List<FlowUserSelectionDTO> selections = actualResponse.getSelections();
                    if (CollectionUtils.isNotEmpty(selections)) {
                        FlowUserItemNode node;
                        for (FlowUserSelectionDTO dto : selections) {
                            if (dto == null) {
                                continue;
                            }
                            // Unknown select-type codes fall back to VARIABLE for the node and for
                            // a new group.
                            FlowUserSelectionType type = FlowUserSelectionType.fromCode(dto.getSelectType());
                            if (type == null) {
                                type = FlowUserSelectionType.VARIABLE;
                            }
                            node = new FlowUserItemNode();
                            node.setTitle(dto.getSelectionName())
                                .setId(dto.getId())
                                .setSelectionType(type)
                                .setAvatarUrl(dto.getAvatarUrl())
                                .setEntityType(FlowEntityType.FLOW_SELECTION)
                                .setBelongType(mFlowUserType);

                            // Each node joins the first group whose type matches the type derived
                            // from the item's select-type code; otherwise a new group is appended.
                            // For example, codes A, B, A give two groups, and the A group holds
                            // two nodes in server order.
                            if (CollectionUtils.isEmpty(flowUsers)) {
                                FlowUserItemGroupNode parent = new FlowUserItemGroupNode(type);
                                parent.addChild(node);
                                flowUsers.add(parent);
                            } else {
                                boolean add = false;
                                for (BaseNode baseNode : flowUsers) {
                                    FlowUserItemGroupNode groupNode = (FlowUserItemGroupNode) baseNode;
                                    if (groupNode.getType() != FlowUserItemGroupNode.change2Type(FlowUserSelectionType.fromCode(dto.getSelectType()))) {
                                        continue;
                                    }

                                    groupNode.addChild(node);
                                    add = true;
                                    break;
                                }
                                if (!add) {
                                    FlowUserItemGroupNode parent = new FlowUserItemGroupNode(type);
                                    parent.addChild(node);
                                    flowUsers.add(parent);
                                }
                            }
                        }

                        // Groups are ordered by their Type enum ordinal. Collections.sort is
                        // stable, so pairs that compare equal keep their insertion order.
                        Collections.sort(flowUsers, new Comparator<BaseNode>() {
                            @Override
                            public int compare(BaseNode o1, BaseNode o2) {
                                if (o1 instanceof FlowUserItemGroupNode && o2 instanceof FlowUserItemGroupNode) {
                                    FlowUserItemGroupNode.Type type1 = ((FlowUserItemGroupNode) o1).getType();
                                    FlowUserItemGroupNode.Type type2 = ((FlowUserItemGroupNode) o2).getType();
                                    if (type1 != null && type2 != null) {
                                        return Integer.compare(type1.ordinal(), type2.ordinal());
                                    }
                                }
                                return 0;
                            }
                        });

                        // A null parent tells the adapter it is showing the top level.
                        flowUserAdapter.setParent(null);
                        flowUserAdapter.setList(flowUsers);
                        uiProgress.loadingSuccess();
                        // The bottom bar is refreshed once the list is in place, so preloaded
                        // selections appear after the first load.
                        multiSelectBottom.setListFlowUserSelected(selectedList);
                    } else {
                        // A response without selections, like a null response, shows the empty
                        // state, whose retry reloads this level.
                        uiProgress.loadingSuccessButEmpty();
                    }
                } else {
                    uiProgress.loadingSuccessButEmpty();
                }
                break;
            case REST_LIST_SELECT_USER:
                // The user may have left the sub-level before the response arrived; the result is
                // then dropped so the top level stays.
                if (currentSelectedUserItem == null) {
                    return true;
                }
                ListSelectUsersResponse actualResponse1 = ((ListSelectUsersRestResponse) response).getResponse();
                nextFlowUsers.clear();
                if (actualResponse1 != null) {
                    List<UserInfo> users = actualResponse1.getUsers();
                    if (CollectionUtils.isNotEmpty(users)) {
                        FlowUserItemNode node;
                        for (UserInfo dto : users) {
                            node = new FlowUserItemNode();
                            // Each user inherits the opened entry's selection type and points to
                            // it as parent.
                            node.setId(dto.getId())
                                .setTitle(dto.getNickName())
                                .setAvatarUrl(dto.getAvatarUrl())
                                .setEntityType(FlowEntityType.FLOW_USER)
                                .setSelectionType(currentSelectedUserItem.getSelectionType())
                                .setParent(currentSelectedUserItem);
                            nextFlowUsers.add(node);
                        }
                        // The sub-level is shown: the adapter parent is set, the users are listed,
                        // the list scrolls to the top, the select-all header is added, and the
                        // breadcrumb appears.
                        flowUserAdapter.setParent(currentSelectedUserItem);
                        flowUserAdapter.setList(nextFlowUsers);
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        flowUserAdapter.addSelectAllView(this);
                        uiProgress.loadingSuccess();
                        levelAdapter.setList(paths);
                        llLevel.setVisibility(View.VISIBLE);
                    } else {
                        uiProgress.loadingSuccessButEmpty();
                    }
                } else {
                    uiProgress.loadingSuccessButEmpty();
                }

                break;
            case REST_GET_GROUP_USER_INFO:
                // The cache is read again after the contact request completes; if it is still
                // empty, no watermark is drawn.
                String mWaterMarkText = ContactHelper.getWaterMarkText(this);
                if (!Utils.isNullString(mWaterMarkText)) {
                    ContactHelper.setWaterMarkText(mWaterMarkText, mRVUser);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only the two list requests change the UI on error; a failed watermark request is
        // ignored.
        switch (request.getId()) {
            case REST_LIST_BUTTON_PROCESSOR_SELECTIONS:
                uiProgress.apiError();
                break;
            case REST_LIST_SELECT_USER:
                // An error for a sub-level the user already left is ignored, like a late success.
                if (currentSelectedUserItem == null) {
                    return true;
                }
                uiProgress.apiError();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowUserChangeSelectedEvent(FlowUserChangeSelectedEvent event) {
        if (event != null) {
            mJsonData = event.getJsonData();
            List<FlowUserItemNode> list = GsonHelper.fromJson(mJsonData, new TypeToken<List<FlowUserItemNode>>(){}.getType());
            if (CollectionUtils.isNotEmpty(list)) {
                selectedList.clear();
                selectedList.addAll(list);
            } else {
                selectedList.clear();
            }
            // The null checks cover an event that arrives before the bottom bar and adapter are
            // created.
            if (multiSelectBottom != null) {
                multiSelectBottom.setListFlowUserSelected(selectedList);
            }
            if (flowUserAdapter != null) {
                flowUserAdapter.notifyDataSetChanged();
            }
        }
    }
}
