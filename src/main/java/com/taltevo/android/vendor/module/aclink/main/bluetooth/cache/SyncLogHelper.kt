/*
 * Builds a phone Bluetooth door-open log item from a LockDevice or a DoorAuthLiteDTO. When online,
 * the item is sent right away; when offline, it is stored in AclinkLogCache. syncLogFromDb uploads
 * every cached item as one batch and records that batch in sentBatches under its request. On
 * completion, onRestComplete rewrites the cache without the sent items. cacheLock serializes
 * single inserts with that rewrite.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.cache

import android.content.Context

import com.taltevo.aclink.rest.aclink.AclinkLogEventType
import com.taltevo.aclink.rest.aclink.CreateAclinkLogRequest
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.cache.AclinkLogCache
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.aclink.AclinkLogCreateCommand
import com.taltevo.rest.aclink.AclinkLogItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import java.util.concurrent.ConcurrentHashMap

import timber.log.Timber

/**
 * This lock is declared at file level, so every SyncLogHelper instance shares it.
 */
private val cacheLock = Mutex()

class SyncLogHelper(val context: Context) : RestCallback {

    // Holds only batches from syncLogFromDb, keyed by request. One-item online sends never appear
    // here.
    private val sentBatches = ConcurrentHashMap<RestRequestBase, List<AclinkLogItem>>()

    /**
     * 同步蓝牙开门记录
     */
    fun syncLog(lockDevice: LockDevice?) {
        if (lockDevice == null)
            return

        // With no user info or no user id, nothing is sent and nothing is cached.
        val userInfo = UserInfoCache.getUserInfo() ?: return
        userInfo.id ?: return

        val item = AclinkLogItem().apply {
            eventType = AclinkLogEventType.PHONE_BLE_OPEN.code
            logTime = System.currentTimeMillis()
            doorId = lockDevice.doorId
            namespaceId = TaltevoApp.getBaseConfig().namespace
            remark = ""
            authId = lockDevice.authId
            userId = userInfo.id
            // Only this path sets keyId. The DTO path leaves keyId unset and uses the DTO's own id
            // as authId.
            keyId = lockDevice.keyId
        }
        syncLog(item)
    }

    /**
     * 同步蓝牙开门记录
     */
    fun syncLog(doorAuthLiteDTO: DoorAuthLiteDTO?) {
        if (doorAuthLiteDTO == null)
            return

        val userInfo = UserInfoCache.getUserInfo() ?: return
        userInfo.id ?: return

        val item = AclinkLogItem().apply {
            eventType = AclinkLogEventType.PHONE_BLE_OPEN.code
            logTime = System.currentTimeMillis()
            doorId = doorAuthLiteDTO.doorId
            namespaceId = TaltevoApp.getBaseConfig().namespace
            remark = ""
            authId = doorAuthLiteDTO.id
            userId = userInfo.id
        }
        syncLog(item)
    }

    private fun syncLog(item: AclinkLogItem) {
        if (TaltevoApp.getNetHelper().isConnected) {
            val command = AclinkLogCreateCommand().apply {
                items = listOf(item)
            }
            CreateAclinkLogRequest(context, command).apply {
                restCallback = this@SyncLogHelper
            }.call().let {
                RestRequestManager.addRequest(it, this)
            }
        } else {
            //无网络，放入db
            syncLog2Db(item)
        }
    }

    fun syncLogFromDb() {
        if (TaltevoApp.getNetHelper().isConnected) {
            Timber.i("syncLogFromDb: %s", Thread.currentThread().name)
            // The cache query runs on the IO dispatcher, not the caller's thread.
            MainScope().launch(Dispatchers.IO) {
                Timber.i("syncLogFromDb: %s", Thread.currentThread().name)
                val logs = AclinkLogCache.query(context)
                // An empty or null cache sends no request.
                if (!logs.isNullOrEmpty()) {
                    Timber.i(logs.toString())
                    val command = AclinkLogCreateCommand().apply {
                        items = logs
                    }
                    CreateAclinkLogRequest(context, command).apply {
                        restCallback = this@SyncLogHelper
                        // The batch is registered before call(), so the completion callback can
                        // find it.
                        sentBatches[this] = logs
                    }.call().let {
                        RestRequestManager.addRequest(it, this)
                    }
                }
            }
        }
    }

    private fun syncLog2Db(item: AclinkLogItem) {
        MainScope().launch(Dispatchers.IO) {
            Timber.i("syncLog2Db: %s", Thread.currentThread().name)
            cacheLock.withLock { AclinkLogCache.insert(context, item) }
        }
    }

    /**
     * A completed batch request removes the logs it sent from the cache. Other cached logs stay.
     */
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        if (request == null) {
            return false
        }
        // A request that is not in sentBatches, such as a one-item send, completes without
        // touching the cache.
        val sent = sentBatches.remove(request) ?: return true
        MainScope().launch(Dispatchers.IO) {
            cacheLock.withLock {
                // Example: if the cache holds A, B and C, and the batch sent A and B, then only C
                // is written back. Any item that C logged while the batch was in flight is also
                // kept.
                val sentKeys = sent.map { logKey(it) }.toSet()
                val remaining = AclinkLogCache.query(context)?.filter { logKey(it) !in sentKeys }
                // The delete and reinsert happen under the same lock as syncLog2Db. Without it, an
                // insert landing between query and deleteAll would be lost.
                AclinkLogCache.deleteAll(context)
                remaining?.forEach { AclinkLogCache.insert(context, it) }
            }
        }
        return true
    }

    // Two items count as the same log when all five fields match. Identical duplicates are
    // therefore removed together.
    private fun logKey(item: AclinkLogItem): List<Any?> =
        listOf(item.logTime, item.doorId, item.userId, item.authId, item.eventType)

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // Dropping the entry leaves the batch in the cache for the next syncLogFromDb.
        request?.let { sentBatches.remove(it) }
        return false
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
    }

}
