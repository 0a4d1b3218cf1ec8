package com.fenlato.klidphoto.utils;

import com.fenlato.klidphoto.core.DataLink;

/**
 * QQ login helpers. dismissDialog closes the shared login dialog, if one is set, and shows no
 * message.
 */
public class TencentUtil {

    public static void dismissDialog() {
        DataLink.dismissLogin();
    }
}
