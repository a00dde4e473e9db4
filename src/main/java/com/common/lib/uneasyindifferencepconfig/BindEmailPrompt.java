/*
 * Decides which popup to show next from the popup-order steps in DataStore's profile data, where
 * package update, comment, bind-mobile and bind-email each carry a step number. Every branch runs
 * only while DialogState reports the bind-email dialog as not open, and that flag is read again
 * before each delayed follow-up. A chosen popup is shown or requested at once, then 1000 ms later
 * on the calling thread's Looper the matching stage method of UpdatePrompt, CommentPrompt or
 * BindPhonePrompt is called. If the profile data is null, nothing happens.
 */
package com.common.lib.uneasyindifferencepconfig;

import android.app.Activity;
import android.os.Handler;

import com.common.lib.model.ProfileWrapper;
import com.common.lib.support.BindEmailHelper;
import com.common.lib.support.BindMobileHelper;
import com.common.lib.support.CommentHelper;
import com.common.lib.support.LoginHelper;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.ArrayList;
import java.util.List;

public class BindEmailPrompt {
    /**
     * Looks for step 4 among the package, comment and mobile steps, in that order, and acts only
     * on the first match; for example package 2, comment 4, mobile 4 fetches the comment and later
     * calls commentFour, and the mobile popup is never requested. The email step is not compared
     * here.
     */
    public static void BindEmaitThree(Activity activity, String pk) {
        ProfileWrapper.ProfileDetail data =  DataStore.getInstance().getUrlData();
        if (data != null) {
            ProfileWrapper.ProfileDetail.ProfileLocation location = data.getPopSort();
            int firstLocation = location.getPackageStep();
            int secondLocation = location.getCommentStep();
            int thirdLocation = location.getMobileStep();
            int fourthLocation = location.getEmailStep();

            List<Integer> locationList = new ArrayList<>();
            locationList.add(firstLocation);
            locationList.add(secondLocation);
            locationList.add(thirdLocation);
            locationList.add(fourthLocation);
            // While bind-email is flagged open, no other popup is started or scheduled.
            if (!DialogState.getInstance().getBindEmailOpen()) {

                // Unlike the comment and mobile branches, this one posts the delayed task without
                // re-reading the flag after showUpdateDialog, so only the check inside run guards
                // packageFour.
                if (firstLocation == 4) {
                    LoginHelper.showUpdateDialog(activity);
                    // The no-argument Handler posts to the calling thread's Looper, so the caller
                    // must be on a thread that has one; run executes on that thread 1000 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is read again because it can change during the delay; if
                            // bind-email became open, the follow-up stage is dropped.
                            if (!DialogState.getInstance().getBindEmailOpen()) {
                                UpdatePrompt.packageFour(activity, pk);
                            }
                        }
                    }, 1000);
                } else if (secondLocation == 4) {
                    CommentHelper.fetchComment(activity, pk);
                    // Read after fetchComment, so if that call flags bind-email open, no follow-up
                    // is posted at all.
                    if (!DialogState.getInstance().getBindEmailOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DialogState.getInstance().getBindEmailOpen()) {
                                    CommentPrompt.commentFour(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                } else if (thirdLocation == 4) {
                    BindMobileHelper.requestBindMobilePopup(pk,activity);
                    if (!DialogState.getInstance().getBindEmailOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DialogState.getInstance().getBindEmailOpen()) {
                                    BindPhonePrompt.BindPhonetFour(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    /**
     * Same shape as BindEmaitThree but matches step 3 and hands off to the Three stage methods;
     * for example package 1, comment 3 fetches the comment and after 1000 ms calls commentThree
     * unless bind-email opened meanwhile.
     */
    public static void BindEmaitTwo(Activity activity, String pk) {
        ProfileWrapper.ProfileDetail data =  DataStore.getInstance().getUrlData();
        if (data != null) {
            ProfileWrapper.ProfileDetail.ProfileLocation location = data.getPopSort();
            int firstLocation = location.getPackageStep();
            int secondLocation = location.getCommentStep();
            int thirdLocation = location.getMobileStep();
            int fourthLocation = location.getEmailStep();

            List<Integer> locationList = new ArrayList<>();
            locationList.add(firstLocation);
            locationList.add(secondLocation);
            locationList.add(thirdLocation);
            locationList.add(fourthLocation);
            if (!DialogState.getInstance().getBindEmailOpen()) {
                if (firstLocation == 3) {
                    LoginHelper.showUpdateDialog(activity);
                    if (!DialogState.getInstance().getBindEmailOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DialogState.getInstance().getBindEmailOpen()) {
                                    UpdatePrompt.packageThree(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                } else if (secondLocation == 3) {
                    CommentHelper.fetchComment(activity, pk);
                    if (!DialogState.getInstance().getBindEmailOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DialogState.getInstance().getBindEmailOpen()) {
                                    CommentPrompt.commentThree(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                } else if (thirdLocation == 3) {
                    BindMobileHelper.requestBindMobilePopup(pk,activity);
                    if (!DialogState.getInstance().getBindEmailOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DialogState.getInstance().getBindEmailOpen()) {
                                    BindPhonePrompt.BindPhonetThree(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    /**
     * Only the email step is compared: when it equals 4 and bind-email is not flagged open, the
     * bind-email popup is requested at once, with no delayed follow-up.
     */
    public static void BindEmaitfour(Activity activity, String pk) {
        ProfileWrapper.ProfileDetail data =  DataStore.getInstance().getUrlData();
        if (data != null) {
            ProfileWrapper.ProfileDetail.ProfileLocation location = data.getPopSort();
            int firstLocation = location.getPackageStep();
            int secondLocation = location.getCommentStep();
            int thirdLocation = location.getMobileStep();
            int fourthLocation = location.getEmailStep();

            List<Integer> locationList = new ArrayList<>();
            locationList.add(firstLocation);
            locationList.add(secondLocation);
            locationList.add(thirdLocation);
            locationList.add(fourthLocation);
            if (!DialogState.getInstance().getBindEmailOpen()) {
                if (fourthLocation == 4) {
                    BindEmailHelper.requestBindEmailPopup(activity, pk);
                    DialogState.getInstance().getBindEmailOpen();
                }
            }
        }
    }

}
