/*
 * Holds one app-scoped custom permission name as a string constant.
 */
package com.fenlato.klidphoto;

public final class Manifest {
    public static final class permission {

        public static final String TT_PANGOLIN = "com.fenlato.klidphoto.openadsdk.permission.TT_PANGOLIN";
    }
}
