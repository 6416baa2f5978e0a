/*
 * Background job that locates the device once and asks the server for the nearest community. When
 * that community differs from the user's current one, it is recorded and a Tip event is posted.
 * startService enqueues the job at most once per process, guarded by a static flag. onHandleWork
 * starts the location lookup, then blocks on the tag monitor until locateResult stores the
 * coordinates and notifies, or until 30 seconds pass. The nearby request then blocks for up to 30
 * more seconds.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.community.FindNearbyMixCommunityRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.tools.StaticUtils;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.FindNearbyMixCommunityCommand;
import com.taltevo.rest.community.FindNearbyMixCommunityRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class FindNearbyCommunityService extends JobIntentServiceBase implements LocateResultListener {
    
    public static final int JOB_ID = FindNearbyCommunityService.class.hashCode();
    
    /**
     * Monitor shared by onHandleWork and locateResult. The located flag and the wait/notify pair
     * are touched only while it is held.
     */
    private final Object tag = new Object();

    private static volatile boolean isStartService = false;

    /**
     * locateResult writes these coordinates before it sets located inside the monitor. The worker
     * reads them only after it has seen located under the same monitor.
     */
    private double longitude;
    private double latitude;
    private boolean located;

    public static void startService(Context context) {
        if (null == context) {
            ELog.e("!!!", "null == context");
            return;
        }
        if (!LogonHelper.isLoggedIn()) {
            return;
        }

        // Once the flag is set, every later call in this process returns here without enqueuing.
        if (isStartService) {
            return;
        }
        isStartService = true;
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_FIND_NEARBY_COMMUNITY);
        intent.setPackage(StaticUtils.getPackageName());
        enqueueWork(context, FindNearbyCommunityService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        MapHelper mapHelper = new MapHelper(TaltevoApp.getContext());
        mapHelper.locate(this);

        //等待locate tips
        try {
            synchronized (tag) {
                // Waits up to 30 seconds; located covers a notify that fires before this wait begins.
                long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30);
                long remaining;
                // The remaining time is recomputed on each pass, so a spurious wakeup does not
                // stretch the total wait past the deadline.
                while (!located && (remaining = deadline - System.currentTimeMillis()) > 0) {
                    tag.wait(remaining);
                }
                // If no location arrives before the deadline, no request is made; the finally
                // block still stops the map helper.
                if (!located) {
                    return;
                }
            }
            findNearbyMixCommunity(longitude, latitude);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            //停止加载
            mapHelper.onStop();
        }
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        longitude = locationMsg.getLongitude();
        latitude = locationMsg.getLatitude();
        synchronized (tag) {
            located = true;
            tag.notify();
        }
    }

    /**
     * Sends the coordinates and waits up to 30 seconds for the answer. A result is recorded only
     * when the error code is 200, the payload is present, and its id is non-null and differs from
     * the current community id. For example, a nearby id of 12 while the current id is 12 returns
     * with no change.
     */
    private void findNearbyMixCommunity(double longitude, double latitude) {
        FindNearbyMixCommunityCommand command = new FindNearbyMixCommunityCommand();
        command.setLongitude(longitude);
        command.setLatitude(latitude);

        RequestFuture future = RequestFuture.newFuture();
        FindNearbyMixCommunityRequest request = new FindNearbyMixCommunityRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            FindNearbyMixCommunityRestResponse response = (FindNearbyMixCommunityRestResponse) future.get(30, TimeUnit.SECONDS);
            if (null != response) {
                if (response.getErrorCode() == 200) {
                    CommunityInfoDTO communityInfoDTO = response.getResponse();
                    if (null != communityInfoDTO) {
                        //如果是用户当前的小区、园区，则不进行之后任何操作
                        Long nearbyCommunityId = communityInfoDTO.getId();
                        if (nearbyCommunityId == null || nearbyCommunityId.equals(CommunityHelper.getCommunityId())) {
                            return;
                        }
                        // Stored in a static field of CommunityHelper before the event is posted,
                        // so Tip subscribers can read the community from there.
                        CommunityHelper.nearbyCommunity = communityInfoDTO;
                        EventBus.getDefault().post(new Tip());
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty marker event. The data it refers to is the nearbyCommunity value set just before
     * posting.
     */
    public static class Tip {
    }
}
