/*
 * Lets the user pick one department from an organization's tree, one level per screen, and returns
 * the chosen department id to the caller. The current selection lives in BasePreferences under
 * SP_ORGANIZATION_PATH and SP_ORGANIZATION_ID, and this activity and DepartmentChooseFragment's
 * rows both read and write it. onCreate seeds those preferences from the launch extras, then
 * requests the tree over REST. When the request completes it pushes the top-level fragment.
 * mBaseFragmentList acts as the navigation stack: addFragment pushes a child level, and the back
 * icon pops it. The close icon, or back on the top level, finishes with RESULT_OK and the stored
 * id.
 */
package com.taltevo.android.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.fragment.DepartmentChooseFragment;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门
 */
public class DepartmentChooseActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    private static final String TAG = DepartmentChooseActivity.class.getSimpleName();
    private static final String KEY_ORGANIZATION_PATH = "organization_path";
    private static final String KEY_ORGANIZATION_ID = "organization_id";
    public static final String SP_ORGANIZATION_PATH = "department_organization_path";
    public static final String SP_ORGANIZATION_ID = "department_organization_id";
    private RelativeLayout mRvToolBar;
    private ImageView mIvBack;
    private TextView mTvClose;
    private TextView mTvTitle;
    private FrameLayout mContainer, mFrameConainer;
    private UiProgress mProgress;
    private DepartmentChooseActivity mActivity;

    private List<BaseFragment> mBaseFragmentList = new ArrayList<>();
    private String mCurrentPath;
    private long mDepartmentId = 0;
    /**
     * Evaluated once, when the activity is constructed. It is replaced only by an "organizationId"
     * extra greater than 0, so a caller passing 0 falls back to this default.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    public static void actionActivityForResult(Activity activity, String path, Long departmentId, int requestCode, long organizationId) {
        Intent intent = new Intent(activity, DepartmentChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORGANIZATION_PATH, path == null ? "" : path);
        // A null department id is sent as 0, which means no department is selected.
        bundle.putLong(KEY_ORGANIZATION_ID, departmentId == null ? 0l : departmentId);
        // Literal key that must match the read in pasrseArguments; the fragment overload below
        // uses the same key.
        bundle.putLong("organizationId", organizationId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
    }
    public static void actionActivityForResult(Fragment fragment, String path, Long departmentId, int requestCode, long organizationId) {

        Intent intent = new Intent(fragment.getContext(), DepartmentChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORGANIZATION_PATH, path == null ? "" : path);
        bundle.putLong(KEY_ORGANIZATION_ID, departmentId == null ? 0l : departmentId);
        bundle.putLong("organizationId", organizationId);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_choose);
        // Must be assigned before pasrseArguments, which passes mActivity as the Context for
        // BasePreferences writes.
        mActivity = this;
        pasrseArguments();
        intiViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests registered under this activity's toString(), so a late REST
        // callback is not run after destruction.
        RestRequestManager.cancelAll(this.toString());
        super.onDestroy();
    }

    /**
     * 解析参数
     */
    private void pasrseArguments() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        mCurrentPath = bundle.getString(KEY_ORGANIZATION_PATH, "");
        mDepartmentId = bundle.getLong(KEY_ORGANIZATION_ID, 0);
        long organizationId = bundle.getLong("organizationId", 0);
        if (organizationId > 0) {
            mOrganizationId = organizationId;
        }
        // A non-empty path becomes the initial selection. Otherwise both keys are reset to "" and
        // 0, so a selection stored by an earlier run does not show as checked here.
        if (!Utils.isNullString(mCurrentPath)) {
            BasePreferences.saveString(mActivity, SP_ORGANIZATION_PATH, mCurrentPath);
            BasePreferences.saveLong(mActivity, SP_ORGANIZATION_ID, mDepartmentId);
        } else {
            BasePreferences.saveString(mActivity, SP_ORGANIZATION_PATH, "");
            BasePreferences.saveLong(mActivity, SP_ORGANIZATION_ID, 0);
        }

    }

    /**
     * 初始化界面
     */
    private void intiViews() {
        mRvToolBar = (RelativeLayout) findViewById(R.id.relative_toolbar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mContainer = (FrameLayout) findViewById(R.id.container);
        mFrameConainer = (FrameLayout) findViewById(R.id.frame_container);
        mProgress = new UiProgress(mActivity, this);
        // The progress view covers the list until onRestComplete, onRestError or a QUIT state
        // replaces it.
        mProgress.attach(mContainer, mFrameConainer);
        mProgress.loading();
    }

    private void initListener() {
        mIvBack.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                // With one level, or none yet because loading has not finished, back ends the
                // screen. For example, a stack of 3 levels pops to 2 instead. The returned id is
                // whatever the rows last stored, or the seeded value.
                if (mBaseFragmentList.size() <= 1) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_ORGANIZATION_ID, BasePreferences.getLong(mActivity, DepartmentChooseActivity.SP_ORGANIZATION_ID, 0l));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }

                removeFragment();
            }
        });

        mTvClose.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(KEY_ORGANIZATION_ID, BasePreferences.getLong(mActivity, DepartmentChooseActivity.SP_ORGANIZATION_ID, 0l));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    private void initData() {
        setTitle(getString(R.string.please_select_the_department));
        listAllTreeOrganizations();
    }

    /**
     * 查询所有树形部门
     */
    protected void listAllTreeOrganizations() {
        ListAllTreeOrganizationsCommand command = new ListAllTreeOrganizationsCommand();
        command.setOrganizationId(mOrganizationId);
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(this, command);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response body is not read here. The pushed fragment takes its rows from
        // OrganizationCache, and parent id 0 means the top level.
        mProgress.loadingSuccess();

        addFragment(0);

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mProgress.error();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT changes the progress view; every other state is ignored.
        switch (state) {
            case QUIT:
                mProgress.networkblocked();
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    /**
     * 创建fragment实例
     *
     * @param organizationId 部门的id，用来查询此部门下的子部门
     */
    private BaseFragment newFragment(long organizationId) {
        BaseFragment fragment = DepartmentChooseFragment.newInstant(organizationId, mOrganizationId);
        return fragment;
    }

    /**
     * Fragments are replaced without a FragmentManager back-stack entry, so this list is the only
     * record of earlier levels. The back icon is shown once two or more levels exist.
     */
    public void addFragment(long organizationId) {
        BaseFragment fragment = newFragment(organizationId);
        mBaseFragmentList.add(fragment);
        replaceFragment(fragment, R.anim.anim_right_enter, R.anim.anim_left_exit);

        if (mBaseFragmentList.size() > 1) {
            mIvBack.setVisibility(View.VISIBLE);
        }

    }

    public void removeFragment() {
        // The back handler calls this only when at least two entries exist, so get(size - 1)
        // always finds the parent level. Re-attaching that earlier instance recreates its view,
        // which reloads its rows and title.
        mBaseFragmentList.remove(mBaseFragmentList.size() - 1);
        replaceFragment(mBaseFragmentList.get(mBaseFragmentList.size() - 1), R.anim.anim_left_enter, R.anim.anim_right_exit);

        if (mBaseFragmentList.size() <= 1) {
            mIvBack.setVisibility(View.GONE);
        }
    }

    private void replaceFragment(BaseFragment baseFragment, int enter, int exit) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(enter, exit);
        fragmentTransaction.replace(R.id.frame_container, baseFragment);
        // Allows the commit even after state is saved, for example when the REST callback arrives
        // while the activity is stopped. The cost is that such a transaction may be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the closing animation that pairs with the bottom-in transition used by
        // actionActivityForResult.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }
}
