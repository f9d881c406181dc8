/*
 * Mutable channel settings: name, login URL, SDK type, app, CP and server ids, a debug flag and
 * whether the game handles the back key itself. Every field starts at its Java default, so ids
 * read before a setter runs come back null, sdkType is 0 and both flags are false. The tests fill
 * the ids with plain numeric strings such as "551".
 */
package com.ucweb.db.xlib.bean;

import android.content.Context;

/**
 * 渠道(平台)信息
 */
public class PlatformInfo {
    private String name;
    private String login_url;
    private int sdkType;
    private String appID;
    private String cpID;
    private String serverID;
    private boolean debug;
    // 游戏是否自行拦截返回键
    private boolean needBackKey;

    public PlatformInfo(Context context) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogin_url() {
        return login_url;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCpID() {
        return cpID;
    }

    public void setCpID(String cpID) {
        this.cpID = cpID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isNeedBackKey() {
        return needBackKey;
    }

    public void setNeedBackKey(boolean needBackKey) {
        this.needBackKey = needBackKey;
    }
}
