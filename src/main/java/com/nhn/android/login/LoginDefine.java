package com.nhn.android.login;

/**
 * Settings of the legacy login stack.
 */
public class LoginDefine {
    public static boolean DEBUG = false;

    /** The host app's client id and name, set by NLoginConfigurator.setConfiguration. */
    public static String clientId = "";
    public static String appName = "";
    public static boolean showIdPwHelpMenu = false;
    public static boolean autoDetectEnabled = false;
    public static boolean ssoLoginEnabled = true;
    public static boolean SHOW_BTN_SNS_LOGIN_FACEBOOK = true;
    public static boolean useGroupId = false;
    /** Whether the sign-in screens offer the ids saved for simple login. */
    public static boolean isSimpleLoginEnabled = true;
    /** Whether the sign-in screens show a back button (set by the screen's launcher). */
    public static boolean SHOW_BACK_BUTTON = true;
    /** Seconds a login request may take. */
    public static int timeout = 10;

    /** -1: no logo set (the title keeps its own). */
    public static int titleImgResId = -1;
    public static int titleImgWidthResId;
    public static int titleImgHeightResId;

    public static boolean orientationLocked = false;
    public static int lockedOrientation;

    /** Screens the host app puts in place of the legacy ones (null: the legacy screen). */
    public static Class<?> normalSignInActivity;
    public static Class<?> simpleSignInActivity;
    public static Class<?> simpleIdAddActivity;
    public static Class<?> signInInfoActivity;
    public static Class<?> inAppBrowserActivity;
    public static Class<?> oneTimeLoginNumViewActivity;

    public static boolean useTransitionAnimation = false;
    public static int transitionEnterAnim;
    public static int transitionExitAnim;
    public static int transitionEnterAnimSecond;
    public static int transitionExitAnimSecond;
    public static boolean useTransitionAnimationForWebview = false;

    /** The address that the lcs page-view request reports, with the service code in place of %s. */
    public static final String NNB_COOKIE_FORMAT = "app://%s/nnb";

    /**
     * Base URL of the lcs server that hands out the NNB cookie: the setting kin.login.lcs.server
     * (system property). Unset, the request has no server and fails like any unreachable one.
     */
    public static String lcsServer() {
        return System.getProperty("kin.login.lcs.server");
    }
}
