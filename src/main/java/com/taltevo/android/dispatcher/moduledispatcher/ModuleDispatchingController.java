/*
 * Routes a module address to one of four handlers, chosen by the address's clientHandlerType query
 * parameter, after an optional access check. forward first rejects an empty address, then runs
 * checkAccessPermission, then decodes the type code, builds the handler through getHandlerByType
 * and lets that handler open the page. A successful open is logged with the handler's router
 * string. getExtraQuery picks the context ids (organization, community or family) that the address
 * lacks, based on the current launchpad type, and getHandlerByType joins them with any
 * caller-supplied query before the handler sees it. When no handler succeeds and cancelable is
 * true, an error page is shown with the code 404.
 */
package com.taltevo.android.dispatcher.moduledispatcher;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessPageController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.dispatcher.moduledispatcher.handler.BaseHandler;
import com.taltevo.android.dispatcher.moduledispatcher.handler.InsideUrlHandler;
import com.taltevo.android.dispatcher.moduledispatcher.handler.NativeClientHandler;
import com.taltevo.android.dispatcher.moduledispatcher.handler.OfflineAppHandler;
import com.taltevo.android.dispatcher.moduledispatcher.handler.OutSideUrlHandler;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.router.RouterErrorActivity;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoHelper;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.portal.ClientHandlerType;
import com.taltevo.rest.user.AddressUserType;

import java.util.Set;

/**
 * Holds no state: every entry point is static, and each call reads the current launchpad, address
 * and login state afresh.
 */
public class ModuleDispatchingController {

    // 通过启动模式类型，获取handler
    private static BaseHandler getHandlerByType(Context context, ClientHandlerType clientHandlerType, String url, boolean hasExtraQuery, String extraQuery) {
        // Starts empty, so a false hasExtraQuery together with an empty extraQuery leaves the
        // handler with no extra parameters.
        String appendQuery = "";
        if (hasExtraQuery) {
            appendQuery = getExtraQuery(url);
        }
        //添加【约定的规则之外的】参数拼接
        if (!Utils.isNullString(extraQuery)) {
            // Joins the caller's parameters with an ampersand unless they already start with one,
            // e.g. context ids "communityId=5" plus "x=1" give "communityId=5&x=1", while an empty
            // context part plus "x=1" gives "&x=1".
            appendQuery += extraQuery.startsWith("&") ? extraQuery : "&" + extraQuery;
        }
        // Each supported type gets a fresh handler built from the full original address, which it
        // parses again for its own parameters; any other type yields null, which forward treats as
        // failure.
        switch (clientHandlerType) {
            case NATIVE:
                return new NativeClientHandler(context, url, appendQuery);
            case INSIDE_URL:
                return new InsideUrlHandler(context, url, appendQuery);
            case OUTSIDE_URL:
                return new OutSideUrlHandler(context, url, appendQuery);
            case OFFLINE_PACKAGE:
                return new OfflineAppHandler(context, url, appendQuery);
            default:
                return null;
        }
    }

    /**
     * Shortest form: shows the error page on failure and adds the launchpad context ids.
     */
    public static boolean forward(Context context, Byte accessControl, String url) {
        return forward(context, accessControl, url, true, true, null);
    }

    /**
     * Lets the caller leave out the launchpad context ids while still showing the error page on
     * failure.
     */
    public static boolean forward(Context context, Byte accessControl, String url, boolean hasExtraQuery) {
        return forward(context, accessControl, url, true, hasExtraQuery, null);
    }

    /**
     * Adds caller parameters on top of the launchpad context ids, and shows the error page on
     * failure.
     */
    public static boolean forward(Context context, Byte accessControl, String url, String extraQuery) {
        return forward(context, accessControl, url, true, true, extraQuery);
    }

    /**
     * @param cancelable    处理失败时打开404页面
     * @param hasExtraQuery 含有当前模块已有的query参数
     * @param extraQuery    额外的query参数，没约定的参数
     */

