/*
 * Loads and lists the alliance entries of one category. Callers build its arguments with
 * buildArguments and either launch it through FragmentLaunch or hand it to a host activity.
 * onViewCreated reads title, type and parentId, sets up a plain text list, and asks a
 * ServiceAllianceHandler for the entries. The handler routes its requests through the hosting
 * BaseFragmentActivity and, on completion, refills two parallel lists, the DTOs and their names. A
 * tapped row position therefore indexes the matching DTO, which is sent as JSON, with the category
 * type, to the application screen.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceApplyActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAlliancesResponse;
import com.taltevo.rest.yellowPage.ListServiceAlliancesRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a service-alliance category (arguments type and parentId); tapping one opens its
 * application form. The other display types of the alliance show the same entries.
 */
public class ServiceAllianceGridFragment extends BaseFragment {
    public static final String KEY_TITLE = "displayName";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PARENT_ID = "parentId";

    /**
     * Kept in step with mAdapter's names, so index i in both is the same entry; the click handler
     * depends on this.
     */
    private final List<ServiceAllianceDTO> mDTOs = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept as a field because the click handler passes it along after onViewCreated returns.
     */
    private long mType;
    private ServiceAllianceHandler mHandler;

    public static Bundle buildArguments(String title, long type, long parentId) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putLong(KEY_TYPE, type);
        args.putLong(KEY_PARENT_ID, parentId);
        return args;
    }

    public static void actionActivity(Context context, String title, long type, long parentId) {
        FragmentLaunch.launch(context, ServiceAllianceGridFragment.class.getName(), buildArguments(title, type, parentId));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty bundle, so type and parentId read as 0 and the title
        // is left unchanged.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getString(KEY_TITLE) != null) {
            setTitle(args.getString(KEY_TITLE));
        }
        mType = args.getLong(KEY_TYPE);
        long parentId = args.getLong(KEY_PARENT_ID);
        ListView listView = view.findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) ->
                ServiceAllianceApplyActivity.actionActivity(getContext(), GsonHelper.toJson(mDTOs.get(position)), mType));
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void call(Request request) {
                // Requests go out only when the host is a BaseFragmentActivity; otherwise the call
                // is dropped.
                if (getActivity() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) getActivity()).executeRequest(request);
                }
            }

            @Override
            public void cancel(Request request) {
                if (getActivity() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) getActivity()).executeCancel(request);
                }
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                if (request.getId() == REST_LIST_SERVICE_ALLIANCES) {
                    ListServiceAlliancesResponse res = ((ListServiceAlliancesRestResponse) response).getResponse();
                    // Clearing both lists first makes each response replace rather than append,
                    // and keeps their indices matched. A null response or null list leaves the
                    // screen empty.
                    mDTOs.clear();
                    mAdapter.clear();
                    if (res != null && res.getDtos() != null) {
                        for (ServiceAllianceDTO dto : res.getDtos()) {
                            mDTOs.add(dto);
                            mAdapter.add(dto.getName());
                        }
                    }
                }
            }
        };
        // Runs each time the view is created, so a recreated view loads the entries again.
        mHandler.listServiceAlliances(mType, parentId, null);
    }
}
