package sticker.naver.com.nsticker.network.model;

import json.JsonField;
import json.JsonName;

public class User {
  @JsonField
  @JsonName("iconDisplayYn")
  private Boolean iconDisplayYn;
  @JsonField
  @JsonName("id")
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
