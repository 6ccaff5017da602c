/*
 * Jackson model of one sticker: its pack and sticker codes, file names, image URLs and pixel
 * sizes. Each mapped field carries the same JSON name on the field and on its getter and setter,
 * so reading and writing use identical keys. Keys the class does not declare are kept in a map and
 * written back out, so a read-then-write round trip does not drop them. isAnimated has no declared
 * key of its own.
 */
package sticker.naver.com.nsticker.network.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * On write, null fields are omitted and the listed keys come out in this order; any property not
 * listed, such as the animated flag, follows them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder(
    {
        "index",
        "packCode",
        "code",
        "stickerCode",
        "file_name",
        "animated_file_name",
        "image_url",
        "animated_image_url",
        "image_width",
        "image_height",
        "view_image_width",
        "view_image_height",
        "image_original_file_name",
        "image_animated_file_name"
    }
)
public class Sticker {

  @JsonProperty("index")
  private Integer index;
  @JsonProperty("packCode")
  private String packCode;
  @JsonProperty("code")
  private String code;
  @JsonProperty("stickerCode")
  private String stickerCode;
  @JsonProperty("file_name")
  private String fileName;
  @JsonProperty("animated_file_name")
  private String animatedFileName;
  @JsonProperty("image_url")
  private String imageUrl;
  @JsonProperty("animated_image_url")
  private String animatedImageUrl;
  // Sizes are boxed Integers, so a missing key leaves null, and NON_NULL then omits that size when
  // the object is written.
  @JsonProperty("image_width")
  private Integer imageWidth;
  @JsonProperty("image_height")
  private Integer imageHeight;
  @JsonProperty("view_image_width")
  private Integer viewImageWidth;
  @JsonProperty("view_image_height")
  private Integer viewImageHeight;
  @JsonProperty("image_original_file_name")
  private String imageOriginalFileName;
  @JsonProperty("image_animated_file_name")
  private String imageAnimatedFileName;
  // @JsonIgnore stops the map itself from being written under its own name; its entries are
  // handled by the any-getter and any-setter below.
  @JsonIgnore
  private final Map<String, Object> additionalProperties = new HashMap<String, Object>();
  // Has no @JsonProperty, so Jackson sees it only through isAnimated() and setAnimated(), which
  // map to a property named animated. Because it is primitive, it defaults to false and is always
  // written.
  private boolean isAnimated;

  // Returns the live map, whose entries Jackson writes as extra top-level keys alongside the
  // declared ones.
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonProperty("animated_file_name")
  public String getAnimatedFileName() {
    return animatedFileName;
  }

  @JsonProperty("animated_image_url")
  public String getAnimatedImageUrl() {
    return animatedImageUrl;
  }

  @JsonProperty("code")
  public String getCode() {
    return code;
  }

  @JsonProperty("file_name")
  public String getFileName() {
    return fileName;
  }

  @JsonProperty("image_animated_file_name")
  public String getImageAnimatedFileName() {
    return imageAnimatedFileName;
  }

  @JsonProperty("image_height")
  public Integer getImageHeight() {
    return imageHeight;
  }

  @JsonProperty("image_original_file_name")
  public String getImageOriginalFileName() {
    return imageOriginalFileName;
  }

  @JsonProperty("image_url")
  public String getImageUrl() {
    return imageUrl;
  }

  @JsonProperty("image_width")
  public Integer getImageWidth() {
    return imageWidth;
  }

  // index is boxed as well and is null when the key is absent.
  @JsonProperty("index")
  public Integer getIndex() {
    return index;
  }

  @JsonProperty("packCode")
  public String getPackCode() {
    return packCode;
  }

  @JsonProperty("stickerCode")
  public String getStickerCode() {
    return stickerCode;
  }

  @JsonProperty("view_image_height")
  public Integer getViewImageHeight() {
    return viewImageHeight;
  }

  @JsonProperty("view_image_width")
  public Integer getViewImageWidth() {
    return viewImageWidth;
  }

  public boolean isAnimated() {
    return isAnimated;
  }

  // Jackson calls this for each JSON key with no matching property. For example, an input key
  // "tag": "x" is stored as tag → "x" and written back out. A repeated key overwrites the earlier
  // value.
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setAnimated(boolean animated) {
    isAnimated = animated;
  }

  @JsonProperty("animated_file_name")
  public void setAnimatedFileName(String animatedFileName) {
    this.animatedFileName = animatedFileName;
  }

  @JsonProperty("animated_image_url")
  public void setAnimatedImageUrl(String animatedImageUrl) {
    this.animatedImageUrl = animatedImageUrl;
  }

  @JsonProperty("code")
  public void setCode(String code) {
    this.code = code;
  }

  @JsonProperty("file_name")
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  @JsonProperty("image_animated_file_name")
  public void setImageAnimatedFileName(String imageAnimatedFileName) {
    this.imageAnimatedFileName = imageAnimatedFileName;
  }

  @JsonProperty("image_height")
  public void setImageHeight(Integer imageHeight) {
    this.imageHeight = imageHeight;
  }

  @JsonProperty("image_original_file_name")
  public void setImageOriginalFileName(String imageOriginalFileName) {
    this.imageOriginalFileName = imageOriginalFileName;
  }

  @JsonProperty("image_url")
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  @JsonProperty("image_width")
  public void setImageWidth(Integer imageWidth) {
    this.imageWidth = imageWidth;
  }

  @JsonProperty("index")
  public void setIndex(Integer index) {
    this.index = index;
  }

  @JsonProperty("packCode")
  public void setPackCode(String packCode) {
    this.packCode = packCode;
  }

  @JsonProperty("stickerCode")
  public void setStickerCode(String stickerCode) {
    this.stickerCode = stickerCode;
  }

  @JsonProperty("view_image_height")
  public void setViewImageHeight(Integer viewImageHeight) {
    this.viewImageHeight = viewImageHeight;
  }

  @JsonProperty("view_image_width")
  public void setViewImageWidth(Integer viewImageWidth) {
    this.viewImageWidth = viewImageWidth;
  }

}
