/* Stand-in for WeChat's open API: WeChat counts as installed when its package is; what would
   be sent to it is logged. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class WXAPIFactory {
    private static final String TAG = "WXAPI";

    /**
     * appId and checkSignature are ignored here; the WeChat SDK checks the installed WeChat's
     * signature when checkSignature is true.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            public boolean registerApp(String appId) {
                Log.i(TAG, "registerApp " + appId);
                registered = appId;
                return true;
            }

            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                if (registered == null || !isWXAppInstalled()) {
                    Log.i(TAG, "sendReq refused: not registered or not installed");
                    return false;
                }
                Log.i(TAG, "sendReq " + req.transaction + " scene " + req.scene + " image "
                    + req.message.mediaObject.imagePath + " thumb " + req.message.thumbData.length + " bytes");
                return true;
            }
        };
    }
}
