/*
 * Shows one day's punch log entries as a list, choosing a row layout for each entry from its punch
 * type. On/off duty, overtime on/off duty and going out each have their own layout, and a "no
 * clocking" placeholder is shown when there are no logs. setGetPunchDayStatusResponse loads the
 * logs and day status and refreshes the whole list. The other setters only fill the shared
 * PunchNewViewParameter that on/off-duty rows read when bound, so their values appear only on the
 * next bind. Go-out rows receive the item click listener.
 */
package com.taltevo.android.oa.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.comment.adapter.ViewHolder;
import com.taltevo.android.oa.punch.adapter.holder.EmptyViewHolder;
import com.taltevo.android.oa.punch.adapter.holder.NewViewHolder;
import com.taltevo.android.oa.punch.adapter.holder.OvertimeViewHolder;
import com.taltevo.android.oa.punch.adapter.holder.PunchOutViewHolder;
import com.taltevo.android.oa.punch.bean.PunchNewViewParameter;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;

import java.util.List;

public class PunchRecordAdapter extends RecyclerView.Adapter {

    public static final int EMPTY_VIEW_TYPE = 0;
    public static final int NEW_LONG_VIEW_TYPE = 1;
    public static final int OVERTIME_LONG_VIEW_TYPE = 2;
    public static final int PUNCH_OUT_VIEW_TYPE = 3;

    /**
     * Returned for a null entry, a missing or unmapped punch type, or a known type that belongs to
     * none of the three row groups; such rows get a hidden blank view.
     */
    public static final int OTHER_TYPE = -1;

