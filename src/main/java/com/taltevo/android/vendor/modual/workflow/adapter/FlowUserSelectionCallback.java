/*
 * Base listener for the flow user picker's adapters, with empty default methods so a caller
 * overrides only the events it needs; FlowUserSearchFragment overrides only onChangeSelected.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;

/**
 * Hears the flow user picker: an item that opens its members was tapped, or the selection
 * changed.
 */
public abstract class FlowUserSelectionCallback {

    /** The item (e.g. a department) was opened to pick among its members. */
    public void onNext(FlowUserItemNode node) {
    }

    /**
     * Fired after the picked set changed; the search fragment answers by posting its selected list
     * as JSON.
     */
    public void onChangeSelected() {
    }
}
