// Stand-in for the eshore Wi-Fi SDK (cn.eshore.wifisdk): the phone-number login to a Wi-Fi portal.
// There is no portal unless a test calls setPortalAvailable(true); until then register and login
// answer {"code":"-1","msg":"no portal"}. With a portal, register gives the account a password
// ({"code":"0","password":...}) and login answers {"code":"0"} for that account and password,
// else {"code":"-1","msg":"wrong account or password"}. Answers arrive on the main thread.
package cn.eshore.wifisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class WifiSDK {

    private static boolean portalAvailable;
    private static final Map<String, String> passwords = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public WifiSDK(Context context, String appKey, String appSecret) {
    }

    /** Stand-in only: whether a Wi-Fi portal answers; false drops every registered account too. */
    public static synchronized void setPortalAvailable(boolean available) {
        portalAvailable = available;
        if (!available) {
            passwords.clear();
        }
    }

    public void register(String account, String code, String type, WifiSDKResultListener listener) {
        JSONObject answer;
        synchronized (WifiSDK.class) {
            if (!portalAvailable) {
                answer = json("-1", "msg", "no portal");
            } else if (account == null || account.isEmpty()) {
                answer = json("-1", "msg", "no account");
            } else {
                String password = passwords.get(account);
                if (password == null) {
                    password = String.format("%08d", random.nextInt(100000000));
                    passwords.put(account, password);
                }
                answer = json("0", "password", password);
            }
        }
        answer(listener, answer);
    }

    public void login(String account, String password, String type, WifiSDKResultListener listener) {
        JSONObject answer;
        synchronized (WifiSDK.class) {
            if (!portalAvailable) {
                answer = json("-1", "msg", "no portal");
            } else if (password != null && password.equals(passwords.get(account))) {
                answer = json("0", null, null);
            } else {
                answer = json("-1", "msg", "wrong account or password");
            }
        }
        answer(listener, answer);
    }

    private static JSONObject json(String code, String key, String value) {
        try {
            JSONObject o = new JSONObject().put("code", code);
            if (key != null) {
                o.put(key, value);
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(final WifiSDKResultListener listener, JSONObject answer) {
        if (listener != null) {
            final boolean success = "0".equals(answer.optString("code"));
            final String text = answer.toString();
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(success, text));
        }
    }
}