    private List<PunchLogDTO> mPunchLogs;
    /**
     * Created once and changed in place by the setters; the same instance is passed to every
     * on/off-duty row bind.
     */
    private PunchNewViewParameter mPunchNewViewParameter = new PunchNewViewParameter();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        if (viewType == EMPTY_VIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_empty, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == NEW_LONG_VIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_new, parent, false);
            return new NewViewHolder(view);
        } else if (viewType == OVERTIME_LONG_VIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_overtime, parent, false);
            return new OvertimeViewHolder(view);
        } else if (viewType == PUNCH_OUT_VIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_punch_out_log, parent, false);
            return new PunchOutViewHolder(view);
        }
        // Fallback for OTHER_TYPE and any other value: a blank view set to GONE, wrapped through
        // the shared ViewHolder helper.
        view = new View(context);
        view.setVisibility(View.GONE);
        return ViewHolder.createViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty holder only exists when there are no logs, so this branch is checked first and
        // never reads mPunchLogs, which may be null.
        if (holder instanceof EmptyViewHolder) {
            String text = holder.itemView.getContext().getString(R.string.oa_punch_no_clocking);
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.setEmptyText(text);
        } else {
            PunchLogDTO punchLogDTO = mPunchLogs.get(position);
            // Passed to setLine so each row knows whether it sits at either end of the list. With
            // a single log, both flags are true.
            boolean firstFlag = position == 0;
            boolean lastFlag = position == mPunchLogs.size() - 1;
            // The hidden fallback holder matches none of these branches and is left unbound.
            if (holder instanceof NewViewHolder) {
                NewViewHolder newViewHolder = (NewViewHolder) holder;
                newViewHolder.bindData(punchLogDTO, mPunchNewViewParameter, firstFlag);
                newViewHolder.setLine(firstFlag, lastFlag);
            } else if (holder instanceof OvertimeViewHolder) {
                OvertimeViewHolder overtimeViewHolder = (OvertimeViewHolder) holder;
                overtimeViewHolder.bindData(punchLogDTO);
                overtimeViewHolder.setLine(firstFlag, lastFlag);
            } else if (holder instanceof PunchOutViewHolder) {
                PunchOutViewHolder punchOutViewHolder = (PunchOutViewHolder) holder;
                punchOutViewHolder.bindData(punchLogDTO);
                punchOutViewHolder.setLine(firstFlag, lastFlag);
                // Set again on every bind, so a listener installed later reaches go-out rows as
                // they are rebound.
                punchOutViewHolder.setOnItemClickListener(listener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when there are no logs so that the placeholder appears. getItemViewType
        // tests the same condition and maps that row to EMPTY_VIEW_TYPE.
        if (null == mPunchLogs || mPunchLogs.isEmpty()) {
            return 1;
        }
        return mPunchLogs.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = OTHER_TYPE;
        if (null == mPunchLogs || mPunchLogs.isEmpty()) {
            return EMPTY_VIEW_TYPE;
        } else {
            PunchLogDTO punchLogDTO = mPunchLogs.get(position);
            if (null == punchLogDTO) {
                return OTHER_TYPE;
            }
            Byte punchTypeCode = punchLogDTO.getPunchType();
            // A null code skips the lookup. If fromCode yields null, the row falls to OTHER_TYPE.
            PunchType punchType = null == punchTypeCode ? null : PunchType.fromCode(punchTypeCode);
            if (null == punchType) {
                return type;
            }
            // Examples: ON_DUTY gives 1, OVERTIME_OFF_DUTY gives 2, GO_OUT gives 3, and any other
            // PunchType leaves type at -1.
            if (punchType.equals(PunchType.OVERTIME_ON_DUTY)
                    || punchType.equals(PunchType.OVERTIME_OFF_DUTY)) {
                type = OVERTIME_LONG_VIEW_TYPE;
            } else if (punchType.equals(PunchType.ON_DUTY)
                    || punchType.equals(PunchType.OFF_DUTY)) {
                type = NEW_LONG_VIEW_TYPE;
            } else if (punchType.equals(PunchType.GO_OUT)) {
                type = PUNCH_OUT_VIEW_TYPE;
            }
        }
        return type;
    }

    /**
     * A null response is ignored, and the earlier logs and status stay shown. The log list is
     * taken by reference from the response. The punch type, exception status and display text go
     * into the shared parameter before the full refresh, so the rebound rows see them.
     */
    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse response) {
        if (null == response) {
            return;
        }
        Byte punchClockType = response.getPunchType();
        Byte status = response.getExceptionStatus();
        String statusDisplay = response.getStatusDisplay();
        mPunchLogs = response.getAllPunchLogs();
        mPunchNewViewParameter.setPunchClockTypeCode(punchClockType);
        mPunchNewViewParameter.setPunchClockStatus(status);
        mPunchNewViewParameter.setPunchClockStatusDisplay(statusDisplay);
        notifyDataSetChanged();
    }

    /**
     * Reads back the date stored through setPunchClockDate in the shared parameter.
     */
    public Long getPunchClockDate() {
        return mPunchNewViewParameter.getPunchDate();
    }

    /**
     * Like the setters below, writes into the shared parameter without notifying; rows pick the
     * value up when next bound.
     */
    public void setQueryDate(Long dateTime) {
        mPunchNewViewParameter.setQueryDate(dateTime);
    }

    public void setAbnormalStatus(Byte abnormalStatus) {
        mPunchNewViewParameter.setAbnormalStatus(abnormalStatus);
    }

    public void setFormFlag(String formFlag) {
        mPunchNewViewParameter.setFormFlag(formFlag);
    }

    public void setApprovalRoute(String approvalRoute) {
        mPunchNewViewParameter.setApprovalRoute(approvalRoute);
    }

    public void setSourceId(Long sourceId) {
        mPunchNewViewParameter.setSourceId(sourceId);
    }

    public void setIsMySelf(boolean isMySelf) {
        mPunchNewViewParameter.setMyself(isMySelf);
    }

    public void setPunchClockDate(Long punchClockDate) {
        mPunchNewViewParameter.setPunchDate(punchClockDate);
    }

    public void setPunchClockIntervalNo(Integer punchClockIntervalNo) {
        mPunchNewViewParameter.setPunchClockIntervalNo(punchClockIntervalNo);
    }

    private OnItemClickListener listener;

    /**
     * The listener is handed only to go-out rows, during onBindViewHolder.
     */
    public void setOnItemClickLisener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PunchLogDTO punchLogDTO);
    }

}
