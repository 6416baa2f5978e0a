/*
 * After the response arrives, stores the returned scene contact through
 * SceneContactV2Cache.updateByDetailId. When the contact's user id matches the current user, it
 * also derives the watermark text from the contact and saves it. The base class's result handling
 * runs after these steps.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.SceneContactV2Cache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

/**
 * 获取相关联系人信息，调用接口 /ui/user/getRelevantContactInfo
 */
public class GetRelevantContactInfoRequest extends RestRequestBase {

    private static final String TAG = GetRelevantContactInfoRequest.class.getSimpleName();



    /**
     * The command is passed to the base class without a type check.
     */
    public GetRelevantContactInfoRequest(Context context, Object requestCommand) {
        super(context, requestCommand);
        setApi("/ui/user/getRelevantContactInfo");
        setResponseClazz(UserGetRelevantContactInfoRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        UserGetRelevantContactInfoRestResponse response = (UserGetRelevantContactInfoRestResponse) this.getRestResponse();
        if (response != null) {
            SceneContactV2DTO sceneContactDTO = response.getResponse();
            if (sceneContactDTO != null) {
                //save relevant contacts to DB
                SceneContactV2Cache.updateByDetailId(getContext() ,sceneContactDTO);
                // The null check comes first because comparing a Long with the long uid unboxes
                // it, and unboxing a null would throw.
                if (sceneContactDTO.getUserId() != null && sceneContactDTO.getUserId() == UserInfoCache.getUid()) {
                    // save water mark text
                    ContactHelper.saveWaterMarkText(getContext(), ContactHelper.parseWaterMarkText(sceneContactDTO));
                }
            }
        }
        // Called whether or not a response arrived, so base-class handling always runs, and it
        // runs after the cache writes.
        super.onBackgroundResult();
    }

}
