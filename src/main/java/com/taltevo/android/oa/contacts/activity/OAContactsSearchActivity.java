/*
 * Loads the whole organization tree once. It flattens the tree into a department list and a member
 * list with each member kept once, then filters those lists in memory whenever the search box
 * changes. onCreate reads the parameter from the intent's JSON and seeds mSelected with its
 * preprocess list, and fetchTree asks for the tree. onRestComplete collects the tree, sorts the
 * members by full pinyin and reruns the current search, so text typed before the reply still gets
 * results. Taps toggle entries in mSelected, and finishWithSelection copies mSelected to the
 * shared static list and posts the finish event before closing.
 */
package com.taltevo.android.oa.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.adapter.OAContactSelectAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactAdminEvent;
import com.taltevo.android.oa.contacts.bean.OAContactSearchSelectFinishEvent;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchParamenter;
import com.taltevo.android.oa.contacts.bean.OAWaterMarkText;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeResponse;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.neworganization.OrganizationMemberTreeDataType;
import com.taltevo.rest.organization.OrganizationDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searches the enterprise contacts by name. searchType 2 searches departments, the others
 * contacts. With a picker behind it (requestCode set), the picks go back through
 * ListUtils.contactsSearchStaticList and an OAContactSearchSelectFinishEvent; without one, a
 * contact opens its card.
 */
