/*
 * Holds process-wide state for the SDK wrapper in one lazily created instance: configuration, the
 * current platform, the current activity, the login message, the SDK init state, version strings,
 * the game mark, activity classes, the implementation plugin and the message sender. Callers read
 * and write this state through plain getters and setters. setSDKPlugin must run before initPlugin,
 * and setMessageSender before sendMsg2Game, or those calls only log or do nothing. exitApp
 * finishes the listed activities and then kills the current process.
 */
package com.ucweb.db.xlib;

import android.app.Activity;

import com.ucweb.db.xlib.bean.MessageSender;
import com.ucweb.db.xlib.bean.PlatformInfo;
import com.ucweb.db.xlib.bean.SettingInfo;
import com.ucweb.db.xlib.impl.DBSDKImpl;
import com.ucweb.db.xlib.tools.DBLog;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppManager {
    private static AppManager app = null;

    private boolean isPrintLog = true;//设置log是否打印

    private List<Activity> activityList = new LinkedList<Activity>(); // activity列表
    private Activity curActivity = null;// 当前页面
    
    private SettingInfo settingInfo = null;// 配置数据结构
    private PlatformInfo platformInfo = null;// 俩个平台配置（当前，只保留一个平台）

    private String loginMsg = ""; // 登录消息,用于传递登录参数发送给服务器，中心登录成功之后返回当前结构

    // 初始化状态： 0 未初始化 ；1 开始初始化 ；2初始化成功 ；3初始化失败
    private int SDKInitState = 0;

    private boolean isMultiTouch = true;// 是否支持多点触屏

    //核心so体版本
    private String soLibVersion = "0.0.0";
    // 封装壳版本
    private String xLibVersion = "3.5.0";

    /**
     * 访游海滩数据标识( 格式为 "&game_mark=XXXXX" )
     */
    private String gameMark = "&game_mark=mori";

    // 游戏Activity类名类
    private Class<?> gameActivityClass = null;

    // 起始界面Activity类名
    private Class<?> initActivityClass = null;

    // 实现类插件
    private DBSDKImpl mPlugin = null;

    /**
     * 单例 AppManager
     */
    public static AppManager getAppManager() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (app == null) {
            app = new AppManager();
        }
        return app;
    }

    public boolean isPrintLog() {
        return isPrintLog;
    }

    public void setPrintLog(boolean isPrintLog) {
        this.isPrintLog = isPrintLog;
    }

    public SettingInfo getSettingInfo() {

        // A default SettingInfo is created on demand, so this getter does not return null, even
        // after setSettingInfo(null).
        if (settingInfo == null)
            settingInfo = new SettingInfo();

        return settingInfo;
    }

    /**
     * 获取当前平台
     */
    public PlatformInfo getPlatformInfo() {
        // Returns null until setPlatformInfo has been called.
        return platformInfo;
    }

    /**
     * 设置当前平台
     */
    public void setPlatformInfo(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public Activity getCurActivity() {
        return curActivity;
    }

    public void setCurActivity(Activity curActivity) {
        this.curActivity = curActivity;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    /**
     * 记录用于被客户端登录的登录消息
     */
    public void setLoginMsg(String loginMsg) {
        // A null or empty input stores "" rather than null, so getLoginMsg never returns null.
        if (loginMsg == null) {

            this.loginMsg = "";
        } else if ("".equals(loginMsg)) {

            this.loginMsg = "";
        } else {
            try {
                // The input must parse as a JSON object; text such as a bare array or plain words
                // throws and leaves "" stored.
                JSONObject loginJson = new JSONObject(loginMsg);
                // Adds or overwrites the "os" key, so {"uid":1} is stored as {"uid":1,"os":"2"}.
                loginJson.put("os", "2");
                this.loginMsg = loginJson.toString();
            } catch (JSONException e) {
                this.loginMsg = "";
                e.printStackTrace();
            }
        }
    }

    public void exitApp() {
        System.out.println("----------------------------------------------------------");
        // 关闭所有Activity
        for (Activity activity : activityList) {
            // Skips activities that are already finishing, so finish() is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // 获取当前程序的进程来关闭
        int id = android.os.Process.myPid();
        // A pid of 0 is never passed to killProcess.
        if (id != 0) {
            android.os.Process.killProcess(id);
        }
    }

    public int getSDKInitState() {
        return SDKInitState;
    }

    /**
     * 设置SDK初始化状态，状态：0:未初始化,1:初始化中,2:初始化成功,3:初始化错误
     *
     * @param SDKInitState
     */
    public void setSDKInitState(int SDKInitState) {
        this.SDKInitState = SDKInitState;
    }

    public boolean isMultiTouch() {
        return isMultiTouch;
    }

    public void setMultiTouch(boolean isMultiTouch) {
        this.isMultiTouch = isMultiTouch;
    }

    public String getSoLibVersion() {
        return soLibVersion;
    }

    /**
     * 设置核心so体版本号
     */
    public void setSoLibVersion(String soLibVersion) {
        this.soLibVersion = soLibVersion;
    }

    public String getCSGameMark() {
        return gameMark;
    }

    /**
     * 设置访游海滩数据标识( mark = game_mark )
     */
    public void setCSGameMark(String gameMark) {
        // Pass only the bare mark: "abc" becomes "&game_mark=abc", while passing "&game_mark=abc"
        // would double the prefix.
        this.gameMark = "&game_mark=" + gameMark;
    }

    public Class<?> getGameActivityClass() {
        return gameActivityClass;
    }

    /**
     * 设置游戏Activity类
     */
    public void setGameActivityClass(Class<?> gameActivityClass) {
        this.gameActivityClass = gameActivityClass;
    }

    public String getXLibVersion() {
        return xLibVersion;
    }

    /**
     * 设置DBSDK封壳版本号
     */
    public void setXLibVersion(String xLibVersion) {
        this.xLibVersion = xLibVersion;
    }

    public Class<?> getInitActivityClass() {
        return initActivityClass;
    }

    /**
     * 设置起始界面Activity
     */
    public void setInitActivityClass(Class<?> iaClass) {
        this.initActivityClass = iaClass;
    }

    public DBSDKImpl getSDKPlugin() {
        return mPlugin;
    }

    public void setSDKPlugin(DBSDKImpl mPlugin) {
        this.mPlugin = mPlugin;
    }

    /**
     * 平台初始化接口
     */
    public void initPlugin() {
        // Initialization is delegated to the plugin, so setSDKPlugin must be called first;
        // otherwise an error is logged and nothing is initialized.
        if (mPlugin != null) {
            mPlugin.initPlugin();
        } else {
            DBLog.e("this.mPlugin = null");
        }
    }

    private MessageSender messageSender;

    public MessageSender getMessageSender() {
        return messageSender;
    }

    public void setMessageSender(MessageSender messageSender) {
        this.messageSender = messageSender;
    }

    public void sendMsg2Game(String type, String data, String param) {
        // With no sender set, the message is dropped silently and no error is reported.
        if (messageSender != null) {
            messageSender.send(type, data, param);
        }
    }

}
