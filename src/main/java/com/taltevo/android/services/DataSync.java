/*
 * Background job that refreshes the locally cached user data after login. An integer action extra
 * selects either a group refresh or an address refresh. startService puts the action into an
 * intent and enqueues it under a fixed job id. onHandleWork runs on the job's worker thread and
 * returns without syncing when no user is logged in. Each sync hands a request to executeRequest
 * and then blocks on a RequestFuture for up to one minute, so this code must stay off the main
 * thread. The address sync rewrites the address cache, reselects the current address and workbench
 * address from it, and may post an event asking the UI to offer the workbench.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.rest.group.ListUserGroupsRequest;
import com.taltevo.android.rest.user.ListUserAddressRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.vendor.custom.rongjiang.rest.GetUserAuthInfoRequest;
import com.taltevo.android.vendor.main.model.AddressCategory;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.dingzhi.rongjiang.DingzhiRongjiangGetUserAuthInfoCommand;
import com.taltevo.rest.dingzhi.rongjiang.DingzhiRongjiangUserAuthDTO;
import com.taltevo.rest.dingzhi.rongjiang.RongjiangGetUserAuthInfoRestResponse;
import com.taltevo.rest.group.ListUserGroupsRestResponse;
import com.taltevo.rest.user.ListAddressUsersCommand;
import com.taltevo.rest.user.ListUserAddressRestResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class DataSync extends JobIntentServiceBase {
    /**
     * Derived from the class's hash code, so it stays the same for as long as the process runs.
     * Every enqueue for this service passes this same id, so all of its work shares one job queue.
     */
    public static final int JOB_ID = DataSync.class.hashCode();

    /**
     * Intent extra holding one of the DS_ action codes. onHandleWork reads it with -1 as the
     * default, and -1 matches neither code.
     */
    public static final String KEY_DS_ACTION = "key_data_synchronsim_action";

    public static final int DS_SYNC_GROUPS = 1;
    public static final int DS_SYNC_ADDRESSES = 2;

    /**
     * A null context returns silently and nothing is enqueued. The intent is limited to this app's
     * package and carries the action code. An unknown code is accepted here and ignored later in
     * onHandleWork.
     */
    public static void startService(Context context, int action) {
        if(context == null){
            return ;
        }

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_DATA_SYNC);
        intent.putExtra(KEY_DS_ACTION, action);
        intent.setPackage(StaticUtils.getPackageName());
        enqueueWork(context, DataSync.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (!LogonHelper.isLoggedIn()) {
            stopSelf();
            return;
        }

        // A missing extra yields -1, so the job ends without syncing anything.
        int action = intent.getIntExtra(KEY_DS_ACTION, -1);
        if (action == DS_SYNC_GROUPS) {
            syncGroups();
        } else if (action == DS_SYNC_ADDRESSES) {
            syncAddresses();
        }

    }


    /**
     * Fetches the user's groups and replaces the group cache with them. The request is queued
     * first and the future is awaited afterwards, so the worker thread blocks for up to one
     * minute. A null response or a null payload leaves the cache unchanged. Interruption, request
     * failure and timeout are only logged.
     */
    private void syncGroups() {
        RequestFuture requestFuture = RequestFuture.newFuture();
        ListUserGroupsRequest request = new ListUserGroupsRequest(getBaseContext());
        executeRequest(new GsonRequest<>(request, requestFuture, requestFuture));
        try {
            //更新缓存
            ListUserGroupsRestResponse response = (ListUserGroupsRestResponse) requestFuture.get(1, TimeUnit.MINUTES);
            if (response != null && response.getResponse() != null) {
                //通用俱乐部缓存更新
                GroupCacheSupport.updateAll(getBaseContext(), response.getResponse());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, failures included, with start id 1.
            stopSelf(1);
        }
    }

    private void syncAddresses() {
        try {
            // This count is taken before the refresh so it can be compared with the count taken
            // after it. A change from 0 to more than 0 triggers the workbench alert further down.
            int workbenchAddrsNumber = AddressCache.getSupportWorkBenchValidAddressCount(getBaseContext());
            //更新缓存
            RequestFuture requestFuture = RequestFuture.newFuture();

            ListAddressUsersCommand listAddressUsersCommand = new ListAddressUsersCommand();
            // Passing null for type, status and work platform flag leaves these fields unset in
            // the command.
            listAddressUsersCommand.setType(null);
            listAddressUsersCommand.setStatus(null);
            listAddressUsersCommand.setWorkPlatformFlag(null);
            ListUserAddressRequest addressRequest = new ListUserAddressRequest(getBaseContext(), listAddressUsersCommand);
            executeRequest(new GsonRequest<>(addressRequest, requestFuture, requestFuture));
            ListUserAddressRestResponse response = (ListUserAddressRestResponse) requestFuture.get(1, TimeUnit.MINUTES);
            if (response != null && response.getResponse() != null) {
                // The cache is replaced only when a payload came back. On a null response the old
                // addresses stay, and the code goes straight to the workbench checks.
                AddressCache.deleteOldThenInsertNew(getBaseContext(), response.getResponse().getDtos());

                CommunityModel current = CommunityHelper.getCurrent();
                // The current address is reselected only in a non-standard app and only when a
                // current community is set.
                if (current != null && !ContextHelper.isStandardApp()) {

                    // Builds one AddressCategory for each pair of address and community whose
                    // community id equals the current community's id. Each address stores its
                    // communities as a JSON list, which is parsed here. For example, if address A
                    // lists communities 5 and 7 and the current community is 7, A yields one entry
                    // titled with community 7's alias, or with its name when the alias is empty.
                    List<AddressModel> addressModelList = AddressCache.getAll(getBaseContext());
                    List<AddressCategory> addressDTOList = new ArrayList<>();
                    if (addressModelList != null && addressModelList.size() > 0) {
                        for (AddressModel addressModel : addressModelList) {
                            Type type = new TypeToken<List<CommunityInfoDTO>>() {}.getType();
                            List<CommunityInfoDTO> communityInfoDTOList = (List<CommunityInfoDTO>) GsonHelper.fromJson(addressModel.getCommunityInfoListJson(), type);
                            for (CommunityInfoDTO community : communityInfoDTOList) {
                                if (community != null && community.getId() != null && community.getId().equals(current.getId())) {
                                    AddressCategory addressCategory = new AddressCategory();
                                    addressCategory.setCommunity(false);
                                    addressCategory.setAddressModel(addressModel);
                                    addressCategory.setCommunityId(community.getId());
                                    // 传统项目中CommunityInfoDTO 中的AliasName可能为空，所以设置之前需要判断
                                    addressCategory.setTitleName(TextUtils.isEmpty(community.getAliasName()) ? community.getName() : community.getAliasName());
                                    addressCategory.setCommunityType(community.getCommunityType().byteValue());
                                    addressDTOList.add(addressCategory);
                                }
                            }
                        }
                    }
                    // The previously current address stays current if it is still among the
                    // matches, compared by id. Otherwise the first match becomes current.
                    AddressModel addressModel = AddressHelper.getCurrent();

                    if (CollectionUtils.isNotEmpty(addressDTOList)) {
                        if (addressModel != null) {
                            boolean isSet = false;
                            for (AddressCategory addressCategory : addressDTOList) {
                                if (addressCategory.getAddressModel() != null && addressCategory.getAddressModel().getId() == addressModel.getId()) {
                                    AddressHelper.setCurrent(addressCategory.getAddressModel());
                                    isSet = true;
                                    break;
                                }
                            }
                            if (!isSet) {
                                AddressHelper.setCurrent(addressDTOList.get(0).getAddressModel());
                            }
                        } else {
                            AddressHelper.setCurrent(addressDTOList.get(0).getAddressModel());
                        }
                    } else {
                        // With no address in the current community, the current address is
                        // cleared.
                        AddressHelper.setCurrent((AddressModel) null);
                    }
                }

                // Runs only under this namespace. It fetches the user's auth info using the
                // id-card and phone numbers from the cached user info, or empty strings when none
                // are cached, and passes the response to the request's loadUserAuthInfo. This is a
                // second blocking wait of up to one minute. If it times out, the whole address
                // sync ends before the workbench steps below.
                if (NamespaceHelper.isZhiHuiRongJiang()) {
                    RequestFuture future = RequestFuture.newFuture();
                    String identityNumber = "";
                    String phoneNumber = "";
                    DingzhiRongjiangUserAuthDTO userAuthDTO = UserInfoUtils.getRongjiangUserAuthDTO(UserInfoCache.getUserInfo());
                    if (userAuthDTO != null) {
                        identityNumber = userAuthDTO.getIdCardNumber();
                        phoneNumber = userAuthDTO.getPhoneNumber();
                    }
                    // getUserAuthInfo
                    DingzhiRongjiangGetUserAuthInfoCommand command = new DingzhiRongjiangGetUserAuthInfoCommand();
                    command.setIdNumber(identityNumber);
                    command.setPhoneNumber(phoneNumber);

                    GetUserAuthInfoRequest request = new GetUserAuthInfoRequest(getBaseContext(), command, true);
                    executeRequest(new GsonRequest<>(request, future, future));
                    request.loadUserAuthInfo((RongjiangGetUserAuthInfoRestResponse) future.get(1, TimeUnit.MINUTES));
                }
            }

            int workbenchAddrsNumberLatest = AddressCache.getSupportWorkBenchValidAddressCount(getBaseContext());

            // A workbench address is picked only when none is current; the first valid
            // workbench-capable address in the cache is used.
            if(WorkbenchHelper.getCurrent() == null){
                List<AddressModel> workbenchAddresses = AddressCache.getSupportWorkBenchValidAddresses(getBaseContext());
                if(CollectionUtils.isNotEmpty(workbenchAddresses)){
                    WorkbenchHelper.setCurrent(workbenchAddresses.get(0));
                }
            }

            // The alert fires only when the count goes from zero workbench addresses to some. For
            // example, 0 before and 2 after posts the event, while 1 before and 2 after posts
            // nothing.
            if(workbenchAddrsNumber == 0 && workbenchAddrsNumberLatest > 0){
                //打开工作台
                EventBus.getDefault().post(new ShowWorkBenchOpenAlertEvent());
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path with start id 2, even when a request failed or timed out.
            stopSelf(2);
        }

    }

    @Override
    public void onDestroy() {
        ELog.d("DataSync", "onDestory");
        super.onDestroy();
    }
}
