/*
 * Runs the comment-side stages of the popup chain it shares with BindPhonePrompt, UpdatePrompt and
 * BindEmailPrompt. commentTwo matches location values of 3 and hands off to the matching third
 * stage. commentThree matches 4 and hands off to the fourth stages, and commentFour ends its
 * branch. Each method rereads DataStore's profile data instead of keeping fields, so the stages
 * share only the DialogState flags. Those flags are read before a popup, right after it, and again
 * when the one-second delay fires.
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
 * Prompt stages driven by the four location values from DataStore. Each stage shows at most one
 * popup. It then schedules the next stage one second later, unless commentOpen is true by then.
 */
public class CommentPrompt {

    /**
     * Tag for the Log.e lines that each of the three stages writes.
     */
    private static final String TAG = "CommentPrompt";

    /**
     * Checks values equal to 3 in this order: mobileStep, then packageStep, then emailStep. Only the first
     * match acts. With no data it returns quietly; location must be non-null.
     */
    public static void commentTwo(final Activity context, final String token) {
        // Fresh read per call: when this runs as a delayed stage, it uses the data as it is at
        // that moment, not as the scheduling stage saw it.
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (profileDetail == null) {
            return;
        }
        ProfileWrapper.ProfileDetail.ProfileLocation location = profileDetail.getPopSort();

        int packageStep = location.getPackageStep();
        int commentStep = location.getCommentStep();
        int mobileStep = location.getMobileStep();
        int emailStep = location.getEmailStep();

        List<Integer> locationList=new ArrayList<>();
        locationList.add(packageStep);
        locationList.add(commentStep);
        locationList.add(mobileStep);
        locationList.add(emailStep);

        // The commentOpen value is written at error level on every call, before the gate, so it
        // shows in logcat even when the stage does nothing.
        Log.e(TAG, "commentTwo: "+DialogState.getInstance().getCommentOpen() );
        // While commentOpen is true, no popup is shown and nothing is scheduled.
        if (DialogState.getInstance().getCommentOpen()){

        }else{
            // The priority differs from BindPhonePrompt.BindPhonetTwo: mobileStep is tested first
            // and commentStep is never tested. For example, mobile 3 and package 3 together show
            // only the phone popup and chain to BindPhonetThree, whose own checks look for values
            // of 4.
            if (mobileStep==3){
                BindMobileHelper.requestBindMobilePopup(token,context);
                // The flag is read again right after the popup call, so a popup that sets it
                // synchronously also stops the next stage.
                if (DialogState.getInstance().getCommentOpen()) {
                }else{
                    // Handler() binds to the calling thread's Looper, so this must run on a thread
                    // that has one, normally the main thread. The flag is checked once more when
                    // the delay fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (DialogState.getInstance().getCommentOpen()) {
                            }else{
                                // Only commentOpen is checked before this hand-off, but
                                // BindPhonetThree also gives up at once if bingphoneOpen is true.
                                BindPhonePrompt.BindPhonetThree(context,token);
                            }
                        }
                    }, 1000);
                }
            }else if (packageStep==3){
                // packageStep 3 acts only when mobileStep is not 3, and the update dialog is
                // followed by UpdatePrompt.packageThree.
                LoginHelper.showUpdateDialog(context);
                if (DialogState.getInstance().getCommentOpen()) {
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (DialogState.getInstance().getCommentOpen()) {
                            }else{
                                UpdatePrompt.packageThree(context,token);
                            }
                        }
                    }, 1000);
                }
            }else if (emailStep==3){
                // This branch is reached only when neither mobileStep nor packageStep is 3. If
                // none of the three values is 3, nothing is shown or scheduled.
                BindEmailHelper.requestBindEmailPopup(context,token);
                if (DialogState.getInstance().getCommentOpen()) {
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (DialogState.getInstance().getCommentOpen()) {
                            }else{
                                BindEmailPrompt.BindEmaitThree(context,token);
                            }
                        }
                    }, 1000);
                }
            }
        }
    }
    /**
     * packageStep 4 takes priority. Otherwise mobileStep 4 comes before emailStep 4. Any other combination
     * shows nothing.
     */
    public static void commentThree(final Activity context, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (profileDetail == null) {
            return;
        }
        ProfileWrapper.ProfileDetail.ProfileLocation location = profileDetail.getPopSort();

        int packageStep = location.getPackageStep();
        int commentStep = location.getCommentStep();
        int mobileStep = location.getMobileStep();
        int emailStep = location.getEmailStep();

        List<Integer> locationList=new ArrayList<>();
        locationList.add(packageStep);
        locationList.add(commentStep);
        locationList.add(mobileStep);
        locationList.add(emailStep);

        // The log label reads commentTwo here as well, so logcat lines from commentTwo,
        // commentThree and commentFour carry the same text.
        Log.e(TAG, "commentTwo: "+DialogState.getInstance().getCommentOpen() );
        if (DialogState.getInstance().getCommentOpen()){

        }else{
            // Every packageStep other than 4 goes to the default branch, where mobileStep and then
            // emailStep are tried; commentStep is not tested here. For example, package 2, mobile
            // 4 and email 4 show only the phone popup and chain to BindPhonetFour.
            switch (packageStep){
                case 4:
                    LoginHelper.showUpdateDialog(context);
                    if (DialogState.getInstance().getCommentOpen()) {
                    }else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (DialogState.getInstance().getCommentOpen()) {
                                }else{
                                    // After the update dialog, only packageFour is scheduled; the
                                    // phone and email branches are not tried in this case.
                                    UpdatePrompt.packageFour(context,token);
                                }
                            }
                        }, 1000);
                    }

                    break;

                default:
                    if (mobileStep==4){
                        BindMobileHelper.requestBindMobilePopup(token,context);
                        if (DialogState.getInstance().getCommentOpen()) {
                        }else{
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (DialogState.getInstance().getCommentOpen()) {
                                    }else{
                                        // BindPhonetFour rereads the data and checks
                                        // bingphoneOpen, so it shows its popup only if mobileStep
                                        // is still 4 and that flag is false when the delay fires.
                                        BindPhonePrompt.BindPhonetFour(context,token);
                                    }
                                }
                            }, 1000);
                        }
                    }else  if (emailStep==4){
                        BindEmailHelper.requestBindEmailPopup(context,token);
                        if (DialogState.getInstance().getCommentOpen()) {
                        }else{
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (DialogState.getInstance().getCommentOpen()) {
                                    }else{
                                        // The email hand-off is posted only when mobileStep is not
                                        // 4. If neither value is 4, the default branch ends
                                        // without scheduling anything.
                                        BindEmailPrompt.BindEmaitfour(context,token);
                                    }
                                }
                            }, 1000);
                        }



                    }
                    break;
            }
        }
    }
    /**
     * Last comment stage: only commentStep 4 fetches a comment, and nothing is chained after it.
     */
    public static void commentFour(final Activity context, final String token) {
        // This stage is scheduled by BindPhonetThree's commentStep 4 branch, which also gates on
        // commentOpen. It rereads the data, so commentStep must still be 4 when the delay fires.
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (profileDetail == null) {
            return;
        }
        ProfileWrapper.ProfileDetail.ProfileLocation location = profileDetail.getPopSort();

        int packageStep = location.getPackageStep();
        int commentStep = location.getCommentStep();
        int mobileStep = location.getMobileStep();
        int emailStep = location.getEmailStep();

        List<Integer> locationList=new ArrayList<>();
        locationList.add(packageStep);
        locationList.add(commentStep);
        locationList.add(mobileStep);
        locationList.add(emailStep);

        Log.e(TAG, "commentTwo: "+DialogState.getInstance().getCommentOpen() );
        if (DialogState.getInstance().getCommentOpen()){

        }else {
                    // packageStep, mobileStep and emailStep are read but do not steer this stage;
                    // a value of 4 in any of them still shows nothing here.
                    if (commentStep == 4) {
                        CommentHelper.fetchComment(context, token);
                        }

        }
    }
}
