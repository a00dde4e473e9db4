/*
 * Turns JSON response bodies from the server into typed wrapper objects, with one static method
 * for each response shape. Every method follows the same path. An empty or null body yields null.
 * Otherwise the text is parsed with org.json, the top-level code and msg are read, and a detail
 * object is built field by field from data only when code is 1 and data is an object. Missing keys
 * fall back to the org.json defaults, 0 for optInt and an empty string for optString, so a built
 * detail never marks a field as absent. parseApiConfig is the only method that reads or writes the
 * shared static lastCode and lastMessage.
 */
package com.common.lib.support;

import android.text.TextUtils;

import com.common.lib.model.BillingWrapper;
import com.common.lib.model.CountryWrapper;
import com.common.lib.model.CurrencyWrapper;
import com.common.lib.model.Detail;
import com.common.lib.model.MetricsWrapper;
import com.common.lib.model.OrderWrapper;
import com.common.lib.model.ProfileResponse;
import com.common.lib.model.ProfileWrapper;
import com.common.lib.model.PurchaseWrapper;
import com.common.lib.model.ReportWrapper;
import com.common.lib.model.Summary;
import com.common.lib.model.TokenWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseParser {
    /**
     * Hold the code and message from the most recent parseApiConfig call that got past JSON
     * parsing. They start at 1000 and "fail" and are overwritten by each such call, so a later
     * body with no code key leaves lastCode at 0 rather than back at 1000. Being static, they are
     * shared by every caller of the class.
     */
    private static int lastCode = 1000;
    private static String lastMessage = "fail";

    /**
     * Builds an OrderWrapper whose OrderDetail holds the popup settings from data. Example: the
     * body {"code":0,"msg":"busy"} gives code 0, msg "busy" and no data attached. A body with code
     * 1 but no data object gives the same shape with code 1.
     */
    public static OrderWrapper parsePopupConfig(String body) {
        if (!TextUtils.isEmpty(body)) {
            OrderWrapper response = new OrderWrapper();
            try {
                // The constructor throws JSONException for text that is not a JSON object, such as
                // an array or an HTML error page, and control then goes to the catch below.
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                // Both conditions must hold, so a code of 1 alone does not guarantee that a detail
                // is attached. A data value that is a string or an array also counts as missing,
                // because optJSONObject returns null for it.
                if (code == 1 && dataObject != null) {

                    OrderWrapper.OrderDetail orderDetail = new OrderWrapper.OrderDetail();
                    orderDetail.setIsShow(dataObject.optInt("is_show"));
                    orderDetail.setTitle(dataObject.optString("title"));
                    orderDetail.setContent(dataObject.optString("content"));
                    // Server keys and setter names differ here. type feeds setCloseFlag2,
                    // force_btn_ss feeds setCloseFlag1 and lg_pop_ss feeds setPage, so renaming a
                    // setter must keep its key string unchanged.
                    orderDetail.setCloseFlag2(dataObject.optInt("type"));
                    orderDetail.setServiceFlag(dataObject.optInt("customer_btn_ss"));
                    orderDetail.setCloseFlag1(dataObject.optInt("force_btn_ss"));
                    orderDetail.setCountdownSeconds(dataObject.optInt("close_delayed"));
                    orderDetail.setPage(dataObject.optInt("lg_pop_ss"));
                    orderDetail.setRemainingFailures(dataObject.optInt("lg_pop_num"));
                    orderDetail.setAutoCloseFlag(dataObject.optInt("keep_pop_ss"));
                    orderDetail.setAutoCloseCount(dataObject.optInt("keep_pop_num"));
                    orderDetail.setAutoCloseDelay(dataObject.optInt("keep_pop_se"));
                    orderDetail.setServiceUrl(dataObject.optString("customer_url"));


                    response.setCode(code);
                    response.setData(orderDetail);
                } else {
                    response.setCode(code);
                }
                // msg is set after the branch, so a response with a code other than 1 still
                // carries the server's message for display or logging.
                response.setMsg(msg);

                return response;
            } catch (JSONException e) {
                // Only JSON syntax errors reach this point. The wrapper is returned as it was
                // created, with no code, msg or data assigned here, which differs from the null
                // returned for an empty body.
                e.printStackTrace();
                return response;
            }

        }
        return null;
    }

    /**
     * Builds a Summary whose SummaryCounts is attached with setInfo rather than setDetail; the
     * rest of the flow matches parsePopupConfig. Every field is read with optInt, so a value sent
     * as a numeric string such as "3" still becomes 3, and a non-numeric value becomes 0.
     */
    public static Summary parseStatusInfo(String body) {
        if (!TextUtils.isEmpty(body)) {
            Summary response = new Summary();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    Summary.SummaryCounts details = new Summary.SummaryCounts();
                    details.setState(dataObject.optInt("state"));
                    details.setIsForce(dataObject.optInt("is_force"));
                    details.setClear(dataObject.optInt("clear"));
                    details.setTimes(dataObject.optInt("times"));
                    details.setPopPosition(dataObject.optInt("pop_position"));
                    details.setLgNum(dataObject.optInt("lg_num"));

                    response.setCode(code);
                    response.setInfo(details);
                } else {
                    response.setCode(code);
                }
                response.setMsg(msg);

                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }
        return null;
    }

    /**
     * Parses the main configuration, whose detail holds endpoint strings, integer switches, an
     * optional pop_sort block and two optional string maps. It differs from the other parsers in
     * two ways: it stores code and msg in the static lastCode and lastMessage, and it catches
     * every Exception, so a runtime failure inside Gson also ends in the bare wrapper being
     * returned.
     */
    public static ProfileWrapper parseApiConfig(String body) {
        if (!TextUtils.isEmpty(body)) {
            JSONObject jsonObject = new JSONObject();
            ProfileWrapper response = new ProfileWrapper();
            try {
                if (body != null) {
                    jsonObject = new JSONObject(body);
                }

                // These are written to the shared statics before any check, so they reflect this
                // response even when code is not 1.
                lastCode = jsonObject.optInt("code");
                lastMessage = jsonObject.optString("msg");
                // On this path, code 1 without a data object still returns the code and message,
                // with the detail left unset.
                if (lastCode == 1) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null && !dataObject.equals("")) {
                        ProfileWrapper.ProfileDetail details = new ProfileWrapper.ProfileDetail();
                        details.setApiUrl(dataObject.optString("api"));
                        details.setRegisterUrl(dataObject.optString("register"));
                        details.setLoginUrl(dataObject.optString("login"));
                        details.setRechargeUrl(dataObject.optString("pay"));
                        details.setVipCenterUrl(dataObject.optString("user"));
                        details.setWorkOrderUrl(dataObject.optString("support"));
                        details.setPassoptUrl(dataObject.optString("passopt"));
                        details.setWebsiteUrl(dataObject.optString("website"));
                        details.setProtocol(dataObject.optString("service"));
                        details.setPrivacyUrl(dataObject.optString("privacy"));
                        details.setSdkNoticeUrl(dataObject.optString("sdk_notice"));
                        details.setShowNotice(dataObject.optInt("is_show_notice"));
                        details.setShowLoginChannel(dataObject.optString("show_login_channel"));
                        details.setLoginChannelList(dataObject.optString("show_login_channel"));
                        details.setVersionUpdate(dataObject.optInt("version_update"));
                        details.setAdReport(dataObject.optInt("ad_report"));
                        details.setSwitchType(dataObject.optInt("switch_type"));
                        details.setSwitchUrl(dataObject.optString("switch_url"));
                        details.setBallSwitch(dataObject.optInt("ball_switch"));
                        details.setLoginBtnStatus(dataObject.optInt("login_btn_status"));
                        details.setPayChannel(dataObject.optInt("pay_channel"));
                        details.setForgetPwdGuide(dataObject.optString("forget_pwd_guide"));
                        details.setLgon(dataObject.optInt("lgon"));
                        details.setSlmodel(dataObject.optInt("slmodel"));
                        details.setPurchaseAdjustToken(dataObject.optString("purchase"));

                        // adjust_event and firebase_event are optional nested objects. Each one is
                        // turned into a map by passing its JSON text through Gson, and its setter
                        // runs only when the object exists, so an absent map keeps whatever value
                        // the detail starts with.
                        JSONObject adjustEventObject = dataObject.optJSONObject("adjust_event");
                        if (adjustEventObject != null) {
                            Gson gson = new Gson();
                            HashMap map = new HashMap<String, String>();
                            // map.getClass() is the raw HashMap class, so Gson has no declared
                            // value type. String values stay strings, but a numeric JSON value
                            // would arrive as a Double.
                            map = gson.fromJson(adjustEventObject.toString(), map.getClass());
                            details.setTokenMap(map);
                        }

                        JSONObject popSortObject = dataObject.optJSONObject("pop_sort");
                        JSONObject firebaseEventObject = dataObject.optJSONObject("firebase_event");
                        if (firebaseEventObject != null) {
                            Gson gson = new Gson();
                            HashMap map = new HashMap<String, String>();
                            map = gson.fromJson(firebaseEventObject.toString(), map.getClass());
                            details.setFirebaseEvents(map);
                        }

                        // A ProfileLocation is created every time but attached only when pop_sort
                        // exists. When the key is missing, the detail therefore has no pop sort at
                        // all, rather than one filled with zeros.
                        ProfileWrapper.ProfileDetail.ProfileLocation popSort = new ProfileWrapper.ProfileDetail.ProfileLocation();
                        if (popSortObject != null) {
                            popSort.setPackageStep(popSortObject.optInt("package"));
                            popSort.setCommentStep(popSortObject.optInt("comment"));
                            popSort.setMobileStep(popSortObject.optInt("mobile"));
                            popSort.setEmailStep(popSortObject.optInt("email"));
                            details.setPopSort(popSort);
                        }

                        response.setCode(lastCode);
                        response.setMsg(lastMessage);
                        response.setDetail(details);
                    }
                    // Code and msg are set again here, so they are present whether or not data was
                    // usable.
                    response.setCode(lastCode);
                    response.setMsg(lastMessage);
                    return response;
                } else {
                    response.setCode(lastCode);
                    response.setMsg(lastMessage);
                    return response;
                }
            } catch (Exception e) {
                return response;
            }
        }

        return null;
    }

    /**
     * Builds a PurchaseWrapper, setting msg inside each branch with the same visible result as the
     * earlier parsers. Almost every field is read with optString, including numeric-looking ones
     * such as pop_times, btn_hide_seconds and close_btn_width, so conversion to numbers is left to
     * whoever reads the detail. Only copy_switch and force are read as ints.
     */
    public static PurchaseWrapper parseCommentConfig(String body) {

        if (!TextUtils.isEmpty(body)) {
            PurchaseWrapper response = new PurchaseWrapper();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    PurchaseWrapper.PurchaseDetail detail = new PurchaseWrapper.PurchaseDetail();
                    detail.setIsOpen(dataObject.optString("is_show"));
                    detail.setOpenUrl(dataObject.optString("url"));
                    detail.setBgImg(dataObject.optString("bg_img"));
                    detail.setPushFrequency(dataObject.optString("pop_times"));
                    detail.setClear(dataObject.optString("clear"));
                    detail.setAfterHide(dataObject.optString("after_hide"));
                    detail.setCodeImg(dataObject.optString("code_img"));
                    detail.setBtnHideSeconds(dataObject.optString("btn_hide_seconds"));
                    detail.setCloseBtnWidth(dataObject.optString("close_btn_width"));
                    detail.setCloseBtnHeight(dataObject.optString("close_btn_height"));
                    detail.setCopyContent(dataObject.optString("tips"));
                    detail.setIconX(dataObject.optString("icon_x"));
                    detail.setIconY(dataObject.optString("icon_y"));
                    detail.setIconSize(dataObject.optString("icon_size"));
                    // These key strings are spelled differently from the setter names and are
                    // looked up exactly as written.
                    detail.setStarHighGradeImg(dataObject.optString("star_heigh_grade_img"));
                    detail.setStarHighGradeCode(dataObject.optString("star_heigh_grade_code"));
                    detail.setStarLowGradeImg(dataObject.optString("star_low_grade_img"));
                    detail.setStarLowGradeCode(dataObject.optString("star_low_grade_code"));
                    detail.setUserCondition(dataObject.optString("is_new_user"));
                    detail.setCopyFlag(dataObject.optInt("copy_switch"));
                    detail.setForce(dataObject.optInt("force"));

                    response.setCode(code);
                    response.setMsg(msg);
                    response.setDetail(detail);
                } else {

                    response.setCode(code);
                    response.setMsg(msg);
                }


                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }
        return null;
    }

    /**
     * Builds a CountryWrapper from the entries in data.list. On success a list is always set. It
     * is empty when list is missing, is not an array, or has no elements.
     */
    public static CountryWrapper parseCountryCodes(String body) {
        if (!TextUtils.isEmpty(body)) {
            CountryWrapper response = new CountryWrapper();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    CountryWrapper.CountryList detail = new CountryWrapper.CountryList();
                    List<CountryWrapper.CountryList.CountryItem> items = new ArrayList<>();

                    JSONArray countryArray = dataObject.optJSONArray("list");
                    if (countryArray != null && countryArray.length() > 0) {
                        for (int i = 0; i < countryArray.length(); i++) {
                            // getJSONObject throws if an element is not an object. The catch below
                            // handles that, so one bad element discards the whole list and the
                            // wrapper comes back without code or msg.
                            JSONObject obj = countryArray.getJSONObject(i);

                            CountryWrapper.CountryList.CountryItem item = new CountryWrapper.CountryList.CountryItem();
                            item.setName(obj.optString("name"));
                            item.setCountryName(obj.optString("country_name"));
                            item.setCodeNumber(obj.optString("code_number"));
                            item.setCode(obj.optString("code"));

                            // Items keep the server's order, and no deduplication is done on code
                            // or name.
                            items.add(item);
                        }
                    }

                    detail.setCountries(items);
                    response.setCode(code);
                    response.setMsg(msg);
                    response.setDetail(detail);
                } else {

                    response.setCode(code);
                    response.setMsg(msg);
                }


                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }
        return null;
    }

    /**
     * Builds a MetricsWrapper from four integer fields. The keys are remapped: clear goes to
     * setShowNumber, state to setIsOpen and times to setShowTime. The same keys that
     * parseStatusInfo reads therefore land in differently named fields here.
     */
    public static MetricsWrapper parseLimitInfo(String body) {
        if (!TextUtils.isEmpty(body)) {
            MetricsWrapper response = new MetricsWrapper();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    MetricsWrapper.MetricsDetail detail = new MetricsWrapper.MetricsDetail();
                    detail.setShowNumber(dataObject.optInt("clear"));
                    detail.setIsOpen(dataObject.optInt("state"));
                    detail.setIsForce(dataObject.optInt("is_force"));
                    detail.setShowTime(dataObject.optInt("times"));

                    response.setCode(code);
                    response.setMsg(msg);
                    response.setDetail(detail);
                } else {

                    response.setCode(code);
                    response.setMsg(msg);
                }


                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }
        return null;
    }

    /**
     * Builds a Detail whose Counters hold one integer for each binding key, each 0 when its key is
     * missing. The counters are attached with setInfo.
     */
    public static Detail parseBindStatus(String body) {
        if (!TextUtils.isEmpty(body)) {
            Detail response = new Detail();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    Detail.Counters info = new Detail.Counters();
                    info.setEmailBind(dataObject.optInt("email_bind"));
                    info.setGgBind(dataObject.optInt("gg_bind"));
                    info.setFbBind(dataObject.optInt("fb_bind"));
                    info.setPtBind(dataObject.optInt("pt_bind"));
                    info.setMobileBind(dataObject.optInt("mobile_bind"));

                    response.setCode(code);
                    response.setMsg(msg);
                    response.setInfo(info);
                } else {
                    response.setCode(code);
                    response.setMsg(msg);
                }


                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }
        return null;
    }

    /**
     * Builds a CurrencyWrapper whose detail holds seven string fields copied from data, each empty
     * when its key is missing. l_icon and r_icon feed setLeftIcon and setRightIcon.
     */
    public static CurrencyWrapper parseServiceEntry(String body) {
        if (!TextUtils.isEmpty(body)) {
            CurrencyWrapper response = new CurrencyWrapper();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    CurrencyWrapper.CurrencyDetail detail = new CurrencyWrapper.CurrencyDetail();
                    detail.setKefuUrl(dataObject.optString("kefu_url"));
                    detail.setIcon(dataObject.optString("icon"));
                    detail.setBgImg(dataObject.optString("bg_img"));
                    detail.setLeftIcon(dataObject.optString("l_icon"));
                    detail.setRightIcon(dataObject.optString("r_icon"));
                    detail.setCloseIcon(dataObject.optString("close_icon"));
                    detail.setGoAwayUrl(dataObject.optString("go_away_url"));


                    response.setCode(code);
                    response.setMsg(msg);
                    response.setDetail(detail);
                } else {

                    response.setCode(code);
                    response.setMsg(msg);
                }


                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }
        return null;
    }

    /**
     * Builds a ReportWrapper. coin_balance is read with optInt, so a balance with a fractional
     * part is truncated toward zero (12.9 becomes 12), while current_expend stays a string.
     */
    public static ReportWrapper parseCoinInfo(String body) {
        if (!TextUtils.isEmpty(body)) {
            ReportWrapper response = new ReportWrapper();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    ReportWrapper.ReportDetail detail = new ReportWrapper.ReportDetail();
                    detail.setUsername(dataObject.optString("username"));
                    detail.setCoinBalance(dataObject.optInt("coin_balance"));
                    detail.setCoinName(dataObject.optString("coin_name"));
                    // The server key comfirm_pop, spelled as shown, feeds setPayType.
                    detail.setPayType(dataObject.optInt("comfirm_pop"));
                    detail.setCurrentExpend(dataObject.optString("current_expend"));


                    response.setCode(code);
                    response.setMsg(msg);
                    response.setDetail(detail);
                } else {

                    response.setCode(code);
                    response.setMsg(msg);
                }


                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }
        return null;
    }

    /**
     * Builds a BillingWrapper with every field read through optString, including flags and sizes.
     * An integer 1 in the JSON therefore comes back as "1", and a missing key comes back as an
     * empty string.
     */
    public static BillingWrapper parseFloatIcon(String body) {
        if (!TextUtils.isEmpty(body)) {
            BillingWrapper response = new BillingWrapper();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    BillingWrapper.BillingDetail detail = new BillingWrapper.BillingDetail();
                    detail.setIsShow(dataObject.optString("is_show"));
                    detail.setUrl(dataObject.optString("url"));
                    detail.setIcon(dataObject.optString("icon"));
                    detail.setBgImg(dataObject.optString("bg_img"));
                    // pop_times, clear and after_hide are the same keys parseCommentConfig reads.
                    // Here they feed setGiftLimit, setGiftFlag and setDelaySeconds instead.
                    detail.setGiftLimit(dataObject.optString("pop_times"));
                    detail.setGiftFlag(dataObject.optString("clear"));
                    detail.setDelaySeconds(dataObject.optString("after_hide"));
                    detail.setCodeImg(dataObject.optString("code_img"));
                    detail.setCode(dataObject.optString("code"));
                    detail.setForce(dataObject.optString("force"));
                    detail.setVer(dataObject.optString("ver"));
                    detail.setVer2(dataObject.optString("ver2"));
                    detail.setBtnHideSeconds(dataObject.optString("btn_hide_seconds"));
                    detail.setCloseBtnWidth(dataObject.optString("close_btn_width"));
                    detail.setCloseBtnHeight(dataObject.optString("close_btn_height"));
                    detail.setTips(dataObject.optString("tips"));
                    detail.setIconHByRoleinfo(dataObject.optString("icon_h_by_roleinfo"));
                    detail.setAppId(dataObject.optString("app_id"));
                    detail.setCommentType(dataObject.optString("comment_type"));
                    detail.setIconX(dataObject.optString("icon_x"));
                    detail.setIconY(dataObject.optString("icon_y"));
                    detail.setIconSize(dataObject.optString("icon_size"));


                    response.setCode(code);
                    response.setMsg(msg);
                    response.setDetail(detail);
                } else {

                    response.setCode(code);
                    response.setMsg(msg);
                }


                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }

        return null;
    }

    /**
     * Builds a TokenWrapper from four string fields of data using the shared flow. Each missing
     * key becomes an empty string.
     */
    public static TokenWrapper parseGameGuide(String body) {

        if (!TextUtils.isEmpty(body)) {
            TokenWrapper response = new TokenWrapper();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    TokenWrapper.TokenDetail detail = new TokenWrapper.TokenDetail();
                    detail.setGameId(dataObject.optString("game_id"));
                    detail.setJumpOutsideUrl(dataObject.optString("jump_outside_url"));
                    detail.setGuideUrl(dataObject.optString("guide_url"));
                    detail.setMakeSureImage(dataObject.optString("make_sure_image"));

                    response.setCode(code);
                    response.setMsg(msg);
                    response.setDetail(detail);
                } else {

                    response.setCode(code);
                    response.setMsg(msg);
                }


                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }
        return null;
    }

    /**
     * Builds the ProfileResponse that LoginSaver reads for the token, name, user id and login
     * days. The type used for each key matters. created_at is read as an int but token_expire as a
     * long. id is read as a string even when the server sends a number, so 42 becomes "42".
     */
    public static ProfileResponse parseUserInfo(String body) {

        if (!TextUtils.isEmpty(body)) {
            ProfileResponse response = new ProfileResponse();
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (code == 1 && dataObject != null) {

                    ProfileResponse.ProfileInfo userInfo = new ProfileResponse.ProfileInfo();
                    userInfo.setAvatar(dataObject.optString("avatar"));
                    userInfo.setBirthday(dataObject.optString("birthday"));
                    userInfo.setChannelId(dataObject.optInt("channel_id"));
                    userInfo.setCompleteRate(dataObject.optInt("complete_rate"));
                    userInfo.setCreatedAt(dataObject.optInt("created_at"));
                    userInfo.setDevice(dataObject.optString("device"));
                    userInfo.setDeviceBrand(dataObject.optString("device_brand"));
                    userInfo.setDeviceId(dataObject.optString("device_id"));
                    userInfo.setDeviceModel(dataObject.optString("device_model"));
                    userInfo.setGender(dataObject.optInt("gender"));
                    // The user id is kept as a string because LoginSaver compares it with equals
                    // against the stored history titles.
                    userInfo.setUserId(dataObject.optString("id"));
                    userInfo.setLastLoginIp(dataObject.optString("last_login_ip"));
                    userInfo.setLastLoginTime(dataObject.optString("last_login_time"));
                    userInfo.setMibao(dataObject.optString("mibao"));
                    userInfo.setMobile(dataObject.optString("mobile"));
                    userInfo.setName(dataObject.optString("name"));
                    userInfo.setNickname(dataObject.optString("nickname"));
                    userInfo.setPassport(dataObject.optString("passport"));
                    userInfo.setPassword2(dataObject.optString("password2"));
                    userInfo.setQuestion(dataObject.optString("question"));
                    userInfo.setRealName(dataObject.optString("realname"));
                    userInfo.setRegIp(dataObject.optString("reg_ip"));
                    userInfo.setRegTime(dataObject.optString("reg_time"));
                    userInfo.setSafeRate(dataObject.optInt("safe_rate"));
                    userInfo.setStatus(dataObject.optString("status"));
                    userInfo.setToken(dataObject.optString("token"));
                    userInfo.setUpdatedAt(dataObject.optString("updated_at"));
                    // optLong keeps expiry values beyond the int range intact.
                    userInfo.setTokenExpire(dataObject.optLong("token_expire"));
                    userInfo.setEmail(dataObject.optString("email"));
                    //判断是否是新用户
                    userInfo.setIsNew(dataObject.optInt("is_new"));
                    userInfo.setLoginChannel(dataObject.optString("login_channel"));
                    userInfo.setKefuUrl(dataObject.optString("kefu_url"));
                    userInfo.setLoginDays(dataObject.optInt("login_days"));
                    // update_app_show is read as an int but update_app_force as a string, so the
                    // two flags arrive with different types.
                    userInfo.setUpdateAppShow(dataObject.optInt("update_app_show"));
                    userInfo.setUpdateAppForce(dataObject.optString("update_app_force"));
                    userInfo.setUpdateAppBgImg(dataObject.optString("update_app_bg_img"));
                    userInfo.setUpdateAppUrl(dataObject.optString("update_app_url"));
                    userInfo.setAuthUpdatePasswordForce(dataObject.optInt("auth_update_password_force"));
                    userInfo.setAuthUpdatePassword(dataObject.optInt("auth_update_password"));

                    response.setCode(code);
                    response.setMsg(msg);
                    response.setDetail(userInfo);
                } else {

                    response.setCode(code);
                    response.setMsg(msg);
                }


                return response;
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        }
        return null;

    }

}
