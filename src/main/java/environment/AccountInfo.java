package environment;

import androidx.annotation.NonNull;

/**
 * The signed-in user as the host app gives it to the editor: the user id sent with template,
 * upload and bookmark requests and the login cookie.
 */
public interface AccountInfo {
    @NonNull
    String getUserId();

    @NonNull
    String getLoginCookie();
}
