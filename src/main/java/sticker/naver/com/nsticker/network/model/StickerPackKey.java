/*
 * Immutable pair of pack name and key; Parceler recreates it through the annotated constructor
 * because its fields are final.
 */
package sticker.naver.com.nsticker.network.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class StickerPackKey {
  final String packName;
  final String key;

  @ParcelConstructor
  public StickerPackKey(String packName, String key) {
    this.packName = packName;
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public String getPackName() {
    return packName;
  }
}
