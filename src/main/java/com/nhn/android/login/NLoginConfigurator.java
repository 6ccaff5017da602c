/*
 * Writes the login library's settings into shared static fields (LoginDefine, NidIDPDefine,
 * AccountTypeConfig) through static calls that the UI and login code read later. setConfiguration
 * is the main setup path. It stores the client id and app name, initializes cookies, global
 * status, the account manager and the network helper, then starts a background task that warms up
 * preferences and advertising info. The add methods append provider type codes to a shared array
 * and advance its shared count. setAsyncTaskExecutor must be called after setConfiguration,
 * because NLoginGlobalStatus.initialize replaces the executor.
 */
package com.nhn.android.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.naver.login.core.account.AccountTypeConfig;
import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.cookie.CustomCookieManager;
import com.naver.login.core.cookie.NidCookieManager;
import com.naver.login.core.util.LoginUtil;
import com.naver.login.core.util.NetworkUtil;
import com.naver.login.idp.NidIDPConfigurator;
import com.naver.login.idp.NidIDPDefine;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.nhn.android.login.util.DeviceAdInfo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Executor;

@Keep
public final class NLoginConfigurator {
    private static final String TAG = "LoginConfigurator";

    /**
     * Appends type code 1 while the shared count is at most 4, so the list holds at most five
     * entries. At count 4 it writes slot 4 and the count becomes 5, after which every add method
     * with this check returns without change. The two Facebook permissions are requested only when
     * the slot was added.
     */
    public static void addFacebook() {
        if (4 < NidIDPDefine.idpCount) {
            return;
        }

        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 1;

        NidIDPConfigurator.addFacebookPermission(NidIDPDefine.FACEBOOK_PUBLIC_PROFILE);
        NidIDPConfigurator.addFacebookPermission(NidIDPDefine.FACEBOOK_USER_FRIENDS);
    }

    public static void addGoogle() {
        // isXIDVariant returns false, so this method returns here on every call and Google is
        // never added.
        if (!isXIDVariant()) {
            return;
        }

        if (4 < NidIDPDefine.idpCount) {
            return;
        }

        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 3;
    }

    public static void addLine() {
        // Same capacity rule as addFacebook, with type code 2 and no permissions.
        if (4 < NidIDPDefine.idpCount) {
            return;
        }

        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 2;
    }

    /**
     * Each call appends codes 4 then 5 and raises the count by two, without reading the count
     * first; repeated calls append them again.
     */
    public static void addNaverSignSample() {
        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 4;
        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 5;
    }


    @Deprecated
    public static void disableFacebookLogin() {
        LoginDefine.SHOW_BTN_SNS_LOGIN_FACEBOOK = false;
    }

    @Deprecated
    public static void disableSSOLogin() {
        LoginDefine.ssoLoginEnabled = false;
    }

