/*
 * Reads identity data from a UserInfo's identifier list and handles going offline. isRealName and
 * getRongjiangUserAuthDTO both look for an ID_CARD identifier with a non-empty token: the first
 * reports whether one exists, and the second parses its extra-info JSON. exitOffline cancels
 * notification 1, logs off through LogonHelper, then disconnects the client controller.
 */
package com.taltevo.android.tools;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.dingzhi.rongjiang.DingzhiRongjiangUserAuthDTO;
import com.taltevo.rest.user.IdentifierType;
import com.taltevo.rest.user.UserIdentifierDetailInfo;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

public class UserInfoUtils {
    /**
     * Outside the namespaces isRealNameNamespace accepts, every user counts as real-name. Inside
     * them, the result is true only if some ID_CARD identifier has a non-empty token; a null list
     * gives false.
     */
    public static boolean isRealName(UserInfo userInfo){
        if(!isRealNameNamespace()){
            return true;
        }
        List<UserIdentifierDetailInfo> identifiers = userInfo.getIdentifiers();
        Boolean realName = false;
        if(identifiers != null){
            for(UserIdentifierDetailInfo identifier: identifiers){
                if(identifier.getIdentifierType() == IdentifierType.ID_CARD.getCode()){
                    if(!Utils.isNullString(identifier.getIdentifierToken())){
                        realName = true;
                    }
                }
            }
        }
        return realName;
    }

    /**
     * Returns the first ID_CARD identifier that has both a token and extra info, parsed from JSON,
     * and ignores any later matches. It returns null when userInfo is null or nothing matches.
     */
    public static DingzhiRongjiangUserAuthDTO getRongjiangUserAuthDTO(UserInfo userInfo){
        if(userInfo != null){
            List<UserIdentifierDetailInfo> identifiers = userInfo.getIdentifiers();
            if(identifiers != null){
                for(UserIdentifierDetailInfo identifier: identifiers){
                    if(identifier == null){
                        continue;
                    }
                    if(!Utils.isNullString(identifier.getIdentifierToken())){
                        if(identifier.getIdentifierType() == IdentifierType.ID_CARD.getCode()){
                            if(!Utils.isNullString(identifier.getExtraInfo())){
                                return GsonHelper.fromJson(identifier.getExtraInfo(), DingzhiRongjiangUserAuthDTO.class);
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    public static boolean isRealNameNamespace() {
        return NamespaceHelper.isZhenZhiHui() || NamespaceHelper.isZhiHuiRongJiang();
    }


    /**
     * Cancels notification 1, clears the logon state, then disconnects the client controller with
     * true.
     */
    public static void exitOffline(Context context){
        NotificationUtils.cancelNotification(context, 1);
        LogonHelper.offLine(context);
        TaltevoApp.getClientController().disconnect(true);
    }
}
