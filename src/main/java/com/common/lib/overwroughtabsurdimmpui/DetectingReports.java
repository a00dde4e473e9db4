/*
 * Lets the user bind a mobile number to the account behind the saved token. It loads area codes
 * into a dropdown, asks the server to send an SMS code to the area code plus the typed number, and
 * posts that number with the entered code to bind it. The start overloads pass a preset phone, an
 * area code and an optional bind code as Intent extras, which immpGetExtraParams stores for
 * findViewById. A background thread runs the resend countdown through the volatile flag and
 * counter it shares with the UI thread.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.model.CountryWrapper;
import com.common.lib.model.ProfileWrapper;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.popup.ListPopup;
import com.common.lib.support.ApiResponseParser;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.RequestParams;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.uneasyindifferencepconfig.BindPhonePrompt;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectingReports extends BaseActivity implements View.OnClickListener {
    private TextView confirmText;
    private Context context = this;
    private TextView sendCodeButton;
    private EditText codeInput;
    /**
     * Both fields are written on the UI thread and read by the countdown worker thread, so they
     * are volatile; clearing countingDown is what ends the worker loop.
     */
    private volatile boolean countingDown = true;
    private volatile int countdown = 62;
    private String mobile;
    private EditText mobileInput;
    private String token;
    private String verifyCode;
    private RelativeLayout backLayout;
    private ImageView backImage;
    private String initialAreaCode;
    private String initialPhone;
    private int bindType;
    /**
     * A new popup is built by each loadCountryCodes call that returns a non-empty list; it is null
     * until then, so the item listener can only fire once a popup exists.
     */
    private ListPopup<CountryWrapper.CountryList.CountryItem> areaPopup;
    private View areaSelector;
    private TextView areaCodeText;
    private List<CountryWrapper.CountryList.CountryItem> countryItems = new ArrayList<>();
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes countryItems, which loadCountryCodes replaces with the same list it
            // hands to the popup, so the rows and items line up.
            CountryWrapper.CountryList.CountryItem selectedCountryItem = countryItems.get(position);
            areaCodeText.setText(selectedCountryItem.getCodeNumber());
            areaPopup.dismiss();
        }
    };
    private String bindCode;

    // 跳转到bindphone
    public static void start(Activity context, String phone, String areaCode) {
        // A null caller does nothing; otherwise the caller is kept in DataStore and the result
        // comes back to it under request code 1002.
        if (context != null) {
            Intent intent = new Intent(context, DetectingReports.class);
            DataStore.getInstance().setContext(context);
            intent.putExtra("getphone", phone);
            intent.putExtra("getAreaCode", areaCode);
            context.startActivityForResult(intent, 1002);
        }
    }

    public static void start(Activity context, String phone, String areaCode, String bindcode) {
        if (context != null) {
            Intent intent = new Intent(context, DetectingReports.class);
            DataStore.getInstance().setContext(context);
            intent.putExtra("getphone", phone);
            intent.putExtra("getAreaCode", areaCode);
            // Only a bind code equal to "1" makes a successful bind or a back tap go on to
            // handleBindType; the shorter overload leaves it null, so the screen just closes.
            intent.putExtra("bindcode", bindcode);
            context.startActivityForResult(intent, 1002);
        }
    }

    private void handleBindType(int bindType) {
        // Values 1, 2 and 3 each clear the bind-phone-open flag in DialogState and open a
        // different follow-up prompt with the current user's token; any other value, including the
        // default 0 when no profile data was found, does nothing.
        if (bindType == 1) {
            DialogState.getInstance().setBingphoneOpen(false);
            LoginHelper.routeBindPhoneFirst((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (bindType == 2) {
            DialogState.getInstance().setBingphoneOpen(false);
            BindPhonePrompt.BindPhonetTwo((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (bindType == 3) {
            DialogState.getInstance().setBingphoneOpen(false);
            BindPhonePrompt.BindPhonetThree((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        }
    }

    private void sendSmsCode(String mobile) {
        // mobile is the full number built in onClick, the area code text followed by the typed
        // digits; the saved token links the SMS to this account.
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("mobile", mobile);
        params.put("token", token);
        HttpUtil.post("sdk/sendMsg", params, new HttpListeners.DataCallback() {

            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);
                ToastUtil.showNetworkError(context);
            }

            @Override
            public void onResponseData(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    Toast toast;
                    // Only code 1 starts the resend countdown; any other code shows the server's
                    // msg and leaves the button enabled for a retry.
                    if (code == 1) {
                        startCountdown();
                        toast = Toast.makeText(context, ResourceLookup.getStringId(context, "email_send_finsh"), Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    }

                    toast.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindMobile(String mobile, String vcode) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("mobile", mobile);
        params.put("token", token);
        // vcode is the trimmed input, and mobile is built the same way as in the SMS request.
        params.put("vcode", vcode);
        HttpUtil.post("sdk/bindMobile", params, new HttpListeners.DataCallback() {

            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);
                ToastUtil.showNetworkError(context);
            }

            @Override
            public void onResponseData(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    if (code == 1) {
                        Toast.makeText(context, ResourceLookup.getStringId(context, "Binding_success"), Toast.LENGTH_SHORT).show();
                        // Finishing and then calling handleBindType matches the back-button path,
                        // so both exits lead to the same follow-up step.
                        finish();
                        if (!TextUtils.isEmpty(bindCode) && "1".equals(bindCode)) {
                            handleBindType(bindType);
                        }
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 开始倒计时
    public void startCountdown() {
        // 倒计时开始
        countingDown = true;
        // Reset to 62 on every successful send. The worker takes one off each second, so about 61S
        // shows after the first second. After roughly 63 seconds the value drops below zero, the
        // UI callback clears countingDown and restores the get_vcode label, and the worker leaves
        // its loop at its next check.
        countdown = 62;
        // 不可点击
        sendCodeButton.setEnabled(false);
        // 创建线程更新TextView上的数字
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 更新倒计时
                while (countingDown) {
                    // 递减
                    countdown--;

                    // 暂停1秒钟
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 更新按钮的值
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This check runs on the UI thread, so only the UI thread re-enables
                            // the button; the worker only counts and sleeps.
                            if (countdown < 0) {
                                countingDown = false;
                                sendCodeButton.setEnabled(true);
                                sendCodeButton.setText(context.getText(ResourceLookup.getStringId(context, "get_vcode")));
                            } else {
                                sendCodeButton.setText(countdown + "S");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void loadCountryCodes() {
        HttpUtil.get("sdk/getCodeNumber", new HttpListeners.DataCallback() {

            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);
                ToastUtil.showNetworkError(context);
            }

            @Override
            public void onResponseData(String result) {
                Log.e("GameBindPhoneActivity", "onResponseData:response    ---- > " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // If the list is missing or empty, the previous items and popup stay as
                        // they were and no dropdown is shown.
                        JSONArray list = data.optJSONArray("list");

                        if (null != list && list.length() > 0) {
                            // The whole response is parsed again into model objects; the raw JSON
                            // is only used to check that the list has entries.
                            CountryWrapper countryWrapper = ApiResponseParser.parseCountryCodes(result);
                            countryItems = countryWrapper.getDetail().getCountries();
                            // A new popup is made on each tap of the selector and anchored below
                            // it, so the list is always freshly fetched.
                            areaPopup = new ListPopup<>(DetectingReports.this, countryItems, itemClickListener);
                            areaPopup.showAsDropDown(areaSelector);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void findViewById() {
        backLayout = (RelativeLayout) findViewById("iv_login_back_rl");
        backImage = (ImageView) findViewById("iv_login_back");
        mobileInput = (EditText) findViewById("et_user_name");
        codeInput = (EditText) findViewById("et_user_psd");
        sendCodeButton = (TextView) findViewById("getsmscode_btn");
        confirmText = (TextView) findViewById("confirmtext");

        ImageView selectImage = (ImageView) findViewById("select_image");
        areaCodeText = (TextView) findViewById("select_text");
        areaSelector = findViewById("select_ll");

        // These rely on immpGetExtraParams having already stored the extras; either may be null if
        // the caller passed null.
        mobileInput.setText(initialPhone);
        areaCodeText.setText(initialAreaCode);
    }

    @Override
    protected void immpGetExtraParams() {
        // The token defaults to an empty string when none is saved, and both requests send it as
        // is.
        token = (String) Prefs.get(context, "token", "");
        Intent intent = getIntent();
        initialAreaCode = intent.getStringExtra("getAreaCode");
        initialPhone = intent.getStringExtra("getphone");
        bindCode = intent.getStringExtra("bindcode");

        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (profileDetail != null) {
            // bindType stays 0 when no profile data is stored, which makes handleBindType do
            // nothing.
            bindType = profileDetail.getPopSort().getMobileStep();
        }
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("arcsstumble");
    }

    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void immpSetListener() {
        backLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        areaSelector.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back layout and the back image act the same way: close the screen, then go on with
        // the bind chain only for bind code "1".
        if (view.getId() == ResourceLookup.getViewId(context, "iv_login_back_rl")) {
            finish();
            if (!TextUtils.isEmpty(bindCode) && "1".equals(bindCode)) {
                handleBindType(bindType);
            }
        } else if (view.getId() == ResourceLookup.getViewId(context, "iv_login_back")) {
            finish();
            if (!TextUtils.isEmpty(bindCode) && "1".equals(bindCode)) {
                handleBindType(bindType);
            }
        } else if (view.getId() == ResourceLookup.getViewId(context, "getsmscode_btn")) {
            mobile = mobileInput.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(context, ResourceLookup.getStringId(context, "Mobile_phone_number_cannot_be_empty"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(areaCodeText.getText())) {
                Toast.makeText(context, ResourceLookup.getStringId(context, "Please_select_the_area_code"), Toast.LENGTH_LONG).show();
                return;
            }
            // The request number is the area code text joined directly to the typed number, e.g.
            // area "86" and mobile "5551234" give "865551234"; the mobile text is not trimmed,
            // unlike the verification code.
            String codeNum = areaCodeText.getText() + mobile;
            sendSmsCode(codeNum);
        } else if (view.getId() == ResourceLookup.getViewId(context, "confirmtext")) {
            mobile = mobileInput.getText().toString();
            verifyCode = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode)) {
                Toast.makeText(context, ResourceLookup.getStringId(context, "The_mobile_phone_number_and_verification_code_cannot_be_blank"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(areaCodeText.getText())) {
                Toast.makeText(context, ResourceLookup.getStringId(context, "Please_select_the_area_code"), Toast.LENGTH_LONG).show();
                return;
            }
            String codeNum = areaCodeText.getText() + mobile;
            bindMobile(codeNum, verifyCode);
        } else if (view.getId() == ResourceLookup.getViewId(context, "select_ll")) {
            // Each tap fetches the country list again before the dropdown is shown.
            loadCountryCodes();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown worker so it no longer posts label updates for a destroyed screen.
        countingDown = false;
    }
}
