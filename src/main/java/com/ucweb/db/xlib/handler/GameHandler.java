package com.ucweb.db.xlib.handler;

/**
 * 插件可共享给游戏的处理器类型
 */
public class GameHandler {
}
