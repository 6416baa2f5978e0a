/*
 * Lists the user's payslips for one organization and opens the detail screen when a row is tapped.
 * One request on create fills mPayslips with the raw JSON objects. The inline adapter reads titles
 * and ids from them through SalaryDetailActivity's lenient field helpers, so the list works with
 * whichever field names the server uses.
 */
package com.taltevo.android.oa.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.salary.rest.SalaryRequest;
import com.taltevo.android.oa.salary.rest.SalaryRestResponse;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The payslips of the user (routes salary/payslip-list, salary/index); a payslip opens its
 * detail.
 */
public class SalaryMainActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Read once from the intent and defaulting to 0. It is sent with the list request and passed
     * on to every detail screen.
     */
    private long mOrganizationId;
    /**
     * The reply's payslip objects, kept as JSON. Only onRestComplete replaces them, and the
     * adapter reads them by position.
     */
    private final List<JsonObject> mPayslips = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private TextView mTvEmpty;

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, SalaryMainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_main);
        mOrganizationId = getIntent().getLongExtra("organizationId", 0L);
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. Views
                // are looked up on every bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_salary_payslip, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                JsonObject payslip = mPayslips.get(position);
                TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
                TextView tvDesc = holder.itemView.findViewById(R.id.tv_desc);
                // The title and the description fall back through overlapping names, so a payslip
                // with only salaryPeriod shows it in both places.
                tvTitle.setText(SalaryDetailActivity.text(payslip, "payslipName", "name", "salaryPeriod"));
                tvDesc.setText(SalaryDetailActivity.text(payslip, "salaryPeriod", "sendTime", "createTime"));
                // The click listener is reattached on each bind so it captures this row's payslip,
                // not one from a recycled holder.
                holder.itemView.setOnClickListener(v -> {
                    // The id comes from payslipDetailId, else id. It is 0 when neither is numeric.
                    long id = SalaryDetailActivity.number(payslip, "payslipDetailId", "id");
                    Bundle bundle = new Bundle();
                    bundle.putLong("payslipDetailId", id);
                    bundle.putLong("organizationId", mOrganizationId);
                    SalaryDetailActivity.actionActivity(SalaryMainActivity.this, bundle);
                });
            }

            @Override
            public int getItemCount() {
                return mPayslips.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        Map<String, Object> cmd = new HashMap<>();
        cmd.put("organizationId", mOrganizationId);
        // The command carries only the organization. No request id is set, since this screen makes
        // a single call.
        SalaryRequest request = new SalaryRequest(this, ApiConstants.SALARY_LISTUSERPAYSLIPS_URL, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The old list is cleared even when the new reply holds no payslips.
        mPayslips.clear();
        JsonElement element = ((SalaryRestResponse) response).getResponse();
        // The reply may be an array of payslips itself, or an object whose first array holds them.
        // Anything else leaves the list empty.
        JsonArray array = element == null ? null : element.isJsonArray() ? element.getAsJsonArray()
                : element.isJsonObject() ? SalaryDetailActivity.firstArray(element.getAsJsonObject()) : null;
        if (array != null) {
            for (JsonElement item : array) {
                // Entries that are not objects are skipped.
                if (item.isJsonObject()) {
                    mPayslips.add(item.getAsJsonObject());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty view shows exactly when no payslip object was found.
        mTvEmpty.setVisibility(mPayslips.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // On error, the empty view is shown and the current list is left as it was.
        mTvEmpty.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
