/*
 * Fetches one image per call over HttpURLConnection on a new thread, decodes it with
 * BitmapFactory, and posts the result to the activity's UI thread. Each call starts its own thread
 * with no cache or cancellation, so several loads into the same view finish in whatever order
 * their downloads complete.
 */
package com.common.lib.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载
 */
public class ImageLoader {

    /**
     * Downloads on a worker thread and sets the bitmap on the UI thread. An empty URL, a failed
     * download or a finishing activity leaves the view as it is.
     */
    public static void load(final Activity activity, final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // 10 s to connect and 15 s per read, so a stalled server ends in the logged
                    // exception rather than a thread that waits forever.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    InputStream inputStream = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    connection.disconnect();
                    // A body that does not decode as an image gives null and is dropped.
                    if (bitmap == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the UI thread because the activity may have started
                            // finishing during the download.
                            if (!activity.isFinishing()) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.logError("ImageLoader load e=" + e.toString());
                }
            }
        }).start();
    }
}
