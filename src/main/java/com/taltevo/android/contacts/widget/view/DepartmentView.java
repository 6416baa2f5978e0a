/*
 * Inflates a department row and fills in the department name. When clickable, it shows an arrow,
 * and a tap opens OAContactsActivity for that department. The caller adds getView to its layout
 * and toggles the divider to separate rows.
 */
package com.taltevo.android.contacts.widget.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.activity.OAContactsActivity;
import com.taltevo.rest.organization.OrganizationDTO;

/**
 * One department row of a contact card; when clickable it opens that organisation's contacts.
 */
public class DepartmentView {
    private final View mView;
    private final View mDivider;

    public DepartmentView(final Activity activity, final OrganizationDTO dto, boolean clickable, final Long organizationId) {
        // Inflated without a parent, so the caller must add the view to a layout itself.
        mView = LayoutInflater.from(activity).inflate(R.layout.item_contact_department, null);
        TextView tvName = mView.findViewById(R.id.tv_department_name);
        ImageView ivArrow = mView.findViewById(R.id.iv_arrow);
        mDivider = mView.findViewById(R.id.divider);
        tvName.setText(dto.getName());
        ivArrow.setVisibility(clickable ? View.VISIBLE : View.GONE);
        if (clickable) {
            mView.setOnClickListener(v -> {
                Intent intent = new Intent(activity, OAContactsActivity.class);
                // Null ids are sent as 0L, so the started screen always receives both extras as
                // longs.
                intent.putExtra("organizationId", organizationId == null ? 0L : organizationId);
                intent.putExtra("departmentId", dto.getId() == null ? 0L : dto.getId());
                activity.startActivity(intent);
            });
        }
    }

    public View getView() {
        return mView;
    }

    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    public void hideDivider() {
        mDivider.setVisibility(View.GONE);
    }
}
