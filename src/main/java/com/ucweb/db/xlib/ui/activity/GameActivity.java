/*
 * Engine activity that links the game to the channel plugin. On create it installs a MessageSender
 * that queues each platform message onto runOnGLThread for XEngineActivityJNI.sendMessage, then
 * has AppManager build the plugin and calls onActivityCreate and initSDK in that order. Pause,
 * resume and destroy go to the plugin after the superclass runs.
 */
package com.ucweb.db.xlib.ui.activity;

import android.os.Bundle;

import com.ucweb.db.xengine.XEngineActivity;
import com.ucweb.db.xengine.XEngineActivityJNI;
import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.bean.MessageSender;

/**
 * 游戏界面: 运行引擎, 把平台消息转给游戏, 把生命周期交给渠道插件
 */
public class GameActivity extends XEngineActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 平台消息在引擎线程交给游戏
        AppManager.getAppManager().setMessageSender(new MessageSender() {
            @Override
            public void send(final String type, final String data, final String param) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        XEngineActivityJNI.sendMessage(type, data, param);
                    }
                });
            }
        });
        AppManager.getAppManager().initPlugin();
        AppManager.getAppManager().getSDKPlugin().onActivityCreate();
        AppManager.getAppManager().getSDKPlugin().initSDK();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppManager.getAppManager().getSDKPlugin().onActivityPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppManager.getAppManager().getSDKPlugin().onActivityResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().getSDKPlugin().onActivityDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back does not finish the activity unless the
        // plugin does it.
        AppManager.getAppManager().getSDKPlugin().backMenuBtnAction();
    }
}
