/*
 * Wraps the body of each response passing through this interceptor in a ProgressResponseBody, so
 * the listener given at construction observes the download. The call proceeds first and only the
 * body is swapped, which leaves status and headers as received.
 */
package sticker.naver.com.nsticker.network.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import sticker.naver.com.nsticker.network.ProgressResponseBody;

public class DownloadProgressInterceptor implements Interceptor {

  private final ProgressResponseBody.ProgressListener progressListener;

  public DownloadProgressInterceptor(ProgressResponseBody.ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  @Override
  public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
    Response response = chain.proceed(chain.request());
    return response.newBuilder().body(new ProgressResponseBody(response.body(), progressListener)).build();
  }
}
