/*
 * Defines the two request callbacks, plus a DataCallback base that turns HttpResult streams into
 * strings and delivers them on the main looper. Success reads the whole body as UTF-8 for
 * onResponseData. An error uses the error body, or else the exception text, for onFailureData.
 */
package com.common.lib.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * AsyncRequest calls these on its worker thread: onSeccess for a 200 reply, onError otherwise.
 */
public abstract class HttpListeners {

    public abstract void onSeccess(HttpResult result);

    public abstract void onError(HttpResult result);

    /**
     * Reads the body as UTF-8 and hands it on the main thread, since the callbacks show dialogs
     * and toasts.
     */
    public static abstract class DataCallback extends HttpListeners {
        /**
         * Static, so one handler bound to the main looper serves every DataCallback, and its posts
         * run in the order they were made.
         */
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public abstract void onResponseData(String response);

        public abstract void onFailureData(int code, String msg);

        @Override
        public void onSeccess(final HttpResult result) {
            try {
                final String response = readBody(result.inputStream);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResponseData(response);
                    }
                });
            } catch (IOException e) {
                // A failed read still reports result.responseCode, so onFailureData can receive a
                // success code together with the exception text.
                postFailure(result.responseCode, e.toString());
            }
        }

        /**
         * The message is the error body, else the exception, else "": never null.
         */
        @Override
        public void onError(HttpResult result) {
            String msg = "";
            try {
                msg = readBody(result.errorStream);
            } catch (IOException e) {
                msg = e.toString();
            }
            if (TextUtils.isEmpty(msg) && result.exception != null) {
                msg = result.exception.toString();
            }
            postFailure(result.responseCode, msg);
        }

        private void postFailure(final int code, final String msg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailureData(code, msg);
                }
            });
        }

        /**
         * Returns an empty string for a null stream. Any other stream is closed in the finally
         * block even when reading throws, so each stream can be read only once.
         */
        private static String readBody(InputStream inputStream) throws IOException {
            if (inputStream == null) {
                return "";
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // Bytes are gathered first and decoded once, so a multi-byte character split
                // across two 1024-byte reads is still decoded whole.
                return out.toString("UTF-8");
            } finally {
                inputStream.close();
            }
        }
    }
}
