package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Alipay SDK's AuthTask (a sign-in service): authorizes the Alipay account set
 * with setAccount, answering status 9000 with result_code 200, a new auth_code and its user_id;
 * answers cancelled (6001) when none is set.
 */
public class AuthTask {
    private static String account;

    public AuthTask(Activity activity) {
    }

    /** The Alipay user id that signs in, or none (null) to cancel every sign-in. */
    public static void setAccount(String userId) {
        account = userId;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> answer = new HashMap<>();
        if (account == null) {
            answer.put("resultStatus", "6001");
            answer.put("memo", "cancelled");
            answer.put("result", "");
        } else {
            answer.put("resultStatus", "9000");
            answer.put("memo", "");
            answer.put("result", "success=true&result_code=200&auth_code="
                    + UUID.randomUUID().toString().replace("-", "") + "&user_id=" + account);
        }
        return answer;
    }
}
