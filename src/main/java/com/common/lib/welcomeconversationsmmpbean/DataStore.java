/*
 * Keeps process-wide SDK state in one instance: configuration such as base URL, keys and game
 * params, session state such as the login flag and user and device info, payment state such as
 * order, product and result flags, and the callback listeners. Callers write through setters and
 * read through getters on getInstance(). Nothing is validated, so null and empty values are stored
 * as given. ConsumerData's field initializers read getUserInfo and getGameParams from here, so
 * those must be set before a ConsumerData is built. clearData ends a session by nulling or
 * emptying session fields, while a separate set of fields carries over into the next one.
 */
package com.common.lib.welcomeconversationsmmpbean;

import android.content.Context;

import com.common.lib.model.BillingWrapper;
import com.common.lib.model.CurrencyWrapper;
import com.common.lib.model.DeviceInfo;
import com.common.lib.model.Ids;
import com.common.lib.model.MetricsWrapper;
import com.common.lib.model.OrderWrapper;
import com.common.lib.model.ProfileResponse;
import com.common.lib.model.ProductInfo;
import com.common.lib.model.ProfileWrapper;
import com.common.lib.model.PurchaseWrapper;
import com.common.lib.model.ReportWrapper;
import com.common.lib.model.Summary;
import com.common.lib.model.TokenWrapper;
import com.common.lib.support.Logger;
import com.common.lib.votersraisedistener.PayListener;
import com.common.lib.votersraisedistener.FloatAccountChangeListener;
import com.common.lib.votersraisedistener.SdkLoginListener;
import com.common.lib.votersraisedistener.InitListener;
import com.facebook.appevents.AppEventsLogger;

/**
 * Description sdk数据初始化保存
 */
public class DataStore {

    /**
     * Starts as an empty ProfileDetail, but clearData sets it to null, so getUrlData is non-null
     * only before the first clear.
     */
    private ProfileWrapper.ProfileDetail urlData = new ProfileWrapper.ProfileDetail();
    private ReportWrapper coininfoBean;
    /**
     * The only flag here that starts true; it is written by setShowLog and read by getShowLog.
     */
    private boolean showLog = true;
    /**
     * Source of ConsumerData's game_id, read as getGameParams().getGid() each time a ConsumerData
     * is constructed.
     */
    private Ids gameParams;
    private Context context;
    private DeviceInfo deviceInfo;
    private String baseUrl;
    /**
     * When null, a ConsumerData built at that moment gets an empty user_id; when set, the user id
     * is captured as text.
     */
    private ProfileResponse.ProfileInfo userInfo;
    private String afDevKey;
    private ProductInfo productData;
    private PurchaseWrapper androidCommentBean;
    private String googleAdId;
    private String googleClientId;
    /**
     * Facebook app events logger, reached through getFbLogger and setFbLogger rather than
     * accessors named after the field.
     */
    private AppEventsLogger logger;
    /**
     * Plain flag written by setLogin and not derived from userInfo, so the two can disagree if
     * only one of them is updated.
     */
    private boolean isLogin;
    /**
     * Holds a ConsumerData whose user_id and game_id were copied from this store when it was
     * constructed, so later setUserInfo or setGameParams calls do not change it.
     */
    private ConsumerData cosumerData;
    private CurrencyWrapper coinFirmPopBean;
    /**
     * Both times default to 0 and are not reset by clearData.
     */
    private long netStarttime;
    private long postActiveTime;
    /**
     * Reset to false by clearData, unlike loginoutFlag and sublimtTime, which keep their values.
     */
    private boolean isServerLoginReport = false;
    private TokenWrapper guideBean;
    private boolean loginoutFlag = false;
    private FloatAccountChangeListener mFloatAccountChangeListner;
    private SdkLoginListener appLoginListener;
    private String networkUrl;
    private String heartBeatKey;
    /**
     * Cleared to false by clearData, while the payListener that reports payment outcomes survives
     * it.
     */
    private boolean payResult = false;
    private BillingWrapper giftInfo;
    private ServiceInfo serviceInfo;
    private String developerPayload;
    private PayListener payListener;
    private String orderId;
    /**
     * Amounts are stored as strings exactly as given; nothing here parses or checks them, so a
     * total of 4.99 stays the text 4.99.
     */
    private String total;
    private String product_id;
    private String product_price;
    private String platformId;
    private Summary bindEmailBean;

    private OrderWrapper sdkrpcgBean;
    private MetricsWrapper bindMobileBean;

    private boolean sublimtTime = false;
    /**
     * Defaults to 0 and survives clearData.
     */
    private int firstPay;
    private String requsturl;
    /**
     * Exposed as getInitListener and setInitListener despite the field name.
     */
    private InitListener immpActiveListener;

    /**
     * Holder idiom: the instance is built when getInstance first loads DataStoreHolder, and class
     * initialization runs once even with several threads.
     */
    private static class DataStoreHolder {
        /**
         * Built with the implicit no-argument constructor, so every field starts at its declared
         * initializer, for example showLog true and urlData an empty ProfileDetail.
         */
        private static final DataStore dataStore = new DataStore();
    }

