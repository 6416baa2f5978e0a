/*
 * Turns server remind objects into beans by serializing each one to JSON and reading it back as an
 * OARemindBean. Only fields whose names match are copied; the rest are dropped.
 */
package com.taltevo.android.oa.remind.helper;

import com.google.gson.Gson;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.remind.RemindDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server reminds into OA remind beans, field by field of the same name.
 */
public class OARemindBeanConvertHelper {

    public static List<OARemindBean> transRemindDTOList2BeanList(List<RemindDTO> dtos) {
        List<OARemindBean> beans = new ArrayList<>();
        // A null input gives an empty list, never null.
        if (dtos == null) {
            return beans;
        }
        // One Gson instance is reused for the whole list.
        Gson gson = GsonHelper.newGson();
        for (RemindDTO dto : dtos) {
            // Null entries are skipped, so the result can be shorter than the input.
            if (dto != null) {
                beans.add(gson.fromJson(gson.toJson(dto), OARemindBean.class));
            }
        }
        return beans;
    }
}
