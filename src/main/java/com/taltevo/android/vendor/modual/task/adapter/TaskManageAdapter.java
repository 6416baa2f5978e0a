/*
 * Shows a list of general tasks in a RecyclerView, with every row read in the light of one
 * relation type fixed when the adapter is built. setTasks swaps in the task models and refreshes
 * the list. onBindViewHolder hands each row's GeneralTaskDTO and the relation type to
 * ItemViewHolder.bindData, which fills in the title, content, status or deadline text, time label,
 * icon and text styles. A tap on a row uses the same DTO and relation type either to open its
 * route URI or to start a flow-case or custom-task detail screen.
 */
package com.taltevo.android.vendor.modual.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SimpleRcvViewHolder;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.android.vendor.modual.task.activity.TaskDetailActivity;
import com.taltevo.android.vendor.modual.task.model.GeneralTaskModel;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.generaltask.GeneralTaskDTO;
import com.taltevo.rest.generaltask.GeneralTaskDeadlineType;
import com.taltevo.rest.generaltask.GeneralTaskRelationType;
import com.taltevo.rest.generaltask.GeneralTaskType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Adapter for one relation type; the byte given to the constructor is decoded again with
 * GeneralTaskRelationType.fromCode on every bind and every click.
 */
public class TaskManageAdapter extends BaseTaskManageAdapter {

    private Context context;

    /**
     * Raw relation-type code; a code that fromCode cannot map leaves rows blank and makes taps do
     * nothing.
     */
    private byte relationType;

    /**
     * Starts as an empty list so getItemCount returns zero before setTasks is first called.
     */
    private List<GeneralTaskModel> tasks = new ArrayList<>();

    private final static int TYPE_ITEM = 0;

    public TaskManageAdapter(Context context, byte relationType) {
        this.context = context;
        this.relationType = relationType;
    }

    @Override
    public SimpleRcvViewHolder onCreateViewHolder(ViewGroup itemView, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // the parent.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_task_manager, itemView, false));
    }

    @Override
    public void onBindViewHolder(SimpleRcvViewHolder viewHolder, int position) {
        ((ItemViewHolder) viewHolder).bindData(relationType, tasks.get(position).getTaskDTO());
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows its slot rather than the task and changes
        // when the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so viewType is ignored in onCreateViewHolder.
        return TYPE_ITEM;
    }

