/*
 * Sets up the platform settings before the game starts, then hands off to the game screen.
 * initPlatformInfo fills a PlatformInfo and registers it with the AppManager singleton, then
 * writes the control-server game mark, native library name, control host, resource directory and
 * log upload path to the shared settings. onEnterGame installs the SDK plugin on the same
 * singleton before it starts GameActivity.
 */
package com.jalronex.x3;

import android.content.Intent;

import com.jalronex.x.uc.UCPlugin;
import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.bean.PlatformInfo;
import com.ucweb.db.xlib.ui.activity.GameActivity;
import com.ucweb.db.xlib.ui.activity.X3InitActivity;

public class XInitActivity extends X3InitActivity {

	/**
	 * 填充渠道相关设置,设置游戏要拦截转发到C++的相关key<br>
	 * 1. 设置过完渠道信息后, 利用AppManager.getAppManager().setPlatformInfo(area) 设置到应用中.<br>
	 * 
	 */
	@Override
	public void initPlatformInfo() {
	    PlatformInfo area = new PlatformInfo(this);

		// TODO 不同渠道需要重新设置

		// UC SDK设置
		area.setName("uc");

		area.setLogin_url("uc");

		area.setSdkType(1);

		area.setAppID("YOUR_APP_ID");
		area.setCpID("YOUR_CP_ID");
		area.setServerID("0");

		// UC SDK设置
		area.setDebug(false);

        // 如果游戏需要自行拦截，则设置为true.(大部分单机游戏都有自行的返回键处理逻辑，即会拦截BACK )
        // 如果游戏使用系统的返回键操作，则设置为false；
		area.setNeedBackKey(true);

		// Registers the configured object; XEngineActivity.onKeyDown later reads isNeedBackKey
		// from this platform info to decide whether BACK and MENU go to the engine.
		AppManager.getAppManager().setPlatformInfo(area);

		final String CS_HOST_URL = "http://x.login.game.example/XControl/";
		// 用户改动，设置游戏信息用于控制服
		AppManager.getAppManager().setCSGameMark("otaku");
		AppManager.getAppManager().getSettingInfo().setSoFileName("libotaku.so");
		AppManager.getAppManager().getSettingInfo().setControlHostUrl(CS_HOST_URL);
		AppManager.getAppManager().getSettingInfo().setGameResDirName("Resource");
		AppManager.getAppManager().getSettingInfo().setUpLoadFileUrl("log/LogUpload");
	}

	@Override
	public void onEnterGame() {
		AppManager.getAppManager().setSDKPlugin(new UCPlugin());
		Intent intent = new Intent();
		intent.setClass(this, GameActivity.class);
		startActivity(intent);
		// Finishing removes this activity from the back stack, so BACK from the game does not
		// return here.
		finish();
	}
}
