/*
 * Shows a rating dialog as an Activity. The user picks one of five grid cells, and a bottom button
 * then acts in two stages. Closing hands control to the next prompt chosen by the stored comment
 * step. Settings come from DataStore. show sets the comment-open flag in DialogState, and
 * openByType clears it before routing on. A pick at index 0 to 2 swaps the background, then copies
 * the low-grade text. Index 3 or 4 opens a link or copy screen, and after returning copies the
 * high-grade text.
 */
package com.common.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.lib.model.ProfileWrapper;
import com.common.lib.reputation.ReputationAdapter;
import com.common.lib.support.ImageLoader;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.LinkOpener;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.uneasyindifferencepconfig.CommentPrompt;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends BaseActivity {

    private ImageView closeImageView, bottomImageView;
    private ImageView backgroundImageView;
    private GridView commentGridView;
    private List<String> comments = new ArrayList<String>();
    /**
     * A nonzero commentType makes both the close icon and a single Back press do nothing, so the
     * dialog can only be left through the bottom button.
     */
    private int commentType;
    private String imageUrl = "", copyTextHigh = "";
    private String backgroundUrl = "", copyText = "", openUrl;
    /**
     * Comment step from the profile location data, passed to openByType once the dialog closes;
     * values other than 1, 2 or 3 route nowhere.
     */
    private int closeAction;
    private int actionType;
    private ReputationAdapter commentAdapter;
    /**
     * -1 until a grid cell is tapped; afterwards 0 to 4, the tapped position.
     */
    private int selectedIndex = -1;
    /**
     * 0 before the first bottom-button stage has run, 1 after it, which turns the next bottom
     * press into a copy and finish.
     */
    private int rated = 0;

    private Context context = this;

    @Override
    protected void immpLoadViewLayout() {
        setContentView("taskwhipped");
    }

    @Override
    protected void findViewById() {

        for (int i = 0; i < 5; i++) {
            comments.add("" + i);
        }
        commentAdapter = new ReputationAdapter(context, comments);
        commentGridView = (GridView) findViewById("comment_gridview");
        commentGridView.setAdapter(commentAdapter);

        closeImageView = (ImageView) findViewById("common_close_imageview");
        bottomImageView = (ImageView) findViewById("comment_bottom_imageview");

        backgroundImageView = (ImageView) findViewById("comment_background");
        // Uses backgroundUrl as it stands at this moment, so the background only shows if
        // immpGetExtraParams filled it before this hook ran.
        ImageLoader.load((Activity) context, backgroundUrl, backgroundImageView);
        commentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // visibleLimit takes the tapped position and the grid is redrawn; tapping position
                // 3 stores 3 both here and in selectedIndex.
                commentAdapter.visibleLimit = position;
                commentAdapter.notifyDataSetChanged();
                selectedIndex = position;
                Log.e("GameCommentActivity", "onItemClick:position --- > " + position);
            }
        });
    }

    @Override
    protected void immpSetListener() {
        bottomImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
    }

    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void immpGetExtraParams() {

        // Any exception, such as a missing detail object, is only logged, leaving fields not yet
        // set at their defaults: empty strings and 0.
        try {

            if (DataStore.getInstance().getAndroidCommentBean() != null) {
                commentType = DataStore.getInstance().getAndroidCommentBean().getDetail().getForce();

                imageUrl = DataStore.getInstance().getAndroidCommentBean().getDetail().getCodeImg();
                copyTextHigh = DataStore.getInstance().getAndroidCommentBean().getDetail().getStarHighGradeCode();

                backgroundUrl = DataStore.getInstance().getAndroidCommentBean().getDetail().getBgImg();
                copyText = DataStore.getInstance().getAndroidCommentBean().getDetail().getStarLowGradeCode();

                actionType = DataStore.getInstance().getAndroidCommentBean().getDetail().getCopyFlag();
                DataStore.getInstance().getAndroidCommentBean().getDetail().getOpenUrl();
            }
            ProfileWrapper.ProfileDetail urlData = DataStore.getInstance().getUrlData();
            if (urlData != null) {
                closeAction = urlData.getPopSort().getCommentStep();//退出后跟着的action
            }
        } catch (Exception e) {

            Log.e("GameCommentActivity", "immpGetExtraParams: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(context, "comment_bottom_imageview")) {
            // Positions 3 and 4 take the high path: actionType 1 goes straight to the copy-content
            // screen, any other value opens the link first.
            if (selectedIndex > 2) {
                if (1 == actionType) {
                    GameCopyContentActivity.start((Activity) context);
                    this.finish();
                } else {
                    if (rated == 0) {//第一次点击跳转
                        if (DataStore.getInstance().getAndroidCommentBean() != null) {
                            // openUrl is read at click time, and an empty value just skips
                            // opening; rated stays 0 here and is set by onRestart after the user
                            // comes back.
                            openUrl = DataStore.getInstance().getAndroidCommentBean().getDetail().getOpenUrl();
                        }
                        Log.e("GameCommentActivity", "onClick: openurl" + openUrl);
                        if (!TextUtils.isEmpty(openUrl)) {
                            LinkOpener.open((Activity) context, openUrl);
                        }
                    } else {//第二次点击保存文本
                        copyToClipboard(copyTextHigh);
                        Toast.makeText(context, ResourceLookup.getStringId(context, "Copy_success"), Toast.LENGTH_SHORT)
                                .show();
                        // finish runs before openByType, so the next prompt is started from this
                        // finishing Activity.
                        this.finish();
                        openByType(closeAction);
                    }
                }
            } else if (selectedIndex >= 0 && selectedIndex <= 2) {
                // For positions 0 to 2, e.g. tapping position 1, the first press loads imageUrl
                // over the background and hides the grid; the second copies copyText and closes.
                if (rated == 0) {//第一次点击切换底图和文字
                    ImageLoader.load((Activity) context, imageUrl, backgroundImageView);
                    commentGridView.setVisibility(View.GONE);
                    rated = 1;
                } else {//第二次点击保存文本
                    copyToClipboard(copyText);
                    Toast.makeText(context, ResourceLookup.getStringId(context, "Copy_success"), Toast.LENGTH_SHORT)
                            .show();
                    this.finish();
                    openByType(closeAction);
                }
            } else {
                Toast.makeText(context, ResourceLookup.getStringId(context, "Please_Rate_Us"), Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (v.getId() == ResourceLookup.getViewId(context, "common_close_imageview")) {
            if (commentType == 0) {
                this.finish();
                openByType(closeAction);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("GameCommentActivity", "onRestart called.");
        // Returning after the high-rating link gives the same second stage as the low path: grid
        // hidden, imageUrl loaded, rated 1, so the next bottom press copies copyTextHigh.
        if (backgroundImageView != null && selectedIndex > 2) {
            commentGridView.setVisibility(View.GONE);
            ImageLoader.load((Activity) context, imageUrl, backgroundImageView);
            rated = 1;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event is handled here, and it is always consumed even when
        // commentType blocks closing; repeated Back events and other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {//点击返回键

            if (commentType == 0) {
                this.finish();
                openByType(closeAction);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /***
     * 复制
     */
    private void copyToClipboard(String content) {
        final android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }

    /***
     * 跳转
     * @param code
     */
    private void openByType(int code) {
        // Each of codes 1, 2 and 3 clears the comment-open flag and passes the stored user token
        // on; any other code leaves the flag set and starts nothing.
        if (1 == code) {
            DialogState.getInstance().setCommentOpen(false);
            LoginHelper.routeUpdateFirst((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (2 == code) {
            DialogState.getInstance().setCommentOpen(false);
            CommentPrompt.commentTwo((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (3 == code) {
            DialogState.getInstance().setCommentOpen(false);
            CommentPrompt.commentThree((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        }
    }

    public static void show(Activity activity) {
        if (activity != null) {
            Intent commentIntent = new Intent(activity, CommentDialog.class);
            // CLEAR_TOP closes any activities above an existing instance of this dialog in the
            // task instead of adding a second copy, and request code 1002 identifies its result to
            // the caller.
            commentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(commentIntent, 1002);
            DialogState.getInstance().setCommentOpen(true);
        }
    }

}
