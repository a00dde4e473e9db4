/*
 * Coin-payment confirmation dialog that shows the layout "parkingneighbour". All five of its
 * images are loaded from the coin confirm popup data in DataStore. Tapping the left image calls
 * confirmPay, which posts the current order and user fields plus the stored token to the coin
 * confirm endpoint. confirmPay dismisses the dialog only when the reply's code is 1. The right
 * image opens the popup's go-away URL, and the close image dismisses the dialog. The token is read
 * from Prefs in immpGetExtraParams, so that method must run before confirmPay.
 */
package com.common.lib.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.lib.toxicorgansmmpbase.BaseDialog;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.support.ImageLoader;
import com.common.lib.support.LinkOpener;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.RequestParams;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinConfirmDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private ImageView background;
    private ImageView iconImage;
    private ImageView closeImage;
    private ImageView rightImage;
    private ImageView leftImage;
    private String token;


    public CoinConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads every order field from the DataStore singleton at call time, so it sends whatever
     * order is current then. getDeviceInfo and getUserInfo must return non-null, or building the
     * map throws before any request goes out.
     */
    public void confirmPay() {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("ver2", DataStore.getInstance().getDeviceInfo().getVersion());
        params.put("order_id", DataStore.getInstance().getOrderId());
        params.put("order_token", DataStore.getInstance().getDeveloperPayload());
        params.put("product_id", DataStore.getInstance().getProduct_id());
        params.put("user_id", DataStore.getInstance().getUserInfo().getUserId());
        // Read from Prefs in immpGetExtraParams, with "" as the fallback when nothing is
        // stored.
        params.put("token", token);
        // The outcome is handled only in the callbacks below. On failure the message is logged and
        // a network-error toast is shown, and the dialog stays open so the user can tap again.
        HttpUtil.post("PlatformCoin/coinConfirmPay", params, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);
                ToastUtil.showNetworkError(context);
            }

            @Override
            public void onResponseData(String response) {
                Logger.logErrorWithTag("FlattaffirmDialogsdkPay coinConfirmPay--  >  ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when "code" is missing or not a number, so only an explicit 1
                    // dismisses. Any other value, such as 0 or 2, leaves the dialog open with no
                    // message to the user.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void dialogimmpSetListener() {
        // Needs findViewById to have filled all five fields first, or a null field throws
        // NullPointerException here.
        iconImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        background.setOnClickListener(this);
        closeImage.setOnClickListener(this);

    }

    @Override
    protected void dialogimmpinitview() {
        // Every image URL comes from the coin confirm popup data in DataStore, which must be loaded
        // before this dialog is shown. The context must be an Activity for these casts.
        ImageLoader.load((Activity) context, DataStore.getInstance().getCoinFirmPopBean().getDetail().getBgImg(), background);
        ImageLoader.load((Activity) context, DataStore.getInstance().getCoinFirmPopBean().getDetail().getIcon(), iconImage);
        ImageLoader.load((Activity) context, DataStore.getInstance().getCoinFirmPopBean().getDetail().getCloseIcon(), closeImage);
        ImageLoader.load((Activity) context, DataStore.getInstance().getCoinFirmPopBean().getDetail().getRightIcon(), rightImage);
        ImageLoader.load((Activity) context, DataStore.getInstance().getCoinFirmPopBean().getDetail().getLeftIcon(), leftImage);
    }

    @Override
    protected void findViewById() {
        // Views are found by resource name through ResourceLookup, so ids are resolved at runtime.
        // The same names are looked up again in onClick to match the clicked view.
        background = findViewById(ResourceLookup.getViewId(context, "flattaffirm_bg"));
        iconImage = findViewById(ResourceLookup.getViewId(context, "icon_img"));
        closeImage = findViewById(ResourceLookup.getViewId(context, "close_icon_image"));
        rightImage = findViewById(ResourceLookup.getViewId(context, "r_icon_image"));
        leftImage = findViewById(ResourceLookup.getViewId(context, "l_icon_image"));
    }

    @Override
    protected void immpGetExtraParams() {
        // Falls back to "" when no token is stored. The cast assumes Prefs returns a String for
        // this key.
        token = (String) Prefs.get(context, "token", "");
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("parkingneighbour");
    }

    /**
     * 点击事件分发
     */
    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click and are not cached. The branches are tested in
        // order, and a view that matches none of them does nothing.
        if (v.getId() == ResourceLookup.getViewId(context, "l_icon_image")) {
            confirmPay();
        } else if (v.getId() == ResourceLookup.getViewId(context, "r_icon_image")) {
            LinkOpener.open((Activity) context, DataStore.getInstance().getCoinFirmPopBean().getDetail().getGoAwayUrl());
        } else if (v.getId() == ResourceLookup.getViewId(context, "close_icon_image")) {
            dismiss();
        } else if (v.getId() == ResourceLookup.getViewId(context, "flattaffirm_bg")) {
        }
    }


}
