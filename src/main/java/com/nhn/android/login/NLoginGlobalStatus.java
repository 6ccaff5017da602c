/*
 * Keeps process-wide login state in static fields: the context, the executor, two UI handlers, and
 * lazily built preference, UI preference, context helper and account manager instances. initialize
 * stores the context and builds whichever instances are still missing. The getters build missing
 * ones on demand from the stored context, so they rely on initialize having run first.
 */
package com.nhn.android.login;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.AsyncTask;

import com.facebook.FacebookSdk;
import com.naver.login.core.cookie.NidCookieManager;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.nhn.android.login.data.LoginUIPreferenceManager;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnActivityStarted;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnLoginSuccess;

import helper.ContextHelper;

import android.webkit.CookieSyncManager;

import java.util.concurrent.Executor;

public class NLoginGlobalStatus {
    private static final String TAG = "NLoginGlobalStatus";

    private static Context context;
    private static Executor executor;
    public static NLoginGlobalUIHandlerOnActivityStarted activityStartedHandler;
    public static NLoginGlobalUIHandlerOnLoginSuccess loginSuccessHandler;
    /**
     * Becomes true after the first initialize, so the session cookie removal and the two Facebook
     * SDK switches happen once per process.
     */
    private static boolean sessionCookieCleared;
    private static LoginPreferenceManager preferenceManager;
    private static LoginUIPreferenceManager uiPreferenceManager;
    private static ContextHelper contextHelper;

    private static AccountManager accountManager;

    /**
     * Called before initialize, this builds the manager with a null context and keeps that
     * instance.
     */
    public static LoginPreferenceManager getPreferenceManager() {
        if (preferenceManager == null) {
            preferenceManager = new LoginPreferenceManager(context);
        }

        return preferenceManager;
    }


    /**
     * A later call replaces the stored context but keeps every instance already built from the
     * earlier one.
     */
    public static void initialize(Context context) {
        NLoginGlobalStatus.context = context;

        CookieSyncManager.createInstance(context);

        if (!sessionCookieCleared) {
            NidCookieManager.getInstance().removeSessionCookie();

            FacebookSdk.setAutoLogAppEventsEnabled(false);
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);

            sessionCookieCleared = true;
        }

        if (preferenceManager == null) {
            int npid = android.os.Process.myPid();
            preferenceManager = new LoginPreferenceManager(context);
        }

        if (uiPreferenceManager == null) {
            uiPreferenceManager = new LoginUIPreferenceManager(context);
        }

        if (contextHelper == null) {
            contextHelper = new ContextHelper(context);
        }

        if (accountManager == null) {
            accountManager = AccountManager.get(context);
        }

        // Runs on every call and replaces any executor given to setExecutor before, so a custom
        // executor must be set after initialize.
        try {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setExecutor(Executor executor) {
        NLoginGlobalStatus.executor = executor;
    }

    public static LoginUIPreferenceManager getUiPreferenceManager() {
        if (uiPreferenceManager == null) {
            uiPreferenceManager = new LoginUIPreferenceManager(context);
        }
        return uiPreferenceManager;
    }

    public static ContextHelper getContextHelper() {
        if (contextHelper == null) {
            contextHelper = new ContextHelper(context);
        }

        return contextHelper;
    }

    public static Context getContext() {
        return context;
    }

    public static Executor getExecutor() {
        return executor;
    }
}
