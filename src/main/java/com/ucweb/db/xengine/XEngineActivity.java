/*
 * Hosts the native engine on a SurfaceView and forwards lifecycle, surface, touch and key events
 * to it through the static native methods of XEngineActivityJNI. Every one of those native calls
 * runs inside a Runnable posted to the one main-thread handler, so they run one at a time in
 * posting order, interleaved with a render loop that reposts itself each pass. Engine creation
 * waits for the first valid surface: surfaceCreated posts a one-time init that calls create and
 * starts the loop, and the loop's next pass calls initWindow before any frame is rendered. The
 * static xEngineActivity reference lets static callers reach the latest created instance.
 */
package com.ucweb.db.xengine;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.R;
import com.ucweb.db.xlib.bridge.GameBridge;
import com.ucweb.db.xlib.ui.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 只负责做Wrapper
 * 
 * 
 */
public class XEngineActivity extends BaseActivity implements SensorEventListener,
		XEngineHelper.XEngineHelperListener, ScreenListener.ScreenStateListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private final static long NANOSECONDSPERSECOND = 1000000000L;
	/**
	 * Divisor that turns the nanosecond gap into whole milliseconds for Thread.sleep.
	 */
	private final static long NANOSECONDSPERMILLISECOND = 1000000;

	/**
	 * Target frame time of 1/30 s: 33,333,333.33 ns truncated by the cast to 33,333,333, so the
	 * loop caps frames near 30 per second.
	 */
	private static long sAnimationInterval = (long) (1.0 / 30 * XEngineActivity.NANOSECONDSPERSECOND);
	/**
	 * Set in onCreate and not cleared in this class; showEditTextDialog checks it for null before
	 * use.
	 */
	public static XEngineActivity xEngineActivity = null;

	// ===========================================================
	// Fields
	// ===========================================================

	private long mLastTickInNanoSeconds;

	/**
	 * Queue shared by the render loop, lifecycle, touch and key work, so engine calls never
	 * overlap.
	 */
	protected Handler handler = null;
	/**
	 * Separate handler for dialog requests, told apart by their message what codes.
	 */
	private XEngineHandler mHandler;

	protected SurfaceView surfaceView = null;
	/**
	 * Surface from the latest surfaceCreated; the render loop passes it to initWindow, and
	 * surfaceDestroyed clears it.
	 */
	protected Surface lastSurface = null;
	private Runnable renderer = null;
	/**
	 * Read by the render loop; while it is true the loop stops reposting itself.
	 */
	private boolean paused = false;
	/**
	 * Set before create runs, so later surfaceCreated posts never call create again, even if the
	 * first attempt failed.
	 */
	private boolean initXEngine = false;
	private AssetManager assetMgr = null;

	// 激活屏幕状态的监听
	private ScreenListener mScreenListener;

	// ===========================================================
	// Constructors
	// ===========================================================

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Seeds the frame timer, so the first frame's interval is measured from activity creation.
		this.mLastTickInNanoSeconds = System.nanoTime();
		xEngineActivity = this;
		mHandler = new XEngineHandler(this);
		// Created in onCreate, so it is bound to the main looper; it must exist before sysInit,
		// whose callbacks post to it.
		handler = new Handler();

		sysInit();

		// Created here but only started in onResume through begin.
		mScreenListener = new ScreenListener(this);

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// 暂时不管SensorEventListener的实现
	// ===========================================================

	/**
	 * 实现屏幕被激活的事件，接口逻辑
	 * */
	@Override
	public void onUserPresent() {
	}
	/**
	 * 实现屏幕被激活的事件，接口逻辑
	 * */
	@Override
	public void onScreenOn() {
		// If the native library is not linked, the UnsatisfiedLinkError is logged and
		// GameBridge.dbRebootJNI is called instead.
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					XEngineActivityJNI.resume();

				} catch (UnsatisfiedLinkError e) {

					e.printStackTrace();
					GameBridge.dbRebootJNI();
				}
			}

		});
	}

	/**
	 * 实现屏幕关闭的事件，暂停引擎
	 * */
			@Override
			public void onScreenOff(){
				// Pauses the engine when the screen turns off, behind any work already queued.
				this.handler.post(new Runnable() {
						@Override
						public void run() {
							XEngineActivityJNI.pause();

						}
			});
		}

	@Override
	public void onPause() {
		super.onPause();
		// Posted rather than called directly, so it runs between render passes; the screen
		// listener is unregistered in the same task.
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				// pause First
				XEngineActivityJNI.pause();
				mScreenListener.unregisterListener();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the screen listener, matching the unregister done in onPause.
		mScreenListener.begin(this);
		// Queued like pause, so a pause followed by a resume reaches the engine in that order.
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				// then resume
				try {
					XEngineActivityJNI.resume();

				} catch (UnsatisfiedLinkError e) {

					e.printStackTrace();
					GameBridge.dbRebootJNI();
				}
			}
		});
	}

	@Override
	public void showDialog(final String pTitle, final String pMessage) {
		Message msg = new Message();
		// The what codes (see showEditTextDialog) let the handler tell a message dialog from an
		// edit box request.
		msg.what = XEngineHandler.HANDLER_SHOW_DIALOG;
		msg.obj = new XEngineHandler.DialogMessage(pTitle, pMessage);
		// Goes to mHandler, not handler, so the dialog is shown by XEngineHandler instead of being
		// queued as engine work.
		this.mHandler.sendMessage(msg);
	}

	/**
	 * Packs the edit box settings into an EditBoxMessage for XEngineHandler; if no activity or
	 * handler exists yet, the request is dropped.
	 */
	public static void showEditTextDialog(final String pTitle, final String pContent, final int pInputMode,
			final int pInputFlag, final int pReturnType, final int pMaxLength) {

		Message msg = new Message();
		msg.what = XEngineHandler.HANDLER_SHOW_EDITBOX_DIALOG;
		msg.obj = new XEngineHandler.EditBoxMessage(pTitle, pContent, pInputMode, pInputFlag, pReturnType, pMaxLength);
		if (xEngineActivity != null && xEngineActivity.mHandler != null) {
			xEngineActivity.mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		final Runnable destroyer = new Runnable() {
			@Override
			public void run() {
				XEngineActivityJNI.destroy();
			}
		};
		// destroy is queued after any pending frames and events, so it runs after super.onDestroy
		// has returned.
		handler.post(destroyer);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	boolean wndCreate = false;

	/**
	 * Creates the SurfaceView, wires its callbacks and makes it the content view; the init
	 * runnable defined here only runs once a valid surface exists.
	 */
	private void sysInit() {
		final Runnable initRunnable = new Runnable() {
			@Override
			public void run() {
				// Every surfaceCreated posts this runnable, so the flag turns later posts into
				// no-ops.
				if (!initXEngine) {
					initXEngine = true;
					// 先执行init，再执行resume
					if (assetMgr == null)
						assetMgr = getResources().getAssets();

					try {
						// On UnsatisfiedLinkError the render loop is never started.
						XEngineActivityJNI.create(assetMgr);
					} catch (UnsatisfiedLinkError e) {
						e.printStackTrace();
						GameBridge.dbRebootJNI();
						return;
					}

					// 只会执行一次
					renderer = new Runnable() {
						@Override
						public void run() {
							// Once paused is true this pass does not repost, so the loop stops.
							if (!paused) {
								// The first pass after a surface appears attaches it and returns
								// without rendering, so no frame is drawn before the window
								// exists; after surfaceDestroyed clears wndCreate, the next
								// surface repeats this step.
								if (!wndCreate && lastSurface != null) {
									wndCreate = true;
									XEngineActivityJNI.initWindow(lastSurface);
									handler.post(this);
									return;
								} else if (initXEngine && wndCreate) {
									final long nowInNanoSeconds = System.nanoTime();
									final long interval = nowInNanoSeconds - mLastTickInNanoSeconds;

									XEngineActivityJNI.renderOneFrame();

									// Example: with the 33,333,333 ns target and 13,333,333 ns
									// since the last tick, the gap is 20,000,000 ns; divided by
									// 1,000,000, this sleeps 20 ms on the main thread.
									if (interval < XEngineActivity.sAnimationInterval) {
										try {
											Thread.sleep((XEngineActivity.sAnimationInterval - interval)
													/ XEngineActivity.NANOSECONDSPERMILLISECOND);
										} catch (final Exception e) {
										}
									}

									// Stores the time from before the frame, so the next interval
									// counts this frame's render time and any sleep.
									mLastTickInNanoSeconds = nowInNanoSeconds;
								}
								// While there is no window, neither branch runs and the loop keeps
								// reposting, idling through the queue.
								handler.post(this);
							}
						}
					};
					// Starts the loop once; after that the renderer keeps itself going.
					handler.post(renderer);// 一直执行
				}

			}
		};
		surfaceView = new SurfaceView(this);
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Ignores callbacks whose surface is missing or invalid.
				if (holder.getSurface() != null && holder.getSurface().isValid()) {
					// isDoneInit keeps later surfaces from showing the launcher dialog again.
					if (!isDoneInit) {
						startPrePlayGameAnimation();
					}
					isDoneInit = true;
					lastSurface = holder.getSurface();
					// Posted on every valid surface; initXEngine limits creation to once, and
					// later surfaces only update lastSurface for the loop.
					handler.post(initRunnable);
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Clearing wndCreate and lastSurface first makes the loop idle instead of
				// rendering before termWindow runs.
				if (initXEngine && wndCreate) {
					wndCreate = false;
					lastSurface = null;
					handler.post(new Runnable() {
						@Override
						public void run() {
							XEngineActivityJNI.termWindow();
						}
					});
				}

			}
		});
		setContentView(surfaceView);
	}

	private Dialog laucherDialog;
	Timer laucherTimer;
	TimerTask stopLaucherTimerTask;
	/**
	 * Launcher dialog display time in milliseconds, read when the timer is scheduled.
	 */
	public static int laucherShowTime = 3500;
    private boolean isDoneInit = false;

	/**
	 * Shows the non-cancelable launcher dialog, and a daemon timer closes it after laucherShowTime
	 * ms.
	 */
	private void startPrePlayGameAnimation() {

		Activity baseActivity = this;

		// Climbs to the outermost parent, so the dialog attaches to the root activity when this
		// one is embedded.
		while (baseActivity.getParent() != null) {
			baseActivity = baseActivity.getParent();
		}

		laucherDialog = new Dialog(baseActivity, R.style.LaucherDialog);
		View layout = LayoutInflater.from(baseActivity).inflate(R.layout.launcher_dialog_layout, null);
		laucherDialog.setContentView(layout);
		laucherDialog.setCancelable(false);
		laucherDialog.show();

		// Daemon timer, so it does not keep the process alive; the task cancels it after its
		// single run.
		laucherTimer = new Timer(true);
		stopLaucherTimerTask = new TimerTask() {

			@Override
			public void run() {
				laucherTimer.cancel();
				laucherDialog.dismiss();
				stopLaucherTimerTask = null;
			}
		};
		laucherTimer.schedule(stopLaucherTimerTask, laucherShowTime);

	}

	/**
	 * Clears the SurfaceView background on the UI thread (resource 0 removes it); onCreate must
	 * have set xEngineActivity first.
	 */
	public static void closeBackgroundLoadingImage() {
		xEngineActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				xEngineActivity.surfaceView.setBackgroundResource(0);
			}
		});

	}

	@Override
	public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent pSensorEvent) {
		if (pSensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
		}
	}

	@Override
	public void runOnGLThread(final Runnable pRunnable) {
		// Queues pRunnable on the main-thread handler, in order with the render loop and engine
		// calls.
		handler.post(pRunnable);
	}

	/**
	 * Copies every pointer's id and coordinates up front, because the posted tasks run after this
	 * method returns and cannot read the event then.
	 */
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		final int pointerNumber = pMotionEvent.getPointerCount();
		final int[] ids = new int[pointerNumber];
		final float[] xs = new float[pointerNumber];
		final float[] ys = new float[pointerNumber];

		for (int i = 0; i < pointerNumber; i++) {
			ids[i] = pMotionEvent.getPointerId(i);
			xs[i] = pMotionEvent.getX(i);
			ys[i] = pMotionEvent.getY(i);
		}

		// ACTION_MASK strips the pointer index bits so the multi-touch down and up actions match
		// their cases.
		switch (pMotionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				// Shifting by ACTION_POINTER_ID_SHIFT (8) gives the pointer index; for example,
				// action 0x0105 is POINTER_DOWN (5) for index 1.
				final int indexPointerDown = pMotionEvent.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				final int idPointerDown = pMotionEvent.getPointerId(indexPointerDown);
				final float xPointerDown = pMotionEvent.getX(indexPointerDown);
				final float yPointerDown = pMotionEvent.getY(indexPointerDown);

				handler.post(new Runnable() {
					@Override
					public void run() {
						XEngineActivityJNI.touchesBegin(idPointerDown, xPointerDown, yPointerDown);
					}
				});
				break;
			case MotionEvent.ACTION_DOWN:
				// there are only one finger on the screen
				final int idDown = pMotionEvent.getPointerId(0);
				final float xDown = xs[0];
				final float yDown = ys[0];
				handler.post(new Runnable() {
					@Override
					public void run() {
						XEngineActivityJNI.touchesBegin(idDown, xDown, yDown);
					}
				});
				break;
			case MotionEvent.ACTION_POINTER_UP:
				final int indexPointUp = pMotionEvent.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				final int idPointerUp = pMotionEvent.getPointerId(indexPointUp);
				final float xPointerUp = pMotionEvent.getX(indexPointUp);
				final float yPointerUp = pMotionEvent.getY(indexPointUp);

				handler.post(new Runnable() {
					@Override
					public void run() {
						XEngineActivityJNI.touchesEnd(idPointerUp, xPointerUp, yPointerUp);
					}
				});
				break;
			case MotionEvent.ACTION_UP:
				// there are only one finger on the screen
				final int idUp = pMotionEvent.getPointerId(0);
				final float xUp = xs[0];
				final float yUp = ys[0];
				handler.post(new Runnable() {
					@Override
					public void run() {
						XEngineActivityJNI.touchesEnd(idUp, xUp, yUp);
					}
				});
				break;

			// A move reports all pointers at once, using the arrays filled above.
			case MotionEvent.ACTION_MOVE:
				handler.post(new Runnable() {
					@Override
					public void run() {
						XEngineActivityJNI.touchesMove(ids, xs, ys);
					}
				});
				break;
			case MotionEvent.ACTION_CANCEL:
				handler.post(new Runnable() {
					@Override
					public void run() {
						XEngineActivityJNI.touchesCancel(ids, xs, ys);
					}
				});
				break;
		}
		// Always consumes the event, including action types no case handles.
		return true;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
		boolean handle = false;
		switch (pKeyCode) {
		// BACK & MENU
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			// With isNeedBackKey true, BACK and MENU go to the engine and are consumed; with false
			// they get default activity handling.
			if (AppManager.getAppManager().getPlatformInfo().isNeedBackKey()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						XEngineActivityJNI.keyDown(pKeyCode);
					}
				});
				handle = true;
				break;
			} else {
				handle = super.onKeyDown(pKeyCode, pKeyEvent);
				break;
			}

		case KeyEvent.KEYCODE_POWER:
			// POWER is logged and then handled like any other key.
			System.out.println("KeyEvent.KEYCODE_POWER");
			handle = super.onKeyDown(pKeyCode, pKeyEvent);
			break;
		default:
			// 其余都丢给系统处理
			handle = super.onKeyDown(pKeyCode, pKeyEvent);
			break;
		}
		return handle;
	}
}
