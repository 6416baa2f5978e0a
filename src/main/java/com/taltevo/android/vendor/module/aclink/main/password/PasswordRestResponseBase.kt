/*
 * A plain mutable holder: userId starts at 0 and response at null until a caller sets them, and
 * nothing here compares the ids.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRestResponse

/**
 * The cached door-password list together with the id of the user it belongs to, so that another account's cache
 * is not used.
 */
class PasswordRestResponseBase {
    var userId: Long = 0
    var response: ListDoorAccessPasswordsRestResponse? = null
}
