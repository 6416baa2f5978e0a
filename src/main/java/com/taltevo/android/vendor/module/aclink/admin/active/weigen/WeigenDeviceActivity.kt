/*
 * Shows and edits one door-access device handed over as a JSON extra, which onCreate parses into
 * doorAccessDTO before anything else reads it. Startup fires two requests: a config load whose
 * response fills groups, and a device refresh whose result replaces doorAccessDTO and redraws the
 * name, address and description. Name and description edits go through TextEditorActivity and come
 * back through onActivityResult. Address changes come in as EventBus Address events, which needs
 * the registration in onCreate to be matched by the one in onDestroy. A successful update rewrites
 * the affected text views and posts an UpdateEvent; a successful delete only shows a tip.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.modual.address.LocateAddressActivity
import com.taltevo.android.modual.address.model.Address
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.user.profile.TextEditorActivity
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.DeviceDetailActivity
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.DeleteDeviceViewModel
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.DeviceViewModel
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.UpdateDeviceViewModel
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ConfigViewModel
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeigenDeviceActivity : BaseFragmentActivity() {

    /**
     * Each view model is created on the first read of .value, through the getter functions at the
     * end of the class.
     */
    private val viewModelDelegate: Lazy<DeleteDeviceViewModel> = viewModels()
    private val updateViewModelDelegate: Lazy<UpdateDeviceViewModel> = viewModels()
    private val deviceViewModelDelegate: Lazy<DeviceViewModel> = viewModels()
    private val configViewModelDelegate: Lazy<Aclink500ConfigViewModel> = viewModels()

    companion object {

        // These codes tell onActivityResult which of the two TextEditorActivity launches returned.
        private const val REQUEST_CODE_NAME = 2
        private const val REQUEST_CODE_DESC = 3

        // Id of the only item in the delete dialog; the dialog's click listener compares against
        // it.
        private const val INDEX_DELETE = 1

        @JvmStatic
        fun actionActivity(context: Context, data: String){
            val intent = Intent(context, WeigenDeviceActivity::class.java)
            intent.putExtra("data",data)
            context.startActivity(intent)
        }
    }

    /**
     * Built on the first delete click and reused on every later one.
     */
    private var dialog: BottomDialog? = null

    /**
     * Set in onCreate and replaced whenever the device observer fires; click listeners read it at
     * click time, so they use the latest copy.
     */
    internal lateinit var doorAccessDTO: DoorAccessDTO

    /**
     * Filled only by the config observer, which appends; it is sent as JSON to the scan-open
     * screen.
     */
    private var groups: ArrayList<WeigenGroupQrDTO> = ArrayList<WeigenGroupQrDTO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_weigen_device)
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        val doorStr = intent.getStringExtra("data") ?: ""
        doorAccessDTO = GsonHelper.fromJson(doorStr, DoorAccessDTO::class.java)

        // The last three characters of hardwareId are dropped and the rest is parsed as an int,
        // e.g. "4567001" gives 4567; a non-numeric remainder makes parseInt throw. Clicks on
        // config and scan-open use the same conversion.
        getConfigViewModel().configWeigen(Integer.parseInt(doorAccessDTO.hardwareId.dropLast(3)),doorAccessDTO.doorNo)

        // The request is issued before observing; LiveData still delivers the latest value once
        // this observer is active.
        getConfigViewModel().response.observe(this, Observer {
            if (it == null) return@Observer
            // The door's own QR becomes the first entry, named after the response's name, and the
            // response's groups follow it.
            val group = WeigenGroupQrDTO()
            group.groupName = it.name
            group.qrCode = it.doorOpenQr
            groups.add(group)
            if (!it.groups.isNullOrEmpty()) {
                groups.addAll(it.groups)
            }
        })

        getViewModel().result.observe(this, Observer {
            if(it != null && it) showTopTip(R.string.aclink_delete_door_success)
        })

        getUpdateViewModel().result.observe(this, Observer {
            if(it != null && it){
                showTopTip(R.string.aclink_modified_success)
                // Only fields holding a non-empty value in the update view model are copied into
                // their views.
                if(getUpdateViewModel().name.isNotEmpty()){
                    val tvBuildingName = findViewById<TextView>(R.id.tv_name)
                    tvBuildingName.text = getUpdateViewModel().name
                }
                if(getUpdateViewModel().description.isNotEmpty()){
                    val tvDescription = findViewById<TextView>(R.id.tv_description)
                    tvDescription.text = getUpdateViewModel().description
                }
                if(getUpdateViewModel().address.isNotEmpty()){
                    val tvAddress = findViewById<TextView>(R.id.tv_address)
                    tvAddress.text = getUpdateViewModel().address
                }
                // Tells other EventBus subscribers that this device changed.
                EventBus.getDefault().post(UpdateEvent())
            }
        })

        val tvBuildingName = findViewById<TextView>(R.id.tv_name)
        // Null fields show the placeholder string rather than empty text.
        tvBuildingName.text = doorAccessDTO.name ?: getString(R.string.aclink_null)
        val tvAddress = findViewById<TextView>(R.id.tv_address)
        tvAddress.text = doorAccessDTO.address ?: getString(R.string.aclink_null)
        val tvDescription = findViewById<TextView>(R.id.tv_description)
        tvDescription.text = doorAccessDTO.description ?: getString(R.string.aclink_null)
        // A null status and any code that is neither IN nor OUT both show the placeholder.
        if(doorAccessDTO.enterStatus != null){
            val tvEnter = findViewById<TextView>(R.id.tv_enter_status)
            val enum = AclinkEnterStatus.fromCode(doorAccessDTO.enterStatus)
            val text = when(enum){
                AclinkEnterStatus.IN -> getString(R.string.aclink_in)
                AclinkEnterStatus.OUT -> getString(R.string.aclink_out)
                else -> getString(R.string.aclink_null)
            }
            tvEnter.text = text
        }else{
            val tvEnter = findViewById<TextView>(R.id.tv_enter_status)
            tvEnter.text = getString(R.string.aclink_null)
        }

        findViewById<TextView>(R.id.tv_name).setOnClickListener(object: MildClickListener(){
            override fun onMildClick(v: View?) {
                // The editor starts with the current name (empty if null) and pairs the limit 16
                // with its length error message; the edited text returns under REQUEST_CODE_NAME.
                startActivityForResult(TextEditorActivity.buildIntent(
                    this@WeigenDeviceActivity, REQUEST_CODE_NAME,
                    R.string.aclink_door_name, 0, R.string.info_editor_error_length_16,
                    doorAccessDTO.name ?: "", 16, 1, true,
                    false, true, R.string.aclink_info_editor_door_name), REQUEST_CODE_NAME)
            }
        })

        findViewById<TextView>(R.id.tv_description).setOnClickListener(object: MildClickListener(){
            override fun onMildClick(v: View?) {
                // Same flow as the name editor, but with limit 100 and its matching error message,
                // returning under REQUEST_CODE_DESC.
                startActivityForResult(TextEditorActivity.buildIntent(
                    this@WeigenDeviceActivity, REQUEST_CODE_DESC,
                    R.string.aclink_door_desc, 0, R.string.info_editor_error_length_100,
                    doorAccessDTO.description ?: "", 100, 5,
                    true, true, true, R.string.aclink_info_editor_door_desc), REQUEST_CODE_DESC)
            }
        })

        findViewById<LinearLayout>(R.id.layout_location).setOnClickListener(object: MildClickListener(){
            override fun onMildClick(v: View?) {
                // A blank address is passed as an empty string, and missing coordinates default to
                // 0.0.
                val address = if (Utils.isNullString(doorAccessDTO.address)) "" else doorAccessDTO.address
                val latitude = doorAccessDTO.latitude ?: 0.0
                val longitude = doorAccessDTO.longitude ?: 0.0
                LocateAddressActivity.actionActivity(this@WeigenDeviceActivity, LocateAddressActivity.buildBundle(address, latitude, longitude), false)
            }
        })

        findViewById<TextView>(R.id.layout_show_details).setOnClickListener(object: MildClickListener(){
            override fun onMildClick(v: View?) {
                // Sends the current doorAccessDTO, which may already be the refreshed copy from
                // the device observer.
                DeviceDetailActivity.actionActivity(this@WeigenDeviceActivity, GsonHelper.toJson(doorAccessDTO))
            }
        })

        findViewById<TextView>(R.id.tv_config).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                Aclink500ConfigNextActivity.actionActivity(this@WeigenDeviceActivity,Integer.parseInt(doorAccessDTO.hardwareId.dropLast(3)),doorAccessDTO.doorNo,getString(R.string.aclink_device_action_config))
            }
        })

        findViewById<TextView>(R.id.tv_reset).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                Aclink500ResetActivity.actionActivity(this@WeigenDeviceActivity,
                    getString(R.string.aclink_300_reset_firmware)
                )
            }
        })

        findViewById<TextView>(R.id.tv_scan_open).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // groups is serialized at click time, so if the config response has not arrived
                // yet, only what has been appended so far is sent.
                Aclink500ConfigTestActivity.actionActivity(this@WeigenDeviceActivity,Integer.parseInt(doorAccessDTO.hardwareId.dropLast(3)),doorAccessDTO.doorNo,GsonHelper.toJson(groups),getString(R.string.aclink_open_by_qrcode))
            }
        })

        findViewById<TextView>(R.id.tv_delete).setOnClickListener(object: MildClickListener(){
            override fun onMildClick(view: View?) {
                if(dialog == null){
                    val items: MutableList<BottomDialogItem> = ArrayList(1)
                    items.add(BottomDialogItem(INDEX_DELETE, getString(R.string.aclink_device_action_delete), 1))

                    dialog = BottomDialog(this@WeigenDeviceActivity, items, object: BottomDialog.OnBottomDialogClickListener{
                        override fun onClick(item: BottomDialogItem?) {
                            if (item?.id == 65536) {
                                return
                            }
                            if (item?.id == INDEX_DELETE) {
                                // Deletes by the current id; the result is shown by the delete
                                // observer registered above.
                                getViewModel().delete(doorAccessDTO.id)
                            }
                        }

                    })
                    dialog?.setMessage(R.string.aclink_delete_door_warning)
                }
                dialog?.show()
            }
        })

        // After this refresh, later clicks and edits use the server copy; the enter status view is
        // not redrawn by it.
        getDeviceViewModel().getDoorAccessById(doorAccessDTO.id, doorAccessDTO.hardwareId)
        getDeviceViewModel().device.observe(this, Observer {
            doorAccessDTO = it
            val tvBuildingName = findViewById<TextView>(R.id.tv_name)
            tvBuildingName.text = it.name ?: getString(R.string.aclink_null)
            val tvAddress = findViewById<TextView>(R.id.tv_address)
            tvAddress.text = it.address ?: getString(R.string.aclink_null)
            val tvDescription = findViewById<TextView>(R.id.tv_description)
            tvDescription.text = it.description ?: getString(R.string.aclink_null)
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor leaves everything as it was.
        if (resultCode != RESULT_OK) {
            return
        }
        // A missing result becomes "", which counts as a change whenever the view shows any text.
        var text = data?.extras?.getString("result")?:""
        when (requestCode) {
            REQUEST_CODE_NAME -> {
                val textView: TextView = findViewById(R.id.tv_name)
                // The check is against the displayed text. If the name is null, the view shows the
                // placeholder, so entering exactly that placeholder string sends no update.
                if(hasChanged(textView, text)){
                    getUpdateViewModel().setName(doorAccessDTO.id, text)
                }
            }
            REQUEST_CODE_DESC -> {
                val textView: TextView = findViewById(R.id.tv_description)
                if(hasChanged(textView, text)){
                    getUpdateViewModel().setDescription(doorAccessDTO.id, text)
                }
            }
        }
    }

    /**
     * Compares the view's current text with the edited value by string equality.
     */
    private fun hasChanged(textView: TextView, newText: String): Boolean {
        return textView.text.toString() != newText
    }

    /**
     * MAIN thread mode delivers the event on the main thread; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressEvent(address: Address?) {
        address?.let {
            getUpdateViewModel().setAddress(doorAccessDTO.id, it.address)
        }
    }


    /**
     * Unregisters so the bus no longer delivers events to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun getConfigViewModel() = configViewModelDelegate.value


    private fun getDeviceViewModel() = deviceViewModelDelegate.value

    private fun getUpdateViewModel() = updateViewModelDelegate.value

    internal fun getViewModel(): DeleteDeviceViewModel {
        return viewModelDelegate.value
    }
}
