/*
 * Exit confirmation dialog built from the layout "soughtjuicy" with a confirm button and a cancel
 * button. Confirm finishes the activity given to the constructor and ends the process, while
 * cancel only dismisses the dialog.
 */
package com.common.lib.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.common.lib.toxicorgansmmpbase.BaseDialog;
import com.common.lib.support.Logger;
import com.common.lib.support.ResourceLookup;

public class ExitDialog extends BaseDialog implements View.OnClickListener {
    private Button confirmButton;
    private Button cancelButton;
    private Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void dialogimmpinitview() {

    }

    @Override
    protected void dialogimmpSetListener() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Looks views up by resource name and casts them to Button. dialogimmpSetListener needs both
     * fields set here first, or it throws NullPointerException.
     */
    @Override
    protected void findViewById() {
        confirmButton = (Button) findViewById("exit_confirm_btn");
        cancelButton = (Button) findViewById("exit_cancel_btn");
    }

    @Override
    protected void immpGetExtraParams() {

    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("soughtjuicy");
    }

    /**
     * 点击事件分发
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(activity, "exit_confirm_btn")) {//点击确认退出
            try {
                Logger.logError("confirm ");
                activity.finish();
                // System.exit normally does not return, so killProcess runs only if it does. Any
                // exception along the way is caught and logged under the tag "error".
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                Log.i("error", e.getMessage());
            }

        } else if (v.getId() == ResourceLookup.getViewId(activity, "exit_cancel_btn")) {//点击关闭
            Logger.logError("cannel ");
            ExitDialog.this.dismiss();
        }
    }

}
