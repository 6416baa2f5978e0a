/*
 * Shows one face-recognition alarm, passed in as a JSON string, and lets an admin either dismiss
 * it or start a handling flow for it. onCreate parses the string once into an
 * AclinkRecognitionAlarmDTO and fills in the face ID, risk level, visit type, optional avatar and
 * check status. Every click listener and observer captures that single parsed value. Dismissal
 * goes through showTipDialog to AlarmHandleViewModel.handleByAdmin, and starting a check goes to
 * AlarmCreateFlowViewModel.createAlarmFlow. Each view model's response LiveData resets its button;
 * on success it posts true on "refresh_visitor" and finishes, and on failure it may show a warning
 * tip.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmLevel
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmStatus
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.gallery.AlbumPreviewActivity
import com.taltevo.android.router.Route
import com.taltevo.android.router.Router
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmCreateFlowViewModel
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmHandleViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.flow.FlowUserType
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import timber.log.Timber

class VisitorFaceDetailActivity : BaseFragmentActivity() {
    companion object {
        @JvmStatic
        fun actionActivity(context: Context, data: String) {
            // The alarm travels as a string under the "data" extra, which onCreate reads back with
            // the same key and parses as an AclinkRecognitionAlarmDTO.
            val intent = Intent(context, VisitorFaceDetailActivity::class.java)
            intent.putExtra("data",data)
            context.startActivity(intent)
        }
    }
    /**
     * Dismisses the alarm; its response is observed in onCreate for the cancel_warning button.
     */
    private val viewModel by viewModels<AlarmHandleViewModel>()
    /**
     * Creates the handling flow; its response is observed in onCreate for the action_check button.
     */
    private val viewModel2 by viewModels<AlarmCreateFlowViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_warning_visitor_face_detail_activity)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        val data = intent.getStringExtra("data")
        // All later UI state and every listener work from this one snapshot, so the screen does
        // not change if the alarm changes elsewhere while it is open.
        val value = GsonHelper.fromJson(data?:"", AclinkRecognitionAlarmDTO::class.java)
        findViewById<TextView>(R.id.tv_face_id).run {
            val stringBuilder = SpannableStringBuilder()
            // Kotlin evaluates the arguments left to right, so the start is read before the append
            // and the end after it. With an empty builder, the 5-character label gives a gray span
            // of 0..5. Because the span is exclusive at its end, the photo ID appended next keeps
            // the default color.
            stringBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@VisitorFaceDetailActivity,R.color.sdk_color_gray_dark)),
                stringBuilder.length,
                stringBuilder.append("人脸ID：").length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // A missing person or photoId leaves only the gray label.
            stringBuilder.append(value.person?.photoId?.toString()?:"")
            text = SpannedString(stringBuilder)
        }
        // Only MIDDLE and HIGH are matched explicitly; any other level, including null, is shown
        // as low risk.
        if (value.level == AlarmLevel.MIDDLE.code){
            findViewById<TextView>(R.id.tv_risk_status).text = "中风险"
            findViewById<TextView>(R.id.tv_risk_status).setTextColor(ContextCompat.getColor(this,R.color.aclink_orange))
            findViewById<TextView>(R.id.tv_risk_status).background = ContextCompat.getDrawable(this,R.drawable.aclink_admin_alarm_status_medium_bg)
        }else if (value.level == AlarmLevel.HIGH.code){
            findViewById<TextView>(R.id.tv_risk_status).text = "高风险"
            findViewById<TextView>(R.id.tv_risk_status).setTextColor(ContextCompat.getColor(this,R.color.sdk_color_red))
            findViewById<TextView>(R.id.tv_risk_status).background = ContextCompat.getDrawable(this,R.drawable.aclink_admin_alarm_status_high_bg)
        }else{
            findViewById<TextView>(R.id.tv_risk_status).text = "低风险"
            findViewById<TextView>(R.id.tv_risk_status).setTextColor(ContextCompat.getColor(this,R.color.sdk_color_106))
            findViewById<TextView>(R.id.tv_risk_status).background = ContextCompat.getDrawable(this,R.drawable.aclink_admin_alarm_status_low_bg)
        }
        // The avatar row is shown only for camera captures; QR and unknown record types hide it.
        if (value.alarmRecordType == AnjufangRecordType.FACE.code){
            findViewById<TextView>(R.id.tv_id_type).text = "摄像头抓拍"
            findViewById<LinearLayout>(R.id.avatar_container).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_avatar).apply {
                // The same pixel size is used for the URL's w and h parameters and for Glide's
                // override. For example, 264 px adds w=264 and h=264, so the requested image
                // matches the decode size.
                val out = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_88)
                val ava = WebUrlUtils.addParameter(WebUrlUtils.addParameter(value.person?.imgUrl?:"", "w", out.toString()), "h",out.toString())
                Timber.i("$ava, $out")
                // The placeholder also serves as the error image. RESOURCE caches the transformed
                // result, and RGB_565 halves the memory per pixel compared with ARGB_8888.
                val requestOptions: RequestOptions = RequestOptions()
                    .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                    .error(R.drawable.aclink_panel_face_recognition_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
                    .override(out)
                    .format(DecodeFormat.PREFER_RGB_565)
                Glide.with(this@VisitorFaceDetailActivity)
                    .load(ava)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
                setOnClickListener(object : MildClickListener(){
                    override fun onMildClick(v: View?) {
                        // The preview opens the original imgUrl, not the resized URL loaded above.
                        AlbumPreviewActivity.activeActivity(this@VisitorFaceDetailActivity,value.person?.imgUrl?:"")
                    }
                })
            }
        }else if (value.alarmRecordType == AnjufangRecordType.QR.code){
            //托底， “到访类型”为“摄像头抓拍”时，展示“抓拍头像”，否则隐藏“抓拍头像”
            findViewById<TextView>(R.id.tv_id_type).text = "扫码开门"
            findViewById<LinearLayout>(R.id.avatar_container).visibility = View.GONE
        }else{
            // Unknown record types show a blank visit type.
            findViewById<TextView>(R.id.tv_id_type).text = ""
            findViewById<LinearLayout>(R.id.avatar_container).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_capture_record).setOnClickListener(object :MildClickListener(){
            override fun onMildClick(v: View?) {
                // Without an id there is nothing to look up, so the tap is ignored.
                if (value.id == null) return
                CaptureRecordActivity.actionActivity(this@VisitorFaceDetailActivity,value.id!!)
            }
        })
        // A null status is treated as UNHANDLE, so only an explicit DEALING status shows
        // "processing". Every other status shows "unchecked" with the check button visible.
        if ((value.status?:AnjufangAlarmStatus.UNHANDLE.code) == AnjufangAlarmStatus.DEALING.code){
            findViewById<TextView>(R.id.tv_check_status).text = "处理中"
            findViewById<TextView>(R.id.tv_check_status).setTextColor(ContextCompat.getColor(this,R.color.sdk_color_134))
            findViewById<TextView>(R.id.tv_check_status).setOnClickListener(object : MildClickListener(){
                override fun onMildClick(v: View?) {
                    // The workflow detail opens only when a flow case exists, with the user as
                    // processor and the module mapped to YUN_AN_JU; otherwise the tap does
                    // nothing.
                    value.flowCaseId?.also {
                        Router.open(
                            Route.Builder(this@VisitorFaceDetailActivity).path("zl://workflow/detail")
                                .withParam("flowCaseId", it)
                                .withParam("flowUserType", FlowUserType.PROCESSOR.code)
                                .withParam("moduleId",CaseInfoViewMapping.YUN_AN_JU.code)
                                .build())
                    }
                }
            })
            // A flow already exists, so the button that would create another one is hidden.
            findViewById<SubmitMaterialButton>(R.id.action_check).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tv_check_status).text = "未核查"
            findViewById<SubmitMaterialButton>(R.id.action_check).visibility = View.VISIBLE
        }
        findViewById<SubmitMaterialButton>(R.id.cancel_warning).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // Dismissal needs the alarm id and first asks for confirmation; with a null id the
                // tap does nothing.
                value.id?.let {
                    showTipDialog(it)
                }
            }
        })
        findViewById<SubmitMaterialButton>(R.id.action_check).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // The button is put into state 2 before the request; the viewModel2 observer
                // returns it to state 1 when any response arrives.
                findViewById<SubmitMaterialButton>(R.id.action_check).updateState(2)
                viewModel2.createAlarmFlow(value)
            }
        })
        // The button is reset to state 1 on both success and failure, so a failed dismissal can be
        // retried.
        viewModel.response.observe(this){
            findViewById<SubmitMaterialButton>(R.id.cancel_warning).updateState(1)

            if (it.isSuccess){
                // True is posted on the "refresh_visitor" key before the screen closes, for any
                // observer of that key.
                LiveEventBus.get<Boolean>("refresh_visitor").post(true)
                finish()
            }
            else{
                // Failures that are not an HttpException are only logged and show no tip.
                it.exceptionOrNull().apply {
                    Timber.i("%s, %s", this?.message, this?.cause?.message)
                    if (this is HttpException) {

                        // -1 maps to the no-network text, -3 to the timeout text, and any other
                        // code to the generic load error.
                        when (this.statusCode) {
                            -1 -> {
                                this@VisitorFaceDetailActivity.showWarningTopTip(R.string.load_no_network)
                            }
                            -3 -> {
                                this@VisitorFaceDetailActivity.showWarningTopTip(R.string.load_overtime_network)
                            }
                            else -> {
                                this@VisitorFaceDetailActivity.showWarningTopTip(R.string.load_data_error_2)
                            }
                        }

                    }
                }

            }
        }

        // Mirrors the dismissal observer, but resets action_check instead, since that is the
        // button createAlarmFlow was started from.
        viewModel2.response.observe(this){
            findViewById<SubmitMaterialButton>(R.id.action_check).updateState(1)
            if (it.isSuccess){
                LiveEventBus.get<Boolean>("refresh_visitor").post(true)
                finish()
            }
            else{
                it.exceptionOrNull().apply {
                    Timber.i("%s, %s", this?.message, this?.cause?.message)
                    if (this is HttpException) {

                        when (this.statusCode) {
                            -1 -> {
                                this@VisitorFaceDetailActivity.showWarningTopTip(R.string.load_no_network)
                            }
                            -3 -> {
                                this@VisitorFaceDetailActivity.showWarningTopTip(R.string.load_overtime_network)
                            }
                            else -> {
                                this@VisitorFaceDetailActivity.showWarningTopTip(R.string.load_data_error_2)
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Only the positive button does work; the negative button has a null listener and just closes
     * the dialog, so the alarm stays untouched.
     */
    private fun showTipDialog(id: Long) {
        AlertDialog.Builder(this)
            .setTitle("手动解除预警")
            .setMessage("此操作会将此人员从预警列表中去除，确定继续？")
            .setPositiveButton("确定") { _, i ->
                findViewById<SubmitMaterialButton>(R.id.cancel_warning).updateState(2)
                // The result arrives through the viewModel.response observer set up in onCreate,
                // which resets the button and finishes on success.
                viewModel.handleByAdmin(id)
            }
            .setNegativeButton("取消",null)
            .create().show()
    }
}
