// Stand-in for Google Sign-In's GoogleSignIn: with no account on the device sign-in fails; a test may set the account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Sign-in was cancelled: the status a device without a Google account gives. */
    private static final int SIGN_IN_CANCELLED = 12501;

    static volatile GoogleSignInAccount signedInAccount;

    /** Test hook: the account the next sign-in returns (null: none, sign-in fails). */
    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = signedInAccount;
        if (account == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        return new Task<>(account, null);
    }
}
