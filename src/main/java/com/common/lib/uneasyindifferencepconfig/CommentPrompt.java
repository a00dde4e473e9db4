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

    private static final String TAG = "CommentPrompt";

    /**
     * Checks values equal to 3 in this order: height, then packageCode, then depth. Only the first
     * match acts. With no data it returns quietly; location must be non-null.
     */
    public static void commentTwo(final Activity context, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (profileDetail == null) {
            return;
        }
        ProfileWrapper.ProfileDetail.ProfileLocation location = profileDetail.getPopSort();

        int packageCode = location.getPackageStep();
        int width = location.getCommentStep();
        int height = location.getMobileStep();
        int depth = location.getEmailStep();

        List<Integer> l=new ArrayList<>();
        l.add(packageCode);
        l.add(width);
        l.add(height);
        l.add(depth);

        Log.e(TAG, "commentTwo: "+DialogState.getInstance().getCommentOpen() );
        // While commentOpen is true, no popup is shown and nothing is scheduled.
        if (DialogState.getInstance().getCommentOpen()){

        }else{
            if (height==3){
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
                                BindPhonePrompt.BindPhonetThree(context,token);
                            }
                        }
                    }, 1000);
                }
            }else if (packageCode==3){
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
            }else if (depth==3){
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
     * packageCode 4 takes priority. Otherwise height 4 comes before depth 4. Any other combination
     * shows nothing.
     */
    public static void commentThree(final Activity context, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (profileDetail == null) {
            return;
        }
        ProfileWrapper.ProfileDetail.ProfileLocation location = profileDetail.getPopSort();

        int packageCode = location.getPackageStep();
        int width = location.getCommentStep();
        int height = location.getMobileStep();
        int depth = location.getEmailStep();

        List<Integer> l=new ArrayList<>();
        l.add(packageCode);
        l.add(width);
        l.add(height);
        l.add(depth);

        Log.e(TAG, "commentTwo: "+DialogState.getInstance().getCommentOpen() );
        if (DialogState.getInstance().getCommentOpen()){

        }else{
            switch (packageCode){
                case 4:
                    LoginHelper.showUpdateDialog(context);
                    if (DialogState.getInstance().getCommentOpen()) {
                    }else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (DialogState.getInstance().getCommentOpen()) {
                                }else{
                                    UpdatePrompt.packageFour(context,token);
                                }
                            }
                        }, 1000);
                    }

                    break;

                default:
                    if (height==4){
                        BindMobileHelper.requestBindMobilePopup(token,context);
                        if (DialogState.getInstance().getCommentOpen()) {
                        }else{
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (DialogState.getInstance().getCommentOpen()) {
                                    }else{
                                        BindPhonePrompt.BindPhonetFour(context,token);
                                    }
                                }
                            }, 1000);
                        }
                    }else  if (depth==4){
                        BindEmailHelper.requestBindEmailPopup(context,token);
                        if (DialogState.getInstance().getCommentOpen()) {
                        }else{
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (DialogState.getInstance().getCommentOpen()) {
                                    }else{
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
     * Last comment stage: only width 4 fetches a comment, and nothing is chained after it.
     */
    public static void commentFour(final Activity context, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (profileDetail == null) {
            return;
        }
        ProfileWrapper.ProfileDetail.ProfileLocation location = profileDetail.getPopSort();

        int packageCode = location.getPackageStep();
        int width = location.getCommentStep();
        int height = location.getMobileStep();
        int depth = location.getEmailStep();

        List<Integer> l=new ArrayList<>();
        l.add(packageCode);
        l.add(width);
        l.add(height);
        l.add(depth);

        Log.e(TAG, "commentTwo: "+DialogState.getInstance().getCommentOpen() );
        if (DialogState.getInstance().getCommentOpen()){

        }else {
                    if (width == 4) {
                        CommentHelper.fetchComment(context, token);
                        }

        }
    }
}
