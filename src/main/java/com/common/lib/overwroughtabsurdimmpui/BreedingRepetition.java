/*
 * Shows a bind-phone prompt and routes the user onward. start launches the prompt and sets
 * DialogState's open flag; continuing with step 1, 2 or 3 clears that flag and opens the bind flow
 * chosen by the mobile step in DataStore's URL config. The account-security button opens
 * BindPhoneActivity instead. When the bind-mobile config has isForce 1, the not-remind row is
 * hidden, and back closes the screen only when that config exists with another isForce value.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.lib.model.ProfileWrapper;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.ResourceLookup;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.ui.BindPhoneActivity;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.uneasyindifferencepconfig.BindPhonePrompt;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

/**
 * 绑定手机
 */
public class BreedingRepetition extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    private AppCompatTextView saveStartGameView;
    private AppCompatTextView accountSecurityView;
    private View notRemindLayout;
    /**
     * Read in immpGetExtraParams. It stays 0 when no config is loaded, and then bindPhoneByType
     * does nothing.
     */
    private int bindPhoneType;

    /**
     * Each step from 1 to 3 clears the open flag and passes the stored user token to a different
     * bind flow; any other value neither clears the flag nor opens anything.
     */
    private void bindPhoneByType(int type) {
        if (type == 1) {
            DialogState.getInstance().setBingphoneOpen(false);
            LoginHelper.routeBindPhoneFirst((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (type == 2) {
            DialogState.getInstance().setBingphoneOpen(false);
            BindPhonePrompt.BindPhonetTwo((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (type == 3) {
            DialogState.getInstance().setBingphoneOpen(false);
            BindPhonePrompt.BindPhonetThree((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        }
    }

    // 在Activity的任何地方调用这个方法启动绑定手机提示页面
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, BreedingRepetition.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
            // Set after the launch call; the flag stays set until a bind step clears it.
            DialogState.getInstance().setBingphoneOpen(true);
        }
    }

    @Override
    protected void findViewById() {
        accountSecurityView = (AppCompatTextView) findViewById("account_security");
        saveStartGameView = (AppCompatTextView) findViewById("view_save_start_game");
        notRemindLayout = findViewById("textnotremind_rl");
        // isForce 1 hides the not-remind row; with no config the row keeps its layout visibility.
        if (DataStore.getInstance().getBindMobileBean() != null) {
            if (1 == DataStore.getInstance().getBindMobileBean().getDetail().getIsForce()) {
                notRemindLayout.setVisibility(View.GONE);
            } else {
                notRemindLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void immpGetExtraParams() {
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (profileDetail != null) {
            bindPhoneType = profileDetail.getPopSort().getMobileStep();
        }
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("canvassederecting");
    }

    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void immpSetListener() {
        accountSecurityView.setOnClickListener(this);
        saveStartGameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The prompt finishes before the bind step starts, and still passes itself as the Activity
        // for that step.
        if (view.getId() == ResourceLookup.getViewId(context, "view_save_start_game")) {
            finish();
            bindPhoneByType(bindPhoneType);
        } else if (view.getId() == ResourceLookup.getViewId(context, "account_security")) {
            // Passes "1" to BindPhoneActivity and closes this prompt without touching the open
            // flag.
            BindPhoneActivity.startWithPhone((Activity) context, "1");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back event whether or not it closes the screen; repeated events fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (DataStore.getInstance().getBindMobileBean() != null) {
                if (1 == DataStore.getInstance().getBindMobileBean().getDetail().getIsForce()) {
                    Log.e("ImmpCheckBindPhoneActiv", "onKeyDown: 非强制");
                } else {
                    finish();
                }
            }
            return true; // 消费事件，阻止进一步处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
