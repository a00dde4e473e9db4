/*
 * Sends one analytics point to a fixed metrics endpoint as a GET request. submitSdkInfo builds
 * JSON with the table name "sdk_info", a tag object from buildTagJson (ids plus the event name)
 * and a field object from buildDeviceField (device and app values). It Base64-encodes that JSON
 * and URL-encodes the result into a single data query parameter. A response is only logged; a
 * failure logs and shows the network-error toast.
 */
package com.common.lib.support;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.common.lib.net.HttpUtil;
import com.common.lib.net.HttpListeners.DataCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MetricsReporter {

    public static void submitSdkInfo(final Context context,String event,String testAB){
        JSONObject params = new JSONObject();
        try {
            params.put("table","sdk_info");
            JSONObject tag = buildTagJson(event);
            JSONObject field = buildDeviceField(testAB);
            if(tag == null || field == null){
                return;
            }
            params.put("tag",tag);
            params.put("field",field);
            // The encoding runs JSON text, then default-charset bytes, then Base64 with DEFAULT
            // flags, which wraps lines with newlines, then URL encoding, which turns those
            // newlines into %0A.
            String paramsValue = "data="+URLEncoder.encode(Base64.encodeToString(params.toString().getBytes(), Base64.DEFAULT),"UTF-8");
            Log.e("SmallsWindward", "submitsdkInfo: -- >  https://metrics.example/metrics-httpserver/v1/pointBase");
            HttpUtil.sendGet("https://metrics.example/metrics-httpserver/v1/pointBase?"+paramsValue, null, new DataCallback() {
                @Override
                public void onResponseData(String response) {
                    Log.e("SmallsWindward", "onResponseData:response --- > "+response );
                }
                @Override
                public void onFailureData(int errorCode, String errorMsg) {
                    Log.e("请求结果", errorMsg);
                    ToastUtil.showNetworkError(context);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each value comes from a freshly built common-params map, so buildCommonParams runs once per
     * field. A key missing from that map yields null, and JSONObject.put with null drops the key,
     * so it is absent from the output.
     */
    private static JSONObject buildDeviceField(String testAB){
        JSONObject field = new JSONObject();
        try {
            field.put("refer","google");
            field.put("version", RequestParams.buildCommonParams().get("version"));
            field.put("device_os",RequestParams.buildCommonParams().get("device_os"));
            field.put("device",RequestParams.buildCommonParams().get("device"));
            field.put("device_brand",RequestParams.buildCommonParams().get("device_brand"));
            field.put("device_manufacturer",RequestParams.buildCommonParams().get("device_manufacturer"));
            field.put("device_model",RequestParams.buildCommonParams().get("device_model"));
            field.put("device_id",RequestParams.buildCommonParams().get("device_id"));
            field.put("adid",RequestParams.buildCommonParams().get("adid"));
            field.put("google_adid",RequestParams .buildCommonParams().get("google_adid"));
            field.put("app_id", RequestParams.buildCommonParams().get("app_id"));
            field.put("language", RequestParams.buildCommonParams().get("language"));
            field.put("sdk_version", RequestParams.buildCommonParams().get("sdk_version"));
            field.put("token", RequestParams.buildCommonParams().get("token"));
            field.put("used_id", RequestParams.buildCommonParams().get("used_id"));
            field.put("os_version", RequestParams.buildCommonParams().get("os_version"));
            field.put("mac", RequestParams.buildCommonParams().get("mac"));
            field.put("sdk_verison", RequestParams.buildCommonParams().get("sdk_verison"));
            field.put("screen_width", RequestParams.buildCommonParams().get("screen_width"));
            field.put("screen_height", RequestParams.buildCommonParams().get("screen_height"));
            field.put("network_type", RequestParams.buildCommonParams().get("network_type"));
            field.put("bulid_id", RequestParams.buildCommonParams().get("bulid_id"));
            field.put("cpu", RequestParams.buildCommonParams().get("cpu"));
            field.put("ip", RequestParams.buildCommonParams().get("ip"));
        }catch (Throwable e){
            Logger.logError("getField" + e.getMessage());
        }
        return field;
    }

    /**
     * The tag holds the four id values from the common params plus the event name as given. It
     * follows the same null-drops-the-key rule as the field object.
     */
    private static JSONObject buildTagJson(String event){
        JSONObject tag =  new JSONObject();
        try {
            tag.put("pid", RequestParams.buildCommonParams().get("pid"));
            tag.put("gid", RequestParams.buildCommonParams().get("gid"));
            tag.put("game_id", RequestParams.buildCommonParams().get("game_id"));
            tag.put("platform_id", RequestParams.buildCommonParams().get("platform_id"));
            tag.put("event",event);
        }catch (Throwable e){
            Logger.logError("getTag" + e.getMessage());
        }
        return tag;
    }
}
