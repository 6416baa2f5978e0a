/*
 * Runs one bar code lookup per intent on the IntentService worker thread. It sends a REST request
 * through the app's request manager, blocks on a Volley RequestFuture for the reply, and posts the
 * result on the default EventBus. Because the wait is synchronous, intents are handled one after
 * another.
 */
package com.taltevo.android.support.qrcode;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.barcode.BarcodeDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * Looks a scanned bar code up on the server and posts a CheckBarcodeResultEvent with what it
 * stands for (null when the server knows none or can't be reached).
 */
public class CheckBarcodeService extends IntentService {

    private static final String KEY_BARCODE = "barcode";

    public CheckBarcodeService() {
        super(CheckBarcodeService.class.getSimpleName());
    }

    public static Intent newIntent(Context context, String barcode) {
        Intent intent = new Intent(context, CheckBarcodeService.class);
        intent.putExtra(KEY_BARCODE, barcode);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String barcode = intent == null ? null : intent.getStringExtra(KEY_BARCODE);
        // No event is posted for a missing or empty bar code, so a subscriber waiting for a result
        // gets none.
        if (barcode == null || barcode.isEmpty()) {
            return;
        }
        CheckBarcodeCommand cmd = new CheckBarcodeCommand();
        cmd.barcode = barcode;
        RequestFuture future = RequestFuture.newFuture();
        // The future serves as both listener and error listener, so a failed request makes get
        // throw instead of waiting.
        RestRequestManager.addRequest(new GsonRequest<>(new CheckBarcodeRequest(this, cmd), future, future), this);
        BarcodeDTO dto = null;
        try {
            // Waits at most 30 seconds. A timeout, an error or a reply of another type leaves dto
            // null, and the event is still posted.
            Object response = future.get(30, TimeUnit.SECONDS);
            if (response instanceof CheckBarcodeRestResponse) {
                dto = ((CheckBarcodeRestResponse) response).getResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new CheckBarcodeResultEvent(dto));
    }

    static class CheckBarcodeCommand {
        String barcode;
    }

    /**
     * Reply type the request is set to parse into; response is the looked-up bar code.
     */
    public static class CheckBarcodeRestResponse extends RestResponseBase {
        private BarcodeDTO response;

        public BarcodeDTO getResponse() {
            return response;
        }

        public void setResponse(BarcodeDTO response) {
            this.response = response;
        }
    }

    /**
     * Binds the command to the checkBarcode endpoint and to the reply type above.
     */
    static class CheckBarcodeRequest extends RestRequestBase {
        CheckBarcodeRequest(Context context, CheckBarcodeCommand cmd) {
            super(context, cmd);
            setApi("/barcode/checkBarcode");
            setResponseClazz(CheckBarcodeRestResponse.class);
        }
    }
}
