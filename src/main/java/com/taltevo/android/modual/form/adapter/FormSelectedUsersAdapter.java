/*
 * Shows the selected form users as rows with an avatar and a name in a RecyclerView, and passes
 * the tapped user's ids to ContactInfoFragment.newInstance. The adapter reads the caller's list
 * directly for both its count and its items, and a null list yields no rows. Each holder remembers
 * the user it last bound, and its click listener reads that field, so a tap acts on the row's
 * current data.
 */
package com.taltevo.android.modual.form.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.generalformv2.PostGeneralFormValueUser;

import java.util.List;

public class FormSelectedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<PostGeneralFormValueUser> mUsers; // 当前已经选择的用户，用户可点击查看名片

    public FormSelectedUsersAdapter(List<PostGeneralFormValueUser> users) {
        // The list is stored as given, not copied; null is allowed and gives zero items.
        this.mUsers = users;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_form_selected_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own holder type is bound; any other holder is left as is.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return mUsers == null ? 0 : mUsers.size();
    }

    private PostGeneralFormValueUser getItem(int position) {
        if (mUsers == null) {
            return null;
        }
        // Out-of-range positions return null, which bindData shows as the default avatar and an
        // empty name instead of throwing.
        if (position < 0 || position >= mUsers.size()) {
            return null;
        }
        return mUsers.get(position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private NetworkImageView mIvAavatar;
        private TextView mTvName;

        private PostGeneralFormValueUser mUser;

        public ViewHolder(View itemView) {
            super(itemView);
            // Field initializers run right after super(), so mildClickListener is already set here
            // even though it is declared further down.
            itemView.setOnClickListener(mildClickListener);

            mIvAavatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
        }

        public void bindData(PostGeneralFormValueUser data) {
            mUser = data;

            // A null user still resets both views, so a recycled row does not keep showing the
            // previous user.
            if (mUser == null) {
                RequestManager.applyPortrait(mIvAavatar, R.drawable.user_avatar_icon, null);
                mTvName.setText("");
            } else {
                RequestManager.applyPortrait(mIvAavatar, R.drawable.user_avatar_icon, mUser.getAvatar());
                mTvName.setText(mUser.getContactName());
            }
        }

        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Taps before any bind, or on a row bound to null, do nothing.
                if (mUser != null) {
                    // A null organization id becomes 0L, which avoids a NullPointerException when
                    // it is unboxed to a long.
                    ContactInfoFragment.newInstance(v.getContext(),
                            mUser.getTargetId(),
                            mUser.getDetailId(),
                            UserInfoCache.getAccount(),
                            false,
                            mUser.getOrganizationId() == null ? 0L : mUser.getOrganizationId());
                }
            }
        };
    }
}
