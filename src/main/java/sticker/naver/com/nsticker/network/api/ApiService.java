/*
 * Retrofit endpoint definitions: two overloads that fetch the sticker pack list as a
 * StickerPackList, and one that downloads an arbitrary URL as a raw body.
 */
package sticker.naver.com.nsticker.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import sticker.naver.com.nsticker.network.ParamType;
import sticker.naver.com.nsticker.network.model.StickerPackList;

public interface ApiService {

    @GET("gfmarket/gfmarket/proxyStickerPackListByApp.json")
    Call<StickerPackList> listStickerPack(@Query("serviceCode") String serviceCode,
                                          @Query("resolution") String resolution,
                                          @Query("version") int version,
                                          @Query("onlyDefault") boolean onlyDefault);

    @GET("gfmarket/gfmarket/proxyStickerPackListByApp.json")
    Call<StickerPackList> listStickerPack(@Query("serviceCode") String serviceCode,
                                          @Query("resolution") String resolution,
                                          @Query("version") int version,
                                          @Query("onlyDefault") boolean onlyDefault,
                                          @Query("bizAuthToken") String bizAuthToken,
                                          @Query("bizType") @ParamType.BizType String bizType);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
