/*
 * Drives a RecyclerView of remind tags followed by one add row, which always sits at the position
 * equal to the tag count. The caller supplies the tag list and the selected ids through setters,
 * then refreshes the adapter. bindData reads both of them at bind time to choose each row's check
 * mark. Each holder keeps the tag it last showed in dto, and the click listeners attached in its
 * constructor forward that tag to the OnItemClickListener. isAllSelected, isNeedShowAll and
 * hasItem read the same list, so the screen's header state follows the rows.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Shows the remind tags a remind list can be filtered by, one row per tag with a checked or
 * unchecked mark (by tag id in selectedList) and an edit button.
 */
public class RemindSettingTagsAdapter extends RecyclerView.Adapter {

    /**
     * Entries shown as rows. It is kept by reference, so callers must call notifyDataSetChanged
     * after changing it.
     */
    private static final int TYPE_ADD = 1;
    /**
     * May be null: getTagCount treats null as zero tags, and onBindViewHolder indexes it directly
     * by adapter position.
     */
    private List<RemindTagsDTO> list;
    /**
     * Keys of the entries currently checked; null counts as none.
     */
    private List<Long> selectedList;
    /**
     * Optional receiver of row, edit and add taps; every handler checks it for null, so taps
     * before setOnItemClickListener do nothing.
     */
    private OnItemClickListener listener;

    /**
     * Every view type inflates the same tag layout; the add row differs only in what bindAdd hides
     * and sets.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_remind_setting_tag, parent, false);

        return new RemindSettingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RemindSettingHolder.
        RemindSettingHolder row = (RemindSettingHolder) holder;
        // With three tags, positions 0 to 2 bind list entries and position 3 binds the add row.
        if (getItemViewType(position) == TYPE_ADD) {
            row.bindAdd();
        } else {
            row.bindData(list.get(position));
        }
    }

    /** The tags, then the add row. */
    @Override
    public int getItemCount() {
        // A null or empty list still gives one row, the add row alone.
        return getTagCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Tag rows report view type 0; only the last position reports TYPE_ADD.
        return position == getTagCount() ? TYPE_ADD : 0;
    }

    /** A null list counts as empty, so the adapter can be attached before setData is called. */
    private int getTagCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<RemindTagsDTO> list) {
        // Swaps the reference only; the row count and the add row's position follow the new size
        // once the adapter is refreshed.
        this.list = list;
    }

    public void setSelectedList(List<Long> selectedList) {
        // Read again on each bind and on each isAllSelected call, so edits to the same list object
        // show once rows are rebound.
        this.selectedList = selectedList;
    }

    public boolean hasItem() {
        // Counts tags only, never the add row.
        return getTagCount() > 0;
    }

    /**
     * An extra "all" option only makes sense when there are at least two types to pick from.
     */
    public boolean isNeedShowAll() {
        // One tag gives false, two or more give true; a null list counts as zero.
        return getTagCount() >= 2;
    }

    /**
     * Returns false for an empty or null type list, so an empty screen never reports everything as
     * selected.
     */
    public boolean isAllSelected() {
        // CollectionUtils.isEmpty is true for both null and empty lists.
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }

        // containsAll ignores extra entries. selectedList [1, 2, 3] against list [1, 2] still
        // counts as all selected.
        if (CollectionUtils.isEmpty(selectedList)) {
            // Tags exist but nothing is selected, so at least one tag is unchecked.
            return false;
        }
        // Each tag's id must appear in selectedList, and contains matches boxed Long ids by
        // equals, so values count, not identity. Ids [1, 2] with selected [2] stop at id 1 and
        // return false.
        for (RemindTagsDTO item : list) {
            if (!selectedList.contains(item.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * One holder type serves both tag rows and the add row; which one it shows depends on whether
     * bindData or bindAdd ran last.
     */
    class RemindSettingHolder extends RecyclerView.ViewHolder {

        public FrameLayout layoutBgCheck;
        public TextView tvTitle;
        public ImageView ivChecked;
        public ImageView ivUncheck;
        public ImageView ivEdit;
        /**
         * Entry last bound to this row. Clicks report this value, not the adapter position.
         */
        public RemindTagsDTO dto;

        /**
         * Listeners are attached once here and read dto only when tapped, so a recycled holder
         * reports the tag it was bound to most recently.
         */
        public RemindSettingHolder(View itemView) {
            super(itemView);
            layoutBgCheck = itemView.findViewById(R.id.layout_bg_check);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivChecked = itemView.findViewById(R.id.iv_checked);
            ivUncheck = itemView.findViewById(R.id.iv_uncheck);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            ivEdit.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Skips the add row, whose dto is null.
                    if (null != dto && null != listener) {
                        listener.onEditClick(dto);
                    }
                }
            });


            // bindAdd sets its own listener on itemView, replacing this one on a holder used as
            // the add row.
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // A row that has never received a non-null bind ignores taps.
                    if (null == dto) {
                        return;
                    }

                    if (null != listener) {
                        listener.onItemClick(dto);
                    }
                }
            });
        }

        /** The add row: the title reads "add", no check marks, no edit button. */
        void bindAdd() {
            // Clearing dto makes the edit button's handler ignore taps on this row.
            dto = null;
            tvTitle.setText(R.string.remind_add_tag);
            ivChecked.setVisibility(View.GONE);
            ivUncheck.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            // A plain lambda, unlike the constructor's listeners; it needs no tag because
            // onAddClick takes none.
            itemView.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onAddClick();
                }
            });
        }

        public void bindData(RemindTagsDTO dto) {
            // On a null type the row keeps the text and marks of whatever it showed before.
            if (null == dto) {
                return;
            }

            // Stored first so that the click handlers report this tag.
            this.dto = dto;
            tvTitle.setText(dto.getName());

            // Both the title and the mark follow membership in selectedList, so a selection change
            // shows only after a rebind.
            boolean contains = selectedList != null && selectedList.contains(dto.getId());
            // The frame's selected state mirrors the check, so state-based backgrounds match the
            // icon.
            layoutBgCheck.setSelected(contains);

            // Both icons are tinted again on every bind, with black for checked and a grey-ish SDK
            // colour for unchecked. Only visibility chooses which one the user sees.
            Drawable drawable = TintUtils.tintDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.calendar_setting_category_check_btn_pressed), ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_black));
            // Bounds are set to the drawable's minimum size before it is handed to the ImageView.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivChecked.setImageDrawable(drawable);

            // The same steps for the unchecked icon, tinted with sdk_color_106.
            drawable = TintUtils.tintDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.calendar_setting_category_check_btn_normal), ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_106));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivUncheck.setImageDrawable(drawable);

            // Exactly one of the two icons is visible after every bind.
            if (contains) {
                ivChecked.setVisibility(View.VISIBLE);
                ivUncheck.setVisibility(View.GONE);
            }
            else {
                ivChecked.setVisibility(View.GONE);
                ivUncheck.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Replaces any earlier listener; null turns all taps into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tag last bound to the tapped row.
         */
        void onItemClick(RemindTagsDTO dto);

        /**
         * Sent from the edit icon, never from the add row.
         */
        void onEditClick(RemindTagsDTO dto);

        /** The add row after the tags was tapped. */
        void onAddClick();
    }
}
