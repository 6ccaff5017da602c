/*
 * Attaches the login cookie from NStickerLoginManager to each outgoing request as its Cookie
 * header, keeping the method and body unchanged.
 */
package sticker.naver.com.nsticker.network.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import sticker.naver.com.nsticker.login.NStickerLoginManager;

public class LoginInterceptor implements Interceptor {

  @Override
  public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
    Request original = chain.request();

    // Request customization: add request headers
    Request.Builder requestBuilder =
        original.newBuilder()
            .header("Cookie", NStickerLoginManager.INSTANCE.getLoginCookie())
            .method(original.method(), original.body());

    // header() replaces any Cookie value already on the request, and the cookie is fetched anew on
    // every intercepted call.
    Request request = requestBuilder.build();
    return chain.proceed(request);
  }
}
