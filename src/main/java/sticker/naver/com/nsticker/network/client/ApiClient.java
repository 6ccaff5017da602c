package sticker.naver.com.nsticker.network.client;

import annotations.NonNull2;
import annotations.Nullable2;

public interface ApiClient<PARAM, RESPONSE> {
  void fetch(@NonNull2 PARAM param, @NonNull2 Listener<RESPONSE> listener);

  interface Listener<RESPONSE> {
    void onFetchSuccess(@NonNull2 RESPONSE response);

    /**
     * The failure cause may be null, so handlers must cope without a throwable.
     */
    void onFetchFailure(@Nullable2 Throwable t);
  }

  interface Param {}

  interface Response {}
}
