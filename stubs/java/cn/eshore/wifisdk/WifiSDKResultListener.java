// Stand-in for the eshore Wi-Fi SDK (cn.eshore.wifisdk): receives the outcome of a register or
// login call, with the answer as text (JSON for WifiSDK).
package cn.eshore.wifisdk;

public interface WifiSDKResultListener {

    void onResult(boolean success, String result);
}
