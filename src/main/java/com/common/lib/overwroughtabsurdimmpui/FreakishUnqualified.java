/*
 * Shows the email address passed in the "email" extra and closes when its finish button is tapped,
 * first opening AuthorRuined with FLAG_ACTIVITY_CLEAR_TOP if no token was saved.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.toxicorgansmmpbase.BaseActivity;

public class FreakishUnqualified extends BaseActivity {
    private Context context = this;
    private String token;
    private View finishButton;
    private String email;

    private TextView emailText;

    @Override
    protected void findViewById() {
        finishButton = findViewById("finish_emali_button");
        emailText = (TextView) findViewById("finish_emali_text");
    }

    @Override
    protected void immpGetExtraParams() {
        // Read once when the screen starts, so Prefs changes made after this point are not seen by
        // onClick.
        token = (String) Prefs.get(context, "token", "");
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("motionsabhor");
    }

    @Override
    protected void immpProcessLogic() {
        Intent intent = getIntent();
        email = intent.getStringExtra("email");

        Logger.logError("email  ----  >   " + email);

        emailText.setText(email);
    }

    @Override
    protected void immpSetListener() {
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(context, "finish_emali_button")) {
            // An empty token, including the empty default when none is saved, opens AuthorRuined
            // before closing; with a token the screen just closes.
            if (TextUtils.isEmpty(token)) {
                Intent loginIntent = new Intent(context, AuthorRuined.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
            }
            finish();

        }
    }

}
