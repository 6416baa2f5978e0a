/*
 * Shows one access-control door's name, address and description and lets an admin edit each, open
 * its details, start the capture screen or delete it. The door arrives as JSON in the "data"
 * extra, is parsed into doorAccessDTO, and is then replaced by whatever deviceViewModel fetches.
 * Name and description edits go to TextEditorActivity and come back through onActivityResult.
 * Address picks come back as an Address posted on EventBus, which is why the activity registers in
 * onCreate and unregisters in onDestroy. A successful update refreshes the labels from the update
 * view model and is rebroadcast as an UpdateEvent.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels

import com.taltevo.aclink.rest.aclink.DoorAccessDTO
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
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.aclink_activity_moredian_device.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoredianDeviceActivity : BaseFragmentActivity() {

    /**
     * Click handlers read this at tap time, so after the fetched device replaces it they act on
     * the fetched copy.
     */
    lateinit var doorAccessDTO: DoorAccessDTO
    private val viewModel: DeleteDeviceViewModel by viewModels()
    private val updateViewModel: UpdateDeviceViewModel by viewModels()
    private val deviceViewModel: DeviceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_moredian_device)
        // The check stops a second register call for the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        val data = intent.getStringExtra("data")
        // Must run before anything reads this lateinit field: the labels below and the fetch at
        // the end of onCreate both read it.
        doorAccessDTO = GsonHelper.fromJson(data ?: "", DoorAccessDTO::class.java)

        // Only a true value shows the tip; false or null does nothing.
        viewModel.result.observe(this) {
            if (it == true) {
                showTopTip(R.string.aclink_delete_door_success)
            }
        }
        updateViewModel.result.observe(this) {
            if (it == true) {
                showTopTip(R.string.aclink_modified_success)
                // A field the view model holds as empty leaves its label unchanged, so an update
                // to one field does not blank the others.
                if (updateViewModel.name.isNotEmpty()) {
                    tv_name.text = updateViewModel.name
                }
                if (updateViewModel.description.isNotEmpty()) {
                    tv_description.text = updateViewModel.description
                }
                if (updateViewModel.address.isNotEmpty()) {
                    tv_address.text = updateViewModel.address
                }
                // Lets other subscribers know the door changed so they can reload it.
                EventBus.getDefault().post(UpdateEvent())
            }
        }

        // A null field shows the placeholder string, and hasChanged later compares edits against
        // this label text.
        tv_name.text = doorAccessDTO.name ?: getString(R.string.aclink_null)
        tv_address.text = doorAccessDTO.address ?: getString(R.string.aclink_null)
        tv_description.text = doorAccessDTO.description ?: getString(R.string.aclink_null)


        tv_name.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The same request code goes into the intent and into startActivityForResult, and
                // onActivityResult dispatches on it. A null name pre-fills the editor with an
                // empty string.
                startActivityForResult(
                    TextEditorActivity.buildIntent(
                        this@MoredianDeviceActivity,
                        REQUEST_CODE_NAME,
                        R.string.aclink_door_name,
                        0,
                        R.string.info_editor_error_length_16,
                        doorAccessDTO.name ?: "",
                        16, 1,
                        true, false, true, R.string.aclink_info_editor_door_name
                    ), REQUEST_CODE_NAME
                )
            }
        })
        tv_description.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                startActivityForResult(
                    TextEditorActivity.buildIntent(
                        this@MoredianDeviceActivity,
                        REQUEST_CODE_DESC,
                        R.string.aclink_door_desc,
                        0,
                        R.string.info_editor_error_length_100,
                        doorAccessDTO.description ?: "",
                        100, 5,
                        true, true, true, R.string.aclink_info_editor_door_desc
                    ), REQUEST_CODE_DESC
                )
            }
        })
        layout_location.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // No result comes back here; the picker's Address arrives through EventBus in
                // onAddressEvent. Missing coordinates fall back to 0.0.
                LocateAddressActivity.actionActivity(
                    this@MoredianDeviceActivity, LocateAddressActivity.buildBundle(
                        if (Utils.isNullString(doorAccessDTO.address)) "" else doorAccessDTO.address,
                        doorAccessDTO.latitude ?: 0.0,
                        doorAccessDTO.longitude ?: 0.0
                    ), false
                )
            }
        })
        layout_show_details.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Sends the current DTO, which is the fetched copy once one has arrived.
                DeviceDetailActivity.actionActivity(
                    this@MoredianDeviceActivity, GsonHelper.toJson(
                        doorAccessDTO
                    )
                )
            }
        })

        tv_config.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                AclinkCaptureActivity.actionActivity(
                    this@MoredianDeviceActivity,
                    false,
                    true,
                    true
                )
            }
        })
        tv_delete.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The dialog is built on the first tap and stored in the dialog field, so later
                // taps reuse the same instance and listener.
                if (dialog == null) {
                    val dialogItems = ArrayList<BottomDialogItem>(1)
                    dialogItems.add(BottomDialogItem(INDEX_DELETE, R.string.aclink_delete_door, 1))
                    dialog = BottomDialog(this@MoredianDeviceActivity,
                        dialogItems,
                        object : BottomDialog.OnBottomDialogClickListener {
                            override fun onClick(item: BottomDialogItem?) {
                                // An item with id 65536 returns without action; only INDEX_DELETE
                                // deletes, using the door id as read at tap time.
                                if (item?.id == 65536) {
                                    return
                                } else if (item?.id == INDEX_DELETE) {
                                    viewModel.delete(doorAccessDTO.id)
                                }
                            }
                        })
                    dialog?.setMessage(R.string.aclink_delete_door_warning)
                }
                dialog?.show()
            }
        })
        // The fetch starts before the observer is attached. LiveData hands its latest value to a
        // new observer once the lifecycle is active, so an early result is still delivered.
        deviceViewModel.getDoorAccessById(doorAccessDTO.id, doorAccessDTO.hardwareId)
        deviceViewModel.device.observe(this) {
            // Replaces the whole DTO, so later edits, deletes and detail views use the fetched
            // data.
            doorAccessDTO = it
            tv_name.text = doorAccessDTO.name ?: getString(R.string.aclink_null)
            tv_address.text = doorAccessDTO.address ?: getString(R.string.aclink_null)
            tv_description.text = doorAccessDTO.description ?: getString(R.string.aclink_null)
        }
    }

    /**
     * Stays null until the first delete tap builds the dialog.
     */
    var dialog: BottomDialog? = null

    companion object {
        /**
         * The two request codes tell the editor launches apart in onActivityResult, and
         * INDEX_DELETE is the dialog item id.
         */
        private const val REQUEST_CODE_DESC = 3
        private const val REQUEST_CODE_NAME = 2
        private const val INDEX_DELETE = 1
        @JvmStatic
        fun actionActivity(context: Context, data: String) {
            context.startActivity(Intent(context, MoredianDeviceActivity::class.java).apply {
                putExtra("data", data)
            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // A missing intent or missing "result" extra gives "". For example, a label of "Gate A"
        // with an empty result counts as a change, so "" is sent.
        var editText = ""
        if (data != null) {
            editText = data.extras?.getString("result") ?: ""
        }
        when (requestCode) {
            REQUEST_CODE_NAME -> {
                // If the editor returns "Gate A" while the label shows "Gate A", no update is
                // sent.
                if (hasChanged(tv_name, editText)) {
                    updateViewModel.setName(doorAccessDTO.id, editText)
                }
            }
            REQUEST_CODE_DESC -> {
                if (hasChanged(tv_description, editText)) {
                    updateViewModel.setDescription(doorAccessDTO.id, editText)
                }
            }
        }
    }

    /**
     * Compares against the displayed label rather than doorAccessDTO, so a placeholder shown for a
     * null field is treated as the current text.
     */
    private fun hasChanged(textView: TextView, newText: String): Boolean {
        return textView.text.toString() != newText
    }

    /**
     * MAIN mode runs the view model call on the UI thread. Null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressEvent(address: Address?) {
        if (address != null) {
            updateViewModel.setAddress(doorAccessDTO.id, address.address)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the bus from keeping a reference to the destroyed activity and
        // delivering events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
