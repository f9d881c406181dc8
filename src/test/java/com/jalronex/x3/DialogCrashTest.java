/*
 * Checks the game's dialogs and its crash path through the AppTestBase helpers and Robolectric
 * shadows. The confirm test opens the same confirm dialog once per button, checks its texts and
 * checks that it closes. The update test presses the left button of the dialog shown when the
 * server offers resources "2". The crash test throws on a bare thread and then reads the server's
 * first report. The last two also require ShadowProcess to record this pid as killed.
 */
package com.jalronex.x3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;
import android.view.View;

import com.ucweb.db.xlib.R;
import com.ucweb.db.xlib.ui.activity.GameActivity;
import com.ucweb.db.xlib.ui.dialog.DBDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class DialogCrashTest extends AppTestBase {

    @Test
    public void confirmDialogButtonsRunTheirListenersAndClose() throws Exception {
        GameActivity game = startGame();
        List<String> clicked = new ArrayList<>();
        // Cancel is pressed on the first pass and OK on the second, so the final ["no", "yes"]
        // shows each button ran only its own listener.
        for (int button : new int[] {R.id.dialog_button_cancel, R.id.dialog_button_ok}) {
            game.confirm("Quit", "Leave the game?", "No", v -> clicked.add("no"), "Yes", v -> clicked.add("yes"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof DBDialog);
            assertEquals("Quit", dialogText(R.id.dialog_title));
            assertEquals("Leave the game?", dialogText(R.id.dialog_msg));
            assertEquals("No", dialogText(R.id.dialog_button_cancel));
            assertEquals("Yes", dialogText(R.id.dialog_button_ok));
            click(button);
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("no", "yes"), clicked);
    }

    @Test
    public void updateDialogExitEndsTheApp() throws Exception {
        startServer("2");
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("需要下载新的游戏资源", dialogText(R.id.dialogTextView));
        assertEquals("退出", dialogText(R.id.leftBtnView));
        click(R.id.leftBtnView);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void uncaughtExceptionIsReportedAndEndsTheApp() throws Exception {
        startServer("2");
        launch();
        // The thread sets no handler of its own, so its exception goes to the default
        // uncaught-exception handler.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("lost the save file");
        });
        worker.start();
        // join waits until that handler has run on the worker thread, so the report is there to
        // read; get(0) would throw if none had arrived.
        worker.join();
        String report = server.reports.get(0);
        assertTrue(report, report.startsWith("log=java.lang.IllegalStateException: lost the save file"));
        assertTrue(report, report.endsWith("&game_mark=otaku"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
