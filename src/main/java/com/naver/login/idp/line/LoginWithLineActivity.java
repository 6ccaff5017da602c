/*
 * Runs a LINE SDK login. On first creation, onCreate builds a login intent for the channel id from
 * resources with profile, OpenID Connect and email scopes, and starts it under request code 600.
 * onActivityResult reads the LINE result for that code and hands it to BaseIdpActivity's static
 * completion, cancel or error handlers. Each override calls the base class method first.
 */
package com.naver.login.idp.line;

import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.naver.login.idp.IDPType;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;

import androidx.annotation.Nullable;

import base.BaseIdpActivity;

import java.util.Arrays;

public class LoginWithLineActivity extends BaseIdpActivity {
    @Override
    public final void startLogin() {
        super.startLogin();
        // The channel id is read from a string resource through the activity field, which must
        // already be set.
        LineAuthenticationConfig.Builder config = new LineAuthenticationConfig.Builder(
                activity.getString(R.string.nid_line_channel_id));
        LineAuthenticationParams.Builder builder = new LineAuthenticationParams.Builder();
        builder.scopes(Arrays.asList(new Scope[] {
                Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL }));
        LineAuthenticationParams param = builder.build();
        Intent intent = LineLoginApi.getLoginIntent(activity, config.build(), param);
        // Request code 600 is the value onActivityResult matches to pick out this result.
        this.startActivityForResult(intent, 600);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under other request codes are left to the base class call above.
        if (requestCode == 600) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // SUCCESS passes two values from the result to completeLoginWithCode with null between
            // them, and CANCEL reports a cancel. Any other status is reported as a provider error.
            switch (result.getResponseCode()) {
                case SUCCESS:
                    // The token string comes from the credential and the user id from the profile.
                    String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                    String friendLineId = result.getLineProfile().getUserId();
                    BaseIdpActivity.completeLoginWithCode(activity, IDPType.LINE, accessToken, null, friendLineId);
                    break;

                case CANCEL:
                    BaseIdpActivity.cancelLogin(activity);
                    break;

                default:
                    if (LoginDefine.DEBUG) {
                        result.getErrorData();
                    }
                    // The error data from the result is handed unchanged to the base error
                    // handler.
                    BaseIdpActivity.showErrorMessage(activity, result.getErrorData());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity must be set before startLogin reads it. Login starts here in onCreate, only
        // on first creation, not when the activity is recreated.
        activity = this;
        if (savedInstanceState == null) {
            startLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
