package sticker.naver.com.nsticker.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the sticker pack list API: its payload under "result" (null when the JSON omits it).
 */
public class StickerPackList {

  @Expose
  @SerializedName("result")
  private Result result;

  public Result getResult() {
    return result;
  }
}
