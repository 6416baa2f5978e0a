/*
 * Shows a two-level expandable list of exception-request statistics, with each group row holding
 * its detail rows, on top of SecondaryListAdapter. Group and sub-item holders are inflated from
 * their own layouts and bound by looking up dts with the group position and the sub-item position.
 * Clicks are passed on to two optional listeners. When an item type is set, the first group bound
 * whose item type matches it fires one group click from inside the bind. The type is then cleared,
 * so the click happens only once.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.ApplicationAbnormalGroupHolder;
import com.taltevo.android.oa.punch.adapter.holder.ApplicationAbnormalSubItemHolder;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestItemDetailDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemDTO;

import java.util.ArrayList;
import java.util.List;

public class ApplicationAbnormalAdapter extends SecondaryListAdapter<ApplicationAbnormalGroupHolder, ApplicationAbnormalSubItemHolder> {

    /**
     * Each DataTree pairs one group item with its sub-items. The group position given by the base
     * class is used directly as an index into this list.
     */
    private List<DataTree<PunchExceptionRequestStatisticsItemDTO, PunchExceptionRequestItemDetailDTO>> dts = new ArrayList<>();
    private onApplicationAbnormalGroupItemClickListener onApplicationAbnormalGroupItemClickListener;
    private onApplicationAbnormalSubItemClickListener onApplicationAbnormalSubItemClickListener;
    /**
     * Nullable one-shot target. Null means no group should be opened automatically.
     */
    private Byte itemType;

    /**
     * Takes a raw List, so the element type is not checked. The same list is stored here and
     * handed to the base class, so the positions it reports index into dts.
     */
    public void setData(List dts){
        this.dts = dts;
        notifyNewData(this.dts);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.application_abnormal_group_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ApplicationAbnormalGroupHolder(view);
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.application_abnormal_sub_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ApplicationAbnormalSubItemHolder(view);
        return viewHolder;
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ApplicationAbnormalGroupHolder){
            PunchExceptionRequestStatisticsItemDTO groupItem = dts.get(position).getGroupItem();
            ((ApplicationAbnormalGroupHolder) viewHolder).binData(groupItem);
            // Byte.equals matches only when the group item type is a Byte of the same value.
            // itemType is cleared before the click is forwarded, so a later rebind of the same
            // group does not fire it again. The click is sent with isExpanded false.
            if(itemType != null) {
                if (itemType.equals(groupItem.getItemType())) {
                    itemType = null;
                    //点击组项
                    onGroupItemClick(false, (ApplicationAbnormalGroupHolder)viewHolder, position);
                }
            }
        }
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder subItemViewHolder, int groupItemPosition, int subItemPosition) {
        if (subItemViewHolder instanceof ApplicationAbnormalSubItemHolder){
            List<PunchExceptionRequestItemDetailDTO> punchExceptionRequestItemDetailDTOS = dts.get(groupItemPosition).getSubItems();
            ((ApplicationAbnormalSubItemHolder) subItemViewHolder).bindData(punchExceptionRequestItemDetailDTOS.get(subItemPosition));
            ((ApplicationAbnormalSubItemHolder) subItemViewHolder).updateDivider(subItemPosition == punchExceptionRequestItemDetailDTOS.size()-1? false : true);
        }
    }

    /**
     * Called both by the base class and by the auto-open path in onGroupItemClindViewHolder. It
     * does nothing when no group listener has been set.
     */
    @Override
    public void onGroupItemClick(Boolean isExpanded, ApplicationAbnormalGroupHolder itemHolder, int groupItemPosition) {
        if (onApplicationAbnormalGroupItemClickListener != null){
            onApplicationAbnormalGroupItemClickListener.onGroupItemClick(isExpanded, itemHolder, groupItemPosition);
        }
    }

    /**
     * Forwards sub-item clicks only when a sub-item listener has been set.
     */
    @Override
    public void onSubItemClick(ApplicationAbnormalSubItemHolder subItemHolder, int groupItemPosition, int subItemPosition) {
        if (onApplicationAbnormalSubItemClickListener != null){
            onApplicationAbnormalSubItemClickListener.onSubItemClick(subItemHolder, groupItemPosition, subItemPosition);
        }
    }

    public void setOnApplicationAbnormalGroupItemClickListener(ApplicationAbnormalAdapter.onApplicationAbnormalGroupItemClickListener onApplicationAbnormalGroupItemClickListener) {
        this.onApplicationAbnormalGroupItemClickListener = onApplicationAbnormalGroupItemClickListener;
    }

    public interface onApplicationAbnormalGroupItemClickListener{
        void onGroupItemClick(Boolean isExpanded, ApplicationAbnormalGroupHolder itemHolder, int groupItemPosition);
    }

    public void setOnApplicationAbnormalSubItemClickListener(ApplicationAbnormalAdapter.onApplicationAbnormalSubItemClickListener onApplicationAbnormalSubItemClickListener) {
        this.onApplicationAbnormalSubItemClickListener = onApplicationAbnormalSubItemClickListener;
    }

    public interface onApplicationAbnormalSubItemClickListener{
        void onSubItemClick(ApplicationAbnormalSubItemHolder subItemHolder, int groupItemPosition, int subItemPosition);
    }

    /**
     * 外部显示条目打开的设置参数
     * @param itemType
     */
    public void setItemType(Byte itemType) {
        // Only stores the value and does not refresh the list. It takes effect the next time a
        // group with this item type is bound.
        this.itemType = itemType;
    }
}