    @Override
    public GeneralTaskDeadlineType getDeadlineType(int position) {
        // Guards the lookup: with three tasks, position 3 fails the size check and the method
        // returns null instead of throwing.
        if (!CollectionUtils.isEmpty(tasks) && position < tasks.size()) {
            return tasks.get(position).getDeadlineType();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public void setTasks(List<GeneralTaskModel> tasks) {
        // The caller's list object is kept as is, so later edits to it show up on the next bind,
        // and clear() empties that same object.
        this.tasks = tasks;
        // Redraws every row, as no finer change information is available here.
        notifyDataSetChanged();
    }

    public void clear() {
        tasks.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views plus the DTO last bound to it, which the click listener reads when the
     * row is tapped.
     */
    private class ItemViewHolder extends SimpleRcvViewHolder {
        private ImageView icTitle;
        private TextView tvTitle;
        private TextView tvFlowLane;
        private TextView tvGeneralTaskDeadline;
        private TextView tvGeneralTaskChildCount;
        private TextView tvContent;
        private TextView tvTime;
        private View divider;
        private GeneralTaskDTO taskDTO;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icTitle = getView(R.id.ic_title);
            tvTitle = getView(R.id.tv_title);
            tvFlowLane = getView(R.id.tv_flow_lane);
            tvGeneralTaskDeadline = getView(R.id.tv_general_task_deadline);
            tvGeneralTaskChildCount = getView(R.id.tv_general_task_child_count);
            tvContent = getView(R.id.tv_content);
            tvTime = getView(R.id.tv_time);
            divider = getView(R.id.divider1);
            // Field initializers run after super() returns and before the rest of this body, so
            // mildClickListener already exists when it is registered here.
            itemView.setOnClickListener(mildClickListener);
        }

        public void bindData(byte relationType, GeneralTaskDTO taskDTO) {
            this.taskDTO = taskDTO;

            // Holders are reused for other positions, so text and optional lines from the previous
            // task are cleared before anything new is filled in.
            tvTitle.setText("");
            tvFlowLane.setText("");
            tvFlowLane.setVisibility(View.GONE);
            tvGeneralTaskDeadline.setText("");
            tvGeneralTaskDeadline.setVisibility(View.GONE);
            tvGeneralTaskChildCount.setText("");
            tvGeneralTaskChildCount.setVisibility(View.GONE);
            tvContent.setText("");
            tvTime.setText("");

            GeneralTaskRelationType taskRelationType = GeneralTaskRelationType.fromCode(relationType);

            // An unmapped relation code or a null DTO stops the bind here, leaving the row blank
            // apart from the icon and styles it already had.
            if (taskRelationType == null) {
                return;
            }

            if (taskDTO == null) {
                return;
            }

            tvTitle.setText(taskDTO.getTitle());

            if (TextUtils.isEmpty(taskDTO.getContent())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(taskDTO.getContent());
                tvContent.setVisibility(View.VISIBLE);
            }

            // An unknown or missing task type is treated as a flow case, and the click listener
            // applies the same fallback so display and navigation agree.
            GeneralTaskType taskType = GeneralTaskType.fromCode(taskDTO.getTaskType());

            if (taskType == null) {
                taskType = GeneralTaskType.FLOW_CASE;
            }

            switch (taskType) {
                case FLOW_CASE:
                    tvGeneralTaskDeadline.setVisibility(View.GONE);
                    tvGeneralTaskChildCount.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);

                    if (taskDTO.getCurrentLane() != null) {
                        // Done-list rows show the log text; other lists describe the case status,
                        // and SUSPEND and any other unfinished status add the current lane in
                        // full-width brackets, e.g. the stop label followed by "（" + lane + "）".
                        if (taskRelationType == GeneralTaskRelationType.DONE_LIST) {
                            tvFlowLane.setText(taskDTO.getLogContent());
                        } else {
                            if (FlowCaseStatus.fromCode(taskDTO.getStatus()) == FlowCaseStatus.FINISHED) {
                                tvFlowLane.setText(R.string.task_be_done);
                            }else if(FlowCaseStatus.fromCode(taskDTO.getStatus()) == FlowCaseStatus.ABSORTED){
                                tvFlowLane.setText(R.string.task_be_canceled);
                            }else if (FlowCaseStatus.fromCode(taskDTO.getStatus()) == FlowCaseStatus.SUSPEND) {
                                StringBuilder result = new StringBuilder(context.getString(R.string.task_stop))
                                        .append("（").append(taskDTO.getCurrentLane()).append("）");
                                tvFlowLane.setText(result);
                            } else {
                                StringBuilder result = new StringBuilder(context.getString(R.string.task_manage_status_processing))
                                        .append("（").append(taskDTO.getCurrentLane()).append("）");
                                tvFlowLane.setText(result);
                            }
                        }
                    }

                    // The lane line is shown only if one of the branches above put text in it; a
                    // null current lane leaves it hidden.
                    tvFlowLane.setVisibility(Utils.isNullString(tvFlowLane.getText()) ? View.GONE : View.VISIBLE);
                    break;
                case CUSTOM:
                    tvFlowLane.setVisibility(View.GONE);

                    // A custom task with no deadline and no subtasks shows neither spec line, and
                    // the early break skips the formatting below.
                    if (taskDTO.getDeadline() == null && CollectionUtils.isEmpty(taskDTO.getSubTasks())) {
                        tvGeneralTaskDeadline.setVisibility(View.GONE);
                        tvGeneralTaskChildCount.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        break;
                    }

                    if (taskDTO.getDeadline() != null) {
                        Date deadlineDate = new Date(taskDTO.getDeadline());
                        // The deadline is epoch milliseconds and is shown as month-day hour:minute
                        // in the device's default time zone, inside the task_deadline string.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                        String deadline = context.getResources().getString(R.string.task_deadline,
                                dateFormat.format(deadlineDate));
                        tvGeneralTaskDeadline.setText(deadline);
                        tvGeneralTaskDeadline.setVisibility(View.VISIBLE);
                    } else {
                        tvGeneralTaskDeadline.setVisibility(View.GONE);
                    }

                    if (CollectionUtils.isNotEmpty(taskDTO.getSubTasks())) {
                        tvGeneralTaskChildCount.setVisibility(View.VISIBLE);
                        // The number of subtasks fills the count string, e.g. three subtasks pass
                        // 3 to task_child_task_count.
                        tvGeneralTaskChildCount.setText(context.getResources().getString(R.string.task_child_task_count,
                                taskDTO.getSubTasks().size()));
                    } else {
                        tvGeneralTaskChildCount.setVisibility(View.GONE);
                    }

                    // The divider separates two spec lines, so it appears only when both show;
                    // with a deadline but no subtasks it stays hidden.
                    divider.setVisibility(tvGeneralTaskDeadline.getVisibility() == View.VISIBLE && tvGeneralTaskChildCount.getVisibility() == View.VISIBLE
                            ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }

            // Each relation type labels a different timestamp; for a type not listed here, and for
            // a to-do task with no receive time, tvTime keeps the empty text set above.
            switch (taskRelationType) {
                case DONE_LIST:
                    tvTime.setText(context.getResources().getString(R.string.task_operation_time,
                            DateUtils.formatTimeForTask(taskDTO.getOperationTime(), context)));
                    break;
                case TODO_LIST:
                    if (taskDTO.getReceiveTime() != null) {
                        tvTime.setText(context.getResources().getString(R.string.task_receiver_time,
                                DateUtils.formatTimeForTask(taskDTO.getReceiveTime(), context)));
                    }
                    break;
                case APPLY:
                    tvTime.setText(context.getResources().getString(R.string.task_create_time,
                            DateUtils.formatTimeForTask(taskDTO.getCreateTime(), context)));
                    break;
                case CARBON_COPY:
                    tvTime.setText(context.getResources().getString(R.string.task_receiver_time,
                            DateUtils.formatTimeForTask(taskDTO.getReceiveTime(), context)));
                    break;
            }

            // Any status other than FINISHED or ABSORTED gets the unfinished icon and styles;
            // those two statuses share the finished look below.
            if (FlowCaseStatus.fromCode(taskDTO.getStatus()) != FlowCaseStatus.FINISHED  && FlowCaseStatus.fromCode(taskDTO.getStatus()) != FlowCaseStatus.ABSORTED) {
                switch (taskType) {
                    case FLOW_CASE:
                        icTitle.setImageResource(R.drawable.task_management_latest_deadline_workflow_task_unfinished_icon);

                        if (FlowCaseStatus.fromCode(taskDTO.getStatus()) == FlowCaseStatus.SUSPEND) {
                            // A suspended flow case uses the done-style spec text even though it
                            // takes the unfinished branch.
                            tvGeneralTaskDeadline.setTextAppearance(context, R.style.list_item_task_spec_done);
                            tvGeneralTaskChildCount.setTextAppearance(context, R.style.list_item_task_spec_child_count_done);
                            tvFlowLane.setTextAppearance(context, R.style.list_item_task_spec_done);
                        } else {
                            tvGeneralTaskDeadline.setTextAppearance(context, R.style.list_item_task_spec);
                            tvGeneralTaskChildCount.setTextAppearance(context, R.style.list_item_task_spec_child_count);
                            tvFlowLane.setTextAppearance(context, R.style.list_item_task_spec);
                        }
                        break;
                    case CUSTOM:
                        icTitle.setImageResource(R.drawable.task_management_latest_deadline_custom_task_unfinished_icon);
                        // The custom-task check compares the deadline with the value
                        // TaskConstants.getStartTime returns for the current date, and only a
                        // deadline earlier than that value gets the list_item_task_spec styles.
                        long date = TaskConstants.getStartTime(new Date());

                        if (taskDTO.getDeadline() != null && date > taskDTO.getDeadline()) {
                            tvGeneralTaskDeadline.setTextAppearance(context, R.style.list_item_task_spec);
                            tvGeneralTaskChildCount.setTextAppearance(context, R.style.list_item_task_spec_child_count);
                            tvFlowLane.setTextAppearance(context, R.style.list_item_task_spec);
                        } else {
                            tvGeneralTaskDeadline.setTextAppearance(context, R.style.list_item_task_spec_done);
                            tvGeneralTaskChildCount.setTextAppearance(context, R.style.list_item_task_spec_child_count_done);
                            tvFlowLane.setTextAppearance(context, R.style.list_item_task_spec_done);
                        }
                        break;
                    default:
                        break;
                }

                // Styles are set again on every bind because a recycled holder would otherwise
                // keep the finished or unfinished look of its previous task.
                tvTitle.setTextAppearance(context, R.style.list_item_task_title);
                tvContent.setTextAppearance(context, R.style.list_item_task_content);
                tvTime.setTextAppearance(context, R.style.list_item_task_time);

            }
            else {
                switch (taskType) {
                    case FLOW_CASE:
                        icTitle.setImageResource(R.drawable.task_management_latest_deadline_workflow_task_finished_icon);
                        break;
                    case CUSTOM:
                        icTitle.setImageResource(R.drawable.task_management_latest_deadline_custom_task_finished_icon);
                        break;
                    default:
                        break;
                }

                // Finished and cancelled tasks give every text view its done style, whatever the
                // task type.
                tvTitle.setTextAppearance(context, R.style.list_item_task_title_done);
                tvFlowLane.setTextAppearance(context, R.style.list_item_task_spec_done);
                tvGeneralTaskDeadline.setTextAppearance(context, R.style.list_item_task_spec_done);
                tvGeneralTaskChildCount.setTextAppearance(context, R.style.list_item_task_spec_child_count_done);
                tvContent.setTextAppearance(context, R.style.list_item_task_content_done);
                tvTime.setTextAppearance(context, R.style.list_item_task_time_done);
            }

        }

        /**
         * Reads the holder's taskDTO when tapped, so it acts on whatever task was bound last, and
         * it checks the relation type and DTO with the same rules bindData uses.
         */
        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                GeneralTaskRelationType taskRelationType = GeneralTaskRelationType.fromCode(relationType);
                if (taskRelationType == null || taskDTO == null) {
                    return;
                }

                GeneralTaskType taskType = GeneralTaskType.fromCode(taskDTO.getTaskType());
                if (taskType == null) {
                    taskType = GeneralTaskType.FLOW_CASE;
                }

                switch (taskType) {
                    case FLOW_CASE:
                        // A non-empty route URI takes precedence, and the flow-case detail screen
                        // is opened only when no route is given.
                        if(!TextUtils.isEmpty(taskDTO.getRouteUri())){
                            Router.open(context, taskDTO.getRouteUri());
                        }else{
                            // Null module id and status are passed as zero, and any non-null
                            // needEvaluate value is sent as TRUE only when it equals the TRUE code.
                            FlowCaseDetailActivity.actionActivity(context, taskDTO.getId(), taskRelationType.getCode(),
                                    taskDTO.getModuleId() == null ? 0L : taskDTO.getModuleId(), taskDTO.getStatus() == null ? (byte)0 : taskDTO.getStatus(),
                                    (String.valueOf(TrueOrFalseFlag.TRUE.getCode()).equals(taskDTO.getNeedEvaluate()) ? TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE).getCode());
                        }
                        break;
                    case CUSTOM:
                        // Custom tasks need only the task id to open their detail screen.
                        TaskDetailActivity.actionActivity(context, taskDTO.getId());
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
