/*
 * Full-screen panel that filters picker items by title as the user types. newBuilder puts the
 * source and selected lists as JSON into the panel arguments. initViews parses them back, wires
 * the adapter and the search box, and registers with EventBus. Each change to the picks is posted
 * as a FlowUserChangeSelectedEvent carrying mSelected. The same event, from this panel or
 * elsewhere, refills mSelected in place, and the adapter redraws with the new marks until
 * onDestroyView unregisters.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSearchAdapter;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSelectionCallback;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemGroupNode;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserSearchDividerNode;
import com.taltevo.android.vendor.modual.workflow.event.FlowUserChangeSelectedEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the processors that can be picked for the next node by name; the results are
 * grouped by kind, and picking works as in the list.
 */
public class FlowUserSearchFragment extends BasePanelFullFragment {
    private static final String EXTRA_SOURCES = "sources";
    private static final String EXTRA_SELECTED = "selected";
    private static final String EXTRA_CURRENT = "current";

    private List<FlowUserItemNode> mSources = new ArrayList<>();
    private List<FlowUserItemNode> mSelected = new ArrayList<>();
    private FlowUserSearchAdapter mAdapter;

    public static Builder newBuilder(List<FlowUserItemNode> sources, List<FlowUserItemNode> selected, FlowUserItemNode current) {
        Bundle arguments = new Bundle();
        // The lists cross into the panel as JSON strings, so the panel works on its own copies and
        // reports changes back only through the event.
        arguments.putString(EXTRA_SOURCES, GsonHelper.toJson(sources));
        arguments.putString(EXTRA_SELECTED, GsonHelper.toJson(selected));
        arguments.putString(EXTRA_CURRENT, GsonHelper.toJson(current));
        Builder builder = new Builder();
        builder.setPanelArguments(arguments).setPanelClassName(FlowUserSearchFragment.class.getName());
        return builder;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout_flow_user_search_fragment;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        return new PanelTitleView.Builder(getActivity())
                .setNavigatorType(0)
                .setTitle(TaltevoApp.getContext().getString(R.string.select_processor))
                .createTitleView();
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            List<FlowUserItemNode> sources = GsonHelper.fromJson(arguments.getString(EXTRA_SOURCES), new TypeToken<List<FlowUserItemNode>>() {}.getType());
            List<FlowUserItemNode> selected = GsonHelper.fromJson(arguments.getString(EXTRA_SELECTED), new TypeToken<List<FlowUserItemNode>>() {}.getType());
            // A null parse result leaves an empty list, so a search then finds nothing instead of
            // failing.
            mSources = sources == null ? new ArrayList<>() : sources;
            mSelected = selected == null ? new ArrayList<>() : selected;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mSelected is handed to the adapter as this same list object, which is why the event
        // handler refills it in place instead of replacing it.
        mAdapter = new FlowUserSearchAdapter(mSources, mSelected, new FlowUserSelectionCallback() {
            @Override
            public void onChangeSelected() {
                EventBus.getDefault().post(new FlowUserChangeSelectedEvent(GsonHelper.toJson(mSelected)));
            }
        });
        recyclerView.setAdapter(mAdapter);
        EditText etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit; surrounding spaces are trimmed, and an empty keyword clears
                // the result list.
                search(s.toString().trim());
            }
        });
        // Must stay paired with the unregister in onDestroyView, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    private void search(String keyword) {
        List<BaseNode> result = new ArrayList<>();
        if (!keyword.isEmpty()) {
            List<FlowUserItemGroupNode> groups = new ArrayList<>();
            for (FlowUserItemNode node : mSources) {
                // The match is a plain, case-sensitive substring test on the title; items without
                // a title never match.
                if (node.getTitle() == null || !node.getTitle().contains(keyword)) {
                    continue;
                }
                FlowUserItemGroupNode group = null;
                // At most one group exists per Type, so this loop finds it or leaves null, and
                // groups come out in the order their first match appears in mSources. Example:
                // keyword Repair over a department-kind item titled Repair Team and a
                // position-kind item titled Repair Staff gives a Departments group, then a
                // Positions group, with one child each.
                for (FlowUserItemGroupNode g : groups) {
                    if (g.getType() == FlowUserItemGroupNode.change2Type(node.getSelectionType())) {
                        group = g;
                    }
                }
                if (group == null) {
                    group = new FlowUserItemGroupNode(node.getSelectionType());
                    // Every group gets a divider footer, which the divider provider draws after
                    // the group's children.
                    group.setFooterNode(new FlowUserSearchDividerNode());
                    groups.add(group);
                }
                group.addChild(node);
            }
            result.addAll(groups);
        }
        // Group nodes are rebuilt on every call, but their children are the same objects as in
        // mSources.
        mAdapter.setList(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowUserChangeSelectedEvent(FlowUserChangeSelectedEvent event) {
        List<FlowUserItemNode> selected = GsonHelper.fromJson(event.getJsonData(), new TypeToken<List<FlowUserItemNode>>() {}.getType());
        // The parsed list is a fresh object from JSON, so every non-null event, including the one
        // this panel posted itself, refills mSelected. FlowUserItemNode's value equality keeps the
        // refilled copies matching the source items.
        if (selected != null && selected != mSelected) {
            mSelected.clear();
            mSelected.addAll(selected);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events from reaching an adapter whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void hide() {
    }

    @Override
    protected void show() {
    }
}
