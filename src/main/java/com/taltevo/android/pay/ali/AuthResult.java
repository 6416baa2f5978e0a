/*
 * Splits an authorization result map into its three top-level fields and, from the result text,
 * into the result code, auth code and open id. All fields are set once in the constructor and are
 * only read afterwards.
 */
package com.taltevo.android.pay.ali;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay authorization; result is "key=value&..." text holding result_code
 * ("200" granted), alipay_open_id and auth_code.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (!TextUtils.isEmpty(result)) {
            // Each '&'-separated piece is split at its first '=', so a value may itself hold '='
            // but not '&'. Pieces with no '=' are skipped, keys other than the three are ignored,
            // and a repeated key keeps its last value.
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                // With removeBrackets, one pair of surrounding double quotes is stripped:
                // auth_code="abc" gives abc. A lone quote character passes startsWith and endsWith
                // but fails the length check, so it is kept as is.
                if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                if (key.equals("result_code")) {
                    resultCode = value;
                } else if (key.equals("auth_code")) {
                    authCode = value;
                } else if (key.equals("alipay_open_id")) {
                    alipayOpenId = value;
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
