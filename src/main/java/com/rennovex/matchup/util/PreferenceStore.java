/*
 * Persists app settings in private SharedPreferences files. The user profile is stored as a
 * Java-serialized UserInfoDataEntity, encoded in Base64, under "userinfo" in "USERINFO", and the
 * voice and vibration switches are stored as booleans in their own files. Each save uses commit,
 * which writes synchronously, and loadUserInfo reverses the serialize-then-encode order of
 * saveUserInfo.
 */
package com.rennovex.matchup.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;
import android.util.Log;

import com.rennovex.matchup.bean.UserInfoDataEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PreferenceStore {

	public static void saveUserInfo(Context context,UserInfoDataEntity userInfoDataEntity){
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		ObjectOutputStream objectOutputStream = null;
		
		try {
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(userInfoDataEntity);
			// Base64 turns the serialized bytes into text, since SharedPreferences stores strings,
			// not byte arrays.
			String textString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
			Editor editor = sharedPreferences.edit();
			editor.putString("userinfo", textString);
			editor.commit();
			
			objectOutputStream.flush();
			objectOutputStream.close();
			byteArrayOutputStream.close();
		} catch (IOException e) {
			// the stream is closed in finally
		}finally{
			// Closes the stream when the try block failed before reaching its own close.
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// The log line is written even when serialization failed, because the IOException is
		// swallowed above.
		Log.i("ok", "存储成功");
	}
	
	public static UserInfoDataEntity loadUserInfo(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
		// With nothing saved, the default "" decodes to no bytes. The ObjectInputStream
		// constructor then throws an EOFException, which is caught as IOException, and the method
		// returns null. Unreadable or incompatible data also yields null.
		String userInfoString = sharedPreferences.getString("userinfo", "");
		byte[] bytes = Base64.decode(userInfoString.getBytes(), Base64.DEFAULT);  
	    
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);  
	        ObjectInputStream objectInputStream = null;  
	        UserInfoDataEntity userInfoDataEntity = null;  
	        
	        try{  
		        objectInputStream = new ObjectInputStream(byteArrayInputStream);  
		        userInfoDataEntity = (UserInfoDataEntity) objectInputStream.readObject();  
		        
		        objectInputStream.close();
		        byteArrayInputStream.close();
		        } catch(ClassNotFoundException ce){  
		        ce.printStackTrace();  
		      }catch(StreamCorruptedException ce2){  
		        ce2.printStackTrace();  
		      }catch(IOException ce3){  
		        ce3.printStackTrace();  
		      }finally{  
		        if(objectInputStream != null){  
		          try {  
		            objectInputStream.close();  
		          } catch (IOException e) {  
		            e.printStackTrace();  
		          }  
		        }  
		      }  
	      
		return userInfoDataEntity;
		
	}
	
	public static void saveVoice(Context context,Boolean voice){
		SharedPreferences sharedPreferences = context.getSharedPreferences("VOICE", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// voice must not be null: putBoolean takes a primitive, so unboxing null throws
		// NullPointerException.
		editor.putBoolean("voice", voice);
		editor.commit();
		Log.i("ok", "存储成功");
	}
	
	public static Boolean getVoice(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("VOICE", Context.MODE_PRIVATE);
		// Sound defaults to on when nothing was saved.
		return sharedPreferences.getBoolean("voice", true);
	}
	
	public static void saveVibration(Context context,Boolean flag){
		SharedPreferences sharedPreferences = context.getSharedPreferences("VIBRATION", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("vibration", flag);
		editor.commit();
		Log.i("ok", "存储成功");
	}
	
	public static Boolean getVibration(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("VIBRATION", Context.MODE_PRIVATE);
		// Vibration defaults to off when nothing was saved.
		return sharedPreferences.getBoolean("vibration", false);
	}
	
	
}
