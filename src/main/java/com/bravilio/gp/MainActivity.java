/*
 * Hosts an Egret native game and connects it to a login, payment and tracking SDK reached through
 * LurchingPublish. onCreate initializes the SDK, reads the config_gameUrl meta-data and calls
 * initEgretGame. initEgretGame shows an animated loading text, fetches the game URL over HTTP and
 * polls every 100 ms until the URL arrives, then starts the engine. The game and the activity talk
 * through named external interfaces. Once the game has loaded it calls "__login", which starts the
 * SDK login, and the login listener answers back through "__login" with the shared json payload. A
 * floating-ball account switch logs out, sends "__logout" and starts a new login.
 */
package com.bravilio.gp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.child.sdk.LurchingPublish;
import com.common.lib.uneasyindifferencepconfig.EventTracker;
import com.common.lib.votersraisedistener.LogoutListener;
import com.common.lib.votersraisedistener.PayListener;
import com.common.lib.votersraisedistener.FloatAccountChangeListener;
import com.common.lib.votersraisedistener.SdkLoginListener;
import com.common.lib.votersraisedistener.InitListener;
import com.common.lib.welcomeconversationsmmpbean.RoleInfo;
import com.common.lib.welcomeconversationsmmpbean.ServiceInfo;
import com.common.lib.welcomeconversationsmmpbean.ConsumerData;

