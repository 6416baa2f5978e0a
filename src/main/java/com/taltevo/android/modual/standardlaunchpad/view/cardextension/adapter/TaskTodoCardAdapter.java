/*
 * A list adapter for the task card that shows the first rows of a list of FlowCaseDTO, capped by
 * the show count, and refreshes whenever the list or the cap changes. Each row shows the title,
 * falling back to the module name, then the current step and the formatted creation time, and a
 * tap opens the task's route.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.flow.FlowCaseDTO;

import java.util.List;

/**
 * The to-do tasks of the task card: at most the card's show count, each with title, current step
 * and time; tapping one opens its route.
 */
public class TaskTodoCardAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<FlowCaseDTO> mList;
    /**
     * Integer.MAX_VALUE means no cap until setShowNum is called.
     */
    private int mShowNum = Integer.MAX_VALUE;

    public TaskTodoCardAdapter(Context context, LayoutInflater inflater, List<FlowCaseDTO> list) {
        mContext = context;
        mInflater = inflater;
        mList = list;
    }

    /**
     * Keeps the caller's list itself, not a copy, then redraws.
     */
    public void setList(List<FlowCaseDTO> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setShowNum(int showNum) {
        mShowNum = showNum;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 8 tasks with a show count of 3 give 3 rows; a null list gives 0 rows.
        return mList == null ? 0 : Math.min(mList.size(), mShowNum);
    }

    @Override
    public FlowCaseDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row view it is given; the click listener is set again below, so a recycled
        // row opens the task it shows now.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_task_todo_card, parent, false);
        }
        // Final so the click handler opens this row's task. An empty title shows the module name
        // instead, and a null creation time shows an empty string.
        final FlowCaseDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(Utils.isNullString(dto.getTitle()) ? dto.getModuleName() : dto.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(dto.getCurrentLane());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(dto.getCreateTime() == null ? "" : DateUtils.changeDate2String1(dto.getCreateTime()));
        convertView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A task without a route does nothing when tapped.
                if (!Utils.isNullString(dto.getRouteUri())) {
                    Router.open(mContext, dto.getRouteUri());
                }
            }
        });
        return convertView;
    }
}
