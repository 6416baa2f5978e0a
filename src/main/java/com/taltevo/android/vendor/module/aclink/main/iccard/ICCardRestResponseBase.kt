/*
 * A plain holder with mutable fields; before they are set, userId is 0 and response is null.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard

import com.taltevo.aclink.rest.aclink.ListDoorAccessCardsRestResponse

/**
 * The cached IC-card list together with the id of the user it belongs to, so that another account's cache
 * is not used.
 */
class ICCardRestResponseBase {
    var userId: Long = 0
    var response: ListDoorAccessCardsRestResponse? = null
}
