/*
 * Keeps a user-added company list as JSON in preferences and merges it after the companies taken
 * from cached organization addresses. addCustomCompany reads the merged list to find a duplicate
 * by name and writes back only the custom part. As a result, organization entries never enter the
 * stored JSON.
 */
package com.taltevo.android.modual.activity;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.AddressUserType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityCompanyUtils {
    private static final String PREF_KEY_ACTIVITY_CUSTOM_COMPANY = "pref_key_activity_custom_company";

    /**
     * Returns a fresh mutable list. An unset key reads as an empty string, and when parsing yields
     * null the result is an empty list, not null.
     */
    public static ArrayList<ActivityCompanyEntity> getCustomCompanyList(Context context){
        ArrayList<ActivityCompanyEntity> list = new ArrayList<>();
        Type type = new TypeToken<ArrayList<ActivityCompanyEntity>>(){}.getType();
        ArrayList<ActivityCompanyEntity> customList = (ArrayList<ActivityCompanyEntity>) GsonHelper.fromJson(BasePreferences.getString(context, PREF_KEY_ACTIVITY_CUSTOM_COMPANY, ""), type);
        if(customList != null){
            list.addAll(customList);
        }
        return list;
    }

    /** 获取公司列表（所属组织及自定义公司） */
    public static ArrayList<ActivityCompanyEntity> getActivityCompanyList(Context context){
        ArrayList<ActivityCompanyEntity> list = new ArrayList<>();

        // Organization entries come first, each mapped to its id and name; a null cache result
        // adds none.
        List<AddressModel> organizationAddresses = AddressCache.getAddressByType(context, AddressUserType.ORGANIZATION);
        if(organizationAddresses != null){
            for (AddressModel model : organizationAddresses){
                list.add(new ActivityCompanyEntity(model.getId(), model.getName()));
            }
        }

        //加入自定义的公司
        list.addAll(getCustomCompanyList(context));

        return list;
    }

    /** 添加自定义公司 */
    public static long addCustomCompany(Context context, ActivityCompanyEntity entity){
        // A null entity stores nothing and returns 0.
        if(entity == null){
            return 0L;
        }

        //校验那些公司已存在,去重
        ArrayList<ActivityCompanyEntity> list = getActivityCompanyList(context);
        // The name match is exact and case-sensitive, and entries with a null or empty name are
        // skipped. On a match the existing id is returned and nothing is written: adding a second
        // entry named A returns the first A's id.
        for(ActivityCompanyEntity item : list){
            if(item == null || TextUtils.isEmpty(item.getName())){
                continue;
            }

            if(item.getName().equals(entity.getName())){
                return item.getId();
            }
        }

        ArrayList<ActivityCompanyEntity> customCompanyList = getCustomCompanyList(context);
        customCompanyList.add(entity);
        // The new entity is appended at the end of the custom list, and the whole custom list
        // replaces the stored JSON.
        BasePreferences.saveString(context, PREF_KEY_ACTIVITY_CUSTOM_COMPANY, GsonHelper.toJson(customCompanyList));
        return entity.getId();
    }

    /** 获取默认的公司 */
    public static ActivityCompanyEntity getDefaultCompany(){
        return null;
    }
}
