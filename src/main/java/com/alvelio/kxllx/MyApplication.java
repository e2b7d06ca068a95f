/*
 * Initializes the Unicom payment SDK when the process starts and shows each payment result as a
 * short toast listing the pay code, order type and description.
 */
package com.alvelio.kxllx;

import android.app.Application;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

public class MyApplication  extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
        Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String paycode, int ordertype,
					int ordercount, String description) {
				Toast.makeText(MyApplication.this, "cocos arg0:"+paycode+";arg1:"+ordertype+"arg2:"+description,Toast.LENGTH_SHORT).show();
			}
		});
	}
}
