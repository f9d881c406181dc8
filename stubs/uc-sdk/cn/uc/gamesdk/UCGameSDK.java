/*
 * Stand-in for the UC game SDK, the sign-in and billing service that no registry serves.
 * It talks to no server: it keeps the SDK state in memory, logs each call with android.util.Log
 * (tag "UCGameSDK") and answers the listeners at once. Pay answers unpaid unless a test's own
 * call to setTestPaid(true) says otherwise.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";

	private static UCGameSDK sdk = null;

	private boolean inited = false;
	private String sid = null;
	private boolean testPaid = false;
	private UCCallbackListener<String> logoutListener = null;

	public static UCGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new UCGameSDK();
		}
		return sdk;
	}

	/** For tests only: the billing stand-in answers unpaid until a test sets this. */
	public void setTestPaid(boolean testPaid) {
		this.testPaid = testPaid;
	}

	public String getSid() {
		return sid;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLogLevel(UCLogLevel level) {
		Log.i(TAG, "setLogLevel " + level);
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		Log.i(TAG, "initSDK " + info + ", debug=" + debug);
		inited = true;
		listener.callback(0, "init success");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		if (!inited) {
			Log.i(TAG, "login before initSDK");
			listener.callback(-10, "not inited");
			return;
		}
		sid = UUID.randomUUID().toString();
		Log.i(TAG, "login sid=" + sid);
		listener.callback(0, "login success");
	}

	public void enterUserCenter(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		checkListener(listener);
		// -10: not inited, -11: nobody logged in
		int code = !inited ? -10 : sid == null ? -11 : 0;
		Log.i(TAG, "enterUserCenter " + code);
		listener.callback(code, "user center");
	}

	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		checkListener(listener);
		Log.i(TAG, "pay " + info + ", paid=" + testPaid);
		if (!testPaid) {
			listener.callback(-500, null);
			return;
		}
		listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), 1, "stand-in"));
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		logoutListener = listener;
	}

	public void logout() throws UCCallbackListenerNullException {
		checkListener(logoutListener);
		Log.i(TAG, "logout sid=" + sid);
		sid = null;
		logoutListener.callback(0, "logout");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		checkListener(listener);
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		Log.i(TAG, "showFloatButton " + x + "," + y + " " + visible);
	}

	public void destoryFloatButton(Activity activity) {
		Log.i(TAG, "destoryFloatButton");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "exitSDK");
		// -702: the player confirmed the exit
		listener.callback(-702, "exit");
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	private static void checkListener(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}
}
