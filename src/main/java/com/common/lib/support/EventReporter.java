/*
 * Reports a timed SDK event to the server. It sends the start and end times and an event type
 * carrying the "sdk_event/" prefix, then logs the server's response or the failure message.
 */
package com.common.lib.support;

import android.util.Log;

import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;

import java.util.Map;

public class EventReporter {

    public static String getEventUrl(){
        // The endpoint path is joined from two pieces, which gives "sdk/eventReport".
        return new StringBuilder().append("sdk/even").append("tReport").toString();
    }

    public static void submitEventTime(long currentTime, long nextTime, String eventType) {
        Map<String, String> paramsMap = RequestParams.buildCommonParams();
        // The timestamps are sent as decimal strings, for example 1500 becomes "1500".
        paramsMap.put("start_at", currentTime + "");
        paramsMap.put("end_at", nextTime + "");
        paramsMap.put("event_type", "sdk_event/" + eventType);
        Log.e("IntentlyLoads", "networksubmitTime start_at=" + currentTime
                + " end_at=" + nextTime
                + " takeTime=" + (nextTime - currentTime)+" event_type:"+eventType);
        HttpUtil.post(getEventUrl(), paramsMap, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String response) {
                //拉取成功
                Log.e("IntentlyLoads", "onResponseData: response"+response);

            }

            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);

            }
        });
    }
}