public class OAContactsSearchActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Extra key under which the parameter travels as JSON from actionActivityForResult to
     * onCreate.
     */
    private static final String KEY_PARAMETER = "parameter";

    private OAContactsSearchParamenter mParameter;
    /**
     * Every organization node of the fetched tree, filled by collect; this is the pool for
     * department searches.
     */
    private final List<OrganizationDTO> mDepartments = new ArrayList<>();
    /**
     * Members from all nodes, each added once as judged by ListUtils.indexOf1, and sorted by full
     * pinyin once the tree has loaded.
     */
    private final List<OrganizationMemberDetailDTO> mMembers = new ArrayList<>();
    /**
     * The current picks, seeded from the preprocess list; each row's status comes from here, and
     * this is the list handed back on finish.
     */
    private final List<OAContactsSearchItem> mSelected = new ArrayList<>();
    private OAContactSelectAdapter mAdapter;
    private EditText mEtSearch;
    private TextView mTvConfirm;
    private View mContainer;

    /**
     * The request code does two jobs: it is the code for startActivityForResult, and it rides
     * inside the JSON so the finish event can carry it back.
     */
    public static void actionActivityForResult(Activity activity, OAContactsSearchParamenter parameter) {
        Intent intent = new Intent(activity, OAContactsSearchActivity.class);
        intent.putExtra(KEY_PARAMETER, GsonHelper.toJson(parameter));
        activity.startActivityForResult(intent, parameter.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_search);
        mParameter = GsonHelper.fromJson(getIntent().getStringExtra(KEY_PARAMETER), OAContactsSearchParamenter.class);
        // A null parse result falls back to a default parameter, so the rest of the class reads
        // mParameter without null checks.
        if (mParameter == null) {
            mParameter = new OAContactsSearchParamenter();
        }
        // Preselected items start out as picks, so their rows show a status and a tap can find
        // them in mSelected.
        if (mParameter.getPreprocessList() != null) {
            mSelected.addAll(mParameter.getPreprocessList());
        }
        mContainer = findViewById(R.id.container);
        mEtSearch = findViewById(R.id.et_search);
        mTvConfirm = findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the select type so that check marks appear only for multiple picks.
        mAdapter = new OAContactSelectAdapter(mParameter.getSelectType());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OAContactSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OAContactsMultipleItem item, int index) {
                // Only row taps matter here; search results are flat, so the next and more
                // callbacks do nothing.
                OAContactsSearchActivity.this.onItemClick(item);
            }

            @Override
            public void onNextClick(OAContactsMultipleItem item, int index) {
            }

            @Override
            public void onMoreClick(OAContactsMultipleItem item, int index) {
            }
        });
        // The confirm button exists only for multiple picks (selectType 2); a single pick finishes
        // on the tap itself in onItemClick.
        mTvConfirm.setVisibility(mParameter.getSelectType() == 2 ? View.VISIBLE : View.GONE);
        mTvConfirm.setOnClickListener(v -> finishWithSelection());
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the full loaded lists; before the tree arrives they are
                // empty, so the list stays blank.
                search(s.toString().trim());
            }
        });
        String waterMarkText = ContactHelper.getWaterMarkText(this);
        if (!TextUtils.isEmpty(waterMarkText)) {
            ContactHelper.setWaterMarkText(waterMarkText, mContainer);
        }
        // The request starts last, after the views and the adapter exist, because its callback
        // runs search and writes to the adapter.
        fetchTree();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void fetchTree() {
        FetchOrganizationMemberTreeCommand cmd = new FetchOrganizationMemberTreeCommand();
        cmd.setTopOrganizationId(mParameter.getOrganizationId());
        cmd.setAppId(mParameter.getAppId());
        // Only organization-type data is requested; collect takes the members from each node's
        // member list.
        cmd.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add(OrganizationMemberTreeDataType.ORGANIZATION.getCode());
        cmd.setDataTypes(dataTypes);
        FetchOrganizationMemberTreeRequest request = new FetchOrganizationMemberTreeRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds a fresh row list for the keyword. An empty keyword clears the list. searchType 2
     * matches department names by substring, and the other types match members through matches.
     * Each row's status comes from its entry in mSelected, so earlier or preselected picks show
     * checked.
     */
    private void search(String keyword) {
        List<OAContactsMultipleItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            if (mParameter.getSearchType() == 2) {
                for (OrganizationDTO dto : mDepartments) {
                    if (dto.getName() != null && dto.getName().contains(keyword)) {
                        OAContactsMultipleItem item = new OAContactsMultipleItem();
                        // Type 1 is drawn by the adapter as a department row and type 2 as a
                        // contact row.
                        item.setType(1);
                        item.setOrganizationDTO(dto);
                        item.setSelectStatus(statusOf(ListUtils.indexOf(dto, mSelected)));
                        items.add(item);
                    }
                }
            } else {
                for (OrganizationMemberDetailDTO dto : mMembers) {
                    if (matches(dto, keyword)) {
                        OAContactsMultipleItem item = new OAContactsMultipleItem();
                        item.setType(2);
                        item.setContactDTO(dto);
                        item.setSelectStatus(statusOf(ListUtils.indexOfSearchItem(dto, mSelected)));
                        items.add(item);
                    }
                }
            }
        }
        mAdapter.setData(items);
    }

    /**
     * Turns a position in mSelected into a row status. -1 gives 0 (not picked). A pick stored with
     * status 0 shows as 1, and any other stored status is kept; for example, an entry stored as 2
     * stays 2, and onItemClick then ignores its taps.
     */
    private int statusOf(int index) {
        return index < 0 ? 0 : mSelected.get(index).getSelectStatus() == 0 ? 1 : mSelected.get(index).getSelectStatus();
    }

    /**
     * Name and token are compared case-sensitively against the raw keyword, while pinyin and
     * initials are compared lower-cased. For example, keyword "ZS" becomes "zs" and matches a full
     * initial "zs", but the name check still needs "ZS" itself. A null field simply fails its
     * check.
     */
    private static boolean matches(OrganizationMemberDetailDTO dto, String keyword) {
        String k = keyword.toLowerCase();
        return dto.getContactName() != null && dto.getContactName().contains(keyword)
                || dto.getContactToken() != null && dto.getContactToken().contains(keyword)
                || dto.getFullPinyin() != null && dto.getFullPinyin().toLowerCase().contains(k)
                || dto.getFullInitial() != null && dto.getFullInitial().toLowerCase().contains(k);
    }

    /**
     * With request code 0 no picker waits for the result: a contact row opens its card and a
     * department row does nothing. Otherwise statuses 2 and 3 are locked, and any other tap
     * toggles the pick.
     */
    private void onItemClick(OAContactsMultipleItem item) {
        if (mParameter.getRequestCode() == 0) {
            OrganizationMemberDetailDTO dto = item.getContactDTO();
            if (dto != null) {
                // A null organization id is passed as 0.
                ContactInfoFragment.newInstance(this, dto.getTargetId(), dto.getDetailId(), null, true, mParameter.getOrganizationId() == null ? 0 : mParameter.getOrganizationId());
            }
            return;
        }
        if (item.getSelectStatus() == 2 || item.getSelectStatus() == 3) {
            return;
        }
        // The entry is looked up again in mSelected rather than inferred from the row status, so
        // the toggle always agrees with the list.
        int index = item.getType() == 1 ? ListUtils.indexOf(item.getOrganizationDTO(), mSelected)
                : ListUtils.indexOfSearchItem(item.getContactDTO(), mSelected);
        if (index >= 0) {
            mSelected.remove(index);
            item.setSelectStatus(0);
        } else {
            // When a maximum above 0 is set, a full multiple pick ignores new additions; for
            // example, with max 3 and 3 picked it returns before adding. Removals above still go
            // through.
            if (mParameter.getSelectType() == 2 && mParameter.getMaxSelectNum() > 0 && mSelected.size() >= mParameter.getMaxSelectNum()) {
                return;
            }
            OAContactsSearchItem searchItem = item.getType() == 1 ? new OAContactsSearchItem(item.getOrganizationDTO()) : new OAContactsSearchItem(item.getContactDTO());
            searchItem.setSelectType(mParameter.getSelectType());
            searchItem.setSelectStatus(1);
            mSelected.add(searchItem);
            item.setSelectStatus(1);
        }
        // A single pick finishes right after the toggle; a multiple pick only redraws the rows to
        // show the new status.
        if (mParameter.getSelectType() != 2) {
            finishWithSelection();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void finishWithSelection() {
        // An empty multiple pick is refused unless the parameter allows empty.
        if (mSelected.isEmpty() && !mParameter.isAllowIsEmpty() && mParameter.getSelectType() == 2) {
            return;
        }
        // mSelected is copied, so later changes to it don't reach the static list; the event
        // carries the parameter's request code.
        ListUtils.contactsSearchStaticList = new ArrayList<>(mSelected);
        EventBus.getDefault().post(new OAContactSearchSelectFinishEvent(mParameter.getRequestCode()));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Walks the tree depth-first from node, adding every node to mDepartments and every member not
     * already in mMembers. Null nodes and null member or child lists are skipped. The duplicate
     * check scans mMembers each time, so the work grows with the number of members times the
     * members already collected.
     */
    private void collect(OrganizationDTO node) {
        if (node == null) {
            return;
        }
        mDepartments.add(node);
        if (node.getMemberList() != null) {
            for (OrganizationMemberDetailDTO member : node.getMemberList()) {
                if (ListUtils.indexOf1(member, mMembers) < 0) {
                    mMembers.add(member);
                }
            }
        }
        if (node.getChildrens() != null) {
            for (OrganizationDTO child : node.getChildrens()) {
                collect(child);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterMarkText(OAWaterMarkText oaWaterMarkText) {
        // A watermark event redraws the watermark on the container with its text.
        ContactHelper.setWaterMarkText(oaWaterMarkText.getWaterMark(), mContainer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOAContactAdminEvent(OAContactAdminEvent event) {
        // Only a non-null admin flag overwrites the parameter's isAdmin.
        if (event != null && event.getIsAdmin() != null) {
            mParameter.setIsAdmin(event.getIsAdmin());
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // fetchTree is the only request this class sends, so the response is cast to the tree
        // response.
        FetchOrganizationMemberTreeResponse tree = ((FetchOrganizationMemberTreeRestResponse) response).getResponse();
        // The lists are cleared first, so a repeated reply replaces the data instead of appending
        // to it.
        mDepartments.clear();
        mMembers.clear();
        if (tree != null) {
            collect(tree.getOrganizationTree());
        }
        // String.valueOf turns a null pinyin into "null", so such members sort among the "n"
        // entries instead of throwing.
        Collections.sort(mMembers, (a, b) -> String.valueOf(a.getFullPinyin()).compareTo(String.valueOf(b.getFullPinyin())));
        // Reruns whatever is already typed, so text entered during loading gets results.
        search(mEtSearch.getText().toString().trim());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // On error the lists stay as they were, which means empty on the first load, so searches
        // show nothing.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
