/*
 * Mutable game configuration. The control host URL is the base onto which both the update query
 * and the crash upload path are appended by plain string concatenation, so upLoadFileUrl has to
 * continue the host URL directly. gameDocName names the folder under filesDir that holds the
 * download, and gameResDirName names the folder inside it where resources are unpacked.
 */
package com.ucweb.db.xlib.bean;

/**
 * 游戏配置: 核心so, 控制服地址, 资源目录, 日志上传地址
 */
public class SettingInfo {
    private String soFileName;
    private String controlHostUrl;
    private String gameDocName;
    private String gameResDirName;
    private String upLoadFileUrl;
    // 登录消息中存放 login_url 的字段名
    private String loginActionField = "action";

    public String getSoFileName() {
        return soFileName;
    }

    public void setSoFileName(String soFileName) {
        this.soFileName = soFileName;
    }

    public String getControlHostUrl() {
        return controlHostUrl;
    }

    public void setControlHostUrl(String controlHostUrl) {
        this.controlHostUrl = controlHostUrl;
    }

    public String getGameDocName() {
        return gameDocName;
    }

    public void setGameDocName(String gameDocName) {
        this.gameDocName = gameDocName;
    }

    public String getGameResDirName() {
        return gameResDirName;
    }

    public void setGameResDirName(String gameResDirName) {
        this.gameResDirName = gameResDirName;
    }

    public String getUpLoadFileUrl() {
        return upLoadFileUrl;
    }

    public void setUpLoadFileUrl(String upLoadFileUrl) {
        this.upLoadFileUrl = upLoadFileUrl;
    }

    public String getLoginActionField() {
        return loginActionField;
    }
}
