/*
 * Turns calls to a bound AIDL service of the wallet app into blocking methods that each return a
 * WalletPassApiResponse, plus one NFC-card method that answers through a callback. Every public
 * method first asks PassResponseHelper.checkWalletEnvironment and returns that response unchanged
 * unless its code is "0". Otherwise it calls bindHmsPassService, which binds on demand and blocks
 * until the ServiceConnection callback stores the interface, then makes one remote call. The
 * service field is shared by calling threads, the connection callbacks and the death recipient
 * under the static LOCK monitor. Any exception from a remote call clears the field, so the next
 * call binds again.
 */
package com.hw.passsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.util.Base64;
import android.util.Log;

import com.huawei.wallet.hmspass.util.PassResponseHelper;
import com.huawei.wallet.hmspass.service.HwWalletHmsPassAidlInterface;
import com.huawei.wallet.hmspass.service.HwWalletHmsPassAidlInterface.HwWalletHmsPassAidlStub;
import com.huawei.wallet.hmspass.service.IpassModifyNFCCardImpl;
import com.huawei.wallet.hmspass.service.WalletPassApiResponse;

public class WalletPassApi {
    private static final String TAG = WalletPassApi.class.getName();
    /**
     * Static, so every instance shares one monitor. A thread waiting in bindHmsPassService also
     * wakes on callbacks from other instances, which is why the wait sits in a loop that rechecks
     * this instance's own field.
     */
    private static Object LOCK = new Object();
    /**
     * Null until onServiceConnected runs. It is set back to null by binderDied, by
     * onServiceDisconnected and by every catch block of the public methods, and each of these
     * makes the next public call bind again.
     */
    private HwWalletHmsPassAidlInterface hmsPassService;
    private Context context;
    /**
     * True from onServiceConnected until onServiceDisconnected, disconnectHmsPassService or a
     * rebind in bindHmsPassService.
     * unbindService throws IllegalArgumentException for a connection that is not bound, which is
     * why disconnectHmsPassService checks this flag.
     */
    private boolean bound = false;

    /**
     * Runs on the main thread. It fills or clears hmsPassService under LOCK and wakes any thread
     * blocked in bindHmsPassService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            synchronized (LOCK) {
                // Wraps the raw IBinder in the generated proxy, so the public methods' calls
                // become Binder transactions to the wallet process.
                hmsPassService = HwWalletHmsPassAidlStub.asInterface(service);
                bound = true;
                // Called before linkToDeath, so waiters are released even if registering the death
                // recipient fails. They still cannot run until this block gives up LOCK.
                LOCK.notifyAll();
                try {
                    // If the remote process is already dead, linkToDeath throws RemoteException,
                    // which is only logged. The stored proxy then fails on its first call, and the
                    // catch block of that call clears the field.
                    service.linkToDeath(WalletPassApi.this.deathRecipient, 0);
                } catch (RemoteException e) {
                    Log.e(TAG, "linkToDeath get RemoteException");
                }
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected");
            synchronized (LOCK) {
                // binderDied may already have unlinked and cleared the field. The null check skips
                // a second unlink and leaves bound unchanged in that case.
                if (hmsPassService != null) {
                    hmsPassService.asBinder().unlinkToDeath(WalletPassApi.this.deathRecipient, 0);
                    hmsPassService = null;
                    // bound becomes false only here, in disconnectHmsPassService and before a
                    // rebind in bindHmsPassService. binderDied
                    // leaves it true, so disconnectHmsPassService still unbinds after a crash.
                    bound = false;
                }
                // Waiters woken here find the field still null and wait again. With
                // BIND_AUTO_CREATE, Android calls onServiceConnected again once the service is
                // back, and that call ends their wait.
                LOCK.notifyAll();
            }
        }
    };
    /**
     * Clears the proxy as soon as the remote process dies, so the next public call rebinds instead
     * of using a dead binder.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            Log.i(TAG, "binderDied");
            synchronized (WalletPassApi.LOCK) {
                if (hmsPassService != null) {
                    // Unlinks this recipient so the dead binder no longer holds it. Clearing the
                    // field under LOCK keeps a concurrent bindHmsPassService from seeing a
                    // half-updated state.
                    hmsPassService.asBinder().unlinkToDeath(this, 0);
                    hmsPassService = null;
                }
                WalletPassApi.LOCK.notifyAll();
            }
            return;
        }
    };

    /**
     * @param context 上下文
     */
    public WalletPassApi(Context context) {
        // Keeps only the application context, so the bindService and unbindService calls do not
        // hold on to an Activity that passed itself in.
        this.context = context.getApplicationContext();
    }

