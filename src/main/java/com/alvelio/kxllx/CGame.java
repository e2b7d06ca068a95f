/*
 * Hosts the Cocos2d-x game: it loads the native game library, wires a payment backend from
 * PaymentFactory into the activity lifecycle, and reports purchase results back to native code.
 * onCreate must publish the activity to CNativeInterface before anything calls into it, because
 * every static helper there reads that field. Purchase requests arrive through doorder from
 * NativeInvoke, and the payment listener reports each outcome to the native buyItemCallback.
 */
package com.alvelio.kxllx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.alvelio.kxllx.payment.IPayment;
import com.alvelio.kxllx.payment.PaymentFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CGame extends Cocos2dxActivity 
{

    static
    {
		try{
		  // A load failure is only printed, so the activity still starts but any later native call
		  // cannot be linked.
		  System.loadLibrary("game");
		}catch (UnsatisfiedLinkError e){
			System.err.print(e.getMessage());
		}
    }
    
    /**
     * The first element is passed as the pay code and the whole array travels along, so s must
     * hold at least one element.
     */
    public void doorder(final String[] s)
    {
        _payment.pay(s[0], s);
    }
    
    public IPayment getPayment()
    {
    	return _payment;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

		CNativeInterface.activity = this;
    	CNativeInterface.onCreate();
    	
    	_payment.onInit(this, new IPayment.IListener()
    	{
            public void onOrderFinish(int pay_type, String transaction_id, String errorMsg)
            {
            	// 1 means the payment succeeded
            	if(1==pay_type)
            	{
            		Log.v("cocos2d-x: pay succ",transaction_id);
            		CNativeInterface.CallCInMainThread("buyItemCallback",transaction_id);
            	}
            	else
            	{
            		Log.v("cocos2d-x: pay failed errorMsg:",errorMsg);
            		// Failure goes to the same native callback, with -1 in place of a transaction
            		// id.
            		CNativeInterface.CallCInMainThread("buyItemCallback","-1");
            	}
            }
        });
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onDestroy()
    {
    	_payment.onDestroy();
		super.onDestroy();
		CNativeInterface.onDestroy();
    }

    protected void onPause()
    {
    	super.onPause();
    	_payment.onPause();
    	CNativeInterface.onPause();
    }

    protected void onResume()
    {
		super.onResume();
		_payment.onResume();
		CNativeInterface.onResume();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			// Whether the back key is consumed depends entirely on the payment backend's answer.
			return _payment.onExit();
		}
		return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Created with the activity instance, so it already exists when onCreate calls onInit.
     */
    IPayment _payment = PaymentFactory.create();
}
