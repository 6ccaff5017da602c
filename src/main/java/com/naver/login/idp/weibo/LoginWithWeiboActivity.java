/*
 * Starts a browser-based sign-in with an external identity provider and passes the provider's
 * type, id and token back to the caller. onCreate builds the sign-in URL and opens it in one of
 * two places: a custom tab activity (request code 100) or an in-app browser activity (request code
 * 101). A custom tab result arrives as a local broadcast and goes to onReceive. An in-app browser
 * result arrives through onActivityResult. Both paths end in handleLoginResult, and a cancel on
 * either path finishes with result code 0.
 */
package com.naver.login.idp.weibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.IdpBaseActivity;

import com.navercorp.nid.legacy.util.DeviceUtil;
import com.naver.login.idp.IDPType;
import com.nhn.android.login.R;
import com.nhn.android.login.callback.CustomTabsListener;
import com.nhn.android.login.ui.webview.CustomTabsActivity;
import com.nhn.android.login.ui.webview.NLoginInAppBrowserActivity;
import com.nhn.android.login.util.CustomTabsManager;

import androidx.annotation.Nullable;

public class LoginWithWeiboActivity extends IdpBaseActivity implements CustomTabsListener {
    private static final String LOG_TAG = "LoginWithWeiboActivity";

    /**
     * This is static, so it is shared by every instance and overwritten each time onCreate runs.
     */
    private static String loginUrl;

    /**
     * The receiver is kept so onDestroy can unregister it when the activity ends before any
     * broadcast has arrived.
     */
    private BroadcastReceiver customTabReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The custom tab path (request code 100) reports through the broadcast receiver instead,
        // so its activity result is ignored here. Only the in-app browser path (101) is handled.
        if (requestCode != 100) {
            // A result code of 0 is passed on as this activity's own result, and the activity
            // closes without reading any extras.
            if (resultCode == 0) {
                setResult(0);
                finish();
                return;
            }
            handleLoginResult(intent.getStringExtra("type"), intent.getStringExtra("idpid"), intent.getStringExtra("token"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The URL is built before the browser is chosen, so both paths load the same URL.
        loginUrl = LoginUrlBuilder.buildLoginUrl(this);
        int requestCode;
        Intent intent;
        if (CustomTabsManager.isCustomTabsAvailable(this)) {
            CustomTabsManager manager = new CustomTabsManager(this);
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(manager.context);
            // Hands the custom tab result over to this listener once
            customTabReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent result) {
                    // Unregistering inside onReceive means this receiver handles at most one
                    // broadcast.
                    broadcastManager.unregisterReceiver(this);
                    LoginWithWeiboActivity.this.onReceive(result);
                }
            };
            // The receiver is registered before the custom tab activity starts, so a broadcast
            // sent when that activity finishes cannot arrive before anyone is listening.
            broadcastManager.registerReceiver(customTabReceiver, new IntentFilter("ACTION_NAVER_LOGIN_CUSTOM_TAB"));
            intent = new Intent(this, CustomTabsActivity.class);
            intent.putExtra("customtab_url", loginUrl);
            requestCode = 100;
        } else {
            intent = new Intent(this, NLoginInAppBrowserActivity.class);
            intent.putExtra("LINK_URL_STRING", loginUrl);
            intent.addFlags(1073741824);
            requestCode = 101;
        }
        // The browser is launched only on first creation. When the activity is recreated with
        // saved state, the browser activity started earlier is not opened a second time.
        if (bundle == null) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        if (customTabReceiver != null) {
            // This removes the receiver when the activity ends before a broadcast has unregistered
            // it.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(customTabReceiver);
            customTabReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReceive(Intent intent) {
        // Only the presence of the user_cancel extra matters, not its value. It ends with result
        // code 0, the same as a cancel on the in-app browser path.
        if (intent.hasExtra("user_cancel")) {
            setResult(0);
            finish();
        } else {
            handleLoginResult(intent.getStringExtra("type"), intent.getStringExtra("idpid"), intent.getStringExtra("token"));
        }
    }

    private void handleLoginResult(String type, String idpId, String token) {
        // All three values must be non-empty. TextUtils.isEmpty treats null and "" alike, so a
        // missing extra fails the same way as an empty one.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(idpId) || TextUtils.isEmpty(token)) {
            // On failure this method shows an error and does not call finish, so no result is set
            // here.
            IdpBaseActivity.showError(this, getString(R.string.nloginresource_connection_error_exceptional));
            return;
        }
        // The type string is mapped to an IDPType before the token and id are stored as the login
        // result.
        IdpBaseActivity.setIdpLoginResult(this, IDPType.fromValue(type), token, idpId);
        finish();
    }

    /**
     * Holds one static URL-building method. The private constructor prevents instances.
     */
    public static class LoginUrlBuilder {

        private LoginUrlBuilder() {
        }

        public static String buildLoginUrl(Context context) {
            // Builds an https URL with a fixed host, path and query parameters. Only locale, taken
            // from the device, and callbackscheme, set to this app's package name, depend on the
            // context.
            return new Uri.Builder()
                    .scheme("https")
                    .authority("nid.naver.com")
                    .appendPath("oauth")
                    .appendPath("global")
                    .appendPath("initSNS.nhn")
                    .appendQueryParameter("idp_cd", "weibo")
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("url", "http://www.naver.com")
                    .appendQueryParameter("locale", DeviceUtil.getLocale(context))
                    .appendQueryParameter("svctype", "0")
                    .appendQueryParameter("postDataKey", "")
                    .appendQueryParameter("callbackscheme", context.getPackageName())
                    .build()
                    .toString();
        }
    }

}