    /**
     * The fields themselves are unsynchronized, so a write on one thread is only guaranteed
     * visible on another with outside ordering.
     */
    public static DataStore getInstance() {
        // The first call loads DataStoreHolder and constructs the instance; every later call
        // returns that same object.
        return DataStoreHolder.dataStore;
    }

    /**
     * Resets login-session state only. The pay, app login and init listeners, serviceInfo, order
     * and price fields, googleAdId, both timestamps, firstPay and showLog keep their values.
     */
    public void clearData() {
        // Logs through the error channel before resetting anything. Besides the fields the Javadoc
        // names, coininfoBean, androidCommentBean, coinFirmPopBean, bindEmailBean, networkUrl,
        // heartBeatKey, requsturl, developerPayload and total also keep their values.
        Logger.logError("clearData ");
        isLogin = false;
        deviceInfo = null;
        // After this, constructing ConsumerData throws NullPointerException until setGameParams
        // runs again.
        gameParams = null;
        urlData = null;
        // Drops the singleton's reference to the Context.
        context = null;
        userInfo = null;
        productData = null;
        // The float account listener is dropped here, so it has to be registered again after a
        // clear, unlike the pay listener.
        mFloatAccountChangeListner = null;
        // These strings reset to empty, while platformId and product_id reset to null.
        afDevKey = "";
        googleClientId = "";
        logger = null;
        cosumerData = null;
        baseUrl = "";
        platformId = null;

        giftInfo = null;

        product_id = null;

        // guideBean, bindMobileBean and sdkrpcgBean go to null, but bindEmailBean is left alone.
        guideBean = null;
        bindMobileBean = null;
        sdkrpcgBean = null;
        isServerLoginReport = false;
        payResult = false;

    }

    public String getAfDevKey() {
        return afDevKey;
    }

    public PurchaseWrapper getAndroidCommentBean() {
        return androidCommentBean;
    }

    public SdkLoginListener getAppLoginListener() {
        return appLoginListener;
    }

    public String getBaseUrl() {
        return baseUrl;
    }


    public MetricsWrapper getBindMobileBean() {
        return bindMobileBean;
    }

    public OrderWrapper getSdkrpcgBean() {
        return sdkrpcgBean;
    }

    public CurrencyWrapper getCoinFirmPopBean() {
        return coinFirmPopBean;
    }

    public ReportWrapper getCoininfoBean() {
        return coininfoBean;
    }

    public Context getContext() {
        // Returns null after clearData until setContext is called again.
        return context;
    }

