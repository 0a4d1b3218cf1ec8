// Stand-in for SMSSDK (cn.smssdk), written from this app's calls; not the library.
// There is no SMS service here: asking for a code reports it sent, and every submitted code is
// reported as failing verification, with a Throwable whose message is JSON with "detail".
// Events go to each registered EventHandler on a worker thread of its own.
package cn.smssdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Reports the code as sent; data is false (not verified by the smart check).
     */
    public static void getVerificationCode(String country, String phone) {
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        // Every code is rejected here, a right one too; SMSSDK checks the code with its service
        // and reports RESULT_COMPLETE when it matches.
        String message;
        try {
            message = new JSONObject()
                    .put("detail", "验证码校验失败：当前没有短信服务")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable(message));
    }

    private static void afterEvent(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            Thread thread = new Thread(() -> handler.afterEvent(event, result, data), "smssdk-event");
            // A handler still running must not keep the process.
            thread.setDaemon(true);
            thread.start();
        }
    }
}
