/*
 * Builds signed requests on top of AsyncRequest. get, post and postRaw each add to the params map
 * a millisecond timestamp, a random six-digit number, a signature of the two joined, and a
 * platform marker, plus a language when DataStore has a context. get and post also store a fresh
 * eight-character heart-beat key in DataStore. sendGet and sendPost send unsigned requests
 * straight to the given url. Every call returns at once, and results arrive later on
 * AsyncRequest's worker thread through the listener.
 */
package com.common.lib.net;

import android.text.TextUtils;
import android.util.Log;

import com.common.lib.support.LanguageHelper;
import com.common.lib.support.LanguagePrefs;
import com.common.lib.support.Logger;
import com.common.lib.support.RandomStrings;
import com.common.lib.support.SignUtil;
import com.common.lib.uneasyindifferencepconfig.ApiUrls;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers. The signed variants send every request to ApiUrls.REQUEST_URL, carrying
 * the target url in the x-request header and the verb in x-method.
 */
public class HttpUtil {

    public static void get(String url, HttpListeners listener) {
        post(url, null, listener);
    }

    public static void get(String url, Map<String, String> params, HttpListeners listener) {
        get(url, params, null, listener);
    }

    /**
     * A non-null caller map is modified in place with the signing and language keys, so it must
     * accept put, and reusing one map overwrites those entries on each call.
     */
    public static void get(String url, Map<String, String> params, Map<String, String> headerMap, HttpListeners listener) {
        // vtimestamp,(13位时间戳) vrand(6位数随机数) sign
        String vtimestamp = System.currentTimeMillis() + "";
        // Math.random() lies in [0,1), so (r*9+1)*100000 falls in [100000, 1000000) and the int
        // cast gives 100000 to 999999, always six digits; for example r = 0.5 gives 550000.
        String vrand = String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
        // The signed text is vtimestamp followed directly by vrand, with no separator.
        String vsign = SignUtil.sign(vtimestamp + vrand);
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("vtimestamp", vtimestamp);
        params.put("vrand", vrand);
        params.put("vsign", vsign);
        params.put("sys_type","android");

        // The language comes from LanguagePrefs when it holds a non-empty value, else from
        // LanguageHelper; when DataStore has no context, no language key is sent.
        if (DataStore.getInstance().getContext() != null) {
            //添加当前语言
            String language;
            Logger.logErrorWithTag("EightdRoughtUrlHttpUtil", "get:当前语言  --- >" + LanguageHelper.getLanguage());
            if (TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))) {
                language = LanguageHelper.getLanguage();
            } else {
                language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
                Logger.logErrorWithTag("EightdRoughtUrlHttpUtil", "post:language " + language);
            }
            params.put("language", language);
        }
        String heartBeatKey = RandomStrings.randomString(8);
        // Each call stores a new 8-character random string through setHeartBeatKey, so the latest
        // request decides the stored value.
        DataStore.getInstance().setHeartBeatKey(heartBeatKey);

        //动态域名 请求函数
        Map<String, String> hMap = new HashMap<>();
        // Caller headers are copied first, so x-method and x-request, put afterwards, replace any
        // caller entries with those names.
        if (headerMap != null) {
            hMap.putAll(headerMap);
        }
        String requestType = "get";
        hMap.put("x-method", requestType);
        hMap.put("x-request", url);
        //打印当前请求

        Logger.logErrorWithTag("请求链接", url);
        Logger.logErrorWithTag("请求参数", params.toString());

        //设置中转域名
        String RealRequest = ApiUrls.REQUEST_URL;
        //打印域名
        Log.e("EightdRoughtUrlHttpUtil", "get:中转服地址 " + RealRequest);
        Logger.logError("请求域名转发 URL --- > " + RealRequest);
        Logger.logError("请求头参数headerMap  --- > " + hMap);
        //动态域名
        new AsyncRequest("GET", RealRequest, params, hMap, listener).start();
    }

    /**
     * No signing, language or relay header is added; the url and headers go out exactly as given.
     */
    public static void sendGet(String url, Map<String, String> headerMap, HttpListeners listener) {
        new AsyncRequest("GET", url, null, headerMap, listener).start();
    }

    /**
     * params become a form-encoded POST body with no explicit Content-Type.
     */
    public static void sendPost(String url, Map<String, String> params, Map<String, String> headerMap, HttpListeners listener) {
        //头部请求添加
        new AsyncRequest("POST", url, params, headerMap, listener).start();
    }

    /**
     * Unlike get, this takes no caller headers, adds app_id from the package name, and records the
     * target url and start time in DataStore before sending.
     */
    public static void post(String url, Map<String, String> params, HttpListeners listener) {
        // vtimestamp,(13位时间戳) vrand(6位数随机数) sign
        String vtimestamp = System.currentTimeMillis() + "";

        String vrand = String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
        String vsign = SignUtil.sign(vtimestamp + vrand);
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("vtimestamp", vtimestamp);
        params.put("vrand", vrand);
        params.put("vsign", vsign);
        params.put("sys_type","android");

        //添加当前语言
        if (DataStore.getInstance().getContext() != null) {
            Log.e("EightdRoughtUrlHttpUtil", "post:  当前语言  --- >" + LanguageHelper.getLanguage());
            String language;
            if (TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))) {
                language = LanguageHelper.getLanguage();
            } else {
                language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
                Logger.logErrorWithTag("EightdRoughtUrlHttpUtil", "post:language " + language);
            }
            params.put("language", language);
        }

        // app_id is only put when the package name is non-null.
        if (DataStore.getInstance().getContext() != null && DataStore.getInstance().getContext().getPackageName() != null) {
            params.put("app_id", DataStore.getInstance().getContext().getPackageName());
        }

        String heartBeatKey = RandomStrings.randomString(8);
        DataStore.getInstance().setHeartBeatKey(heartBeatKey);
        //每一条请求进行一次记录
        DataStore.getInstance().setNetworkUrl(url);
        // These DataStore values are overwritten by every post, so only the latest request's url
        // and start time remain.
        DataStore.getInstance().setNetStarttime(System.currentTimeMillis());

        //动态域名 请求函数
        Map<String, String> headerMap = new HashMap<>();
        String requestType = "post";
        headerMap.put("x-method", requestType);
        headerMap.put("x-request", url);
        //打印当前请求
        Log.e("EightdRoughtUrlHttpUtil", "请求地址 url---> " + url);
        Log.e("EightdRoughtUrlHttpUtil", "请求参数" + params.toString());

        //设置中转域名
        String RealRequest = ApiUrls.REQUEST_URL;

        //打印域名
        Log.e("EightdRoughtUrlHttpUtil", "post:中转服地址 " + RealRequest);
        Logger.logError("请求域名转发 URL --- > " + RealRequest);
        Logger.logError("请求头参数headerMap  --- > " + headerMap);

        // Through sendPost, the signed params become the form body sent to REQUEST_URL.
        sendPost(RealRequest, params, headerMap, listener);
    }

    /**
     * Signs, adds app_id and language, and relays like post, but sets no heart-beat key and
     * records no url or start time in DataStore. The body is still form-encoded through sendPost.
     */
    public static void postRaw(String url, Map<String, String> params, HttpListeners listener) {
        // vtimestamp,(13位时间戳) vrand(6位数随机数) sign
        String vtimestamp = System.currentTimeMillis() + "";
        String vrand = String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
        String vsign = SignUtil.sign(vtimestamp + vrand);
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("vtimestamp", vtimestamp);
        params.put("vrand", vrand);
        params.put("vsign", vsign);
        params.put("sys_type","android");


        //设置请求头信息
        Map<String, String> headerMap = new HashMap<>();

        String requestType = "post";
        headerMap.put("x-method", requestType);
        headerMap.put("x-request", url);

        //添加包名
        if (DataStore.getInstance().getContext() != null && DataStore.getInstance().getContext().getPackageName() != null) {
            params.put("app_id", DataStore.getInstance().getContext().getPackageName());
        }
        //添加当前语言
        if (DataStore.getInstance().getContext() != null) {
            String language ;
            Log.e("EightdRoughtUrlHttpUtil", "post:  当前语言  --- >" + LanguageHelper.getLanguage());
            if (TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))) {
                language = LanguageHelper.getLanguage();
            } else {
                language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
                Logger.logErrorWithTag("EightdRoughtUrlHttpUtil", "post:language " + language);
            }
            params.put("language", language);
        }
        Logger.logErrorWithTag("请求链接", url);
        Logger.logErrorWithTag("请求参数", params.toString());

        //设置中转域名
        String RealRequest = ApiUrls.REQUEST_URL;

        //打印域名
        Log.e("EightdRoughtUrlHttpUtil", "post:中转服地址 " + RealRequest);
        Logger.logError("请求域名转发 URL --- > " + RealRequest);
        Logger.logError("请求头参数headerMap  --- > " + headerMap);


        //发送请求
        sendPost(RealRequest, params, headerMap, listener);

    }
}
