/*
 * Shows one page of an organization's contact directory: the contents of one department, turned
 * into a flat list of typed rows and handed to OAContactsModule for display. onViewCreated
 * registers this fragment on EventBus and then runs parseArgument, initViews, initListener and
 * initData in that order; onDestroyView unregisters it. Row clicks open a contact's info, warn
 * about an unregistered contact, open a label's member list, or relaunch this same fragment for a
 * child department with isTopFragment false. EventBus events change the admin flag (and so the
 * menu), replace the watermark, or rebuild the rows from the caches.
 */
package com.taltevo.android.oa.contacts.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.OAContactLabelCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.activity.ContactEditActivity;
import com.taltevo.android.contacts.bean.ContactEditParameter;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.activity.OAContactsListActivity;
import com.taltevo.android.oa.contacts.activity.OAContactsSearchActivity;
import com.taltevo.android.oa.contacts.bean.OAContactAdminEvent;
import com.taltevo.android.oa.contacts.bean.OAContactNotifyDataSetChangedEvent;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchParamenter;
import com.taltevo.android.oa.contacts.bean.OADepartmentTitle;
import com.taltevo.android.oa.contacts.bean.OAWaterMarkText;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.view.OAContactsModule;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业通讯录
 */

public class OAContactsFragment extends BaseFragment implements OAContactsModule.OnItemListener, OAContactsModule.OnSearchClickListener {

    private ViewGroup mContainer;
    private OAContactsModule mOAContactsModule;
    /**
     * Rebuilt on each run of initOAContactsMultiPleItem. If the department is not in the cache,
     * that method returns before reassigning, so this keeps its previous value, which is null on
     * first load.
     */
    private List<OAContactsMultipleItem> list;

    private OrganizationDTO dto;
    private Bundle mBundle;
    private FragmentActivity mActivity;
    private long mAppId;
    /**
     * Evaluated when the fragment is constructed; it is used when the arguments carry no
     * "organizationId".
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Id of the department whose contents are shown. It defaults to the organization id, so a
     * fragment from newInstance shows the organization's root.
     */
    private long mId;
    /**
     * Boxed so it can be null; updateMenuUI treats null and 0 alike as non-admin.
     */
    private Byte mIsAdmin;
    /**
     * True only on the root page. It decides whether my-department and label rows plus an in-list
     * title row appear, or whether the title goes to the toolbar instead.
     */
    private boolean isTopFragment;
    private String name;
    private String description;

    public static final String KEY_INDEX = "key_index";

