/*
 * Flattens a list of DataTree groups into RecyclerView rows. Each group contributes its own row
 * and, while its flag in groupItemStatus is true, one row per sub-item. Every position lookup
 * walks the groups from the start, so counting, typing and binding each take time linear in the
 * number of groups. Subclasses create and bind both holder kinds and receive clicks with the group
 * and sub-item indexes already resolved.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level list: group rows, each followed by its sub-item rows while the group is expanded.
 * Expanding is left to the group-click handler, which flips getGroupItemStatus() for the group
 * and notifies the inserted or removed rows itself. A group whose sub-items are null shows none.
 *
 * @param <GVH> the group row holder
 * @param <SVH> the sub-item row holder
 */
public abstract class SecondaryListAdapter<GVH extends RecyclerView.ViewHolder, SVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;

    private List<? extends DataTree> dataTrees = new ArrayList<>();
    /**
     * Parallel to dataTrees by index. notifyNewData rebuilds it to the same size.
     */
    private final List<Boolean> groupItemStatus = new ArrayList<>();

    /** Shows these groups, all collapsed. */
    public void notifyNewData(List<? extends DataTree> dataTrees) {
        // The list is held, not copied, so later changes to it need notifyNewData or another
        // notify call before the rows change.
        this.dataTrees = dataTrees == null ? new ArrayList<>() : dataTrees;
        groupItemStatus.clear();
        for (int i = 0; i < this.dataTrees.size(); i++) {
            groupItemStatus.add(false);
        }
        notifyDataSetChanged();
    }

    /** Whether each group is expanded, by group position. */
    public List<Boolean> getGroupItemStatus() {
        return groupItemStatus;
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subItemPosition);

    public abstract void onGroupItemClick(Boolean isExpanded, GVH holder, int groupPosition);

    public abstract void onSubItemClick(SVH holder, int groupPosition, int subItemPosition);

    /**
     * Rows a group adds below itself: zero when the group is collapsed, has no flag, or has null
     * sub-items.
     */
    private int subCount(int group) {
        if (group >= groupItemStatus.size() || !groupItemStatus.get(group)) {
            return 0;
        }
        List<?> subItems = dataTrees.get(group).getSubItems();
        return subItems == null ? 0 : subItems.size();
    }

    /** {group, sub-item or -1 for the group row} of an adapter position. */
    private int[] locate(int position) {
        int cursor = 0;
        for (int group = 0; group < dataTrees.size(); group++) {
            if (cursor == position) {
                return new int[]{group, -1};
            }
            cursor++;
            int subs = subCount(group);
            if (position < cursor + subs) {
                return new int[]{group, position - cursor};
            }
            cursor += subs;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < dataTrees.size(); group++) {
            // One row per group plus its sub-rows when expanded; the example above gives 4.
            count += 1 + subCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_SUB;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        final int group = location[0];
        final int sub = location[1];
        // A position past the last row binds nothing.
        if (group < 0) {
            return;
        }
        if (sub < 0) {
            onGroupItemBindViewHolder(holder, group);
            // The expanded flag is read at click time, not bind time, so it reflects toggles made
            // since binding. The cast assumes groupItemViewHolder returns a GVH.
            holder.itemView.setOnClickListener(v -> onGroupItemClick(groupItemStatus.get(group), (GVH) holder, group));
        } else {
            onSubItemBindViewHolder(holder, group, sub);
            // group and sub are captured at bind time. The cast assumes subItemViewHolder returns
            // an SVH.
            holder.itemView.setOnClickListener(v -> onSubItemClick((SVH) holder, group, sub));
        }
    }

    /**
     * A group and its sub-items; the sub-items may be null until they are loaded.
     */
    public static class DataTree<K, V> {
        private K groupItem;
        private List<V> subItems;

        public DataTree(K groupItem, List<V> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public K getGroupItem() {
            return groupItem;
        }

        public List<V> getSubItems() {
            return subItems;
        }

        /**
         * The adapter reads sub-items on every count, so after setting them, a notify call makes
         * them appear for an expanded group.
         */
        public void setSubItems(List<V> subItems) {
            this.subItems = subItems;
        }
    }
}
