/*
 * Sends error reports to the server. Each method starts from the shared parameters returned by
 * RequestParams.buildCommonParams, adds the report fields and posts them to the same endpoint
 * through HttpUtil. A successful response is only logged, except in submitTimedError,
 * submitErrorFlagged and submitErrorRecord, which also set the DataStore flag through
 * setSublimtTime(true). A failure logs its message, and the request is not retried.
 */
package com.common.lib.support;

import android.util.Log;

import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.Map;

public class ErrorReporter {
    /**
     * Unlike the other three, this one logs locally first and never sets the flag on DataStore
     * after success.
     */
    public static void submitError(String error, String error_type) {
        Logger.logError("submitError error=" + error
                + " error_type=" + error_type);
        // The report fields are put after the common parameters, so they replace any common entry
        // that has the same key.
        Map<String, String> paramsMap = RequestParams.buildCommonParams();
        paramsMap.put("error", error);
        paramsMap.put("error_type", error_type);
        HttpUtil.post("sdk/getAndroidError", paramsMap, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String response) {
                //拉取成功
                Log.e("GameErrorsubmitUtils", "onResponseData:response   --- > " + response);

            }

            // Only the message is logged, and the numeric code is dropped.
            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);

            }
        });
    }




    /**
     * The time string is sent under both "time" and "error", so the server also receives it as the
     * error text.
     */
    public static void submitTimedError(String time, String error_type) {
        Map<String, String> paramsMap = RequestParams.buildCommonParams();
        paramsMap.put("time", time);
        paramsMap.put("error", time);
        paramsMap.put("error_type", error_type);
        HttpUtil.post("sdk/getAndroidError", paramsMap, new HttpListeners.DataCallback() {
            // The DataStore flag is set before the response is logged. On failure the flag keeps
            // whatever value it had.
            @Override
            public void onResponseData(String response) {
                //拉取成功
                DataStore.getInstance().setSublimtTime(true);
                Log.e("GameErrorsubmitUtils", "onResponseData:response   --- > " + response);

            }

            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);

            }
        });
    }

    /**
     * This works like submitErrorRecord: the first argument becomes the "error" field, and success
     * sets the DataStore flag.
     */
    public static void submitErrorFlagged(String flagged, String error_type) {
        Map<String, String> paramsMap = RequestParams.buildCommonParams();
        paramsMap.put("error", flagged);
        paramsMap.put("error_type", error_type);
        HttpUtil.post("sdk/getAndroidError", paramsMap, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String response) {
                //拉取成功
                DataStore.getInstance().setSublimtTime(true);
                Log.e("GameErrorsubmitUtils", "onResponseData:response   --- > " + response);

            }

            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);

            }
        });
    }


    /**
     * This sends the record as the error text with no local log first, and success sets the
     * DataStore flag.
     */
    public static void submitErrorRecord(String record, String error_type) {
        Map<String, String> paramsMap = RequestParams.buildCommonParams();
        paramsMap.put("error", record);
        paramsMap.put("error_type", error_type);
        HttpUtil.post("sdk/getAndroidError", paramsMap, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String response) {
                //拉取成功
                DataStore.getInstance().setSublimtTime(true);

                Log.e("GameErrorsubmitUtils", "onResponseData:response   --- > " + response);

            }

            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);

            }
        });
    }
}
