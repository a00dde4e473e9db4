/*
 * Resets a password using an emailed verification code. The email and name extras come from the
 * previous screen; the email is shown, and the name is sent as the account. On confirm, the code
 * and both password fields must be non-empty before they are posted to user/resetPwd. When the
 * server replies with code 1, the new password and a login record are saved in preferences. The
 * app then returns to AuthorRuined, clearing the screens above it; otherwise the server's msg is
 * shown.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.model.Links;
import com.common.lib.model.ProfileResponse;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.support.ApiResponseParser;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码界面
 */
public class ImpressionGraves extends BaseActivity {

    private Context context;
    private EditText etVerificationCode;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private View btnConfirm;
    /**
     * Read from the intent in immpProcessLogic and only displayed in tvEmail; it is not part of
     * the request.
     */
    private String email;
    private String verificationCode;
    private String newPassword;
    private String confirmPassword;
    /**
     * Sent as name in the request and also stored as the url of the saved login record.
     */
    private String userName;  //用户名

    private TextView tvEmail;
    private ImageView ivBack;
    private RelativeLayout rlBack;


    public ImpressionGraves() {
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViewById() {
        etVerificationCode = (EditText) findViewById( "resetpsw_verification_code");
        etNewPassword = (EditText) findViewById( "ed_resetnedpsw");
        etConfirmPassword = (EditText) findViewById( "ed_confirmpsw");
        btnConfirm = findViewById( "confirm_button");
        tvEmail = (TextView) findViewById( "resetpsw_emali_tv");
        ivBack = (ImageView) findViewById( "resetpsw_emali_back");
        rlBack = (RelativeLayout) findViewById( "resetpsw_emali_back_rl");
    }

    /**
     * Reads nothing here; email and name are read in immpProcessLogic instead.
     */
    @Override
    protected void immpGetExtraParams() {

    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView( "mulchesbattles");
    }

    @Override
    protected void immpProcessLogic() {
        email = getIntent().getStringExtra("email");
        userName = getIntent().getStringExtra("name");
        tvEmail.setText(email);
    }

    @Override
    protected void immpSetListener() {
        btnConfirm.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name on each click, matching how findViewById binds them by
        // name.
        if (v.getId() == ResourceLookup.getViewId(context,"confirm_button")) {
            resetPassword();
        } else if (v.getId() == ResourceLookup.getViewId(context, "resetpsw_emali_back") || v.getId() == ResourceLookup.getViewId(context,"resetpsw_emali_back_rl")){
            finish();
        }
    }

    private void resetPassword() {
        //1、获取控件内容
        verificationCode = etVerificationCode.getText().toString().trim();
        newPassword = etNewPassword.getText().toString().trim();
        confirmPassword = etConfirmPassword.getText().toString().trim();
        String loginType = (String) Prefs.get(this,"login_type","");

        //2、判断内容合法性
        if (TextUtils.isEmpty(verificationCode)) { //验证码非空
            // Checks run in field order and stop at the first empty one, so only one toast appears
            // per tap.
            Toast.makeText(context, ResourceLookup.getStringId(context,"account_vcode_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(newPassword)) { //新密码非空
            Toast.makeText(context, ResourceLookup.getStringId(context,"login_psd_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {//确认密码非空
            // Shows the same message as an empty new password, since both look up login_psd_null.
            Toast.makeText(context, ResourceLookup.getStringId(context,"login_psd_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        //3、发送请求，通知服务器重置密码
        Map<String, String> map = new HashMap<>();
        map.put("name", userName);
        map.put("pwd_new", newPassword);
        map.put("pwd_new2", confirmPassword);
        // verify_type is a fixed value, and verify_value carries the trimmed code the user typed.
        map.put("verify_type", "2");
        map.put("verify_value", verificationCode);
        HttpUtil.post("user/resetPwd", map, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String msg) {
                Logger.logDebug("请求结果", msg);
                // No local state changes on failure, so the fields keep their text for another
                // try.
                ToastUtil.showNetworkError(context);
            }

            @Override
            public void onResponseData(String response) {
                Logger.logError("请求 重置密码 confirmResetpsw --->  " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    // Any code other than 1, including a missing code read as 0 by optInt, shows
                    // the server's msg and keeps this screen open.
                    if (code == 1) {
                        //保存新密码
                      Prefs.put(context, "psd", newPassword);
                        //保存本地登录记录
                        ProfileResponse userinfo = ApiResponseParser.parseUserInfo(response);
                        // The record stores the user id as title, the account name as url and the
                        // new password as body. The user id is parsed from the same response.
                        Links links = new Links();
                        links.setTitle(userinfo.getDetail().getUserId());
                        links.setUrl(userName);
                        links.setBody(newPassword);
                        String userId = userinfo.getDetail().getUserId();
                        List<Links> linksList = new ArrayList<Links>();
                        // After this block, the saved selectphone list holds exactly one record
                        // for this user id, placed first.
                        List<Links> selectuserlList = Prefs.getList(context, "selectphone");
                        if (selectuserlList != null && selectuserlList.size() > 0) {
                            for (int i = 0; i < selectuserlList.size(); i++) {
                                if(userId.equals(selectuserlList.get(i).getTitle())){
                                    selectuserlList.remove(i);
                                    // Stepping i back after a removal re-checks the entry that
                                    // shifted into slot i. For example, [A, X, X, B] with user id
                                    // X becomes [A, B], then [new, A, B] after the insert.
                                    i--;
                                }
                            }
                            selectuserlList.add(0,links);
                            Prefs.putList(context, selectuserlList, "selectphone");
                        }else {
                            linksList.add(links);
                            Prefs.putList(context, linksList, "selectphone");
                        }
                        Intent intent = new Intent(context, AuthorRuined.class);
                        // CLEAR_TOP closes any screens above an existing AuthorRuined in the task,
                        // so the reset flow does not stay stacked behind it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Invalid JSON is only printed; nothing is saved, no message is shown, and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
