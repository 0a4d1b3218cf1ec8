/*
 * Static shortcuts that show XToast messages in five styles (normal, error, success, info,
 * warning), each taking either text or a string resource id and optionally a duration, and each
 * built on XUI.getContext(). The static block sets XToast's global config once, when the class is
 * loaded, so every toast shown through these methods shares that alpha and queue setting.
 */
package com.fenlato.klidphoto.utils;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * Toast
 */
public final class XToastUtils {
    /**
     * Throws so the class stays a holder of static methods only, even if the constructor is
     * reached through reflection.
     */
    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    static {
        // Runs once on first use of the class, before any toast is built here; it changes the
        // shared XToast config, so it also affects toasts shown elsewhere through XToast.
        XToast.Config.get().setAlpha(200)
                .allowQueue(false);
    }

    public static void toast(CharSequence msg) {
        XToast.normal(XUI.getContext(), msg).show();
    }

    /**
     * The int overloads take a string resource id and leave it to XToast to resolve; duration
     * values are passed through unchanged.
     */
    public static void toast(int msgId) {
        XToast.normal(XUI.getContext(), msgId).show();
    }

    public static void toast(CharSequence msg, int duration) {
        XToast.normal(XUI.getContext(), msg, duration).show();
    }

    public static void toast(int msgId, int duration) {
        XToast.normal(XUI.getContext(), msgId, duration).show();
    }

    /**
     * Shows only the throwable's message text, not its type or stack trace.
     */
    public static void error(Throwable t) {
       XToast.error(XUI.getContext(), t.getMessage()).show();
    }

    public static void error(CharSequence msg) {
        XToast.error(XUI.getContext(), msg).show();
    }

    public static void error(int msgId) {
        XToast.error(XUI.getContext(), msgId).show();
    }

    public static void error(CharSequence msg, int duration) {
        XToast.error(XUI.getContext(), msg, duration).show();
    }

    public static void error(int msgId, int duration) {
        XToast.error(XUI.getContext(), msgId, duration).show();
    }

    public static void success(CharSequence msg) {
        XToast.success(XUI.getContext(), msg).show();
    }

    public static void success(int msgId) {
        XToast.success(XUI.getContext(), msgId).show();
    }

    public static void success(CharSequence msg, int duration) {
        XToast.success(XUI.getContext(), msg, duration).show();
    }

    public static void success(int msgId, int duration) {
        XToast.success(XUI.getContext(), msgId, duration).show();
    }

    public static void info(CharSequence msg) {
        XToast.info(XUI.getContext(), msg).show();
    }

    public static void info(int msgId) {
        XToast.info(XUI.getContext(), msgId).show();
    }

    public static void info(CharSequence msg, int duration) {
        XToast.info(XUI.getContext(), msg, duration).show();
    }

    public static void info(int msgId, int duration) {
        XToast.info(XUI.getContext(), msgId, duration).show();
    }

    public static void warning(CharSequence msg) {
        XToast.warning(XUI.getContext(), msg).show();
    }

    public static void warning(int msgId) {
        XToast.warning(XUI.getContext(), msgId).show();
    }

    public static void warning(CharSequence msg, int duration) {
        XToast.warning(XUI.getContext(), msg, duration).show();
    }

    public static void warning(int msgId, int duration) {
        XToast.warning(XUI.getContext(), msgId, duration).show();
    }
}
