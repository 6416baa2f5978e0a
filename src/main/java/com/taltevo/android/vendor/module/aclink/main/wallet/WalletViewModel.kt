/*
 * Drives the wallet pass screen through three trigger chains. In each one, assigning a
 * MutableLiveData makes switchMap start a WalletDataRepository request: one fetches the instance
 * status, one creates a JWE for adding the pass, and one confirms to the server that the pass was
 * added. Derived LiveData expose the last four card digits and whether a pass can be added. The
 * JWE chain stores the instance id as a side effect, and the confirm chain reads it when
 * triggered, so getJwe must have delivered a value before confirmInstanceAddSuccess is called.
 */
package com.taltevo.android.vendor.module.aclink.main.wallet

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiConfirmInstanceAddSuccessRestResponse
import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiCreateJweRestResponse
import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiGetInstanceStatusRestResponse
import com.taltevo.aclink.rest.aclink.wallet.huawei.InstanceResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.module.aclink.main.wallet.repository.WalletDataRepository
import com.hw.passsdk.WalletPassApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class WalletViewModel(application: Application) : AndroidViewModel(application) {

  private val namespaceId: Int = TaltevoApp.getBaseConfig().getNamespace()
  private val userId: Long = UserInfoCache.getUid()

  /**
   * Built on first use, so the SDK object exists only once canAddPass runs or a caller touches it.
   */
  internal val walletPassApi by lazy { WalletPassApi(application) }

  /**
   * 华为服务ui控制代码
   */
  private var _instanceId: Long = 0L
  private val reloadTrigger = MutableLiveData<Boolean>()
  /**
   * The Boolean is ignored: every assignment to reloadTrigger, even a repeated value, replaces the
   * source with a fresh repository request.
   */
  private val _data: LiveData<Result<WalletHuaweiGetInstanceStatusRestResponse>> = reloadTrigger.switchMap(fun(reload: Boolean): LiveData<Result<WalletHuaweiGetInstanceStatusRestResponse>> {
    return WalletDataRepository.getInstanceStatus(application, namespaceId, userId)
  })

  /**
   * A failed result emits nothing here, so the card number and add-pass state keep their previous
   * values instead of resetting.
   */
  private val _instanceStatus: LiveData<InstanceResponse> = _data.switchMap(fun(result): LiveData<InstanceResponse> {
    val data = MutableLiveData<InstanceResponse>()
    if (result.isSuccess) {
      val res = result.getOrNull()
      data.value = res?.response
    }
    return data
  })

  /**
   * A null card number yields an empty string; "6222001234" becomes "1234", and a value shorter
   * than four characters is kept whole.
   */
  private val _cardNo: LiveData<String> = _instanceStatus.map { res ->
    (res.cardNo ?: "").takeLast(4)
  }

  /**
   * Starts at false, and status 1 keeps it false without asking the SDK. Otherwise the SDK query
   * runs on the IO dispatcher and its reply is applied on the main thread: only returnCode "0"
   * sets true, and a null reply leaves false.
   */
  private val _canAddPass: LiveData<Boolean> = _instanceStatus.switchMap(fun(response): LiveData<Boolean> {
    val data = MutableLiveData<Boolean>(false)
    val status = response.status
    val passType = response.passType
    val appId = response.appId
    //状态为1时，不可添加
    if (status == 1.toByte()) {
      data.value = false
    } else {
      viewModelScope.launch(Dispatchers.IO) {
        //否则，询问SDK
        val res = walletPassApi.canAddPass(appId, passType)
        withContext(Dispatchers.Main) {
          if (res != null) {
            if ("0" == res.returnCode) {
              Timber.i("可以添加, returnCode = ${res.returnCode}, returnRes = ${res.returnRes}")
              data.value = true
            } else {
              Timber.i("不可以添加, returnCode = ${res.returnCode}, returnRes = ${res.returnRes}")
              data.value = false
            }
          }
        }
      }
    }
    return data
  })

  /**
   * 手机端查卡面数据
   */
  fun refresh(forceRefresh: Boolean = false) {
    reloadTrigger.value = forceRefresh
  }

  val data: LiveData<Result<WalletHuaweiGetInstanceStatusRestResponse>>
        get() = _data

  fun getCardNo(): LiveData<String> {
    return _cardNo
  }

  fun getCanAddPass(): LiveData<Boolean> {
    return _canAddPass
  }

  /**
   * 创建JWE
   */
  private val addPassTrigger = MutableLiveData<Boolean>()
  private val _createJWE: LiveData<Result<WalletHuaweiCreateJweRestResponse>> = addPassTrigger.switchMap(fun(reload: Boolean): LiveData<Result<WalletHuaweiCreateJweRestResponse>> {
    return WalletDataRepository.createJWE(application, namespaceId, userId)
  })

  /**
   * Besides emitting the JWE, this records the instance id, falling back to 0 on a null response.
   * It runs only while getJwe is observed, because switchMap evaluates lazily.
   */
  private val _jwe: LiveData<String> = _createJWE.switchMap(fun(result): LiveData<String> {
    val data = MutableLiveData<String>()
    if (result.isSuccess) {
      val res = result.getOrNull()
      data.value = res?.response?.jwe
      _instanceId = res?.response?.instanceId ?: 0L
    }
    return data
  })

  fun addPass(forceSend: Boolean = false) {
    addPassTrigger.value = forceSend
  }

  /**
   * Stays 0 until a successful JWE result has been observed through getJwe.
   */
  fun getInstanceId(): Long {
    return _instanceId
  }

  fun getJwe(): LiveData<String> {
    return _jwe
  }

  fun addPass(fragment: Fragment, jwe: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("hms://www.huawei.com/payapp/{$jwe}")
    try {
      // The fragment receives the outcome in onActivityResult under request code 888. If no app
      // handles the hms URI, the failure is only logged.
      fragment.startActivityForResult(intent, 888)
    } catch (e: ActivityNotFoundException) {
      Timber.i("HMS error:ActivityNotFoundException")
    }
  }

  /**
   * 提交是否添加成功操作到服务器
   */
  private val notifyServerTrigger = MutableLiveData<Boolean>()
  private val _instanceAddSuccess: LiveData<Result<WalletHuaweiConfirmInstanceAddSuccessRestResponse>> = notifyServerTrigger.switchMap(fun(reload: Boolean): LiveData<Result<WalletHuaweiConfirmInstanceAddSuccessRestResponse>> {
    // Reads _instanceId when the trigger fires, not when the chain is built, so it uses whatever
    // the last observed JWE result stored.
    return WalletDataRepository.confirmInstanceAddSuccess(application, _instanceId)
  })

  /**
   * Goes through getInstanceAddSuccess, which relies on _instanceAddSuccess being initialised
   * above; declaring it below would hand switchMap a null source during construction.
   */
  private val _instanceAddSuccessStatus: LiveData<InstanceResponse> = getInstanceAddSuccess().switchMap(fun(result): LiveData<InstanceResponse> {
    val data = MutableLiveData<InstanceResponse>()
    if (result.isSuccess) {
      val res = result.getOrNull()
      data.value = res?.response
    }
    return data
  })

  /**
   * Trims the confirmed card number to its last four characters, the same way _cardNo does.
   */
  private val _addCardSuccessNo: LiveData<String> = _instanceAddSuccessStatus.switchMap(fun(response): LiveData<String> {
    val cardNo = response.cardNo ?: ""
    return MutableLiveData<String>(cardNo.takeLast(4))
  })

  fun confirmInstanceAddSuccess(forceSend: Boolean = false) {
    notifyServerTrigger.value = forceSend
  }

  fun getInstanceAddSuccess(): LiveData<Result<WalletHuaweiConfirmInstanceAddSuccessRestResponse>> {
    return _instanceAddSuccess
  }

  fun getAddCardSuccessNo(): LiveData<String> {
    return _addCardSuccessNo
  }
}
