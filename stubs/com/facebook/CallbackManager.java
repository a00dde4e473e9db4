// Stand-in for Facebook's CallbackManager: hands the login screen's activity result to the login callback.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    /** Request code the login screen is started with. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private Runnable loginResult;

    public void setLoginResult(Runnable loginResult) {
        this.loginResult = loginResult;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginResult == null) {
            return false;
        }
        loginResult.run();
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
