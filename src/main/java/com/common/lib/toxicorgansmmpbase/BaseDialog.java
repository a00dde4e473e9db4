/*
 * Base dialog: onCreate makes the window background transparent, drops the title and then calls
 * the subclass hooks in order: extras, layout, view lookup, listeners, data setup. Layouts and
 * views can be given by resource name through the string overloads, which resolve them with
 * ResourceLookup against the context passed to the constructor.
 */
package com.common.lib.toxicorgansmmpbase;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.common.lib.support.ResourceLookup;

public abstract class BaseDialog extends Dialog {
    private Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestFeature must come before initView sets the content view; Android rejects it once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    private void initView() {
        immpGetExtraParams();
        immpLoadViewLayout();
        // 实例化控件
        findViewById();
        dialogimmpSetListener();
        dialogimmpinitview();
    }

    /***
     * 初始化数据
     */
    protected abstract void dialogimmpinitview();

    public void setContentView(String layoutName) {
        super.setContentView(ResourceLookup.getLayoutId(mContext, layoutName));//使用XML文件给 dialog加载布局
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public View findViewById(String viewName) {
        // An unknown name resolves to 0, which matches no view.
        return super.findViewById(ResourceLookup.getViewId(mContext, viewName));
    }


    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    protected abstract void findViewById();

    /***
     * 获取Extra参数
     */
    protected abstract void immpGetExtraParams();

    /***
     * 加载布局文件
     */
    protected abstract void immpLoadViewLayout();

    /***
     * 设置监听器
     */
    protected abstract void dialogimmpSetListener();


}
