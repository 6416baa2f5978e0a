/*
 * Renders a flow case's lane history as one inflated row per FlowLaneLogDTO inside a collapsible
 * container. Each DTO is turned into a Gson tree so that names can be read by key with fallbacks
 * instead of through getters. A row shows the lane name and the name of its current node, and the
 * name is marked selected for the current lane. Tapping the title toggles the container, and
 * showContent forces it open.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowLaneLogDTO;

import java.util.List;

/**
 * The lanes (stages) a flow case has gone through, the current one marked; collapsed until the
 * user opens it, or until showContent.
 */
public class FlowLaneLogView {
    private final Activity mActivity;
    private final View mView;
    private final LinearLayout mLlLanes;

    public FlowLaneLogView(Activity activity, Long flowCaseId, String flowUserType) {
        mActivity = activity;
        mView = LayoutInflater.from(activity).inflate(R.layout.view_flow_lane_log, null, false);
        mLlLanes = mView.findViewById(R.id.ll_lanes);
        // Only VISIBLE counts as open, so a container in any other state (GONE or INVISIBLE) opens
        // on the next tap.
        mView.findViewById(R.id.tv_log_title).setOnClickListener(v ->
                mLlLanes.setVisibility(mLlLanes.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    public View getView() {
        return mView;
    }

    public void setLogNode(List<FlowLaneLogDTO> lanes) {
        // Clearing first makes each call replace the rows, so calling again with fresh data never
        // duplicates them. A null list leaves the container empty.
        mLlLanes.removeAllViews();
        if (lanes == null) {
            return;
        }
        for (FlowLaneLogDTO lane : lanes) {
            // Reading the tree rather than getters lets text() fall through to the next key, or to
            // an empty string, when a field is absent.
            JsonObject object = GsonHelper.newGson().toJsonTree(lane).getAsJsonObject();
            View row = LayoutInflater.from(mActivity).inflate(R.layout.item_flow_lane_log, mLlLanes, false);
            TextView tvName = row.findViewById(R.id.tv_lane_name);
            TextView tvNode = row.findViewById(R.id.tv_node);
            tvName.setText(text(object, "displayName", "laneName"));
            JsonElement node = object.get("currentNode");
            // currentNode must be a JSON object. Its nodeName is preferred over its displayName,
            // and a missing or non-object node leaves the node text empty.
            tvNode.setText(node != null && node.isJsonObject() ? text(node.getAsJsonObject(), "nodeName", "displayName") : "");
            // Only a value of exactly 1 marks the lane; null or any other number leaves the name
            // unselected.
            boolean current = lane.getIsCurrentLane() != null && lane.getIsCurrentLane() == 1;
            tvName.setSelected(current);
            mLlLanes.addView(row);
        }
    }

    /**
     * Returns, as a string, the value of the first name that holds a JSON primitive. Objects,
     * arrays, JSON nulls and missing keys are skipped. For example, with displayName absent and
     * laneName "Review" the result is "Review"; with neither present it is "".
     */
    private static String text(JsonObject object, String... names) {
        for (String name : names) {
            JsonElement e = object.get(name);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return "";
    }

    /** Opens the lane list. */
    public void showContent() {
        mLlLanes.setVisibility(View.VISIBLE);
    }
}
