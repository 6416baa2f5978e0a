/*
 * Shows a list of already-chosen flow users in a full-screen panel, where the list arrives as JSON
 * in the fragment arguments. newBuilder serializes the list into the arguments, and initViews
 * parses it back, hands it to FlowUserSelectedAdapter and places UiProgress over the RecyclerView.
 * A data observer on the adapter re-runs updateCount, so either the content or an empty
 * placeholder is shown to match the current item count.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSelectedAdapter;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FlowUserSelectedFragment extends BasePanelFullFragment {

    /**
     * Key under which newBuilder stores the JSON list and initViews reads it back, so both sides
     * must keep using the same key.
     */
    private final static String EXTRA_DATA = "data";

    private RecyclerView recyclerView;
    private FlowUserSelectedAdapter adapter;
    private UiProgress uiProgress;
    /**
     * Only the no-argument onChanged is overridden. Full refreshes such as notifyDataSetChanged
     * update the count, while item-range notifications reach the base class's empty methods and
     * leave it as it was.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateCount();
        }
    };

    /**
     * The list travels as a JSON string rather than as objects, so FlowUserItemNode must
     * round-trip through Gson for initViews to rebuild it.
     */
    public static Builder newBuilder(List<FlowUserItemNode> selectedList){
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_DATA, GsonHelper.toJson(selectedList));

        Builder builder = new Builder();
        builder.setPanelArguments(arguments)
        .setPanelClassName(FlowUserSelectedFragment.class.getName());
        return builder;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout_flow_user_selected_fragment;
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
        // json stays null when the fragment has no arguments, and what fromJson returns for that
        // is left to GsonHelper.
        String json = null;
        Bundle arguments = getArguments();
        if(null != arguments){
            json = arguments.getString(EXTRA_DATA);
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // FlowUserItemNode elements rather than generic maps.
        List<FlowUserItemNode> selectedList = GsonHelper.fromJson(json, new TypeToken<List<FlowUserItemNode>>(){}.getType());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FlowUserSelectedAdapter(selectedList);
        // updateCount reads uiProgress, so no change notification may reach this observer before
        // uiProgress is assigned below.
        adapter.registerAdapterDataObserver(observer);

        recyclerView.setAdapter(adapter);

        String waterMarkText = ContactHelper.getWaterMarkText(getContext());
        if(!Utils.isNullString(waterMarkText)){
            ContactHelper.setWaterMarkText(waterMarkText, recyclerView);
        }

        uiProgress = new UiProgress(getContext(), null);
        uiProgress.attach((ViewGroup) findViewById(R.id.layout_container), recyclerView);

        // This first call sets the loaded or empty state once, because registering an observer
        // does not itself fire onChanged.
        updateCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews so the adapter stops calling updateCount for a
        // view that no longer exists.
        adapter.unregisterAdapterDataObserver(observer);
    }

    private void updateCount(){
        // With at least one item the progress view shows the list content. With zero items it
        // shows the empty icon and the no-members message instead.
        if(adapter.getItemCount() > 0){
            uiProgress.loadingSuccess();
        }else {
            uiProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_contacts_no_members_yet), null);
        }
    }

    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }
}
