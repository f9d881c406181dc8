/*
 * Update-screen text; each version format takes two %s values, program version first.
 */
package com.ucweb.db.xlib;

/**
 * 更新界面用到的文字
 */
public class Constants {
    public static final String INSTALL_SUCCESS = "资源安装完成";
    // 参数: 程序版本, 资源版本
    public static final String VERSION_MSG_LOCAL = "当前版本: %s  资源: %s";
    public static final String VERSION_MSG_NEW = "最新版本: %s  资源: %s";
}
