/*
 * Shows a single-selection list of exchange targets followed by a blank footer 105 dp tall. Every
 * data position uses view type 0 and the last adapter position uses type 1. The adapter keeps one
 * selected position and marks it while binding. setSelectedItem refreshes both the previous and
 * the new row. getPositionBySelectedDto turns a target into an index by matching its request uid,
 * target uid and exchange date.
 */
package com.taltevo.android.oa.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.comment.adapter.ViewHolder;
import com.taltevo.android.oa.punch.adapter.holder.OAExchangeSelecteHolder;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;

import java.util.List;

public class OAExchangeSelectListAdapter extends RecyclerView.Adapter {

    private OAExchangeSelecteHolder.OnItemClickListener listener;
    private List<ExchangeTargetDTO> list;
    /**
     * -1 means nothing is selected yet.
     */
    private int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        // Type 0 inflates a data row. Type 1 builds a plain spacer view whose 105 dp height is
        // converted to pixels for the current screen.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.oa_punch_exchange_select_list_item, parent, false);
            viewHolder = new OAExchangeSelecteHolder(view);
        } else {
            View view = new View(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 105)));
            viewHolder = ViewHolder.createViewHolder(context, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OAExchangeSelecteHolder) {
            ((OAExchangeSelecteHolder) holder).bindData(list.get(position), position);
            ((OAExchangeSelecteHolder) holder).setOnItemClickListener(listener);
            ((OAExchangeSelecteHolder) holder).setSelected(position == selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (list != null){
            count += list.size();
        }
        // The footer is always counted, so the count is 1 even when list is null or empty.
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        int last = getItemCount() - 1;
        // Only the final position is the footer. With 3 targets the count is 4, position 3 gets
        // type 1 and positions 0 to 2 get type 0.
        type = (last == position) ? 1 : 0;
        return type;
    }

    public void setData(List<ExchangeTargetDTO> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object passed to setData in place and sends no change notification.
     */
    public void clearData(){
        if (list != null && !list.isEmpty()){
            list.clear();
        }
    }

    public void setOnModelListClickListener(OAExchangeSelecteHolder.OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * The bound check only rejects positions at or above the item count, and the footer index
     * passes it. Both the old and the new positions are notified so that the old row redraws
     * unselected and the new row redraws selected.
     */
    public void setSelectedItem(int position){
        if (getItemCount() > position){
            int old = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(old);
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Searches the list passed in, not the adapter's own list. It returns -1 when the target or
     * the list is null or empty, or when any of the target's three keys is null. Entries with a
     * null key are skipped. The first entry whose request uid, target uid and exchange date all
     * equal the target's wins.
     */
    public int getPositionBySelectedDto(ExchangeTargetDTO selectedDto, List<ExchangeTargetDTO> list){
        if (selectedDto == null || list == null || list.isEmpty()){
            return -1;
        }
        Long sRequestUId = selectedDto.getRequestUid();
        Long sTargetUId = selectedDto.getTargetUid();
        Long sExchangeDate = selectedDto.getExchangeDate();

        if (sRequestUId == null || sTargetUId == null || sExchangeDate == null){
            return -1;
        }

        for (int i = 0; i < list.size(); i++){
            ExchangeTargetDTO dto = list.get(i);
            Long requestUId = dto.getRequestUid();
            Long targetUId = dto.getTargetUid();
            Long eDate = dto.getExchangeDate();

            if (requestUId == null || eDate == null || targetUId == null){
                continue;
            }
            if (sRequestUId.equals(requestUId) && targetUId.equals(sTargetUId) && sExchangeDate.equals(eDate)){
                return i;
            }
        }
        return -1;
    }

}
