/*
 * Turns a loaded key list into LiveData that gets its value only after a Bluetooth scan.
 * NearbyScanCallback receives the list, an empty list to fill, the LiveData to post to, and this
 * map. Each call starts a new scan and returns a new LiveData.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel

/**
 * Scans for door devices and publishes the keys once the scan ends, with the keys whose door was
 * found moved into the nearby groups (see NearbyScanCallback).
 */
class NearbySwitchMap(val application: Application) : Function<ArrayList<AclinkModel>, LiveData<ArrayList<AclinkModel>>> {
    override fun apply(list: ArrayList<AclinkModel>): LiveData<ArrayList<AclinkModel>> {
        val data = MutableLiveData<ArrayList<AclinkModel>>()
        AclinkController.instance().scan(NearbyScanCallback(list, ArrayList(), data, this))
        return data
    }
}
