/*
 * Base activity that, on creation, registers itself as AppManager's current activity, keeps the
 * screen on and installs the app's uncaught-exception handler. The keep-screen-on flag is cleared
 * in onStop and set again in onResume, so it only applies while the activity is in use. It also
 * offers a lookup of the installed version name and a modal two-button confirm dialog that
 * subclasses can override.
 */
package com.ucweb.db.xlib.ui.activity.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.R;
import com.ucweb.db.xlib.exception.DBUncaughtException;
import com.ucweb.db.xlib.tools.DBLog;
import com.ucweb.db.xlib.ui.dialog.DBDialog;

public class BaseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().setCurActivity(this);
        //保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Replaces the process-wide default handler for every thread, and does so again each time
        // any subclass is created.
        Thread.setDefaultUncaughtExceptionHandler(new DBUncaughtException()); //设置异常处理
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // onResume adds the flag again when the activity comes back.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }


    /**
     * Returns "0.0.0" if the package lookup throws NameNotFoundException; the error is logged and
     * not rethrown.
     */
    public String getVersionName() {
        String verName = "0.0.0";
        try {
            verName = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DBLog.e("获取APK版本信息异常");
            e.printStackTrace();
        }
        return verName;
    }

    public void confirm(String title, final String msg, String cancelBtnTxt, final View.OnClickListener cancelEvent, String okBtnTxt, final View.OnClickListener okEvent) {
        Activity activity = this;
        // Walks up to the outermost parent activity so the dialog is attached there when this
        // activity is nested.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        final DBDialog dialog = new DBDialog(activity, R.style.XDialog);
        // The dialog is shown before its buttons and text views are looked up and filled in.
        dialog.show();
        Button cancelBtn = dialog.findViewById(R.id.dialog_button_cancel);
        cancelBtn.setText(cancelBtnTxt);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before the dismiss, and a null cancelEvent or okEvent
                // throws when its button is tapped.
                cancelEvent.onClick(view);
                dialog.dismiss();
            }
        });

        Button okBtn = dialog.findViewById(R.id.dialog_button_ok);
        okBtn.setText(okBtnTxt);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okEvent.onClick(view);
                dialog.dismiss();
            }
        });
        TextView msgView = dialog.findViewById(R.id.dialog_msg);
        msgView.setText(msg);
        TextView titleTV = dialog.findViewById(R.id.dialog_title);
        titleTV.setText(title);
        // Back-key and outside-touch cancelling are turned off, so the dialog closes only through
        // its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
