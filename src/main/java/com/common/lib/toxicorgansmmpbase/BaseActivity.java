/*
 * Base screen for the SDK's activities. onCreate removes the title bar, goes full screen,
 * registers the activity with ActivityRouter, subscribes to a language-refresh broadcast and
 * applies the stored language, then runs the subclass hooks in a fixed order. Subclasses supply
 * the layout, view lookup, listeners and logic through the abstract hooks, and can load layouts
 * and views by resource name through the string overloads. onDestroy undoes the router and
 * receiver registration made in onCreate.
 */
package com.common.lib.toxicorgansmmpbase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.common.lib.support.ActivityRouter;
import com.common.lib.support.LanguageHelper;
import com.common.lib.support.LanguagePrefs;
import com.common.lib.support.ResourceLookup;

import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "GameBaseActivity";
    protected Activity mContext;

    /**
     * Reacts to the broadcast sent by immplanguageSwitch in GameBaseCommonApi; it reapplies the
     * stored locale and then recreates the activity, so every view is inflated again with the new
     * language's strings.
     */
    BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String msg = intent.getStringExtra("msg");
            if ("EVENT_REFRESH_LANGUAGE".equals(msg)) {
                changeAppLanguage();
                recreate();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before any content view is set, and initView sets
        // it later; Android throws if a feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        LanguageHelper.init(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityRouter.getInstance().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.action");
        registerReceiver(myBroadcastReceive, filter);
        changeAppLanguage();
        initView();
    }

    /**
     * Hook order matters: extras are read first, the layout is set before findViewById() looks up
     * views, and listeners are attached before the logic step runs.
     */
    private void initView() {
        immpGetExtraParams();
        immpLoadViewLayout();
        findViewById();
        immpSetListener();
        immpProcessLogic();
    }

    public void changeAppLanguage() {
        /*
         * 本地语言设置
         */
        String language = LanguagePrefs.getLanguage(this);
        Log.e(TAG, "changeAppLanguage: sta  ---  >  " + language);
        // A null or empty stored value leaves the configuration untouched. Any value other than
        // zh_CN, zh_TW, en or en_US skips all three branches, so locale stays null and that null
        // is what gets written into the configuration.
        if (null != language && !"".equals(language)) {
            Locale locale = null;
            if (language.equals("zh_CN")) {
                locale = new Locale("zh", Locale.CHINA.getCountry());
            } else if (language.equals("zh_TW")) {
                Log.e(TAG, "changeAppLanguage: 繁体中文");
                locale = new Locale("zh", Locale.TRADITIONAL_CHINESE.getCountry());
            } else if (language.equals(Locale.ENGLISH.getLanguage()) || language.equals("en_US")) {
                locale = new Locale("en", Locale.ENGLISH.getCountry());
            }
            Resources resources = getResources();// 获得res资源对象
            DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
            Log.e(TAG, "changeAppLanguage: dm   --- > " + dm);
            Configuration config = resources.getConfiguration();// 获得设置对象
            Log.e(TAG, "changeAppLanguage: conf   --- >" + config);
            config.locale = locale;
            // updateConfiguration changes this activity's Resources in place; views that are
            // already inflated keep their old text, which is why the broadcast path follows it
            // with recreate().
            resources.updateConfiguration(config, dm);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    public void setContentView(String layoutName) {
        super.setContentView(ResourceLookup.getLayoutId(mContext, layoutName));
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Name lookup goes through mContext, which onCreate sets, so it only works after onCreate has
     * run; an unknown name resolves to 0, which matches no view.
     */
    public View findViewById(String viewName) {
        return super.findViewById(ResourceLookup.getViewId(mContext, viewName));
    }

    @Override
    public View findViewById(int id) {

        return super.findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceive);
        ActivityRouter.getInstance().unregister(this);
    }

    protected abstract void immpLoadViewLayout();

    protected abstract void findViewById();

    protected abstract void immpSetListener();

    protected abstract void immpProcessLogic();

    protected abstract void immpGetExtraParams();

}