    public static boolean forward(Context context, Byte accessControl, String url, boolean cancelable, boolean hasExtraQuery, String extraQuery) {
        // An empty address fails at once without the error page, even though this path passes
        // cancelable as true.
        if (Utils.isNullString(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The access check runs before the type is read, so a denied call returns false without
        // the error page.
        if (!checkAccessPermission(context, accessControl)) {
            return false;
        }
        String handlerType = uri.getQueryParameter("clientHandlerType");
        Byte type = 0;
        try {
            // A missing or non-numeric parameter makes Byte.valueOf throw NumberFormatException,
            // which is caught here, so type keeps 0 and is looked up like any other code.
            type = Byte.valueOf(handlerType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (type == null) {
            return false;
        }
        // fromCode may return null for an unknown code; then no handler is built and the call
        // falls through to the failure path.
        ClientHandlerType clientHandlerType = ClientHandlerType.fromCode(type);
        if (clientHandlerType != null) {
            BaseHandler handler = getHandlerByType(context, clientHandlerType, url, hasExtraQuery, extraQuery);

            // Only a handler that reports success gets its router string logged.
            if (handler != null && handler.handle()) {
                StatisticsUtils.logRouterEvent(handler.getRouter());
                return true;
            }
        }
        if (cancelable) {
            RouterErrorActivity.actionActivity(context, "404");
        }
        return false;
    }

    // 根据当前启动页类型追加url中尚未包含的参数
    public static String getExtraQuery(String url) {
        // Launchpad type 0 adds the workbench organization id, 1 the community id, 3 the community
        // id from RongJiangUserInfoHelper, and any other value the current address's family or
        // organization id plus the community id; a name already present in the url is never added
        // again.
        int currentLaunchpadType = ContextHelper.getCurrentLaunchpadType();
        StringBuilder extraQuery = new StringBuilder();
        Uri uri = Uri.parse(url);
        Set<String> queryNames = uri.getQueryParameterNames();
        switch (currentLaunchpadType) {
            case 0:
                // An organization id of 0 counts as unset and adds nothing.
                if (WorkbenchHelper.getOrgId().longValue() != 0L && !queryNames.contains("organizationId")) {
                    extraQuery.append("organizationId=" + WorkbenchHelper.getOrgId());
                }
                break;
            case 1:
                if (CommunityHelper.getCommunityId() != null && !queryNames.contains("communityId")) {
                    extraQuery.append("communityId=" + CommunityHelper.getCommunityId());
                }
                break;
            case 3:
                if (RongJiangUserInfoHelper.getERongJiangCommunityId() != null && !queryNames.contains("communityId")) {
                    extraQuery.append("communityId=" + RongJiangUserInfoHelper.getERongJiangCommunityId());
                }
                break;
            default:
                // With no current address, only the community id can still be added.
                AddressModel current = AddressHelper.getCurrent();
                if (current != null) {
                    AddressUserType addressUserType = AddressUserType.fromCode(current.getType());
                    // fromCode returns null for an unknown address type, which adds no id.
                    if (addressUserType != null) switch (addressUserType) {
                        case FAMILY:
                            if (!queryNames.contains("familyId")) {
                                extraQuery.append("familyId=" + current.getId());
                            }
                            break;
                        case ORGANIZATION:
                            if (!queryNames.contains("organizationId")) {
                                extraQuery.append("organizationId=" + current.getId());
                            }
                            break;
                        default:
                            break;
                    }
                }
                if (CommunityHelper.getCommunityId() != null && !queryNames.contains("communityId")) {
                    // The ampersand is added only when a family or organization id came first,
                    // e.g. "familyId=7&communityId=5"; on its own the result is "communityId=5".
                    extraQuery.append(extraQuery.length() == 0 ? "" : "&");
                    extraQuery.append("communityId=" + CommunityHelper.getCommunityId());
                }
                break;
        }

        // Empty when nothing applies; the result never begins with an ampersand.
        return extraQuery.toString();
    }

    /**
     * A null code needs no check and passes; a code that fromCode cannot map also passes, as does
     * any type other than AUTH and LOGON.
     */
    private static boolean checkAccessPermission(Context context, Byte authoAction) {
        AccessControlType accessControlType = null;
        if (authoAction != null) {
            accessControlType = AccessControlType.fromCode(authoAction);
        } else {
            return true;
        }
        if (accessControlType != null) {
            switch (accessControlType) {
                case AUTH:

                    // AUTH requires both the AUTH and the SERVICE checks to pass, in that order.
                    if (!AccessPageController.verify(context, Access.AUTH)) {
                        return false;
                    }

                    if (!AccessPageController.verify(context, Access.SERVICE)) {
                        // When only the service check fails, a DataSync service start is requested
                        // with the application context rather than the caller's context, and
                        // access is still denied.
                        DataSync.startService(TaltevoApp.getContext(), 2);
                        return false;
                    }

                    break;
                case LOGON:
                    // LOGON needs only the AUTH check.
                    if (!AccessPageController.verify(context, Access.AUTH)) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

}
