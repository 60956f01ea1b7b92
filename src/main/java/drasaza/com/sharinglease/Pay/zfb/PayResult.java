/*
 * Splits the raw answer on ';' into key=value parts and keeps the values of three known keys;
 * toString writes them back in the same key={value} shape.
 */
package drasaza.com.sharinglease.Pay.zfb;

import android.text.TextUtils;

/**
 * What Alipay's PayTask.pay answers: "resultStatus={...};memo={...};result={...}".
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves every field null, which toString then prints as null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            // The key ends at the first '=', so any later '=' stays in the value, and the regex
            // strips one leading '{' and one trailing '}'. For example, "memo={a=b}" gives "a=b".
            String value = part.substring(eq + 1).replaceAll("^\\{|\\}$", "");
            // Unknown keys are ignored, and a repeated key keeps its last value.
            switch (part.substring(0, eq)) {
                case "resultStatus":
                    resultStatus = value;
                    break;
                case "result":
                    result = value;
                    break;
                case "memo":
                    memo = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
