/*
 * Shows the distinct roles the user holds in a flow case as a list and broadcasts the one tapped.
 * newBuilder carries the FlowCaseUserInfo list as JSON in the panel arguments, and initViews
 * parses it back, so the list must survive a Gson round trip. initViews builds two parallel lists,
 * role types and their labels, so a row's position indexes the type it stands for. A tap posts
 * UpdateFlowCaseUserRoleEvent on the default EventBus and then closes the panel.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.vendor.modual.workflow.event.UpdateFlowCaseUserRoleEvent;
import com.taltevo.android.vendor.modual.workflow.model.FlowCaseUserTypeText;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseUserInfo;
import com.taltevo.rest.flow.FlowUserType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the role (applicant, processor, supervisor) under which the user looks at a flow case
 * when the user has several; the choice goes out as UpdateFlowCaseUserRoleEvent.
 */
public class SelectFlowCaseUserRoleFragment extends BasePanelHalfFragment {
    /**
     * Argument key that newBuilder writes and initViews reads; both must use this same key.
     */
    private static final String EXTRA_DATA = "data";

    public static Builder newBuilder(List<FlowCaseUserInfo> userInfos) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_DATA, GsonHelper.toJson(userInfos));
        Builder builder = new Builder();
        builder.setPanelArguments(arguments).setPanelClassName(SelectFlowCaseUserRoleFragment.class.getName());
        return builder;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout_select_flow_case_user_role_fragment;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        return new PanelTitleView.Builder(getActivity())
                .setNavigatorType(0)
                .setTitle(TaltevoApp.getContext().getString(R.string.workflow_select_role))
                .createTitleView();
    }

    @Override
    protected void initViews() {
        // With no arguments, null is handed to the parser; a null result leaves both lists empty
        // and the panel shows no rows.
        List<FlowCaseUserInfo> infos = GsonHelper.fromJson(getArguments() == null ? null : getArguments().getString(EXTRA_DATA),
                new TypeToken<List<FlowCaseUserInfo>>() {}.getType());
        final List<FlowUserType> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (infos != null) {
            for (FlowCaseUserInfo info : infos) {
                // Null entries and codes that FlowUserType.fromCode maps to no type are skipped,
                // and a repeated type is kept once: for infos with PROCESSOR, APPLIER, PROCESSOR
                // the rows read As processor, As applicant.
                FlowUserType type = info == null ? null : FlowUserType.fromCode(info.getFlowUserType());
                if (type != null && !types.contains(type)) {
                    types.add(type);
                    names.add(FlowCaseUserTypeText.fromType(type).getText());
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // The position is an index into types, because names was filled in the same order by the
        // same steps.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            EventBus.getDefault().post(new UpdateFlowCaseUserRoleEvent(types.get(position)));
            closeDialog();
        });
    }

    @Override
    protected void hide() {
    }

    @Override
    protected void show() {
    }
}
