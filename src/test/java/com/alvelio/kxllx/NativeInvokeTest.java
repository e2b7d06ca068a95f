/*
 * Calls CNativeInterface.NativeInvoke by method name, as the game would, and checks the answers
 * and side effects. Those cover WeChat detection and sharing, a device id that survives losing its
 * stores, analytics logging, the feedback dialog and fixed answers. Multi-field arguments are
 * joined with "###".
 */
package com.alvelio.kxllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

public class NativeInvokeTest extends AbstractGameTest {
    private static String invoke(String method, String param) {
        return CNativeInterface.NativeInvoke(method, param);
    }

    /**
     * Adds com.tencent.mm to the shadow package manager, which is the package the WeChat stub
     * looks up to decide whether WeChat is installed.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(CNativeInterface.activity.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void weChatIsInstalledOnlyWhenItsPackageIs() {
        // Registering alone answers "" and does not make WeChat count as installed.
        assertEquals("", invoke("registerWeiXin", ""));
        assertEquals("false", invoke("isWXAppInstalled", ""));
        installWeChat();
        assertEquals("true", invoke("isWXAppInstalled", ""));
    }

    @Test
    public void weixinShareSendsThePicture() throws Exception {
        installWeChat();
        invoke("registerWeiXin", "");
        // A real 400x300 PNG lets decodeFile succeed, so the share can scale it down to the
        // thumbnail.
        File picture = new File(CNativeInterface.activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The argument is path###scene, and scene 1 asks for the timeline; a successful share
        // answers "".
        assertEquals("", invoke("weixinShare", picture + "###1"));
        // The sendReq entry is expected second in the WXAPI log, after the registerApp entry,
        // because the stub refuses requests before registration.
        String sent = logs("WXAPI").get(1);
        // The entry itself is the failure message, so a mismatch shows what was sent.
        assertTrue(sent, sent.contains("scene 1 image " + picture));
        // A picture that cannot be decoded still answers "" instead of throwing out of
        // NativeInvoke.
        assertEquals("", invoke("weixinShare", "/no/such/picture.png###0"));
    }

    @Test
    public void deviceIdStaysTheSame() {
        // Mounted external storage lets the id also be kept in device.dat on the SD card, which
        // later steps rely on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WifiManager wifi = CNativeInterface.activity.getSystemService(WifiManager.class);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("11:22:33:44:55:66");
        // Before ANDROID_ID is set, the Wi-Fi MAC address becomes the id, and a second call
        // returns the same value.
        String id = invoke("GetSystemInfo", "");
        assertEquals("11:22:33:44:55:66", id);
        assertEquals(id, invoke("GetSystemInfo", ""));

        Settings.Secure.putString(CNativeInterface.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
        CNativeInterface.activity.getSharedPreferences("DeviceId", 0).edit().clear().commit();
        // With the preferences cleared, the id comes back unchanged even though ANDROID_ID now has
        // a value, so a copy kept outside the preferences is used.
        assertEquals(id, invoke("GetSystemInfo", ""));

        CNativeInterface.activity.getSharedPreferences("DeviceId", 0).edit().clear().commit();
        new File(CNativeInterface.GetSDCard() + "device.dat").delete();
        // Only when the preferences and device.dat are both gone is a new id made, and ANDROID_ID
        // then wins over the MAC; the repeat call returns it again.
        assertEquals("android-id", invoke("GetSystemInfo", ""));
        assertEquals("android-id", invoke("GetSystemInfo", ""));

        // A value written straight under STRING_KEY in the DeviceId preferences is not returned as
        // it stands; the id stays android-id.
        CNativeInterface.activity.getSharedPreferences("DeviceId", 0).edit().putString("STRING_KEY", "bm90IGFuIGlk").commit();
        assertEquals("android-id", invoke("GetSystemInfo", ""));
    }

    @Test
    public void analyticsReachUmeng() {
        ShadowLog.clear();
        // levelState 0, 1 and 2 at level 3 each log the call and then "level enter", "level win"
        // or "level failed".
        invoke("recordPVEState", "0###3");
        invoke("recordPVEState", "1###3");
        invoke("recordPVEState", "2###3");
        // The fields are price###count###item, here price 6, count 60 and item diamond.
        invoke("chargeAnalytice", "6###60###diamond");
        invoke("diamondCostAnalytice", "sword###50");
        invoke("recordUserID", "player7");
        // A price that is not a number still answers "" and logs no charge line, as the expected
        // list shows.
        assertEquals("", invoke("chargeAnalytice", "six###60###diamond"));
        // Entries starting with " jni call" are dropped, so only the analytics lines are compared,
        // in order.
        assertEquals(List.of("recordPVEState in android,levelState is 0, levelIndex is 3", "level enter",
            "recordPVEState in android,levelState is 1, levelIndex is 3", "level win",
            "recordPVEState in android,levelState is 2, levelIndex is 3", "level failed",
            "chargeAnalytice in android ,price is 6, count is 60, item id is diamond",
            "diamondCostAnalytice in android ,itemid is sword, diamondConst is 50",
            "recordUserID in android ,userId is player7"),
            logs(CNativeInterface.DEBUG_TAG).stream().filter(msg -> !msg.startsWith(" jni call")).toList());
    }

    @Test
    public void feedBackShowsTheContact() {
        invoke("feedBack", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("联系方式", shadowOf(dialog).getTitle());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // No negative button was set, so AlertDialog keeps that button GONE and the dialog offers
        // only the confirm button.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void plainAnswers() {
        // These are fixed answers with the default null IMSI: SIM type "uni", WeChat state "off"
        // and an empty login result.
        assertEquals("uni", invoke("getSimType", ""));
        assertEquals("off", invoke("getWeixinState", ""));
        assertEquals("", invoke("doLogin", ""));
    }
}
