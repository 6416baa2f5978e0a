/*
 * Lists an attendance request's approval log and flow, one row per step, showing a name, the
 * content and a time. Each step is turned into a JSON object when it is bound, and the fields are
 * looked up by name. setLogAndFlowList doesn't notify the adapter, so the caller calls
 * notifyDataSetChanged after it.
 */
package com.taltevo.android.vendor.modual.attendanceapproval.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.approval.ApprovalLogAndFlowOfRequestDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The approval log and flow of an attendance request, one row per step: who, what and when.
 */
public class AttendanceApprovalDetailAdapter extends RecyclerView.Adapter<AttendanceApprovalDetailAdapter.Holder> {
    private final Activity mActivity;
    private final List<ApprovalLogAndFlowOfRequestDTO> mList = new ArrayList<>();

    public AttendanceApprovalDetailAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param clear whether the list replaces the rows shown (false appends)
     */
    public void setLogAndFlowList(List<ApprovalLogAndFlowOfRequestDTO> list, boolean clear) {
        if (clear) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_attendance_approval_flow, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Going through JSON lets one row read steps whose DTO may use any of several field names.
        // Only the first name present in each list is used.
        JsonObject step = JsonParser.parseString(GsonHelper.toJson(mList.get(position))).getAsJsonObject();
        holder.tvName.setText(text(step, "nickName", "operatorName", "processorName"));
        holder.tvContent.setText(text(step, "content", "approvalContent", "remark"));
        holder.tvTime.setText(text(step, "createTime", "operateTime"));
        // INVISIBLE rather than GONE, so the last row keeps its spacing without the line.
        holder.line.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Returns the first of the names that holds a JSON primitive. A JSON null or a nested object
     * is skipped, so step {"operatorName":"X","nickName":null} gives "X". A number comes back as
     * its digits, and "" is returned when none match.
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

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvContent;
        final TextView tvTime;
        final View line;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            line = itemView.findViewById(R.id.view_line);
        }
    }
}
