/*
 * Declares a callback-style fetch contract: a client takes a parameter and reports either a result
 * or a nullable failure cause to a Listener.
 */
package sticker.naver.com.nsticker.network.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ApiClient<PARAM, RESPONSE> {
  void fetch(@NonNull PARAM param, @NonNull Listener<RESPONSE> listener);

  interface Listener<RESPONSE> {
    void onFetchSuccess(@NonNull RESPONSE response);

    void onFetchFailure(@Nullable Throwable t);
  }

  interface Param {}

  interface Response {}
}
