/*
 * Backend built on the MM purchase SDK. onInit creates a progress dialog and one
 * OnPurchaseListener, sets app info on the static Purchase singleton, then initialises it. pay
 * orders one unit through that same listener. Only onBillingFinish reports to the shared
 * IListener; init, query and unsubscribe results are only logged or printed. pay depends on onInit
 * having run, since both purchase and the listener are set there.
 */
package com.alvelio.kxllx.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

class PaymentMM extends Payment {
    private ProgressDialog mProgressDialog;

    private static final String yidongMM_APPID = "YOUR_MM_APP_ID";
    private static final String yidongMM_APPKEY = "YOUR_MM_APP_KEY";
    
    /**
     * Static, so every PaymentMM shares the singleton assigned in onInit; it stays null until the
     * first onInit.
     */
    public static Purchase purchase;
    
    private OnPurchaseListener _mmPurchaseListener = null;
    
    @Override
    public void onDestroy() {
    	Log.v("", "payment destoryed");
    }    

    @Override 
    public void onInit(Activity activity, IListener listener) {
    	super.onInit(activity,listener);
        
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候...");
        
        final IAPHandler iapHandler = new IAPHandler(activity);        
        _mmPurchaseListener = new OnPurchaseListener() {
    		private final String TAG = "IAPListener";
			@Override
    		public void onAfterApply() {
    		}

    		@Override
    		public void onAfterDownload() {
    		}

    		@Override
    		public void onBeforeApply() {
    		}

    		@Override
    		public void onBeforeDownload() {
    		}

    		@Override

    		public void onBillingFinish(int errorCode, HashMap orderInfo) {
    			Log.d(TAG, "billing finish, status code = " + errorCode);
				// Starts as the success text and only gains extra fields; it reaches the listener
				// only on the failure path, when no Paycode came back.
				String result = "订购结果：订购成功";
				iapHandler.obtainMessage(10001);
				String id = null;
				if (orderInfo != null) {
					String leftday = (String) orderInfo.get("LeftDay");
					if (leftday != null && leftday.trim().length() != 0) {
						result = "订购结果：订购成功" + ",剩余时间 ： "
								+ leftday;
					}
					String orderId = (String) orderInfo.get("OrderId");
					if (orderId != null && orderId.trim().length() != 0) {
						result += ",OrderID ： " + orderId;
					}
					// Paycode doubles as the finished id. Any non-null Paycode, even a blank one,
					// leads to success, because the blank check below only guards the text. For
					// example, Paycode "A1" gives onOrderFinish(1, "A1", null).
					id = (String) orderInfo.get("Paycode");
					if (id != null && id.trim().length() != 0) {
						result += ",Paycode:"
								+ id;
					}
					String tradeID = (String) orderInfo.get("TradeID");
					if (tradeID != null && tradeID.trim().length() != 0) {
						result += ",tradeID:"
								+ tradeID;
					}
					String orderType = (String) orderInfo
							.get("OrderType");
					if (orderType != null && orderType.trim().length() != 0) {
						result += ",ORDERTYPE:"
								+ orderType;
					}
				}
		        // errorCode is never checked here; the outcome rests only on the Paycode entry. A
		        // null orderInfo leaves id null, so failure is reported with the plain result
		        // text.
		        if(_payListener != null) {
		            if( id != null) {
		            	_payListener.onOrderFinish(1, id, null);
		            }else {
		            	_payListener.onOrderFinish(0, id, result);
		            }
		        }
				System.out.println(result);
    		}

    		@Override
    		public void onInitFinish(int errorCode) {
    			Log.d(TAG, "Init finish, status code = " + errorCode);
				String result = "初始化结果：" + Purchase.getReason(errorCode);
				Message msg = iapHandler.obtainMessage(10000);
				msg.obj = result;
    		}

    		@Override
    		public void onQueryFinish(int errorCode, HashMap orderInfo) {
    			Log.d(TAG, "license finish, status code = " + errorCode);
    			iapHandler.obtainMessage(10002);
				String result = "查询成功,该商品已购买";
				// 101: the item is licensed
				if(errorCode!=101)
				{
					// Any code other than 101 replaces the text with the SDK's reason string;
					// orderInfo is read only when the code is 101.
					result = "查询结果："+Purchase.getReason(errorCode);
				}else 
				{
					String leftday = (String) orderInfo.get("LeftDay");
					if (leftday != null && leftday.trim().length() != 0) {
						result = "查询成功,该商品已购买"
								+ ",剩余时间 ： " + leftday;
					}
					String orderId = (String) orderInfo.get("OrderId");
					if (orderId != null && orderId.trim().length() != 0) {
						result += ",OrderID ： " + orderId;
					}
	
					String paycode = (String) orderInfo.get("Paycode");
					if (paycode != null && paycode.trim().length() != 0) {
						result += ",Paycode:"
								+ paycode;
					}
				}				
				System.out.println(result);
    		}

    		@Override
    		public void onUnsubscribeFinish(int errorCode) {
				String result = "退订结果：" + Purchase.getReason(errorCode);
    			System.out.println(result);
    		}
        };
        
        purchase = Purchase.getInstance();
        // setAppInfo and init each have their own try, so a failing setAppInfo still lets init
        // run; both failures are only printed.
        try {
            purchase.setAppInfo(yidongMM_APPID, yidongMM_APPKEY);           
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
			purchase.init(activity, _mmPurchaseListener); 
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onPause() {
    }    

    @Override
    public void onResume() {
    }
    
    @Override
    public void pay(String orderId, String[] parameters) {
    	// Quantity is fixed at 1, the orderId is passed as the item code, and the outcome arrives
    	// through onBillingFinish.
    	purchase.order(_act, orderId, 1,
                _mmPurchaseListener);
    }
}
