/*
 * Shows one task as a list: row 0 holds the task itself and each later row holds one of its
 * sub-tasks. setGeneralTaskDTO copies the sub-tasks into mSubTasks and refreshes the whole list,
 * so the row count is 1 plus the number of sub-tasks, or 0 with no task. Both row kinds share one
 * Holder. Views missing from a row's layout come back null from findViewById and are skipped when
 * binding.
 */
package com.taltevo.android.vendor.modual.task.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.rest.generaltask.GeneralTaskDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The detail of a task: its title, content, processor and deadline, then its sub-tasks.
 */
public class TaskDetailAdapter extends RecyclerView.Adapter<TaskDetailAdapter.Holder> {
    private static final int TYPE_INFO = 0;
    private static final int TYPE_SUB_TASK = 1;

    private final Activity mActivity;
    /**
     * Deadlines are shown as year-month-day hour:minute in the device's default locale and time
     * zone.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private GeneralTaskDTO mTask;
    /**
     * Filled by copying, so the rows only change when setGeneralTaskDTO is called again, even if
     * the DTO's own list changes.
     */
    private final List<GeneralTaskDTO> mSubTasks = new ArrayList<>();
    private Callback mCallback;

    /** What the rows may ask of the detail screen (e.g. while changing a sub-task). */
    public interface Callback {
        void showProgress();

        void hideProgress();

        void executeRequest(Request request);
    }

    public TaskDetailAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setGeneralTaskDTO(GeneralTaskDTO task) {
        mTask = task;
        // Cleared first, so a task without sub-tasks, or a null task, leaves no old rows behind.
        mSubTasks.clear();
        if (task != null && task.getSubTasks() != null) {
            mSubTasks.addAll(task.getSubTasks());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_INFO : TYPE_SUB_TASK;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_INFO ? R.layout.item_task_detail_info : R.layout.item_task_detail_sub_task;
        return new Holder(LayoutInflater.from(mActivity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Row n (n ≥ 1) shows sub-task n − 1; for example, row 3 shows the sub-task at index 2.
        GeneralTaskDTO task = position == 0 ? mTask : mSubTasks.get(position - 1);
        holder.tvTitle.setText(task.getTitle());
        if (holder.tvContent != null) {
            holder.tvContent.setText(task.getContent());
            holder.tvContent.setVisibility(TextUtils.isEmpty(task.getContent()) ? View.GONE : View.VISIBLE);
        }
        if (holder.tvProcessor != null) {
            // An empty text is shown when no processing user is set.
            holder.tvProcessor.setText(task.getProcessUser() == null ? "" : task.getProcessUser().getUserName());
        }
        if (holder.tvDeadline != null) {
            // The deadline is read as epoch milliseconds, which is what new Date expects.
            holder.tvDeadline.setText(task.getDeadline() == null ? "" : mFormat.format(new Date(task.getDeadline())));
        }
    }

    @Override
    public int getItemCount() {
        // With no task the list is empty, so row 0 is never bound to a null task.
        return mTask == null ? 0 : 1 + mSubTasks.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvProcessor;
        final TextView tvDeadline;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvProcessor = itemView.findViewById(R.id.tv_processor);
            tvDeadline = itemView.findViewById(R.id.tv_deadline);
        }
    }
}