import java.security.MessageDigest;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    /**
     * Singleton SDK handle, assigned in onCreate and then used by every bridge callback, by pay
     * and by onDestroy.
     */
    LurchingPublish baseChildApi;
    /**
     * Created in initEgretGame before any external interface is registered; onKeyDown and exitGame
     * also check it for null before use.
     */
    private EgretNativeAndroid nativeAndroid;

    /**
     * Holds the activity itself, so the casts to Activity passed to sdkLogin hold.
     */
    private Context mContext = this;
    /**
     * Overlay inflated in initEgretGame and laid over the engine root once the game starts; the
     * first "__login" call hides it and sets it to null.
     */
    View viewLoading;

    /**
     * Shared payload for the "__login" and "__logout" calls. It is "{}" until a login succeeds and
     * again after a login fails; otherwise it keeps the last user's values.
     */
    JSONObject json;
    /**
     * Written only by the HTTP callback in initEgretGame; the start poll waits as long as it is
     * empty.
     */
    private String gameUrl = "";
    /**
     * Index into the three loading texts, advanced by the timer runnable and wrapped back to 0
     * once it passes 2.
     */
    private int timeCount = 0;
    /**
     * Address the game URL is fetched from; it is null if the manifest has no meta-data bundle or
     * no string value for the key.
     */
    private String config_gameUrl = "";


    /**
     * Gates "__onKeyback" and nativeAndroid.exitGame(). It is set true once the engine has been
     * initialized with the game URL, and reset to false on each onCreate.
     */
    private boolean nativeAndroidIsAlready = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroidIsAlready = false;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The loading layout stays in place until the start poll replaces the content with the
        // engine's root layout.
        setContentView(R.layout.loading);
        json = new JSONObject();

        // immpinitData runs before immpactive and before any other SDK call made here.
        baseChildApi = LurchingPublish.getInstance();
        baseChildApi.immpinitData(mContext);



        InitListener initListener = new InitListener() {
            @Override
            public void initSuccess(int status) {
                Log.e(TAG, "==>> initSuccess");
            }
        };
        baseChildApi.immpactive(this, initListener);


        // Built here but used only by the floating-ball switch below. A successful logout sends
        // the current json, which still holds the previous user's values, and then starts a new
        // login whose result the game receives through "__login".
        LogoutListener immpLogoutListener=new LogoutListener() {
            @Override
            public void onLogoutSuccess() {
                Log.e(TAG, "==>>通知 __logout");
                nativeAndroidIsAlready = true;
                nativeAndroid.callExternalInterface("__logout", json.toString());
                baseChildApi.sdkLogin((Activity) mContext, mApploginListener);
            }

            @Override
            public void onLogoutFailed(String TipString) {

            }
        };


        // Read before initEgretGame, which passes it to Util.httpGet.
        config_gameUrl=Util.getMetaDataFromActivity(this, "config_gameUrl");
        Log.e(TAG, "==>> config_gameUrl: "+config_gameUrl);
        initEgretGame();

        // A switch from the floating ball runs logout first, and the new login starts only in
        // onLogoutSuccess, so a failed logout leaves the current session as it is.
        baseChildApi.immpsetOnFloatAccountChangeListener(new FloatAccountChangeListener() {
            @Override
            public void onsuccess() {
                Log.e(TAG, "onsuccess: 点击了悬浮球的切换");

                Log.e(TAG, "==>>immpsetOnFloatAccountChangeListener");

                baseChildApi.immplogout(immpLogoutListener);

            }
        });

    }


    /**
     * Both outcomes end in sdkLogin(), so the game always gets "__login". On failure it carries
     * "{}", so no earlier user's token is sent.
     */
    private SdkLoginListener mApploginListener = new SdkLoginListener() {
        // json is updated in place, so the game receives {"code":0,"token":{...}} with the SDK
        // values nested under "token". If a put throws, sdkLogin still runs with whatever json
        // already holds.
        public void onLoginSuccess(String token, String userId, boolean iNewUser) {

            Log.e(TAG, "onLoginSuccess:iNewUser " + iNewUser);

            Log.e(TAG, "==>> onLoginSuccess");
            try {
                JSONObject jsonObject = new JSONObject();
                // token is sent as "token" and userId as "user_id". The game id is fixed at 316.
                jsonObject.put("token", token);
                jsonObject.put("user_id", userId);
                jsonObject.put("game_id", 316);
                jsonObject.put("iNewUser", iNewUser);
                jsonObject.put("CameraFront", isCameraFront());

                json.put("code", 0);
                json.put("token", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sdkLogin();

        }


        @Override
        public void onLoginFailed(int code, String msg) {
            Log.e(TAG, "==>> onLoginFailed");
            Log.e("登陆失败--->", msg);
            json = new JSONObject();
            sdkLogin();

        }

    };


    /**
     * For each signing certificate of the named package, logs the Base64 of its SHA digest. Any
     * failure, such as the package not being installed, is swallowed.
     */
    private void printKeyHash() {
        Log.e(TAG, "printKeyHash:  获取sha-1");
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.pxrgp.kr", PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only checks whether the device declares the front camera feature; it does not open a camera.
     * The result is sent to the game as "CameraFront".
     */
    public boolean isCameraFront(){

        boolean isCameraFront = false;
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)){
            isCameraFront = true;
        }
        return isCameraFront;
    }

    /**
     * The loading timer starts first, then the engine is created and configured, the start poll is
     * queued, the URL fetch is launched and the bridge interfaces are registered. The poll is
     * posted on the main looper and cannot run until this method returns, so every interface is
     * registered before initialize is called.
     */
    private void initEgretGame() {

         // Inflated apart from the layout set in onCreate; only this copy's text is animated, and
         // it becomes visible once it is added over the engine root.
         viewLoading = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loading, null);
        final TextView tex=viewLoading.findViewById(R.id.textView3);
        final String [] timeTxt={"The game is starting, please wait.","The game is starting, please wait..","The game is starting, please wait..."};
        final Handler timeOut=new Handler(Looper.getMainLooper());
        final Runnable timeOutrunnable=new Runnable() {
            @Override
            public void run() {
                // Ends the loop after the activity is destroyed; otherwise the runnable would
                // repost itself every second.
                if (isDestroyed()) {
                    return;
                }
                // Shows 0, 1, 2, 0, and so on: after index 2 is shown the count is 3, this check
                // resets it, and the fourth tick shows the one-dot text again.
                if(timeCount>2){
                    timeCount=0;
                }
                tex.setText(timeTxt[timeCount]);
                timeCount++;
                timeOut.postDelayed(this,1000);
            }
        };
        // The text changes every 1000 ms until the "__login" handler removes this callback or the
        // activity is destroyed.
        timeOut.postDelayed(timeOutrunnable,1000);


        nativeAndroid = new EgretNativeAndroid(this);
        // Without OpenGL ES 2.0 support the method returns before any config, poll, fetch or
        // interface is set up, so only the loading text keeps animating.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        // Config values must be set before initialize, which the poll calls later.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        final Handler handler = new Handler(Looper.getMainLooper());

        // Poll until the game URL has been fetched, then start the game
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                // If the response never parses, gameUrl stays empty and this branch keeps
                // reposting every 100 ms until the activity is destroyed.
                if (gameUrl.isEmpty()) {
                    handler.postDelayed(this, 100);
                } else {
                    Log.e(TAG, "==>> 通知 run Game");
                    handler.removeCallbacks(this);

                    // The return value of initialize becomes the ready flag, so if initialize
                    // fails, back-key forwarding and engine exit stay off.
                    nativeAndroidIsAlready = nativeAndroid.initialize(gameUrl);

                    // Replaces the layout from onCreate with the engine root, then lays the
                    // animated overlay on top until "__login" hides it.
                    setContentView(nativeAndroid.getRootFrameLayout());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    addContentView(viewLoading, layoutParams);



                }
            }
        }, 100);

        Util.httpGet(config_gameUrl, new Util.CallBack() {
            @Override
            public void onResponse(String response) {
                // Runs on the worker thread started by Util.httpGet. It expects a body like
                // {"data":{"game_url":"..."}}; any other shape is logged and gameUrl stays empty.
                Log.e(TAG, "==>> get:" + response);
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    gameUrl = data.getString("game_url");
                    Log.e(TAG, "==>> gameUrl:" + gameUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });



        nativeAndroid.setExternalInterface("__login", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "==>> 游戏加载完成，调用登录接口");
                // The null check makes the overlay teardown happen once; later "__login" calls
                // from the game go straight to a new SDK login.
                if (viewLoading != null) {
                    viewLoading.setVisibility(View.INVISIBLE);
                    timeOut.removeCallbacks(timeOutrunnable);
                    viewLoading=null;
                }

                baseChildApi.sdkLogin((Activity) mContext, mApploginListener);
            }

        });

        nativeAndroid.setExternalInterface("__pay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                pay(message);
            }
        });


        nativeAndroid.setExternalInterface("__open_url", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG,"==>> __open_url："+message);
                // Opens the message as a URI. With component and selector cleared, the system
                // picks the target from the action, the category and the data.
                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(message));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // If no activity handles the URI, nothing opens.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });


        nativeAndroid.setExternalInterface("__onLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    // Needs serverId, name, level (an int) and userId. A missing key or a
                    // non-integer level throws, and nothing is reported to the SDK. level is sent
                    // as text, so 12 becomes "12".
                    JSONObject res =new JSONObject(message);
                    String serverId= res.getString("serverId");
                    String name =res.getString("name");
                    int level= res.getInt("level");
                    String userId =res.getString("userId");
                    ServiceInfo mLoginRole=new ServiceInfo();
                    mLoginRole.setSid(serverId);
                    mLoginRole.setRole_name(name);
                    mLoginRole.setRole_level(level+"");
                    mLoginRole.setRole_id(userId);

                    baseChildApi.lovingwaspsservicelogin(MainActivity.this,mLoginRole);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        nativeAndroid.setExternalInterface("__onUpdate", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    // Same fields and failure rule as "__onLogin", but the values go into a
                    // RoleInfo and are sent with immpsubmitRoleInfo.
                    JSONObject res =new JSONObject(message);
                    String serverId=res.getString("serverId");
                    String name =res.getString("name");
                    int level= res.getInt("level");
                    String userId =res.getString("userId");


                    RoleInfo mLoginRole=new RoleInfo();

                    mLoginRole.setSid(serverId);
                    mLoginRole.setRole_name(name);
                    mLoginRole.setRole_level(level+"");
                    mLoginRole.setRole_id(userId);
                    baseChildApi.immpsubmitRoleInfo(MainActivity.this,mLoginRole);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        nativeAndroid.setExternalInterface("__onRegister", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {



            }

        });





        nativeAndroid.setExternalInterface("__onExit", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String mes) {

                // Posts one immpexit call to the UI thread; exitGame then calls immpexit itself,
                // finishes the activity and ends the process.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        baseChildApi.immpexit(MainActivity.this);
                    }
                });
                exitGame();
            }

        });


        nativeAndroid.setExternalInterface("__clipboard", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Replaces the primary clip with the message as plain text under the label
                // "Label".
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label",message));

            }
        });



        nativeAndroid.setExternalInterface("__onFirebase", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                // Forwards the raw message unchanged, running the tracker call on the UI thread;
                // "__onAdjust" below does the same with the SDK.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.getInstance().firebaseSubmit(mContext,message);

                    }
                });


            }
        });
        nativeAndroid.setExternalInterface("__onAdjust", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseChildApi.adjustSubimtEventName(message);

                    }
                });
            }
        });






    }

    /**
     * Sends json as it stands at call time; both login listener paths set it before calling here.
     */
    public void sdkLogin() {
        Log.e(TAG, "==>>通知 __login sdkLogin");
        nativeAndroid.callExternalInterface("__login", json.toString());
    }

    /**
     * Needs userId, userName, productId, amount, serverId and extrasParams. A missing key, or an
     * amount that is not an int, throws and no order is placed. productId is passed on its own,
     * beside orderInfo.
     */
    public void pay(String message) {
        Log.e(TAG, "==>> sdk下单:"+message);
        try {
            JSONObject data = new JSONObject(message);
            String userId = data.getString("userId");
            String userName=data.getString("userName");
            String productId=data.getString("productId");
            // amount is read only for that check; its value is not put into the order.
            data.getInt("amount");
            String serverId = data.getString("serverId");
            String extrasParams = data.getString("extrasParams");


            ConsumerData orderInfo = new ConsumerData();
            orderInfo.setRole_id(userId);
            orderInfo.setRole_name(userName);
            orderInfo.setCpsid(serverId);
            orderInfo.setExtension(extrasParams);


            baseChildApi.immpsdkPay(MainActivity.this,productId,orderInfo,payListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each outcome is only logged; the game is not told whether a payment succeeded or failed.
     */
    PayListener payListener=new PayListener() {
        @Override
        public void paysuccess(double amount) {
            Log.e(TAG, "paysuccess: 支付成功");
        }

        @Override
        public void payerror() {
            Log.e(TAG, "payerror: 支付失败");
        }

        @Override
        public void firstPaySuccess() {
            Log.e(TAG, "payerror: 首次付费成功");
        }
    };

    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    protected void onDestroy() {
        // The SDK is torn down before the superclass destroy runs.
        baseChildApi.destroySDK();
        super.onDestroy();
    }

    protected void onResume() {

        super.onResume();

    }


    protected void onPause() {
        super.onPause();

    }


    /**
     * The first press of the back key is always consumed. It is forwarded as "__onKeyback" with an
     * empty message only once the ready flag is set. Held-key repeats fall through to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.e(TAG, "==>> 通知 __onKeyback onKeyDown");


            if (nativeAndroidIsAlready && nativeAndroid != null) {
                nativeAndroid.callExternalInterface("__onKeyback", "");
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e(TAG, "onBackPressed: 点击到系统返回键 ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void exitGame() {

        // After immpexit and the engine exit, finish is followed by System.exit(0), which ends the
        // whole process.
        baseChildApi.immpexit(MainActivity.this);
        // Reached with the flag true only once the engine has been initialized.
        if (nativeAndroidIsAlready && nativeAndroid != null) {
            nativeAndroid.exitGame();
        }
        finish();
        System.exit(0);




    }

}
