/*
 * Acts as the Java side of the JNI bridge: native code calls NativeInvoke with a method name and a
 * ###-joined parameter string, and Java answers asynchronously through the native CallC, queued
 * onto the GL thread. All helpers rely on the static activity field that CGame sets in its
 * onCreate. The lifecycle methods forward that activity's events to the UMeng game analytics
 * agent. Analytics, WeChat registration, purchases, sharing and a contact dialog are all
 * dispatched from one string switch.
 */
package com.alvelio.kxllx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import com.alvelio.kxllx.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.game.UMGameAgent;

import java.io.ByteArrayOutputStream;

public class CNativeInterface 
{
	
	public static final String PARAM_SPLIT = "###";
	
	public static final String DEBUG_TAG = "cocos2d-x debug info";
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	/**
	 * Set only when native code calls registerWeiXin, and null until then.
	 */
	public static IWXAPI wxapi; 
	
	public static String simType = "mm";
	
	public static String wxState = "off";

	public static native String CallC(String method,String param);

	/**
	 * Posts the native callback with runOnGLThread, so CallC runs on the Cocos2d-x GL thread
	 * rather than on the UI or SDK thread that reported the event.
	 */
	public static void CallCInMainThread(final String methodFinal,final String paramFinal)
	{
		activity.runOnGLThread(new Runnable(){
			public void run(){
				System.out.println("run in main thread");
				CallC(methodFinal,paramFinal);
			}
		});
	}
	
	/**
	 * Returns the external storage root with a trailing slash, or the literal no sd card when
	 * storage is not mounted; callers compare against that exact text.
	 */
	public static String GetSDCard()
	{
		String sdcard = "no sd card";
		
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			sdcard = Environment.getExternalStorageDirectory().toString();
			sdcard += "/";
		}
		
		return sdcard;
	}
	
	/**
	 * Query methods return their answer; actions, unknown names and any thrown exception all
	 * return an empty string, because every branch sits inside one try. Example: the param
	 * item7###30 splits into item7 and 30, while a null param throws before dispatch and yields an
	 * empty string.
	 */
	public static String NativeInvoke(String method,String param)
	{
		try{
			
			// String.split drops trailing empty parts, so a param ending in ### yields fewer
			// elements; indexing a missing one throws, and the catch turns that into an empty
			// result.
			String[] params = param.split(PARAM_SPLIT);
			
			Log.d(DEBUG_TAG," jni call here,method is " + method + " ,param is " + param);
			
			if(method.equals("GetSystemInfo"))
			{
				return DeviceIdHelper.GetDeviceId();
			}
			else if(method.equals("getSimType"))
			{
				return simType;
			}
			else if(method.equals("getWeixinState"))
			{
				return wxState;
			}
			else if(method.equals("getClientVersion"))
			{
			    return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			}
			else if(method.equals("doLogin"))
			{
				return "";
			}
			else if(method.equals("registerWeiXin"))
			{
				wxapi = WXAPIFactory.createWXAPI(CNativeInterface.activity, APP_ID, true);
				wxapi.registerApp(APP_ID);
				return "";
			}
			else if(method.equals("isWXAppInstalled"))			
			{
				return WXEntryActivity.isInstalled();
			} 
			else if (method.equals("platformBuyGood"))
			{
				// The whole split array goes to CGame.doorder, which uses its first element as the
				// pay code.
				activity.doorder(params);
				return "";
			}
			else if(method.equals("weixinShare"))
			{
				WXEntryActivity.sendShare(params);
				return "";
			}
			else if(method.equals("diamondCostAnalytice"))
			{
				String itemId = params[0];
				// A non-numeric cost throws NumberFormatException, so the analytics call is
				// skipped.
				int diamondCost = Integer.parseInt(params[1]);
				Log.v(DEBUG_TAG,"diamondCostAnalytice in android ,itemid is " + itemId + ", diamondConst is " + diamondCost);
				
				UMGameAgent.buy(itemId, 1, diamondCost);
			}
			else if(method.equals("chargeAnalytice"))
			{
				 int price = Integer.parseInt(params[0]);
				 int count = Integer.parseInt(params[1]);
				 String itemId = params[2];
				 Log.v(DEBUG_TAG,"chargeAnalytice in android ,price is " + price + ", count is " + count
						 			+", item id is " + itemId);
				 UMGameAgent.pay(price, itemId, 1, count, 2);
			}
			else if(method.equals("recordPVEState"))
			{
				 int levelState = Integer.parseInt(params[0]);
				 String levelIndex = params[1];
				 Log.v(DEBUG_TAG,"recordPVEState in android,levelState is " + levelState + ", levelIndex is " + levelIndex);
				 // Level state 0 starts the level, 1 finishes it and 2 fails it; any other value
				 // is logged but recorded nowhere.
				 switch(levelState)
				 {
				 case 0:
					 Log.v(DEBUG_TAG,"level enter");
					 UMGameAgent.startLevel(levelIndex);
					 break;
				 case 1:
					 Log.v(DEBUG_TAG,"level win");
					 UMGameAgent.finishLevel(levelIndex);
					 break;
				 case 2:	
					 Log.v(DEBUG_TAG,"level failed");
					 UMGameAgent.failLevel(levelIndex);
					 break;
				 default:
					 break;
				 }
			}
			else if(method.equals("recordUserID"))
			{
				String userId = params[0];
				Log.v(DEBUG_TAG,"recordUserID in android ,userId is " + userId);
				UMGameAgent.onProfileSignIn(userId);
			}
			else if(method.equals("feedBack"))
			{				
				// This method is reached from native code, so the dialog is built and shown in a
				// Runnable posted to the UI thread.
				CNativeInterface.activity.runOnUiThread(new Runnable(){
					public void run(){
						AlertDialog.Builder dialog = 
								new AlertDialog.Builder(CNativeInterface.activity).setTitle("联系方式")
								.setMessage("客服电话：010-00000000 \n客服邮箱：support@studio.example \n客服QQ群：100000000")
								.setPositiveButton("确定", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
									
									}
								});
						dialog.show();
					}
				});
			}
			else if(method.equals("moreGames"))
			{
				activity.getPayment().moreGames();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Encodes the bitmap as PNG into memory. When needRecycle is true the bitmap is recycled after
	 * compression, so the caller must not use it afterwards.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp,boolean needRecycle)
	{ 
        ByteArrayOutputStream output = new ByteArrayOutputStream();  
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output); 

        if (needRecycle) 
        {  
            bmp.recycle();  
        }  
         
        byte[] result = output.toByteArray();
        
        try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

        return result;  
	}
    
    public static CGame activity;
    
    /**
     * Must run after activity is assigned, because analytics is initialized with it and its window
     * gets the keep-screen-on flag.
     */
    public static void onCreate()
    {
        UMGameAgent.setDebugMode(true);
        UMGameAgent.init(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    public static void onDestroy()
    {
        UMGameAgent.onProfileSignOff();
    }
    
    public static void onPause()
    {
    	UMGameAgent.onPause(activity);
    }
    
    public static void onResume()
    {
    	UMGameAgent.onResume(activity);
    }
}
