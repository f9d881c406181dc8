/*
 * Local versions: the app version, plus a list that UpdateAssetManager fills with exactly one
 * resource version.
 */
package com.ucweb.db.xlib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地版本信息: 程序版本和资源版本
 */
public class UpdateParameterInfo {
    public String appVersion;
    public List<String> resVersionList = new ArrayList<String>();
}
