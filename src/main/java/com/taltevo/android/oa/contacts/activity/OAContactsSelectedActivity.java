/*
 * Shows the shared pick list as plain names and lets each tap drop one entry. onCreate copies
 * ListUtils.selectedStaticList into mSelected. Each removal rebuilds the names, replaces the
 * static list with a fresh copy and sets RESULT_OK. Leaving without removing anything keeps
 * Android's default cancelled result.
 */
package com.taltevo.android.oa.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picks of a contacts picker (ListUtils.selectedStaticList): a tap removes one; leaving hands
 * the remaining list back through the same static list with RESULT_OK.
 */
public class OAContactsSelectedActivity extends BaseFragmentActivity {

    /**
     * A working copy; the static list is replaced, never edited in place, after each removal.
     */
    private final List<OAContactsSelected> mSelected = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivityForResult(Activity activity, long organizationId, int requestCode) {
        Intent intent = new Intent(activity, OAContactsSelectedActivity.class);
        intent.putExtra("organizationId", organizationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_selected);
        if (ListUtils.selectedStaticList != null) {
            mSelected.addAll(ListUtils.selectedStaticList);
        }
        ListView listView = findViewById(R.id.lv_oa_contacts_selected);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position indexes mSelected directly, because names yields exactly one
            // entry per pick in the same order.
            mSelected.remove(position);
            mAdapter.clear();
            mAdapter.addAll(names());
            ListUtils.selectedStaticList = new ArrayList<>(mSelected);
            setResult(RESULT_OK);
        });
    }

    /**
     * Gives one name per pick, taking the contact first, then the department, then the label. A
     * pick with none of these gives an empty string, so positions stay aligned with mSelected.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (OAContactsSelected selected : mSelected) {
            if (selected.getDetailDTO() != null) {
                names.add(selected.getDetailDTO().getContactName());
            } else if (selected.getOrganizationDTO() != null) {
                names.add(selected.getOrganizationDTO().getName());
            } else if (selected.getLabel() != null && selected.getLabel().getLabelDTO() != null) {
                names.add(selected.getLabel().getLabelDTO().getName());
            } else {
                names.add("");
            }
        }
        return names;
    }
}
