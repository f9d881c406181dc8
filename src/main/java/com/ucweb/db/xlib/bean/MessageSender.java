/*
 * One callback that carries three strings, type, data and param, towards the game.
 */
package com.ucweb.db.xlib.bean;

/**
 * 把平台消息转发给游戏(C++)
 */
public interface MessageSender {
    void send(String type, String data, String param);
}
