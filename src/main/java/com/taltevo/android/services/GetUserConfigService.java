/*
 * Background job that fetches the user's post-startup configuration and saves it to card
 * preferences. Before saving, it merges the returned standalone smart card handlers with the ones
 * already saved. The fetch blocks the worker thread for up to one minute and is skipped when no
 * user is logged in. A response whose error code is not 200 leaves the saved configuration
 * untouched, and failures or timeouts are only logged.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.user.GetUserConfigAfterStartupRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.user.GetUserConfigAfterStartupCommand;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.GetUserConfigAfterStartupRestResponse;
import com.taltevo.rest.user.SmartCardHandler;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.collections4.CollectionUtils;

/*
 * 获取用户配置后台接口
 * 
 * */
public class GetUserConfigService extends JobIntentServiceBase {
	
    public static final int JOB_ID = GetUserConfigService.class.hashCode();
    
	/**
	 * A null context logs an error and enqueues nothing. Login is not checked here, only later
	 * inside the fetch.
	 */
	public static void startService(Context context) {
        if (null == context) {
            ELog.e("!!!", "null == context");
            return;
        }
        
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_GET_USER_CONFIG);
		intent.setPackage(StaticUtils.getPackageName());
		enqueueWork(context, GetUserConfigService.class, JOB_ID, intent);
    }


	public GetUserConfigService() {
	}

	@Override
	protected void onHandleWork(Intent intent) {
		handleGetUserConfig();
	}
	
	private void handleGetUserConfig() {
		if (!LogonHelper.isLoggedIn()) {
			return;
		}
		RequestFuture requestFuture = RequestFuture.newFuture();
		GetUserConfigAfterStartupCommand command = new GetUserConfigAfterStartupCommand();
		GetUserConfigAfterStartupRequest request = new GetUserConfigAfterStartupRequest(getBaseContext(), command);
		executeRequest(new GsonRequest<>(request, requestFuture, requestFuture));
		try {
			GetUserConfigAfterStartupRestResponse response = (GetUserConfigAfterStartupRestResponse) requestFuture.get(1, TimeUnit.MINUTES);
			if (response != null && response.getErrorCode() == 200) {
				// 以已有配置中的卡片模块为基础，合并后台返回的卡片模块后再保存
				GetUserConfigAfterStartupResponse responseFromServer = response.getResponse();

				GetUserConfigAfterStartupResponse existingConfig = CardPreferences.getUserConfig();
				// The merge runs only when both the saved and the returned handler lists are
				// non-empty. Otherwise the server's configuration is saved as it came and replaces
				// the saved one.
				if(existingConfig != null && existingConfig.getSmartCardInfo() != null && CollectionUtils.isNotEmpty(existingConfig.getSmartCardInfo().getStandaloneHandlers())
						&& responseFromServer != null && responseFromServer.getSmartCardInfo() != null && CollectionUtils.isNotEmpty(responseFromServer.getSmartCardInfo().getStandaloneHandlers())) {
					List<SmartCardHandler> existingSCList = existingConfig.getSmartCardInfo().getStandaloneHandlers();
					List<SmartCardHandler> newSCHandlerList = responseFromServer.getSmartCardInfo().getStandaloneHandlers();
					// 首先，针对已有的配置，把不再存在于后台返回列表中的去除
					for(Iterator<SmartCardHandler> iterator = existingSCList.iterator(); iterator.hasNext(); ) {
						SmartCardHandler existingItem = iterator.next();
						boolean shouldRemove = true;
						for(SmartCardHandler newItem : newSCHandlerList) {
							// Handlers are matched by the pair appOriginId and moduleId, and a
							// server handler with either value null never matches. For example,
							// with saved [A,B,C] and server [B',D], where B' matches B, this
							// pruning step leaves [B].
							if(newItem.getAppOriginId() != null && newItem.getModuleId() != null
									&& newItem.getAppOriginId().equals(existingItem.getAppOriginId())
									&& newItem.getModuleId().equals(existingItem.getModuleId())) {
								shouldRemove = false;
								break;
							}
						}
						if(shouldRemove) {
							iterator.remove();
						}
					}
					// 随后，用后台返回配置中的同一模块替换掉已有配置中的对应模块，其余新模块追加到末尾
					int existingHandlerCount = existingSCList.size();
					for(int i = 0; i < existingHandlerCount; i++) {
						SmartCardHandler existingItem = existingSCList.get(i);
						for(Iterator<SmartCardHandler> iterator = newSCHandlerList.iterator(); iterator.hasNext(); ) {
							SmartCardHandler newItem = iterator.next();
							if(newItem.getAppOriginId() != null && newItem.getModuleId() != null
									&& newItem.getAppOriginId().equals(existingItem.getAppOriginId())
									&& newItem.getModuleId().equals(existingItem.getModuleId())) {
								existingSCList.set(i, newItem);
								iterator.remove();
								break;
							}
						}
					}
					existingSCList.addAll(newSCHandlerList);
					// The merged list is written back into the server response, and that response
					// is what gets saved. The saved configuration's list object is reused and
					// modified in place.
					responseFromServer.getSmartCardInfo().setStandaloneHandlers(existingSCList);

				}


				CardPreferences.saveUserConfig(responseFromServer);
				
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
	}
}
