/*
 * A static entry point that only delegates to DataLink.dismissLogin and keeps no state of its own.
 */
package com.fenlato.klidphoto.utils;

import com.fenlato.klidphoto.core.DataLink;

/**
 * QQ 登录: dismissDialog closes the shared login dialog.
 */
public class TencentUtil {

    public static void dismissDialog() {
        DataLink.dismissLogin();
    }
}
