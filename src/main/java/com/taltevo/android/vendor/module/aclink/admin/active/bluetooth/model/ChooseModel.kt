/*
 * Mutable holder for one pick-list row; every property starts null until the list builder sets it.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model

/**
 * One row of a pick list: its id and name, the id of the item it belongs to, and the object it
 * stands for (a form-field option, or an owner type).
 */
class ChooseModel {

    var id: Long? = null

    var name: String? = null

    var parentId: Long? = null

    var data: Any? = null

}
