/*
 * Runs the resource update as background steps. check asks the control host for the newest
 * versions, sending the local ones in the query; download streams the package at res_url into a
 * temp file; install unzips it into the resource folder and only then records the new version in
 * SharedPreferences. Each step starts on a new thread and posts every screen change with
 * runOnUiThread, and network or file errors open an exit-or-retry dialog that restarts just the
 * failed step. newAppVersion, newResVersion and resUrl are set by check and read by the later
 * steps.
 */
package com.ucweb.db.xlib.ui.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.bean.SettingInfo;
import com.ucweb.db.xlib.bean.UpdateParameterInfo;
import com.ucweb.db.xlib.tools.DBLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 资源更新: 向控制服查询版本, 下载资源包, 解压到 filesDir/游戏目录/资源目录, 记录新资源版本.
 * 网络和解压在后台线程, 界面回调都在UI线程.
 */
public class UpdateAssetManager {
    private static final String PREFS_NAME = "update_asset";
    /**
     * The installed resource version is stored under this key; it reads "0" until the first
     * install commits.
     */
    private static final String KEY_RES_VERSION = "res_version";

    // 安装时进度条每秒前进的百分比
    public int autoSecondAdd = 0;

    private final InitActivity activity;
    private final SettingInfo settingInfo;
    private final File gameDir;
    /**
     * The download always goes to this one file inside filesDir/gameDocName, so a retry overwrites
     * any partial file.
     */
    private final File tempFile;

    /**
     * These are written by check on a background thread and read later on the UI thread and by
     * download and install; they are null until a check succeeds.
     */
    private String newAppVersion;
    private String newResVersion;
    private String resUrl;

    private Timer autoAddTimer;
    private int autoPercent;

    public UpdateAssetManager(InitActivity activity) {
        this.activity = activity;
        settingInfo = AppManager.getAppManager().getSettingInfo();
        gameDir = new File(activity.getFilesDir(), settingInfo.getGameDocName());
        tempFile = new File(gameDir, "res_download.tmp");
    }

