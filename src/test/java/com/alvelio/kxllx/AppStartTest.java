/*
 * Checks what a plain start leaves behind, and how the lifecycle and the back key reach the
 * payment SDK stubs, reading the results back from the messages those stubs log.
 */
package com.alvelio.kxllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends AbstractGameTest {
    @Test
    public void appAndGameStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CApplication);
        // The Unicom SDK's first logged call during startup is initSDK with the app's package
        // name.
        assertEquals("initSDK com.alvelio.kxllx", logs("Unipay").get(0));
        CGame game = controller.get();
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // With no subscriber id, the SIM type falls back to "uni".
        assertEquals("uni", CNativeInterface.simType);
        // MM gets its app info before init, and both happen at startup even on a non-MM SIM.
        assertEquals(List.of("setAppInfo YOUR_MM_APP_ID", "init"), logs("MMPurchase"));
        // eGame pay is started too, so all three carriers' SDKs start whatever the SIM.
        assertEquals(List.of("init"), logs("EgamePay"));
        assertEquals("1.0.0", CNativeInterface.NativeInvoke("getClientVersion", ""));
    }

    @Test
    public void lifecycleReachesThePayments() {
        // Clears the startup entries, so only the lifecycle calls below are counted.
        ShadowLog.clear();
        controller.pause();
        assertEquals(List.of("onPause"), logs("Unipay"));
        assertEquals(List.of("onPause"), logs("EgameAgent"));
        controller.resume();
        // Entries accumulate, so after resume both appear in call order.
        assertEquals(List.of("onPause", "onResume"), logs("Unipay"));
        assertEquals(List.of("onPause", "onResume"), logs("EgameAgent"));
        controller.pause().stop().destroy();
        // Driving on to destroy must log "payment destoryed" three times under the empty tag; the
        // extra onPause this causes is not checked.
        assertEquals(3, logs("").stream().filter("payment destoryed"::equals).count());
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        CGame game = controller.get();
        // The back key counts as consumed and opens a dialog with CheckTool.exit's title instead
        // of finishing.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏?", shadowOf(dialog).getTitle());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // After the cancel click, the main looper is idled so that the dismissal the click posts
        // runs before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }
}
