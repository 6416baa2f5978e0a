/*
 * Lists offline caches and keeps a selection set beside the caller's list. Edit mode only controls
 * whether the check boxes show. The selection lives in mSelected: it is copied into each row's
 * check box on bind, and check changes update it and are passed on to the listener. Bulk check and
 * uncheck replace the selection and redraw. Reading the selection first drops entries that are no
 * longer in the list.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.main.model.OfflineCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline web apps on the device: name and version a row. In edit mode each row has a check
 * box; the checked ones are the selection. A long press reports the row.
 */
public class OfflineCacheAdapter extends RecyclerView.Adapter<OfflineCacheAdapter.ViewHolder> {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(OfflineCache offlineCache, boolean isChecked);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View item);
    }

    private final Context mContext;
    /**
     * This is the caller's list itself; changes to it show up once the caller notifies the
     * adapter.
     */
    private final List<OfflineCache> mOfflineCaches;
    /**
     * Membership goes by OfflineCache equals. The add check in the check-box listener keeps it
     * free of duplicates.
     */
    private final List<OfflineCache> mSelected = new ArrayList<>();
    private boolean mEditMode;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public OfflineCacheAdapter(Context context, List<OfflineCache> offlineCaches) {
        this.mContext = context;
        this.mOfflineCaches = offlineCaches;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    /** Switches edit mode on or off; leaving it clears the selection. */
    public void toogleEditMode() {
        mEditMode = !mEditMode;
        if (!mEditMode) {
            // Entering edit mode keeps whatever was selected before; only leaving it clears the
            // selection.
            mSelected.clear();
        }
        notifyDataSetChanged();
    }

    public void checkAll() {
        mSelected.clear();
        // Selects every listed cache even outside edit mode, where the boxes stay hidden.
        mSelected.addAll(mOfflineCaches);
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        mSelected.clear();
        notifyDataSetChanged();
    }

    /** The checked caches that are still listed. */
    public List<OfflineCache> getSelectedOfflineCaches() {
        // Drops caches the caller has removed from the list, then returns a copy so callers cannot
        // alter the selection.
        mSelected.retainAll(mOfflineCaches);
        return new ArrayList<>(mSelected);
    }

    public int getSelectedOfflineCachesCount() {
        return getSelectedOfflineCaches().size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_offline_cache_mainscreen, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OfflineCache cache = mOfflineCaches.get(position);
        holder.tvName.setText(cache.cacheName);
        holder.tvVersion.setText(cache.getVersionName());
        holder.checkBox.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        // Detaches the previous row's listener first. Otherwise setChecked on a recycled holder
        // would fire it and add or remove the wrong cache.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(mSelected.contains(cache));
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                if (!mSelected.contains(cache)) {
                    mSelected.add(cache);
                }
            } else {
                mSelected.remove(cache);
            }
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(cache, isChecked);
            }
        });
        // Toggling the box runs the check-box listener above, so a row tap in edit mode updates
        // the selection and notifies the listener just like a tap on the box.
        holder.itemView.setOnClickListener(v -> {
            if (mEditMode) {
                holder.checkBox.toggle();
            }
        });
        // Returning true consumes the long press so no click follows; without a listener the press
        // is left to the view.
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) {
                // The position is read when the press happens, not when the row was bound, so it
                // reflects later list changes.
                mOnItemLongClickListener.onItemLongClick(holder.getAdapterPosition(), v);
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mOfflineCaches == null ? 0 : mOfflineCaches.size();
    }

    /**
     * Looks up the three row views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView tvName;
        final TextView tvVersion;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_offline_cache);
            tvName = (TextView) itemView.findViewById(R.id.tv_offline_cache_name);
            tvVersion = (TextView) itemView.findViewById(R.id.tv_offline_cache_version);
        }
    }
}
