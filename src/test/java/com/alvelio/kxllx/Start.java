/*
 * Runs as one Robolectric test that replays a script of calls. Each nonblank line names a
 * NativeInvoke method and an optional argument, and the answer plus any dialog the call opened are
 * printed. The game is set up before the first call and driven to destroy after the last, so
 * startup and teardown run as in the app.
 */
package com.alvelio.kxllx;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: Android starts the app and CGame; the game's calls come from the file named by -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        ActivityController<CGame> game = Robolectric.buildActivity(CGame.class).setup();
        // If the calls property is not set, Paths.get receives null and the run fails before any
        // call.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // The split happens at the first space only, so "weixinShare /a b.png###1" gives the
            // method weixinShare and the argument "/a b.png###1"; a line with no space passes "".
            String[] call = line.trim().split(" ", 2);
            // The latest dialog is kept before the call and compared by identity afterwards, so
            // only a dialog this call opened is printed.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println(call[0] + " -> " + CNativeInterface.NativeInvoke(call[0], call.length > 1 ? call[1] : ""));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != before) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
        }
        game.pause().stop().destroy();
    }
}
