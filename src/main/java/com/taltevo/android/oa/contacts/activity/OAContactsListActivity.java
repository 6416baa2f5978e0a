/*
 * Receives an organization id, a title, the members and a call flag through intent extras, with
 * the members carried as a JSON string. onCreate parses them back and builds an OAContactsModule
 * in the container, with or without call buttons. It then feeds the module the converted member
 * list and listens to its row and call clicks itself, using the stored organization id for the
 * contact card.
 */
package com.taltevo.android.oa.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.view.OAContactsModule;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The members of a label, as a contacts list; a member opens its contact card.
 */
public class OAContactsListActivity extends BaseFragmentActivity implements OAContactsModule.OnItemListener {
    /**
     * Extra keys shared by actionActivity and onCreate; both sides must use the same names.
     */
    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MEMBERS = "members";
    private static final String KEY_SHOW_CALL = "showCall";

    /**
     * 0 when the caller passed a null id, because actionActivity puts 0 in its place.
     */
    private long mOrganizationId;

    public static void actionActivity(Context context, Long organizationId, String title, List<OrganizationMemberDetailDTO> members, boolean showCall) {
        Intent intent = new Intent(context, OAContactsListActivity.class);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId == null ? 0L : organizationId);
        intent.putExtra(KEY_TITLE, title);
        // Members travel as JSON text rather than as parcelables, and are parsed back in onCreate.
        intent.putExtra(KEY_MEMBERS, GsonHelper.toJson(members));
        intent.putExtra(KEY_SHOW_CALL, showCall);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_list);
        mOrganizationId = getIntent().getLongExtra(KEY_ORGANIZATION_ID, 0L);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        // The anonymous TypeToken subclass captures the generic list type, so the elements parse
        // as OrganizationMemberDetailDTO objects.
        List<OrganizationMemberDetailDTO> members = GsonHelper.fromJson(getIntent().getStringExtra(KEY_MEMBERS),
                new TypeToken<List<OrganizationMemberDetailDTO>>() {}.getType());
        boolean showCall = getIntent().getBooleanExtra(KEY_SHOW_CALL, false);

        ViewGroup container = findViewById(R.id.container);
        // The call flag only chooses the module's view type, with or without call.
        OAContactsModule module = new OAContactsModule(this, showCall ? ContactViewType.ENTERPRISECONTACT_WITH_CALL : ContactViewType.ENTERPRISECONTACT);
        module.setIndexBarVisibility(true);
        View view = module.getView();
        container.addView(view);
        module.setOnItemListener(this);
        module.setData(ListUtils.getMultipleItemListByContact(members), false);
        String waterMarkText = ContactHelper.getWaterMarkText(this);
        if (!TextUtils.isEmpty(waterMarkText)) {
            // The watermark is laid over the container only when there is a text to show.
            ContactHelper.setWaterMarkText(waterMarkText, container);
        }
    }

    @Override
    public void onItemClick(OAContactsMultipleItem item) {
        // Rows that carry no contact DTO are ignored.
        OrganizationMemberDetailDTO dto = item.getContactDTO();
        if (dto != null) {
            // Opens the card with the member's target and detail ids and the organization id from
            // the intent.
            ContactInfoFragment.newInstance(this, dto.getTargetId(), dto.getDetailId(), null, true, mOrganizationId);
        }
    }

    @Override
    public void onCallClick(OAContactsMultipleItem item) {
        OrganizationMemberDetailDTO dto = item.getContactDTO();
        if (dto != null && !TextUtils.isEmpty(dto.getContactToken())) {
            // ACTION_DIAL opens the dialer with the contact token filled in and does not place the
            // call itself; a member without a token does nothing.
            startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + dto.getContactToken())));
        }
    }
}
