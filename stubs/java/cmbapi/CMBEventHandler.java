// Stand-in for the China Merchants Bank pay SDK (cmbapi): receives payment results.
package cmbapi;

public interface CMBEventHandler {

    void onResp(CMBResponse response);
}
