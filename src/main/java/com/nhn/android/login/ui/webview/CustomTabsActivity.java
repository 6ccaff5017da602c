package com.nhn.android.login.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Opens the sign-in page ("customtab_url") in a custom tab. The page ends by opening this app's
 * scheme with the answer (type, idpid, token), which comes back here and goes out as the local
 * broadcast ACTION_NAVER_LOGIN_CUSTOM_TAB; coming back without an answer is a cancel
 * ("user_cancel").
 */
public class CustomTabsActivity extends Activity {
    public static final String ACTION_CUSTOM_TAB = "ACTION_NAVER_LOGIN_CUSTOM_TAB";
    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";

    private boolean tabOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabOpened = savedInstanceState != null && savedInstanceState.getBoolean("tab_opened");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!tabOpened) {
            tabOpened = true;
            Intent tab = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("customtab_url")));
            tab.putExtra(EXTRA_SESSION, (Bundle) null);
            startActivity(tab);
            return;
        }
        answer(new Intent(ACTION_CUSTOM_TAB).putExtra("user_cancel", true));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        answer(new Intent(ACTION_CUSTOM_TAB)
                .putExtra("type", uri.getQueryParameter("type"))
                .putExtra("idpid", uri.getQueryParameter("idpid"))
                .putExtra("token", uri.getQueryParameter("token")));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("tab_opened", tabOpened);
    }

    private void answer(Intent result) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}
