/*
 * Guide dialog that loads a guide image and a confirm image from DataStore's guide data into the
 * layout "lengthsfrogs". Only the confirm image gets a click listener. Tapping it opens the guide
 * data's outside jump URL through LinkOpener, and the dialog stays open.
 */
package com.common.lib.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.lib.toxicorgansmmpbase.BaseDialog;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.support.ImageLoader;
import com.common.lib.support.LinkOpener;
import com.common.lib.support.ResourceLookup;

public class GuideDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private ImageView guideImage;
    private ImageView sureImage;

    public GuideDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void dialogimmpSetListener() {
        // Only sureImage is wired, so tapping guideImage does nothing. findViewById must already
        // have set sureImage.
        sureImage.setOnClickListener(this);
    }

    @Override
    protected void dialogimmpinitview() {
        // Both URLs come from the guide data in DataStore, which must be loaded before this dialog
        // is shown. The context must be an Activity for the cast.
        ImageLoader.load((Activity) context, DataStore.getInstance().getGuideBean().getDetail().getMakeSureImage(), sureImage);
        ImageLoader.load((Activity) context, DataStore.getInstance().getGuideBean().getDetail().getGuideUrl(), guideImage);
    }

    @Override
    protected void findViewById() {
        guideImage = findViewById(ResourceLookup.getViewId(context, "guide_url_image"));
        sureImage = findViewById(ResourceLookup.getViewId(context, "make_sure_image"));
    }

    @Override
    protected void immpGetExtraParams() {
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("lengthsfrogs");
    }

    /**
     * 点击事件分发
     */
    @Override
    public void onClick(View v) {
         // Since only sureImage uses this listener, this comparison is the one branch ever
         // reached. The id is looked up by name on each click.
         if (v.getId() == ResourceLookup.getViewId(context, "make_sure_image")) {//点击确认
             LinkOpener.open((Activity) context, DataStore.getInstance().getGuideBean().getDetail().getJumpOutsideUrl());
        }
    }


}
