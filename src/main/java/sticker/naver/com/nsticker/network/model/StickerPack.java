/*
 * Gson model of a sticker pack that Parceler can also put into a Parcel. Fields are
 * package-private so the companion Parcelable class in the same package reads and writes them
 * directly. Identity is by key alone: two packs with equal keys are equal and share a hash code,
 * whatever their other fields hold.
 */
package sticker.naver.com.nsticker.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class StickerPack {


  @Expose
  @SerializedName("pack")
  String pack;
  @Expose
  @SerializedName("fileUrl")
  String fileUrl;
  @Expose
  @SerializedName("md5")
  String md5;
  @Expose
  @SerializedName("key")
  String key;
  @Expose
  @SerializedName("packOrder")
  String packOrder;
  @Expose
  @SerializedName("defaultSupport")
  Boolean defaultSupport;
  /**
   * Boxed Booleans keep a missing key distinct from false.
   */
  @Expose
  @SerializedName("isAnimated")
  Boolean isAnimated;
  @Expose
  @SerializedName("stickerType")
  String stickerType;
  @Expose
  @SerializedName("tabOnImageUrl")
  String tabOnImageUrl;
  @Expose
  @SerializedName("tabOffImageUrl")
  String tabOffImageUrl;

  /**
   * Accepts subclasses through instanceof and compares keys with String.equals.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof StickerPack)) {
      return false;
    }
    StickerPack stickerPack = (StickerPack) o;
    return key.equals(stickerPack.getKey());
  }

  public Boolean getDefaultSupport() {
    return defaultSupport;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public Boolean getIsAnimated() {
    return isAnimated;
  }

  public String getKey() {
    return key;
  }

  public String getMd5() {
    return md5;
  }

  public String getPack() {
    return pack;
  }

  public String getPackOrder() {
    return packOrder;
  }

  public String getStickerType() {
    return stickerType;
  }

  public String getTabOffImageUrl() {
    return tabOffImageUrl;
  }

  public String getTabOnImageUrl() {
    return tabOnImageUrl;
  }

  @Override
  public int hashCode() {
    // Depends only on key, matching equals; for a key whose hashCode is 1, the result is 17 * 31 +
    // 1 = 528.
    return 17 * 31 + key.hashCode();
  }

  @Override
  public String toString() {
    return "StickerPack{" +
        "pack='" + pack + '\'' +
        ", fileUrl='" + fileUrl + '\'' +
        ", md5='" + md5 + '\'' +
        ", key='" + key + '\'' +
        ", packOrder='" + packOrder + '\'' +
        ", defaultSupport=" + defaultSupport +
        ", isAnimated=" + isAnimated +
        ", stickerType='" + stickerType + '\'' +
        ", tabOnImageUrl='" + tabOnImageUrl + '\'' +
        ", tabOffImageUrl='" + tabOffImageUrl + '\'' +
        '}';
  }
}
