/*
 * Declares the contract for a login client: starting a login, exchanging a code, storing, reading
 * and removing tokens and profile data, and clearing session state. Methods that take a
 * Continuation follow the Kotlin coroutine convention, in which the result is delivered through
 * the continuation and the returned Object is either that result or the suspension marker. The
 * interface itself fixes no call order.
 */
package auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.NidConfidentIdList;
import app.login.NidDeleteToken;
import app.login.NidLoginInfo;
import app.login.NidLoginResult;
import app.login.NidLogoutResult;
import app.login.NidRSAKey;
import app.login.UserInfo;

import com.navercorp.nid.idp.domain.vo.NidIDPType;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.data.LoginFailType;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LoginService {

    void startLogin(@NonNull String activity, @NonNull LoginType type);

    Object exchangeCode(@NonNull String code, @NonNull String state, @NonNull Continuation<? super NidConfidentIdList> continuation);

    void refreshSession();

    @NonNull
    NidRSAKey getLoginConfig();

    void release();

    @NonNull
    NidIDPType getIdpType();

    void setTokenType(@NonNull String string);

    void saveProfile(@NonNull String userId, @NonNull String email, @NonNull String name);

    void onLoginFailed(@NonNull LoginFailType failType);

    void storeCredentials(@NonNull String accessToken, @NonNull String refreshToken);

    @Nullable
    String getAccessToken();

    long getExpiresAt();

    void removeToken(@NonNull String accessToken);

    @Nullable
    String getLoginUrl();

    void saveTokenWithExpiry(@NonNull String accessToken, @NonNull String refreshToken, @NonNull String userId, long expiresIn);

    Object revokeToken(@NonNull String refreshToken, @NonNull Continuation<? super Unit> continuation);

    void setSessionKey(@NonNull String sessionId);

    void setRedirectUrl(@Nullable String url);

    void clearLoginState();

    /**
     * Resolves to a NidLoginResult through the continuation; url and headers are passed in, so the
     * caller chooses the endpoint and request headers.
     */
    Object requestProfile(@NonNull String url, @NonNull Map<String, String> headers, @NonNull Continuation<? super NidLoginResult> continuation);

    void putExtraParams(@NonNull Map<String, String> params);

    void setAccountHint(@Nullable String userId);

    void setLocale(@NonNull String locale);

    void resetLoginState();

    void registerLoginCallback(@NonNull UserInfo userInfo, @NonNull NidLoginInfo loginInfo);

    void setUserId(@NonNull String id);

    /**
     * Unlike requestProfile, this resolves to a NidLogoutResult rather than a NidLoginResult.
     */
    Object requestSession(@NonNull String url, @NonNull Map<String, String> headers, @NonNull Continuation<? super NidLogoutResult> continuation);

    void clearCookies();

    /**
     * codeVerifier is the only nullable argument here; deviceId and extraParams must be non-null.
     */
    Object requestIdpToken(@NonNull String deviceId, @Nullable String codeVerifier, @NonNull Map<String, String> extraParams, @NonNull Continuation<? super NidLoginResult> continuation);

    Object deleteToken(@NonNull Map<String, String> params, @NonNull Continuation<? super NidDeleteToken> continuation);
}
