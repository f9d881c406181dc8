/*
 * Connects the game's plugin calls to the UC game SDK. initSDK configures the SDK from
 * AppManager's platform info; once the SDK reports success, or the stored init state is already 1,
 * onInitFinished registers the logout listener and sends "SDKInitFinish" to the game. gotoLogin
 * runs the SDK login, and its callback builds a JSON message that createSid completes with the
 * login URL, stores in AppManager and announces as "SDKLoginSuccess". logout sets isRelogining so
 * login requests are ignored until the SDK's logout notification clears it and starts login again
 * on the UI thread.
 */
package com.jalronex.x.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.bean.PayInfo;
import com.ucweb.db.xlib.bean.PlatformInfo;
import com.ucweb.db.xlib.handler.GameHandler;
import com.ucweb.db.xlib.impl.AbstractPlugin;
import com.ucweb.db.xlib.tools.DBLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UCPlugin extends AbstractPlugin {

	/**
	 * Set from AppManager's current activity in initPlugin; every SDK call here passes it, so
	 * initPlugin must run before initSDK, login, pay or the float button.
	 */
	private Activity activity;
	
	/**
	 * Becomes true on the first successful login callback and is reset only when gotoLogin starts
	 * a new attempt; it decides whether a failed callback still reports an empty login message.
	 */
	private boolean loginSuccessStatus = false;
	
	/**
	 * While true, gotoLogin returns without calling the SDK.
	 */
	private boolean isRelogining = false;
	
	@Override
	public void initPlugin() {
		activity = AppManager.getAppManager().getCurActivity();

	}

	@Override
	public void gotoLogin() {
		DBLog.e(" i am the gotoLogin!");

		if (!isRelogining) {
			loginSuccessStatus = false;
			UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					switch (code) {
					case 0:
						loginSuccessStatus = true;

						JSONObject msgJsonObject = new JSONObject();
						PlatformInfo platformInfo = AppManager.getAppManager().getPlatformInfo();
						// The message carries the SDK session id, the configured app and server
						// ids and a fixed version "2"; if a put throws, the remaining fields are
						// skipped but createSid still runs.
						try {
							msgJsonObject.put("sid", UCGameSDK.defaultSDK().getSid());
							msgJsonObject.put("gameid", platformInfo.getAppID());
							msgJsonObject.put("serverid", platformInfo.getServerID());
							msgJsonObject.put("version", "2");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						createSid(msgJsonObject);
						break;
					default:
						// Failed login before any success still reports an empty login message
						if (!loginSuccessStatus) {
							JSONObject emptyJsonObject = new JSONObject();
							createSid(emptyJsonObject);
						}
						break;
					}
				}
			};

			try {
				UCGameSDK.defaultSDK().login(activity, loginCallbackListener);
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void gotoHome() {
		DBLog.e(" i am the gotoHome!");
		try {
			UCGameSDK.defaultSDK().enterUserCenter(activity, new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					switch (statuscode) {
					// Status -11 starts login again and -10 re-runs initSDK; other codes are
					// ignored.
					case -11:
						gotoLogin();
						break;
					case -10:
						initSDK();
						break;
					default:
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void createSid(JSONObject msgJSON) {
		try {
			// Adds the login URL under the key named by the setting info, so even the empty
			// message from a failed login ends up holding this one field.
			msgJSON.put(AppManager.getAppManager().getSettingInfo().getLoginActionField(), AppManager.getAppManager().getPlatformInfo().getLogin_url());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DBLog.e(" i am the createSid!----sid = "+ msgJSON.toString());

		AppManager.getAppManager().setLoginMsg(msgJSON.toString());
		// The float button is set up on the first login message, before the game is told that
		// login succeeded.
		show9GameTips();
		AppManager.getAppManager().sendMsg2Game("Core", "SystemMessage", "SDKLoginSuccess");
	}

	@Override
	public void gotoPay(PayInfo p) {
		DBLog.e(" i am the gotoPay! And the payInfo = "+p.toString());
		
		UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
			   @Override
			   public void callback(int statuscode, OrderInfo info) {
			      // Only a status of 0 with a non-null order prints the order details; the game is
			      // not sent the payment result from here.
			      if(statuscode == 0 && info != null){
				 String orderId = info.getOrderId();
				 float amount = info.getOrderAmount();
				 int payWay = info.getPayWay();
				 String payWayname = info.getPayWayName();
				 System.out.print(orderId+","+amount+","+payWay+","+payWayname);
			     }
			   }
			};
			
			PaymentInfo pInfo = new PaymentInfo();
			String customInfo = p.getPayParam();
			pInfo.setCustomInfo(customInfo);
			// Server id and amount are parsed from strings, so a non-numeric value throws out of
			// gotoPay before the SDK is called; an amount of "6" becomes 6.0f.
			pInfo.setServerId(Integer.parseInt(AppManager.getAppManager().getPlatformInfo().getServerID()));
			pInfo.setAmount(Float.parseFloat(p.getAmount()));
			try {
				UCGameSDK.defaultSDK().pay(activity, pInfo, payResultListener);
			} catch (UCCallbackListenerNullException e1) {
			}
	}

	@Override
	public void initSDK() {
		// Init state 1 means an earlier init finished, so the SDK is not initialised again and
		// only the finish steps run.
		if(AppManager.getAppManager().getSDKInitState() != 1) {
			try {
			    GameParamInfo gpi = new GameParamInfo();
			    PlatformInfo platformInfo = AppManager.getAppManager().getPlatformInfo();
			    gpi.setCpId(Integer.parseInt(platformInfo.getCpID()));
			    gpi.setGameId(Integer.parseInt(platformInfo.getAppID()));
			    gpi.setServerId(Integer.parseInt(platformInfo.getServerID()));
			    gpi.setFeatureSwitch(new FeatureSwitch(true , false ));
			    UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			    UCGameSDK.defaultSDK().setLogLevel(UCLogLevel.DEBUG);
			    System.out.println("activity = " + activity);
			    UCGameSDK.defaultSDK().initSDK(activity, UCLogLevel.DEBUG, platformInfo.isDebug(), gpi,
			    		new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							switch(code){
								// Code -100 calls initSDK again from inside the callback, once for
								// each such reply.
								case -100:
									initSDK();
									break;
								case 0:
									 onInitFinished();
									 break;
								default:
									break;
							}
						}
		    });
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			onInitFinished();
		}
	}

	/**
	 * Runs when the SDK reports a logout: clears the flag set by logout, then calls gotoLogin on
	 * the UI thread, which now goes ahead because the flag is false.
	 */
	private UCCallbackListener<String> logoutCallBack = new UCCallbackListener<String>() {
		@Override
		public void callback(int code, String msg) {
			isRelogining = false;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gotoLogin();
				}
			});
		}
	};
	
	private void onInitFinished() {
		// Stored before the game is notified so later initSDK calls take the short path.
		AppManager.getAppManager().setSDKInitState(1);
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutCallBack);
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		}
		AppManager.getAppManager().sendMsg2Game("Core", "SystemMessage", "SDKInitFinish");
	}
	

	private boolean isShow = false;
	private void show9GameTips() {
			// isShow makes the float button be created and shown only once per plugin instance,
			// even across repeated logins.
			if (!isShow) {
				isShow = true;
				try {
					UCGameSDK.defaultSDK().createFloatButton(activity,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
								}
							});
				} catch (UCCallbackListenerNullException e1) {
					e1.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
				try {
					UCGameSDK.defaultSDK().showFloatButton(activity, 100, 50, true);
				} catch (UCCallbackListenerNullException e1) {
					e1.printStackTrace();
				}
			}

	}
	
	@Override
	public void exitSDK() {

	}
	
	@Override
	public void onActivityCreate() {
		
	}

	@Override
	public void onActivityDestroy() {
		
	}

	@Override
	public void onActivityPause() {
		
	}

	@Override
	public void onActivityResume() {
		
	}
	
	
	private void ucSdkExit() {
		UCGameSDK.defaultSDK().exitSDK(activity,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String data) {
						// Only status -702 destroys the float button and exits the app; every
						// other code leaves the game running.
						if (-703 == statuscode) {
						} else if (-702 == statuscode) {
							Log.e("UCGameSDK", "退出SDK");
							UCGameSDK.defaultSDK().destoryFloatButton(AppManager.getAppManager().getCurActivity());
							AppManager.getAppManager().exitApp();

						}
					}
		});
	}

	private void ucSdkSubmitExtendData(String data) {
		try {
			// Expects a JSON object with string fields roleId, roleName, roleLevel and service,
			// where service fills both zoneId and zoneName; bad JSON or a missing field is printed
			// and nothing is submitted.
			JSONObject json = new JSONObject(data);
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", json.getString("roleId"));
			jsonExData.put("roleName", json.getString("roleName"));
			jsonExData.put("roleLevel", json.getString("roleLevel"));
			jsonExData.put("zoneId", json.getString("service"));
			jsonExData.put("zoneName", json.getString("service"));
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",jsonExData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doActionFromGame(String content, String msg) {
		// Only the "UCRoleInfo" action is handled; any other content is ignored.
		if ("UCRoleInfo".equals(content) ) {
			ucSdkSubmitExtendData(msg);
		}
	}
	
	@Override
	public void backMenuBtnAction() {
		// The SDK exit call is posted to the current activity's UI thread.
		AppManager.getAppManager().getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				ucSdkExit();
			}
		});
	}

	@Override
	public Activity shareGameActivity() {
		return AppManager.getAppManager().getCurActivity();
	}

	@Override
	public GameHandler shareGameHandler() {
		// Callers get no handler from this plugin.
		return null;
	}

	@Override
	public void logout() {
		try {
			// Set before logout so that gotoLogin does nothing until the logout listener clears
			// the flag. If logout throws, the flag is cleared again.
			isRelogining = true;
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
			isRelogining = false;
			e.printStackTrace();
		}
	}

}
