/*
 * Registration screen: collects a username and a password typed twice, and requires the agreement
 * checkbox before registering. Clicks are dispatched by view id, with each id resolved from its
 * resource name. register validates the fields in a fixed order and passes valid input to
 * LoginHelper.registerAccount. Other clicks open the service protocol page, toggle password
 * visibility, or return to AuthorRuined, and immpGetExtraParams derives localeCode from the saved
 * language.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.opennesspouredimmpweb.WebLauncher;
import com.common.lib.support.LanguageHelper;
import com.common.lib.support.LanguagePrefs;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.ResourceLookup;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

public class ResignedlyFobs extends BaseActivity {
    private String userName, password, confirmPassword, localeCode;

    private RelativeLayout backLayout;
    private View passwordToggleFrame, randomGenerateView;
    private EditText  usernameEdit, passwordEdit, confirmPasswordEdit;
    private ImageView passwordToggleImage, identifyCodeImage;
    private TextView registerButton, serviceProtocolView;
    private CheckBox agreementCheck;
    protected Activity activity = this;

    @Override
    protected void immpProcessLogic() {
    }

    @Override
    protected void findViewById() {
        identifyCodeImage = (ImageView) this.findViewById("iv_identify_code");
        confirmPasswordEdit = (EditText) this.findViewById("et_user_psd2");
        passwordToggleImage = (ImageView) this.findViewById("iv_vpsd");
        passwordEdit = (EditText) this.findViewById("et_user_psd");
        registerButton = (TextView) this.findViewById("tv_register");
        usernameEdit = (EditText) this.findViewById("et_user_name");
        agreementCheck = (CheckBox) this.findViewById("cb_protocol");
        serviceProtocolView = (TextView) this.findViewById("tv_service_protocol");
        randomGenerateView = this.findViewById("view_random_generate");
        findViewById("iv_login_back");
        backLayout = (RelativeLayout) findViewById("iv_login_back_rl");
        passwordToggleFrame = this.findViewById("fr_select");
    }

    @Override
    protected void immpGetExtraParams() {
        if (TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))) {
            localeCode = LanguageHelper.getDefaultLanguage();
        } else {
            localeCode = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
            if (localeCode.equals("en")) {
                localeCode = "en_US";
            }
        }
    }

    @Override
    protected void immpSetListener() {
        identifyCodeImage.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        randomGenerateView.setOnClickListener(this);
        serviceProtocolView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        passwordToggleFrame.setOnClickListener(this);
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("destinationmerrily");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(this, "tv_register")) {
            if (agreementCheck.isChecked()) {
                register();
            } else {
                Toast.makeText(ResignedlyFobs.this, ResourceLookup.getStringId(activity, "Please_agree_to_the_privacy_agreement"), Toast.LENGTH_LONG).show();
            }
        }
        if (v.getId() == ResourceLookup.getViewId(this, "ll_login")) {
            AuthorRuined.start((Activity) DataStore.getInstance().getContext());
        } else if (v.getId() == ResourceLookup.getViewId(this, "view_random_generate")) {
            // no action for this view
        } else if (v.getId() == ResourceLookup.getViewId(this, "tv_service_protocol")) {
            // Opens the protocol URL held in DataStore's URL data through the web launcher, with
            // this activity as context.
            new WebLauncher.Builder()
                    .setContext(activity)
                    .setUrl(DataStore.getInstance().getUrlData().getProtocol())
                    .launch();
        } else if (v.getId() == ResourceLookup.getViewId(activity, "iv_login_back_rl")) {
            // Back reopens AuthorRuined with no transition animation, then closes this screen.
            AuthorRuined.start(this);
            overridePendingTransition(0, 0);
            this.finish();
        } else if (v.getId() == ResourceLookup.getViewId(activity, "fr_select")) {
            // The image's selected state serves as the visibility flag: selected shows the
            // password as plain text, unselected masks it. Only the first password field is
            // toggled.
            passwordToggleImage.setSelected(!passwordToggleImage.isSelected());
            if (passwordToggleImage.isSelected()) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Checks stop at the first failure in this order: empty username, empty password, username
     * under 6 characters, password under 6 characters, empty confirmation, mismatch. For example,
     * the username "abc12" fails at the length check with login_account_less6. All lengths are
     * measured after trimming.
     */
    private void register() {
        userName = usernameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, ResourceLookup.getStringId(activity, "login_account_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, ResourceLookup.getStringId(activity, "login_psd_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (userName.length() < 6) {
            Toast.makeText(this, ResourceLookup.getStringId(activity, "login_account_less6"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.length() < 6) {
            Toast.makeText(this, ResourceLookup.getStringId(activity, "login_psd_less6"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, ResourceLookup.getStringId(activity, "login_psd_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!password.equals(confirmPassword)) {
            Toast.makeText(this, ResourceLookup.getStringId(activity, "login_psd_not_equals"), Toast.LENGTH_SHORT).show();
            return;
        }

        LoginHelper.registerAccount(activity, userName, password, confirmPassword);
    }

    /**
     * Does nothing for a null caller. Otherwise starts this screen for a result with request code
     * 1002, and FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance.
     */
    public static void start(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, ResignedlyFobs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivityForResult(intent, 1002);
        }
    }

    /**
     * Left empty, so the system back key does nothing here, and the user leaves the screen through
     * the back layout.
     */
    @Override
    public void onBackPressed() {
    }
}
