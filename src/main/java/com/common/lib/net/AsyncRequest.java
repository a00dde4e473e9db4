/*
 * Runs one HTTP GET or POST on a background thread and reports the outcome to an HttpListeners
 * callback. The package-private constructor picks the verb, and sendPost or sendGet only builds
 * the Thread and stores it in the thread field; nothing runs until start() is called. Inside the
 * thread, params are form-encoded into either the query string (GET) or the body (POST), and the
 * request goes through HttpExecutor. A response code of 200 goes to onSeccess and any other code
 * goes to onError. buildUrl is a separate helper that does not touch the thread.
 */
package com.common.lib.net;

import android.net.Uri;
import android.text.TextUtils;

import com.common.lib.support.Logger;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class AsyncRequest {

    /**
     * Holds the worker built by the constructor; it stays null when the method string is neither
     * "POST" nor "GET", and start() then does nothing.
     */
    private Thread thread;

    public AsyncRequest() {

    }

    /**
     * The switch is case-sensitive, so "post" matches no case. POST is sent with a null raw body,
     * so the params map alone decides the body and the content type.
     */
    AsyncRequest(String method , String url , Map<String, String> params, Map<String, String> headerMap, HttpListeners listeners) {
        switch (method) {
            case "POST":
                sendPost(url, params, null,headerMap, listeners);
                break;
            case "GET":
                sendGet(url, params, headerMap,listeners);
        }
    }

    private String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            boolean isFirst = true;
            // Entries follow the map's iteration order; {a:"1", b:"x y"} gives "a=1&b=x+y", since
            // URLEncoder turns a space into '+'.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append("=");
                // A null or empty value is kept as "key=" rather than being dropped.
                sb.append(TextUtils.isEmpty(entry.getValue())
                        ? ""
                        : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            // An empty map gives "".
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * A non-null map wins over content, even when it is empty, and content is then ignored; with
     * no map and empty content there is no body at all.
     */
    private String buildBody(Map<String, String> params, String content) {
        if (params != null) {
            return encodeParams(params);
        } else if (!TextUtils.isEmpty(content)) {
            return content;
        } else {
            return null;
        }
    }

    /**
     * Pairs with buildBody: only the raw-content case gets a JSON type, so for form-encoded params
     * HttpExecutor sets no Content-Type header.
     */
    private String contentType(Map<String, String> params, String content) {
        if (params != null) {
            return null;
        } else if (!TextUtils.isEmpty(content)) {
            return "application/json;charset=utf-8";
        } else {
            return null;
        }
    }

    private void sendPost(
            final String url,
            final Map<String, String> params,
            final String body,
            final Map<String, String> headerMap,
            final HttpListeners listener) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpExecutor executor = new HttpExecutor();

                // The body and content type are computed on the worker thread, so params is read
                // when the thread runs, not when the request is built.
                HttpResult response = executor.postRequest(
                        url,
                        buildBody(params, body),
                        contentType(params, body),
                        headerMap);
                // Only exactly 200 counts as success; other 2xx codes, and failed requests whose
                // result keeps responseCode 0, go to onError. Both callbacks run on this worker
                // thread, not on the caller's thread.
                if (response.responseCode == HttpURLConnection.HTTP_OK) {
                    listener.onSeccess(response);
                } else {
                    listener.onError(response);
                }
            }
        });
    }

    private void sendGet(final String url, final Map<String, String> params,final Map<String, String> headerMap, final HttpListeners listener) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpExecutor executor = new HttpExecutor();
                // A null map leaves the url unchanged; a non-null but empty map still appends "?"
                // with nothing after it.
                HttpResult response = executor.getRequest(params == null ? url : url + "?" + encodeParams(params),headerMap);
                if (response.responseCode == HttpURLConnection.HTTP_OK) {
                    listener.onSeccess(response);
                } else {
                    listener.onError(response);
                }
            }
        });
    }

    /**
     * Keys and values are URL-encoded: url "h" with {a:1, b:"x y"} gives "h?a=1&b=x%20y" in map
     * key order. The substring drops the trailing '&', or the '?' when a non-null map is empty.
     */
    public String buildUrl(String url, Map<String, String> params) {
        String urlBack = "";
        if (params != null) {
            //拼接请求地址
            String s = url + "?";
            for (String key : params.keySet()) {
                s = s + Uri.encode(key) + "=" + Uri.encode(params.get(key)) + "&";
            }
            urlBack = s.substring(0, s.length() - 1);
        } else {
            urlBack = url;
        }
        Logger.logErrorWithTag("path--->", urlBack);
        return urlBack;
    }

    /**
     * A Thread can be started only once, so a second call on the same instance throws
     * IllegalThreadStateException.
     */
    void start() {
        if (thread != null) {
            thread.start();
        }
    }
}
