/*
 * Shows the colleagues whose reminders the user has browsed, and lets the user open one of them or
 * pick a new one. lazyLoad calls listRemindBrowsingLogsRequest, which sends the list request and
 * also reads the cached list on the app thread pool. Both results overwrite browsingLogsDTOS and
 * go through handleBrowsingList. Opening a colleague, either from a list item or from the contact
 * picker result, records a browsing log and launches RemindListFragment; when that log request
 * completes, the list is reloaded. A ChangeNotifier on the browsing-log cache URI rereads the
 * cache whenever that cache changes.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.RemindBrowsingLogsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.rest.org.FindArchivesContactRequest;
import com.taltevo.android.vendor.modual.remind.adapter.RemindBrowsingListAdapter;
import com.taltevo.android.vendor.modual.remind.request.CreateRemindBrowsingLogRequest;
import com.taltevo.android.vendor.modual.remind.request.ListRemindBrowsingLogsRequest;
import com.taltevo.android.vendor.modual.task.fragment.LazyloadFragment;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.remind.ListRemindBrowsingLogsRestResponse;
import com.taltevo.rest.remind.command.CreateRemindBrowsingLogCommand;
import com.taltevo.rest.remind.command.ListRemindBrowsingLogsCommand;
import com.taltevo.rest.remind.dto.RemindBrowsinglogsDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Implements RestCallback so the list, create-log and archives-contact requests all report to the
 * onRest methods below, told apart by request id; ContentListener delivers cache change events.
 */
public class WorkmateRemindHistoryFragment extends LazyloadFragment implements RestCallback, ChangeNotifier.ContentListener {
    /**
     * Passed to the contact picker through its parameter object and checked again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 1;

    /**
     * Request ids set on each request so the shared callbacks can switch on request.getId().
     */
    private static final int REST_LIST = 1;
    private static final int REST_CREATE_LOG = 2;
    private static final int REST_FIND_ARCHIVES_CONTACT = 3;

    private RecyclerView recyclerView;
    private RemindBrowsingListAdapter adapter;
    private UiProgress uiProgress;
    private ChangeNotifier changeNotifier;

    //外部传参
    private Long organizationId = WorkbenchHelper.getOrgId();
    /**
     * Defaults to the logged-in uid in parseData and is replaced by the archives contact's target
     * id before the picker opens.
     */
    private Long targetUserId;
    /**
     * Null or 0 means this user's detail id is unknown, which makes the add and empty buttons
     * fetch the archives contact before opening the picker.
     */
    private Long targetUserDetailId;

    //响映数据
    private List<RemindBrowsinglogsDTO> browsingLogsDTOS;

    /*** 初始化参数 **/
    public static Bundle newInstance(Long organizationId, Long targetUserId, Long targetUserDetailId) {
        // Returns only the arguments Bundle, not a fragment. A null id leaves its key out, so
        // parseData falls back to its default for that key.
        Bundle args = new Bundle();
        if (null != organizationId)
            args.putLong("organizationId", organizationId);
        if (null != targetUserId)
            args.putLong("targetUserId", targetUserId);
        if (null != targetUserDetailId)
            args.putLong("targetUserDetailId", targetUserDetailId);
        return args;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_workmate_remind_history;
    }

