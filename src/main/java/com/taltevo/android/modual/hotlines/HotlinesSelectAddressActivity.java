/*
 * Opens with a service id, an address count and a community id, and asks the server for the user's
 * active addresses in that community. It lists one row per address, labelled with the organisation
 * name. A tap stores the chosen address, turned into a HotlinesAddressModels, in
 * HotlinesAddressInstance under the community id. It then opens the conversation for the service
 * and closes this screen. The address count is only passed on to the conversation.
 */
package com.taltevo.android.modual.hotlines;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.hotlines.model.HotlinesAddressInstance;
import com.taltevo.android.modual.hotlines.model.HotlinesAddressModels;
import com.taltevo.android.rest.hotline.HotlineListActiveUserAddressRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.servicehotline.HotlineListActiveUserAddress;
import com.taltevo.rest.user.ListActiveUserAddressRestResponse;
import com.taltevo.rest.user.ListUserAddressResponse;
import com.taltevo.rest.user.UserAddressDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which of the user's addresses in the community (company or family) a hotline conversation
 * is about; the choice is kept for the community and the conversation opens with it.
 */
public class HotlinesSelectAddressActivity extends BaseFragmentActivity implements RestCallback {
    private Long mServiceId;
    private int mAddressSum;
    private Long mCommunityId;
    private final List<AddressDTO> mAddresses = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Context context, Long serviceId, int addressSum, Long communityId) {
        Intent intent = new Intent(context, HotlinesSelectAddressActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("addressSum", addressSum);
        intent.putExtra("communityId", communityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotlines_select_address);
        setTitle(R.string.address_choose_mainscreen);
        // Missing extras read as 0, because getLongExtra and getIntExtra return the given default;
        // a community id of 0 is then sent to the server unchanged.
        mServiceId = getIntent().getLongExtra("serviceId", 0L);
        mAddressSum = getIntent().getIntExtra("addressSum", 0);
        mCommunityId = getIntent().getLongExtra("communityId", 0L);
        ListView listView = findViewById(R.id.lv_hotlines_address);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        // mAddresses and mAdapter are filled in the same order, so a row's position is also its
        // index in mAddresses.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Keyed by community, so a later choice for the same community replaces the earlier
            // one.
            HotlinesAddressInstance.getInstance(this).getModelsMap().put(mCommunityId, HotlinesAddressModels.changeModel(mAddresses.get(position)));
            HotlinesConversationActivity.actionConversation(this, mServiceId, mAddressSum);
            finish();
        });

        HotlineListActiveUserAddress command = new HotlineListActiveUserAddress();
        // The address type follows the community type from CommunityHelper, and the community id
        // narrows the list.
        command.setType(CommunityHelper.getCommunityType());
        command.setCommunityId(mCommunityId);
        HotlineListActiveUserAddressRequest request = new HotlineListActiveUserAddressRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListUserAddressResponse addresses = ((ListActiveUserAddressRestResponse) response).getResponse();
        // Both lists are emptied first, so a second reply replaces the rows instead of adding to
        // them.
        mAddresses.clear();
        mAdapter.clear();
        if (addresses != null && addresses.getDtos() != null) {
            for (UserAddressDTO userAddressDTO : addresses.getDtos()) {
                // A user address entry without addresses adds no row.
                if (userAddressDTO.getAddressDTOS() == null) {
                    continue;
                }
                for (AddressDTO addressDTO : userAddressDTO.getAddressDTOS()) {
                    // Tagged with its organisation through the city fields, as the hotline list does.
                    addressDTO.setCityId(userAddressDTO.getId());
                    addressDTO.setCityName(userAddressDTO.getName());
                    mAddresses.add(addressDTO);
                    // The row text is the organisation name, a space, then the address: name "A"
                    // with address "B" shows "A B".
                    mAdapter.add(userAddressDTO.getName() + " " + addressDTO.getAddress());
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
}
