/*
 * Hands HttpUtil's callback, which runs on a worker thread, over to an Android Handler. Each
 * outcome becomes one Message whose data holds the body under "result", and the handler processes
 * it on its own looper thread. Failures send "" and drop the error text, so the receiver cannot
 * tell a failure from an empty body.
 */
package com.fenlato.klidphoto.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 微信开放平台请求
 */
public final class NetworkUtil {
    private NetworkUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * GETs the url and sends handler a message with the given what, whose data holds the
     * response body under "result" ("" when the request fails).
     */
    public static void sendWxAPI(Handler handler, String url, int what) {
        HttpUtil.get(url, null, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                send(handler, what, response);
            }

            @Override
            public void onError(String message) {
                send(handler, what, "");
            }
        });
    }

    private static void send(Handler handler, int what, String result) {
        // Message.obtain takes a message from the pool, sets the handler as its target and sets
        // what.
        Message message = Message.obtain(handler, what);
        Bundle data = new Bundle();
        data.putString("result", result);
        message.setData(data);
        handler.sendMessage(message);
    }
}
