/*
 * Holds only the listener through which the engine asks the Java side for dialogs and
 * runOnGLThread tasks.
 */
package com.ucweb.db.xengine;

public class XEngineHelper {

	/**
	 * 引擎对Java层的请求: 弹出对话框, 在引擎线程执行任务
	 */
	public interface XEngineHelperListener {
		void showDialog(final String pTitle, final String pMessage);

		void runOnGLThread(final Runnable pRunnable);
	}
}
