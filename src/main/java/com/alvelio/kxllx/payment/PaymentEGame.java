/*
 * Backend built on the EgamePay SDK and CheckTool. onInit initialises the SDK with the activity.
 * pay submits the order id as the tool alias and maps the SDK's three result callbacks onto the
 * shared listener. The exit and more-games screens are posted to the UI thread, and pause and
 * resume are forwarded to EgameAgent.
 */
package com.alvelio.kxllx.payment;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.util.HashMap;
import java.util.Map;

class PaymentEGame extends Payment{
	@Override
	public void onDestroy() {
		Log.v("", "payment destoryed");
	}

	@Override
	public boolean onExit() {
		// The exit check runs on the UI thread, and true is returned immediately, before the user
		// confirms or cancels.
		_act.runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.exit(_act, new ExitCallBack() {
					
					@Override
					public void exit() {
						System.exit(0);						
					}					
					@Override
					public void cancel() {						
					}					
				});
			}
		});
		return true;
	}

	@Override
	public void moreGames() {
		_act.runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.more(_act);
			}
		});
	}
    
	@Override
	public void onInit(Activity activity, IListener listener) {		
		super.onInit(activity,listener);
		EgamePay.init(activity);
	}

	@Override
	public void onPause() {
		EgameAgent.onPause(_act);
	}

	@Override
	public void onResume() {
		EgameAgent.onResume(_act);
	}

	@Override
	public void pay(String orderId, String[] parameters) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The order id travels as toolsAlias, and paySuccess reads toolsAlias back from the result
		// map as the finished id.
		params.put("toolsAlias", orderId);
		EgamePay.pay(_act, params, new EgamePayListener() {			
			@Override
			public void payFailed(Map<String, String> payParams, int errorCode) {
				String message = "道具" + payParams.get("toolsDesc") + "支付失败：错误代码：" + errorCode;
		        if(_payListener != null) {
		            // Failure and cancel both pass a null id; only the message carries the item's
		            // toolsDesc and the error code.
		            _payListener.onOrderFinish(0, null, message);
		        }
			}
			@Override
			public void paySuccess(Map<String, String> payParams) {
			    String id = payParams.get("toolsAlias");
		        if(_payListener != null) {
		            _payListener.onOrderFinish(1, id, null);
		        }
			}
			@Override
			public void payCancel(Map<String, String> payParams) {
		        if(_payListener != null) {
		            _payListener.onOrderFinish(0, null, "pay caneceled");
		        }
			}
		});
	}
}
