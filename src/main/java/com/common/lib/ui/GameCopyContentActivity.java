/*
 * immpGetExtraParams reads the comment bean and url data from DataStore, and findViewById then
 * shows the bean's image and copy text, so the extras must be read first. openMode and returnState
 * are the state the stages share. openBrowser sets returnState, and onRestart uses it to swap the
 * background to commentTitle, hide copyText and move openMode to CLICK_NOTHING. The second-stage
 * tap clears returnState. The close button only finishes, while the second-stage tap runs
 * handleCommentChoice with closeAction after finish().
 */
package com.common.lib.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.model.ProfileWrapper;
import com.common.lib.support.ImageLoader;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.ResourceLookup;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.uneasyindifferencepconfig.CommentPrompt;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

/**
 * Comment prompt screen with two stages. The first tap on the bottom image opens the configured
 * URL and copies copyContent. After the user returns from the browser the screen switches to
 * CLICK_NOTHING. The next tap then copies commentContent, closes the screen and continues by
 * closeAction.
 */
public class GameCopyContentActivity extends BaseActivity {

    private Context context = this;

    private ImageView closeImage;
    private ImageView backgroundImage;
    private ImageView bottomImage;
    private TextView  copyText;

    /**
     * Filled from the bean and loaded into the background in findViewById.
     */
    private String imageUrl = "";

    /**
     * Read again from the bean on each first-stage tap; only a non-empty URL leads to opening and
     * copying.
     */
    private String openUrl;

    private final static int CLICK_COPY_CONTENT  = 0;     //点击打开链接并复制内容
    private final static int CLICK_NOTHING = 1;           //点击复制评论内容并关闭

    /**
     * Set true by openBrowser before the intent is tried, so a later restart moves to the second
     * stage even if no app opened.
     */
    private boolean returnState = false;

    /**
     * Starts this screen for a result with request code 1002 and CLEAR_TOP; a null activity does
     * nothing.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, GameCopyContentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
        }
    }

    /**
     * 复制内容到粘帖板
     */
    private void copyToClipboard(String values) {
        // Replaces the primary clip, so the second stage's copy overwrites what the first stage
        // copied.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", values);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 打开浏览器
     */
    public void openBrowser(Context mContext, String url) {
        returnState = true;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles the URL, nothing opens.
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Comment step from the url data; stays 0, which handleCommentChoice ignores, when there is no
     * url data.
     */
    private int closeAction;

    /**
     * Types 1 to 3 each turn the comment switch off and then continue the flow for the current
     * user's token; any other value does nothing.
     */
    private void handleCommentChoice(int type) {
        // DataStore must hold user info here, since getToken is called on it directly.
        if (1 == type) {
            DialogState.getInstance().setCommentOpen(false);
            LoginHelper.routeUpdateFirst((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (2 == type) {
            DialogState.getInstance().setCommentOpen(false);
            CommentPrompt.commentTwo((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (3 == type) {
            DialogState.getInstance().setCommentOpen(false);
            CommentPrompt.commentThree((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        }
    }

    /**
     * Starts in the first stage; only onRestart moves it on, and nothing here moves it back.
     */
    private int openMode = CLICK_COPY_CONTENT;

    /**
     * commentTitle is loaded as the second-stage background image, commentContent is what the
     * second tap copies, and copyContent is shown and copied in the first stage.
     */
    private String commentTitle = "";
    private String commentContent = "";
    private String copyContent = "";

    @Override
    protected void findViewById() {
        closeImage = (ImageView) findViewById("common_close_imageview");
        backgroundImage = (ImageView) findViewById("comment_background");
        bottomImage = (ImageView) findViewById("comment_bottom_imageview");
        copyText = (TextView) findViewById("copy_text");

        ImageLoader.load((Activity) context, imageUrl, backgroundImage);
        copyText.setText(copyContent);
    }

    /**
     * 获取并处理Intent携带的数.
     */
    @Override
    protected void immpGetExtraParams() {

        // When the bean is missing, every field keeps its empty default.
        if (DataStore.getInstance().getAndroidCommentBean() != null) {
            DataStore.getInstance().getAndroidCommentBean().getDetail().getCopyFlag();
            DataStore.getInstance().getAndroidCommentBean().getDetail().getCopyFlag();

            commentTitle = DataStore.getInstance().getAndroidCommentBean().getDetail().getCodeImg();
            commentContent = DataStore.getInstance().getAndroidCommentBean().getDetail().getStarHighGradeCode();
            Integer.valueOf(DataStore.getInstance().getAndroidCommentBean().getDetail().getForce()).intValue();
            copyContent = DataStore.getInstance().getAndroidCommentBean().getDetail().getCopyContent();
            imageUrl = DataStore.getInstance().getAndroidCommentBean().getDetail().getStarHighGradeImg();
        }

        ProfileWrapper.ProfileDetail urlDetail = DataStore.getInstance().getUrlData();
        if (urlDetail != null) {
            closeAction = urlDetail.getPopSort().getCommentStep();
        }
    }

    // 加载布局文件。
    @Override
    protected void immpLoadViewLayout() {
        setContentView("carvingrecollections");
    }

    // 逻辑处理。
    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void immpSetListener() {
        bottomImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * 监听屏幕上View的点击事件。
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(context, "common_close_imageview")) {
            finish();
        } else if (v.getId() == ResourceLookup.getViewId(context, "comment_bottom_imageview")) {
            if (openMode == CLICK_COPY_CONTENT) {
                if (DataStore.getInstance().getAndroidCommentBean() != null) {
                    openUrl = DataStore.getInstance().getAndroidCommentBean().getDetail().getOpenUrl();
                }
                Log.e("GameCopycontentActivity", "onClick: openurl" + openUrl);
                if (!TextUtils.isEmpty(openUrl)) {
                    openBrowser(context, openUrl);

                    // Runs after the intent is sent, and still runs when startActivity found no
                    // app.
                    copyToClipboard(copyContent);
                }
            } else {
                //复制clipboard
                copyToClipboard(commentContent);
                Toast.makeText(context, ResourceLookup.getStringId(this, "Copy_success"), Toast.LENGTH_SHORT).show();
                // Cleared so that a restart after this tap does not run the stage switch again.
                returnState = false;

                finish();
                // finish() comes first; the follow-up still uses this activity as its context.
                handleCommentChoice(closeAction);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("GameCopycontentActivity", "onDestroy: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("GameCopycontentActivity", "onPause: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("GameCopycontentActivity", "onRestart called." );
        // onRestart runs when the activity comes back from being stopped, e.g. from the browser.
        // Requiring returnState means a restart after plain backgrounding, before the link was
        // opened, keeps the first stage.
        if (backgroundImage != null && returnState) {
            copyText.setVisibility(View.GONE);

            ImageLoader.load((Activity) context, commentTitle, backgroundImage);


            openMode = CLICK_NOTHING;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("GameCopycontentActivity", "onResume: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("GameCopycontentActivity", "onStop: ");
    }
}
