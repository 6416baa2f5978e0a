/*
 * Lists the contracts of the user's company by name and opens the renewal form for the one tapped.
 * The caller passes the contract-list response as JSON in extra contractData and the settle-in
 * category in extra categoryId. The tapped contract goes on as JSON under extra_data, and the
 * category goes on under key_category_id, the key the settle-in forms read. The screen closes once
 * the form is started.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.settle.SettleApplyActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contract.ContractDTO;
import com.taltevo.rest.contract.contract.ListContractsByOraganizationIdRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The contracts of the user's company (contractData); the picked one is renewed with the renewal
 * form.
 */
public class ContractChooseActivity extends BaseFragmentActivity {

    /**
     * Copies every entry of bundle into the intent, so the caller must put contractData and
     * categoryId in it.
     */
    public static void actionActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ContractChooseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_choose);
        ListContractsByOraganizationIdRestResponse data = GsonHelper.fromJson(getIntent().getStringExtra("contractData"), ListContractsByOraganizationIdRestResponse.class);
        // A null parse result or a response without a list gives an empty list and an empty
        // screen. contracts is final because the click listener reads from it by position.
        final List<ContractDTO> contracts = data == null || data.getResponse() == null ? new ArrayList<ContractDTO>() : data.getResponse();
        List<String> names = new ArrayList<>();
        for (ContractDTO contract : contracts) {
            names.add(contract.getName());
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position indexes contracts directly because names was built from it in the same order,
        // one name per contract.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle args = new Bundle();
            args.putInt(SettleApplyActivity.KEY_PAGE, SettleApplyActivity.PAGE_RELET);
            args.putString("extra_data", GsonHelper.toJson(contracts.get(position)));
            args.putSerializable("key_category_id", getIntent().getSerializableExtra("categoryId"));
            SettleApplyActivity.actionActivity(ContractChooseActivity.this, args);
            // Finishing here means that going back from the form skips this list.
            finish();
        });
    }
}