    public ConsumerData getCosumerData() {
        // Null after clearData until setCosumerData stores a new one.
        return cosumerData;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the logger field, which clearData sets to null.
     */
    public AppEventsLogger getFbLogger() {
        return logger;
    }

    public int getFirstPay() {
        return firstPay;
    }

    public Ids getGameParams() {
        // Null before the first setGameParams and again after clearData.
        return gameParams;
    }

    public BillingWrapper getGiftInfo() {
        return giftInfo;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public TokenWrapper getGuideBean() {
        return guideBean;
    }

    public String getHeartBeatKey() {
        return heartBeatKey;
    }

    public long getNetStarttime() {
        return netStarttime;
    }

    public String getNetworkUrl() {
        return networkUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public String getPlatformId() {
        return platformId;
    }

    public long getPostActiveTime() {
        return postActiveTime;
    }

    public ProductInfo getProductData() {
        return productData;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getRequsturl() {
        return requsturl;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public boolean getShowLog() {
        // Returns true unless setShowLog(false) was called, because the field starts true and
        // clearData leaves it untouched.
        return showLog;
    }

    public Summary getBindEmailBean() {
        return bindEmailBean;
    }

    public InitListener getInitListener() {
        return immpActiveListener;
    }

    public String getTotal() {
        return total;
    }

    public ProfileWrapper.ProfileDetail getUrlData() {
        return urlData;
    }

    public ProfileResponse.ProfileInfo getUserInfo() {
        // ConsumerData calls this twice per construction, once for the null test and once to read
        // the user id.
        return userInfo;
    }

    public FloatAccountChangeListener getmFloatAccountChangeListner() {
        return mFloatAccountChangeListner;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isLoginoutFlag() {
        return loginoutFlag;
    }

    public boolean isPayResult() {
        return payResult;
    }

    public boolean isServerLoginReport() {
        return isServerLoginReport;
    }


    public boolean isSublimtTime() {
        return sublimtTime;
    }

    /**
     * Most setters return this for chaining. setAppLoginListener, setDeveloperPayload,
     * setFirstPay, setOrderId, setPayListener and setProduct_price return void.
     */
    public DataStore setAfDevKey(String afDevKey) {
        this.afDevKey = afDevKey;
        // Returning this allows chains such as
        // getInstance().setContext(ctx).setGameParams(ids).setLogin(true); a setOrderId call can
        // only come last, because it returns void.
        return this;
    }

    public DataStore setAndroidCommentBean(PurchaseWrapper androidCommentBean) {
        this.androidCommentBean = androidCommentBean;
        return this;
    }

    public void setAppLoginListener(SdkLoginListener appLoginListener) {
        this.appLoginListener = appLoginListener;
    }

    public DataStore setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }


    public DataStore setBindMobileBean(MetricsWrapper bindMobileBean) {
        this.bindMobileBean = bindMobileBean;
        return this;
    }

    public DataStore setSdkrpcgBean(OrderWrapper sdkrpcgBean) {
        this.sdkrpcgBean = sdkrpcgBean;
        return this;
    }

    public DataStore setCoinFirmPopBean(CurrencyWrapper coinFirmPopBean) {
        this.coinFirmPopBean = coinFirmPopBean;
        return this;
    }

    public DataStore setCoininfoBean(ReportWrapper coininfoBean) {
        this.coininfoBean = coininfoBean;
        return this;
    }

    public DataStore setContext(Context context) {
        this.context = context;
        return this;
    }

    public DataStore setCosumerData(ConsumerData cosumerData) {
        this.cosumerData = cosumerData;
        // Stores the ConsumerData as given. Building one needs game params already set, so
        // setGameParams has to come before the constructor call.
        return this;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public DataStore setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public DataStore setFbLogger(AppEventsLogger logger) {
        this.logger = logger;
        return this;
    }

    public void setFirstPay(int firstPay) {
        this.firstPay = firstPay;
    }

    /**
     * Read back through getmFloatAccountChangeListner; clearData sets it to null.
     */
    public DataStore setFloatAccountChangeListener(FloatAccountChangeListener listener) {
        mFloatAccountChangeListner = listener;
        return this;
    }

    public DataStore setGameParams(Ids gameParams) {
        // A ConsumerData constructed after this call reads its game_id from getGid on this object.
        this.gameParams = gameParams;
        return this;
    }

    public DataStore setGiftInfo(BillingWrapper giftInfo) {
        this.giftInfo = giftInfo;
        return this;
    }

    public DataStore setGoogleAdId(String googleAdId) {
        this.googleAdId = googleAdId;
        return this;
    }

    public DataStore setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
        return this;
    }

    public DataStore setGuideBean(TokenWrapper guideBean) {
        this.guideBean = guideBean;
        return this;
    }

    public DataStore setHeartBeatKey(String heartBeatKey) {
        this.heartBeatKey = heartBeatKey;
        return this;
    }

    /**
     * Only this setter and clearData change isLogin.
     */
    public DataStore setLogin(boolean login) {
        isLogin = login;
        return this;
    }

    public DataStore setLoginoutFlag(boolean loginoutFlag) {
        this.loginoutFlag = loginoutFlag;
        return this;
    }

    public DataStore setNetStarttime(long netStarttime) {
        this.netStarttime = netStarttime;
        return this;
    }

    public DataStore setNetworkUrl(String networkUrl) {
        this.networkUrl = networkUrl;
        return this;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayListener(PayListener listener) {
        this.payListener = listener;
    }

    public DataStore setPayResult(boolean payResult) {
        // Only this setter and clearData change payResult, and clearData always sets it back to
        // false.
        this.payResult = payResult;
        return this;
    }

    public DataStore setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public DataStore setPostActiveTime(long postActiveTime) {
        this.postActiveTime = postActiveTime;
        return this;
    }

    public DataStore setProductData(ProductInfo productData) {
        this.productData = productData;
        return this;
    }

    public DataStore setProduct_id(String product_id) {
        this.product_id = product_id;
        return this;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public DataStore setRequsturl(String requsturl) {
        this.requsturl = requsturl;
        return this;
    }

    public DataStore setServerLoginReport(boolean serverLoginReport) {
        isServerLoginReport = serverLoginReport;
        return this;
    }

    public DataStore setServiceInfo(ServiceInfo serviceInfo) {
        // Stores the reference itself, so later setSid or setRole_name calls on the same
        // ServiceInfo show through getServiceInfo.
        this.serviceInfo = serviceInfo;
        return this;
    }

    public DataStore setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public DataStore setBindEmailBean(Summary bindEmailBean) {
        this.bindEmailBean = bindEmailBean;
        return this;
    }

    public DataStore setSublimtTime(boolean sublimtTime) {
        this.sublimtTime = sublimtTime;
        return this;
    }

    public DataStore setInitListener(InitListener listener) {
        this.immpActiveListener = listener;
        return this;
    }

    public DataStore setTotal(String total) {
        this.total = total;
        return this;
    }

    public DataStore setUrlData(ProfileWrapper.ProfileDetail urlData) {
        // Passing a new ProfileDetail here is the only way to make getUrlData non-null again after
        // clearData.
        this.urlData = urlData;
        return this;
    }

    public DataStore setUserInfo(ProfileResponse.ProfileInfo userInfo) {
        // Affects ConsumerData objects built after this call; an already stored cosumerData keeps
        // its old user_id.
        this.userInfo = userInfo;
        return this;
    }
}
