/*
 * Lifecycle and purchase calls that a payment implementation must answer; each finished order
 * comes back through the IListener given to onInit.
 */
package com.alvelio.kxllx.payment;

import android.app.Activity;

public interface IPayment {
    void moreGames();

    void onDestroy();

    boolean onExit();

    void onInit(Activity activity, IListener listener);

    void onPause();

    void onResume();

    void pay(String orderId, String[] parameters);

    interface IListener {
        void onOrderFinish(int pay_type, String transaction_id, String errorMsg);
    }
}
