/*
 * Shows dialogs on the thread of the Looper this Handler is bound to, chosen by Message.what: 1
 * carries a DialogMessage with a title and text, 2 an EditBoxMessage whose text the user can edit.
 * The edited text goes back to native code through XEngineActivityJNI, handed to the activity's
 * runOnGLThread rather than called from the dialog's click thread.
 */
package com.ucweb.db.xengine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 在UI线程显示引擎请求的对话框: what 1 消息框, what 2 输入框
 */
public class XEngineHandler extends Handler {
	public final static int HANDLER_SHOW_DIALOG = 1;
	public final static int HANDLER_SHOW_EDITBOX_DIALOG = 2;

	private final XEngineActivity mActivity;

	public XEngineHandler(XEngineActivity activity) {
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored; msg.obj must hold the class that matches what, or the
		// cast throws ClassCastException.
		switch (msg.what) {
		case HANDLER_SHOW_DIALOG:
			showDialog((DialogMessage) msg.obj);
			break;
		case HANDLER_SHOW_EDITBOX_DIALOG:
			showEditBoxDialog((EditBoxMessage) msg.obj);
			break;
		}
	}

	private void showDialog(DialogMessage dialogMessage) {
		// The Ok button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(mActivity)
				.setTitle(dialogMessage.title)
				.setMessage(dialogMessage.message)
				.setPositiveButton("Ok", null)
				.create()
				.show();
	}

	private void showEditBoxDialog(EditBoxMessage editBoxMessage) {
		final EditText editText = new EditText(mActivity);
		editText.setText(editBoxMessage.content);
		// Zero or a negative maxLength leaves the input unlimited; with 10, the LengthFilter
		// rejects every character past the tenth.
		if (editBoxMessage.maxLength > 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(editBoxMessage.maxLength) });
		}
		new AlertDialog.Builder(mActivity)
				.setTitle(editBoxMessage.title)
				.setView(editText)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is read here, before the hop to runOnGLThread, so the runnable
						// carries a plain String and never touches the EditText from another
						// thread.
						final String result = editText.getText().toString();
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								XEngineActivityJNI.setEditTextDialogResult(result);
							}
						});
					}
				})
				.create()
				.show();
	}

	public static class DialogMessage {
		public String title;
		public String message;

		public DialogMessage(String title, String message) {
			this.title = title;
			this.message = message;
		}
	}

	public static class EditBoxMessage {
		public String title;
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;

		public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
			this.title = title;
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
		}
	}
}
