/*
 * Static helpers that start the login screens and the in-app browser. They also detect whether a
 * login screen is on top of a task and show the simple-login logout popup. The screen classes come
 * from the LoginDefine fields set by replaceLoginActivities, falling back to built-in activities
 * when those fields are null. The LoginDefine transition flags decide whether the enter/exit
 * animations are applied after each launch. Most launchers cast the given Context to Activity, so
 * they need an Activity and throw ClassCastException for any other Context.
 */
package com.nhn.android.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.nclicks.NidNClicks;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.naver.login.idp.IDPType;
import com.naver.login.idp.facebook.LoginWithFacebookActivity;
import com.naver.login.idp.line.LoginWithLineActivity;
import com.naver.login.idp.weibo.LoginWithWeiboActivity;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.legacy.util.NLoginGlobalString;
import com.nhn.android.login.ui.NLoginGlobalNormalSignInActivity;
import com.nhn.android.login.ui.NLoginGlobalOneTimeLoginNumViewActivity;
import com.nhn.android.login.ui.NLoginGlobalSimpleIdAddActivity;
import com.nhn.android.login.ui.NLoginLogoutPopup;
import com.nhn.android.login.ui.webview.NLoginInAppBrowserActivity;

import helper.ContextHelper;

import java.util.List;

public class NLoginGlobalUIManager {
    /**
     * Null or empty gives false. Built-in screens match by substring of the given class name.
     */
    private static boolean isLoginActivity(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }

        boolean autoDetectEnabled = LoginDefine.autoDetectEnabled;

        if (className.contains("NLoginGlobalSimpleSignInActivity")) {
            return true;
        } else if (className.contains("NLoginGlobalNormalSignInActivity")) {
            return true;
        } else if (className.contains("NLoginGlobalSignInInfoActivity")) {
            return true;
        } else if (className.contains("NLoginInAppBrowserActivity")) {
            return true;
        }

