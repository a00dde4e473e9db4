/*
 * Reads the four pop-order steps (package, comment, mobile, email) from the URL data in DataStore
 * and starts at most one popup whose step equals the level the method checks. A popup starts only
 * while DialogState's update-open flag is false. Once a popup starts, a 1000 ms follow-up may hand
 * over to the matching step in CommentPrompt, BindPhonePrompt or BindEmailPrompt, or to
 * packageThree. The handlers come from a no-argument Handler, which binds to the calling thread's
 * Looper. So the two methods that post follow-ups must run on a thread that has one, in practice
 * the main thread.
 */
package com.common.lib.uneasyindifferencepconfig;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.common.lib.model.ProfileWrapper;
import com.common.lib.support.BindEmailHelper;
import com.common.lib.support.BindMobileHelper;
import com.common.lib.support.CommentHelper;
import com.common.lib.support.LoginHelper;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Prompt chain gated by the update-open flag. packageTwo matches value 3 and packageThree matches
 * 4, so a call to packageTwo can lead to a second prompt one second later. Example: with values
 * (0, 3, 4, 0), packageTwo fetches the comment, then packageThree shows the bind-mobile popup.
 */
public class UpdatePrompt {

    /**
     * Tag for the error-level log line each method writes before its gate.
     */
    private static final String TAG = "UpdatePrompt";

    /**
     * Shows only the update dialog, and only when the first value is 4; nothing follows it.
     */
    public static void packageFour(Activity activity, String pk) {
        // With no URL data stored, the method returns without showing anything.
        ProfileWrapper.ProfileDetail data =  DataStore.getInstance().getUrlData();
        if (data != null) {
            ProfileWrapper.ProfileDetail.ProfileLocation location = data.getPopSort();
            // Each step is compared against a level number: 4 here and in packageThree, 3 in
            // packageTwo. A step with another value starts nothing from these methods.
            int firstLocation = location.getPackageStep();
            int secondLocation = location.getCommentStep();
            int thirdLocation = location.getMobileStep();
            int fourthLocation = location.getEmailStep();

            List<Integer> locationList = new ArrayList<>();
            locationList.add(firstLocation);
            locationList.add(secondLocation);
            locationList.add(thirdLocation);
            locationList.add(fourthLocation);

            // Logs the comment-open flag at error level on every call; the gate below reads the
            // update-open flag instead.
            Log.e(TAG, "commentTwo: " + DialogState.getInstance().getCommentOpen());
            // When the update-open flag is true, the whole method does nothing, even if a step
            // matches.
            if (!DialogState.getInstance().getUpdataOpen()) {
                // Example: with steps (4, 0, 0, 0) and the flag false, only the update dialog
                // shows. With (3, 4, 0, 0) nothing shows here, and packageThree would start the
                // comment.
                if (firstLocation == 4) {
                    LoginHelper.showUpdateDialog(activity);
                }
            }
        }
    }

    /**
     * Ignores the first value. It checks comment, bind mobile, then bind email for 4, and the
     * first match wins.
     */
    public static void packageThree(Activity activity, String pk) {
        // Same source and gate as packageFour. Only one branch can run per call, because the
        // checks form an else-if chain.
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

            Log.e(TAG, "commentTwo: " + DialogState.getInstance().getCommentOpen());
            if (!DialogState.getInstance().getUpdataOpen()) {
                // The order is comment, then mobile, then email. With steps (0, 4, 4, 0) only the
                // comment is fetched, and the mobile step at 4 is skipped.
                if (secondLocation == 4) {
                    CommentHelper.fetchComment(activity, pk);
                    // The flag is checked again after the popup call. If that call turns the flag
                    // on synchronously, no follow-up is scheduled.
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        // Each branch creates its own Handler on the calling thread's Looper. The
                        // runnable then runs on that same thread 1000 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Re-read after the 1000 ms delay so that a flag set in the
                                // meantime stops the follow-up.
                                if (!DialogState.getInstance().getUpdataOpen()) {
                                    CommentPrompt.commentFour(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                } else if (thirdLocation == 4) {
                    // This helper takes (pk, activity), while the email and comment helpers take
                    // (activity, pk).
                    BindMobileHelper.requestBindMobilePopup(pk, activity);
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The check runs again inside the runnable, because the flag may
                                // have been set during the one-second wait.
                                if (!DialogState.getInstance().getUpdataOpen()) {
                                    BindPhonePrompt.BindPhonetFour(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                } else if (fourthLocation == 4) {
                    // Reached only when neither the comment step nor the mobile step equals 4.
                    BindEmailHelper.requestBindEmailPopup(activity, pk);
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DialogState.getInstance().getUpdataOpen()) {
                                    BindEmailPrompt.BindEmaitfour(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    /**
     * Unlike level 4, the order here is bind mobile, bind email, then comment. With values (0, 3,
     * 3, 0), only the mobile popup runs.
     */
    public static void packageTwo(Activity activity, String pk) {
        // Reads and gates exactly like packageThree, but compares each step with 3.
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

            Log.e(TAG, "commentTwo: " + DialogState.getInstance().getCommentOpen());
            if (!DialogState.getInstance().getUpdataOpen()) {
                // Example: with steps (0, 0, 3, 3) the mobile popup starts and its follow-up is
                // BindPhonetThree, so the email step at 3 is not reached in this call.
                if (thirdLocation == 3) {
                    BindMobileHelper.requestBindMobilePopup(pk,activity);
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DialogState.getInstance().getUpdataOpen()) {
                                    BindPhonePrompt.BindPhonetThree(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                } else if (fourthLocation == 3) {
                    // The email follow-up goes to BindEmaitThree, the level-3 entry of the email
                    // prompt.
                    BindEmailHelper.requestBindEmailPopup(activity, pk);
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DialogState.getInstance().getUpdataOpen()) {
                                    BindEmailPrompt.BindEmaitThree(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                } else if (secondLocation == 3) {
                    // The comment is last in this order, so a comment step at 3 acts only when
                    // neither bind step equals 3.
                    CommentHelper.fetchComment(activity, pk);
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Example: with steps (0, 3, 0, 4), the comment is fetched now.
                                // One second later packageThree finds the email step at 4 and
                                // requests the bind-email popup.
                                if (!DialogState.getInstance().getUpdataOpen()) {
                                    // Moves the comment path up to level 4 rather than calling a
                                    // comment-specific step.
                                    packageThree(activity, pk);
                                }
                            }
                        }, 1000);
                    }
                }
            }
        }
    }
}
