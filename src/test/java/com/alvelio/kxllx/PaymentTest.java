/*
 * Buys goods through platformBuyGood on games started with different IMSIs. It checks that the
 * IMSI's carrier SDK stub receives the pay code and that success or failure reaches the game's
 * log. The stubs' static paid flags decide the outcome.
 */
package com.alvelio.kxllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import cn.egame.terminal.paysdk.EgamePay;
import com.unicom.dcLoader.Utils;
import mm.purchasesdk.Purchase;

public class PaymentTest extends AbstractGameTest {
    /**
     * Both are log tags: a success is logged under PAID with the reported code as the message, and
     * each failure adds one entry under FAILED.
     */
    private static final String PAID = "cocos2d-x: pay succ";
    private static final String FAILED = "cocos2d-x: pay failed errorMsg:";

    /**
     * The paid flags are static and outlive a test, so they are reset to unpaid after each one.
     */
    @After
    public void unpaid() {
        Utils.paid = false;
        Purchase.paid = false;
        EgamePay.paid = false;
    }

    private static void buy(String imsi, String paycode, boolean paid, String sdkTag) {
        start(imsi);
        Utils.paid = Purchase.paid = EgamePay.paid = paid;
        // Clearing drops the startup logs, so the checks below see only this purchase.
        ShadowLog.clear();
        // platformBuyGood answers "" at once; the outcome arrives through the SDK listener, which
        // the stubs call before returning.
        assertEquals("", CNativeInterface.NativeInvoke("platformBuyGood", paycode));
        // The first entry under the SDK's tag must name the pay code, which shows the order went
        // to that carrier.
        assertTrue(sdkTag + " " + logs(sdkTag), logs(sdkTag).get(0).contains(paycode));
        // Unpaid gives exactly one failure entry, and paid gives none.
        assertEquals(paid ? 0 : 1, logs(FAILED).size());
    }

    @Test
    public void buyThroughTheSimsCarrier() {
        buy("460001234567890", "30000001", false, "MMPurchase");
        buy("460001234567890", "30000001", true, "MMPurchase");
        // Only the paid buy's entry is left, because the second buy cleared the log first.
        assertEquals(List.of("30000001"), logs(PAID));
        buy("460011234567890", "90000002", false, "Unipay");
        buy("460011234567890", "90000002", true, "Unipay");
        // Unicom's success reports "002", the last three characters of 90000002, not the whole
        // code.
        assertEquals(List.of("002"), logs(PAID));
        buy("460031234567890", "TOOL3", false, "EgamePay");
        buy("460031234567890", "TOOL3", true, "EgamePay");
        assertEquals(List.of("TOOL3"), logs(PAID));
    }

    @Test
    public void simTypeFollowsTheImsi() {
        // IMSI prefixes 46000, 46002 and 46007 give "mm", 46001 gives "uni", 46003 gives "tele",
        // and no IMSI falls back to "uni".
        String[][] cases = {{"46000", "mm"}, {"46002", "mm"}, {"46007", "mm"}, {"46001", "uni"}, {"46003", "tele"}, {null, "uni"}};
        for (String[] c : cases) {
            // Ten digits after the five-digit prefix make a 15-digit IMSI such as 460031234567890.
            start(c[0] == null ? null : c[0] + "1234567890");
            assertEquals(c[1], CNativeInterface.NativeInvoke("getSimType", ""));
        }
    }

    @Test
    public void moreGamesReachesTheCarrier() {
        // Even with the default null IMSI, moreGames reaches CheckTool.more.
        CNativeInterface.NativeInvoke("moreGames", "");
        assertEquals(List.of("more games"), logs("CheckTool"));
    }
}
