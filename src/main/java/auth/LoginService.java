package auth;

import Cl.k_2;
import Cl.l_2;

import app.login.AppCallbacks;
import app.login.CloseReaderTask;
import app.login.NidConfidentIdList;
import app.login.NidDeleteToken;
import app.login.NidLoginResult;
import app.login.NidLogoutResult;
import app.login.NidRSAKey;

import com.navercorp.nid.idp.domain.vo.NidIDPType;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginFailType;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation are Kotlin suspend functions seen from Java. Their Object
 * return may be the suspension marker rather than the result.
 */
public interface LoginService {

    void startLogin(@k_2 String activity, @k_2 LoginType type);

    /**
     * Resumes with the NidConfidentIdList for this code and state.
     */
    @l_2
    Object exchangeCode(@k_2 String code, @k_2 String state, @k_2 Continuation<? super NidConfidentIdList> continuation);

    void refreshSession();

    @k_2
    NidRSAKey getLoginConfig();

    void releaseApp();

    @k_2
    NidIDPType getIdpType();

    void setTokenType(@k_2 String string);

    void saveProfile(@k_2 String userId, @k_2 String email, @k_2 String name);

    void onLoginFailed(@k_2 LoginFailType failType);

    void storeCredentials(@k_2 String accessToken, @k_2 String refreshToken);

    @l_2
    String getAccessToken();

    long getExpiresAt();

    void removeToken(@k_2 String accessToken);

    @l_2
    String getLoginUrl();

    void saveTokenWithExpiry(@k_2 String accessToken, @k_2 String refreshToken, @k_2 String userId, long expiresIn);

    /**
     * Completes with Unit, so success carries no value and failure arrives as an exception.
     */
    @l_2
    Object revokeToken(@k_2 String refreshToken, @k_2 Continuation<? super Unit> continuation);

    void setSessionKey(@k_2 String sessionId);

    void setRedirectUrl(@l_2 String url);

    void clearLoginState();

    @l_2
    Object requestProfile(@k_2 String url, @k_2 Map<String, String> headers, @k_2 Continuation<? super NidLoginResult> continuation);

    void putExtraParams(@k_2 Map<String, String> params);

    void setAccountHint(@l_2 String userId);

    void setLocale(@k_2 String locale);

    void resetLoginState();

    void registerLoginCallback(@k_2 CloseReaderTask cookieManager, @k_2 AppCallbacks listener);

    void setUserId(@k_2 String id);

    /**
     * Resumes with a NidLogoutResult even though the method is named requestSession.
     */
    @l_2
    Object requestSession(@k_2 String url, @k_2 Map<String, String> headers, @k_2 Continuation<? super NidLogoutResult> continuation);

    void clearCookies();

    /**
     * codeVerifier is annotated differently from the other parameters.
     */
    @l_2
    Object requestIdpToken(@k_2 String deviceId, @l_2 String codeVerifier, @k_2 Map<String, String> extraParams, @k_2 Continuation<? super NidLoginResult> continuation);

    /**
     * params are sent as given, and the call resumes with a NidDeleteToken.
     */
    @l_2
    Object deleteToken(@k_2 Map<String, String> params, @k_2 Continuation<? super NidDeleteToken> continuation);
}
