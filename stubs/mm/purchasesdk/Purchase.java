/* Stand-in for China Mobile MM's purchase SDK: it logs what it is handed and answers unpaid,
   unless a test set paid. */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

/**
 * Each callback runs synchronously inside the calling method: init always reports INIT_OK, and a
 * successful order makes up its OrderId and TradeID from random UUIDs instead of ids issued by
 * MM's billing service.
 */
public class Purchase {
    private static final String TAG = "MMPurchase";
    public static final int INIT_OK = 100;
    public static final int ORDER_OK = 102;
    public static final int ORDER_FAILED = 401;
    private static final Purchase instance = new Purchase();

    public static boolean paid = false;

    public static Purchase getInstance() {
        return instance;
    }

    public static String getReason(int code) {
        switch (code) {
        case INIT_OK: return "初始化成功";
        case ORDER_OK: return "订购成功";
        default: return "订购失败 " + code;
        }
    }

    public void setAppInfo(String appId, String appKey) {
        Log.i(TAG, "setAppInfo " + appId);
    }

    public void init(Context context, OnPurchaseListener listener) {
        Log.i(TAG, "init");
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
        Log.i(TAG, "order " + paycode + " x" + count);
        if (!paid) {
            listener.onBillingFinish(ORDER_FAILED, null);
            return;
        }
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("Paycode", paycode);
        result.put("OrderId", UUID.randomUUID().toString());
        result.put("TradeID", UUID.randomUUID().toString());
        listener.onBillingFinish(ORDER_OK, result);
    }
}
