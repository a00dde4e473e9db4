package com.common.lib.centuryeachpwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import com.common.lib.support.DensityUtils;

/**
 * One loading dialog for the whole SDK, drawn by LoadingStatusView. Call it on the UI thread.
 */
public class LoadingDialogHelper {
    private static Dialog dialog;
    private static LoadingStatusView loadingView;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface DismissCallback {
        void dismiss();
    }

    /**
     * Shows the spinner, replacing a dialog that is still open.
     */
    public static void show(Context context) {
        dismiss();
        loadingView = new LoadingStatusView(context);
        int size = DensityUtils.dpToPx(context, 60);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(loadingView, new ViewGroup.LayoutParams(size, size));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows state 2 (success) or 3 (failure), then dismisses after 500 ms. Does nothing when no
     * dialog is showing.
     */
    public static void show(int state) {
        show(state, null);
    }

    /**
     * As show(int), then runs the callback; without a showing dialog the callback runs at once.
     */
    public static void show(int state, final DismissCallback callback) {
        if (dialog == null || !dialog.isShowing()) {
            if (callback != null) {
                callback.dismiss();
            }
            return;
        }
        loadingView.setState(state);
        final Dialog shown = dialog;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A newer dialog opened meanwhile stays open.
                if (dialog == shown) {
                    dismiss();
                }
                if (callback != null) {
                    callback.dismiss();
                }
            }
        }, 500);
    }

    /**
     * Closes at once.
     */
    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            loadingView = null;
        }
    }
}
