/*
 * Plain holder of a button's node type; nodeType stays null until setNodeType is called.
 */
package com.taltevo.android.vendor.modual.park.model;

/**
 * The parameter of a workflow button (JSON): which kind of node the button leads to.
 */
public class NodeParam {
    private String nodeType;

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
}
