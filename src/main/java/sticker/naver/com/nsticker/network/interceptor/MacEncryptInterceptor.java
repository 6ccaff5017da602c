/*
 * Rewrites each request's URL into the MAC-signed form produced by MACManager with the key from
 * HMacManager, then sends the request on. If signing throws, the error is logged and the original
 * URL is used, so the request still goes out unsigned instead of failing.
 */
package sticker.naver.com.nsticker.network.interceptor;

import com.naver.api.security.client.MACManager;
import com.naver.api.util.Type;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.log4.StickerLogger;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import sticker.naver.com.nsticker.network.HMacManager;

public class MacEncryptInterceptor implements Interceptor {

  private String createEncryptUrl(HttpUrl requestUrl) {

    try {
      String encryptUrl = MACManager.getEncryptUrl(
          requestUrl.toString(),
          Type.KEY,
          HMacManager.getInstance().getHMac()
      );
      return encryptUrl;
    } catch (Exception e) {
      StickerLogger.errorWithThrowable(
          MacEncryptInterceptor.class,
          "MACManager url encrypt to fail",
          e
      );
      return requestUrl.toString();
    }
  }

  @Override
  public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    String encryptUrl = createEncryptUrl(request.url());
    // Logs the URL actually sent, whether it is the signed form or the fallback.
    StickerLogger.debug(MacEncryptInterceptor.class, "encryptUrl: " + encryptUrl);

    // Replace the request URL with its MAC-signed form
    Request.Builder requestBuilder = request.newBuilder()
        .url(encryptUrl);

    Request encryptRequest = requestBuilder.build();
    return chain.proceed(encryptRequest);
  }
}
