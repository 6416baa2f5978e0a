/*
 * Activates a weigen device for the current owner: it reads whether the app acts for an enterprise
 * or a community, builds an activation command and maps the repository result to a success flag.
 * It also checks a device's activation state by serial and door number, and fetches a static URL.
 * Each of these has its own trigger LiveData and switchMap chain. Repository calls only start when
 * a trigger is set and the matching output is observed.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.weigen.BaseWeigenCommand
import com.taltevo.aclink.rest.aclink.weigen.CheckWeigenRestResponse
import com.taltevo.aclink.rest.aclink.weigen.StaticUrlWeigenRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.repository.Aclink500DataRepository
import com.taltevo.rest.StringRestResponse
import com.tencent.mmkv.MMKV

import kotlin.Result

class Aclink500ViewModel(application: Application): AndroidViewModel(application){

    /**
     * Defaults to the enterprise owner. The init block below runs after these initializers and may
     * switch both values to the community.
     */
    private var ownerId: Long? = WorkbenchHelper.getOrgId()
    private var ownerType: Byte? = AclinkValueOwnerType.ENTERPRISE.code

    /**
     * 初始化ownerType和ownerId
     */
    init {
        // The stored owner type falls back to the enterprise code when the key is absent, so a
        // first run keeps the enterprise defaults. If fromCode yields null, the let is skipped and
        // the defaults stay.
        val current = AclinkValueOwnerType.fromCode(
            MMKV.mmkvWithID("aclink").decodeInt(
                "ac_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt()
            ).toByte()
        )
        current?.let {
            when(it){
                AclinkValueOwnerType.ENTERPRISE -> {
                    ownerId = WorkbenchHelper.getOrgId()
                    ownerType = AclinkValueOwnerType.ENTERPRISE.code
                }
                AclinkValueOwnerType.COMMUNITY -> {
                    ownerId = CommunityHelper.getCommunityId()
                    ownerType = AclinkValueOwnerType.COMMUNITY.code
                }
                else ->{}
            }
        }
    }

    private val _cmd = MutableLiveData<DoorAccessActivingV2Command>()

    private val _resp = Transformations.switchMap(_cmd){cmd ->
        Aclink500DataRepository.activeWeigen(application,cmd)
    }

    val resp: LiveData<Result<StringRestResponse>> get() = _resp


    /**
     * 根据网络请求返回的结果通知UI层
     */
    private val _result = Transformations.switchMap(resp){
        activeResultToResult(it)
    }

    val result: LiveData<Boolean>
    get() = _result


    /**
     * 激活权重机接口，入参设置
     */
    fun activeWeigen(hardwareId:String,name:String,description:String?,address:String?,
                     buildingId:Long?,floorNum:String?,addressId:Long?,doorNo:Byte,enterStatus:Byte?){
        // The optional fields below are set only when they are non-null and, for strings, not
        // blank, so an empty description or address leaves the command's own value untouched. The
        // name fills both name and displayName.
        _cmd.value = DoorAccessActivingV2Command().apply {
            this.hardwareId = hardwareId
            this.ownerType = this@Aclink500ViewModel.ownerType
            this.ownerId = this@Aclink500ViewModel.ownerId
            this.name = name
            this.displayName = name

            if (null != description && description.isNotBlank())
                this.description = description

            if (null != address && address.isNotBlank())
                this.address = address

            if (null != buildingId)
                this.builidngId = buildingId

            if (null != floorNum && floorNum.isNotBlank())
                this.floorNum = floorNum

            if (null != addressId)
                this.addressId = addressId

            this.namespaceId = TaltevoApp.getBaseConfig().namespace
            this.creatorUid = UserInfoCache.getUid()
            this.doorNo = doorNo

            if (null != enterStatus)
                this.enterStatus = enterStatus
        }
    }


    /**
     * This one command object is shared. checkWeigen mutates it and sets it again, and sn and
     * doorNo read from it, so they report 0 and door 1 until the first check.
     */
    private val cmd = BaseWeigenCommand()
    /**
     * 获取权重机的sn
     */
    val sn get() = cmd.sn?:0


    /**
     * 获取当前设备的门号
     */
    val doorNo get() = cmd.doorNo?: 1.toByte()

    /**
     * 发送检查权重机激活状态的请求
     */
    fun checkWeigen(sn:Int,doorNo: Byte){
        cmd.sn = sn
        cmd.doorNo = doorNo
        // Setting the same instance again still notifies, since setValue dispatches on every call,
        // so repeated checks each start a new request.
        _checkCmd.value = cmd
    }

    private val _checkCmd = MutableLiveData<BaseWeigenCommand>()

    private val _checkResponse = Transformations.switchMap(_checkCmd){cmd->
        Aclink500DataRepository.checkWeigen(application,cmd)
    }

    val checkResponse: LiveData<Result<CheckWeigenRestResponse>>
        get() = _checkResponse


    private val _checkResult = Transformations.switchMap(_checkResponse){checkResponse->
        checkResponseToResult(checkResponse)
    }

    val checkResult: LiveData<DoorAccessDTO> get() = _checkResult


    //获取静态地址
    private val _getStaticUrl = MutableLiveData<Boolean>()

    /**
     * Each call sets the trigger, so a new static URL request starts every time while staticUrl is
     * observed.
     */
    fun getStaticUrl(forceGet: Boolean = false){
        _getStaticUrl.value = forceGet
    }

    private val _urlResp: LiveData<Result<StaticUrlWeigenRestResponse>> = Transformations.switchMap(_getStaticUrl){ forceGet ->
        Aclink500DataRepository.staticUrlWeigen(application)
    }

    private val _staticUrl = Transformations.switchMap(_urlResp){
        staticUrlResultToUrl(it)
    }

    val staticUrl: LiveData<String>
        get() = _staticUrl
}
