/*
 * Gives every test a fresh CGame, set up with no subscriber id, plus helpers that start another
 * game with a chosen IMSI and read logged messages by tag.
 */
package com.alvelio.kxllx;

import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app and CGame as Android does; the tests then call what the game calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AbstractGameTest {
    ActivityController<CGame> controller;

    @Before
    public void startGame() {
        controller = start(null);
    }

    static ActivityController<CGame> start(String imsi) {
        ActivityController<CGame> game = Robolectric.buildActivity(CGame.class);
        // The subscriber id goes on the shadow TelephonyManager before setup runs create and
        // resume, so anything the game reads while starting already sees it; null leaves it unset.
        shadowOf(game.get().getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
        // The returned controller can later pause, stop and destroy the activity.
        return game.setup();
    }

    static List<String> logs(String tag) {
        // Keeps only the message texts, in logging order; ShadowLog keeps gathering across games
        // within one test until cleared.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }
}
