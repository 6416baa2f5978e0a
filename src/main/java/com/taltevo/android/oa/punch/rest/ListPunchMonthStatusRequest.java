/*
 * Fetches one month of punch day statuses and mirrors the result into the local month cache. After
 * the base request handles the reply, an async task works out the year and month from the
 * command's query time. It then either stores the returned day statuses under that month or clears
 * that month's cache when no response body came back.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.oa.punch.utils.PunchCacheUtil;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListPunchMonthStatusRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMonthStatusCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMonthStatusResponse;

import java.util.Calendar;

public class ListPunchMonthStatusRequest extends RestRequestBase {

    private static final String TAG = ListPunchMonthStatusRequest.class.getSimpleName();

    public ListPunchMonthStatusRequest(Context context, ListPunchMonthStatusCommand command) {
        super(context, command);
        setApi("/techpark/punch/listPunchMonthStatus");
        setResponseClazz(TechparkPunchListPunchMonthStatusRestResponse.class);
    }

    /**
     * The base handling runs first, so getRestResponse already holds the parsed reply before the
     * task reads it.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The cache write runs on a WeakAsyncTask started through ThreadUtil with the request's
        // context, so the callback does not block on it.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this.getContext()) {
            @Override
            protected Object doInBackground(Object runningContext, Object... params) {
                ListPunchMonthStatusResponse response = ((TechparkPunchListPunchMonthStatusRestResponse) getRestResponse()).getResponse();
                ListPunchMonthStatusCommand command = (ListPunchMonthStatusCommand) getCommand();
                // A missing query time falls back to the current time, so the current month is the
                // one cached or cleared.
                Long queryTime = command.getQueryTime();
                if(queryTime == null){
                    queryTime = System.currentTimeMillis();
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(queryTime);//给日历设置时间
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so a query time in March gives 2. The cache keys
                // use this value as-is.
                int month = calendar.get(Calendar.MONTH);
                // Only a null response body clears the month; a response whose day-status list is
                // empty is still passed to insertMonthStatusList.
                if(response!=null){
                    PunchCacheUtil.getInstance().insertMonthStatusList(year,month,response.getDayStatus());
                }else{//没有返回数据时清除该月的本地缓存
                    PunchCacheUtil.getInstance().deleteMonthStaus(year,month);
                }
                return null;
            }
        });
    }
}
