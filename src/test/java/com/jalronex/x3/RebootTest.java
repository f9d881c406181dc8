/*
 * Checks the relaunch path: GameActivity, set up with the plugin in place, starts XInitActivity as
 * a launcher intent and finishes itself.
 */
package com.jalronex.x3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalronex.x.uc.UCPlugin;
import com.ucweb.db.xlib.AppManager;
import com.ucweb.db.xlib.ui.activity.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Its own JVM, as every test class: here the engine library is never loaded. */
public class RebootTest extends AppTestBase {

    @Test
    public void missingEngineLibraryRelaunchesTheApp() {
        AppManager.getAppManager().setSDKPlugin(new UCPlugin()); // as XInitActivity.onEnterGame
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // This is the intent the activity passed to startActivity, or null if it passed none,
        // which fails on the next line.
        Intent relaunch = shadowOf(game).getNextStartedActivity();
        assertEquals(XInitActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(game.isFinishing());
    }
}
