/*
 * Shows a list of exchange targets for the also-class choice, with one row selectable, followed by
 * a blank 105 dp footer at the last position. Rows use type 0 and the footer uses type 1. The
 * selected position is kept here and applied to each holder as it is bound.
 * getPositionBySelectedDto finds a target's index by its request uid, target uid and exchange
 * date.
 */
package com.taltevo.android.oa.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.comment.adapter.ViewHolder;
import com.taltevo.android.oa.punch.adapter.holder.OAAlsoClassHolder;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;

import java.util.List;

public class OAPunchAlsoClassListAdapter extends RecyclerView.Adapter {

    private OAAlsoClassHolder.OnItemClickListener listener;
    private List<ExchangeTargetDTO> list;
    /**
     * -1 stands for no selection.
     */
    private int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        // Non-zero view types get a bare View sized to the full width and 105 dp in pixels,
        // wrapped by the shared ViewHolder helper.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.oa_punch_also_class_list_item, parent, false);
            viewHolder = new OAAlsoClassHolder(view);
        } else {
            View view = new View(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 105)));
            viewHolder = ViewHolder.createViewHolder(context, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is not an OAAlsoClassHolder, so it is skipped and never indexes into
        // list.
        if (holder instanceof OAAlsoClassHolder){
            ((OAAlsoClassHolder) holder).bindData(list.get(position), position);
            ((OAAlsoClassHolder) holder).setOnItemClickListener(listener);
            ((OAAlsoClassHolder) holder).setSelected(position == selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (list != null){
            count += list.size();
        }
        // One extra slot is always added for the footer, even when list is null.
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        int last = getItemCount() - 1;
        // For 2 targets the count is 3, so position 2 is the footer (type 1) and positions 0 and 1
        // are rows.
        type = (last == position) ? 1 : 0;
        return type;
    }

    public void setData(List<ExchangeTargetDTO> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Clears the stored list object in place without notifying RecyclerView.
     */
    public void clearData(){
        if (list != null && !list.isEmpty()){
            list.clear();
        }
    }

    public void setOnModelListClickListener(OAAlsoClassHolder.OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * The selection is accepted whenever it is below the item count, so the footer index also
     * passes. The previous and the new positions are both refreshed so only one row shows as
     * selected.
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
     * Looks in the list argument and returns the first index where all three keys equal the
     * target's. Candidates with any null key are skipped. It returns -1 for null or empty input,
     * for a target with a null key, or when nothing matches.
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
