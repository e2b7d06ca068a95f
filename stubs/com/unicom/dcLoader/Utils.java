/* Stand-in for China Unicom's billing SDK: it logs what it is handed and answers unpaid,
   unless a test set paid. */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    private static final String TAG = "Unipay";
    private static final Utils instance = new Utils();

    public static boolean paid = false;

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int flag2, String error);
    }

    public static Utils getInstances() {
        return instance;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        Log.i(TAG, "initSDK " + context.getPackageName());
    }

    public void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        Log.i(TAG, "pay " + paycode);
        listener.PayResult(paycode, paid ? 1 : 2, 0, paid ? "" : "unpaid");
    }
}
