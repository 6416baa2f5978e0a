/*
 * Collects the details for registering a door access device of the MOREDIAN type and hands them to
 * a scan screen. onCreate reads the stored owner type, shows either the company section or the
 * project section, and fills one shared ThirdPartActivingCommand with the owner id and type.
 * Picker screens report back through onActivityResult using request codes 19, 21 and 22. Address,
 * choice and building picks arrive as main-thread EventBus events that write into the same command
 * or into labels. The Next button copies the form fields into the command and passes it,
 * serialized to JSON, to AclinkCaptureActivity.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.modual.address.LocateAddressActivity
import com.taltevo.android.modual.address.model.Address
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.sdk.widget.CleanableEditText
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.AclinkChooseActivity
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.SearchSpaceActivity
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseBuildingEvent
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.util.TextCheckUtils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 添加 Moredian 门禁设备
 */
class QRActiveActivity : BaseFragmentActivity() {

    /**
     * Set by the owner-type branch in onCreate and read at the end of onCreate to pick which label
     * TextCheckUtils watches. It stays false for any owner type other than ENTERPRISE.
     */
    private var isEnterprise:Boolean = false
    /**
     * 0 means no group has been picked. Request 19 fills it, and the Next click copies it into cmd
     * only when it is non-zero.
     */
    private var groupId = 0L
    /**
     * One command object is filled step by step by onCreate, the result handler and the event
     * subscribers. Because it is reused, every Next click sends whatever has built up so far.
     */
    private val cmd = ThirdPartActivingCommand()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_layout_ac_activity_qr_active)
        ImmersionBar.with(this).apply {
            supportActionBar(true)
            statusBarColor(R.color.sdk_color_status_bar)
            autoStatusBarDarkModeEnable(true)
            keyboardEnable(true,36)
            init()
        }
        // 解析type判断哪种关系
        when(AclinkValueOwnerType.fromCode(MMKV.mmkvWithID("aclink").decodeInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt()).toByte())){
	        AclinkValueOwnerType.ENTERPRISE -> {
                isEnterprise = true
                // The stub is inflated before the lookups that follow, so they can find the views
                // it adds.
                findViewById<ViewStub>(R.id.stub_company).inflate()
                findViewById<TextView>(R.id.tv_relative_company).text = WorkbenchHelper.getCompanyName()
                cmd.ownerId = WorkbenchHelper.getOrgId()
                cmd.ownerType = AclinkValueOwnerType.ENTERPRISE.code
                findViewById<LinearLayout>(R.id.company_address_container).setOnClickListener(object : MildClickListener(){
                    override fun onMildClick(v: View?) {
                        // 选择公司地址
                        val intent = AclinkChooseActivity.actionActivityForRequest(this@QRActiveActivity, cmd.ownerType, cmd.ownerId, 1)
                        // The picked company address comes back as request 21, where its "name"
                        // extra becomes the tv_company_address text.
                        startActivityForResult(intent, 21)
                    }
                })
            }
	        AclinkValueOwnerType.COMMUNITY -> {
                isEnterprise = false
                findViewById<ViewStub>(R.id.stub_project).inflate()
                findViewById<TextView>(R.id.tv_relative_project).text = CommunityHelper.getCommunityName()
                cmd.ownerId = CommunityHelper.getCommunityId()
                cmd.ownerType = AclinkValueOwnerType.COMMUNITY.code
                findViewById<LinearLayout>(R.id.project_space_container).setOnClickListener(object : MildClickListener(){
                    override fun onMildClick(v: View?) {
                        val intent = Intent(this@QRActiveActivity, SearchSpaceActivity::class.java)
                        intent.putExtra("communityId", cmd.ownerId)
                        // The picked space comes back as request 22, where the building name and
                        // floor name are joined for tv_project_space.
                        startActivityForResult(intent, 22)
                        overridePendingTransition(R.anim.aclink_activity_bottom_enter, R.anim.aclink_activity_open_exit)
                    }
                })
            }
            else -> {}
        }
        // Limits the device name field using a length of 16 and a hint string named for that
        // length.
        ValidatorUtil.lengthFilter(
            this,
            findViewById(R.id.et_name),
            16,
            getString(R.string.aclink_editor_length_16_hint)
        )
        //位置
        findViewById<LinearLayout>(R.id.location_container).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(view: View) {
                // The chosen address reaches onAddressEvent, which writes it into tv_location, and
                // the Next click reads it from there.
                LocateAddressActivity.actionActivity(this@QRActiveActivity, Bundle(),false)
            }
        })

        findViewById<SubmitMaterialButton>(R.id.btn_next).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // Fields are read when the button is clicked. Location and description are written
                // only when non-empty, so clearing one of them does not remove a value an earlier
                // click already stored in cmd.
                cmd.doorType = DoorAccessType.MOREDIAN.code
                cmd.name = findViewById<CleanableEditText>(R.id.et_name).text.toString()
                if (!Utils.isNullString(findViewById<TextView>(R.id.tv_location).text.toString())) {
                    cmd.address = findViewById<TextView>(R.id.tv_location).text.toString()
                }
                if (!Utils.isNullString(findViewById<CleanableEditText>(R.id.et_desc).text.toString())) {
                    cmd.description = findViewById<CleanableEditText>(R.id.et_desc).text.toString()
                }
                if (groupId != 0L) {
                    cmd.groupId = groupId
                }
                // The command is turned into JSON at this moment, so later changes to cmd do not
                // reach the capture screen.
                AclinkCaptureActivity.actionActivity(this@QRActiveActivity,false,true,true,GsonHelper.toJson(cmd))
            }
        })

        findViewById<LinearLayout>(R.id.group_container).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // 分组为某个门禁组
                AclinkChooseActivity.actionActivityForRequest(this@QRActiveActivity,19,null,cmd.ownerType,cmd.ownerId,2)
            }
        })
        // This has to run after the owner-type branch, since isEnterprise picks the watched label.
        // For a community owner that label is tv_project_space. The button shows state 1 when the
        // check is complete and 0 otherwise.
        TextCheckUtils(findViewById<CleanableEditText>(R.id.et_name),findViewById<TextView>(if(isEnterprise) R.id.tv_company_address else R.id.tv_project_space)).setOnCompleteListener(object : TextCheckUtils.OnCompleteListener{
            override fun isComplete(isFinish: Boolean) {
                if (isFinish) {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                } else {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(0)
                }
            }

        })
    }

    private var buildingName:String? = null
    private var buildingId:Long = 0
    /**
     * Starts at Int.MIN_VALUE and keeps that value until onChooseBuildingEvent supplies a real
     * floor.
     */
    private var floorNum:Long = Int.MIN_VALUE.toLong()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results that carry data are handled, so a cancelled picker keeps the previous
        // selection.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                when (requestCode) {
                    19 ->{
                        // A missing "id" reads as 0, which the Next click treats as no group.
                        groupId = data.getLongExtra("id",0)
                        findViewById<TextView>(R.id.tv_group).text = data.getStringExtra("name")?:""
                    }
                    21 -> {
                        findViewById<TextView>(R.id.tv_company_address).text = data.getStringExtra("name")?:""
                    }
                    22 -> {
                        // This local shadows the field of the same name. For example, "A" and "3F"
                        // display as "A 3F", and if both extras are missing the label becomes a
                        // single space.
                        val buildingName = data.getStringExtra("buildingName")?:""
                        val floorName = data.getStringExtra("floorName")?:""
                        findViewById<TextView>(R.id.tv_project_space).text = buildingName + " " + floorName
                    }
                }
            }

        }
    }

    /**
     * Delivered on the main thread, so the view can be updated directly; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressEvent(address: Address?) {
        if (address != null) {
            findViewById<TextView>(R.id.tv_location).text = address.address
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent?) {
        if (event != null) {
            // Stores the chosen model's id as the command's address id.
            cmd.addressId = event.chooseModel.id
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseBuildingEvent(event: ChooseBuildingEvent?) {
        if (event != null) {
            buildingName = event.buildingName
            buildingId = event.buildingId
            floorNum = event.floorNum
            cmd.builidngId = buildingId
            // The floor is sent as text, so floor 5 becomes "5".
            cmd.floorNum = floorNum.toString()
        }
    }
    companion object{

        @JvmStatic
        fun actionActivity(context: Context){
            // Starts the screen with no extras; all setup comes from the stored owner type and the
            // helpers.
            context.startActivity(Intent(context,QRActiveActivity::class.java))
        }

    }

}
