/*
 * Routes each payment to one of three backends, chosen from the prefix of the SIM's subscriber ID,
 * while forwarding lifecycle calls to all three. onInit stores the activity first, then computes
 * the SIM type. It then initialises every backend with the same activity and listener, so each
 * reports results straight to that listener. pay re-reads the SIM type and delegates to MM, EGame
 * or Uni. Exit always goes to the Uni backend and more-games always to the EGame backend, whatever
 * the SIM.
 */
package com.alvelio.kxllx.payment;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alvelio.kxllx.CNativeInterface;

class Payment3W extends Payment
{
    PaymentUni _paymentUni = new PaymentUni();
    PaymentMM _paymentMM = new PaymentMM();
    PaymentEGame _paymentEGame = new PaymentEGame();
    
    /**
     * Maps the IMSI prefix to a route key: 46000, 46002 or 46007 give "mm", 46001 gives "uni", and
     * 46003 gives "tele". A null IMSI or any other prefix also gives "uni", so pay always has a
     * backend.
     */
    public String getSimType()
    {
        TelephonyManager telephonyManager = (TelephonyManager) _act.getSystemService(Context.TELEPHONY_SERVICE);                
        String imsi = telephonyManager.getSubscriberId();
        Log.d("cocos2dx", "[BSNativeInterface] get phone channel, imsi:" + imsi);
        if(imsi != null) {
            if(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                return "mm";
            } else if(imsi.startsWith("46001")) {
                return "uni";
            } else if(imsi.startsWith("46003")) {
                return "tele";
            }
        }
        return "uni";
    }

    @Override 
    public void onDestroy() {
        _paymentMM.onDestroy();
        _paymentUni.onDestroy();
        _paymentEGame.onDestroy();
    }
    
    @Override
    public void moreGames() {
        _paymentEGame.moreGames();
    }

    @Override
    public boolean onExit() {
    	return _paymentUni.onExit();
    }
    
    @Override 
    public void onInit(Activity activity, IListener listener) {
        // Must come first, because getSimType reads _act through TelephonyManager.
        super.onInit(activity, listener);        
        String simType = getSimType();
        Log.v("simType",simType);
        // Stores the result in the static CNativeInterface.simType.
        CNativeInterface.simType = simType;
        _paymentMM.onInit(activity, listener);
        _paymentUni.onInit(activity, listener);
        _paymentEGame.onInit(activity, listener);
    }

    @Override
    public void onPause() {
        _paymentMM.onPause();
        _paymentUni.onPause();
        _paymentEGame.onPause();
    }

    @Override
    public void onResume() {
    	_paymentEGame.onResume();
        _paymentUni.onResume();
        _paymentMM.onResume();
    }
    
    @Override
    public void pay(String orderId, String[] parameters) {
        // Recomputed on every call, so the route follows the SIM present at pay time rather than
        // at init.
        String simType = getSimType();
        Log.v("simType",simType);
        if(simType.equals("mm")) {
            _paymentMM.pay(orderId, parameters);
        } else if(simType.equals("tele")) {
            _paymentEGame.pay(orderId, parameters);
        } else {
            _paymentUni.pay(orderId, parameters);
        }
    }
}
