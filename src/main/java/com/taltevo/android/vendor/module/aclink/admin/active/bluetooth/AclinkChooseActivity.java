/*
 * Lists choices in a ListView built in code and returns the one that is tapped. In group mode the
 * list is filled asynchronously from a ListDoorGroupNewRequest that uses this activity as its
 * callback. In address mode the list is filled at once from AddressCache. Both paths wrap each
 * item in a ChooseModel that keeps the source object as its data, so the shared click handler can
 * post a ChooseEvent and return the id and name without knowing the mode.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessGroupResp;
import com.taltevo.aclink.rest.aclink.ListDoorGroupCommand;
import com.taltevo.aclink.rest.aclink.ListDoorGroupNewRequest;
import com.taltevo.aclink.rest.aclink.ListDoorGroupNewRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter.AclinkChooseAdapter;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseEvent;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.ChooseModel;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks where an activated device belongs: one of the user's addresses (TYPE_ADDRESS) or a door
 * group of the owner (TYPE_GROUP). The pick is posted as a ChooseEvent and returned as "id" and
 * "name".
 */
public class AclinkChooseActivity extends BaseFragmentActivity implements RestCallback {
    public static final int TYPE_ADDRESS = 1;
    public static final int TYPE_GROUP = 2;

    private static final String EXTRA_OWNER_TYPE = "ownerType";
    private static final String EXTRA_OWNER_ID = "ownerId";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";

    private final List<ChooseModel> mData = new ArrayList<>();
    private AclinkChooseAdapter mAdapter;

    /**
     * Builds the launch intent without starting it and without a title. A null owner type is
     * stored as 0 and a null owner id as 0L.
     */
    public static Intent actionActivityForRequest(Context context, Byte ownerType, Long ownerId, int type) {
        Intent intent = new Intent(context, AclinkChooseActivity.class);
        intent.putExtra(EXTRA_OWNER_TYPE, ownerType == null ? 0 : ownerType.byteValue());
        intent.putExtra(EXTRA_OWNER_ID, ownerId == null ? 0L : ownerId.longValue());
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    /**
     * Adds the title to the intent built by the other overload and starts the screen for a result
     * under the caller's requestCode.
     */
    public static void actionActivityForRequest(Activity activity, int requestCode, String title, Byte ownerType, Long ownerId, int type) {
        Intent intent = actionActivityForRequest(activity, ownerType, ownerId, type);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a title extra the activity keeps its default title.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        ListView listView = new ListView(this);
        mAdapter = new AclinkChooseAdapter(this, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // mData is the list the adapter was built on, so a position in the ListView is an
            // index into mData.
            ChooseModel model = mData.get(position);
            EventBus.getDefault().post(new ChooseEvent(model));
            Intent data = new Intent();
            // A null id is returned as 0L, so a caller can't tell a missing id from 0.
            data.putExtra("id", model.getId() == null ? 0L : model.getId());
            data.putExtra("name", model.getName());
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);

        // Any type other than TYPE_GROUP, including a missing extra, falls through to the address
        // list.
        if (getIntent().getIntExtra(EXTRA_TYPE, TYPE_ADDRESS) == TYPE_GROUP) {
            ListDoorGroupNewRequest request = new ListDoorGroupNewRequest(this, new ListDoorGroupCommand());
            request.setRestCallback(this);
            executeRequest(request.call());
        } else {
            // A null list or null entries are skipped, so the list may show empty.
            List<AddressModel> addresses = AddressCache.getAll(this);
            if (addresses != null) {
                for (AddressModel address : addresses) {
                    if (address == null) {
                        continue;
                    }
                    ChooseModel model = new ChooseModel();
                    model.setId(address.getId());
                    model.setName(address.getDisplayName());
                    model.setData(address);
                    mData.add(model);
                }
            }
            // The adapter is notified once, after all addresses have been added.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any other response type leaves resp null, and the list stays as it was.
        DoorAccessGroupResp resp = response instanceof ListDoorGroupNewRestResponse
                ? ((ListDoorGroupNewRestResponse) response).getResponse() : null;
        // Groups are appended to mData; nothing already in the list is removed.
        if (resp != null && resp.getGroups() != null) {
            for (DoorAccessGroupDTO group : resp.getGroups()) {
                ChooseModel model = new ChooseModel();
                model.setId(group.getId());
                model.setName(group.getGroupName());
                model.setData(group);
                mData.add(model);
            }
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // On error the list stays empty and the screen stays open.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