    @Override
    protected void parseData() {
        // Set before arguments are read, so it stays the current user when there are no arguments
        // or no targetUserId key.
        targetUserId = UserInfoCache.getUid();
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        organizationId = arguments.getLong("organizationId", organizationId);
        targetUserId = arguments.getLong("targetUserId", targetUserId);
        // No default is given, so a missing key yields 0, which the detail-id checks treat the
        // same as null.
        targetUserDetailId = arguments.getLong("targetUserDetailId");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != changeNotifier)
            changeNotifier.unregister();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回勾选的员工列表
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == REQUEST_CODE_CHOOSE_MEMBER) {
            //返回新增被选择的成员

            OrganizationMemberDetailDTO memberDetailDTO = null;
            // The picker hands back its selection through the static ListUtils.selectedStaticList;
            // it runs in single-select mode, so only the first entry is used.
            if (ListUtils.selectedStaticList != null && !ListUtils.selectedStaticList.isEmpty()) {
                OAContactsSelected oaContactsSelected = ListUtils.selectedStaticList.get(0);
                if (null != oaContactsSelected) {
                    memberDetailDTO = oaContactsSelected.getDetailDTO();
                }
            }
            if (null != memberDetailDTO) {
                // The log is sent before the remind list opens; its completion triggers a silent
                // list reload, so this screen is current on return.
                createRemindBrowsingLogRequest(memberDetailDTO.getTargetId(),memberDetailDTO.getDetailId());
                FragmentLaunch.launch(getContext(), RemindListFragment.class.getName(),
                        RemindListFragment.newInstance(getString(R.string.remind_list_title, memberDetailDTO.getContactName()), organizationId, memberDetailDTO.getTargetId(), memberDetailDTO.getContactName(), true));
            }
        }
    }

    @Override
    protected void initViews() {
        //浏览记录变动
        changeNotifier = new ChangeNotifier(getContext(), CacheProvider.CacheUri.REMIND_BROWSING_LOGS, this).register();
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                // The empty-page button uses the same rule as the add button: open the picker
                // directly when the detail id is known, otherwise look up the archives contact
                // first.
                if (null != targetUserDetailId && 0 != targetUserDetailId) {
                    chooseWorkmate();
                } else {
                    findArchivesContact();
                }
            }

            @Override
            public void todoAfterError() {
                // Retrying after an API error or a blocked network reloads the list with the
                // loading indicator shown.
                listRemindBrowsingLogsRequest(true);
            }

            @Override
            public void todoAfterNetworkBlocked() {
                listRemindBrowsingLogsRequest(true);
            }
        });
        uiProgress.attach((ViewGroup) findViewById(R.id.layout_container), findViewById(R.id.layout_content));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RemindBrowsingListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setCallback(new RemindBrowsingListAdapter.Callback() {
            @Override
            public void onItemClick(RemindBrowsinglogsDTO item) {
                if (null == item) {
                    return;
                }
                createRemindBrowsingLogRequest(item.getUserId(),item.getDetailId());
                FragmentLaunch.launch(getContext(), RemindListFragment.class.getName(),
                        RemindListFragment.newInstance(getString(R.string.remind_list_title, item.getContactName()), organizationId, item.getUserId(), item.getContactName(), true));

            }

            @Override
            public void onAddClick() {
                if (null != targetUserDetailId && 0 != targetUserDetailId) {
                    chooseWorkmate();
                } else {
                    findArchivesContact();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        listRemindBrowsingLogsRequest(true);
    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onVisible() {

    }

    private void chooseWorkmate() {
        List<OAContactsSelected> mPreprocessList = new ArrayList<>();
        // The current target and detail ids become a preselected entry in the picker, stamped with
        // the current time.
        if (null != targetUserDetailId) {
            OrganizationMemberDetailDTO organizationMemberDetailDTO = new OrganizationMemberDetailDTO();
            organizationMemberDetailDTO.setTargetId(targetUserId);
            organizationMemberDetailDTO.setDetailId(targetUserDetailId);
            organizationMemberDetailDTO.setTopOrganizationId(organizationId);
            OAContactsSelected oaContactsSelected = new OAContactsSelected(organizationMemberDetailDTO);
            oaContactsSelected.setCreateTimes(System.currentTimeMillis());
            oaContactsSelected.setSelectStatus(2);
            mPreprocessList.add(oaContactsSelected);
        }
        OAContactsSelectParamenter paramenter = new OAContactsSelectParamenter();
        paramenter.setOrganizationId(organizationId);
        // 是否多选：1-单选；2-多选
        paramenter.setSelectType(1);
        paramenter.setPreprocessList(mPreprocessList);
        paramenter.setCanChooseUnSignup(false);
        paramenter.setRequestCode(REQUEST_CODE_CHOOSE_MEMBER);
        paramenter.setTitle(getString(R.string.remind_browsing_empty_btn));
        OAContactsSelectActivity.actionActivityForResult(this, paramenter);
    }

    /**
     * Called with the cached list and again with the network list; the adapter always gets the
     * latest value, even when it is null.
     */
    private void handleBrowsingList(boolean fromCache) {
        //填充浏览列表
        adapter.setBrowsingLogsDTOS(browsingLogsDTOS);
        if (CollectionUtils.isNotEmpty(browsingLogsDTOS)) {
            uiProgress.loadingSuccess();
        } else if(!fromCache){
            uiProgress.loadingSuccessButEmpty(-1,getString(R.string.remind_browsing_empty),getString(R.string.remind_browsing_empty_btn));
        }
    }

    private void findArchivesContact() {
        FindArchivesContactCommand cmd = new FindArchivesContactCommand();
        cmd.setOrganizationId(organizationId);
        // Looks up the logged-in user's own archive record, not targetUserId. The reply fills both
        // target ids and opens the picker.
        cmd.setUserId(UserInfoCache.getUid());
        FindArchivesContactRequest request = new FindArchivesContactRequest(getContext(), cmd);
        request.setId(REST_FIND_ARCHIVES_CONTACT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getBrowsingCache() {
        // Builds a list request only to read its api key, which is the cache lookup key; this
        // request is never sent.
        final String apiKey = getBrowsingLogsRequest().getApiKey();
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<RemindBrowsinglogsDTO>>() {
            @Override
            public List<RemindBrowsinglogsDTO> run(ThreadPool.JobContext jc) {
                // The cache read runs on the thread pool, and its result is handled in the future
                // listener.
                return RemindBrowsingLogsCache.getBrowsingLogsDTOS(getContext(), apiKey);
            }
        }, new FutureListener<List<RemindBrowsinglogsDTO>>() {
            @Override
            public void onFutureDone(Future<List<RemindBrowsinglogsDTO>> future) {
                browsingLogsDTOS = future.get();
                handleBrowsingList(true);
            }
        }, true);
    }

    /**
     * The progress flag only controls the loading indicator. The network request and the cache
     * read are both started on every call.
     */
    private void listRemindBrowsingLogsRequest(boolean showProgress) {
        if (showProgress)
            uiProgress.loading();
        // A fresh request for the organization owner id each time; its id and callback route the
        // reply to the REST_LIST cases.
        ListRemindBrowsingLogsRequest request = getBrowsingLogsRequest();
        request.setId(REST_LIST);
        request.setRestCallback(this);
        executeRequest(request.call());
        getBrowsingCache();
    }

    private ListRemindBrowsingLogsRequest getBrowsingLogsRequest() {
        ListRemindBrowsingLogsCommand cmd = new ListRemindBrowsingLogsCommand();
        cmd.setOwnerId(organizationId);
        return new ListRemindBrowsingLogsRequest(getContext(), cmd);
    }

    //  记录浏览日志
    private void createRemindBrowsingLogRequest(Long targetId, Long detailId) {
        CreateRemindBrowsingLogCommand createRemindBrowsingLogCommand = new CreateRemindBrowsingLogCommand();
        createRemindBrowsingLogCommand.setOwnerId(organizationId);
        createRemindBrowsingLogCommand.setTargetDetailId(detailId);
        createRemindBrowsingLogCommand.setTargetId(targetId);
        CreateRemindBrowsingLogRequest request = new CreateRemindBrowsingLogRequest(getContext(), createRemindBrowsingLogCommand);
        request.setId(REST_CREATE_LOG);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Ignores cache events once the host is finishing, so no cache read starts for a closing
        // screen.
        if (isFinishing()) {
            return;
        }
        // Matches by reference against the constant URI passed at registration.
        if (uri == CacheProvider.CacheUri.REMIND_BROWSING_LOGS) {//浏览记录
            getBrowsingCache();
        }
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_FIND_ARCHIVES_CONTACT://获取自己的档案信息
                // If the response has no archive record, the ids stay as they were and the picker
                // does not open.
                ArchivesContactDTO archivesContactDTO = ((FindArchivesContactRestResponse) response).getResponse();
                if (null != archivesContactDTO) {
                    targetUserId = archivesContactDTO.getTargetId();
                    targetUserDetailId = archivesContactDTO.getDetailId();
                    chooseWorkmate();
                }
                break;
            case REST_CREATE_LOG://记录后刷新列表
                // Reloads without the loading indicator, so the existing list stays on screen
                // while it refreshes.
                listRemindBrowsingLogsRequest(false);
                break;
            case REST_LIST://提醒列表
                // Replaces any cached list with the server list, even when the server list is null
                // or empty.
                browsingLogsDTOS = ((ListRemindBrowsingLogsRestResponse) response).getResponse();
                handleBrowsingList(false);
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case REST_LIST://列表错误
                // A list already loaded, for example from the cache, stays visible on an error;
                // the error page appears only when there is nothing to show.
                if (CollectionUtils.isNotEmpty(browsingLogsDTOS)) {
                    uiProgress.loadingSuccess();
                } else {
                    uiProgress.apiError();
                }
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_LIST:
                // Any state change for the list request shows the list once data exists. A request
                // that quits with no data shows the offline page if there is no connection, or the
                // blocked page otherwise.
                if (CollectionUtils.isNotEmpty(browsingLogsDTOS)) {
                    uiProgress.loadingSuccess();
                } else if (state == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        uiProgress.networkNo();
                    } else {
                        uiProgress.networkblocked();
                    }
                }
                break;
            case REST_FIND_ARCHIVES_CONTACT:
                // The archives lookup shows a blocking progress indicator while it runs and hides
                // it when the request is done or has quit.
                switch (state) {
                    case RUNNING:
                        showProgress();
                        break;
                    case DONE:
                    case QUIT:
                        hideProgress();
                        hideProgress();
                        break;
                }
                break;
            default:
                break;
        }
    }


}
