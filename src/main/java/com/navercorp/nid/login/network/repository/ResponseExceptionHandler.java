/*
 * Coroutine exception handler for generic requests. It turns the thrown exception into a
 * ResponseDataStat and writes it to the mStat field of the ResponseData given at construction. It
 * then passes the exception and the CommonConnectionCallBack to a shared error lambda on the main
 * dispatcher.
 */
package com.navercorp.nid.login.network.repository;

import androidx.annotation.NonNull;

import com.nhn.android.login.connection.callback.CommonConnectionCallBack;
import com.nhn.android.login.data.ResponseData;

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

public final class ResponseExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

  public final CommonConnectionCallBack callBack;
  public final ResponseData responseData;

  @Override
  public void handleException(@NonNull CoroutineContext context, @NonNull Throwable throwable) {

    // Exceptions that match none of the checks below, for example a NullPointerException, stay
    // EXCEPTION_FAIL.
    ResponseData.ResponseDataStat stat = ResponseData.ResponseDataStat.EXCEPTION_FAIL;
    if (throwable instanceof MalformedURLException) {
      // Unlike the network failures below, a malformed URL gets its own URL_ERROR status.
      stat = ResponseData.ResponseDataStat.URL_ERROR;
    } else if ((throwable instanceof SSLPeerUnverifiedException) || (throwable instanceof SSLProtocolException) || (throwable instanceof SSLKeyException) || (throwable instanceof SSLHandshakeException) || (throwable instanceof SSLException)) {
      // SSLException is the parent of the other SSL types listed, so any SSL failure becomes
      // NO_PEER_CERTIFICATE.
      stat = ResponseData.ResponseDataStat.NO_PEER_CERTIFICATE;
    } else if (throwable instanceof SocketTimeoutException) {
      stat = ResponseData.ResponseDataStat.CONNECTION_TIMEOUT;
    } else if ((throwable instanceof SocketException) || (throwable instanceof FileNotFoundException) || (throwable instanceof UnknownHostException)) {
      // A timeout is tested before this branch and so maps to CONNECTION_TIMEOUT rather than
      // CONNECTION_FAIL.
      stat = ResponseData.ResponseDataStat.CONNECTION_FAIL;
    }

    responseData.mStat = stat;
    // The status is already stored before this launch; the error lambda then runs on the main
    // thread in a fresh scope, and this method returns without waiting.
    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> CommonErrorLambdaKt.getCommonErrorLambda().invoke(throwable, callBack, continuation));
  }

  /**
   * The key handed to the superclass is what makes the context treat this element as its exception
   * handler.
   */
  public ResponseExceptionHandler(CoroutineExceptionHandler.Key key, ResponseData responseData, CommonConnectionCallBack callBack) {
    super(key);
    this.responseData = responseData;
    this.callBack = callBack;
  }
}
