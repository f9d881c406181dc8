/*
 * Runs the resource update flow against the local server, whose resource version is compared with
 * the installed 1.0.0 with resources 0. Equal versions go straight to GameActivity. A higher
 * version shows the offer dialog, then downloads, installs and starts the game. An unreachable
 * server shows a retry dialog.
 */
package com.jalronex.x3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import com.ucweb.db.xlib.R;
import com.ucweb.db.xlib.ui.activity.GameActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends AppTestBase {

    @Test
    public void startShowsLocalVersions() throws Exception {
        startServer("0");
        assertEquals("当前版本: 1.0.0  资源: 0", text(launch(), R.id.localVersionMsg));
    }

    @Test
    public void newerResourcesAreDownloadedInstalledKeptAndTheGameStarts() throws Exception {
        startServer("2");
        XInitActivity init = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("最新版本: 1.0.0  资源: 2", text(init, R.id.netVersionMsg));
        assertEquals("发现新版本", text(init, R.id.state_msg_text_view));
        Dialog offer = ShadowDialog.getLatestDialog();
        click(R.id.rightBtnView);
        assertFalse(offer.isShowing());

        Intent game = waitForStart(init);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // Files unzip under files/DBX4 and keep the archive's relative paths, e.g.
        // Resource/map/level1.txt.
        File doc = new File(init.getFilesDir(), "DBX4");
        assertEquals("level one", Files.readString(new File(doc, "Resource/map/level1.txt").toPath()));
        // The temporary download file must be gone once installing ends.
        assertFalse(new File(doc, "res_download.tmp").exists());
        // the bar reached the bitmap's full width
        assertEquals(400, init.findViewById(R.id.progressBar).getLayoutParams().width);
        assertEquals("资源安装完成", text(init, R.id.state_msg_text_view));

        // kept across a new start: no update is offered again
        XInitActivity again = launch();
        assertEquals("当前版本: 1.0.0  资源: 2", text(again, R.id.localVersionMsg));
        waitForStart(again);
    }

    @Test
    public void sameVersionGoesStraightToTheGame() throws Exception {
        startServer("0");
        XInitActivity init = launch();
        assertEquals(GameActivity.class.getName(), waitForStart(init).getComponent().getClassName());
        // The raw query pins the parameter names, their order and the game_mark value.
        assertEquals("app_version=1.0.0&res_version=0&game_mark=otaku", server.checks.get(0));
    }

    @Test
    public void failedCheckOffersRetry() throws Exception {
        startServer("0");
        // With the server stopped, the first update check cannot connect.
        server.stop();
        XInitActivity init = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("无法连接更新服务器", dialogText(R.id.dialogTextView));

        // The server is started again before retry is pressed, so the second check succeeds and
        // the game starts.
        startServer("0");
        click(R.id.rightBtnView);
        waitForStart(init);
    }
}
