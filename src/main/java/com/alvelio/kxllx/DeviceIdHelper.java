/*
 * Produces a device identifier that stays stable across calls by persisting it, DES-encrypted and
 * Base64-encoded, in private shared preferences and in a file at the external storage root.
 * GetDeviceId first asks GetId, which reads and decrypts the stored value. Only when nothing is
 * stored does it pick a fresh id from Android ID, Wi-Fi MAC, telephony device id or a random UUID,
 * and save it through SaveDeviceId. Every path reaches the context through
 * CNativeInterface.activity, so that field must be set first.
 */
package com.alvelio.kxllx;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DeviceIdHelper 
{
	private static final byte[] iv = {(byte) 0x01,(byte) 0x02,(byte) 0x03,(byte) 0x04,(byte) 0x05,(byte) 0x06,(byte) 0x07,(byte) 0x08};
	private static final String KEY = "DEVICE_ID_KEY_PLACEHOLDER";
	private static final String sd_file = "/device.dat";
	
	public static String GetDeviceId()
	{
		String id =  GetId();
		// The first source that yields a non-empty value is saved encrypted and returned as plain
		// text. Later calls get the same value back from GetId after decryption.
		if(id == null || id.isEmpty())
		{
		  id = Settings.Secure.getString(CNativeInterface.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		  if(id != null && !id.isEmpty())
		  {
			   SaveDeviceId(id);
		  }
		  else
		  {
			 WifiManager wifiManager = (WifiManager) CNativeInterface.activity.getSystemService(Context.WIFI_SERVICE);  
			 if(wifiManager != null && wifiManager.getConnectionInfo() != null)
			 {
				 id = wifiManager.getConnectionInfo().getMacAddress();
				 if(id != null && !id.isEmpty())
				 {
					SaveDeviceId(id);
					// Returns early, so the telephony and UUID fallbacks run only when no MAC
					// address was found.
					return id;
				 }
			 }

			 // fall back to the telephony id, then to a random UUID
			 TelephonyManager tm = (TelephonyManager) CNativeInterface.activity.getSystemService(Context.TELEPHONY_SERVICE);
			 if(tm != null)
			 {
				  id = tm.getDeviceId();
			 }
			 
			 // A telephony id starting with this prefix is rejected and replaced by a random UUID.
			 if(id != null && !id.isEmpty() && !id.startsWith("what "))
			 {
				  SaveDeviceId(id);
			 }
			 else
			 {
				  id = UUID.randomUUID().toString();
				  if(id != null && !id.isEmpty())
				  {
					  SaveDeviceId(id); 
				  }
				  else
				  {
					  id = null;
				  }
			 }
		 }
		}
		
		return id;
	}
	
	private static String GetId()
	{
		String id = null;
		
		try 
		{
		 SharedPreferences prefs = CNativeInterface.activity.getSharedPreferences("DeviceId", Context.MODE_PRIVATE);
		 // Preferences take priority over the SD card file; the file is read only when the key is
		 // absent.
		 if(prefs != null && prefs.contains("STRING_KEY"))
		 {
		    id = prefs.getString("STRING_KEY", ""); 
		 }
		 
		 if(id == null)
		 {
			String sdcard = CNativeInterface.GetSDCard();
			if(sdcard.equals("no sd card"))
			{
				return null;
			}
			
			File file = new File(sdcard + sd_file);  
			if(file.exists())
			{
				DataInputStream in = new DataInputStream(new FileInputStream(file));  
				id = in.readUTF();    
				in.close();  
			}
		 }
		 
		 if(id != null)
		 {		    
			// The still-encrypted value is copied to whichever store lacks it, because both save
			// methods write only when nothing exists yet, so either copy can restore the other.
			SaveLocal(id);
			SaveSDCard(id);
			
			byte[] ds = Base64.decode(id, Base64.DEFAULT);	
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes()));
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key,ivSpec);		  
			byte[] data = cipher.doFinal(ds);		
			id = new String(data);
		 }
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// Any read, decode or decrypt failure reports no stored id, which sends GetDeviceId to
			// the fresh sources.
			id = null;
		}
		 
		return id;
	}
	
	private static void SaveDeviceId(String id)
	{
		try 
		{
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes()));
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key,ivSpec);		 			
			byte[] data = cipher.doFinal(id.getBytes());		
			String eid = Base64.encodeToString(data, Base64.DEFAULT);

			SaveLocal(eid);
			SaveSDCard(eid);
	    }
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}
	
	private static void SaveLocal(String id)
	{	
		SharedPreferences prefs = CNativeInterface.activity.getSharedPreferences("DeviceId", Context.MODE_PRIVATE);
		// Writes only when the key is absent, so an existing stored id is never replaced.
		if(prefs != null && prefs.contains("STRING_KEY"))
		 {
			
		 }
		else
		{
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("STRING_KEY", id);
			edit.commit();
		}
	}
	
	private static void SaveSDCard(String id) throws Exception
	{
		String sdcard = CNativeInterface.GetSDCard();
		if(sdcard.equals("no sd card"))
		{
			return;
		}		
		
		File file = new File(sdcard + sd_file);
	    // Like SaveLocal, an existing file is left untouched. writeUTF produces the format that
	    // readUTF in GetId expects.
	    if(!file.exists())
	    {
	      DataOutputStream os = new DataOutputStream(new FileOutputStream(file));
	      os.writeUTF(id);
		  os.flush();
		  os.close();
	    } 	
	}
}
