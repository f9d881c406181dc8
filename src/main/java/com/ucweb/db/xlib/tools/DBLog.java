/*
 * Logs errors under the tag DBLog, but only while AppManager's isPrintLog is true.
 */
package com.ucweb.db.xlib.tools;

import android.util.Log;

import com.ucweb.db.xlib.AppManager;

public class DBLog {
    private static final String TAG = "DBLog";

    public static void e(String msg) {
        if (AppManager.getAppManager().isPrintLog()) {
            Log.e(TAG, msg);
        }
    }
}
