/*
 * Shows one payslip, loaded when the screen is created, and confirms it on request. Both calls
 * send the same command and come back through this one RestCallback, told apart by request id. The
 * server's JSON is rendered as rows without a fixed schema. Plain fields become name and value
 * rows, and the first list becomes one row per object. The static helpers text, number and
 * firstArray are shared with SalaryMainActivity.
 */
package com.taltevo.android.oa.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;

/**
 * One payslip (route salary/payslip-detail): every item the server lists, and a button to
 * confirm the payslip.
 */
public class SalaryDetailActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Request ids that onRestComplete uses to tell the load reply from the confirm reply.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_CONFIRM = 2;

    /**
     * Both ids come from the launching intent and default to 0 when missing. SalaryMainActivity
     * sets both.
     */
    private long mPayslipDetailId;
    private long mOrganizationId;
    private LinearLayout mLlItems;
    private TextView mTvConfirm;

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, SalaryDetailActivity.class);
        // A null bundle opens the screen with both ids at 0.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_detail);
        mPayslipDetailId = getIntent().getLongExtra("payslipDetailId", 0L);
        mOrganizationId = getIntent().getLongExtra("organizationId", 0L);
        mLlItems = findViewById(R.id.ll_items);
        mTvConfirm = findViewById(R.id.tv_confirm);
        // The confirm request reuses the same command as the detail load.
        mTvConfirm.setOnClickListener(v -> call(ApiConstants.SALARY_CONFIRMPAYSLIP_URL, REQUEST_CONFIRM));
        // The detail load starts as soon as the views are bound.
        call(ApiConstants.SALARY_LISTPAYSLIPSDETAIL_URL, REQUEST_DETAIL);
    }

    private void call(String api, int id) {
        Map<String, Object> cmd = new HashMap<>();
        // Both endpoints receive exactly these two keys.
        cmd.put("payslipDetailId", mPayslipDetailId);
        cmd.put("organizationId", mOrganizationId);
        SalaryRequest request = new SalaryRequest(this, api, cmd);
        // Without the id, onRestComplete would treat the reply as a detail load.
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void addItem(String name, String value) {
        // The row is inflated without attaching, so it gets ll_items' layout params and is added
        // explicitly below.
        View row = LayoutInflater.from(this).inflate(R.layout.item_salary_detail, mLlItems, false);
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_value)).setText(value);
        mLlItems.addView(row);
    }

    private void show(JsonObject object) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitive values become rows keyed by their JSON name. Nested objects and JSON nulls
            // are skipped.
            if (value.isJsonPrimitive()) {
                addItem(entry.getKey(), value.getAsString());
            } else if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        JsonObject o = item.getAsJsonObject();
                        // Each name and value comes from whichever of several field names the item
                        // has, falling back to "". For example, {"itemName":"Base","amount":5000}
                        // gives the row "Base" / "5000".
                        addItem(text(o, "name", "itemName", "key"), text(o, "value", "itemValue", "amount"));
                    }
                }
                return; // one list of items: the answer may name the same list more than once
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REQUEST_CONFIRM) {
            // After confirming, the button is disabled and relabelled. The detail is not reloaded.
            mTvConfirm.setEnabled(false);
            mTvConfirm.setText(R.string.salary_confirmed);
            return true;
        }
        // Old rows are cleared first so a repeated reply does not duplicate them.
        mLlItems.removeAllViews();
        JsonElement element = ((SalaryRestResponse) response).getResponse();
        if (element != null && element.isJsonObject()) {
            show(element.getAsJsonObject());
        } else if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    show(item.getAsJsonObject());
                }
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /** The first of the named fields that the object has, as text. */
    static String text(JsonObject object, String... names) {
        // Names are tried in the order given. Any primitive, numbers included, is returned as its
        // string form. With none present, the result is "".
        for (String name : names) {
            JsonElement e = object.get(name);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return "";
    }

    /**
     * Like text(), but only numeric primitives count. A string such as "12" is passed over, and 0
     * means no name matched.
     */
    static long number(JsonObject object, String... names) {
        for (String name : names) {
            JsonElement e = object.get(name);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
                return e.getAsLong();
            }
        }
        return 0L;
    }

    /** The first list inside an answer object (e.g. its "payslips"). */
    static JsonArray firstArray(JsonObject object) {
        // Gson's JsonObject keeps its entries in document order, so "first" means the first array
        // in the reply. null means the object has none.
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                return entry.getValue().getAsJsonArray();
            }
        }
        return null;
    }
}
