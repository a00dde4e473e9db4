/*
 * Shows an update guide that the back key cannot dismiss. launch marks the update dialog as open
 * in DialogState, and immpGetExtraParams reads the package step that jumpToUpdate later routes on.
 * The guide button opens the update URL. The close image works only when the update is not forced:
 * it then finishes and routes by the package step.
 */
package com.common.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.base.TaskHandler;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.uneasyindifferencepconfig.UpdatePrompt;
import com.common.lib.model.ProfileWrapper;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.Prefs;
import com.common.lib.support.ImageLoader;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.LinkOpener;

public class GuideActivity extends BaseActivity {
    private ImageView backgroundImage;
    private Button guideButton;
    private int updateType;
    private Context hostContext = this;
    private ImageView closeImage;

    public GuideActivity() {
        new TaskHandler();
    }

    /**
     * Steps 1, 2 and 3 each clear the update-open flag and pass the stored user token to their
     * route; step 1 also passes the user id. Any other value, including the default 0, leaves the
     * flag set and does nothing.
     */
    private void jumpToUpdate(int updateType) {
        if (updateType == 1) {
            DialogState.getInstance().setUpdataOpen(false);
            LoginHelper.routeCommentFirst((Activity) hostContext, DataStore.getInstance().getUserInfo().getToken(), DataStore.getInstance().getUserInfo().getUserId());
        } else if (updateType == 2) {
            DialogState.getInstance().setUpdataOpen(false);
            UpdatePrompt.packageTwo((Activity) hostContext, DataStore.getInstance().getUserInfo().getToken());
        } else if (updateType == 3) {
            DialogState.getInstance().setUpdataOpen(false);
            UpdatePrompt.packageThree((Activity) hostContext, DataStore.getInstance().getUserInfo().getToken());
        }
    }


    /**
     * A null activity is ignored. Request code 1002 identifies the result, and the flag stays true
     * until jumpToUpdate clears it.
     */
    public static void launch(Activity act) {
        if (act != null) {
            Intent intent = new Intent(act, GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            act.startActivityForResult(intent, 1002);
            DialogState.getInstance().setUpdataOpen(true);
        }

    }

    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void immpGetExtraParams() {
        String token = (String) Prefs.get(hostContext, "token", "");
        ProfileWrapper.ProfileDetail confData = DataStore.getInstance().getUrlData();
        if(confData!=null){
            // With no config data, updateType keeps its default 0, so a later close routes
            // nowhere.
            updateType=confData.getPopSort().getPackageStep();
        }
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("fencedistinguished");
    }

    @Override
    protected void findViewById() {
        backgroundImage = (ImageView) findViewById("guide_background");
        guideButton = (Button) findViewById("guide_btn");
        closeImage = (ImageView) findViewById("guide_closeimage");
        // Without a background URL, the layout's own image stays.
        if (!TextUtils.isEmpty(DataStore.getInstance().getUserInfo().getUpdateAppBgImg())) {
            ImageLoader.load((Activity) hostContext, DataStore.getInstance().getUserInfo().getUpdateAppBgImg(), backgroundImage);
        }
    }

    @Override
    protected void immpSetListener() {

        // findViewById must have run first, or these views are still null.
        closeImage.setOnClickListener(this);
        guideButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(hostContext, "guide_closeimage")) {

            Log.e("GuideActivity", "onClick:  --- > " + DataStore.getInstance().getUserInfo().getUpdateAppForce());
            // Only the exact string "0" means the update is not forced; null or any other value
            // shows the toast and keeps the screen. finish does not return early, so jumpToUpdate
            // still runs with this activity as host.
            if ("0".equals(DataStore.getInstance().getUserInfo().getUpdateAppForce())) {
                finish();
                jumpToUpdate(updateType);
            } else {
                Toast.makeText(hostContext, ResourceLookup.getStringId(hostContext, "Please_download_the_latest_version"), Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == ResourceLookup.getViewId(hostContext, "guide_btn")) {
            LinkOpener.open((Activity) hostContext, DataStore.getInstance().getUserInfo().getUpdateAppUrl());
        }
    }

    // Swallow the back key so the guide cannot be dismissed with it
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is swallowed; repeat events from a held key pass on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
