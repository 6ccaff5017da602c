/*
 * Gson model of the user in a response: an id and the nullable iconDisplayYn flag, which stays
 * null when its key is absent.
 */
package sticker.naver.com.nsticker.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
  @Expose
  @SerializedName("iconDisplayYn")
  private Boolean iconDisplayYn;
  @Expose
  @SerializedName("id")
  private String id;

  public Boolean getIconDisplayYn() {
    return iconDisplayYn;
  }

  public String getId() {
    return id;
  }

  public void setIconDisplayYn(Boolean iconDisplayYn) {
    this.iconDisplayYn = iconDisplayYn;
  }

  public void setId(String id) {
    this.id = id;
  }
}
