/*
 * Shared string keys that name SDK actions such as init, login, register, pay, third-party logins,
 * event submissions, token refresh and purchase updates, kept in one class so callers refer to one
 * definition instead of repeating the literal.
 */
package com.common.lib.uneasyindifferencepconfig;

public class ActionKeys {
    public static final String INIT = "init";
    public static final String LOGIN = "login";
    public static final String REGISTER = "register";
    public static final String ACTIVE = "active";
    public static final String PAY = "pay";
    public static final String FIREBASE_EVENT_SUBMIT = "firebase_event_submit";
    /**
     * The stored value is adjust_event_submit, not a token name, so any code matching on the
     * string must use that value.
     */
    public static final String ADJUST_TOKEN_SUBMIT = "adjust_event_submit";
    public static final String FAST_LOGIN = "fast_login";
    public static final String FACEBOOK_LOGIN = "facebook_login";
    public static final String GOOGLE_LOGIN = "google_login";
    public static final String CALLTIME = "call_time";
    public static final String GOOGLE_NET_WORK = "google_net_work";
    /**
     * These values are case-sensitive mixed-case strings, unlike the snake_case keys above, so
     * they must be matched exactly as written.
     */
    public static final String IMMPFACEBOOKLOGOUT = "immpfacebookLogout";
    public static final String GOOGLE_LOGINOUT = "googleloginout";
    public static final String DATASDKDISCOUNTPOP = "discountPop"; //优惠弹窗
    public static final String GET_DEVICEUNIQURID = "getDeviceUniqueId";   //获取device id
    public static final String GET_GOOGLE_ADID = "getgoogleadid";   //获取 advertisingId
    public static final String REFRESHLOGINTOKEN = "refreshLoginToken";   // 刷新token
    public static final String PLAYINSTALL = "playInstall";   // playInstall
    public static final String ONPURCHASESUPDATED = "onPurchasesUpdated";   // gooleiap支付
}
