/*
 * Uncaught-exception handler: it logs the stack trace, POSTs it form-encoded to the control host
 * plus the upload path, then calls exitApp. The upload runs on the crashing thread, and any
 * exception in it is only logged, so exitApp still runs after a failed upload.
 */
package com.ucweb.db.xlib.exception;

import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.bean.SettingInfo;
import com.ucweb.db.xlib.tools.DBLog;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 全局异常处理: 记录堆栈, 上传到控制服, 然后退出应用
 */
public class DBUncaughtException implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        DBLog.e(trace.toString());
        try {
            SettingInfo setting = AppManager.getAppManager().getSettingInfo();
            URL url = new URL(setting.getControlHostUrl() + setting.getUpLoadFileUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Only the trace is URL-encoded; the game mark is appended exactly as AppManager
            // returns it.
            String body = "log=" + URLEncoder.encode(trace.toString(), "UTF-8")
                    + AppManager.getAppManager().getCSGameMark();
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getResponseCode makes the request complete before disconnect closes the connection.
            DBLog.e("log upload: " + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception e) {
            DBLog.e("log upload failed: " + e);
        }
        AppManager.getAppManager().exitApp();
    }
}
