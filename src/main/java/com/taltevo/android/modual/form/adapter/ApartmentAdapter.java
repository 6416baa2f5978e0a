/*
 * RecyclerView adapter that shows each apartment's name and hands the tapped apartment's DTO to
 * the listener.
 */
package com.taltevo.android.modual.form.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.address.ApartmentBriefInfoDTO;

import java.util.List;

/**
 * The apartments to switch to; a tap picks one.
 */
public class ApartmentAdapter extends RecyclerView.Adapter<ApartmentAdapter.Holder> {
    private final List<ApartmentBriefInfoDTO> mApartments;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(ApartmentBriefInfoDTO apartment);
    }

    public ApartmentAdapter(List<ApartmentBriefInfoDTO> apartments) {
        // The caller's list is kept as given, not copied. The caller must call the notify methods
        // after changing it.
        mApartments = apartments;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_apartment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ApartmentBriefInfoDTO apartment = mApartments.get(position);
        holder.tvName.setText(apartment.getApartmentName());
        // The listener is read when the tap happens, so one set after binding still works, and a
        // null listener makes taps do nothing. Each bind replaces the click handler with one for
        // that row's apartment.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(apartment);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder is never called on it.
        return mApartments == null ? 0 : mApartments.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