    /**
     * Unless binding is refused, blocks the calling thread until onServiceConnected has stored the
     * service. Android delivers
     * that callback on the main thread, so calling any public method of this class from the main
     * thread waits forever. LOCK.wait() releases the monitor, which lets the callback take it.
     */
    private void bindHmsPassService() {
        Log.i(TAG, "bindHmsPassService enter");
        synchronized (LOCK) {
            // When a proxy is already stored, no bind is made, and the loop below exits at once.
            if (hmsPassService == null) {
                Log.i(TAG, "bindHmsPassService begin to bind HmsPass service");
                Intent intent = new Intent();
                intent.setAction("com.huawei.wallet.hmspass.action.CALL_AIDL_SERVICE");
                intent.setPackage("com.huawei.wallet");
                // A connection that is still bound would not deliver a new onServiceConnected,
                // so it is released before binding again.
                disconnectHmsPassService();
                // On refusal this returns without waiting and the field stays null. The caller's
                // remote call then throws NullPointerException, which its generic Exception branch
                // turns into an error response.
                if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    Log.e(TAG, "bindHmsPassService bindService failed");
                    return;
                }
            }
            // A loop rather than a single wait, because notifyAll also comes from disconnects,
            // deaths and other instances sharing LOCK. Only a stored proxy ends it.
            while (hmsPassService == null) {
                try {
                    Log.i(TAG, "bindHmsPassService iHwWalletHmsPassAidlInterface is null, lock.wait()");
                    LOCK.wait();
                } catch (InterruptedException e) {
                    Log.e(TAG, "bindHmsPassService InterruptedException");
                }
            }
        }
    }

    /**
     * 下载卡券
     *
     * @param passData 参数 passData的base64字符串
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse addPass(String passData) {
        Log.i(TAG, "addPass enter");
        // Any code other than "0" skips binding entirely, and this environment response is
        // returned as it stands.
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            try {
                // Input that is not valid Base64 throws IllegalArgumentException and null input
                // fails as well; both end in the generic Exception branch.
                byte[] bytes = Base64.decode(passData, Base64.DEFAULT);
                // 解码后超过204800字节的卡券数据不再交给服务处理
                if (bytes.length > 204800) {
                    // Example: 204800 decoded bytes pass the check, while 204801 end here with an
                    // error and no remote call. The field is cleared even though the service did
                    // not fail, so the next call binds again.
                    response = PassResponseHelper.buildErrorResponse("beyond the scope of pass");
                    hmsPassService = null;
                    return response;
                }
                // Sends the original Base64 string, not the decoded bytes, to the service's
                // queryPass method. The decode above only measures the size.
                response = hmsPassService.queryPass(passData);
            } catch (TransactionTooLargeException e) {
                // TransactionTooLargeException extends RemoteException, so it must be caught first
                // to get its own message. It is raised when the arguments exceed the Binder
                // transaction buffer.
                response = PassResponseHelper.buildErrorResponse("unknow error to transaction tooLarge exception");
                hmsPassService = null;
            } catch (RemoteException e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to remote exception");
                hmsPassService = null;
            } catch (Exception e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to exception");
                hmsPassService = null;
            }
            // The service may return null. This check only protects the log line, and null is
            // passed on to the caller.
            if (response != null) {
                Log.i(TAG, "addPass code=" + response.getReturnCode());
            }
            return response;
        }
        Log.i(TAG, "addPass checkResponse.getReturnCode : " + response.getReturnCode());
        return response;
    }

    /**
     * 可否下载卡券
     *
     * @param passType 卡券类型
     * @param passID   卡券id
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse canAddPass(String passType, String passID) {
        Log.i(TAG, "canAddPass enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            try {
                // Forwards both strings to the service's queryPassWithId. Unlike addPass, no
                // TransactionTooLargeException branch exists here, so that case ends in the
                // RemoteException branch.
                response = hmsPassService.queryPassWithId(passType, passID);
            } catch (RemoteException e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to remote exception");
                hmsPassService = null;
            } catch (Exception e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to exception");
                hmsPassService = null;
            }
            if (response != null) {
                Log.i(TAG, "canAddPass code=" + response.getReturnCode());
            }
            return response;
        }
        Log.i(TAG, "canAddPass checkResponse.getReturnCode : " + response.getReturnCode());
        return response;
    }

    /**
     * 通知服务端本地设备已经个人化票卡成功
     *
     * @param passData 参数 passData的base64字符串
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse confirmPersonalize(String passData) {
        Log.i(TAG, "confirmPersonalize enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            // Pre-created so the catch blocks have an object to fill in. If syncPass returns null,
            // the method returns null.
            WalletPassApiResponse result = new WalletPassApiResponse();
            try {
                result = hmsPassService.syncPass(passData);
            } catch (RemoteException e) {
                Log.e(TAG, "confirmPersonalize RemoteException");
                hmsPassService = null;
                // "90099" is the code these pre-created responses carry on any failure. The other
                // methods use PassResponseHelper.buildErrorResponse instead, whose code is set
                // there.
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to RemoteException");
            } catch (Exception e) {
                Log.e(TAG, "confirmPersonalize Exception");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to Exception");
            }
            if (result != null) {
                Log.i(TAG, "confirmPersonalize code=" + result.getReturnCode());
            }
            return result;
        }
        Log.i(TAG, "confirmPersonalize checkResponse.getReturnCode: " + response.getReturnCode());
        return response;
    }

    /**
     * 向钱包服务端报造卡结果
     *
     * @param passData 参数 passData的base64字符串
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse confirmRegister(String passData) {
        Log.i(TAG, "confirmRegister enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            WalletPassApiResponse result = new WalletPassApiResponse();
            try {
                // Forwards passData to the service's transferPass. Failures are filled into the
                // pre-created result in the same way as confirmPersonalize.
                result = hmsPassService.transferPass(passData);
            } catch (RemoteException e) {
                Log.e(TAG, "confirmRegister RemoteException");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to RemoteException");
            } catch (Exception e) {
                Log.e(TAG, "confirmRegister Exception");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to Exception");
            }
            if (result != null) {
                Log.i(TAG, "confirmRegister code=" + result.getReturnCode());
            }
            return result;
        }
        Log.i(TAG, "confirmRegister checkResponse.getReturnCode: " + response.getReturnCode());
        return response;
    }

    /**
     * 通知服务端执行交易后的状态
     *
     * @param passData 参数 passData的base64字符串
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse confirmTransaction(String passData) {
        Log.i(TAG, "confirmTransaction enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            WalletPassApiResponse result = new WalletPassApiResponse();
            try {
                // Forwards passData to the service's getPassState, using the same pre-created
                // result and "90099" failure code.
                result = hmsPassService.getPassState(passData);
            } catch (RemoteException e) {
                Log.e(TAG, "confirmTransaction RemoteException");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to RemoteException");
            } catch (Exception e) {
                Log.e(TAG, "confirmTransaction Exception");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to Exception");
            }
            if (result != null) {
                Log.i(TAG, "confirmTransaction code=" + result.getReturnCode());
            }
            return result;
        }
        Log.i(TAG, "confirmTransaction checkResponse.getReturnCode: " + response.getReturnCode());
        return response;
    }

    /**
     * 删除卡券
     *
     * @param passType 卡券类型
     * @param issuerId 卡券类型对应的ID
     * @param passID   卡券id
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse deletePass(String passType, String issuerId, String passID) {
        Log.i(TAG, "deletePass enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            try {
                // Forwards the three identifiers to the service's updatePassStatus, with the same
                // three-level catch order as addPass.
                response = hmsPassService.updatePassStatus(passType, issuerId, passID);
            } catch (TransactionTooLargeException e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to transaction tooLarge exception");
                hmsPassService = null;
            } catch (RemoteException e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to remote exception");
                hmsPassService = null;
            } catch (Exception e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to exception");
                hmsPassService = null;
            }
            if (response != null) {
                Log.i(TAG, "deletePass code=" + response.getReturnCode());
            }
            return response;
        }
        Log.i(TAG, "deletePass checkResponse.getReturnCode : " + response.getReturnCode());
        return response;
    }

    /**
     * 断开Hmspass的连接
     */
    public void disconnectHmsPassService() {
        Log.i(TAG, "disconnectHmsPassService enter");
        // Not synchronized on LOCK. bindHmsPassService calls this while holding LOCK, whereas
        // outside callers read bound without it.
        if (bound) {
            Log.i(TAG, "disconnectHmsPassService isBindHmsPassService ");
            // After unbindService, Android does not call onServiceDisconnected, so hmsPassService
            // keeps its proxy. The next call then reuses that proxy and skips binding.
            context.unbindService(serviceConnection);
            // Reset right away, so a second call does nothing instead of unbindService throwing
            // IllegalArgumentException.
            bound = false;
        }
    }

    /**
     * 修改NFC门禁卡
     *
     * @param cardFaceNo    门禁卡原始卡号
     * @param reservedParam 预留参数
     * @param iModifyNC     修改门禁卡回调接口
     */
    public void modifyNFCCard(String cardFaceNo, String cardSecNo, String cardZ1, String cardZ2, String reservedParam, IpassModifyNFCCardImpl iModifyNC) {
        Log.i(TAG, "requireAccessCardSec enter");
        WalletPassApiResponse ret = PassResponseHelper.checkWalletEnvironment(context);
        try {
            if ("0".equals(ret.getReturnCode())) {
                bindHmsPassService();
                // The outcome arrives through iModifyNC from the service, so this method returns
                // before the result exists. Only an exception raised by the call itself reaches
                // the catch blocks.
                hmsPassService.modifyNfcCard(cardFaceNo, cardSecNo, cardZ1, cardZ2, reservedParam, iModifyNC);
                return;
            }
            // Environment failures are reported through the same callback, with the environment
            // response unchanged.
            iModifyNC.modifyCallBack(ret);
        } catch (RemoteException e) {
            Log.e(TAG, "modifyNFCCard RemoteException");
            hmsPassService = null;
            // A null iModifyNC makes modifyCallBack throw NullPointerException, which lands in the
            // generic branch. notifyModifyError then swallows the second failure.
            notifyModifyError(iModifyNC, "unknow error to remote exception");
        } catch (Exception e) {
            hmsPassService = null;
            Log.e(TAG, "modifyNFCCard Exception");
            notifyModifyError(iModifyNC, "unknow error to exception");
        }
    }

    /**
     * Catches everything the callback throws, including a NullPointerException for a null
     * callback, so an error report never escapes modifyNFCCard.
     */
    private static void notifyModifyError(IpassModifyNFCCardImpl iModifyNC, String msg) {
        try {
            iModifyNC.modifyCallBack(PassResponseHelper.buildErrorResponse(msg));
        } catch (Exception e) {
            Log.e(TAG, "modifyNFCCard callback Exception");
        }
    }

    /**
     * 查询卡券
     *
     * @param passData 参数 passData的base64字符串
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse queryPass(String passData) {
        Log.i(TAG, "queryPass enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            WalletPassApiResponse result = new WalletPassApiResponse();
            try {
                // Forwards passData to the service's suspendPass. Failures fill the pre-created
                // result with "90099".
                result = hmsPassService.suspendPass(passData);
            } catch (RemoteException e) {
                Log.e(TAG, "queryPass RemoteException");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to RemoteException");
            } catch (Exception e) {
                Log.e(TAG, "queryPass Exception");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to Exception");
            }
            if (result != null) {
                Log.i(TAG, "queryPass code=" + result.getReturnCode());
            }
            return result;
        }
        Log.i(TAG, "queryPass checkResponse.getReturnCode: " + response.getReturnCode());
        return response;
    }

    /**
     * 查询卡券是否存在
     *
     * @param passType 卡券类型
     * @param issuerId 卡券类型对应的ID
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse queryPassStatus(String passType, String issuerId) {
        Log.i(TAG, "queryPassIsExist enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            try {
                // Forwards both strings to the service's updatePass, with the
                // TransactionTooLargeException branch before RemoteException.
                response = hmsPassService.updatePass(passType, issuerId);
            } catch (TransactionTooLargeException e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to transaction tooLarge exception");
                hmsPassService = null;
            } catch (RemoteException e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to remote exception");
                hmsPassService = null;
            } catch (Exception e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to exception");
                hmsPassService = null;
            }
            if (response != null) {
                Log.i(TAG, "queryPassIsExist code=" + response.getReturnCode());
            }
            return response;
        }
        Log.i(TAG, "queryPassIsExist checkResponse.getReturnCode : " + response.getReturnCode());
        return response;
    }

    /**
     * 读取NFC门禁卡
     *
     * @param aidCardRaw 门禁卡原始卡号
     * @param token      令牌
     * @param puid       唯一id号
     * @param img_url    图片地址
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse readNFCCard(String aidCardRaw, String token, String puid, String img_url, String legal_content) {
        Log.i(TAG, "readNFCCard enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            try {
                // Forwards all five strings to the service's queryPassDetail. Unlike most methods,
                // a non-"0" environment code is returned below without being logged.
                response = hmsPassService.queryPassDetail(aidCardRaw, token, puid, img_url, legal_content);
            } catch (RemoteException e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to remote exception");
                hmsPassService = null;
            } catch (Exception e) {
                response = PassResponseHelper.buildErrorResponse("unknow error to exception");
                hmsPassService = null;
            }
            if (response != null) {
                Log.i(TAG, "readNFCCard code=" + response.getReturnCode());
            }
            return response;
        }
        return response;
    }

    /**
     * 请求个人化票卡
     *
     * @param passData 参数 passData的base64字符串
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse requestPersonalize(String passData) {
        Log.i(TAG, "requestPersonalize enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            WalletPassApiResponse result = new WalletPassApiResponse();
            try {
                // Forwards passData to the service's refreshPass, using the pre-created result
                // pattern.
                result = hmsPassService.refreshPass(passData);
            } catch (RemoteException e) {
                Log.e(TAG, "requestPersonalize RemoteException");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to RemoteException");
            } catch (Exception e) {
                Log.e(TAG, "requestPersonalize Exception");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to Exception");
            }
            if (result != null) {
                Log.i(TAG, "requestPersonalize code=" + result.getReturnCode());
            }
            return result;
        }
        Log.i(TAG, "requestPersonalize checkResponse.getReturnCode: " + response.getReturnCode());
        return response;
    }

    /**
     * 请求注册
     *
     * @param passData 参数 passData的base64字符串
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse requestRegister(String passData) {
        Log.i(TAG, "requestRegister enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            WalletPassApiResponse result = new WalletPassApiResponse();
            try {
                // Forwards passData to the service's resumePass. A null return is passed to the
                // caller as null.
                result = hmsPassService.resumePass(passData);
            } catch (RemoteException e) {
                Log.e(TAG, "requestRegister RemoteException");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to RemoteException");
            } catch (Exception e) {
                Log.e(TAG, "requestRegister Exception");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to Exception");
            }
            if (result != null) {
                Log.i(TAG, "requestRegister code=" + result.getReturnCode());
            }
            return result;
        }
        Log.i(TAG, "requestRegister checkResponse.getReturnCode: " + response.getReturnCode());
        return response;
    }

    /**
     * 请求交易
     *
     * @param passData 参数 passData的base64字符串
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse requestTransaction(String passData) {
        Log.i(TAG, "requestTransaction enter");
        WalletPassApiResponse response = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(response.getReturnCode())) {
            bindHmsPassService();
            WalletPassApiResponse result = new WalletPassApiResponse();
            try {
                // Forwards passData to the service's checkPass, with the same "90099" failure
                // handling as the other single-string methods.
                result = hmsPassService.checkPass(passData);
            } catch (RemoteException e) {
                Log.e(TAG, "requestTransaction RemoteException");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to RemoteException");
            } catch (Exception e) {
                Log.e(TAG, "requestTransaction Exception");
                hmsPassService = null;
                result.setReturnCode("90099");
                result.setReturnRes("unknow error to Exception");
            }
            if (result != null) {
                Log.i(TAG, "requestTransaction code=" + result.getReturnCode());
            }
            return result;
        }
        Log.i(TAG, "requestTransaction checkResponse.getReturnCode: " + response.getReturnCode());
        return response;
    }

    /**
     * 请求门禁卡安全信息
     *
     * @param cardFaceNo 门禁卡原始卡号
     * @param token      令牌
     * @param puid       唯一id号
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse requireAccessCardSec(String cardFaceNo, String token, String puid) {
        Log.i(TAG, "requireAccessCardSec enter");
        WalletPassApiResponse ret = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(ret.getReturnCode())) {
            bindHmsPassService();
            try {
                // Forwards the three strings to the service's queryPassWithIds. Failures become
                // buildErrorResponse results, and the field is cleared so the next call rebinds.
                ret = hmsPassService.queryPassWithIds(cardFaceNo, token, puid);
            } catch (RemoteException e) {
                ret = PassResponseHelper.buildErrorResponse("unknow error to remote exception");
                hmsPassService = null;
            } catch (Exception e) {
                ret = PassResponseHelper.buildErrorResponse("unknow error to exception");
                hmsPassService = null;
            }
            if (ret != null) {
                Log.i(TAG, "requireAccessCardSec code=" + ret.getReturnCode());
            }
            return ret;
        }
        return ret;
    }

    /**
     * 请求门禁卡Token
     *
     * @param deviceInfo 设备信息
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse requireAccessToken(String deviceInfo) {
        Log.i(TAG, "requireAccessToken enter");
        WalletPassApiResponse ret = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(ret.getReturnCode())) {
            bindHmsPassService();
            try {
                // Forwards deviceInfo to the service's deletePass. The log line below uses the
                // text "addPass", so log searches for this method must look for that text.
                ret = hmsPassService.deletePass(deviceInfo);
            } catch (RemoteException e) {
                ret = PassResponseHelper.buildErrorResponse("unknow error to remote exception");
                hmsPassService = null;
            } catch (Exception e) {
                ret = PassResponseHelper.buildErrorResponse("unknow error to exception");
                hmsPassService = null;
            }
            if (ret != null) {
                Log.i(TAG, "addPass code=" + ret.getReturnCode());
            }
            return ret;
        }
        return ret;
    }

    /**
     * 请求卡券设备ID
     *
     * @param userName 用户名
     * @return WalletPassApiResponse 包括返回码
     */
    public WalletPassApiResponse requirePassDeviceId(String userName) {
        Log.i(TAG, "requirePassDeviceId enter");
        WalletPassApiResponse ret = PassResponseHelper.checkWalletEnvironment(context);
        if ("0".equals(ret.getReturnCode())) {
            bindHmsPassService();
            try {
                // Forwards userName to the service's activatePass. As in every method here, an
                // exception clears hmsPassService, so the next call goes through
                // bindHmsPassService again.
                ret = hmsPassService.activatePass(userName);
            } catch (RemoteException e) {
                ret = PassResponseHelper.buildErrorResponse("unknow error to remote exception");
                hmsPassService = null;
            } catch (Exception e) {
                ret = PassResponseHelper.buildErrorResponse("unknow error to exception");
                hmsPassService = null;
            }
            if (ret != null) {
                Log.i(TAG, "requirePassDeviceId code=" + ret.getReturnCode());
            }
            return ret;
        }
        return ret;
    }
}
