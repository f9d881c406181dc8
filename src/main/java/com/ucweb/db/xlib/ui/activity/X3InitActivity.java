/*
 * Runs the update-and-load screen: loading the class first loads four native libraries, then init
 * binds the progress views, applies fixed host and game settings plus the subclass's platform
 * settings, and only then hands over to the base InitActivity. The base class drives progress,
 * speed, version and install callbacks, and this class draws them into its own views. When the
 * update finishes it clears temporary download files, shows the install-success text, calls
 * loadLib and then the subclass's onEnterGame. Subclasses must supply initPlatformInfo and
 * onEnterGame.
 */
package com.ucweb.db.xlib.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.Constants;
import com.ucweb.db.xlib.R;
import com.ucweb.db.xlib.bean.UpdateParameterInfo;
import com.ucweb.db.xlib.tools.network.NetTools;

public abstract class X3InitActivity extends InitActivity {

    private ImageView progressBar = null;
    private TextView netSpeedView;   //网络速度
    private TextView percentAgeTextView;
    private int progressBarWidth = 0;

    static {
        // Runs once when the class is first initialised, before any instance exists; if a library
        // is missing, loading the class fails with UnsatisfiedLinkError.
        System.loadLibrary("freeimage");
        System.loadLibrary("freetype");
        System.loadLibrary("openal");
        System.loadLibrary("json");
    }

    /**
     * Expects percent in 0–100 and sets the bar's view width to that share of the full bar plus
     * the left padding; with a 400-pixel bar and 25 percent the width becomes 100 plus the
     * padding.
     */
    private void setInitProgress(float percent) {

        ViewGroup.LayoutParams param = progressBar.getLayoutParams();
        param.width = (int) (progressBarWidth * percent / 100) + progressBar.getPaddingLeft();
        progressBar.setLayoutParams(param);
    }


    private void initCustom() {
        String CS_HOST_URL = "http://control.test.example/XControl/";
        AppManager.getAppManager().setCSGameMark("anhei");
        AppManager.getAppManager().getSettingInfo().setSoFileName("libotaku.so");
        AppManager.getAppManager().getSettingInfo().setControlHostUrl(CS_HOST_URL);
        AppManager.getAppManager().getSettingInfo().setGameDocName("DBX4");
        AppManager.getAppManager().getSettingInfo().setGameResDirName("Resource");
        AppManager.getAppManager().getSettingInfo().setUpLoadFileUrl("log/LogUpload");
    }

    @Override
    public void init() {
        progressBar = this.findViewById(R.id.progressBar);
        progressBarWidth = progressBar.getDrawable().getIntrinsicHeight();
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.upgrade_progress_bar);
        // The full bar width is the pixel width of the decoded progress-bar bitmap, and
        // setInitProgress scales from this value.
        progressBarWidth = bitmap.getWidth();

        netSpeedView = this.findViewById(R.id.netSpeedView);
        percentAgeTextView = this.findViewById(R.id.percentage);

        // Both settings calls run before super.init, so AppManager already holds the host and
        // platform values when the base initialisation starts.
        initCustom();
        initPlatformInfo();
        super.init();
    }

    @Override
    public void onFinishedUpdate() {
        UpdateAssetManager assetManager = getUpdateAssetManager();
        {//清理缓存
            assetManager.cleanDLTempFile();
        }

        {//修改下载用的信息
            TextView stateMsgTextView = findViewById(R.id.state_msg_text_view);
            stateMsgTextView.setText(Constants.INSTALL_SUCCESS);
        }

        // Runs after the success text is set; loadLib must come before onEnterGame so the subclass
        // starts the game with the library loaded.
        assetManager.cancelAutoAdd();
        loadLib();
        onEnterGame();

    }

    @Override
    public void updatePercentView(float percent) {
        setInitProgress(percent);
    }

    @Override
    public void updatePercentAge(String percent) {
        // Strips the percent sign and parses an integer, so "42%" becomes 42; text such as "42.5%"
        // throws NumberFormatException.
        setInitProgress(Integer.parseInt(percent.replace("%", "")));
    }

    @Override
    public void showLoacalVersion() {
        UpdateAssetManager assetManager = getUpdateAssetManager();
        UpdateParameterInfo info = assetManager.getUpdateParameterInfo();
        // Shows the first entry of resVersionList, so an empty list throws
        // IndexOutOfBoundsException.
        String versionTxt = String.format(Constants.VERSION_MSG_LOCAL, info.appVersion,
                info.resVersionList.get(0));
        localVersionTextView.setText(versionTxt);
    }

    @Override
    public void showNetSpeed(long speed) {
        // The speed is multiplied by 1024 before NetTools.size formats it, so a value of 2 is
        // passed as 2048.
        netSpeedView.setText(NetTools.size(1024 * speed) + "/S");
    }

    @Override
    public void showNewVersionInfo() {
        super.showNewVersionInfo();
        UpdateAssetManager assetManager = getUpdateAssetManager();
        String appVersion = assetManager.getNewAppVersion();
        String res1Version = assetManager.getNewResVersion();
        String versionTxt = String.format(Constants.VERSION_MSG_NEW, appVersion, res1Version);
        netVersionTextView.setText(versionTxt);
    }

    @Override
    public void showInstalling() {
        netSpeedView.setText("");
        super.showInstalling();
        // Set only after the base class has shown its installing state.
        getUpdateAssetManager().autoSecondAdd = 15;
    }

    @Override
    public void confirm(String title, final String msg, String cancelBtnTxt, final View.OnClickListener cancelEvent, String okBtnTxt, final View.OnClickListener okEvent) {
        Activity activity = this;
        // Climbs to the top-level parent so the dialog is built on the outermost activity when
        // this one is embedded.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        final Dialog dialog = new Dialog(activity, R.style.InitDialog);
        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(R.layout.x3_dialog, null);
        dialog.setContentView(view);

        Button cancelBtn = dialog.findViewById(R.id.leftBtnView);
        cancelBtn.setText(cancelBtnTxt);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button runs the caller's listener first and then dismisses the dialog, so
                // both listeners must be non-null.
                cancelEvent.onClick(view);
                dialog.dismiss();
            }
        });

        Button okBtn = dialog.findViewById(R.id.rightBtnView);
        okBtn.setText(okBtnTxt);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okEvent.onClick(view);
                dialog.dismiss();
            }
        });
        TextView msgView = dialog.findViewById(R.id.dialogTextView);
        msgView.setText(msg);
        // With the back key and outside touches both disabled, only the two buttons can close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public abstract void initPlatformInfo();

    public abstract void onEnterGame();
}
