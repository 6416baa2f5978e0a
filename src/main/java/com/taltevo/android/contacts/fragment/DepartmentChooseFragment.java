/*
 * Shows the child departments of one parent id, taken from OrganizationCache and scoped by
 * organization id, as a list whose rows reflect the selection stored in BasePreferences. Tapping a
 * row stores that department's path and id, returns the id as the host activity's result and
 * finishes it. Tapping a row's sub-department entry asks DepartmentChooseActivity to push a new
 * instance of this fragment for that child. The host must be DepartmentChooseActivity, because
 * setTitle and the row listeners cast to it.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.contacts.ContactConstants;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.activity.DepartmentChooseActivity;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

public class DepartmentChooseFragment extends BaseFragment {

    private static final String TAG = DepartmentChooseFragment.class.getSimpleName();
    private View mView;
    private RecyclerView mRecyclerView;
    private long mOrganizationParentId;
    private long mOrganizationId;

    public static BaseFragment newInstant(long organizationParentId, long mOrganizationId) {
        DepartmentChooseFragment fragment = new DepartmentChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ContactConstants.KEY_ORGANIZATION_ID, organizationParentId);
        bundle.putLong("organizationId", mOrganizationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_department_choose, null);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguemtn();
        initViews();
        intiListener();
        initData();
    }

    private void parseArguemtn() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // 0 when absent, which initData treats as the top level.
        mOrganizationParentId = bundle.getLong(ContactConstants.KEY_ORGANIZATION_ID, 0);
        // Falls back to the current workbench organization when no "organizationId" argument was
        // given.
        mOrganizationId = bundle.getLong("organizationId", WorkbenchHelper.getOrgId());
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mMyAdapter);
    }

    private void initData() {
        // The list is assigned before notifyDataSetChanged; until then the adapter reports 0
        // items. A parent id above 0 takes its title from the cached parent's name; 0 uses the
        // generic prompt.
        mOrganizationDTOList = OrganizationCache.queryChildrens(getContext(), mOrganizationParentId, mOrganizationId);
        if (mOrganizationParentId > 0) {
            setTitle(OrganizationCache.query(getContext(), mOrganizationParentId).getName());
        } else {
            setTitle(R.string.please_select_the_department);
        }
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards to the host's toolbar title; a host of any other type throws ClassCastException
     * here.
     */
    @Override
    public void setTitle(String title) {
        ((DepartmentChooseActivity) getActivity()).setTitle(title);
    }

    private void intiListener() {

    }

    private List<OrganizationDTO> mOrganizationDTOList;
    /**
     * Created at field initialization, before data exists. getItemCount treats a null list as
     * empty, so binding before initData is harmless.
     */
    private RecyclerView.Adapter mMyAdapter = new RecyclerView.Adapter() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_department_choose, null);
            // The holder keeps the host activity to read and write preferences and to finish it
            // from row clicks.
            return new MyViewHolder(view, getActivity());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Passes the adapter along so a row click can redraw every row after the selection
            // changes.
            myViewHolder.bindData(this, mOrganizationDTOList.get(position));
        }

        @Override
        public int getItemCount() {
            return mOrganizationDTOList == null ? 0 : mOrganizationDTOList.size();
        }
    };

    private static class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mCheckBox;
        private TextView tvDepartmentName;
        private TextView tvIsCheckedDepartments;
        private LinearLayout linearEnterSubDepartments;

        private TextView tvEnterSubDepartments;
        private Activity activity;

        public MyViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            mCheckBox = itemView.findViewById(R.id.cb_checkbox);
            tvDepartmentName = itemView.findViewById(R.id.tv_department_name);
            tvIsCheckedDepartments = itemView.findViewById(R.id.tv_is_checked_departments);
            linearEnterSubDepartments = itemView.findViewById(R.id.linear_enter_sub_departments);
            tvEnterSubDepartments = itemView.findViewById(R.id.tv_enter_sub_departments);

        }

        public void bindData(final RecyclerView.Adapter adapter, final OrganizationDTO organizationDTO) {

            tvDepartmentName.setText(organizationDTO.getName());

            // Selection is read from preferences on every bind, so each level reflects a choice
            // made at another level. Each branch below sets the checkbox and hint explicitly,
            // because recycled views keep the state of their previous row.
            String path = BasePreferences.getString(activity, DepartmentChooseActivity.SP_ORGANIZATION_PATH, "");
            final Long id = organizationDTO.getId();
            // Three states come from the stored path. isEndDepartmentId true gives a checked box
            // with no hint. Otherwise, isContainsDepartmentId true gives an unchecked box with the
            // hint visible. Anything else gives an unchecked box with no hint.
            boolean isContains = ContactsUtil.isEndDepartmentId(path, id);
            if (isContains) {
                mCheckBox.setChecked(true);
                tvIsCheckedDepartments.setVisibility(View.GONE);
            } else {

                boolean isContainsDepartmentId = ContactsUtil.isContainsDepartmentId(path, id);
                if (isContainsDepartmentId) {
                    mCheckBox.setChecked(false);
                    tvIsCheckedDepartments.setVisibility(View.VISIBLE);
                } else {
                    mCheckBox.setChecked(false);
                    tvIsCheckedDepartments.setVisibility(View.GONE);
                }

            }

            // The entry into sub-departments appears only when the children list is non-null and
            // non-empty.
            if (organizationDTO.getChildrens() != null && organizationDTO.getChildrens().size() > 0) {
                linearEnterSubDepartments.setVisibility(View.VISIBLE);
            } else {
                linearEnterSubDepartments.setVisibility(View.GONE);
            }

            // Listeners are re-set on every bind so the captured id and DTO belong to the row now
            // shown, not to a recycled one.
            linearEnterSubDepartments.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    ((DepartmentChooseActivity) activity).addFragment(id);
                }
            });

            itemView.setOnClickListener(new MildClickListener() {

                @Override
                public void onMildClick(View view) {
                    mCheckBox.setChecked(true);

                    // The path is stored along with the id, so rows built later (and
                    // ContactsUtil's checks) see the new selection.
                    BasePreferences.saveString(activity, DepartmentChooseActivity.SP_ORGANIZATION_PATH, organizationDTO.getPath());
                    BasePreferences.saveLong(activity, DepartmentChooseActivity.SP_ORGANIZATION_ID, id);
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();

                    // The id is read back from preferences just after being saved, so the result
                    // carries this row's id under ContactConstants.KEY_ORGANIZATION_ID.
                    intent.putExtra(ContactConstants.KEY_ORGANIZATION_ID, BasePreferences.getLong(activity, DepartmentChooseActivity.SP_ORGANIZATION_ID, 0));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

            });
        }

    }
}
