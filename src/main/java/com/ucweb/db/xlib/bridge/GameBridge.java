/*
 * Restarts the app: it takes the current activity from AppManager, starts the package's launch
 * intent with FLAG_ACTIVITY_CLEAR_TOP and then finishes that activity, which still has to be alive
 * when it issues startActivity.
 */
package com.ucweb.db.xlib.bridge;

import android.app.Activity;
import android.content.Intent;

import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.tools.DBLog;

/**
 * 游戏与Java层的桥
 */
public class GameBridge {

    /**
     * 核心so缺失时调用: 从启动界面重新启动应用, 关闭当前界面
     */
    public static void dbRebootJNI() {
        DBLog.e("dbRebootJNI: restart the app");
        Activity activity = AppManager.getAppManager().getCurActivity();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
