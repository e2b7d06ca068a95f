/*
 * Handler bound to the activity's main looper, so its messages run on the UI thread.
 */
package com.alvelio.kxllx.payment;

import android.app.Activity;
import android.os.Handler;

class IAPHandler extends Handler {
    public IAPHandler(Activity activity) {
        super(activity.getMainLooper());
    }
}
