/*
 * Handles a tap on a personal-center setting entry. INSIDE_URL entries open http links with
 * UrlHandler and pass any other link to ModuleDispatchingController with the LOGON access code.
 * Every other handler type builds, through reflection, the AccountBaseAction subclass that
 * AccountConfigType maps to the entry's type. The return value tells whether the entry was
 * handled.
 */
package com.taltevo.android.user.account.config;

import android.app.Activity;

import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;
import com.taltevo.rest.portal.ClientHandlerType;

import java.lang.reflect.InvocationTargetException;

/**
 *  @类描述：AccountConfigHelp 个人配置类处理
 */
public class AccountConfigHelp {
    public static final boolean action(Activity activity, PersonalCenterSettingDTO dto, boolean isRelevant, int requestCode) {
        if (dto == null) {
            return false;
        }
        if(ClientHandlerType.fromCode(dto.getClientHandlerType())== ClientHandlerType.INSIDE_URL){
            if (Utils.isHttpUrl(dto.getLinkUrl())) {
                UrlHandler.redirect(activity, dto.getLinkUrl());
                return true;
            }else {
                return ModuleDispatchingController.forward(activity, AccessControlType.LOGON.getCode(), dto.getLinkUrl());
            }
        }else {
            // The class must declare a public constructor taking (Activity,
            // PersonalCenterSettingDTO, boolean, int), as both action classes here do. The new
            // object is not used after construction, so any effect must come from the constructor.
            Class<? extends AccountBaseAction> action = AccountConfigType.fromCode(dto.getType()).getClazz();
            try {
                action.getConstructor(Activity.class, PersonalCenterSettingDTO.class, boolean.class, int.class).newInstance(activity, dto,isRelevant,requestCode);
                return true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Each reflection failure is only printed, and the entry is reported as not handled.
            return false;
        }
    }
}
