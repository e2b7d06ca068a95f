/*
 * Backend built on the Unicom Utils SDK. pay starts the SDK order on the UI thread and turns its
 * result callback into an IListener call. A flag of 1 is success, reported with the last three
 * characters of the returned order id; any other flag, or an exception while starting, is reported
 * as failure. onExit shows the same confirm dialog as the base class, but posted to the UI thread.
 * Pause and resume are forwarded to the SDK.
 */
package com.alvelio.kxllx.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.unicom.dcLoader.Utils;

class PaymentUni extends Payment {
    @Override
    public void onDestroy() {
    	Log.v("", "payment destoryed");
    }    

    @Override
    public boolean onExit() {
    	// The dialog is built on the UI thread, and true is returned before the user answers.
    	_act.runOnUiThread(new Runnable() {
            public void run() {
            	new AlertDialog.Builder(_act)   
    	    	.setTitle( "确定退出游戏?")   
    	    	.setPositiveButton( "确定" , new DialogInterface.OnClickListener() {   
    	    	    public void onClick(DialogInterface dialog, int which) { 
    	    	    	System.exit(0);
    	    	    }   
    	    	}) 
    	    	.setNegativeButton( "取消" , new DialogInterface.OnClickListener() {   
    	    	    public void onClick(DialogInterface dialog, int which) {   
    	    	    }   
    	      
    	    	}).show();
            }
        });
        return true;
    }

    @Override
    public void onPause() {
    	Utils.getInstances().onPause(_act);
    }    

    @Override
    public void onResume() {
    	Utils.getInstances().onResume(_act);
    }
    
    @Override
    public void pay(String orderId, String[] parameters) {
        _act.runOnUiThread(new Runnable() {
            public void run() {
            	try {
    				// The callback's orderId parameter shadows the one passed to pay, so results
    				// describe the SDK's order id.
    				Utils.getInstances().pay(_act, orderId, new Utils.UnipayPayResultListener() {
    				    @Override
                        public void PayResult (String orderId,int flag,int flag2,String error){
    					Log.v("payment PayResult",orderId + "flag: "+flag+" flag2: "+flag2+" error:"+error);
    				    // flag 1 means success
                    	    if(1 == flag) {
                        		if(_payListener != null) {
    				                // Only the last three characters are reported; for example, a
    				                // returned orderId "ABC12345" gives id "345".
    				                String id = orderId.substring(orderId.length() - 3,orderId.length());
    				                Log.v("payment PayResult",orderId + " " +id);
                        			_payListener.onOrderFinish(1, id, null);
                        		}
                    	    } else if(_payListener != null) {
                              _payListener.onOrderFinish(0, orderId, error);
                        		}
    				    	}
    				});
    			} catch (Exception e) {
                	// Only exceptions thrown while starting the order land here; failures reported
                	// later go through PayResult.
                	if(_payListener != null) {
                          _payListener.onOrderFinish(0, orderId, "unkown error");
                  }
    				System.err.print(e.getMessage());
    			}
            }
        });
    }
}
