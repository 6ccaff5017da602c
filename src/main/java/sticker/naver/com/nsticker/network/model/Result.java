/*
 * Gson model for a response holding the user, the sticker packs and the unusedStickerPacks
 * strings, with plain getters and setters.
 */
package sticker.naver.com.nsticker.network.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

  @Expose
  @SerializedName("user")
  private User user;

  /**
   * Both lists start as null and stay null when their key is absent from the JSON, so callers must
   * handle null as well as empty.
   */
  @Expose
  @SerializedName("stickerPacks")
  private List<StickerPack> stickerPacks = null;

  @Expose
  @SerializedName("unusedStickerPacks")
  private List<String> unusedStickerPacks = null;


  public List<StickerPack> getStickerPacks() {
    return stickerPacks;
  }

  public List<String> getUnusedStickerPacks() {
    return unusedStickerPacks;
  }

  public User getUser() {
    return user;
  }

  public void setStickerPacks(List<StickerPack> stickerPacks) {
    this.stickerPacks = stickerPacks;
  }

  public void setUnusedStickerPacks(List<String> unusedStickerPacks) {
    this.unusedStickerPacks = unusedStickerPacks;
  }

  public void setUser(User user) {
    this.user = user;
  }
}
