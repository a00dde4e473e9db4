/*
 * Performs blocking HttpURLConnection requests and packs the outcome into an HttpResult instead of
 * throwing. Each request opens a connection with fixed timeouts, adds headers, connects, and
 * optionally writes a UTF-8 body. readResponse then records the status and hands over the raw
 * input or error stream unread. Any exception along the way is caught, the connection is
 * disconnected, and a result carrying only the exception is returned, with responseCode left at 0.
 */
package com.common.lib.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

class HttpExecutor {
    private static final String boundary = UUID.randomUUID().toString();

    /**
     * getResponseCode blocks until the status line arrives. A 200 sets only inputStream and any
     * other status sets only errorStream, so callers must check the code before reading. The
     * connection is not disconnected here, because the returned stream is still unread.
     */
    private HttpResult readResponse(HttpURLConnection connection) throws IOException {
        HttpResult result = new HttpResult();
        result.responseCode = connection.getResponseCode();
        Log.e("EightdRoughtRealRequest", "getRealResponse: -- >  " + result.responseCode);
        if (result.responseCode != HttpURLConnection.HTTP_OK) {
            result.errorStream = connection.getErrorStream();
        } else {
            result.inputStream = connection.getInputStream();
        }

        return result;
    }

    /**
     * connection is still null when building the URL or opening the connection failed, so there is
     * nothing to disconnect.
     */
    private HttpResult handleError(HttpURLConnection connection, Exception e) {
        if (connection != null) {
            connection.disconnect();
        }

        e.printStackTrace();

        HttpResult result = new HttpResult();
        result.exception = e;
        return result;
    }

    private HttpURLConnection openConnection(String urlStr, String request) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        //设置默认参数
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(request);

        return connection;
    }

    /**
     * setRequestProperty replaces an earlier value under the same key, so a caller's
     * "Content-Type" entry overrides the one set just before in postRequest.
     */
    private void setHeaders(HttpURLConnection connection, Map<String, String> headerMap) {
        if (headerMap != null) {
            for (String key : headerMap.keySet()) {
                connection.setRequestProperty(key, headerMap.get(key));
            }
        }
    }

    HttpResult postRequest(String url, String body, String contentType, Map<String, String> headerMap) {
        HttpURLConnection connection = null;

        try {
            connection = openConnection(url, "POST");
            // Output must be enabled before getOutputStream is called, or that call throws.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            if (!TextUtils.isEmpty(contentType)) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            //添加请求头
            if (headerMap != null) {
                setHeaders(connection, headerMap);
            }
            // All headers have to be set before this point, because setting a request property on
            // a connected connection throws IllegalStateException.
            connection.connect();
            if (!TextUtils.isEmpty(body)) {
                OutputStream output = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"));
                writer.write(body);
                // Closing the writer flushes the buffered body and closes the output stream; the
                // response is read only after that.
                writer.close();
            }
            return readResponse(connection);
        } catch (Exception e) {
            return handleError(connection, e);
        }
    }

    HttpResult getRequest(String url, Map<String, String> headerMap) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url, "GET");
            // GET sends no body, so only input is enabled.
            connection.setDoInput(true);
            //添加请求头
            if (headerMap != null) {
                setHeaders(connection, headerMap);
            }

            Log.e("EightdRoughtRealRequest", "getData: " + connection);
            connection.connect();
            return readResponse(connection);
        } catch (Exception e) {
            return handleError(connection, e);
        }
    }
}
