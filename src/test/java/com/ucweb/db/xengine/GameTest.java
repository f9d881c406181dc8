/*
 * Tests the engine-facing activity on Robolectric's main looper, where engine work arrives as
 * posted tasks. Most tests feed in an event or lifecycle call, check that a task was queued (the
 * looper is not idle), then run it with idle(). The surface test instead steps one task at a time,
 * because frames keep reposting.
 */
package com.ucweb.db.xengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.EditText;

import com.jalronex.x3.AppTestBase;
import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.ui.activity.GameActivity;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

public class GameTest extends AppTestBase {

    private static final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /** Runs the main looper task by task (the renderer reposts itself) until done holds. */
    private static void runUntil(BooleanSupplier done) {
        // Stops after 100 tasks, so a condition that never holds fails the assert below instead of
        // looping forever.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            looper.runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean hasScreenReceiver(GameActivity game) {
        // An empty list means no receiver is registered for screen-off intents.
        return !shadowOf(game.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty();
    }

    @Test
    public void firstValidSurfaceStartsTheEngineAndFramesRun() throws Exception {
        // Set low so that the launcher dialog's time has run out by the end of the 400 ms sleep
        // below.
        XEngineActivity.laucherShowTime = 200;
        XEngineActivity game = startGame();
        final Surface surface = new Surface(new SurfaceTexture(0));
        // Every method of this proxy returns the one Surface, so getSurface() yields the object
        // that lastSurface is compared with.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> surface);
        for (SurfaceHolder.Callback callback : shadowOf(game.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Dialog launcher = ShadowDialog.getLatestDialog();
        assertTrue(launcher.isShowing());

        // Engine creation and window binding happen in posted tasks, so wndCreate turns true only
        // after some of them run.
        runUntil(() -> game.wndCreate); // the engine is created, then the window bound
        assertSame(surface, game.lastSurface);
        // A 30 fps interval is about 33 ms, so one wait plus a frame's work stays under the 50 ms
        // bound.
        for (int i = 0; i < 3; i++) { // a frame waits out at most one 30 fps interval
            long start = System.nanoTime();
            looper.runOneTask();
            assertTrue(System.nanoTime() - start < 50_000_000L);
        }
        Thread.sleep(400);
        runUntil(() -> !launcher.isShowing()); // frames run meanwhile

        for (SurfaceHolder.Callback callback : shadowOf(game.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        // Destroying the surface clears this state at once, before any task runs.
        assertFalse(game.wndCreate);
        assertNull(game.lastSurface);
        // Runs one more task after the surface is gone; it must not throw.
        looper.runOneTask();
    }

    @Test
    public void lifecycleAndScreenStateReachTheEngine() throws Exception {
        GameActivity game = startGame();
        assertTrue(hasScreenReceiver(game));
        // idle() runs whatever onPause posted before the receiver is checked.
        game.onPause();
        looper.idle();
        assertFalse(hasScreenReceiver(game));
        // onStop followed by onResume is enough to register the receiver again.
        game.onStop(); // the user leaves and comes back
        game.onResume();
        assertTrue(hasScreenReceiver(game));
        assertTrue("the screen stays on", (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Both broadcasts must be handled without leaving work queued.
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        looper.idle();
        assertTrue(looper.isIdle());
    }

    @Test
    public void touchesAndKeysReachTheEngineOrThePluginExit() throws Exception {
        GameActivity game = startGame();
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Puts pointer index 1 into the action's index bits: 1 << 8 is 256, so ACTION_POINTER_DOWN
        // (5) becomes 261.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | second, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL};
        for (int action : actions) {
            // pointerCount 2 uses both arrays; both precisions are 1 and every other field is 0.
            assertTrue(game.onTouchEvent(MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0)));
            assertFalse("posted to the engine", looper.isIdle());
            looper.idle();
        }

        AppManager.getAppManager().getPlatformInfo().setNeedBackKey(true); // the game takes Back itself
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("posted to the engine", looper.isIdle());
        looper.idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        AppManager.getAppManager().getPlatformInfo().setNeedBackKey(false);
        // With needBackKey off, the same press takes the plugin exit path instead of going to the
        // engine.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        looper.idle();
        assertTrue("SDK exit -702 ends the app", ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void engineDialogsAndEditBoxResult() throws Exception {
        GameActivity game = startGame();
        game.showDialog("Notice", "Saved");
        looper.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        assertEquals("Saved", shadowOf(dialog).getMessage().toString());

        // The last argument caps the length: "Jerry Lee" set below is cut to its first five
        // characters.
        XEngineActivity.showEditTextDialog("Name", "Tom", 0, 0, 0, 5);
        looper.idle();
        AlertDialog editBox = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) shadowOf(editBox).getView();
        assertEquals("Tom", edit.getText().toString());
        edit.setText("Jerry Lee");
        assertEquals("Jerry", edit.getText().toString());
        editBox.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse("the result is posted to the engine", looper.isIdle());
        looper.idle();

        // A background is set first so that its removal can be seen.
        game.surfaceView.setBackgroundColor(Color.RED);
        XEngineActivity.closeBackgroundLoadingImage();
        looper.idle();
        assertNull(game.surfaceView.getBackground());
    }
}
