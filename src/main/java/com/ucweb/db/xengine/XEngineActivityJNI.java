/*
 * Declares the static native entry points the Java side uses to drive the engine. No library is
 * loaded in this class, so a call made before the library is linked throws UnsatisfiedLinkError;
 * XEngineActivity catches it around create and resume and calls GameBridge.dbRebootJNI.
 */
package com.ucweb.db.xengine;

import android.content.res.AssetManager;
import android.view.Surface;

public class XEngineActivityJNI {

	public static native void setEditTextDialogResult(final String pResult);

	public static native String getContentText();

	/**
	 * XEngineActivity's loop calls this only after initWindow.
	 */
	public static native void renderOneFrame();

	public static native void insertText(final String pText);

	public static native void deleteBackward();

	public static native void touchesBegin(final int pID, final float pX, final float pY);

	public static native void touchesEnd(final int pID, final float pX, final float pY);

	/**
	 * The three arrays are parallel: index i holds one pointer's id, x and y.
	 */
	public static native void touchesMove(final int[] pIDs, final float[] pXs, final float[] pYs);

	public static native void touchesCancel(final int[] pIDs, final float[] pXs, final float[] pYs);

	/**
	 * XEngineActivity.onKeyDown ignores the result and consumes BACK and MENU either way.
	 */
	public static native boolean keyDown(final int pKeyCode);

	public static native void resume();

	public static native void pause();

	public static native void create(AssetManager am);

	public static native void destroy();

	public static native void setApkPath(String pApkPath);

	/**
	 * Paired with termWindow for each surface's lifetime; create must have run first.
	 */
	public static native void initWindow(Surface window);

	public static native void termWindow();

	/** Hands a platform message (AppManager.sendMsg2Game) to the engine. */
	public static native void sendMessage(String pType, String pData, String pParam);

}
