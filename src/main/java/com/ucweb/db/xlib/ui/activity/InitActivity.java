/*
 * Base for the update screen. onCreate sets the layout, and init finds the two version views,
 * builds an UpdateAssetManager, has the subclass show the local version and starts the update
 * check. The manager calls back into showNewVersionInfo, showInstalling and the abstract progress
 * methods on the UI thread, and subclasses decide what onFinishedUpdate does.
 */
package com.ucweb.db.xlib.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.R;
import com.ucweb.db.xlib.ui.activity.base.BaseActivity;

/**
 * 更新界面: 显示本地版本, 检查并下载安装新资源, 完成后进入游戏.
 * 子类负责界面细节 (进度条, 网速, 版本文字).
 */
public abstract class InitActivity extends BaseActivity {

    protected TextView localVersionTextView;
    protected TextView netVersionTextView;
    private UpdateAssetManager updateAssetManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        init();
    }

    public void init() {
        localVersionTextView = findViewById(R.id.localVersionMsg);
        netVersionTextView = findViewById(R.id.netVersionMsg);
        // Order matters: showLoacalVersion runs only after the views and the manager exist, and
        // checkUpdate runs last because its callbacks update this screen.
        updateAssetManager = new UpdateAssetManager(this);
        showLoacalVersion();
        updateAssetManager.checkUpdate();
    }

    public UpdateAssetManager getUpdateAssetManager() {
        return updateAssetManager;
    }

    /**
     * 加载核心so, 例如 "libotaku.so" 按库名 "otaku" 加载
     */
    public void loadLib() {
        String soFileName = AppManager.getAppManager().getSettingInfo().getSoFileName();
        // Strips one leading "lib" and one trailing ".so" because System.loadLibrary adds both
        // back; a name that has neither passes through unchanged.
        System.loadLibrary(soFileName.replaceFirst("^lib", "").replaceFirst("\\.so$", ""));
    }

    public void showNewVersionInfo() {
        setStateMsg("发现新版本");
    }

    public void showInstalling() {
        setStateMsg("正在安装资源...");
    }

    private void setStateMsg(String msg) {
        ((TextView) findViewById(R.id.state_msg_text_view)).setText(msg);
    }

    /** 更新完成(或无需更新), UI线程调用 */
    public abstract void onFinishedUpdate();

    /** 下载进度, 0-100 */
    public abstract void updatePercentView(float percent);

    /** 安装进度, 如 "45%" */
    public abstract void updatePercentAge(String percent);

    public abstract void showLoacalVersion();

    /** 网速, KB/s */
    public abstract void showNetSpeed(long speed);
}
