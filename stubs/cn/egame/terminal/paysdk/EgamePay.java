/* Stand-in for China Telecom eGame's pay SDK: it logs what it is handed and answers unpaid,
   unless a test set paid. */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    private static final String TAG = "EgamePay";
    public static final int NOT_PAID = -1;

    public static boolean paid = false;

    public static void init(Activity activity) {
        Log.i(TAG, "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "pay " + params);
        if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payFailed(params, NOT_PAID);
        }
    }
}
