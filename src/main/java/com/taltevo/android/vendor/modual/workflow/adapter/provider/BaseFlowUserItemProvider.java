/*
 * Holds the state that every selectable row provider shares: the shared selection list, the change
 * callback, and whether the row is in search mode. Each subclass maps a node's selection state to
 * a status code for its status view.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSelectionCallback;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;

import java.util.List;

public abstract class BaseFlowUserItemProvider extends BaseNodeProvider {

    protected List<FlowUserItemNode> selectedList;
    protected FlowUserSelectionCallback callback;
    /**
     * True in the search list and false in the browse tree. Subclasses use it to hide the
     * drill-down control.
     */
    protected boolean isSearch;

    public BaseFlowUserItemProvider(boolean isSearch, List<FlowUserItemNode> selectedList, FlowUserSelectionCallback callback) {
        this.isSearch = isSearch;
        this.selectedList = selectedList;
        this.callback = callback;
    }

    /**
     * Returns the status code that is passed to the status view. The subclasses use 0 for none, 1
     * for selected and, for departments, 4 for partly selected.
     */
    protected abstract int getStatus(FlowUserItemNode node);
}
