package base;

import android.app.Activity;
import android.content.Intent;

import com.naver.login.idp.IDPType;
import com.naver.login.idp.NidIDPDefine;

/**
 * Base of the screens that get a social sign-in provider's token for the sign-in screen (started
 * for a result, request 600): the token and the provider's user come back with RESULT_OK, a
 * provider error with result 700 and its message, a cancel with RESULT_CANCELED.
 */
public class BaseIdpActivity extends Activity {
    /** Result code of a provider error; EXTRA_ERROR_MESSAGE says what went wrong. */
    public static final int RESULT_IDP_ERROR = 700;

    protected Activity activity;

    /** Starts the provider's sign-in; each provider's screen does its own. */
    public void startLogin() {
    }

    /** Checks the provider's own session on resuming; the base has none. */
    public void checkSession() {
    }

    public static void cancelLogin(Activity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    public static void completeLogin(Activity activity, IDPType type, String accessToken, String userId) {
        completeLoginWithCode(activity, type, accessToken, null, userId);
    }

    /** The provider's answer: its access token, token secret (none for most) and user id. */
    public static void completeLoginWithCode(Activity activity, IDPType type, String accessToken, String tokenSecret, String userId) {
        Intent data = new Intent()
                .putExtra(NidIDPDefine.EXTRA_IDP_TYPE, type.toString())
                .putExtra(NidIDPDefine.EXTRA_ACCESS_TOKEN, accessToken)
                .putExtra(NidIDPDefine.EXTRA_TOKEN_SECRET, tokenSecret)
                .putExtra(NidIDPDefine.EXTRA_PRIVATE_INFO, userId);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static void showErrorMessage(Activity activity, String message) {
        activity.setResult(RESULT_IDP_ERROR, new Intent().putExtra(NidIDPDefine.EXTRA_ERROR_MESSAGE, message));
        activity.finish();
    }
}
