/*
 * Coroutine exception handler for login requests. It sorts the thrown exception into a LoginResult
 * failure type and writes that type onto the LoginResult given at construction. It then hands the
 * exception and the connection callback to a shared error lambda on the main dispatcher. The
 * caller builds it with the handler key, the result to fill and the callback to notify.
 */
package com.navercorp.nid.login.network.repository;

import androidx.annotation.NonNull;

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack;
import com.navercorp.nid.login.api.model.LoginResult;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LoginExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
  public final NaverLoginConnectionCallBack connectionCallBack;
  public final LoginResult loginResult;

  @Override
  public void handleException(@NonNull CoroutineContext context, @NonNull Throwable throwable) {
    // Any exception not matched below, such as an IllegalStateException, stays UNKNOWN_FAIL.
    LoginResult.LoginResultType result = LoginResult.LoginResultType.UNKNOWN_FAIL;
    // A malformed URL maps to CONNECTION_FAIL, the same type as the socket-level failures further
    // down.
    if (throwable instanceof MalformedURLException) {
      result = LoginResult.LoginResultType.CONNECTION_FAIL;
    } else if ((throwable instanceof SSLPeerUnverifiedException) || (throwable instanceof SSLProtocolException) || (throwable instanceof SSLKeyException) || (throwable instanceof SSLHandshakeException) || (throwable instanceof SSLException)) {
      // SSLException is the parent of the other SSL types tested, so every SSL failure ends here
      // as NO_PEER_CERTIFICATE.
      result = LoginResult.LoginResultType.NO_PEER_CERTIFICATE;
    } else if (throwable instanceof SocketTimeoutException) {
      result = LoginResult.LoginResultType.CONNECTION_TIMEOUT;
    } else if ((throwable instanceof SocketException) || (throwable instanceof FileNotFoundException) || (throwable instanceof UnknownHostException)) {
      result = LoginResult.LoginResultType.CONNECTION_FAIL;
    }
    // The type is written before the error lambda is launched, so the result is set by the time
    // the handler returns.
    loginResult.setLoginResultCode(result);
    // A new scope on the main dispatcher makes the lambda run on the main thread whatever thread
    // failed; handleException does not wait for it.
    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> NaverLoginErrorLambdaKt.getNaverLoginErrorLambda().invoke(throwable, connectionCallBack, continuation));
  }

  /**
   * Passing CoroutineExceptionHandler.Key to the superclass lets the coroutine context find this
   * element as its exception handler.
   */
  public LoginExceptionHandler(CoroutineExceptionHandler.Key key, LoginResult loginResult, NaverLoginConnectionCallBack connectionCallBack) {
    super(key);
    this.loginResult = loginResult;
    this.connectionCallBack = connectionCallBack;
  }
}
