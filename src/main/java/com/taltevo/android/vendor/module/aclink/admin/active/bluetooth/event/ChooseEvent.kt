/*
 * Immutable wrapper that carries a single ChooseModel as one object.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event

import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.ChooseModel

class ChooseEvent(val chooseModel: ChooseModel)
