/*
 * Reads the status, memo and raw result out of a sign-in answer map, then splits the raw result on
 * "&" to pick out the result, auth and user codes. The getters only read what the constructor
 * stored, and any field it never found stays null.
 */
package drasaza.com.sharinglease.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * What Alipay's AuthTask.authV2 answers: "resultStatus", "memo" and "result", where result is
 * "key=value&key=value..." with result_code, auth_code and user_id among its keys.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String userId;

    /**
     * A null map, or an empty result text, stops early and leaves the fields not yet read as null.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example with removeBrackets: "result_code=200&auth_code=\"A1\"&user_id=9" gives
        // resultCode 200, authCode A1 and userId 9.
        for (String pair : result.split("&")) {
            // Only the first "=" splits, so "a=b=c" gives the value "b=c", and a pair with no "="
            // is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                // Strips runs of leading quotes or "{" and trailing quotes or "}", so {"x"}
                // becomes x.
                value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            }
            // Other keys are ignored, and a repeated key keeps its last value.
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                case "user_id":
                    userId = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
