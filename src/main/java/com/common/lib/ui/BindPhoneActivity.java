/*
 * Collects an area code and phone digits, asks the server to check and bind the number, then
 * either finishes, routes to a follow-up bind step, or hands the number to DetectingReports. The
 * base-class hooks load the layout, read the stored token, the url data's mobile step and the
 * "bindphonestr" extra, find the views and route their clicks to onClick. A tap on the area-code
 * row fetches the country list again and shows it in a popup. The popup's item listener writes the
 * chosen code into areaCodeText, and onClick joins that text with the typed digits. When
 * bindPhoneStr is "1", both a successful bind and the back button continue through bindPhoneByType
 * after finish().
 */
package com.common.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.model.CountryWrapper;
import com.common.lib.model.ProfileWrapper;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.overwroughtabsurdimmpui.DetectingReports;
import com.common.lib.popup.ListPopup;
import com.common.lib.support.ApiResponseParser;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.Prefs;
import com.common.lib.support.RequestParams;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.uneasyindifferencepconfig.BindPhonePrompt;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a phone number to the current account. The number is the chosen area code followed by the
 * typed digits. The server either binds it at once or the flow moves to DetectingReports.
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Holds this activity; the callbacks cast it to Activity when they start the next screen.
     */
    private Context context = this;
    /**
     * Replaced by the parsed country list on each successful load; the popup's item listener reads
     * it by position, so it must be the same list the popup was built with.
     */
    private List<CountryWrapper.CountryList.CountryItem> areaCodeList = new ArrayList<CountryWrapper.CountryList.CountryItem>();
    /**
     * Read from Prefs under "token" and sent with the bind request; the follow-up routing uses the
     * token from DataStore's user info instead.
     */
    private String token;
    private TextView areaCodeText;
    /**
     * Value of the "bindphonestr" extra; only the exact string "1" turns on the follow-up routing
     * and the four-argument DetectingReports call.
     */
    private String  bindPhoneStr;

    private View    selectLayout;
    private View    backLayout;
    private TextView confirmText;
    private EditText phoneEdit;
    /**
     * Raw digits as typed, captured on every click and later passed to DetectingReports apart from
     * the area code.
     */
    private String   phone;

    private ListPopup<CountryWrapper.CountryList.CountryItem> areaCodePopup;

    /**
     * Starts this screen for a result with request code 1002 and CLEAR_TOP; a null activity does
     * nothing.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            // The launching activity is stored in DataStore before this screen starts.
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
        }
    }

    /**
     * Same as start, but also puts bindPhoneStr into the "bindphonestr" extra, which
     * immpGetExtraParams reads back.
     */
    public static void startWithPhone(Activity activity,String bindPhoneStr) {
        if (activity != null) {
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("bindphonestr",bindPhoneStr);
            activity.startActivityForResult(intent, 1002);
        }
    }

    /**
     * Set from the url data's pop-sort mobile step and chosen between in bindPhoneByType.
     */
    private int bindPhoneType;
    /**
     * Types 1 to 3 turn the bind-phone switch off and then route with the user's token; any
     * other value does nothing.
     */
    private void bindPhoneByType(int type) {
        // DataStore must hold user info here, since getToken is called on it directly in each
        // branch.
        if (1 == type) {
            DialogState.getInstance().setBingphoneOpen(false);
            LoginHelper.routeBindPhoneFirst((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (2 == type) {
            DialogState.getInstance().setBingphoneOpen(false);
            BindPhonePrompt.BindPhonetTwo((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (3 == type) {
            DialogState.getInstance().setBingphoneOpen(false);
            BindPhonePrompt.BindPhonetThree((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        }
    }

    /**
     * Sends the full number as "mobile" along with the common params and the stored token, e.g.
     * code text "86" and digits "5551234" give "865551234". Code 1 with bind_state 1 means bound.
     * Code 1 with any other bind_state goes to DetectingReports. Any other code shows the server
     * msg. A transport failure shows the network-error toast, and a JSON parse error is only
     * logged.
     */
    private void checkAndBindMobile(String codeNumber) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("mobile", codeNumber);
        params.put("token", token);
        HttpUtil.get("sdk/checkAndBindMobile", params, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                ToastUtil.showNetworkError(context);
            }

            @Override
            public void onResponseData(String responseStr) {
                Log.e("BindPhoneActivity" , "response  -- >" +responseStr);
                JSONObject responseJson;
                try {
                    responseJson = new JSONObject(responseStr);
                    int code = responseJson.optInt("code");
                    String msg = responseJson.optString("msg");
                    if (code == 1) {
                        // data is expected whenever code is 1; a missing bind_state reads as 0 and
                        // takes the DetectingReports branch.
                        JSONObject dataJson = responseJson.optJSONObject("data");
                        int bind_state  = dataJson.optInt("bind_state");
                        if (1 == bind_state){
                            Toast.makeText(context,
                                    ResourceLookup.getStringId(context, "Binding_success"),
                                    Toast.LENGTH_SHORT).show();
                            // The screen is marked to close first, then the follow-up step is
                            // started with this activity as its context.
                            finish();
                            if (!TextUtils.isEmpty(bindPhoneStr) && "1".equals(bindPhoneStr)) {
                                bindPhoneByType(bindPhoneType);
                            }
                        }else {
                            if (!TextUtils.isEmpty(bindPhoneStr) && "1".equals(bindPhoneStr)) {
                                // With bindPhoneStr "1" the flag is passed on as a fourth
                                // argument, otherwise the three-argument form is used; in both,
                                // the area code and digits go separately rather than joined.
                                DetectingReports.start((Activity) context,phone,areaCodeText.getText().toString(),bindPhoneStr);
                            }else {
                                DetectingReports.start((Activity) context,phone,areaCodeText.getText().toString());
                            }
                            finish();
                        }
                    }else {
                        ToastUtil.showToast(context,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载国家区域码(发起http调用)
     */
    public void loadAreaCodes() {
        // Runs on every tap of the area-code row, and each successful response builds a new popup
        // that replaces areaCodePopup.
        HttpUtil.get("sdk/getCodeNumber", new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                ToastUtil.showNetworkError(context);
            }

            @Override
            public void onResponseData(String responseStr) {      // 解析请求网络返回的JSON数据。
                Log.e("BindPhoneActivity", "onResponseData:response    ---- > " + responseStr);
                try {
                    JSONObject responseJson = new JSONObject(responseStr);
                    int code = responseJson.optInt("code");
                    if (code == 1) {
                        JSONObject dataJson = responseJson.optJSONObject("data");
                        JSONArray listJson = dataJson.optJSONArray("list");
                        // The raw data.list is only checked for being non-empty. The items
                        // themselves come from parsing the whole response with ApiResponseParser,
                        // so an empty or missing list shows no popup.
                        if (listJson != null && listJson.length() > 0) {
                            new Gson();
                            CountryWrapper areaDetail = ApiResponseParser.parseCountryCodes(responseStr);
                            areaCodeList = areaDetail.getDetail().getCountries();

                            // The popup gets the same list object stored in areaCodeList, which
                            // keeps the item listener's position lookup in step with the rows
                            // shown.
                            areaCodePopup = new ListPopup<CountryWrapper.CountryList.CountryItem>(BindPhoneActivity.this, areaCodeList, itemClickListener);
                            areaCodePopup.showAsDropDown(selectLayout);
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
        phoneEdit = (EditText) findViewById("et_user_name");
        confirmText = (TextView) findViewById("confirmtext");
        backLayout = findViewById("iv_login_back_rl");

        ImageView selectImage = (ImageView) findViewById("select_image");
        areaCodeText = (TextView) findViewById("select_text");
        selectLayout = findViewById("select_ll");
    }

    /**
     * 获取并处理Intent携带的数.
     */
    @Override
    protected void immpGetExtraParams() {
        // Defaults to an empty string when nothing is stored under "token", and that value is
        // still sent with the request.
        token = (String) Prefs.get(context, "token", "");

        ProfileWrapper.ProfileDetail urlDetail = DataStore.getInstance().getUrlData();
        if (urlDetail != null) {
            // bindPhoneType stays 0 when there is no url data, and bindPhoneByType ignores 0.
            bindPhoneType = urlDetail.getPopSort().getMobileStep();
        }

        // Null when the screen was opened through start(); a null value never equals "1", so no
        // follow-up routing happens.
        bindPhoneStr = getIntent().getStringExtra("bindphonestr");
    }

    // 加载布局文件。
    @Override
    protected void immpLoadViewLayout() {
        setContentView("venuebrought");
    }

    // 逻辑处理。
    @Override
    protected void immpProcessLogic() {
    }

    @Override
    protected void immpSetListener() {
        // All three views share this activity as listener; onClick tells them apart by resource
        // id.
        confirmText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
    }

    /**
     * 监听屏幕上View的点击事件。
     */
    @Override
    public void onClick(View v) {
        // Captured before the id check, so even back and area-code taps refresh phone; the bind
        // callback later reads this field.
        phone = phoneEdit.getText().toString();
        if (v.getId() == ResourceLookup.getViewId(context, "confirmtext")) {
            if (!TextUtils.isEmpty(phone)){
                // In this code areaCodeText is only set by the popup's item listener, so a code
                // must be picked from the list first.
                if (!TextUtils.isEmpty(areaCodeText.getText())){
                    // The code text and the digits are joined with no separator.
                    checkAndBindMobile(areaCodeText.getText() +phone);
                }else {
                    Toast.makeText(context, ResourceLookup.getStringId(context, "Please_select_the_area_code"), Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(context, ResourceLookup.getStringId(context, "Mobile_phone_number_cannot_be_empty"), Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == ResourceLookup.getViewId(context, "iv_login_back_rl")) {
            // Back continues to the follow-up step when bindPhoneStr is "1", the same as after a
            // successful bind.
            finish();
            if (!TextUtils.isEmpty(bindPhoneStr) && "1".equals(bindPhoneStr)) {
                bindPhoneByType(bindPhoneType);
            }
        } else if (v.getId() == ResourceLookup.getViewId(context, "select_ll")) {
            // 弹出下拉列表。
            loadAreaCodes();
        }
    }

    ///////////////////////////////// 下拉列表弹窗的 area codes //////////////////////////////

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
            // positon indexes areaCodeList, the list the current popup was built from.
            CountryWrapper.CountryList.CountryItem areaDetail = areaCodeList.get(positon);
            // 更新界面该区域的显示。
            areaCodeText.setText(areaDetail.getCodeNumber());
            areaCodePopup.dismiss();
        }
    };
}