    private SharedPreferences getPrefs() {
        return activity.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * 本地版本: 程序版本和已安装的资源版本 (未安装过为 "0")
     */
    public UpdateParameterInfo getUpdateParameterInfo() {
        UpdateParameterInfo info = new UpdateParameterInfo();
        info.appVersion = activity.getVersionName();
        // Exactly one entry is added, and check reads it back as element 0.
        info.resVersionList.add(getPrefs().getString(KEY_RES_VERSION, "0"));
        return info;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public String getNewResVersion() {
        return newResVersion;
    }

    /**
     * Returns at once; the retry dialog calls this again to make a fresh attempt.
     */
    public void checkUpdate() {
        inBackground(new Runnable() {
            @Override
            public void run() {
                check();
            }
        });
    }

    private void check() {
        UpdateParameterInfo info = getUpdateParameterInfo();
        final String resVersion = info.resVersionList.get(0);
        try {
            // For example, app version 1.0.0 with nothing installed gives
            // "?app_version=1.0.0&res_version=0" followed by the game mark, appended directly to
            // the control host URL.
            String query = "?app_version=" + URLEncoder.encode(info.appVersion, "UTF-8")
                    + "&res_version=" + URLEncoder.encode(resVersion, "UTF-8")
                    + AppManager.getAppManager().getCSGameMark();
            InputStream in = new URL(settingInfo.getControlHostUrl() + query).openStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            copy(in, answer, 0);
            in.close();
            // A reply that lacks any of the three keys throws JSONException and ends in the same
            // retry dialog as a network error.
            JSONObject json = new JSONObject(answer.toString("UTF-8"));
            newAppVersion = json.getString("app_version");
            newResVersion = json.getString("res_version");
            resUrl = json.getString("res_url");
        } catch (Exception e) {
            DBLog.e("check update failed: " + e);
            askRetry("无法连接更新服务器", new Runnable() {
                @Override
                public void run() {
                    checkUpdate();
                }
            });
            // Returning here keeps the UI step below from running with stale or null versions.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the resource version decides, and any difference counts: equal strings go
                // straight to onFinishedUpdate, while a different version, even a lower one, asks
                // for a download.
                if (newResVersion.equals(resVersion)) {
                    activity.onFinishedUpdate();
                    return;
                }
                activity.showNewVersionInfo();
                activity.confirm("发现新版本", "需要下载新的游戏资源", "退出", exitEvent, "下载",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                downloadInBackground();
                            }
                        });
            }
        });
    }

    private void downloadInBackground() {
        inBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    // install runs only after download returns normally; a failure in either step
                    // retries the whole download.
                    install();
                } catch (Exception e) {
                    DBLog.e("update failed: " + e);
                    askRetry("资源下载失败", new Runnable() {
                        @Override
                        public void run() {
                            downloadInBackground();
                        }
                    });
                }
            }
        });
    }

    private void download() throws IOException {
        gameDir.mkdirs();
        // A relative res_url resolves against the control host URL, and an absolute one replaces
        // it.
        URLConnection conn = new URL(new URL(settingInfo.getControlHostUrl()), resUrl).openConnection();
        // The length is -1 when the server does not send it, and copy then reports neither
        // progress nor speed.
        long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(tempFile);
        copy(in, out, total);
        in.close();
        out.close();
    }

    private void install() throws IOException {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showInstalling();
            }
        });
        // Install progress is based on time, not bytes: the timer adds autoSecondAdd percent each
        // second while the entries are unpacked.
        startAutoAdd();
        File resDir = new File(gameDir, settingInfo.getGameResDirName());
        ZipInputStream zip = new ZipInputStream(new FileInputStream(tempFile));
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            // Entry names keep their folders, so "map/level1.txt" becomes resDir/map/level1.txt.
            File file = new File(resDir, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            // copy stops at the end of the current entry because ZipInputStream.read returns -1
            // there, and total 0 turns off progress reports.
            copy(zip, out, 0);
            out.close();
        }
        zip.close();
        // commit writes synchronously, so the version is stored before onFinishedUpdate. If
        // unpacking throws, this line is never reached, the old version stays, and the next check
        // offers the update again.
        getPrefs().edit().putString(KEY_RES_VERSION, newResVersion).commit();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onFinishedUpdate();
            }
        });
    }

    /**
     * 复制数据流; total 大于0时 (下载) 报告进度, 并每秒报告一次网速
     */
    private void copy(InputStream in, OutputStream out, long total) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        long secondBytes = 0;
        long secondStart = System.currentTimeMillis();
        int lastPercent = -1;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            if (total <= 0) {
                continue;
            }
            done += n;
            secondBytes += n;
            // For 3 MB of 12 MB this gives 25; the UI is posted only when the whole percent
            // changes, so a download posts at most 101 times.
            final int percent = (int) (done * 100 / total);
            if (percent != lastPercent) {
                lastPercent = percent;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.updatePercentView(percent);
                    }
                });
            }
            long now = System.currentTimeMillis();
            // The clock is read only after a read returns, so a stalled connection reports no
            // speed until data arrives again.
            if (now - secondStart >= 1000) {
                // This scales the bytes since the last report to one second and then to KB:
                // 2,560,000 bytes over 1250 ms gives 2,048,000 B/s, which is 2000 KB/s.
                final long speed = secondBytes * 1000 / (now - secondStart) / 1024;
                secondBytes = 0;
                secondStart = now;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showNetSpeed(speed);
                    }
                });
            }
        }
    }

    private void startAutoAdd() {
        cancelAutoAdd(); // a retried install replaces the earlier timer
        autoPercent = 0;
        autoAddTimer = new Timer(true);
        autoAddTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The value is capped at 100: with autoSecondAdd 7 the label reads 7%, 14%, and so
                // on up to 98%, then 100% from then on; if autoSecondAdd is left at 0 it stays at
                // 0%.
                autoPercent = Math.min(100, autoPercent + autoSecondAdd);
                final String percent = autoPercent + "%";
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.updatePercentAge(percent);
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no timer exists; a cancelled Timer cannot be scheduled again, so
     * startAutoAdd always builds a new one.
     */
    public void cancelAutoAdd() {
        if (autoAddTimer != null) {
            autoAddTimer.cancel();
        }
    }

    /**
     * The boolean from delete is ignored, so a missing temp file is not an error.
     */
    public void cleanDLTempFile() {
        tempFile.delete();
    }

    private final View.OnClickListener exitEvent = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppManager.getAppManager().exitApp();
        }
    };

    /**
     * Posted to the UI thread because both callers run on background threads.
     */
    private void askRetry(final String msg, final Runnable retry) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.confirm("网络错误", msg, "退出", exitEvent, "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retry.run();
                    }
                });
            }
        });
    }

    private static void inBackground(Runnable task) {
        new Thread(task, "UpdateAssetManager").start();
    }
}