    /**
     * Passes organizationId twice, once as the department id, so the page opens at the
     * organization root.
     */
    public static Fragment newInstance(long organizationId, long appId, byte isAdmin, boolean isTopFragment) {
        Bundle args = getBundle(organizationId, appId, isAdmin, organizationId, isTopFragment);
        OAContactsFragment fragment = new OAContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, OAContactsFragment.class.getName(), bundle);
    }

    public static void actionActivity(Context context, long organizationId, long appId, byte isAdmin, long departmentId, boolean isTopFragment) {
        Bundle bundle = getBundle(organizationId, appId, isAdmin, departmentId, isTopFragment);
        FragmentLaunch.launch(context, OAContactsFragment.class.getName(), bundle);
    }

    /**
     * The keys written here must match the ones parseArgument reads.
     */
    public static Bundle getBundle(long organizationId, long appId, byte isAdmin, long departmentId, boolean isTopFragment) {
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("appId", appId);
        bundle.putByte("is_admin", isAdmin);
        bundle.putLong("department_id", departmentId);
        bundle.putBoolean("is_top_fragment", isTopFragment);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_oa_contacts, null);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated; the isRegistered checks keep a recreated
        // view from registering twice, which EventBus rejects.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initialize();
    }

    /**
     * The order matters: parseArgument sets mActivity and builds list, initViews creates the
     * module with mActivity, initListener needs that module, and initData pushes list into it.
     */
    private void initialize() {
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        mActivity = getActivity();
        mBundle = getArguments();
        if (mBundle != null) {
            mOrganizationId = mBundle.getLong("organizationId", mOrganizationId);
            mAppId = mBundle.getLong("appId", mAppId);
            // Without this key the flag defaults to 0, which means non-admin.
            mIsAdmin = mBundle.getByte("is_admin", Byte.valueOf("0"));
            // Without a department id the organization root is shown.
            mId = mBundle.getLong("department_id", mOrganizationId);
            isTopFragment = mBundle.getBoolean("is_top_fragment", false);
        }

        initOAContactsMultiPleItem();

    }

    private void initOAContactsMultiPleItem() {
        List<LabelDTO> labelList = OAContactLabelCache.queryAll(mActivity, mOrganizationId);

        //我的部门信息
        OrganizationDTO myDepartment = OAOrganizationCache.query(mActivity, mOrganizationId, 1);

        dto = OAOrganizationCache.query(mActivity, mOrganizationId, mId);

        // A missing cache entry leaves list, the title and description unchanged.
        if (dto == null) return;

        //总人数
        long memberTotalCount = dto.getMemberTotalCount() == null ? 0 : dto.getMemberTotalCount();

        //已认证人数
        long memberAuthCount = dto.getCurrentMemberCount() == null ? 0 : dto.getCurrentMemberCount();

        //父级名称
        name = dto.getName() == null ? "" : dto.getName();

        //子级部门
        List<OrganizationDTO> childrens = dto.getChildrens();

        //通讯录人员
        List<OrganizationMemberDetailDTO> memberList = dto.getMemberList();

        // Rows are added in this order: my department (type 1), labels, the title row (type 3, top
        // page only), child departments, then members.
        list = new ArrayList<>();

        //我的部门
        if (myDepartment != null && isTopFragment) {
            OAContactsMultipleItem item = new OAContactsMultipleItem();
            item.setType(1);
            item.setOrganizationDTO(myDepartment);
            item.setMyDepartment(true);
            list.add(item);
        }

        //标签
        if (labelList != null && !labelList.isEmpty() && isTopFragment) {
            List<OAContactsMultipleItem> labelMultipleItemList = ListUtils.getMultipleItemListByLabel(labelList);
            // Only the final row of the label group hides its divider.
            labelMultipleItemList.get(labelMultipleItemList.size() - 1).setHideDivide(true);
            list.addAll(labelMultipleItemList);
        }

        // The three-number format is used only when there are child departments and at least one
        // authenticated member. For example, a total of 10 with 7 authenticated yields 10, 7 and
        // 3. Otherwise only the total is shown.
        if (childrens != null && !childrens.isEmpty() ) {
            if(memberAuthCount>0){
                description = getString(R.string.oa_contacts_title_format_1, memberTotalCount, memberAuthCount, memberTotalCount - memberAuthCount);
            }else{
                description = getString(R.string.oa_contacts_num_people_format,memberTotalCount);
            }
        }else{
            description = getString(R.string.oa_contacts_num_people_format,memberTotalCount);
        }

        if (isTopFragment) {
            setTitle(R.string.contacts_title);
            // Hides the divider on the row just before the title row, which is the last label or
            // the my-department row.
            if (list != null && !list.isEmpty()) {
                list.get(list.size() - 1).setHideDivide(true);
            }

            OAContactsMultipleItem titleItem = new OAContactsMultipleItem();
            OADepartmentTitle oaDepartmentTitle = new OADepartmentTitle(name, description);
            titleItem.setDepartmentTitle(oaDepartmentTitle);
            titleItem.setType(3);
            list.add(titleItem);
        } else {
            // Sub-department pages carry the name and count in the toolbar rather than as a list
            // row.
            setTitle(name);
            setSubtitle(description);
        }

        //部门
        if (childrens != null && !childrens.isEmpty()) {
            List<OAContactsMultipleItem> oaContactsMultipleItems = ListUtils.getMultipleItemListByOrganization(childrens);
            oaContactsMultipleItems.get(oaContactsMultipleItems.size() - 1).setHideDivide(true);
            list.addAll(oaContactsMultipleItems);
        }

        if (memberList != null && !memberList.isEmpty()) {
            List<OAContactsMultipleItem> oaContactsMultipleItems = ListUtils.getMultipleItemListByContact(memberList);
            list.addAll(oaContactsMultipleItems);
            // Runs after addAll, but the item is the same object that list now holds, so the flag
            // still takes effect in list.
            oaContactsMultipleItems.get(oaContactsMultipleItems.size() - 1).setHideDivide(true);
        }

    }

    private void initViews() {
        initToolbar();

        mContainer = (ViewGroup) findViewById(R.id.container);
        // The ENTERPRISECONTACT_WITH_CALL view type is used together with a visible index bar.
        mOAContactsModule = new OAContactsModule(mActivity, ContactViewType.ENTERPRISECONTACT_WITH_CALL);
        mOAContactsModule.setIndexBarVisibility(true);
        View view = mOAContactsModule.getView();
        mContainer.addView(view);
        // The watermark is applied only when non-empty; a later OAWaterMarkText event replaces it.
        String waterMarkText = ContactHelper.getWaterMarkText(getContext());
        if (!TextUtils.isEmpty(waterMarkText)) {
            ContactHelper.setWaterMarkText(waterMarkText, mContainer);
        }

    }

    private void initToolbar() {
        BaseActionBar baseActionBar = getBaseActionBar();
        // A transparent color is applied to BaseActionBar when present, otherwise to the support
        // action bar.
        int arg = ContextCompat.getColor(TaltevoApp.getContext(), R.color.bg_transparent);
        if (null != baseActionBar) {
            baseActionBar.setBackgroundColor(arg);
        } else {
            ActionBar supportActionBar = getSupportActionBar();
            if (null != supportActionBar) {
                supportActionBar.setBackgroundDrawable(new ColorDrawable(arg));
            }
        }
    }

    private void initListener() {
        mOAContactsModule.setOnItemListener(this);
        mOAContactsModule.setOnSearchClickListener(this);
    }

    private void initData() {
        mOAContactsModule.setData(list,isTopFragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_enterprise_contacts, menu);
        updateMenuUI(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    private void updateMenuUI(Menu menu) {
        // Exactly one of the two items is visible: admins get add-contact, and everyone else gets
        // the contacts-view item.
        if (mIsAdmin==null||mIsAdmin == 0) {
            menu.findItem(R.id.menu_add_contact).setVisible(false);
            menu.findItem(R.id.menu_contacts_view).setVisible(true);
        } else {
            menu.findItem(R.id.menu_add_contact).setVisible(true);
            menu.findItem(R.id.menu_contacts_view).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_contact) {
            // The edit screen opens with request code 1 for the current organization.
            ContactEditParameter parameter = new ContactEditParameter();
            parameter.setOrganizationId(mOrganizationId);
            parameter.setRequestCode(1);
            parameter.setFlag(true);
            ContactEditActivity.actionActivityForResult(OAContactsFragment.this,parameter);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }


    @Override
    public void onItemClick(OAContactsMultipleItem oaContactsMultipleItem) {
        if (oaContactsMultipleItem == null) return;
        int type = oaContactsMultipleItem.getType();
        OrganizationDTO organizationDTO = oaContactsMultipleItem.getOrganizationDTO();
        LabelDTO labelDTO = oaContactsMultipleItem.getLabelDTO();
        OrganizationMemberDetailDTO contactDTO = oaContactsMultipleItem.getContactDTO();
        // Type 1 is a department, 2 a contact and 4 a label group. Other types, including the
        // title row (3), do nothing.
        switch (type) {

            // contact
            case 2:
                if (contactDTO != null) {
                    Long contactId = contactDTO.getTargetId();
                    Long contactTokenId = contactDTO.getDetailId();
                    // A positive detail id opens the contact's info. Otherwise, a missing or
                    // non-positive target id shows the unregistered hint. A positive target id
                    // without a detail id does nothing.
                    if (contactTokenId != null && contactTokenId > 0) {
                        ContactInfoFragment.newInstance(OAContactsFragment.this,contactId,contactTokenId,null,1);
                    } else if (contactId == null || contactId <= 0) {
                        new AlertDialog.Builder(mActivity)
                                .setMessage(R.string.contacts_unregister_hint)
                                .setPositiveButton(R.string.contacts_i_know, null)
                                .create().show();
                    }
                }
                break;
            // department
            case 1:

                // A department with no id falls back to the organization id, which reopens the
                // root contents as a non-top page.
                long departmentId = organizationDTO.getId() == null ? mOrganizationId : organizationDTO.getId();

                // Launches a new page for the child department; isTopFragment false makes it show
                // its title in the toolbar.
                actionActivity(mActivity, getBundle(mOrganizationId, mAppId, mIsAdmin, departmentId, false));

                break;
            // label group
            case 4:
                String groupName = labelDTO.getName();
                List<OrganizationMemberDetailDTO> contactList = labelDTO.getMembers();
                // The label's name and its member list are passed straight to the list screen.
                OAContactsListActivity.actionActivity(getContext(),mOrganizationId,groupName,contactList,true);
                break;
        }


    }

    @Override
    public void onCallClick(OAContactsMultipleItem oaContactsMultipleItem) {

        int type = oaContactsMultipleItem.getType();
        OrganizationMemberDetailDTO contactDTO = oaContactsMultipleItem.getContactDTO();

        // Only contact rows dial. The contact token is passed to DeviceUtils.call as the number,
        // and an empty token is skipped.
        if (type == 2) {

            if (contactDTO != null) {
                String contactToken = contactDTO.getContactToken();
                if (!TextUtils.isEmpty(contactToken)) {
                    DeviceUtils.call(getContext(), contactToken);
                }
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOAContactAdminEvent(OAContactAdminEvent event){
        // A null admin value becomes 0. invalidateOptionsMenu makes the activity call
        // onCreateOptionsMenu again, which reruns updateMenuUI with the new flag.
        if(event!=null){

            mIsAdmin = null == event.getIsAdmin() ? 0 : event.getIsAdmin();

            FragmentActivity activity = getActivity();
            if(null != activity){
                activity.invalidateOptionsMenu();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterMarkText(OAWaterMarkText oaWaterMarkText){
        // Delivered on the main thread, so the container can be changed here directly.
        ContactHelper.setWaterMarkText(oaWaterMarkText.getWaterMark(), mContainer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOAContactNotifyDataSetChangedEvent(OAContactNotifyDataSetChangedEvent oaContactNotifyDataSetChangedEvent){
        // Rebuilds the rows from the caches, which also resets the title or subtitle, and then
        // pushes them. If the department is no longer cached, the previous list is pushed again.
        initOAContactsMultiPleItem();
        mOAContactsModule.setData(list,isTopFragment);
    }

    @Override
    public void onSearchClick(View v) {
        // Search type 1 is used, with the current organization, app and admin flag.
        OAContactsSearchParamenter parameter = new OAContactsSearchParamenter();
        parameter.setOrganizationId(mOrganizationId);
        parameter.setAppId(mAppId);
        parameter.setIsAdmin(mIsAdmin);
        parameter.setSearchType(1);
        OAContactsSearchActivity.actionActivityForResult(getActivity(),parameter);
    }
}
