// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, not served by the registries: there is no
// billing here, so payV2 answers unpaid: resultStatus "6001" (user cancelled). Only a test may make the
// next payV2 answer otherwise, through answerNextPayForTests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only (nothing in the app calls it): the next payV2 call answers this resultStatus
     * (e.g. "9000" = paid), after which payV2 answers unpaid again.
     */
    public static synchronized void answerNextPayForTests(String resultStatus) {
        nextStatus = resultStatus;
    }

    private static synchronized String takeStatus() {
        String status = nextStatus != null ? nextStatus : "6001";
        nextStatus = null;
        return status;
    }

    /**
     * Returns at once with no Alipay screen, unlike the library.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        result.put("result", "9000".equals(status) ? orderInfo : "");
        return result;
    }
}
