/*
 * Builds an Intent for WebActivity with the page address under the "url" extra and starts it from
 * the given context. Both setters must run before launch. An address not starting with "http" gets
 * DataStore's base URL put in front.
 */
package com.common.lib.opennesspouredimmpweb;

import android.content.Context;
import android.content.Intent;

import com.common.lib.web.WebActivity;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

/**
 * Opens a page in the web screen.
 */
public class WebLauncher {

    public static class Builder {
        private Context context;
        private String url;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public void launch() {
            // A relative path such as "sdk/jump2wap?..." is on the base url
            if (!url.startsWith("http")) {
                url = DataStore.getInstance().getBaseUrl() + url;
            }
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
