/*
 * Hosts a Facebook SDK login. onCreate sets the shared activity field and registers a
 * FacebookLoginCallback on a new CallbackManager. onResume starts the login while loginStarted is
 * false, then calls checkSession. onActivityResult feeds each result into the CallbackManager,
 * which calls the callback. loginStarted is saved and restored under a bundle key, so a recreated
 * activity does not start a second login; the static package-private accessors let the callback
 * reach the activity field and restart the login.
 */
package com.naver.login.idp.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.naver.login.core.util.AppUtils;
import com.naver.login.idp.NidIDPConfigurator;

import androidx.annotation.Nullable;

import base.BaseIdpActivity;

public class LoginWithFacebookActivity extends BaseIdpActivity {
    private static final String TAG = LoginWithFacebookActivity.class.getSimpleName();
    /**
     * Set on the first startLogin call; onResume runs on every resume, so without this flag each
     * return to the foreground would relaunch the login.
     */
    private boolean loginStarted = false;
    private CallbackManager callbackManager;

    static Context contextForSuccess(LoginWithFacebookActivity owner) {
        return owner.activity;
    }

    static Context contextForCancel(LoginWithFacebookActivity owner) {
        return owner.activity;
    }

    static Context contextForErrorToast(LoginWithFacebookActivity owner) {
        return owner.activity;
    }

    static String getTag() {
        return TAG;
    }

    static Context contextForErrorDialog(LoginWithFacebookActivity owner) {
        return owner.activity;
    }

    static Context contextForRetryToast(LoginWithFacebookActivity owner) {
        return owner.activity;
    }

    /**
     * Bypasses the loginStarted guard, so a retry always starts a new login.
     */
    static void retryFacebookLogin(LoginWithFacebookActivity owner) {
        owner.startFacebookLogin();
    }

    /**
     * Logs out first so no earlier session is reused, and forces web-view login when AppUtils
     * reports that app login can't be used; the behaviour stays set on the shared LoginManager
     * instance.
     */
    private void startFacebookLogin() {
        LoginManager.getInstance().logOut();
        if (!AppUtils.canUseAppLogin(super.activity)) {
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
        }
        LoginManager.getInstance().logInWithReadPermissions(this, NidIDPConfigurator.getFacebookPermissions());
    }

    @Override
    public final void startLogin() {
        if (!this.loginStarted) {
            this.loginStarted = true;
            this.startFacebookLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on so the CallbackManager can dispatch to the registered
        // FacebookLoginCallback.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before registering the callback, since every callback path reads this field.
        super.activity = this;
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag so a recreated activity skips startLogin in onResume.
            this.loginStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.startLogin();
        this.checkSession();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onRestoreInstanceState reads back.
        outState.putBoolean("IsLoginActivityStarted", this.loginStarted);
    }
}
