package com.taltevo.android.oa.associates.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.associates.adapter.OAAssociatesFilterAdapter;
import com.taltevo.android.oa.associates.adapter.holder.OAAssociatesFilterHolder;
import com.taltevo.android.oa.associates.rest.ListTagsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterprisemoment.ListTagsCommand;
import com.taltevo.officeauto.rest.enterprisemoment.ListTagsResponse;
import com.taltevo.officeauto.rest.enterprisemoment.MomentTagDTO;
import com.taltevo.officeauto.rest.officeauto.enterprisemoment.EnterprisemomentListTagsRestResponse;
import com.taltevo.rest.RestResponseBase;

public class OAAssociatesFilterActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    private FrameLayout mFlContainer;
    private RecyclerView mRvList;
    private UiProgress mProgress;

    private OAAssociatesFilterAdapter mAdapter;
    /**
     * Defaults to the workbench organization id, which stays in use when the intent has no
     * organizationId extra.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Tag id to highlight once the list loads; it is 0 when not supplied.
     */
    private long mSelectedId;


    /**
     * These keys must match parseArgument. The enter animation is applied right after the start
     * call so the screen rises from the bottom.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, long organizationId, long selectedId) {
        Intent intent = new Intent(activity, OAAssociatesFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("oa_associates_selected_tag_id", selectedId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associates_filter);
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
            // Falls back to the field's current value rather than 0, which keeps the workbench
            // default.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mSelectedId = bundle.getLong("oa_associates_selected_tag_id", 0L);
        }
    }

    private void initView() {
        initToolbar();
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAAssociatesFilterAdapter();
        mRvList.setAdapter(mAdapter);

        mProgress = new UiProgress(this, this);
        // mProgress later receives the loading, error, no-network and success calls for the list
        // held in this container.
        mProgress.attach(mFlContainer, mRvList);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initListener(){
        mAdapter.setOnItemClickListener(new OAAssociatesFilterHolder.OnItemClickListener() {
            public void onItemClick(MomentTagDTO momentTagDTO) {
                Long id = momentTagDTO.getId();
                // Marks the tapped tag and redraws the whole list before the result is returned.
                mAdapter.setSelectedId(id);
                mAdapter.notifyDataSetChanged();

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The chosen tag is serialised with Gson under "moment_tag_dto", so the caller
                // reads it back as a MomentTagDTO.
                bundle.putString("moment_tag_dto", GsonHelper.newGson().toJson(momentTagDTO));
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);

                // This resolves to the finish override below, so selecting a tag also plays the
                // closing animation.
                finish();
            }
        });
    }

    private void initData() {
        mProgress.loading();
        listTagsRequest();
    }

    /**
     * Builds the request from mOrganizationId and routes its outcome back to this activity's
     * RestCallback methods. Both retry callbacks reuse this method.
     */
    private void listTagsRequest(){
        ListTagsCommand command = new ListTagsCommand();
        command.setOrganizationId(mOrganizationId);
        command.setTagOnlyFlag((byte)0);
        ListTagsRequest request = new ListTagsRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterError() { listTagsRequest(); }

    /**
     * An empty result has no follow-up action.
     */
    @Override
    public void todoAfterEmpty() { }

    @Override
    public void todoAfterNetworkBlocked() { listTagsRequest(); }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the list-tags response type fills the list; other responses are skipped. The method
        // returns true in both cases.
        if(response instanceof EnterprisemomentListTagsRestResponse){
            ListTagsResponse resp = ((EnterprisemomentListTagsRestResponse) response).getResponse();
            // The saved selection is applied together with the new tags.
            mAdapter.setSelectedId(mSelectedId);
            mAdapter.setData(resp.getTags());
            loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        error(message);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the QUIT state is acted on, by showing the no-network page; all other states are
        // ignored.
        switch (state){
            case QUIT:
                netwrokBlock();
                break;
        }
    }

    public void netwrokBlock(){
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), getString(R.string.retry));
    }

    public void error(String message){
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, message, getString(R.string.retry));
    }

    private void loadingSuccess() {
        mProgress.loadingSuccess();
    }

    /**
     * Adds the slide-down exit animation to every close that goes through finish, including the
     * one after a tag is picked.
     */
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }
}
