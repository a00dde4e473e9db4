/*
 * Shows a refund notice whose title, text, service button, close control and timers all come from
 * the sdkrpcg bean held in DataStore. immpGetExtraParams copies that configuration into fields,
 * findViewById applies it to the views and starts the close countdown, and onClick either opens
 * the service page or closes the screen. The back key is swallowed, so the close button is the way
 * out when it is shown. Closing can schedule a delayed recovery request on a Timer that keeps
 * running after the screen has finished.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.lib.support.RecoveryHelper;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ServiceLauncher;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetfulGuns extends BaseActivity {
    private TextView contentText;
    private int serviceFlag;
    private int closeFlag2;
    private int closeFlag1;
    private String title = "";
    private String content = "";
    private String serviceUrl = "";
    private TextView titleText;
    private Button serviceButton;
    private Button closeButton;
    private boolean counting = true;
    private Context context = this;
    private int countdownSeconds;
    /**
     * One Timer per screen; nothing here cancels it, so a scheduled task still runs after
     * finish().
     */
    private final Timer timer = new Timer();
    private TimerTask timerTask;
    /**
     * Auto-close settings: the flag must be 1 and both the count and the delay must be positive
     * before onClick schedules anything; the delay is in seconds.
     */
    private int autoCloseFlag, autoCloseDelay, autoCloseCount;

    public ForgetfulGuns() {
        DataStore.getInstance().getSdkrpcgBean();
        new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d("HandlerAndTimer", "HandlerAndTimer" );
            }
        };
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetfulGuns.class);
        context.startActivity(intent);
        // 标记开启退款窗口
        DialogState.getInstance().setRefundOpen(true);
    }

    public void scheduleAutoClose() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.e("ForgetfulGuns", "run: 执行定时器--- 》 ");
                        Log.e("ForgetfulGuns", "HandlerAndTimer:定时器 "+timerTask.toString());
                        // Runs on the UI thread once the delay has passed and sends a recovery
                        // request for the current user id; the screen has already been finished by
                        // then, so only the context is used, not any view.
                        RecoveryHelper.requestRecovery(context,DataStore.getInstance().getUserInfo().getUserId());
                    }
                });
            }
        };
        // Converts seconds to milliseconds, e.g. a delay of 5 fires once after 5000 ms.
        timer.schedule(timerTask, autoCloseDelay * 1000);
        WeakReference<TimerTask> taskReference = new WeakReference<TimerTask>(timerTask);
        taskReference.clear();
    }

    public void startCountdown() {
        // 倒计时开始
        counting = true;
        // 不可点击
        closeButton.setEnabled(false);
        // 创建线程更新TextView上的数字
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 更新倒计时
                while (counting) {
                    // 递减
                    countdownSeconds--;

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
                            // countdownSeconds comes from the server settings, e.g. 3 shows about
                            // 2S, 1S and 0S with the suffix text; then the value goes below zero
                            // and the button is enabled with the Back label.
                            if (countdownSeconds < 0) {
                                counting = false;
                                closeButton.setEnabled(true);
                                closeButton.setText(context.getText(ResourceLookup.getStringId(context, "Back")));
                            } else {
                                closeButton.setText(countdownSeconds + "S" + context.getString(ResourceLookup.getStringId(mContext, "Can_be_closed_after")));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void findViewById() {
        contentText = (TextView) findViewById("refund_ll_content");
        titleText = (TextView) findViewById("refund_title");
        closeButton = (Button) findViewById("refund_close_btn");
        serviceButton = (Button) findViewById("refund_to_service");

        // An empty title or content keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }

        if (1 == serviceFlag) {
            serviceButton.setVisibility(View.VISIBLE);
        } else {
            serviceButton.setVisibility(View.GONE);
        }

        // Either close flag equal to 1 hides the close button; it is shown only when both differ
        // from 1.
        if (1 == closeFlag1 || 1 == closeFlag2) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        // A positive countdown keeps the close button disabled until it runs out; zero or less
        // enables it at once.
        if (countdownSeconds > 0) {
            startCountdown();
        } else {
            closeButton.setEnabled(true);
            closeButton.setText(context.getString(ResourceLookup.getStringId(mContext, "Back")));
        }
    }

    @Override
    protected void immpGetExtraParams() {
        // With no bean stored, every field keeps its default: empty strings, zero flags and zero
        // countdown, so the close button is shown and enabled and no timer is scheduled.
        if (null != DataStore.getInstance().getSdkrpcgBean()) {
            title = DataStore.getInstance().getSdkrpcgBean().getData().getTitle();
            content = DataStore.getInstance().getSdkrpcgBean().getData().getContent();
            serviceUrl = DataStore.getInstance().getSdkrpcgBean().getData().getServiceUrl();

            closeFlag1 = DataStore.getInstance().getSdkrpcgBean().getData().getCloseFlag1();
            serviceFlag = DataStore.getInstance().getSdkrpcgBean().getData().getServiceFlag();
            closeFlag2 = DataStore.getInstance().getSdkrpcgBean().getData().getCloseFlag2();
            countdownSeconds = DataStore.getInstance().getSdkrpcgBean().getData().getCountdownSeconds();
            int remainingFailures = DataStore.getInstance().getSdkrpcgBean().getData().getRemainingFailures();

            autoCloseFlag = DataStore.getInstance().getSdkrpcgBean().getData().getAutoCloseFlag();
            // 定时器延迟（秒）
            autoCloseDelay = DataStore.getInstance().getSdkrpcgBean().getData().getAutoCloseDelay();
            autoCloseCount = DataStore.getInstance().getSdkrpcgBean().getData().getAutoCloseCount();
        }
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("flierhalloo");
    }

    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void immpSetListener() {
        serviceButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(mContext, "refund_close_btn")) {
            finish();
            // The timer is scheduled after finish(), so the request fires later from the Timer
            // thread, e.g. flag 1, count 2 and delay 10 send it ten seconds after closing.
            if (1 == autoCloseFlag && autoCloseCount > 0 && autoCloseDelay > 0) {
                scheduleAutoClose();
            }
        } else if (v.getId() == ResourceLookup.getViewId(mContext, "refund_to_service")) {
            ServiceLauncher.open(mContext, serviceUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back press (repeat count 0) so the notice cannot be dismissed with
        // the back key; repeated key events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ForgetfulGuns", "onRestart: 重新启动");
    }
}
