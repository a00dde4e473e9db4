/*
 * Static helpers: MD5 hashing into uppercase hex, a background HTTP GET that hands the response
 * body to a callback, and a lookup of string meta-data from the application's manifest. httpGet
 * starts a new thread for each call and invokes the callback on that thread.
 */
package com.bravilio.gp;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("UnusedDeclaration")
public class Util {
	public static String md5(String target) throws NoSuchAlgorithmException {
		// Hashes target.getBytes(), which uses the platform default charset, and returns 32
		// uppercase hex characters for the 16-byte digest.
		MessageDigest msgDigest = MessageDigest.getInstance("MD5");
        byte[] raw = msgDigest.digest(target.getBytes());
        return printHexBinary(raw);
    }

    private final static char[] hexCode = "0123456789ABCDEF".toCharArray();
	public static String printHexBinary(byte [] array){
	StringBuilder sb = new StringBuilder(array.length*2);
        for (byte b : array) {
            // Masking with 0xF lets negative bytes index correctly: for -1 (0xFF), (b>>4)&0xF is
            // 15 and b&0xF is 15, giving "FF"; 0x3C gives "3C".
            sb.append(hexCode[ (b>>4 ) & 0xF]).append(hexCode[ b & 0xF]);
        }
    return sb.toString();
  }

      public interface CallBack
       {
         void onResponse(String msg);
       }
  /**
   * The callback runs only after the whole body has been read. On a bad URL, a connect or read
   * timeout of 5000 ms, or any other IOException, it is never called.
   */
  public static void  httpGet(final String urlStr ,final CallBack call)
{
  new Thread(new Runnable() {
      @Override
      public void run() {
          HttpURLConnection conn = null;
          BufferedReader reader = null;
          try {
          URL url = new URL(urlStr);
          conn = (HttpURLConnection)url.openConnection();
          conn.setRequestMethod("GET");
          conn.setConnectTimeout(5000);
          conn.setReadTimeout(5000);
          InputStream is = conn.getInputStream();
          reader = new BufferedReader(new InputStreamReader(is));
          StringBuilder response = new StringBuilder();
          String line ;
          // readLine strips line breaks, so a body of "a\nb" reaches the callback as "ab".
          while( (line = reader.readLine()) != null ) {
              response.append(line );
          }

          call.onResponse(response.toString());

          }catch (MalformedURLException e) {
          e.printStackTrace();
          }catch (ProtocolException e) {
          e.printStackTrace();
          }catch (IOException e) {
          e.printStackTrace();
          }finally {
          // The reader is closed and the connection disconnected whether or not the request
          // succeeded.
          if(reader!=null) {
          try {
          reader.close();
      } catch (IOException e) {
          e.printStackTrace();
          }
      }
      if(conn!=null){
          conn.disconnect();
      }}}
  }).start();

  }
    /**
     * Returns null when the application info cannot be loaded, when there is no meta-data bundle,
     * or when the key has no string value.
     */
    public static String getMetaDataFromActivity(Activity ac,String key){
        ApplicationInfo ai=null;
        try {
            ai = ac.getPackageManager().getApplicationInfo(ac.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai == null || ai.metaData == null) {
            return null;
        }
        String value = ai.metaData.getString(key);
        // Values that start with "str_" have that prefix dropped
        if(value != null && value.startsWith("str_")){
            // For example, "str_abc" becomes "abc"; all other values are returned unchanged.
            value =  value.substring(4);
        }
       return value;
    }

}
