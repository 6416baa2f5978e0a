/*
 * Builds a user's door-key list from the server, then marks which of those keys have an
 * access-control device nearby over Bluetooth. getAclinkModels requests one page of keys, wraps
 * each DTO in an AclinkModel typed 1 for top keys or 3 for ordinary keys, and posts an AclinkKey.
 * getBleDevices takes such a key, scans, and retypes matched models to 4 or 2. Both functions
 * return a MutableLiveData at once and set its value later from a callback, so observers must wait
 * for the value.
 */
package com.taltevo.android.vendor.module.aclink.main.common.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserCommand
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserRequest
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkKey
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.ble.data.BleDevice
import com.taltevo.rest.RestResponseBase
import org.apache.commons.collections4.CollectionUtils

object DataRepository {

    /**
     * 获取蓝牙设备列表
     * @param context
     * @param aclinkKey
     */
    fun getBleDevices(
        context: Context,
        aclinkKey: AclinkKey
    ): MutableLiveData<AclinkKey> {
        // The value is set only once scanStop fires.
        val data = MutableLiveData<AclinkKey>()

        // For any error code other than 200, such as one set by onRestError, the key is posted
        // back unchanged and no scan runs.
        if (200 != aclinkKey.errCode) {
            data.value = aclinkKey
            return data
        }

        // The scan callbacks capture this list, and it grows across scanResult calls until
        // scanStop reads it.
        val bleDevices = mutableListOf<BleDevice>() //扫描到的附近的门禁适配器

        AclinkController.instance().checkBluetoothStatus(context,
            object : AclinkController.BluetoothStatusCallback {
                // The scan starts only after the Bluetooth status check reports back.
                override fun isBleDone(bleEnable: Boolean, isSupportBle: Boolean, permission: Boolean) {
                    AclinkController.instance().scan(object : AclinkController.ScanCallback {
                        override fun scanStart() {

                        }

                        override fun scanResult(bleDevice: BleDevice) {
                            if (AclinkUtil.isAclink(bleDevice)) {
                                bleDevices.add(bleDevice)
                            }
                        }

                        override fun scanStop() {

                            // If the key has no models, nothing is matched or sorted, but the key
                            // is still posted below.
                            if (CollectionUtils.isNotEmpty(aclinkKey.aclinkModels)) {
                                if (CollectionUtils.isNotEmpty(bleDevices)) {
                                    var newChagned = false
                                    // Every model is compared with every device, so 3 models and 5
                                    // devices make 15 comparisons; a model that matches several
                                    // devices keeps the last one.
                                    for (aclinkModel in aclinkKey.aclinkModels) {
                                        for (bleDevice in bleDevices) {
                                            if (bleDevice.mac == aclinkModel.dto.hardwareId) {
                                                // 1: 顶置钥匙 -> 4, 其他 -> 2
                                                if (aclinkModel.itemType == 1) {
                                                    aclinkModel.setItemType(4)
                                                } else {
                                                    aclinkModel.setItemType(2)
                                                }
                                                aclinkModel.bleDevice = bleDevice
                                                newChagned = true
                                            }
                                        }
                                    }
                                    // The toast appears only when devices were found but none
                                    // matched; it does not appear when no devices were found.
                                    if (!newChagned) {
                                        ToastManager.show(context, TaltevoApp.getApplication().getString(R.string.aclink_search_nearby_empty_hint))
                                    }
                                }
                                // This re-sorts by AclinkModel's own ordering after the type
                                // changes, and it also runs when no devices were found.
                                aclinkKey.aclinkModels.sort()
                            }
                            // The same AclinkKey instance is changed in place and posted; setValue
                            // is the main-thread setter, so this relies on scanStop arriving on
                            // the main thread.
                            data.value = aclinkKey
                        }
                    })
                }
            }
        )

        return data
    }

    /**
     * 获取钥匙列表
     * @param context
     * @param pageAnchor
     */
    fun getAclinkModels(
        context: Context,
        pageAnchor: Long?
    ): MutableLiveData<AclinkKey> {
        val data = MutableLiveData<AclinkKey>()
        val command = ListAesUserKeyByUserCommand()
        // Each call asks for 10 keys; a null pageAnchor means the first page.
        command.pageSize = 10
        pageAnchor?.let {
            command.pageAnchor = it
        }
        val request = ListAesUserKeyByUserRequest(context, command)
        request.id = 1
        request.restCallback = object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase,
                response: RestResponseBase
            ): Boolean {
                // The cast throws ClassCastException if any other response type arrives.
                val listUserAuthRestResponse = response as ListUserAuthRestResponse
                val listUserAuthResponse = listUserAuthRestResponse.response

                val aclinkKey = AclinkKey()
                // getBleDevices checks this code against 200 before it scans.
                aclinkKey.errCode = listUserAuthRestResponse.errorCode
                // The caller passes this back as pageAnchor to fetch the next page.
                aclinkKey.nextPageAnchor = listUserAuthResponse.nextPageAnchor

                // Null lists from the server become empty lists.
                val topAuths = listUserAuthResponse.topAuths ?: arrayListOf()

                //拆成两个列表，最上面的是顶置列表，下面是普通钥匙列表
                //顶置钥匙列表
                if (pageAnchor == null && topAuths.isNotEmpty()) {
                    for (doorAuthLiteDTO in topAuths) {
                        val aclinkModel = AclinkModel()
                        aclinkModel.dto = doorAuthLiteDTO
                        aclinkModel.setItemType(1)
                        aclinkKey.aclinkModels.add(aclinkModel)
                    }
                    aclinkKey.aclinkModels.sort()

                    // doorAuthLiteDTOs keeps the raw DTOs, top ones first, without the sorting
                    // applied to aclinkModels.
                    aclinkKey.doorAuthLiteDTOs.addAll(topAuths)
                }

                //普通钥匙列表
                val auths = listUserAuthResponse.auths ?: arrayListOf()
                if (auths.isNotEmpty()) {
                    for (doorAuthLiteDTO in auths) {
                        val aclinkModel = AclinkModel()
                        aclinkModel.dto = doorAuthLiteDTO
                        aclinkModel.setItemType(3)
                        aclinkKey.aclinkModels.add(aclinkModel)
                    }
                    // This second sort orders the combined list of top and ordinary models.
                    aclinkKey.aclinkModels.sort()

                    aclinkKey.doorAuthLiteDTOs.addAll(auths)
                }

                data.value = aclinkKey

                return false
            }

            override fun onRestError(
                request: RestRequestBase,
                errCode: Int,
                errDesc: String?
            ): Boolean {
                // On error, only errCode is set, so both lists stay empty and getBleDevices will
                // pass the key through.
                val aclinkKey = AclinkKey()
                aclinkKey.errCode = errCode
                data.value = aclinkKey

                return false
            }

            override fun onRestStateChanged(request: RestRequestBase, eventState: RestRequestBase.RestState) {}
        }
        RestRequestManager.addRequest(request.call(), this)

        // The data is returned before the response arrives.
        return data
    }
}
