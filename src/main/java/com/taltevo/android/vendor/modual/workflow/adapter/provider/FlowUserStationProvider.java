/*
 * Reuses the department provider unchanged except for its view type, so station rows are bound by
 * the same code.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider;

import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSelectionCallback;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;

import java.util.List;

/**
 * Provider for position (station) rows (type 3); they look and pick like department rows and
 * open their members the same way.
 */
public class FlowUserStationProvider extends FlowUserDepartmentProvider {

    public FlowUserStationProvider(boolean isSearch, List<FlowUserItemNode> selectedList, FlowUserSelectionCallback callback) {
        super(isSearch, selectedList, callback);
    }

    @Override
    public int getItemViewType() {
        // Changing only this number keeps station rows apart from department rows in the adapter,
        // although both bind the same way.
        return 3;
    }
}
