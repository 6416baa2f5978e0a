/*
 * Binds a private copy of the address list to rows that show the display name and a verified or
 * verifying label; tapping a row opens AddressDetailActivity for that model's id. setAddressModels
 * replaces the whole copy and redraws every row.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.AddressDetailActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's addresses (families and companies) with their verification state; tapping one opens
 * its detail.
 */
public class AllAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<AddressModel> mAddressModels = new ArrayList<>();

    public AllAddressAdapter(Context context, List<AddressModel> addressModels) {
        mContext = context;
        setAddressModels(addressModels);
    }

    public void setAddressModels(List<AddressModel> addressModels) {
        // Copies the caller's list, so later changes to that list are not seen until this is
        // called again; a null list gives an empty one.
        mAddressModels.clear();
        if (addressModels != null) {
            mAddressModels.addAll(addressModels);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAddressModels.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the row's views are looked
        // up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_all_address, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AddressModel model = mAddressModels.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(model.getDisplayName());
        TextView tvStatus = holder.itemView.findViewById(R.id.tv_status);
        // The status is narrowed to a byte for fromCode; only ACTIVE counts as verified, and every
        // other status shows verifying.
        boolean active = GroupMemberStatus.fromCode((byte) model.getStatus()) == GroupMemberStatus.ACTIVE;
        tvStatus.setText(active ? R.string.address_status_verified : R.string.address_status_verifying);
        // The listener is replaced on each bind, so a recycled row opens the model it shows now.
        holder.itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                AddressDetailActivity.actionActivity(mContext, model.getId());
            }
        });
    }
}
