/*
 * Contract for a channel SDK plugin: setup, account and payment actions, forwarding of activity
 * lifecycle and Back, and a free-form doActionFromGame(action, JSON message). GameActivity calls
 * onActivityCreate and then initSDK.
 */
package com.ucweb.db.xlib.impl;

import android.app.Activity;

import com.ucweb.db.xlib.bean.PayInfo;
import com.ucweb.db.xlib.handler.GameHandler;

import org.json.JSONObject;

/**
 * 渠道SDK插件接口, 由 AppManager 持有, 游戏通过它调用渠道功能
 */
public interface DBSDKImpl {
    void initPlugin();

    void initSDK();

    void gotoLogin();

    void gotoHome();

    void createSid(JSONObject msgJSON);

    void gotoPay(PayInfo payInfo);

    void logout();

    void exitSDK();

    void backMenuBtnAction();

    void doActionFromGame(String content, String msg);

    void onActivityCreate();

    void onActivityPause();

    void onActivityResume();

    void onActivityDestroy();

    Activity shareGameActivity();

    GameHandler shareGameHandler();
}
