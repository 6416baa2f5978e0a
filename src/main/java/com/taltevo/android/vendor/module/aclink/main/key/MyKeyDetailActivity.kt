/*
 * Builds its screen in code: a scroll view wraps a vertical layout, and rows and buttons are
 * appended to it in order. The key arrives as DoorAuthLiteDTO JSON. The name rows show at once,
 * while the action buttons are added only after the key details load by the key's id. The activity
 * is its own REST callback for remote opening and turns the reply into a toast.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenCommand
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenRequest
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.item.KeyValueItem
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraCustomFieldModel
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraKeyAuthInfoModel
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase

/**
 * 钥匙详情: one key of "my keys" — the door and who granted it, and, as the key's details allow,
 * its authorization details, a visitor authorization and remote opening.
 */
class MyKeyDetailActivity : BaseFragmentActivity(), RestCallback {

    private var dto: DoorAuthLiteDTO? = null
    private lateinit var content: LinearLayout

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, json: String?, position: Int) {
            val intent = Intent(context, MyKeyDetailActivity::class.java)
            intent.putExtra("json", json)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dto = GsonHelper.fromJson(intent.getStringExtra("json") ?: "", DoorAuthLiteDTO::class.java)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(content) })
        title = dto?.doorName ?: ""
        addRow(getString(R.string.aclink_door_name), dto?.doorName)
        addRow(getString(R.string.aclink_community), dto?.ownerName)
        // Without an id no details are requested, so the screen shows just the two rows and no
        // buttons.
        dto?.id?.let { authId ->
            KeyDataRepository.getUserKeyInfo(this, authId).observe(this) { result ->
                result.getOrNull()?.response?.let { showActions(it) }
            }
        }
    }

    private fun addRow(key: String, value: String?) {
        content.addView(KeyValueItem(this).apply { bindData(key, value) }.view)
    }

    private fun addButton(textRes: Int, onClick: () -> Unit) {
        content.addView(Button(this).apply {
            setText(textRes)
            setOnClickListener { onClick() }
        })
    }

    private fun showActions(info: GetUserKeyInfoResponse) {
        // The buttons need the key itself; if the JSON gave no object, none are added.
        val key = dto ?: return
        addButton(R.string.aclink_auth_status) {
            val model = ExtraKeyAuthInfoModel()
            model.setObject(info.authInfo)
            AuthorizeInfoActivity.actionActivity(this, GsonHelper.toJson(model))
        }
        // Flags are bytes where 1 means supported; any other value hides the button.
        if (info.isSupportTempAuth == 1.toByte()) {
            addButton(R.string.aclink_temp_auth) {
                val fields = ExtraCustomFieldModel()
                fields.data = info.customFields
                // Missing values fall back to door id 0, count 0 and a maximum duration of 168;
                // isAuthByCount is true only for a flag of 1.
                AuthorizeTempActivity.actionActivity(
                    this, key.hardwareId, key.doorId ?: 0L, key.doorName,
                    info.isAuthByCount == 1.toByte(), info.maxCount ?: 0, info.maxDuration ?: 168,
                    GsonHelper.toJson(fields)
                )
            }
        }
        if (info.isSupportRemote == 1.toByte()) {
            addButton(R.string.aclink_open_by_remote) {
                showProgress(R.string.aclink_bluetooth_opening)
                // The remote open names the key by its authorization id, not by door or hardware
                // id.
                val request = AclinkRemoteOpenRequest(this, AclinkRemoteOpenCommand().apply { authId = key.id })
                // The activity itself receives the reply, so the callbacks below serve this
                // request.
                request.setRestCallback(this)
                executeRequest(request.call())
            }
        }
    }

    /**
     * Any completion counts as opened; the reply's content is not read.
     */
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        hideProgress()
        ToastManager.showToastShort(this, R.string.aclink_remote_open_success)
        return true
    }

    /**
     * Only the progress is cleared here; unlike onRestComplete, it shows no toast and returns
     * false.
     */
    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        hideProgress()
        return false
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
    }
}
