/*
 * Shows report templates in a RecyclerView and picks one of two row layouts for each item from its
 * changed flag. getItemViewType maps each position to MODEL_NORMAL or MODEL_UPDATE, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder fills that holder from the
 * same list and hands it the shared click listener. setData installs the list and addData extends
 * it, and both refresh the whole view. The listener is passed on only at bind time, so rows bound
 * before setOnItemClickListener keep the older listener until they are bound again.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.comment.adapter.ViewHolder;
import com.taltevo.android.oa.workreport.adapter.holder.ModelNormalHolder;
import com.taltevo.android.oa.workreport.adapter.holder.ModelUpdateHolder;
import com.taltevo.officeauto.rest.workReport.UserReportTemplateSimpleDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WorkReportModelAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int MODEL_NORMAL = 1;
    public static final int MODEL_UPDATE = 2;
    private List<UserReportTemplateSimpleDTO> list;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        if(type == MODEL_NORMAL) {
            View view = inflater.inflate(R.layout.item_workreport_model_normal, viewGroup, false);
            return new ModelNormalHolder(view);
        } else if(type == MODEL_UPDATE) {
            View view = inflater.inflate(R.layout.item_workreport_model_update, viewGroup, false);
            return new ModelUpdateHolder(view);
        } else {
            // Any other type code gets a plain holder around an empty View, and onBindViewHolder
            // matches neither holder class for it, so the row stays blank.
            return new ViewHolder(viewGroup.getContext(), new View(viewGroup.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ModelNormalHolder) {
            ModelNormalHolder modelNormalHolder = (ModelNormalHolder) holder;
            modelNormalHolder.bindData(list.get(position));
            modelNormalHolder.setOnItemListener(listener);
            // Only the row at position 0 gets the extra top margin.
            modelNormalHolder.showTopMargin(position == 0);
        } else if(holder instanceof ModelUpdateHolder) {
            ModelUpdateHolder modelUpdateHolder = (ModelUpdateHolder) holder;
            modelUpdateHolder.bindData(list.get(position));
            modelUpdateHolder.setOnItemListener(listener);
            modelUpdateHolder.showTopMargin(position == 0);
        }
    }

    @Override
    public int getItemCount() {

        int count = 0;
        if(list != null) {
            count += list.size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // A changed value of 1 selects the update layout, while null or any other value, such as
        // 0, falls back to the normal layout.
        Byte changed = list.get(position).getChanged();

        if(changed != null && changed == (byte)1) {
            return MODEL_UPDATE;
        }
        return MODEL_NORMAL;
    }

    /**
     * The caller's list object is kept as it is, with no copy, so later addData calls append into
     * that same list.
     */
    public void setData(List<UserReportTemplateSimpleDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<UserReportTemplateSimpleDTO> list) {
        // With no list yet, the incoming list is adopted as it is, null included. Otherwise only a
        // non-empty batch is appended, so a null or empty batch changes nothing and skips the
        // refresh.
        if(this.list == null) {
            setData(list);
        } else if(CollectionUtils.isNotEmpty(list)){
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three template actions; each holder receives this listener in
     * onBindViewHolder.
     */
    public interface OnItemClickListener {

        void onSelectModel(UserReportTemplateSimpleDTO dto);

        void onUpdateModel(UserReportTemplateSimpleDTO dto);

        void onEditModel(UserReportTemplateSimpleDTO dto);
    }
}
