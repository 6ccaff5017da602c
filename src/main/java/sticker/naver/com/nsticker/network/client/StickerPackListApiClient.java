/*
 * Fetches the usable sticker packs for a service and reduces them to pack/key pairs. fetch turns
 * the caller's Param into a StickerPackRequest, registers a callback on the instance's repository
 * and then starts the load. The repository's success or failure callback is forwarded to the
 * caller's listener, and success results are converted by toResponse first. Param fills in a
 * default resolution, and Response only wraps the key list.
 */
package sticker.naver.com.nsticker.network.client;

import android.text.TextUtils;

import util.CollectionUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import sticker.naver.com.nsticker.login.BizAuthToken;
import sticker.naver.com.nsticker.network.model.StickerPack;
import sticker.naver.com.nsticker.network.model.StickerPackKey;
import sticker.naver.com.nsticker.ui.model.StickerPackState;

import data.Repository;
import data.StickerPackRepository;
import request.StickerPackRequest;

public class StickerPackListApiClient
    implements ApiClient<StickerPackListApiClient.Param, StickerPackListApiClient.Response> {

  /**
   * One repository per client instance; each fetch call registers its callback on it before
   * loading.
   */
  private final StickerPackRepository repository = new StickerPackRepository();

  private StickerPackRequest fromParam(@NonNull Param param) {
    return new StickerPackRequest(
        param.serviceCode,
        param.resolution,
        param.onlyDefault,
        param.bizInfo,
        false
    );
  }

  /**
   * Copies each usable pack's pack and key into a StickerPackKey in list order, so two usable
   * packs yield a two-entry list. When CollectionUtils reports the list empty, the response holds
   * an empty list rather than null.
   */
  private Response toResponse(@NonNull StickerPackState stickerPackListUiData) {
    List<StickerPackKey> stickerPackKeyList = new ArrayList<>();
    List<StickerPack> stickerPackList = stickerPackListUiData.getUsableStickerPacks();

    if (CollectionUtils.isNotEmpty(stickerPackList)) {
      for (StickerPack stickerPack : stickerPackList) {
        stickerPackKeyList.add(new StickerPackKey(stickerPack.getPack(), stickerPack.getKey()));
      }
    }
    return new Response(stickerPackKeyList);
  }

  @Override
  public void fetch(
      @NonNull Param param,
      @NonNull final Listener<Response> responseListener
  ) {
    repository.setCallback(new Repository.Callback<StickerPackState>() {
      @Override
      public void fetch(@NonNull StickerPackState stickerPackListUiData) {
        responseListener.onFetchSuccess(toResponse(stickerPackListUiData));
      }

      @Override
      public void fail(@Nullable Throwable e) {
        responseListener.onFetchFailure(e);
      }
    });
    // The callback is set before load starts, so a result delivered while load is still running
    // already reaches this listener.
    repository.load(fromParam(param));
  }


  /**
   * 스티커 리스트 Api요청 파라미터
   */
  public static class Param implements ApiClient.Param {

    final String serviceCode;
    final String resolution;
    final boolean onlyDefault;

    final BizAuthToken bizInfo;

    public Param(@NonNull String serviceCode) {
      this(serviceCode, null, false, null);
    }

    public Param(
        @NonNull String serviceCode,
        @Nullable String resolution,
        boolean onlyDefault,
        @Nullable BizAuthToken bizInfo
    ) {
      this.serviceCode = serviceCode;
      // A null or empty resolution becomes "xhdpi", so Param("code") yields resolution xhdpi,
      // onlyDefault false and no auth token.
      this.resolution = TextUtils.isEmpty(resolution) ? "xhdpi" : resolution;
      this.onlyDefault = onlyDefault;
      this.bizInfo = bizInfo;
    }
  }

  /**
   * 스티커 리스트 Api 응답 데이터
   */
  public static class Response implements ApiClient.Response {

    final List<StickerPackKey> stickerPackKeyList;

    public Response(List<StickerPackKey> stickerPackKeyList) {
      this.stickerPackKeyList = stickerPackKeyList;
    }

    public List<StickerPackKey> getStickerPackKeyList() {
      return stickerPackKeyList;
    }
  }

}
