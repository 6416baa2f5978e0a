/*
 * Feeds a RecyclerView with contact rows built from form user values. Each row shows an avatar and
 * a name, hides its delete icon, and opens the contact info page when tapped. The list constructor
 * keeps the caller's list object. The single-user constructor wraps one user in a new list.
 * onCreateViewHolder always creates a UserViewHolder, which the cast in onBindViewHolder relies
 * on.
 */
package com.taltevo.android.modual.form.component.viewer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.generalformv2.PostGeneralFormValueUser;

import java.util.ArrayList;
import java.util.List;

public class PersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PostGeneralFormValueUser> users = new ArrayList<>();

    /**
     * A null user is still added, which gives one row that bindData leaves unfilled and whose tap
     * does nothing.
     */
    public PersonListAdapter(PostGeneralFormValueUser user) {
        users.add(user);
    }

    /**
     * Keeps the given list object itself, so later changes the caller makes to it appear once the
     * adapter is notified.
     */
    public PersonListAdapter(List<PostGeneralFormValueUser> users) {
        this.users = users;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_form_person_choose, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        userViewHolder.bindData(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    public class UserViewHolder extends RecyclerView.ViewHolder {

        private View mRoot;
        private CircleImageView mCivContactChooseListItemIcon;
        private TextView mTvContactListItemName;
        private ImageView mIvContarListItemDelete;
        /**
         * Reassigned on every bind, so the single click listener always acts on the user this
         * recycled row currently shows.
         */
        private PostGeneralFormValueUser mUser;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mRoot = itemView;
            mCivContactChooseListItemIcon = mRoot.findViewById(R.id.civ_contact_choose_list_item_icon);
            mTvContactListItemName = mRoot.findViewById(R.id.tv_contact_list_item_name);
            mIvContarListItemDelete = mRoot.findViewById(R.id.iv_contact_list_item_delete);
            mIvContarListItemDelete.setVisibility(View.GONE);
            // mildClickListener is set by a field initializer, which Java runs after
            // super(itemView) and before this body, so it is already non-null here.
            mRoot.setOnClickListener(mildClickListener);
        }

        public void bindData(PostGeneralFormValueUser user) {
            mUser = user;
            // On null, the views are not touched, and taps are ignored because mUser is null.
            if (mUser == null) {
                return;
            }

            RequestManager.applyPortrait(mCivContactChooseListItemIcon, R.drawable.user_avatar_icon, mUser.getAvatar());
            mTvContactListItemName.setText(mUser.getContactName());
        }

        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mUser != null) {
                    // The context comes from the tapped view because the holder keeps none; a null
                    // organization id is sent as 0.
                    ContactInfoFragment.newInstance(v.getContext(), mUser.getTargetId(), mUser.getDetailId(),
                            UserInfoCache.getAccount(), false,
                            mUser.getOrganizationId() != null? mUser.getOrganizationId() : 0);
                }
            }
        };

    }

}
