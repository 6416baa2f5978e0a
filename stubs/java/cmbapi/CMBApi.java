// Stand-in for the China Merchants Bank pay SDK (cmbapi): the bank's payment client.
package cmbapi;

import android.content.Intent;

public interface CMBApi {

    void handleIntent(Intent intent, CMBEventHandler handler);

    void sendReq(CMBRequest request);
}
