/*
 * Adapter for a RecyclerView of Supervisor items. Positions 0 to size-1 are supervisors, and while
 * mEditable is set one extra position at the end is the add tile. getItemCount and getItemViewType
 * agree on that layout. onBindViewHolder sends taps on avatars, delete marks and the add tile to
 * the single OnClickItemListener. setEditable redraws everything, but setList does not, so a
 * caller must notify after it.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.vendor.modual.workflow.model.Supervisor;
import com.taltevo.rest.flow.FlowCaseUserDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The supervisors of a flow case as avatars, with an add tile at the end while editing; in
 * editing, a supervisor the user may change has a delete mark.
 */
public class ChooseSupervisorAdapter extends RecyclerView.Adapter<ChooseSupervisorAdapter.Holder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;

    private final Context mContext;
    /**
     * Held by reference, not copied, so changes the owner makes to the list show after the next
     * notify.
     */
    private List<Supervisor> mList = new ArrayList<>();
    private boolean mEditable;
    private OnClickItemListener mListener;

    public interface OnClickItemListener {
        void onClickItem(int position);

        void onClickAdd();

        void onClickDelete(int position);
    }

    public ChooseSupervisorAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<Supervisor> list) {
        // A null list becomes an empty one, so getItemCount and getItemViewType never see null; no
        // notify is sent here.
        mList = list == null ? new ArrayList<>() : list;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        // Edit mode changes both the item count (the add tile) and every delete mark, so the whole
        // list is redrawn.
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 supervisors and editing on, the count is 4: positions 0-2 are items and position
        // 3 is the add tile. With editing off the count is 3, so position 3 never occurs.
        return position < mList.size() ? TYPE_ITEM : TYPE_ADD;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout; the type only decides how onBindViewHolder fills it.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_supervisor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.tvName.setText(R.string.workflow_add_supervisor);
            holder.civAvatar.setImageResource(R.drawable.workflow_add_supervisor_icon);
            // The add tile reuses the item layout, so its delete mark has to be hidden here.
            holder.ivDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClickAdd();
                }
            });
            return;
        }
        Supervisor supervisor = mList.get(position);
        FlowCaseUserDTO user = supervisor.getFlowCaseUserDTO();
        holder.tvName.setText(user == null ? "" : user.getUserName());
        RequestManager.applyPortrait(holder.civAvatar, R.drawable.user_avatar_icon, user == null ? null : user.getAvatar());
        // The mark shows only in edit mode and only for a supervisor the user may change; its
        // click listener is set either way, but a GONE view takes no taps.
        holder.ivDelete.setVisibility(mEditable && supervisor.isCanEdit() ? View.VISIBLE : View.GONE);
        holder.ivDelete.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time instead of being captured at bind, so it
                // stays right after earlier items are removed; it is -1 (NO_POSITION) if the
                // holder has already left the layout.
                mListener.onClickDelete(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + (mEditable ? 1 : 0);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CircleImageView civAvatar;
        final TextView tvName;
        final View ivDelete;

        Holder(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
