package base;

import android.app.Activity;
import android.widget.Toast;

import com.naver.login.idp.IDPType;

/**
 * Base of the providers' screens that sign in on the login server's own page (the answer comes
 * back in the page's redirect): the answer goes back as BaseIdpActivity's does.
 */
public class IdpBaseActivity extends Activity {
    /** Tells the error; the screen stays, so the user can try again or leave. */
    public static void showError(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void setIdpLoginResult(Activity activity, IDPType type, String accessToken, String idpId) {
        BaseIdpActivity.completeLoginWithCode(activity, type, accessToken, null, idpId);
    }
}
