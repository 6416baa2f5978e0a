/*
 * Lists the door access entries that DataRepository.listDoorAccessGroup returns for the community
 * CommunityHelper reports at creation time. The rows live in a list this activity owns and
 * OpenDoorAdapter reads by reference. The screen takes no extras.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupRestResponse
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.adapter.OpenDoorAdapter
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository

/**
 * 开门记录 of a QR-code visitor alarm: the doors of the current community that a visitor code
 * opens, each with the time it was set up.
 */
class OpenDoorRecordActivity : BaseFragmentActivity() {

    /**
     * Handed to OpenDoorAdapter by reference; it is cleared and refilled on every reply.
     */
    private val doors = ArrayList<DoorAccessDTO>()

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, OpenDoorRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.aclink_open_record)
        val adapter = OpenDoorAdapter(doors)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@OpenDoorRecordActivity)
            this.adapter = adapter
        })
        // With no current community, 0 is sent as the owner id, and the owner type is always the
        // community code. The list is cleared before anything is added, so a failed reply, a reply
        // of another type or one without doors leaves an empty screen rather than stale rows.
        DataRepository.listDoorAccessGroup(this, CommunityHelper.getCommunityId() ?: 0L, AclinkValueOwnerType.COMMUNITY.code)
            .observe(this) { response ->
                doors.clear()
                (response as? ListDoorAccessGroupRestResponse)?.response?.doors?.let { doors.addAll(it) }
                adapter.notifyDataSetChanged()
            }
    }
}
