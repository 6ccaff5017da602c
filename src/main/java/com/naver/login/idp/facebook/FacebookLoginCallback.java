/*
 * Receives the Facebook SDK login outcome for LoginWithFacebookActivity and forwards it to
 * BaseIdpActivity's shared static handlers. On success it completes a FACEBOOK login with the
 * token string and user id, and on cancel it cancels. On error it logs the SDK out before
 * reporting. Each context it passes is the owner's activity field, read through the static
 * accessors, so that field must be set before the SDK calls back.
 */
package com.naver.login.idp.facebook;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.naver.login.idp.IDPType;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.R;

import android.os.Build;

import base.BaseIdpActivity;

class FacebookLoginCallback implements FacebookCallback {
    public final LoginWithFacebookActivity activity;

    FacebookLoginCallback(LoginWithFacebookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        BaseIdpActivity.cancelLogin((Activity) LoginWithFacebookActivity.contextForCancel(this.activity));
    }

    @Override
    public void onError(FacebookException exception) {
        LoginWithFacebookActivity.getTag();
        exception.getMessage();
        // Clears the SDK's current login so a later attempt does not reuse it.
        LoginManager.getInstance().logOut();
        NLoginGlobalStatus.getContextHelper();
        if (Build.VERSION.SDK_INT > 1) {
            int duration = Toast.LENGTH_SHORT;
            Toast.makeText(LoginWithFacebookActivity.contextForErrorToast(this.activity), R.string.nloginresource_string_snslogin_error, duration).show();
            // Shows a short error toast and also an error dialog carrying the exception's message.
            BaseIdpActivity.showErrorMessage((Activity) LoginWithFacebookActivity.contextForErrorDialog(this.activity), exception.getMessage());
        } else {
            Toast.makeText(LoginWithFacebookActivity.contextForRetryToast(this.activity), R.string.nloginresource_string_snslogin_retry, Toast.LENGTH_SHORT).show();
            LoginWithFacebookActivity.retryFacebookLogin(this.activity);
        }

    }

    @Override
    public void onSuccess(Object result) {
        // The callback is registered untyped, so the result arrives as Object and is cast to
        // LoginResult.
        AccessToken token = ((LoginResult) result).getAccessToken();
        if (LoginDefine.DEBUG) {
            LoginWithFacebookActivity.getTag();
            token.getToken();
            token.getUserId();
        }

        // The access token string and the Facebook user id are passed as separate values.
        BaseIdpActivity.completeLogin((Activity) LoginWithFacebookActivity.contextForSuccess(this.activity), IDPType.FACEBOOK, token.getToken(), token.getUserId());
    }

}
