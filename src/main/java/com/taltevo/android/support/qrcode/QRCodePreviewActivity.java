/*
 * Shows a QR code that the server makes on request. action packs the title, hint, optional logo
 * and description, and the action type and data into the intent. onCreate shows the title and
 * hint, builds a NewQRCodeCommand from the other extras and sends it. onRestComplete then draws
 * the returned URL as a QR bitmap into the image view. Nothing is shown in the image until that
 * reply arrives.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.qrcode.NewQRCodeRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;

/**
 * Shows the QR code of something (a club, a family…): the server makes a code for the action type
 * and data, and its URL is drawn as a QR picture under the title.
 */
public class QRCodePreviewActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_TITLE = "title";
    private static final String KEY_LOGO_URI = "logo_uri";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_HINT = "hint";
    private static final String KEY_ACTION_TYPE = "action_type";
    private static final String KEY_ACTION_DATA = "action_data";

    private ImageView mIvQrCode;

    /**
     * @param hint shown under the code; null for none
     */
    public static void action(Context context, String title, String logoUri, String description, String hint,
                              Byte actionType, String actionData) {
        Intent intent = new Intent(context, QRCodePreviewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_LOGO_URI, logoUri);
        intent.putExtra(KEY_DESCRIPTION, description);
        intent.putExtra(KEY_HINT, hint);
        // actionType is a Byte object, so this resolves to the Serializable overload of putExtra
        // and a null type is carried as null; onCreate reads it back with getSerializableExtra and
        // a cast to Byte.
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_ACTION_DATA, actionData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_preview);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra(KEY_TITLE));
        // A null hint goes to setText unchanged, which TextView shows as empty text.
        TextView tvHint = findViewById(R.id.tv_hint);
        tvHint.setText(intent.getStringExtra(KEY_HINT));
        // The image view is kept in a field so that the REST callback, which runs after onCreate
        // returns, can put the bitmap into it.
        mIvQrCode = findViewById(R.id.iv_qr_code);

        // The command is rebuilt and sent each time onCreate runs, so a recreated activity asks
        // the server for a code again.
        NewQRCodeCommand command = new NewQRCodeCommand();
        // Empty or null logo URI and description are left unset on the command rather than sent as
        // empty strings.
        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_LOGO_URI))) {
            command.setLogoUri(intent.getStringExtra(KEY_LOGO_URI));
        }
        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_DESCRIPTION))) {
            command.setDescription(intent.getStringExtra(KEY_DESCRIPTION));
        }
        command.setActionType((Byte) intent.getSerializableExtra(KEY_ACTION_TYPE));
        command.setActionData(intent.getStringExtra(KEY_ACTION_DATA));
        NewQRCodeRequest request = new NewQRCodeRequest(this, command);
        // This activity is the callback, so the reply comes back to onRestComplete or onRestError
        // below.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes the only request sent with this callback is the NewQRCodeRequest from
        // onCreate.
        QRCodeDTO dto = ((NewQRCodeRestResponse) response).getResponse();
        // With no DTO or an empty URL the image view is left blank, and nothing else on screen
        // changes.
        if (dto != null && !TextUtils.isEmpty(dto.getUrl())) {
            Bitmap bitmap = Encoder.createQRCodeBitmap(this, dto.getUrl(), false, true);
            mIvQrCode.setImageBitmap(bitmap);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
