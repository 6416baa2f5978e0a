/*
 * Shows the details of one recognition alarm, which arrives as a JSON string under the "data"
 * extra. actionActivity is the entry point that puts the string on the intent. onCreate parses it
 * into an AclinkRecognitionAlarmDTO and fills the name, risk level, phone, record type, time and
 * check status views. Tapping the record label opens OpenDoorRecordActivity without passing any
 * alarm data. Only an alarm in the DEALING state gets a tappable status that routes to the
 * workflow detail page.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmLevel
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmStatus
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.router.Route
import com.taltevo.android.router.Router
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.flow.FlowUserType
import com.gyf.immersionbar.ImmersionBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VisitorQRDetailActivity: BaseFragmentActivity() {

    companion object {

        /**
         * One formatter in the companion is shared by every instance of the activity; it keeps
         * minute precision and drops seconds.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

        /**
         * The caller passes the alarm already serialized to JSON; the "data" key must match the
         * one read back in onCreate.
         */
        @JvmStatic fun actionActivity(context: Context, data: String) {
            val intent = Intent(context, com.taltevo.android.vendor.module.aclink.admin.alarm.VisitorQRDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_warning_visitor_detail_activity)
        // The status bar is tinted with the SDK colour, and its icon darkness is left to the
        // library to choose.
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // A missing extra becomes an empty string before parsing, so fromJson never receives null
        // from this line.
        val data = intent.getStringExtra("data")
        val alarmBean = GsonHelper.fromJson(data ?: "", AclinkRecognitionAlarmDTO::class.java)

        findViewById<TextView>(R.id.tv_name).text = alarmBean?.person?.name ?: ""
        // Three-way mapping: MIDDLE gives the orange medium style, HIGH gives the red high style,
        // and any other level, including a null level, falls through to the low style. Each branch
        // sets the label, text colour and background together.
        if (alarmBean?.level ==  AlarmLevel.MIDDLE.code){
            findViewById<TextView>(R.id.risk_status).text = "中风险"
            findViewById<TextView>(R.id.risk_status).setTextColor(ContextCompat.getColor(this@VisitorQRDetailActivity,R.color.aclink_orange))
            findViewById<TextView>(R.id.risk_status).background = ContextCompat.getDrawable(this@VisitorQRDetailActivity,R.drawable.aclink_admin_alarm_status_medium_bg)
        }else if (alarmBean?.level == AlarmLevel.HIGH.code){
            findViewById<TextView>(R.id.risk_status).text = "高风险"
            findViewById<TextView>(R.id.risk_status).setTextColor(ContextCompat.getColor(this@VisitorQRDetailActivity,R.color.sdk_color_red))
            findViewById<TextView>(R.id.risk_status).background = ContextCompat.getDrawable(this@VisitorQRDetailActivity,R.drawable.aclink_admin_alarm_status_high_bg)
        }else{
            findViewById<TextView>(R.id.risk_status).text = "低风险"
            findViewById<TextView>(R.id.risk_status).setTextColor(ContextCompat.getColor(this@VisitorQRDetailActivity,R.color.sdk_color_106))
            findViewById<TextView>(R.id.risk_status).background = ContextCompat.getDrawable(this@VisitorQRDetailActivity,R.drawable.aclink_admin_alarm_status_low_bg)
        }
        findViewById<TextView>(R.id.tv_phone).text = alarmBean.person?.phone ?: ""
        // Only FACE and QR have labels (camera capture and scan-to-open); any other or null record
        // type clears the text.
        if (alarmBean.alarmRecordType ==  AnjufangRecordType.FACE.code){
            findViewById<TextView>(R.id.tv_id_type).text = "摄像头抓拍"
        }else if (alarmBean.alarmRecordType == AnjufangRecordType.QR.code){
            findViewById<TextView>(R.id.tv_id_type).text = "扫码开门"
        }else{
            findViewById<TextView>(R.id.tv_id_type).text = ""
        }
        // The question icon is tinted and placed in the right-hand drawable slot, marking the
        // label as tappable.
        val icon = TintUtils.tintDrawableRes(this, R.drawable.aclink_icon_question, R.color.sdk_color_134)
        findViewById<TextView>(R.id.tv_open_door_record).setCompoundDrawablesWithIntrinsicBounds(null,
            null,
            icon,
            null)
        findViewById<TextView>(R.id.tv_open_door_record).setOnClickListener(object: MildClickListener(){
            override fun onMildClick(v: View?) {
                OpenDoorRecordActivity.actionActivity(this@VisitorQRDetailActivity)
            }
        })
        // A null updateTime shows the current time instead, so the field is never blank.
        findViewById<TextView>(R.id.tv_recent_travel_time).text =
            dateFormat.format(Date(alarmBean.updateTime?.time ?: System.currentTimeMillis()))

        // A missing status counts as unhandled
        if ((alarmBean.status ?: AnjufangAlarmStatus.UNHANDLE.code) == AnjufangAlarmStatus.DEALING.code){
            // Text, colour and click handler are set only in this branch; the else branch sets
            // only the "not checked" text, leaving that view without a listener.
            findViewById<TextView>(R.id.tv_check_status).text = "处理中"
            findViewById<TextView>(R.id.tv_check_status).setTextColor(ContextCompat.getColor(this,R.color.sdk_color_134))
            findViewById<TextView>(R.id.tv_check_status).setOnClickListener(object: MildClickListener(){
                override fun onMildClick(v: View?) {
                    val flowCaseId = alarmBean.flowCaseId
                    // An alarm without a flow case id makes the tap a no-op.
                    if (flowCaseId == null) return

                    // Opens the workflow detail page as a processor, tagged with the YUN_AN_JU
                    // module id, so the case can be handled from there.
                    Router.open(
                        Route.Builder(this@VisitorQRDetailActivity)
                            .path("zl://workflow/detail")
                            .withParam("flowCaseId", flowCaseId)
                            .withParam("flowUserType", FlowUserType.PROCESSOR.code)
                            .withParam("moduleId", CaseInfoViewMapping.YUN_AN_JU.code)
                            .build()
                    )
                }
            })
        }else{
            findViewById<TextView>(R.id.tv_check_status).text = "未核查"
        }
    }
}
