/*
 * Sends a password-recovery email for a typed account name and email, and opens ImpressionGraves
 * with both values when the server returns code 1. Saved accounts are read from Prefs under
 * "selectphone" into accountList, which backs an AccountListPopup. Picking a row fills the name
 * field. The delete listener removes a row, saves the list back and refills the field.
 * popupShowing tracks whether the dropdown is open and is reset by both the dismiss listener and
 * item clicks, so the toggle button stays in step. The "name" extra read in immpGetExtraParams
 * only reaches the name field if findViewById runs after it.
 */
package com.common.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.lib.callbacks.ItemsListener;
import com.common.lib.centuryeachpwidget.LoadingDialogHelper;
import com.common.lib.model.Links;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.overwroughtabsurdimmpui.ImpressionGraves;
import com.common.lib.popup.AccountListPopup;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码Activity.
 */
public class FindPasswordActivity extends BaseActivity{

    private Context context = this;

    private String email;
    /**
     * Value of the "name" extra; put into the name field only when non-empty.
     */
    private String initial_name;
    private String username;

    private EditText emailEdit,usernameEdit;
    private View submitButton;
    private ImageView backImage;
    private RelativeLayout backLayout;

    private ImageView nameListImage;    // 选择的帐号
    private View loginView;
    /*判断下拉按钮当前显示状态*/
    private Boolean popupShowing = false;
    /**
     * Built once in immpGetExtraParams and shown below loginView by the toggle button.
     */
    private AccountListPopup<Links> popupWindow;
    /**
     * Loaded from Prefs key "selectphone"; each Links entry keeps an account name in its url
     * field.
     */
    private List<Links> accountList = null;

    /**
     * Resets the flag whenever the popup closes, e.g. by a tap outside it, so the next toggle tap
     * opens it again.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            popupShowing = false;
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
            popupWindow.dismiss();
            popupShowing = false;

            // The position is looked up in accountList, so it must index the same list the popup
            // displays.
            Links links = accountList.get(positon);
            // The account name is read from the entry's url field.
            String name = links.getUrl();
            usernameEdit.setText(name);
        }
    };
    /**
     * 发送取回密码的邮件(发起http调用).
     */
    private void sendFindPasswordEmail() {
        // Both inputs are trimmed, so input of only spaces counts as empty and is rejected with a
        // toast before any request is made.
        username = usernameEdit.getText().toString().trim();
        email = emailEdit.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(context,
                    ResourceLookup.getStringId(context, "login_account_null"),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context,
                    ResourceLookup.getStringId(context, "email_null"),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown only once validation passes; each callback path below dismisses it.
        LoadingDialogHelper.show(context);
        // A plain map without common params; the request carries just email and name.
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("name", username);

        HttpUtil.post("sdk/findPwdSendEmail", params, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String responseStr) {
                Logger.logErrorWithTag("请求结果", responseStr);
                try {
                    JSONObject response = new JSONObject(responseStr);
                    int code = response.optInt("code");
                    String msg = response.optString("msg");
                    // On code 1 the entered email and name go to ImpressionGraves and this screen
                    // closes; otherwise the server msg is shown and the user can retry.
                    if (code == 1){
                        Intent intent = new Intent(context, ImpressionGraves.class);
                        intent.putExtra("email", email);
                        intent.putExtra("name", username);
                        startActivity(intent);
                        LoadingDialogHelper.dismiss();
                        finish();
                    }else {
                        LoadingDialogHelper.dismiss();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response that isn't valid JSON is reported to the user as a network error.
                    e.printStackTrace();
                    LoadingDialogHelper.dismiss();
                    ToastUtil.showNetworkError(context);
                }
            }

            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                Logger.logErrorWithTag("请求结果", errorMsg);
                ToastUtil.showNetworkError(context);
                LoadingDialogHelper.dismiss();
            }
        });
    }

    @Override
    protected void findViewById() {
        emailEdit = (EditText) findViewById("findpsw_et_mailbox");
        usernameEdit = (EditText) findViewById("findpsw_et_username");
        submitButton = findViewById("sdk_findpsw_notarize");
        backImage = (ImageView) findViewById("finspsw_back");
        backLayout = (RelativeLayout) findViewById("finspsw_back_rl");

        nameListImage = (ImageView) findViewById("iv_login_name_list");
        // The account-list button gets its listener here rather than in immpSetListener.
        nameListImage.setOnClickListener(this);

        loginView = findViewById("login_view");
        // initial_name is only set once immpGetExtraParams has run, so this fills the field only
        // if that hook ran first.
        if (!TextUtils.isEmpty(initial_name)) {
            usernameEdit.setText(initial_name);
        }

    }

    /**
     * 获取并处理Intent携带的数.
     */
    @Override
    protected void immpGetExtraParams() {
        Intent intent = getIntent();
        initial_name = intent.getStringExtra("name");
        accountList = Prefs.getList(context,"selectphone");

        // The popup takes accountList itself, so positions in itemClickListener match its rows.
        popupWindow = new AccountListPopup<Links>(this,accountList,itemClickListener, deleteAccountListener);
        popupWindow.setOnDismissListener(dismissListener);
    }

    // 加载布局文件。
    @Override
    protected void immpLoadViewLayout() {
        setContentView("resigningquantum");
    }

    // 逻辑处理。
    @Override
    protected void immpProcessLogic() {
    }

    @Override
    protected void immpSetListener() {
        submitButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * 监听屏幕上View的点击事件。
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(this, "sdk_findpsw_notarize")) {
            sendFindPasswordEmail();
        } else if (v.getId() == ResourceLookup.getViewId(context, "finspsw_back")
                || v.getId() == ResourceLookup.getViewId(context, "finspsw_back_rl")) {
            finish();
        } else if (v.getId() == ResourceLookup.getViewId(context, "iv_login_name_list")) {
            // Toggle example: closed, a tap sets the flag and shows the list below loginView; a
            // second tap clears it and dismisses the list.
            if (popupShowing) {
                popupShowing = false;
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
            } else {
                popupShowing = true;
                if (popupWindow != null){
                    popupWindow.showAsDropDown(loginView);
                }
            }
        }
    }

    /**
     * Gets the tapped index and the popup's list; a null or empty list is ignored.
     */
    private ItemsListener deleteAccountListener = new ItemsListener() {
        @Override
        public void onItemsLoaded(int index, List<Links> nameAccountList) {
            if (nameAccountList != null && nameAccountList.size() > 0) {
                // The entry is removed from the list handed over, saved under "selectphone" and
                // read back. The name field then shows the first saved account, or is cleared when
                // none remain. E.g. deleting index 0 of [a, b] leaves [b] and fills in b.
                nameAccountList.remove(index);
                Prefs.putList(context, nameAccountList,"selectphone");
                List<Links> savedAccounts = Prefs.getList(FindPasswordActivity.this, "selectphone");
                if (savedAccounts != null && savedAccounts.size() > 0) {
                    Links firstAccount = savedAccounts.get(0);
                    String nextName = firstAccount.getUrl();
                    usernameEdit.setText(nextName);
                }else {
                    usernameEdit.setText(null);
                }
            }
        }
    };
}
