/*
 * A WebChromeClient that lets a WebView page pick an image file, asks the user before granting
 * page permission requests, and mirrors load progress and the page title into the given views.
 * onShowFileChooser keeps the page's callback and opens a system content chooser with request code
 * 36865. The hosting Activity must forward its onActivityResult here so the chosen Uri, or null on
 * cancel, is delivered and the callback cleared. A new chooser request replaces any callback still
 * pending.
 */
package com.common.lib.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FileChooserChromeClient extends WebChromeClient {

    private ValueCallback<Uri> fileCallback;
    /**
     * Holds the page's callback from onShowFileChooser until onActivityResult hands it a value.
     */
    private ValueCallback<Uri[]> filesCallback;

    private Activity activity;
    private ProgressBar progressBar;
    private TextView titleView;

    public FileChooserChromeClient(Activity activity,ProgressBar progressBar,TextView titleView ){
        this.activity = activity;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    private void openFileChooser() {
        Intent choose = new Intent(Intent.ACTION_GET_CONTENT);
        choose.addCategory(Intent.CATEGORY_OPENABLE);
        choose.setType("image/*");
        // Request code 36865 must match the check in onActivityResult. Results with other codes
        // are not delivered as picks.
        activity.startActivityForResult(Intent.createChooser(choose, "Choose"), 36865);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.logDebug("requestCode===", requestCode+"====");
        // The switch tests the result code first, and the request code is checked only under
        // RESULT_OK. A cancelled result from any request therefore answers the pending callback
        // with null.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode != 36865) {
                    return;
                }
                if (this.fileCallback != null) {
                    Uri uri = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    Logger.logDebug("result--->", uri == null ? "result:null" : uri.toString());
                    this.fileCallback.onReceiveValue(uri);
                    this.fileCallback = null;
                }
                if (this.filesCallback == null) {
                    return;
                }

                // A null intent yields an array holding one null element, not a null array.
                Uri uri = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                Logger.logDebug("result--->", uri == null ? "result:null" : uri.toString());
                // Only intent.getData() is read, so the page receives at most one Uri.
                this.filesCallback.onReceiveValue(new Uri[]{uri});
                break;
            case Activity.RESULT_CANCELED:
                if (this.fileCallback != null) {
                    Logger.logDebug("result--->", "result:null");
                    this.fileCallback.onReceiveValue(null);
                    this.fileCallback = null;
                }
                if (this.filesCallback == null) {
                    return;
                }
                Logger.logDebug("result--->", "result:null");
                this.filesCallback.onReceiveValue(null);
                break;
            // Any other result code returns before filesCallback is cleared, so it stays pending.
            default:
                return;
        }
        // This runs after a value was delivered, so the same page callback is not answered twice
        // by this class.
        this.filesCallback = null;

    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // With no live Activity to host a dialog, the request is denied at once.
        if (activity == null || activity.isFinishing()) {
            request.deny();
            return;
        }
        // The dialog shows the requesting origin and the requested resource ids. OK grants all of
        // them; Cancel or dismissing denies.
        new AlertDialog.Builder(activity)
                .setTitle(String.valueOf(request.getOrigin()))
                .setMessage(TextUtils.join("\n", request.getResources()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.grant(request.getResources());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        request.deny();
                    }
                })
                .show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar == null) return;
        // At 100 the bar is hidden. Any lower value shows it again, so a new load after a finished
        // one brings it back.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() == View.GONE)
                progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // titleView must be non-null; unlike progressBar, it is not checked.
        titleView.setText(title);
    }

    //扩展浏览器上传文件
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        this.filesCallback = filePathCallback;
        openFileChooser();

        // Returning true tells the WebView this client owns the callback. onActivityResult later
        // answers it.
        return true;
    }
}
