package com.taltevo.android.vendor.modual.task.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.sdk.widget.SimpleRcvViewHolder;
import com.taltevo.rest.generaltask.GeneralTaskDeadlineType;

/**
 * A list of tasks that can be grouped by deadline; the group of each row is asked for when the
 * group headers are drawn.
 */
public abstract class BaseTaskManageAdapter extends RecyclerView.Adapter<SimpleRcvViewHolder> {

    /** The deadline group of the task at position; null when the list is not grouped. */
    public abstract GeneralTaskDeadlineType getDeadlineType(int position);
}
