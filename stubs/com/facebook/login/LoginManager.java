/*
 * Stand-in for the Facebook Login SDK (a sign-in host that is not available here). The sign-in is
 * an activity started for a result with the action "com.facebook.LOGIN" (the permissions and the
 * behaviour as extras); whoever answers it (a test, as the Facebook app would) returns RESULT_OK
 * with the extras "access_token" and "user_id", or an "error" extra; RESULT_CANCELED cancels.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager instance = new LoginManager();

    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Nothing is kept signed in here: each sign-in asks anew. */
    public void logOut() {
    }

    public void setLoginBehavior(LoginBehavior behavior) {
        loginBehavior = behavior;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("behavior", loginBehavior.name()), REQUEST_CODE);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void registerCallback(CallbackManager manager, FacebookCallback callback) {
        ((Callbacks) manager).callback = callback;
    }

    /** The CallbackManager that CallbackManager.Factory makes. */
    public static class Callbacks implements CallbackManager {
        @SuppressWarnings("rawtypes")
        private FacebookCallback callback;

        @Override
        @SuppressWarnings("unchecked")
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"))));
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else {
                callback.onCancel();
            }
            return true;
        }
    }
}
