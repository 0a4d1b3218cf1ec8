// Stand-in for Alipay's PayTask (com.alipay.sdk.app), written from this app's calls; not the library.
// Billing answers "not paid" (6001) unless a test's own call set setPayForTest(true). Then payV2
// reads notify_url and out_trade_no from the order string (URL-encoded key=value pairs joined by
// &), POSTs out_trade_no=...&trade_status=TRADE_SUCCESS form-encoded to notify_url, waits for the
// reply and answers 9000. It runs on the caller's thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean payForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Test-only: true makes the next payments pay; false (the default) makes them cancel.
     */
    public static void setPayForTest(boolean pay) {
        payForTest = pay;
    }

    /**
     * The app acts on resultStatus only, so result stays empty.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Alipay's payV2 shows its cashier so the user can pay; this stub shows nothing and
        // decides by the test flag alone.
        if (!payForTest) {
            return result("6001", "用户中途取消");
        }
        Map<String, String> order = parseOrder(orderInfo);
        String notifyUrl = order.get("notify_url");
        String outTradeNo = order.get("out_trade_no");
        if (TextUtils.isEmpty(notifyUrl) || TextUtils.isEmpty(outTradeNo)) {
            return result("4000", "订单信息有误");
        }
        try {
            // In Alipay's own flow this notice comes from Alipay's servers, not from the client
            // SDK, and carries a signature and more fields; this stub posts only these two,
            // unsigned.
            notify(notifyUrl, "out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8")
                    + "&trade_status=TRADE_SUCCESS");
        } catch (IOException e) {
            return result("6002", "网络连接出错");
        }
        return result("9000", "");
    }

    private static Map<String, String> parseOrder(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        if (orderInfo == null) {
            return order;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                order.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A pair that does not decode is left out.
            }
        }
        return order;
    }

    /**
     * POSTs the payment notice and waits for the reply's status; a non-2xx status fails.
     */
    private static void notify(String notifyUrl, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("notify_url answered " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Map<String, String> result(String resultStatus, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", "");
        map.put("memo", memo);
        return map;
    }
}
