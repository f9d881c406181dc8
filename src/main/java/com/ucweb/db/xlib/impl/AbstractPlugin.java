package com.ucweb.db.xlib.impl;

/**
 * 渠道插件的基类
 */
public abstract class AbstractPlugin implements DBSDKImpl {
}
