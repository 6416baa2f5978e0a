/*
 * Shows one recognition alarm for a resident, passed in as a JSON string extra, and lets an admin
 * either dismiss it or start a check workflow for it. onCreate decodes the extra into an
 * AclinkRecognitionAlarmDTO and fills the labels from it. It then wires the two buttons to two
 * view models: AlarmHandleViewModel dismisses the alarm and AlarmCreateFlowViewModel opens a check
 * flow. Both responses are observed the same way. Success posts a "refresh_resident" event and
 * closes the screen. An HTTP failure shows a top tip picked by its status code.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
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
import com.taltevo.aclink.rest.aclink.anjufang.KuangShiPersonType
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

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

/**
 * The DTO lives only as a local in onCreate, and the click listeners and observers capture it.
 */
class ResidentDetailActivity : BaseFragmentActivity() {


    companion object {

        /**
         * Serializes nothing itself: callers must pass the alarm already encoded as JSON, because
         * onCreate parses the "data" extra back with GsonHelper.
         */
        @JvmStatic
        fun actionActivity(context: Context, data:String) {
            val intent = Intent(context, ResidentDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }

        /**
         * One formatter shared by every instance, used for both the warning time and the latest
         * travel time.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    }

    /**
     * Drives the dismissal; its response is tied to the cancel_warning button.
     */
    private val viewModel: AlarmHandleViewModel by viewModels()
    /**
     * Drives workflow creation; its response is tied to the action_check button.
     */
    private val viewModel2: AlarmCreateFlowViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_warning_resident_detail_activity)
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar).autoStatusBarDarkModeEnable(true).init()
        // A missing extra is parsed as an empty string rather than skipped.
        val data = intent.getStringExtra("data")
        val dto = GsonHelper.fromJson(data ?: "", AclinkRecognitionAlarmDTO::class.java)
        findViewById<TextView>(R.id.tv_name).text = dto?.person?.name ?: ""
        // Any level that is neither MIDDLE nor HIGH, including null, falls through to the low-risk
        // text, colour and background.
        if (dto?.level == AlarmLevel.MIDDLE.code) {
            findViewById<TextView>(R.id.tv_level).text = "中风险"
            findViewById<TextView>(R.id.tv_level).setTextColor(ContextCompat.getColor(this, R.color.aclink_orange))
            findViewById<TextView>(R.id.tv_level).background = ContextCompat.getDrawable(this, R.drawable.aclink_admin_alarm_status_medium_bg)
        } else if (dto?.level == AlarmLevel.HIGH.code) {
            findViewById<TextView>(R.id.tv_level).text = "高风险"
            findViewById<TextView>(R.id.tv_level).setTextColor(ContextCompat.getColor(this, R.color.sdk_color_red))
            findViewById<TextView>(R.id.tv_level).background = ContextCompat.getDrawable(this, R.drawable.aclink_admin_alarm_status_high_bg)
        } else {
            findViewById<TextView>(R.id.tv_level).text = "低风险"
            findViewById<TextView>(R.id.tv_level).setTextColor(ContextCompat.getColor(this, R.color.sdk_color_106))
            findViewById<TextView>(R.id.tv_level).background = ContextCompat.getDrawable(this, R.drawable.aclink_admin_alarm_status_low_bg)
        }
        // A missing createTime is replaced by the time the screen opens, so this row is never
        // blank.
        findViewById<TextView>(R.id.tv_early_warning_time).text = dateFormat.format(dto?.createTime ?: Date(System.currentTimeMillis()))
        // The latest-time row is hidden both when there is no record and when the record has no
        // createTime.
        dto.record?.let {
            if (it.createTime != null) {
                findViewById<TextView>(R.id.tv_recent_travel_time).text =  dateFormat.format(it.createTime ?: Date(System.currentTimeMillis()))
            } else {
                findViewById<TableRow>(R.id.tr_latest_time).visibility = View.GONE
            }
        } ?: run {
            findViewById<TableRow>(R.id.tr_latest_time).visibility = View.GONE
        }
        // levelRule is put into the tip as a day count, so a levelRule of 7 gives a sentence about
        // 7 days with no door or snapshot records before the warning.
        if (dto.levelRule != null) {
            findViewById<TextView>(R.id.warning_tips).text = "该住户在预警前${dto.levelRule}天内均未产生开门记录或监控抓拍记录"
        } else {
            findViewById<TextView>(R.id.warning_tips).visibility = View.GONE
        }
        // A null personType counts as CUSTOM and shows the resident label; every other code shows
        // the visitor label.
        findViewById<TextView>(R.id.tv_person_type).text = if ((dto.personType ?: KuangShiPersonType.CUSTOM.code) == KuangShiPersonType.CUSTOM.code) "住户" else "访客"
        findViewById<TextView>(R.id.tv_phone).text = dto.person?.phone ?: ""
        val deviceName = dto.record?.deviceName
        // Null and empty device names both hide the whole device row instead of showing an empty
        // value.
        if (deviceName.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.device_name_container).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_device_name).text = deviceName
        }
        // Only FACE records show the avatar. QR and any other type hide the avatar container, and
        // unknown types also clear the id-type text.
        if (dto.alarmRecordType == AnjufangRecordType.FACE.code) {
            findViewById<TextView>(R.id.tv_id_type).text = "摄像头抓拍"
            findViewById<LinearLayout>(R.id.avatar_container).visibility = View.VISIBLE
            val width = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_88)
            // The width and height parameters both use the 88 dimension in pixels. If that
            // resolves to 264 px, the image URL gets w=264 and h=264 appended.
            val url = WebUrlUtils.addParameter(WebUrlUtils.addParameter(dto.person?.imgUrl ?: "", "w", width.toString()), "h", width.toString())
            Timber.i("$url, $width")
            // The placeholder also serves as the error image, and override(width) decodes to a
            // square the same size as the requested URL.
            Glide.with(this)
                    .load(url)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                            .error(R.drawable.aclink_panel_face_recognition_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .centerCrop()
                            .override(width)
                            .format(DecodeFormat.PREFER_RGB_565))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<ImageView>(R.id.iv_avatar))
            // The preview opens the original imgUrl, not the resized URL loaded into the
            // thumbnail.
            findViewById<ImageView>(R.id.iv_avatar).setOnClickListener(object: MildClickListener() {

                override fun onMildClick(v: View) {
                    AlbumPreviewActivity.activeActivity(this@ResidentDetailActivity, dto.person?.imgUrl ?: "")
                }
            })
        } else if (dto.alarmRecordType == AnjufangRecordType.QR.code) {
            findViewById<TextView>(R.id.tv_id_type).text = "扫码开门"
            findViewById<LinearLayout>(R.id.avatar_container).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_id_type).text = ""
            findViewById<LinearLayout>(R.id.avatar_container).visibility = View.GONE
        }
        // A null status is treated as UNHANDLE. Only DEALING shows the in-progress state, makes
        // the status text open the workflow, and hides the check button.
        if ((dto.status ?: AnjufangAlarmStatus.UNHANDLE.code) == AnjufangAlarmStatus.DEALING.code) {
            findViewById<TextView>(R.id.tv_check_status).text = "处理中"
            findViewById<TextView>(R.id.tv_check_status).setTextColor(ContextCompat.getColor(this, R.color.sdk_color_134))
            findViewById<TextView>(R.id.tv_check_status).setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    // Without a flowCaseId there is no workflow to open, so the tap does nothing.
                    if (dto.flowCaseId == null) return
                    Router.open(Route.Builder(this@ResidentDetailActivity)
                            .path("zl://workflow/detail").withParam("flowCaseId", dto.flowCaseId).withParam("flowUserType", FlowUserType.PROCESSOR.code).withParam("moduleId", CaseInfoViewMapping.YUN_AN_JU.code).build())
                }
            })
            findViewById<SubmitMaterialButton>(R.id.action_check).visibility = View.GONE
        } else {
            // Every status other than DEALING shows the unchecked label and offers the check
            // button.
            findViewById<TextView>(R.id.tv_check_status).text = "未核查"
            findViewById<SubmitMaterialButton>(R.id.action_check).visibility = View.VISIBLE
        }
        // Dismissal needs the alarm id and asks for confirmation first. Without an id the button
        // does nothing.
        findViewById<SubmitMaterialButton>(R.id.cancel_warning).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                dto.id ?: return
                showTipDialog(dto.id ?: return)
            }
        })
        findViewById<SubmitMaterialButton>(R.id.action_check).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The button is set to state 2 before the request and returned to state 1 by the
                // viewModel2 observer once a response arrives.
                findViewById<SubmitMaterialButton>(R.id.action_check).updateState(2)
                viewModel2.createAlarmFlow(dto)
            }
        })
        // Runs for each dismissal response. The button is reset first, so it recovers on failure
        // too.
        viewModel.response.observe(this) {
            findViewById<SubmitMaterialButton>(R.id.cancel_warning).updateState(1)
            if (it.isSuccess) {
                // Other screens listening on "refresh_resident" are told to reload before this
                // screen finishes.
                LiveEventBus.get<Boolean>("refresh_resident").post(true)
                finish()
            } else {
                Timber.i("${it.exceptionOrNull()?.message}, ${it.exceptionOrNull()?.cause?.message}")
                // Only HttpException failures produce a tip: -1 means no network, -3 means
                // timeout, and any other code means a data error. Failures of other types are only
                // logged.
                when ((it.exceptionOrNull() as? HttpException)?.statusCode) {
                    null -> {
                    }
                    -1 -> {
                        showWarningTopTip(R.string.load_no_network)
                    }
                    -3 -> {
                        showWarningTopTip(R.string.load_overtime_network)
                    }
                    else -> {//error
                        showWarningTopTip(R.string.load_data_error_2)
                    }
                }
            }
        }
        // Mirrors the dismissal observer for workflow creation, resetting action_check instead of
        // cancel_warning.
        viewModel2.response.observe(this) {
            findViewById<SubmitMaterialButton>(R.id.action_check).updateState(1)
            if (it.isSuccess) {
                LiveEventBus.get<Boolean>("refresh_resident").post(true)
                finish()
            } else {
                Timber.i("${it.exceptionOrNull()?.message}, ${it.exceptionOrNull()?.cause?.message}")
                when ((it.exceptionOrNull() as? HttpException)?.statusCode) {
                    null -> {
                    }
                    -1 -> {
                        showWarningTopTip(R.string.load_no_network)
                    }
                    -3 -> {
                        showWarningTopTip(R.string.load_overtime_network)
                    }
                    else -> {//error
                        showWarningTopTip(R.string.load_data_error_2)
                    }
                }
            }
        }
    }

    /**
     * Only the positive button starts the request. Cancelling closes the dialog and leaves the
     * button state untouched.
     */
    private fun showTipDialog(id: Long) {
        val dialog = AlertDialog.Builder(this)
                .setTitle("手动解除预警")
                .setMessage("此操作会将此人员从预警列表中去除，确定继续？")
                .setPositiveButton("确定") { _, _ ->
                    findViewById<SubmitMaterialButton>(R.id.cancel_warning).updateState(2)
                    // The result comes back through viewModel.response, which is observed in
                    // onCreate.
                    viewModel.handleByAdmin(id)
                }
                .setNegativeButton("取消", null)
                .create()
        dialog.show()
    }
}
