/*
 * Builds the list call from the request, adding the biz auth token and type when the request has
 * biz info. It sends the call asynchronously through Retrofit and turns a usable answer into a
 * state with no null lists. Failures of any kind reach the callback's fail.
 */
package data;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import request.StickerPackRequest;
import retrofit2.Call;
import retrofit2.Response;
import sticker.naver.com.nsticker.network.RetrofitClient;
import sticker.naver.com.nsticker.network.api.ApiService;
import sticker.naver.com.nsticker.network.model.Result;
import sticker.naver.com.nsticker.network.model.StickerPackList;
import sticker.naver.com.nsticker.ui.model.StickerPackState;

/**
 * Loads the sticker pack list from the sticker API (RetrofitClient's host) and hands it on as a
 * {@link StickerPackState}.
 */
public class StickerPackRepository extends Repository<StickerPackRequest, StickerPackState> {

    @Override
    public void load(@NonNull final StickerPackRequest request) {
        ApiService api = RetrofitClient.getApiService();
        // Only a non-null bizInfo selects the overload that sends the biz token and type.
        Call<StickerPackList> call = request.bizInfo == null
                ? api.listStickerPack(request.serviceCode, request.resolution, StickerPackRequest.API_VERSION,
                        request.onlyDefault)
                : api.listStickerPack(request.serviceCode, request.resolution, StickerPackRequest.API_VERSION,
                        request.onlyDefault, request.bizInfo.getBizAuthToken(), request.bizInfo.getBizType());
        call.enqueue(new retrofit2.Callback<StickerPackList>() {
            @Override
            public void onResponse(@NonNull Call<StickerPackList> c, @NonNull Response<StickerPackList> response) {
                StickerPackList body = response.body();
                // The callback is read when the answer arrives, so one replaced or cleared during
                // the request decides who hears it.
                if (callback == null) {
                    return;
                }
                // Non-2xx codes, an empty body and a body without a result all fail alike; a 500
                // gives "sticker pack list: HTTP 500".
                if (!response.isSuccessful() || body == null || body.getResult() == null) {
                    callback.fail(new IllegalStateException("sticker pack list: HTTP " + response.code()));
                    return;
                }
                callback.fetch(toState(body.getResult(), request));
            }

            @Override
            public void onFailure(@NonNull Call<StickerPackList> c, @NonNull Throwable t) {
                if (callback != null) {
                    callback.fail(t);
                }
            }
        });
    }

    /**
     * Missing pack lists become empty lists. The setting is shown only when a user is present and
     * its iconDisplayYn is TRUE; null counts as false. The loaded flag is copied from the request.
     */
    static StickerPackState toState(@NonNull Result result, @NonNull StickerPackRequest request) {
        StickerPackState state = new StickerPackState();
        state.setUsableStickerPacks(result.getStickerPacks() == null
                ? new ArrayList<>() : result.getStickerPacks());
        state.setUnusableStickerPackNames(result.getUnusedStickerPacks() == null
                ? new ArrayList<>() : result.getUnusedStickerPacks());
        state.setSettingShown(result.getUser() != null && Boolean.TRUE.equals(result.getUser().getIconDisplayYn()));
        state.setStickerLoaded(request.isLoadSticker);
        return state;
    }
}
