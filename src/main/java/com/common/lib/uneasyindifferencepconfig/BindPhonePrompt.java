/*
 * Drives the phone-side stages of a chain of delayed popups that it shares with CommentPrompt,
 * UpdatePrompt and BindEmailPrompt. BindPhonetTwo acts on location values of 3. BindPhonetThree
 * acts on values of 4 and hands off to the fourth stages of the update, comment and email prompts.
 * BindPhonetFour shows the phone popup and stops. Each stage rereads the profile data from
 * DataStore, so values that change during a one-second delay steer the next stage. The only shared
 * state is the DialogState singleton, whose flags are checked before the popup, right after it,
 * and when the delayed call fires.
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

/**
 * Phone-binding prompt stages. Each picks one action from the location values, then schedules the
 * next stage one second later, unless bingphoneOpen is true by then.
 */
public class BindPhonePrompt {
    //绑定手机
    public static void BindPhonetTwo(final Activity context, final String token) {
        // getUrlData is read afresh on every call, so a stage run after a delay sees the data as
        // it is then. With no data, the stage returns before it reads DialogState or shows
        // anything.
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (profileDetail == null) {
            return;
        }
        // getPopSort must return non-null here, because its getters are called without a check; a
        // null location throws NullPointerException.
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

        // When bingphoneOpen is already true, the method shows no popup and posts no delayed
        // stage.
        if (DialogState.getInstance().getBingphoneOpen()){

        }else{
            // The checks run in the order packageStep, commentStep, emailStep, and only the first
            // value equal to 3 acts; mobileStep is not tested in this stage. For example, package
            // 1, comment 3 and email 3 fetch the comment and chain to commentThree, and the email
            // branch is skipped.
            if (packageStep==3){
                    LoginHelper.showUpdateDialog(context);
                    // The flag is read again right after the dialog call, so a dialog that sets
                    // bingphoneOpen while opening stops the chain before anything is posted.
                    if (DialogState.getInstance().getBingphoneOpen()) {
                    }else{
                        // The Runnable holds context and token and runs one second later on the
                        // Looper of the calling thread, where the flag is checked a third time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (DialogState.getInstance().getBingphoneOpen()) {
                                }else{
                                    UpdatePrompt.packageThree(context,token);
                                }
                            }
                        }, 1000);
                    }
                return;
            }else if (commentStep==3){
                    CommentHelper.fetchComment(context, token);
                    if (DialogState.getInstance().getBingphoneOpen()) {
                    }else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (DialogState.getInstance().getBingphoneOpen()) {
                                }else{
                                    // This calls back into CommentPrompt, so the two classes
                                    // chain into each other. This side gates on bingphoneOpen;
                                    // commentThree gates on commentOpen.
                                    CommentPrompt.commentThree(context,token);
                                }
                            }
                        }, 1000);
                    }
                return;
            }else if (emailStep==3){
                    // emailStep 3 acts only when neither packageStep nor commentStep is 3, and the
                    // delayed hand-off goes to the email prompt's third stage.
                    BindEmailHelper.requestBindEmailPopup(context,token);
                    if (DialogState.getInstance().getBingphoneOpen()) {
                    }else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (DialogState.getInstance().getBingphoneOpen()) {
                                }else{
                                    BindEmailPrompt.BindEmaitThree(context,token);
                                }
                            }
                        }, 1000);
                    }
                return;
            }
        }
    }
    /**
     * Checks values equal to 4 in this order: packageStep, commentStep, emailStep. The first match acts and
     * returns.
     */
    public static void BindPhonetThree(final Activity context, final String token) {
        // This uses the same fresh read and null guard as BindPhonetTwo, so a stage reached by
        // delay can find different values from the stage that scheduled it.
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

        // The whole stage is skipped while bingphoneOpen is true, even the comment branch, whose
        // later checks use commentOpen instead. For example, with bingphoneOpen false, commentOpen
        // true, packageStep 2 and commentStep 4, the comment is still fetched but nothing is
        // scheduled.
        if (DialogState.getInstance().getBingphoneOpen()){

        }else{
            // packageStep 4 takes priority over the other values: it shows the update dialog and
            // hands off to UpdatePrompt.packageFour.
            if (packageStep==4){
                LoginHelper.showUpdateDialog(context);
                if (DialogState.getInstance().getBingphoneOpen()) {
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (DialogState.getInstance().getBingphoneOpen()) {
                            }else{
                                UpdatePrompt.packageFour(context,token);
                            }
                        }
                    }, 1000);
                }
                return;
            }else if (commentStep==4){
                CommentHelper.fetchComment(context, token);
                // This branch checks commentOpen rather than bingphoneOpen, both before scheduling
                // and when the delay fires.
                if (DialogState.getInstance().getCommentOpen()) {
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (DialogState.getInstance().getCommentOpen()) {
                            }else{
                                CommentPrompt.commentFour(context,token);
                            }
                        }
                    }, 1000);
                }
                return;
            }else if (emailStep==4){
                // emailStep 4 hands off to BindEmaitfour. mobileStep is again not tested, and
                // values that match no branch end the chain at this stage.
                BindEmailHelper.requestBindEmailPopup(context,token);
                if (DialogState.getInstance().getBingphoneOpen()) {
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (DialogState.getInstance().getBingphoneOpen()) {
                            }else{
                                BindEmailPrompt.BindEmaitfour(context,token);
                            }
                        }
                    }, 1000);
                }
                return;
            }

        }
    }
    /**
     * Last phone stage: mobileStep 4 shows the phone popup with nothing chained after it. Any other
     * value does nothing.
     */
    public static void BindPhonetFour(final Activity context, final String token) {
        // This stage is reached from commentThree's mobileStep 4 branch. Because it rereads the
        // data, it acts only if mobileStep is still 4 when the delay fires.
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

        // bingphoneOpen is checked once, before the popup; no later check is needed because
        // nothing is posted.
        if (DialogState.getInstance().getBingphoneOpen()){

        }else{
            if (mobileStep==4){
                    BindMobileHelper.requestBindMobilePopup(token,context);
                return;
            }
        }
    }
}
