/*
 * Stand-in for the Facebook Login SDK (a sign-in host that is not available here): hands the
 * sign-in screen's activity result to the callback that LoginManager registered on it.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new com.facebook.login.LoginManager.Callbacks();
        }
    }
}
