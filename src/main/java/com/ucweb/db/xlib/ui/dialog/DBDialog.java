/*
 * A Dialog that only applies the given theme and the db_dialog_layout content; callers fill in its
 * title, text and buttons.
 */
package com.ucweb.db.xlib.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ucweb.db.xlib.R;

/**
 * 通用确认框: 标题, 内容, 取消和确定按钮 (db_dialog_layout)
 */
public class DBDialog extends Dialog {

    public DBDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.db_dialog_layout);
    }
}
