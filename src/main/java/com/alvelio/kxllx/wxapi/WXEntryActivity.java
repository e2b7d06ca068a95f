/*
 * Static helpers that report whether WeChat is installed and share an image file to a WeChat chat
 * or the timeline, both through the API object in CNativeInterface.wxapi.
 */
package com.alvelio.kxllx.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alvelio.kxllx.CNativeInterface;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

public class WXEntryActivity extends Activity
{
	private static final int THUMB_SIZE = 150;

	/**
	 * Gives the boolean as the string "true" or "false", since answers to the game are strings.
	 */
	public static String isInstalled()
	{
		return String.valueOf(CNativeInterface.wxapi.isWXAppInstalled());
	}

	public static void sendShare(String[] params)
	{
		// params[0] is the image path, which is decoded here and also sent as the path; params[1]
		// picks the scene.
		Bitmap bmp = BitmapFactory.decodeFile(params[0]);
		WXImageObject imgObj = new WXImageObject();
		imgObj.imagePath = params[0];

		WXMediaMessage msg = new WXMediaMessage(imgObj);
		// The thumbnail is always 150x150 and ignores the aspect ratio, so a 400x300 picture is
		// squeezed to 150x150.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		// The full-size bitmap is freed once the thumbnail exists, because only the thumbnail
		// bytes and the path are sent.
		bmp.recycle();
		msg.thumbData = CNativeInterface.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// "img" plus the current milliseconds tells one share request from another.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		// Only "1" selects the timeline; any other value sends to a chat session.
		req.scene = "1".equals(params[1]) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		CNativeInterface.wxapi.sendReq(req);
	}
}
