/*
 * Initializes the Unicom payment SDK once when the process starts, with a result listener that
 * ignores every callback, and logs instead of crashing if the SDK's native code cannot be linked.
 */
package com.alvelio.kxllx;

import android.app.Application;
import android.util.Log;

import com.unicom.dcLoader.Utils;

public class CApplication extends Application
{
	public void onCreate()
	{
		super.onCreate();
		Log.v("init Application","init Application");
        
        try{
        	Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
        				@Override
        				public void PayResult(String paycode, int ordertype, int ordercount,String description){
        				
        				}
        });
      
        }catch (UnsatisfiedLinkError e){
			Log.v("init uni sdk error:","init uni sdk error:");
			System.err.print(e.getMessage());
		}
    }
}
