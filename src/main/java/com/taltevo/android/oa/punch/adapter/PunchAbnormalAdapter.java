/*
 * Feeds a two-level list of attendance-status groups, each with its own detail rows, into the
 * two-level base adapter. It inflates one layout per level and binds each level from the group
 * item and sub-item list of a DataTree. Clicks on either level are passed on to optional
 * listeners. If a type was given through setItemType, the first group bound whose item type equals
 * it fires the group click callback once, and the type is then cleared.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.PunchAbnormalGroupHolder;
import com.taltevo.android.oa.punch.adapter.holder.PunchAbnormalSubItemHolder;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusItemDetailDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemDTO;

import java.util.ArrayList;
import java.util.List;

public class PunchAbnormalAdapter extends SecondaryListAdapter<PunchAbnormalGroupHolder, PunchAbnormalSubItemHolder> {

    /**
     * Replaced wholesale by setData; a group position indexes this list, and a sub-item position
     * indexes that entry's sub-item list.
     */
    private List<DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO>> dts = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so the base adapter and the bind methods
     * read the same instance.
     */
    public void setData(List<DataTree<PunchStatusStatisticsItemDTO, PunchStatusItemDetailDTO>> dts) {
        this.dts = dts;
        notifyNewData(this.dts);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.punch_abnormal_group_item, viewGroup, false);
        return new PunchAbnormalGroupHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.punch_abnormal_sub_item, viewGroup, false);
        return new PunchAbnormalSubItemHolder(view);
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        if (holder instanceof PunchAbnormalGroupHolder) {
            PunchStatusStatisticsItemDTO groupItem = dts.get(groupPosition).getGroupItem();
            PunchAbnormalGroupHolder pagh = (PunchAbnormalGroupHolder) holder;
            pagh.binData(groupItem);
            // The type is cleared before the callback, so a group that is rebound later, such as
            // after scrolling, does not open again. Example: after setItemType with the value 2,
            // the first bound group whose item type is 2 sets itemType to null and reaches the
            // listener with isExpanded false and its own position.
            if (itemType != null && itemType.equals(groupItem.getItemType())) {
                // item type 置空
                itemType = null;
                // 默认自动打开一项
                onGroupItemClick(false, pagh, groupPosition);
            }
        }
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subItemPosition) {
        if (holder instanceof PunchAbnormalSubItemHolder) {
            List<PunchStatusItemDetailDTO> subItems = dts.get(groupPosition).getSubItems();
            PunchAbnormalSubItemHolder pasih = (PunchAbnormalSubItemHolder) holder;
            // The divider flag is true for every row but the group's last. With three sub-items,
            // positions 0 and 1 get true and position 2 gets false.
            pasih.bindData(subItems.get(subItemPosition));
            // 底部分割线
            pasih.updateDivider(!(subItemPosition == subItems.size() -1));
        }
    }

    /**
     * Overrides the base callback only to forward it. With no group listener set, nothing happens,
     * and that includes the automatic open from onGroupItemBindViewHolder.
     */
    @Override
    public void onGroupItemClick(Boolean isExpanded, PunchAbnormalGroupHolder holder, int groupPosition) {
        if (onPunchAbnormalGroupItemClickListener != null) {
            onPunchAbnormalGroupItemClickListener.onGroupItemClick(isExpanded, holder, groupPosition);
        }
    }

    @Override
    public void onSubItemClick(PunchAbnormalSubItemHolder holder, int groupPosition, int subItemPosition) {
        if (onPunchAbnormalSubItemClickListener != null) {
            onPunchAbnormalSubItemClickListener.onSubItemClick(holder, groupPosition, subItemPosition);
        }
    }

    /**
     * Matched with equals against each bound group's item type; null means no group is opened on
     * bind.
     */
    private Byte itemType;//默认打开的考勤结果类型

    /**
     * Takes effect on the next group bind, so it has to be set before the groups are bound for the
     * automatic open to happen.
     */
    public void setItemType(Byte itemType) {
        this.itemType = itemType;
    }

    private onPunchAbnormalGroupItemClickListener onPunchAbnormalGroupItemClickListener;

    public void setOnPunchAbnormalGroupItemClickListener(PunchAbnormalAdapter.onPunchAbnormalGroupItemClickListener onPunchAbnormalGroupItemClickListener) {
        this.onPunchAbnormalGroupItemClickListener = onPunchAbnormalGroupItemClickListener;
    }

    /**
     * Implemented by the caller to react to group clicks, both real clicks and the automatic open.
     */
    public interface onPunchAbnormalGroupItemClickListener {

        /*父Item的点击响应动作*/
        void onGroupItemClick(Boolean isExpanded, PunchAbnormalGroupHolder holder, int groupPosition);
    }

    private PunchAbnormalAdapter.onPunchAbnormalSubItemClickListener onPunchAbnormalSubItemClickListener;

    /**
     * Stored and called from onSubItemClick; with none set, sub-item clicks are ignored.
     */
    public void setOnPunchAbnormalSubItemClickListener(PunchAbnormalAdapter.onPunchAbnormalSubItemClickListener onPunchAbnormalSubItemClickListener) {
        this.onPunchAbnormalSubItemClickListener = onPunchAbnormalSubItemClickListener;
    }

    public interface onPunchAbnormalSubItemClickListener {

        /*子Item的点击响应动作*/
        void onSubItemClick(PunchAbnormalSubItemHolder holder, int groupPosition, int subItemPosition);
    }

}
