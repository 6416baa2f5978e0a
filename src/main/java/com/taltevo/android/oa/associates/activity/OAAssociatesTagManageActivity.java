package com.taltevo.android.oa.associates.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.associates.adapter.OAAssociatesFilterAdapter;
import com.taltevo.android.oa.associates.event.OAAssociatesTagStatus;
import com.taltevo.android.oa.associates.rest.ListTagsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.enterprisemoment.EnterprisemomentListTagsRestResponse;
import com.taltevo.officeauto.rest.enterprisemoment.ListTagsCommand;
import com.taltevo.officeauto.rest.enterprisemoment.ListTagsResponse;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The tags of the colleague moments of an organization; reloads when the tags change.
 */
public class OAAssociatesTagManageActivity extends BaseFragmentActivity implements RestCallback {
    private long mOrganizationId;
    private final OAAssociatesFilterAdapter mAdapter = new OAAssociatesFilterAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_associates_tag_manage);
        mOrganizationId = getIntent().getLongExtra("organizationId", 0L);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        listTags();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void listTags() {
        ListTagsCommand command = new ListTagsCommand();
        command.setOrganizationId(mOrganizationId);
        command.setTagOnlyFlag((byte) 1);
        ListTagsRequest request = new ListTagsRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Subscribe
    public void getOAAssociatesTagStatus(OAAssociatesTagStatus status) {
        runOnUiThread(this::listTags);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListTagsResponse resp = ((EnterprisemomentListTagsRestResponse) response).getResponse();
        mAdapter.setData(resp == null ? null : resp.getTags());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
