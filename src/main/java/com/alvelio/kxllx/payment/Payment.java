/*
 * Base payment object that keeps the activity and listener handed to onInit and supplies default
 * behaviour for every hook. pay reports failure at once with a fixed message. onExit shows a
 * confirm dialog whose positive button ends the process. The remaining hooks do nothing. onInit
 * must run before onExit, because the dialog is built from the stored activity.
 */
package com.alvelio.kxllx.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

class Payment implements IPayment {
    private static final String errorMsg = "not implements IPayment";
    protected IListener _payListener = null;
    protected Activity _act = null;

    @Override
    public void moreGames() {
    }
    
    @Override
    public void onDestroy() {
    	Log.v("","payment destoryed"); 
    }

    @Override
    public boolean onExit() {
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
        // True is returned at once, before the user chooses either button.
        return true;
    }

    @Override
    public void onInit(Activity activity, IListener listener) {
        _payListener = listener;
    	_act = activity;
    	Log.v("","payment init"); 
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void pay(String orderId, String[] parameters) {
        if(_payListener != null) {
            // Status 0 means failure; the caller's orderId is passed back unchanged along with
            // errorMsg.
            _payListener.onOrderFinish(0, orderId, errorMsg);
        }
    }
}