        // Custom screens match the other way round: the configured class name must contain the
        // given string. For example, a configured "com.example.MySignIn" matches className
        // "MySignIn".
        if (LoginDefine.normalSignInActivity != null && LoginDefine.normalSignInActivity.getName().contains(className)) {
            return true;
        } else if (LoginDefine.simpleSignInActivity != null && LoginDefine.simpleSignInActivity.getName().contains(className)) {
            return true;
        } else if (className.contains("NLoginGlobalNormalSignInAndRegisterOTPActivity")) {
            return true;
        }
        return false;
    }



    public static void hideKeyboard(Context context, View target) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(
            Activity.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /**
     * Any exception, for example from a null topActivity, is swallowed and gives false.
     */
    public static boolean isAlreadyRunLoginActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Below API 23 only the single top running task is checked. From 23 on, the top
            // activity of each of this app's own tasks is checked, skipping tasks with no info.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                //noinspection deprecation
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                String className;

                for (int i = 0; i < taskList.size(); i++) {
                    className = taskList.get(i).topActivity.getClassName();
                    if (isLoginActivity(className)) {
                        return true;
                    }
                }
            } else {
                List<ActivityManager.AppTask> taskList = am.getAppTasks();

                for (ActivityManager.AppTask task : taskList) {
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    if (taskInfo != null) {
                        if (isLoginActivity(taskInfo.topActivity.getClassName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * The context must be an Activity started for a result. Otherwise getCallingActivity is null
     * and this throws NullPointerException. The leading dot in each suffix means only these exact
     * simple class names match.
     */
    public static boolean isCalledFromSelectingIdActivities(Context activity) {
        String caller = ((Activity) activity).getCallingActivity().getClassName();


        if (caller.endsWith(".OAuthLoginAddSimpleIdActivity") //
            || caller.endsWith(".OAuthLoginSelectSimpleIdActivity") //
            || caller.endsWith(".RegisterOTPAddSimpleIdActivity") //
            || caller.endsWith(".RegisterOTPSelectSimpleIdActivity") //
            || caller.endsWith(".NLoginGlobalDefaultSelectSimpleIdActivity") //
            || caller.endsWith(".NLoginGlobalDefaultAddIdActivity") //
            || caller.endsWith(".NLoginGlobalNormalSignInActivity")) {
            return true;
        }

        return false;
    }

    public static boolean isShowSimpleLogin(Context context) {
        // Both the configuration flag and a verified simple-login account are needed.
        return LoginDefine.isSimpleLoginEnabled && NidAccountManager.isSimpleLoginVerified(context);
    }

    public static void showKeyboard(Context context, View target) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(
            Activity.INPUT_METHOD_SERVICE);
        manager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * idpType must not be null, or the switch throws NullPointerException. Only the Facebook and
     * Line cases send a click event. getContextHelper makes sure the helper instance exists before
     * the static record call.
     */
    public static void startGetTokenActivityForResult(Activity context, IDPType idpType, int requestCode) {
        Intent intent = null;

        switch (idpType) {

            case FACEBOOK:
                NidNClicks.getInstance().send("len.fblogin");
                NLoginGlobalStatus.getContextHelper();
                ContextHelper.recordFacebookLogin();
                intent = new Intent(
                    context,
                    LoginWithFacebookActivity.class
                );
                break;

            case LINE:
                NidNClicks.getInstance().send("len.linelogin");
                NLoginGlobalStatus.getContextHelper();
                ContextHelper.recordLineLogin();
                intent = new Intent(context, LoginWithLineActivity.class);
                break;

            case WECHAT:
                // WeChat is recorded but gets no intent, so nothing is started for it.
                NLoginGlobalStatus.getContextHelper();
                ContextHelper.recordWechatLogin();
                break;

            case WEIBO:
                NLoginGlobalStatus.getContextHelper();
                ContextHelper.recordWeiboLogin();
                intent = new Intent(context, LoginWithWeiboActivity.class);
                break;
        }

        if (intent != null) {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Returns false for a finishing Activity, and when the popup path is not taken or throws. The
     * finishing check's exceptions are ignored.
     */
    public static boolean startLogoutDialog(
        Context context,
        String pkgName,
        String accountId,
        LoginType prevLoginType,
        LogoutEventCallBack logoutEventCallBack
    ) {
        try {
            if (context instanceof Activity && (((Activity) context).isFinishing())) {
                return false;
            }
        } catch (Exception e) {
        }

        // prevLoginType is read only when the simple login is verified, and must be non-null then.
        if (NidAccountManager.isSimpleLoginVerified(context) && prevLoginType.isSimpleLogin()) {
            try {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new NLoginLogoutPopup(context, pkgName, accountId, logoutEventCallBack).showLogoutPopup(accountId);
                        }
                    });
                } else {
                    new NLoginLogoutPopup(context, pkgName, accountId, logoutEventCallBack).showLogoutPopup(accountId);
                }
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static void startNormalSignInActivity(
        Context context,
        boolean idFieldEnable,
        String id,
        String errorMsgTitle,
        String errorMsgText,
        boolean mIsTokenUpdate,
        boolean mIsAuthOnly
    ) {
        // Result code 400 reaches the calling Activity's onActivityResult. The extras keys are
        // what the sign-in screen reads.
        Class<?> cls = LoginDefine.normalSignInActivity == null
            ? NLoginGlobalNormalSignInActivity.class
            : LoginDefine.normalSignInActivity;

        Intent intent = new Intent(context, cls);

        intent.putExtra("is_id_field_enable", idFieldEnable);
        intent.putExtra("id", id);
        intent.putExtra("error_msg_title", errorMsgTitle);
        intent.putExtra("error_msg_text", errorMsgText);
        intent.putExtra("is_token_update", mIsTokenUpdate);
        intent.putExtra("is_auth_only", mIsAuthOnly);

        Activity activity = (Activity) context;

        activity.startActivityForResult(intent, 400);

        if (LoginDefine.useTransitionAnimation) {
            activity.overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
        }
    }

    /**
     * A null context does nothing. A logged-in user gets the one-time number screen, and anyone
     * else gets a dialog that offers to log in first.
     */
    public static void startOtnViewActivity(Context context) {
        if (context == null) {
            return;
        }

        if (NLoginManager.isLoggedIn()) {
            Class<?> cls = LoginDefine.oneTimeLoginNumViewActivity == null
                ? NLoginGlobalOneTimeLoginNumViewActivity.class
                : LoginDefine.oneTimeLoginNumViewActivity;

            Intent intent = new Intent(context, cls);
            ((Activity) context).startActivity(intent);

            if (LoginDefine.useTransitionAnimation) {
                ((Activity) context).overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
            }
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(NLoginGlobalString.CONFIRM.getValue(context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the full login flow with request code 200 from the same Activity.
                NLoginManager.startLoginActivityFullSpec(
                    (Activity) context,
                    200,
                    -1,
                    false,
                    true,
                    true,
                    false
                );
            }
        });
        builder.setMessage(NLoginGlobalString.OTN_NEED_SESSION.getValue(context));
        builder.show();
    }

    /**
     * Started with startActivity, so no result comes back to the caller.
     */
    public static void startSimpleIdAddActivity(Context context) {
        Class<?> cls = LoginDefine.simpleIdAddActivity == null
            ? NLoginGlobalSimpleIdAddActivity.class
            : LoginDefine.simpleIdAddActivity;

        Intent intent = new Intent(context, cls);
        Activity activity = (Activity) context;

        activity.startActivity(intent);

        if (LoginDefine.useTransitionAnimation) {
            activity.overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
        }
    }

    /**
     * The overloads fill isForLogin=false, a null login id and type, and a null user agent.
     */
    public static void startWebviewActivity(Context context, String linkUrl, boolean defaultParams) {
        startWebviewActivity(context, linkUrl, defaultParams, false, null, null);
    }

    public static void startWebviewActivity(Context context, String linkUrl, boolean defaultParams, String userAgent) {
        startWebviewActivity(context, linkUrl, defaultParams, false, null, null, userAgent);
    }

    public static void startWebviewActivity(Context context, String linkUrl, boolean defaultParams, boolean isForLogin, String loginId, LoginType loginType) {
        startWebviewActivity(context, linkUrl, defaultParams, isForLogin, loginId, loginType, null);
    }

    public static void startWebviewActivity(Context context, String linkUrl, boolean defaultParams, boolean isForLogin, String loginId, LoginType loginType, String userAgent) {
        Intent currLinkIntent = new Intent(context, NLoginInAppBrowserActivity.class);

        if (defaultParams) {
            String link = linkUrl;
            String appendChar = "?";
            if (linkUrl.contains("?")) {
                appendChar = "&";
            }

            // Both "&ckey=" and "?ckey=" count as present, so a given ckey is never added twice.
            if (!link.contains("&ckey=") && !link.contains("?ckey=")) {
                link += appendChar + "ckey=" + LoginDefine.appName;
                appendChar = "&";
            }

            if (!link.contains("&rurl=") && !link.contains("?rurl=")) {
                link += appendChar + "rurl=http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";
                appendChar = "&";
            }

            if (!link.contains("&url=") && !link.contains("?url=")) {
                link += appendChar + "url=http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";
                appendChar = "&";
            }

            linkUrl = link + appendChar + "locale=" + DeviceUtil.getLocale(context);
        }

        currLinkIntent.putExtra("LINK_URL_STRING", linkUrl);

        if (!TextUtils.isEmpty(userAgent)) {
            currLinkIntent.putExtra("USER_AGENT", userAgent);
        }

        boolean autoDetectEnabled = LoginDefine.autoDetectEnabled;
        // loginType must be non-null when isForLogin is true, since its value is read.
        if (isForLogin) {
            currLinkIntent.putExtra("IS_FOR_LOGIN", isForLogin);
            currLinkIntent.putExtra("LOGIN_ID", loginId);
            currLinkIntent.putExtra("LOGIN_TYPE", loginType.getValue());
        }
        Activity activity = (Activity) context;
        // Request code 2 marks the browser's result in the caller's onActivityResult.
        activity.startActivityForResult(currLinkIntent, 2);

        // Uses its own flag but the same enter/exit animations as the login screens.
        if (LoginDefine.useTransitionAnimationForWebview) {
            activity.overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
        }
    }
}