    private static void doBackgroundProcess() {
        // execute() runs the task on AsyncTask's default executor, not the one given to
        // setAsyncTaskExecutor. Building the preference manager reads the context stored by
        // NLoginGlobalStatus.initialize, so this must run after initialize, as setConfiguration
        // does.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void[] params) {
                NLoginGlobalStatus.getPreferenceManager();
                LoginPreferenceManager.initPreferences();
                NLoginGlobalStatus.getContext();
                DeviceAdInfo.fetchAdvertisingInfo();

                if (!TextUtils.isEmpty(null)) {
                    throw null;
                }
                boolean autoDetectEnabled = LoginDefine.autoDetectEnabled;

                return null;
            }
        }.execute();
    }

    /**
     * Looks up the OAuth login class by name through reflection and invokes its static getVersion.
     * A missing class or method, or any failure while invoking it, leaves the version at "0.0.0".
     */
    private static String getOAuthLoginModStat(Context context) {
        Method method;
        String oauthModVer = "0.0.0";

        try {
            Class<?> oAuthLoginClass = Class.forName("com.nhn.android.naverlogin.OAuthLogin");

            if (oAuthLoginClass != null) {
                method = oAuthLoginClass.getMethod("getVersion");

                if (method != null) {
                    oauthModVer = (String) method.invoke(null);
                }
            }
        } catch (Exception e) {

        }

        // When no version was found, both flags stay false. The result is then "Version:0.0.0,
        // enabled: (1st:false, 2nd:false)".
        Boolean isLoginardEnabled = false;
        Boolean isMoxyEnabled = false;
        if (!"0.0.0".equalsIgnoreCase(oauthModVer)) {
            // the second check is skipped once the first one fails
            try {
                isLoginardEnabled = LoginUtil.isFirstLoginEnabled(context);
                isMoxyEnabled = LoginUtil.isSecondLoginEnabled(context);
            } catch (Exception e) {
            }
        }

        return "Version:" + oauthModVer + ", enabled: (1st:" + isLoginardEnabled + ", 2nd:" + isMoxyEnabled + ')';
    }

    public static int getTitleImgHeightResId() {
        return LoginDefine.titleImgHeightResId;
    }

    public static int getTitleImgResId() {
        return LoginDefine.titleImgResId;
    }

    public static int getTitleImgWidthResId() {
        return LoginDefine.titleImgWidthResId;
    }

    private static boolean isXIDVariant() {
        return false;
    }

    /**
     * Both values are read by the login screens. The lock stays in force until releaseOrientation
     * is called.
     */
    public static void lockOrientation(int orientation) {
        LoginDefine.orientationLocked = true;
        LoginDefine.lockedOrientation = orientation;
    }

    /**
     * Reads package info, with gids and signatures, for the fixed search app package and for this
     * app, skipping any package that is not installed. It then builds the OAuth module status
     * string.
     */
    private static void loggingVersionInfo(Context context) {
        final String[] pokiPackages = new String[]{"com.nhn.android.search", context.getPackageName()};

        for (String pokiPkg : pokiPackages) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pokiPkg, PackageManager.GET_GIDS | PackageManager.GET_SIGNATURES);

                if (packageInfo != null) {
                    String clientId = LoginDefine.clientId;
                    String gids = "";
                    if (packageInfo.gids != null) {
                        gids = Arrays.toString(packageInfo.gids);
                    }
                    android.os.Process.myPid();
                    int uid = packageInfo.applicationInfo.uid;
                    continue;
                }
            } catch (PackageManager.NameNotFoundException nfe) {

            }
            String clientId = LoginDefine.clientId;
        }

        String clientId = LoginDefine.clientId;
        String clientIdAgain = LoginDefine.clientId;
        String moxyStat = getOAuthLoginModStat(context);
    }

    /**
     * True when the app that holds the shared login accounts (the authenticator of the account
     * type) is signed with another key than this app: the tokens are then not this app's to keep.
     * False when no other app holds them.
     */
    public static boolean isOtherSigningApp() {
        Context context = com.navercorp.nid.NidAppContext.getCtx();
        String authPkg = NidAccountManager.getAuthenticatorPackageName(context);
        if (TextUtils.isEmpty(authPkg) || authPkg.equals(context.getPackageName())) {
            return false;
        }
        // checkSignatures compares the signing certificates of the two packages. Any result other
        // than SIGNATURE_MATCH gives true, including the result for a package that is not
        // installed.
        return context.getPackageManager().checkSignatures(context.getPackageName(), authPkg) != PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Clears only the flag; lockedOrientation keeps its last value until the next lockOrientation
     * overwrites it.
     */
    public static void releaseOrientation() {
        LoginDefine.orientationLocked = false;
    }

    public static void removeFacebookPermission(String permission) {
        NidIDPConfigurator.removeFacebookPermission(permission);
    }

    /**
     * Each argument replaces the built-in screen of its kind. A null leaves the
     * NLoginGlobalUIManager launchers on their default activity class.
     */
    public static void replaceLoginActivities(
        Class<?> normalSignIn,
        Class<?> simpleSignIn,
        Class<?> simpleIdAdd,
        Class<?> signInInfo,
        Class<?> inAppBrowser,
        Class<?> oneTimeLoginNumView
    ) {
        LoginDefine.normalSignInActivity = normalSignIn;
        LoginDefine.simpleSignInActivity = simpleSignIn;
        LoginDefine.simpleIdAddActivity = simpleIdAdd;
        LoginDefine.signInInfoActivity = signInInfo;
        LoginDefine.inAppBrowserActivity = inAppBrowser;
        LoginDefine.oneTimeLoginNumViewActivity = oneTimeLoginNumView;
    }

    public static void setAccountTypeName(String accountTypeName) {
        // A null or empty name is ignored and the previous account type stays. Otherwise the type
        // and its alias get the same value.
        if (accountTypeName != null && accountTypeName.length() > 0) {
            AccountTypeConfig.accountType = accountTypeName;
            AccountTypeConfig.accountTypeAlias = accountTypeName;
        }
    }

    /**
     * NLoginGlobalStatus.initialize sets the executor to AsyncTask.THREAD_POOL_EXECUTOR on every
     * call, so a value set before setConfiguration is lost.
     */
    public static void setAsyncTaskExecutor(Executor executor) {
        NLoginGlobalStatus.setExecutor(executor);
    }

    public static void setConfiguration(Context context, String clientId, String appName, Boolean showIdPwHelpMenu, @Deprecated Boolean unused) {
        int npid = android.os.Process.myPid();
        // Null or empty values keep whatever client id or app name was stored before.
        if (clientId != null && clientId.length() > 0) {
            LoginDefine.clientId = clientId;
        }
        if (appName != null && appName.length() > 0) {
            LoginDefine.appName = appName;
        }

        NidCookieManager.getInstance().init();

        loggingVersionInfo(context);

        // The context must be stored here before doBackgroundProcess runs, because that task
        // builds the preference manager from it.
        NLoginGlobalStatus.initialize(context);
        NidAccountManager.init(context);
        NetworkUtil.setContext(context);
        // showIdPwHelpMenu is unboxed, so null throws NullPointerException. false never resets a
        // true stored by an earlier call.
        if (showIdPwHelpMenu) {
            LoginDefine.showIdPwHelpMenu = true;
        }
        // The NNB cookie is written only when the help menu is requested and no NNB cookie exists
        // yet. It uses the clientId argument as given, not the stored LoginDefine value.
        if (showIdPwHelpMenu && !NidCookieManager.getInstance().isExistNNBCookie()) {
            NidCookieManager.getInstance().setNNBCookie(context, clientId);
        }

        doBackgroundProcess();

        CustomCookieManager.setDefaultCookieManager();
    }

    public static void setConfiguration(Context context, String clientId, String appName, Boolean showIdPwHelpMenu, @Deprecated Boolean unused, Boolean autoDetectEnabled) {
        // autoDetectEnabled is stored before the shared setup runs. It is unboxed in the ternary
        // below, so null throws NullPointerException.
        LoginDefine.autoDetectEnabled = autoDetectEnabled;

        setConfiguration(context, clientId, appName, showIdPwHelpMenu, autoDetectEnabled ? autoDetectEnabled : unused);
    }

    public static void setDefaultIDP() {
        // Both calls go through the five-entry capacity check. Calling this twice appends Facebook
        // and Line a second time, since nothing checks for duplicates.
        NLoginConfigurator.addFacebook();
        NLoginConfigurator.addLine();
    }

    public static void setIDPShowing(boolean isIdpShowing) {
        NidIDPConfigurator.setShowing(isIdpShowing);
    }

    public static void setTimeout(int sec) {
        LoginDefine.timeout = sec;
    }

    public static void setTitleImgResId(int idImg, int idImgWidth, int idImgHeight) {
        LoginDefine.titleImgResId = idImg;
        LoginDefine.titleImgWidthResId = idImgWidth;
        LoginDefine.titleImgHeightResId = idImgHeight;
    }

    @Deprecated
    public static void setUseGroupId(boolean useGroupId) {
        LoginDefine.useGroupId = useGroupId;
    }

    public static void setUseTransitionAnimation(int enterAnim, int exitAnim, int enterAnimSecond, int exitAnimSecond, boolean useTransitionForWeb) {
        // Turning animations on here has no matching off switch in this class. The webview flag
        // separately controls whether the in-app browser opens with the first enter/exit pair.
        LoginDefine.useTransitionAnimation = true;
        LoginDefine.transitionEnterAnim = enterAnim;
        LoginDefine.transitionExitAnim = exitAnim;
        LoginDefine.transitionEnterAnimSecond = enterAnimSecond;
        LoginDefine.transitionExitAnimSecond = exitAnimSecond;
        LoginDefine.useTransitionAnimationForWebview = useTransitionForWeb;
    }
}
