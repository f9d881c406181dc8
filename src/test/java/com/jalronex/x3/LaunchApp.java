/*
 * Runs the real app for about three seconds under native graphics and dumps what is on screen, as
 * text on stdout and as a PNG.
 */
package com.jalronex.x3;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test (surefire runs it only when named: see README). It does the host's part:
 * the control-server stand-in serves a newer resource version, the app is pointed at it and
 * XInitActivity is launched as Android's launcher would; after a few seconds of the main looper it
 * prints the texts on the screen and saves the screen as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        startServer("2");
        XInitActivity activity = launch();
        // The condition holds only once three seconds of wall time have passed, so the wait lasts
        // that long whatever the screen shows.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("Screen:");
        printTexts(screen);
        // A dialog has its own window outside the activity's decor view, so it is printed and
        // drawn on top separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View box = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(box);
            // Centers the box on the screen bitmap: a 1080×1920 screen and a 900×600 box shift it
            // by (90, 660).
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * Walks depth first, parents before children, printing each non-empty TextView text (Buttons
     * included, as they extend TextView) on its own line.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
