package com.taltevo.android.vendor.modual.enterprisesettled;

/**
 * Constants of the settle-in screens.
 */
public class Constant {
    /** Local broadcast: the list of spaces for rent changed and must be reloaded. */
    public static final String EH_LOCAL_ACTION_REFRESH_RENT_LIST = "eh_local_action_refresh_rent_list";
}
