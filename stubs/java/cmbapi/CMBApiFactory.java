// Stand-in for the China Merchants Bank pay SDK (cmbapi): there is no bank app or bank page here, so nothing is ever paid. The
// client keeps the handler last given to handleIntent, and each sendReq is answered to it, on the
// main thread, with respCode 8 (the user cancelled): the order stays unpaid.
package cmbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class CMBApiFactory {

    private static final int RESP_CANCELLED = 8;

    private static CMBApi instance;

    public static synchronized CMBApi createCMBAPI(Activity activity, String appId) {
        instance = new StandInApi();
        return instance;
    }

    public static synchronized void destroyCMBAPI() {
        instance = null;
    }

    private static final class StandInApi implements CMBApi {
        private CMBEventHandler handler;

        @Override
        public void handleIntent(Intent intent, CMBEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public void sendReq(CMBRequest request) {
            final CMBEventHandler h = handler;
            if (request == null || h == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                CMBResponse response = new CMBResponse();
                response.respCode = RESP_CANCELLED;
                response.respMsg = "cancelled";
                h.onResp(response);
            });
        }
    }
}
