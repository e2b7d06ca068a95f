/* Stand-in for China Telecom eGame's exit and more-games calls: the exit is a plain
   confirmation; the carrier's more-games page is not rebuilt, the call is logged. */
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class CheckTool {
    private static final String TAG = "CheckTool";

    public static void exit(Activity activity, final ExitCallBack callBack) {
        new AlertDialog.Builder(activity)
            .setTitle("确定退出游戏?")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callBack.exit();
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callBack.cancel();
                }
            }).show();
    }

    public static void more(Activity activity) {
        Log.i(TAG, "more games");
    }
}
