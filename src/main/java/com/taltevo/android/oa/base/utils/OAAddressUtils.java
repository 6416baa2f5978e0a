/*
 * Reports whether the current context counts as a family. Outside the standard app, a cached
 * address model's type decides; otherwise, or with no cached model, the community type does.
 */
package com.taltevo.android.oa.base.utils;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.rest.user.AddressUserType;

public class OAAddressUtils {

    /**
     *是否是家庭
     */
    public static boolean isFamily(){
        boolean isOk = false;
        // When no cached address model is found, the code falls through to the community check.
        if (!ContextHelper.isStandardApp()) {
            AddressModel addressModel = AddressCache.getAddressById(TaltevoApp.getContext(), AddressHelper.getAddressId());
            if(addressModel != null){
                isOk = addressModel.getType() == AddressUserType.FAMILY.getCode();
                return isOk;
            }
        }
        // A missing community type counts as 1, which gives false; only 0 means family.
        Byte communityType = CommunityHelper.getCommunityType() == null ? 1 : CommunityHelper.getCommunityType();

        isOk = communityType == 0;
        return isOk;
    }
}
