/*
 * Shows a gift promotion screen whose images, link, code, tips and timeout all come from the gift
 * detail in DataStore. A first tap on the leave image opens the gift link and sets clicked, which
 * keeps the first timed close from firing. Coming back to the activity runs onRestart, which swaps
 * in the code image, sets state to 1 and schedules a fresh close. A second tap then copies the
 * gift code, shows the tips and calls submitCommentGift on a new thread; its success resets the
 * float manager and finishes. Pending handler work is dropped in onDestroy.
 */
package com.common.lib.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.model.Session;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.support.ImageLoader;
import com.common.lib.support.LanguageHelper;
import com.common.lib.support.LanguagePrefs;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.RequestParams;
import com.common.lib.support.ToastUtil;
import com.common.lib.centuryeachpwidget.FloatManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBagActivity extends BaseActivity {

    private Context hostContext = this;
    private ImageView giftImage, closeImage, leaveImage;
    private TextView remarkText;
    // 0 = open the gift link, 1 = copy the gift code (set after returning from the link)
    private int state = 0;
    private String linkUrl;
    private String copyText;
    /**
     * Set only when the gift link is actually opened. The first timed close reads it when it
     * fires, and onRestart needs it true to move to the copy step.
     */
    private boolean clicked = false;
    /**
     * Whole seconds taken from the gift detail; each scheduled close multiplies it by 1000, so "5"
     * means 5000 ms.
     */
    private int delaySeconds;
    private String imageUrl;
    private String language;
    /**
     * A message with what 1 runs the same closing pair as the timed runnables: reset the float
     * manager, then finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                FloatManager.getInstance().reset(mContext);
                mContext.finish();
            }
        }
    };


    /**
     * Reads the gift code once, when the object is built, so the gift info must already be in
     * DataStore before the activity starts; later changes to the code are not picked up.
     */
    public GiftBagActivity() {
        copyText = DataStore.getInstance().getGiftInfo().getDetail().getCode();
    }
    /**
     * Starts for a result with request code 1009, which the caller's onActivityResult receives
     * when this screen finishes.
     */
    public static void launch(Activity act) {
        act.startActivityForResult(new Intent(act, GiftBagActivity.class), 1009);
    }

    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void immpGetExtraParams() {

    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("tweedwanting");
    }

    @Override
    protected void findViewById() {
        leaveImage = (ImageView) findViewById("leave_for_imagebtn");
        TextView giftBagText = (TextView) findViewById("giftbag_text");
        remarkText = (TextView) findViewById("comment_remarktext");
        closeImage = (ImageView) findViewById("giftbag_closeimage");
        String token = Session.getInstance().getAccountToken();
        // The remark text shows the session's account token, not any gift text.
        remarkText.setText(token);
        giftImage = (ImageView) findViewById("giftbag_image");
        // This local imageUrl is the background shown first; the field with the same name keeps
        // the code image that onRestart loads later.
        String imageUrl = DataStore.getInstance().getGiftInfo().getDetail().getBgImg();
        this.imageUrl = DataStore.getInstance().getGiftInfo().getDetail().getCodeImg();
        String toastMessage = DataStore.getInstance().getGiftInfo().getDetail().getTips();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric value, which
        // would stop view binding here.
        delaySeconds = Integer.valueOf(DataStore.getInstance().getGiftInfo().getDetail().getDelaySeconds()) ;
        ImageLoader.load(mContext, imageUrl, giftImage);
        Log.e("GiftbagActivity", "findViewById: after_hide " + delaySeconds );
        // The stored language wins, and an empty one falls back to the helper's default; here it
        // is only logged.
        language = TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext())) ? LanguageHelper.getDefaultLanguage() : LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
        Logger.logErrorWithTag("GiftbagActivity", "findViewById: language  --- >" + language);

        leaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 0) {
                    linkUrl = DataStore.getInstance().getGiftInfo().getDetail().getUrl();
                    // An empty link does nothing and leaves clicked false, so the timed close
                    // below still runs.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        clicked = true;
                        openInBrowser(hostContext, linkUrl);
                    }
                } else {
                    // In state 1 the code goes to the clipboard as plain text and the tips toast
                    // confirms it. Each tap starts a new request thread, so repeated taps send
                    // repeated requests.
                    ClipboardManager clipboard = (ClipboardManager) GiftBagActivity.this.getSystemService(GiftBagActivity.this.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", copyText);
                    clipboard.setPrimaryClip(clip);
                    String toastMessage = DataStore.getInstance().getGiftInfo().getDetail().getTips();
                    Toast.makeText(mContext, toastMessage, Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            submitCommentGift();
                        }
                    }).start();
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without resetting the float manager, unlike the timed and server-driven
                // closes.
                finish();
            }
        });

        // Close automatically unless the gift link was opened
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // clicked is read when the timer fires, not when it is posted, so opening the link
                // any time before then keeps the screen open.
                if (!clicked) {
                    FloatManager.getInstance().reset(mContext);
                    finish();
                }
            }
        }, delaySeconds * 1000);

    }

    /**
     * Reports the copied gift to sdk/getCommentGiftAct. It sends the common parameters, the stored
     * token (empty when none is saved) and, under "code", the session account id rather than the
     * gift code.
     */
    public void submitCommentGift() {
        String token = (String) Prefs.get(mContext, "token", "");
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("token", token);
        params.put("code", Session.getInstance().getAccountId());
        HttpUtil.post("sdk/getCommentGiftAct", params, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String jsonStr) {
                Logger.logErrorWithTag("请求结果getCommentGiftAct response--  >  ", jsonStr);
                try {
                    JSONObject jsObj = new JSONObject(jsonStr);
                    int code = jsObj.optInt("code");
                    // Only code 1 closes the screen. Other codes leave it open, and unparsable
                    // JSON shows the network error.
                    if (code == 1) {
                        FloatManager.getInstance().reset(hostContext);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showNetworkError(mContext);
                }
            }

            @Override
            public void onFailureData(int code, String errorMsg) {
                // Failure only logs and shows a toast. The screen stays open with state still 1,
                // so another tap resends the request.
                Logger.logErrorWithTag("请求结果", errorMsg);
                ToastUtil.showNetworkError(mContext);
            }
        });
    }

    @Override
    protected void immpSetListener() {

    }

    /**
     * Builds a VIEW intent for the URL and shows a chooser only when some app can handle it; with
     * no handler nothing starts, yet the caller has already set clicked.
     */
    public void openInBrowser(Context mContext, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
            mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.logInfo("GiftbagActivity", "onStart called.");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logInfo("GiftbagActivity", "onResume called.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logInfo("GiftbagActivity", "onPause called.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logInfo("GiftbagActivity", "onStop called.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending runnable and message, so no timed close calls finish or resets the
        // float manager after destruction.
        mHandler.removeCallbacksAndMessages(null);
        Logger.logInfo("GiftbagActivity", "onDestroy called.");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("GiftbagActivity", "onRestart called.");
        // `leaveImage` is non-null only once the views were bound, so a restart before that does
        // nothing; neither does a return to the app without the gift link opened.
        if (leaveImage != null && clicked) {

            // Replaces the background with the code image and makes the next tap copy instead of
            // reopening the link. The close scheduled here does not check clicked, so the screen
            // always goes delaySeconds after the return.
            ImageLoader.load(mContext, imageUrl, giftImage);
            state = 1;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FloatManager.getInstance().reset(mContext);
                    finish();
                }
            }, delaySeconds * 1000);
        }
    }

}
