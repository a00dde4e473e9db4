/*
 * Offline payment prompt that loads three images (close, background and pay button) from URLs
 * given to the constructor, using the layout "rocketcrime". The close image dismisses the dialog.
 * The pay button opens payUrl through LinkOpener when payUrl is non-empty. Otherwise it builds a
 * work-order URL from DataStore plus the token read from Prefs in immpGetExtraParams, and opens it
 * in WebActivity. The context must be an Activity for the casts used in image loading and link
 * opening.
 */
package com.common.lib.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.lib.toxicorgansmmpbase.BaseDialog;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.support.ImageLoader;
import com.common.lib.support.LinkOpener;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.web.WebActivity;

public class OfflinePayDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private ImageView closeImage;
    private ImageView background;
    private ImageView payButton;
    private String closeUrl;
    private String backgroundUrl;
    private String buttonUrl;
    private String payUrl;
    private String token;


    /**
     * Stores the four URLs as given. Image URLs go to ImageLoader unchanged, and a null or empty
     * payUrl makes the pay button take the work-order path.
     */
    public OfflinePayDialog(Context context, String background, String button, String close, String payUrl) {
        super(context);
        this.context = context;
        backgroundUrl = background;
        buttonUrl = button;
        closeUrl = close;
        this.payUrl = payUrl;
    }


    @Override
    protected void dialogimmpSetListener() {
        payButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    protected void dialogimmpinitview() {
        ImageLoader.load((Activity) context, closeUrl, closeImage);
        ImageLoader.load((Activity) context, backgroundUrl, background);
        ImageLoader.load((Activity) context, buttonUrl, payButton);
    }

    @Override
    protected void findViewById() {
        closeImage = findViewById(ResourceLookup.getViewId(context, "offinepay_closeimage"));
        background = findViewById(ResourceLookup.getViewId(context, "offinepay_background"));
        payButton = findViewById(ResourceLookup.getViewId(context, "offinepay_btn"));
    }

    @Override
    protected void immpGetExtraParams() {
        token = (String) Prefs.get(context, "token", "");
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("rocketcrime");
    }

    /**
     * 点击事件分发
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(context, "offinepay_closeimage")) {//点击关闭图标
            dismiss();
        } else if (v.getId() == ResourceLookup.getViewId(context, "offinepay_btn")) {//点击付款按钮
            // TextUtils.isEmpty is true for both null and "", so either one sends the click to the
            // work-order branch.
            if (!TextUtils.isEmpty(payUrl)) {
                dismiss();
                LinkOpener.open((Activity) context, payUrl);
            } else {
                // Appends with a leading '&', so the configured work-order URL must already carry
                // a query string. For example, base "w?a=1" with token "t9" gives
                // "w?a=1&token=t9", and an empty token gives a trailing "&token=".
                String workorderUrl = DataStore.getInstance().getUrlData().getWorkOrderUrl() + "&token=" + token;
                Logger.logErrorWithTag("FantasyOfflinepaymentDialog", "onClick:workorderUrl   " + workorderUrl);
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", workorderUrl);
                context.startActivity(intent);
                dismiss();
            }


        }
    }

}
