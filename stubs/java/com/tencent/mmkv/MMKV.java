// Stand-in for MMKV (com.tencent.mmkv), written from this app's calls; not the library.
// Values are kept in a properties file under <files dir>/mmkv/, so they survive a new activity or
// process that uses the same files dir.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {

    private static File rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                values.clear();
            }
        }
    }

    /**
     * Sets the store's folder to <files dir>/mmkv and returns its path. The default store is read
     * again from its file on first use after this call.
     */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir;
        defaultInstance = null;
        return dir.getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultInstance;
    }

    /**
     * A null value removes the key.
     */
    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public String decodeString(String key, String defaultValue) {
        synchronized (values) {
            return values.getProperty(key, defaultValue);
        }
    }

    public int decodeInt(String key, int defaultValue) {
        String value = decodeString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = decodeString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    private boolean put(String key, String value) {
        synchronized (values) {
            if (value == null) {
                values.remove(key);
            } else {
                values.setProperty(key, value);
            }
            // Written to a temporary file first, so a failed write never leaves half a store.
            File tmp = new File(file.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                values.store(out, null);
            } catch (IOException e) {
                return false;
            }
            return tmp.renameTo(file);
        }
    }
}
