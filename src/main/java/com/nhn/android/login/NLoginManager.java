/*
 * A static front for the legacy login API. Sign-in state reads go straight to NidLoginManager, and
 * the id getters turn null into "". Each screen launch builds its Intent with screen(), which
 * takes the class set in LoginDefine if there is one and the built-in activity name otherwise. The
 * SSO and logout calls wrap the legacy callbacks in NidLoginManager's own callback types. The only
 * state this class writes is LoginDefine.SHOW_BACK_BUTTON, set by the full-spec launch.
 */
package com.nhn.android.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.naver.login.core.cookie.NidCookieManager;
import com.navercorp.nid.login.NidLoginManager;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.callback.LogoutEventCallback;
import com.navercorp.nid.login.callback.SSOLoginCallback;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.callback.SSOLoginCallBack;
import com.nhn.android.login.ui.NLoginGlobalNormalSignInActivity.NormalSignInIntentData;

/**
 * The legacy login stack's entry point. Both stacks share one sign-in (the NID cookies and the
 * signed-in account), so the state and the requests are NidLoginManager's; the screens are the
 * legacy ones (LoginDefine's activity classes, else the NLoginGlobal screens).
 */
public class NLoginManager {
    /**
     * Fully qualified activity names that screen() uses when LoginDefine holds no replacement
     * class; nothing checks these strings, so a renamed activity must be renamed here too.
     */
    private static final String NORMAL_SIGN_IN = "com.nhn.android.login.ui.NLoginGlobalNormalSignInActivity";
    private static final String SIGN_IN_INFO = "com.nhn.android.login.ui.NLoginGlobalSignInInfoActivity";

    public static boolean isLoggedIn() {
        return NidLoginManager.isLoggedIn();
    }

    public static boolean isBusy() {
        return NidLoginManager.isBusy();
    }

    /** The NID cookies of the signed-in account ("" when signed out). */
    public static String getCookie() {
        // Signed out, the cookie store is not consulted at all, so the caller gets "" rather than
        // any cookie still left in it.
        if (!isLoggedIn()) {
            return "";
        }
        return NidCookieManager.getInstance().getNidCookie(false);
    }

    public static String getEffectiveId() {
        // Unlike getIdType, the three id getters turn a null id into "", so callers can use the
        // result without a null check.
        String id = NidLoginManager.getEffectiveId();
        return id == null ? "" : id;
    }

    public static String getNaverFullId() {
        String id = NidLoginManager.getNaverFullId();
        return id == null ? "" : id;
    }

    public static String getIdNo() {
        String id = NidLoginManager.getIdNo();
        return id == null ? "" : id;
    }

    public static String getIdType() {
        return NidLoginManager.getIdType();
    }

    public static boolean isGroupId() {
        return NidLoginManager.isGroupId();
    }

    /**
     * A class set in LoginDefine wins; otherwise ComponentName(context, name) resolves the name
     * inside context's own package, so the default activity must be declared in the host app's
     * manifest.
     */
    private static Intent screen(Context context, Class<?> replaced, String defaultClass) {
        Intent intent = new Intent();
        if (replaced != null) {
            intent.setClass(context, replaced);
        } else {
            intent.setComponent(new ComponentName(context, defaultClass));
        }
        return intent;
    }

    public static void startLoginActivity(Activity activity) {
        activity.startActivity(screen(activity, LoginDefine.normalSignInActivity, NORMAL_SIGN_IN));
    }

    public static void startLoginActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(screen(activity, LoginDefine.normalSignInActivity, NORMAL_SIGN_IN), requestCode);
    }

    /**
     * Opens the id/password screen with all its options: showSimpleIdList (the saved ids under the
     * form), isIdFieldEnable, showBackButton and isAuthOnly. From an Activity the result comes back
     * with requestCode; intentFlags -1 adds no flags.
     */
    public static void startLoginActivityFullSpec(Context context, int requestCode, int intentFlags, boolean showSimpleIdList,
                                                  boolean isIdFieldEnable, boolean showBackButton, boolean isAuthOnly) {
        // The flag goes into a static field of LoginDefine rather than into the Intent, so it
        // stays in effect for later launches until it is set again.
        LoginDefine.SHOW_BACK_BUTTON = showBackButton;
        // showSimpleIdList is sent under the IS_TOKEN_UPDATE key, not under a key of its own name.
        Intent intent = screen(context, LoginDefine.normalSignInActivity, NORMAL_SIGN_IN)
                .putExtra(NormalSignInIntentData.IS_ID_FIELD_ENABLE, isIdFieldEnable)
                .putExtra(NormalSignInIntentData.IS_TOKEN_UPDATE, showSimpleIdList)
                .putExtra(NormalSignInIntentData.IS_AUTH_ONLY, isAuthOnly);
        // Starting the screen is left to NidLoginManager, which gets the requestCode and the
        // intentFlags (-1 for none) as given.
        NidLoginManager.startLoginScreen(context, intent, requestCode, intentFlags);
    }

    public static void startLoginInfoActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(screen(activity, LoginDefine.signInInfoActivity, SIGN_IN_INFO), requestCode);
    }

    public static void nonBlockingSsoLogin(Context context, final SSOLoginCallBack callBack) {
        // A null legacy callback is passed on as null; otherwise each event is forwarded one to
        // one to the legacy callback.
        NidLoginManager.nonBlockingSsoLogin(context, callBack == null ? null : new SSOLoginCallback() {
            @Override
            public void onSSOLoginStarted() {
                callBack.onSSOLoginStarted();
            }

            @Override
            public void onSSOLoginFinished(boolean success, LoginResult result) {
                // A null result is replaced by an empty LoginResult, so the legacy callback never
                // receives null.
                callBack.onSSOLoginFinished(success, result == null ? new LoginResult() : result);
            }
        });
    }

    public static void nonBlockingLogout(Context context, boolean withLocalClear, final LogoutEventCallBack callBack) {
        // Same adapter pattern as the SSO call: a null callback stays null, and each event is
        // forwarded unchanged.
        NidLoginManager.nonBlockingLogout(context, withLocalClear, callBack == null ? null : new LogoutEventCallback() {
            @Override
            public void onLogoutStart() {
                callBack.onLogoutStart();
            }

            @Override
            public void onLogoutResult(boolean success) {
                callBack.onLogoutResult(success);
            }
        });
    }
}
