/*
 * Shows the details of one door access device that is passed in as a JSON string extra.
 * actionActivity stores the string under "data", and onCreate parses it into a DoorAccessDTO and
 * fills the text fields. Any missing value shows the aclink_null string. The owner type kept in
 * the "aclink" MMKV store then picks the row labels and which rows show: a community layout with
 * four location rows or an enterprise layout with two.
 */
package com.taltevo.android.vendor.module.aclink.admin.active

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.JvmStatic

class DeviceDetailActivity: BaseFragmentActivity() {

    companion object {

        @JvmStatic
        public fun actionActivity(context:Context, data: String) {
            val intent = Intent(context, DeviceDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    /**
     * Formats to minute precision in 24-hour time and is used only from onCreate.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.aclink_admin_activity_device_detail)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        val data = intent.getStringExtra("data")

        // A missing extra is parsed as an empty string, and the result can be null, so every field
        // below reads dto through safe calls.
        val dto = GsonHelper.fromJson(data ?: "", DoorAccessDTO::class.java)

        findViewById<TextView>(R.id.tv_id).text = dto?.id?.toString() ?: getString(R.string.aclink_null)
        // When fromCode finds no type for the code, the display name is null and the aclink_null
        // text shows.
        findViewById<TextView>(R.id.tv_door_type).text = DoorAccessType.fromCode(dto?.doorType)?.displayName ?: getString(R.string.aclink_null)
        findViewById<TextView>(R.id.tv_hardwareId).text = dto?.hardwareId ?: getString(R.string.aclink_null)
        findViewById<TextView>(R.id.tv_firmware_version).text = dto?.version ?: getString(R.string.aclink_null)
        // Unlike the other fields, a missing creation time shows the current time rather than the
        // null label.
        findViewById<TextView>(R.id.tv_create_time).text = dateFormat.format(dto?.createTime ?: System.currentTimeMillis())
        findViewById<TextView>(R.id.tv_creator).text = dto?.creatorName ?: getString(R.string.aclink_null)

        // With nothing stored the owner type defaults to enterprise. A code that fromCode cannot
        // map gives null, so run is skipped and the layout keeps its own labels and rows.
        val v = AclinkValueOwnerType.fromCode(MMKV.mmkvWithID("aclink").decodeInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt()).toByte())
        v?.run {
            when(this){
                AclinkValueOwnerType.COMMUNITY -> {
                    findViewById<TextView>(R.id.tv_organization_title).text = getString(R.string.aclink_active_label_project)
                    findViewById<TextView>(R.id.tv_building_title).text = getString(R.string.aclink_active_label_enterprise)
                    // In the community layout the titles shift one level: the organization row
                    // shows the owner, the building row the organization, and the floor and
                    // floor-number rows the building and floor names.
                    findViewById<TextView>(R.id.tv_organization).text = dto?.ownerName ?: getString(R.string.aclink_null)
                    findViewById<TextView>(R.id.tv_building).text = dto?.organizationName ?: getString(R.string.aclink_null)
                    findViewById<TextView>(R.id.tv_floor).text = dto?.buildingName ?: getString(R.string.aclink_null)
                    findViewById<TextView>(R.id.tv_floor_num).text = dto?.floorName ?: getString(R.string.aclink_null)
                    findViewById<TextView>(R.id.tv_floor).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_floor_num).visibility = View.VISIBLE
                }
                AclinkValueOwnerType.ENTERPRISE -> {
                    findViewById<TextView>(R.id.tv_organization_title).text = getString(R.string.aclink_active_label_enterprise)
                    findViewById<TextView>(R.id.tv_building_title).text = getString(R.string.aclink_active_label_office)
                    findViewById<TextView>(R.id.tv_organization).text = dto?.ownerName ?: getString(R.string.aclink_null)
                    findViewById<TextView>(R.id.tv_building).text = dto?.buildingName ?: getString(R.string.aclink_null)
                    // The enterprise layout has no floor level, so both floor rows and their
                    // dividers are hidden.
                    findViewById<View>(R.id.divider).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.floor_container).visibility = View.GONE
                    findViewById<View>(R.id.floor_divider).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.floor_num_container).visibility = View.GONE
                }
                else -> {}
            }
        }

    }
}
