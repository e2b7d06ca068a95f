/* Stand-in for the cocos2d-x engine's activity: there is no GL thread here,
   so what is meant for it runs on the UI thread. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
