/*
 * Fetches the app-comment prompt config from sdk/androidComment and decides whether to show
 * CommentDialog. On code 1 with a data object, it stores the parsed PurchaseWrapper in DataStore.
 * If is-open is "1", an optional user condition first requires the shared "number" preference to
 * have been bumped once. A shown count under "commentcode", capped by the push frequency, then
 * gates the dialog. BindEmailHelper uses the same two preference keys.
 */
package com.common.lib.support;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.model.PurchaseWrapper;
import com.common.lib.net.HttpUtil;
import com.common.lib.net.HttpListeners.DataCallback;
import com.common.lib.ui.CommentDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentHelper {

    public static void fetchComment(final Context context, String token) {
        Logger.logError("getComment:");
        Map<String, String> paramsMap = RequestParams.buildCommonParams();
        paramsMap.put("token", token);
        HttpUtil.post("sdk/androidComment", paramsMap, new DataCallback() {
            @Override
            public void onResponseData(String response) {
                Logger.logDebug("请求返回 GameAndroidCommentPrompt response   --- >", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int codes = obj.optInt("code");
                    String msg = obj.optString("msg");
                    Log.e("GameAndroidCommentPrompt", "onResponseData: msg   --- > " +msg);
                    if (codes == 1 && obj.optJSONObject("data") != null) {
                        PurchaseWrapper purchaseWrapper = ApiResponseParser.parseCommentConfig(response);
                        DataStore.getInstance().setAndroidCommentBean(purchaseWrapper);
                        String isOpen = purchaseWrapper.getDetail().getIsOpen();
                        // The push frequency arrives as a string and must be numeric.
                        // Integer.valueOf throws NumberFormatException otherwise, which the
                        // JSONException handler below does not catch.
                        int pushFrequency = Integer.valueOf(purchaseWrapper.getDetail().getPushFrequency());
                        String version = purchaseWrapper.getDetail().getClear();
                        // The comparison is literal, so only the exact string "1" enables the
                        // prompt.
                        if (isOpen.equals("1")) {
                            boolean isUserCondition = purchaseWrapper.getDetail().getUserCondition().equals("1");
                            if(isUserCondition){
                                // The first reply that meets the user condition only raises
                                // "number" from 0 to 1 and shows nothing. Later replies go on to
                                // the count check, since this method never writes the key again
                                // once it reaches 1.
                                int number = (int) Prefs.get(context, "number",0);
                                if(number< 1){
                                    Prefs.put(context, "number",number +1);
                                }else {
                                    // A clear flag of "1" selects reset mode. The count is zeroed
                                    // before the check, so a show leaves 1 stored and a skip
                                    // leaves 0.
                                    if (version.equals("1")) {
                                        int shownCount = (int) Prefs.get(context, "commentcode",0);
                                        Prefs.put(context, "commentcode",0);
                                        Log.e("GameAndroidCommentPrompt", "onResponseData: commentcode   --- >  " +shownCount);
                                        // The return only ends this callback; in reset mode the
                                        // stored count is left at 0.
                                        if(shownCount> pushFrequency){
                                            return;
                                        }
                                        // The context is cast, so the caller must pass an
                                        // Activity.
                                        CommentDialog.show((Activity) context);
                                        Prefs.put(context, "commentcode",shownCount+1);
                                    } else {
                                        // Accumulating mode: with pushFrequency 2, the dialog
                                        // shows for counts 0, 1 and 2 and then stops.
                                        int shownCount = (int) Prefs.get(context, "commentcode",0);
                                        if(shownCount> pushFrequency){
                                            return;
                                        }
                                        CommentDialog.show((Activity) context);
                                        Prefs.put(context, "commentcode",shownCount+1);
                                    }
                                }

                            }else {
                                // Without the user condition, the same two modes apply from the
                                // very first reply.
                                if (version.equals("1")) {
                                    int shownCount = (int) Prefs.get(context, "commentcode",0);
                                    Prefs.put(context, "commentcode",0);
                                    Log.e("GameAndroidCommentPrompt", "onResponseData: commentcode   --- >  " +shownCount);
                                    if(shownCount> pushFrequency){
                                        return;
                                    }
                                    CommentDialog.show((Activity) context);
                                    Prefs.put(context, "commentcode",shownCount+1);
                                } else {
                                    int shownCount = (int) Prefs.get(context, "commentcode",0);
                                    if(shownCount> pushFrequency){
                                        return;
                                    }
                                    CommentDialog.show((Activity) context);
                                    Prefs.put(context, "commentcode",shownCount+1);
                                }
                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                Logger.logDebug("请求结果", errorMsg);
            }
        });

    }
}
