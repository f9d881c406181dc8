/*
 * Base for Robolectric tests that run the real app. Before each test it clears the AppManager and
 * UCGameSDK singletons so no state carries over between tests, and after each test it stops the
 * control server. Tests start a ControlServer on a temporary resource folder, launch XInitActivity
 * from a launcher intent, pump the main looper until the update flow starts the next activity, and
 * build GameActivity from that intent. The dialog helpers read and click views in the most recent
 * dialog.
 */
package com.jalronex.x3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSDK;

import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.ui.activity.GameActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import xcontrol.ControlServer;

/** Starts the app as Android would, against the control-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected ControlServer server;

    @Before
    public void freshSingletons() {
        // Nulling the static instances by reflection keeps one test's AppManager and SDK state out
        // of the next test.
        ReflectionHelpers.setStaticField(AppManager.class, "app", null);
        ReflectionHelpers.setStaticField(UCGameSDK.class, "sdk", null);
        ShadowProcess.setPid(4242); // Robolectric's default pid 0 is never killed
    }

    @After
    public void stopServer() {
        // server stays null in tests that never started one.
        if (server != null) {
            server.stop();
        }
    }

    /** The control server at app version 1.0.0 and the given resource version; its folder holds map/level1.txt. */
    protected void startServer(String resVersion) throws IOException {
        File res = tmp.newFolder();
        new File(res, "map").mkdirs();
        Files.writeString(new File(res, "map/level1.txt").toPath(), "level one");
        server = new ControlServer("1.0.0", resVersion, res, 0);
        server.proxyThisJvm();
    }

    protected static XInitActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), XInitActivity.class);
        // setup runs create, start and resume, so by the time this returns the init screen has
        // already started its update check.
        return Robolectric.buildActivity(XInitActivity.class, intent).setup().get();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Idling the main looper runs the work the background update threads posted with
        // runOnUiThread; the sleep gives those threads time between passes.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked again after the loop, so a timeout fails with "timed out" instead of returning
        // silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static Intent waitForStart(Activity activity) throws InterruptedException {
        // peek leaves the intent queued, and the getNextStartedActivity call below removes and
        // returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    protected static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The game as the program starts it: no update, engine library loaded, UCPlugin set. */
    protected GameActivity startGame() throws Exception {
        // Resource version "0" matches the default local version, so the check finds no update and
        // the init screen goes straight on to the game.
        startServer("0");
        Intent game = waitForStart(launch());
        // The game activity is built from the exact intent the init screen started.
        return Robolectric.buildActivity(GameActivity.class, game).setup().get();
    }
}
